/*
 * Abstract ObjectHolder subtype that passes its wrapped object unchanged to the superclass.
 */
package app.state;

public abstract class ValueHolder extends ObjectHolder {
    protected ValueHolder(Object obj) {
        super(obj);
    }

}
