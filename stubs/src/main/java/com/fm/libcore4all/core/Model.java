// Stand-in for the maker's library: a holder for one value handed between threads.
package com.fm.libcore4all.core;

public class Model<T> {
    private volatile T object;

    public Model(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
