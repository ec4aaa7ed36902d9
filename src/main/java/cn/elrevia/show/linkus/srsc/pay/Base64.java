/*
 * Builds the two lookup tables of the standard Base64 alphabet once, when the class loads:
 * encodeTable turns a 6-bit value 0–63 into its character, and decodeTable turns an ASCII code
 * back into that value.
 */
package cn.elrevia.show.linkus.srsc.pay;

public final class Base64 {
    public static byte[] decodeTable = new byte[128];

    static {
        int i;
        for(i = 0; i < 128; ++i) {
            // Every code outside the alphabet, padding '=' included, stays -1, so a decoder can
            // reject it by its sign.
            decodeTable[i] = -1;
        }

        for(i = 90; i >= 65; --i) {
            decodeTable[i] = (byte)(i - 65);
        }

        for(i = 122; i >= 97; --i) {
            decodeTable[i] = (byte)(i - 97 + 26);
        }

        for(i = 57; i >= 48; --i) {
            decodeTable[i] = (byte)(i - 48 + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    public static char[] encodeTable = new char[64];

    static {
        int i;
        for(i = 0; i <= 25; ++i) {
            encodeTable[i] = (char)(65 + i);
        }

        i = 0;

        for(int index = 26; index <= 51; ++i) {
            encodeTable[index] = (char)(97 + i);
            ++index;
        }

        i = 0;

        for(int index = 52; index <= 61; ++i) {
            encodeTable[index] = (char)(48 + i);
            ++index;
        }

        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }
}
