/*
 * Gives each EndOfCentralDir field a getter and setter named by letter, and they read and write
 * the inherited field directly with no checks, so any value is stored as given. The letters map
 * getA/setA to diskNumber, B to diskWithCentralDir, C to entriesOnDisk, D to totalEntries, E to
 * centralDirSize, F to centralDirOffset, G to comment and H to reserved.
 */
package com.fm.openinstall.zip;

import java.nio.ByteBuffer;

/**
 * EndOfCentralDir under its short names: a to f are the record's fields in file order, g the
 * comment, h where the record starts.
 */
public class h extends EndOfCentralDir {
    public int getA() { return diskNumber; }
    public void setA(int value) { diskNumber = value; }
    public int getB() { return diskWithCentralDir; }
    public void setB(int value) { diskWithCentralDir = value; }
    public int getC() { return entriesOnDisk; }
    public void setC(int value) { entriesOnDisk = value; }
    public int getD() { return totalEntries; }
    public void setD(int value) { totalEntries = value; }
    public long getE() { return centralDirSize; }
    public void setE(long value) { centralDirSize = value; }
    public long getF() { return centralDirOffset; }
    public void setF(long value) { centralDirOffset = value; }
    public byte[] getG() { return comment; }
    public void setG(byte[] value) { comment = value; }
    public long getH() { return reserved; }
    public void setH(long value) { reserved = value; }

    /**
     * The parameter shadows the centralDirOffset field, so toByteBuffer gets the offset passed in
     * here and not the stored one.
     */
    public ByteBuffer a(long centralDirOffset) {
        return toByteBuffer(centralDirOffset);
    }
}
