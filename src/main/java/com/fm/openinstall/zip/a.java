/*
 * Keeps the archive's parts under the types h and f: getA and getB cast endRecord and signingBlock
 * back to them, and a(byte[]) and b() pass straight to setComment and getComment.
 */
package com.fm.openinstall.zip;

/**
 * ZipArchive under its short names: a is the end record, b the signing block.
 */
public class a extends ZipArchive {
    public a(f signingBlock, h endRecord) {
        super(signingBlock, endRecord);
    }

    public h getA() { return (h) endRecord; }

    public f getB() { return (f) signingBlock; }

    public void a(byte[] comment) {
        setComment(comment);
    }

    public byte[] b() {
        return getComment();
    }
}
