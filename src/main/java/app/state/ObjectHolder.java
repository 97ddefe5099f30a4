package app.state;

/**
 * Base of the value holders: keeps the object it is given.
 */
public abstract class ObjectHolder {
    protected final Object obj;

    protected ObjectHolder(Object obj) {
        this.obj = obj;
    }
}
