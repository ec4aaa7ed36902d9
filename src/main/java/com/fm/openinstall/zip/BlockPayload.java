/*
 * Holds an entry's bytes, storing the array as given without copying it.
 */
package com.fm.openinstall.zip;

public class BlockPayload {

    public byte[] data;

    public BlockPayload(byte[] bArr) {
        this.data = bArr;
    }
}
