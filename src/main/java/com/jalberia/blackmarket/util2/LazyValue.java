package com.jalberia.blackmarket.util2;

/**
 * Creates its value once, on first access, with double-checked locking.
 */
public abstract class LazyValue<T, P> {
    /**
     * A null result from create is never stored, so get keeps calling create until it returns
     * non-null.
     */
    private volatile T value;

    /**
     * Only the argument of the call that creates the value is used; later arguments are ignored.
     */
    public final T get(P p) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = create(p);
                }
            }
        }
        return value;
    }

    protected abstract T create(P p);
}
