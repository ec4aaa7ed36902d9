/*
 * Short-named accessors over SigningBlock: getA reads blockSize, a(int, byte[]) adds an entry
 * through putEntry, b() returns totalSize(), and c() returns the block as ByteBuffers from
 * toByteBuffers.
 */
package com.fm.openinstall.zip;

import java.nio.ByteBuffer;

/**
 * SigningBlock under its short names: a is where the block starts.
 */
public class f extends SigningBlock {
    public f(long start) {
        super(start);
    }

    public long getA() { return blockSize; }

    public void a(int id, byte[] value) {
        putEntry(id, value);
    }

    public long b() {
        return totalSize();
    }

    public ByteBuffer[] c() {
        return toByteBuffers();
    }
}
