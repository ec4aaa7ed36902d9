/*
 * Holds the two values as final, untyped Objects, so readers cast them to the types they expect.
 */
package com.fm.openinstall.zip;

/**
 * One entry of a signing block: its id and its encoded payload.
 */
public class Entry {
    public final Object id;
    public final Object payload;

    public Entry(Object id, Object payload) {
        this.id = id;
        this.payload = payload;
    }
}
