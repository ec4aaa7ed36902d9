/*
 * Holds the fields of a ZIP end-of-central-directory record and serializes them in little-endian
 * order. toByteBuffer writes the offset from its argument rather than from the centralDirOffset
 * field. clone and copy give shallow copies that share the comment array.
 */
package com.fm.openinstall.zip;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EndOfCentralDir implements Cloneable {
    public static final byte[] EMPTY = new byte[0];

    public ByteBuffer toByteBuffer(long j) {
        // The size is 22 fixed bytes (a 4-byte signature, four shorts, two ints and the comment
        // length) plus the comment, so a 5-byte comment gives 27. The casts truncate wider values.
        ByteBuffer allocate = ByteBuffer.allocate(this.comment.length + 22);
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        allocate.putInt(101010256);
        allocate.putShort((short) this.diskNumber);
        allocate.putShort((short) this.diskWithCentralDir);
        allocate.putShort((short) this.entriesOnDisk);
        allocate.putShort((short) this.totalEntries);
        allocate.putInt((int) this.centralDirSize);
        allocate.putInt((int) j);
        allocate.putShort((short) this.comment.length);
        allocate.put(this.comment);
        ((Buffer) allocate).flip();
        return allocate;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    public EndOfCentralDir copy() {
        try {
            return (EndOfCentralDir) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    public int diskNumber;
    public int diskWithCentralDir;
    public int entriesOnDisk;
    public int totalEntries;
    public long centralDirSize;
    public long centralDirOffset;
    public long reserved;
    public byte[] comment = EMPTY;
}
