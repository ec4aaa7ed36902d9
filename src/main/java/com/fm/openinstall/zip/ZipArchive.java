/*
 * Pairs an optional signing block with an end-of-central-directory record and reads or replaces
 * the archive comment in whichever one applies. clone copies the block's entry list and the
 * record, but payload and comment arrays stay shared.
 */
package com.fm.openinstall.zip;

import java.util.Iterator;

public class ZipArchive implements Cloneable {

    // With a signing block the comment lives in its entry 987894612, otherwise in the end record.
    public void setComment(byte[] bArr) {
        SigningBlock signingBlock = this.signingBlock;
        if (signingBlock != null) {
            // null removes every entry with this id. Any non-null array, even an empty one, is
            // stored as an entry.
            if (bArr == null) {
                Iterator it = signingBlock.entries.iterator();
                while (it.hasNext()) {
                    if (((Integer) ((Entry) it.next()).id).intValue() == 987894612) {
                        it.remove();
                    }
                }
                return;
            }
            signingBlock.putEntry(987894612, bArr);
            return;
        }
        // Without a block, null and empty both become the shared EMPTY array. Other arrays are
        // stored by reference.
        if (bArr == null || bArr.length == 0) {
            bArr = EndOfCentralDir.EMPTY;
        }
        this.endRecord.comment = bArr;
    }

    @Override
    public Object clone() {
        SigningBlock signingBlock = this.signingBlock;
        return new ZipArchive(signingBlock == null ? null : signingBlock.copy(), this.endRecord.copy());
    }

    public ZipArchive(SigningBlock signingBlock, EndOfCentralDir endOfCentralDir) {
        this.endRecord = endOfCentralDir;
        this.signingBlock = signingBlock;
    }

    public byte[] getComment() {
        SigningBlock signingBlock = this.signingBlock;
        if (signingBlock != null) {
            for (Entry entry : signingBlock.entries) {
                if (((Integer) entry.id).intValue() == 987894612) {
                    // Skip the 12-byte entry header (length and id).
                    byte[] bArr = ((BlockPayload) entry.payload).data;
                    byte[] bArr2 = new byte[(bArr.length - 12)];
                    System.arraycopy(bArr, 12, bArr2, 0, bArr2.length);
                    return bArr2;
                }
            }
            // With a block but no matching entry the result is null. Without a block the record's
            // own array is returned, not a copy.
            return null;
        }
        return this.endRecord.comment;
    }

    public final SigningBlock signingBlock;
    public final EndOfCentralDir endRecord;
}
