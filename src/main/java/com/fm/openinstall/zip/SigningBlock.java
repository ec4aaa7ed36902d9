/*
 * Models a block of id-tagged entries and serializes it as a size header, the entries in list
 * order and a fixed trailer. putEntry encodes each value with its length and id, and totalSize
 * adds 32 header and trailer bytes to the entry bytes. copy builds a new list that shares the
 * payload objects.
 */
package com.fm.openinstall.zip;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SigningBlock implements Cloneable {

    public void putEntry(int i, byte[] bArr) {
        // Entry layout is an 8-byte length counting id and value, then a 4-byte id, then the
        // value. A 5-byte value, for example, gives a 17-byte array with length 9.
        int length = bArr.length + 8 + 4;
        byte[] bArr2 = new byte[length];
        ByteBuffer order = ByteBuffer.wrap(bArr2).order(ByteOrder.LITTLE_ENDIAN);
        order.putLong((long) (length - 8)).putInt(i);
        order.put(bArr);
        Entry entry = new Entry(i, new BlockPayload(bArr2));
        ListIterator listIterator = this.entries.listIterator();
        // Only the first entry with the same id is replaced, keeping its position. Otherwise the
        // new entry is appended.
        while (listIterator.hasNext()) {
            if (((Integer) ((Entry) listIterator.next()).id).intValue() == i) {
                listIterator.set(entry);
                return;
            }
        }
        this.entries.add(entry);
    }

    public long totalSize() {
        // 32 covers the 8-byte leading size and the 24-byte trailer, so one 17-byte entry gives
        // 49.
        long j = 32;
        for (Entry entry : this.entries) {
            j += (long) ((BlockPayload) entry.payload).data.length;
        }
        return j;
    }

    public ByteBuffer[] toByteBuffers() {
        ByteBuffer[] byteBufferArr = new ByteBuffer[(this.entries.size() + 2)];
        int i = 0 + 1;
        long totalSize = totalSize();
        // The size written in header and trailer excludes the leading 8 bytes, so a total of 49
        // gives 41.
        long j = totalSize - 8;
        byteBufferArr[0] = (ByteBuffer) ((Buffer) ((ByteBuffer) ((Buffer) ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(j)).flip()));
        int i2 = i;
        for (Entry entry : this.entries) {
            byteBufferArr[i2] = ByteBuffer.wrap(((BlockPayload) entry.payload).data);
            i2++;
        }
        // Trailer: block size followed by two fixed 8-byte values.
        byteBufferArr[i2] = (ByteBuffer) ((Buffer) ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putLong(j).putLong(2334950737559900225L).putLong(3617552046287187010L)).flip();
        return byteBufferArr;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public SigningBlock copy() {
        SigningBlock signingBlock = new SigningBlock(this.blockSize);
        for (Entry entry : this.entries) {
            signingBlock.entries.add(new Entry(entry.id, entry.payload));
        }
        return signingBlock;
    }


    public final List<Entry> entries = new ArrayList<>();
    public final long blockSize;

    public SigningBlock(long j) {
        this.blockSize = j;
    }
}
