/*
 * Presents the first byteCount bytes of a Buffer as a ByteString by keeping references to each
 * segment's byte array, not copying them. A directory maps logical offsets to those arrays. The
 * constructor walks the segment chain twice: once to size the arrays, once to fill them and mark
 * each segment shared. Single-byte and range reads find their segment by binary search over
 * cumulative end offsets. Text, base64, toString and substring first go through flatten, which
 * copies everything into one contiguous ByteString.
 */
package app.buffer;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    /**
     * One array per referenced segment, in chain order; each is the same array object the Buffer's
     * segment holds.
     */
    public final transient byte[][] segments;

    /**
     * An index holding the cumulative end offset of each segment, followed by the byte offset in
     * that segment's array where its data starts.
     */
    public final transient int[] directory;

    public SegmentedByteString(Buffer buffer, int byteCount) {
        super(null); // Defer assigning to 'data' because we don't have it yet.

        Bounds.checkRange(buffer.size, 0, byteCount);

        // Walk through the buffer to count how many segments we'll need.
        int offset = 0;
        int segmentCount = 0;

        // Stops once the counted bytes reach byteCount, so the last segment may be only partly
        // used. For example, segments of 5 and 8 bytes with byteCount 7 give segmentCount 2.
        for (Segment s = buffer.head; offset < byteCount; s = s.next) {
            // A segment holding no bytes is not expected in the chain, and meeting one ends
            // construction with an AssertionError.
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            }

            offset += (s.limit - s.pos);
            segmentCount++;
        }

        this.segments = new byte[segmentCount][];
        // The first half holds cumulative end offsets and the second half each segment's starting
        // pos, so entry segments.length + i pairs with entry i.
        this.directory = new int[segmentCount * 2];

        // Walk through the buffer again to assign segments and build the directory.
        int pos = 0;
        int segmentIndex = 0;
        // This walk must visit exactly the segments counted above, because the arrays were sized
        // by that walk.
        for (Segment s = buffer.head; pos < byteCount; s = s.next) {
            segments[segmentIndex] = s.data;
            pos += (s.limit - s.pos);
            // Despite sharing more bytes, only report having up to byteCount.
            if (pos > byteCount) {
                // Clamping keeps the last end offset equal to byteCount, which size() returns.
                // With segments of 5 and 8 bytes and byteCount 7, the ends become 5 and 7.
                pos = byteCount;
            }
            directory[segmentIndex] = pos;
            directory[segments.length + segmentIndex] = s.pos;
            // Records on the segment that its array is now also referenced by this string.
            s.shared = true;
            segmentIndex++;

        }

    }

    @Override
    public String utf8() {
        return flatten().utf8();
    }

    @Override
    public String base64() {
        return flatten().base64();
    }

    /**
     * Each segment contributes its end offset minus the previous end offset, read from its stored
     * pos. With ends 5 and 7 and starts 2 and 0, it copies data[2..6] of the first array, then
     * data[0..1] of the second.
     */
    public final ByteString flatten() {
        byte[] result = new byte[directory[segments.length - 1]];
        int length = segments.length;
        for (int offset = 0, segment = 0; segment < length; segment++) {
            int pos = directory[length + segment];
            int limit = directory[segment];
            System.arraycopy(segments[segment], pos, result, offset, limit - offset);
            offset = limit;
        }
        return new ByteString(result);
    }


    @Override
    public int size() {
        // The last cumulative end offset is the total length.
        return directory[segments.length - 1];
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            // Only strings of the same size can match; then the whole range is compared segment by
            // segment.
            if (that.size() == size()) {
                // Compare each of our segments against the matching range of the other string.
                int offset = 0;
                int otherOffset = 0;
                int byteCount = size();
                if (offset > size() - byteCount) {
                    return false;
                }
                // Starts at the segment holding offset. For each chunk, the other string's
                // rangeEquals compares against the matching slice of our array.
                for (int segment = segment(offset); byteCount > 0; segment++) {
                    int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
                    // The expression reduces to directory[segment] - offset, the bytes left in
                    // this segment, capped by what remains to compare.
                    int stepSize = Math.min(byteCount, directory[segment] - segmentOffset + segmentOffset - offset);
                    int segmentPos = directory[segments.length + segment];
                    if (!that.rangeEquals(otherOffset, segments[segment], offset - segmentOffset + segmentPos,
                            stepSize)) {
                        return false;
                    }
                    offset += stepSize;
                    otherOffset += stepSize;
                    byteCount -= stepSize;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public int hashCode() {
        // A cached zero means "not yet computed", so a string whose hash is truly zero is
        // recomputed on each call.
        int result = hash;
        if (result != 0) return result;

        result = 1;
        int length = segments.length;
        for (int offset = 0, segment = 0; segment < length; segment++) {
            byte[] data = segments[segment];
            int pos = directory[length + segment];
            int limit = directory[segment];
            // Runs over the segment's logical length (limit - offset) starting at its array pos,
            // so the result is a 31-multiplier polynomial over all bytes in order.
            for (int b = pos, end = limit - offset + pos; b < end; b++) {
                result = 31 * result + data[b];
            }
            offset = limit;
        }
        hash = result;
        return result;
    }

    @Override
    public String toString() {
        return flatten().toString();
    }


    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return flatten().substring(beginIndex, endIndex);
    }

    @Override
    public byte getByte(int pos) {
        Bounds.checkRange(directory[segments.length - 1], pos, 1);
        int segment = segment(pos);
        // Translates the logical position into an array index. With ends 5 and 7 and starts 2 and
        // 0, pos 6 falls in segment 1, segmentOffset 5, index 6 - 5 + 0 = 1.
        int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
        int segmentPos = directory[segments.length + segment];
        return segments[segment][pos - segmentOffset + segmentPos];
    }

    public final int segment(int i) {
        // Searches for i + 1 among the end offsets to get the first segment whose end exceeds i.
        // With ends 3, 7, 10: i 2 finds 3 at index 0; i 3 misses 4, and the insertion point gives
        // segment 1.
        int segment = Arrays.binarySearch(directory, 0, segments.length, i + 1);
        return segment >= 0 ? segment : ~segment;
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Out-of-range arguments give false instead of throwing.
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        for (int segment = segment(offset); byteCount > 0; segment++) {
            int segmentOffset = segment == 0 ? 0 : directory[segment - 1];
            int segmentPos = directory[segments.length + segment];
            // Despite its name, this holds a count: the bytes to compare in the current segment.
            int pos = Math.min(byteCount, directory[segment] - segmentOffset + segmentOffset - offset);
            if (!Bounds.arrayRangeEquals(segments[segment], segmentPos + offset - segmentOffset,
                    other, otherOffset, pos)) {
                return false;
            }
            offset += pos;
            otherOffset += pos;
            byteCount -= pos;
        }
        return true;
    }
}
