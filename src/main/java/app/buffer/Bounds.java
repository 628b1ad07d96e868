/*
 * Static range checks for byte arrays. checkRange throws when a window falls outside a size, and
 * arrayRangeEquals compares two windows byte by byte once the caller has bounded them.
 */
package app.buffer;

/**
 * Range checks shared by the byte-string classes.
 */
public final class Bounds {

    /**
     * Throws when offset and byteCount do not lie within size. For example, size 8 accepts
     * offset 5 with 3 bytes but refuses offset 6 with 3 bytes.
     */
    public static void checkRange(long size, long offset, long byteCount) {
        // OR-ing offset and byteCount gives a negative value when either one is negative, so one
        // test covers both. Comparing size - offset, which cannot overflow once 0 <= offset <=
        // size, avoids the overflow that offset + byteCount could give.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    "size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * The caller keeps both ranges inside their arrays.
     */
    public static boolean arrayRangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        // A byteCount of zero returns true without reading either array.
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }
}
