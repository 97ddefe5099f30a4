/*
 * Abstract ObjectHolder subtype that hands its wrapped object straight to the superclass.
 */
package app.state;

public abstract class SafeValueHolder extends ObjectHolder {
    protected SafeValueHolder(Object obj) {
        super(obj);
    }

}
