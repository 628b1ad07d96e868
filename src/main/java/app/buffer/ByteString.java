/*
 * Wraps a byte array as a value that can be decoded as UTF-8, encoded as Base64 or hex,
 * range-compared, sliced and hashed. equals hands the byte compare to the other object's
 * rangeEquals. hashCode caches its result in hash. Both stay consistent only while the array is
 * left unchanged.
 */
package app.buffer;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An immutable sequence of bytes. The array must not be changed after it is handed over.
 */
public class ByteString {
    /**
     * Indexed by one nibble, 0 to 15.
     */
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public final byte[] data;

    /**
     * Zero until hashCode has computed it.
     */
    public transient int hash;

    /**
     * The array is stored as given, not copied, so any later write by the caller shows through
     * this string.
     */
    public ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }

    /**
     * Standard Base64 with padding and no line breaks.
     */
    public String base64() {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    /**
     * Out-of-range arguments give false rather than an exception.
     */
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Both windows are bounds-checked here before arrayRangeEquals reads them, because that
        // method leaves the bounds to its caller.
        return offset >= 0 && offset <= data.length - byteCount
                && otherOffset >= 0 && otherOffset <= other.length - byteCount
                && Bounds.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
    }

    /**
     * Bytes from beginIndex up to, not including, endIndex. The whole range returns this string.
     */
    public ByteString substring(int beginIndex, int endIndex) {
        if (beginIndex < 0 || endIndex > data.length || endIndex < beginIndex) {
            throw new IllegalArgumentException(
                    "beginIndex=" + beginIndex + " endIndex=" + endIndex + " size=" + data.length);
        }
        // The full range shares this object, since its contents are not meant to change.
        if (beginIndex == 0 && endIndex == data.length) {
            return this;
        }
        // copyOfRange gives the new string its own array. For example, substring(1, 3) of {0x01,
        // 0x02, 0x03} holds {0x02, 0x03}.
        return new ByteString(Arrays.copyOfRange(data, beginIndex, endIndex));
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The other side's rangeEquals does the compare, so a segmented string compares its own
        // way.
        return o instanceof ByteString
                && ((ByteString) o).size() == data.length
                && ((ByteString) o).rangeEquals(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so content whose hash really is zero is recomputed on every
        // call.
        int result = hash;
        if (result != 0) return result;
        // Arrays.hashCode depends only on content, which matches equals comparing content.
        return hash = Arrays.hashCode(data);
    }

    /**
     * The bytes in lowercase hex, for example [hex=cafe] for 0xCA 0xFE.
     */
    @Override
    public String toString() {
        char[] hex = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The shift keeps the sign. 0xCA is -54, and -54 >> 4 gives -4, but & 0xf turns that
            // into 12, which is 'c'. The low nibble 0xA gives 'a'.
            hex[2 * i] = HEX_DIGITS[(data[i] >> 4) & 0xf];
            hex[2 * i + 1] = HEX_DIGITS[data[i] & 0xf];
        }
        return "[hex=" + new String(hex) + "]";
    }
}
