/*
 * Checks that SegmentedByteString, a view over a Buffer's segments, reads, encodes, hashes and
 * compares like a ByteString holding the same bytes. The buffer helper builds the segment ring by
 * hand and surrounds each part with padding, so any read that ignores pos or limit picks up the
 * wrong bytes and fails. Other tests cover range comparisons that cross segment edges, a view
 * shorter than its buffer, and the exceptions for sizes and indexes out of range.
 */
package app.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class SegmentedByteStringTest {

    /** A buffer whose segments hold the parts, each with junk before pos and after limit. */
    static Buffer buffer(String... parts) {
        Buffer buffer = new Buffer();
        for (String part : parts) {
            byte[] bytes = part.getBytes(StandardCharsets.UTF_8);
            // Two bytes before the part and three after: "ab" gives a seven-byte array holding the
            // part at indexes 2 and 3, so pos is 2 and limit is 4.
            byte[] data = new byte[bytes.length + 5];
            data[0] = data[1] = data[data.length - 1] = '#';
            System.arraycopy(bytes, 0, data, 2, bytes.length);
            Segment s = new Segment(data, 2, 2 + bytes.length, false, true);
            if (buffer.head == null) {
                // The first segment points to itself, forming a ring of one.
                buffer.head = s.next = s.prev = s;
            } else {
                // head.prev is the tail, so each later part is appended at the end of the ring.
                buffer.head.prev.insertAfter(s);
            }
            // The size is kept by hand, because the segments are linked directly instead of
            // written through the buffer.
            buffer.size += bytes.length;
        }
        return buffer;
    }

    @Test
    public void viewOverSegmentsReadsAsOneByteString() {
        String text = "Hukam is trump, 29 wins!";
        Buffer buffer = buffer("Hukam is ", "trump, ", "29 wins!");
        SegmentedByteString view = new SegmentedByteString(buffer, (int) buffer.size);
        ByteString whole = new ByteString(text.getBytes(StandardCharsets.UTF_8));

        assertEquals(text, view.utf8());
        assertEquals(whole.base64(), view.base64());
        // A fixed expected value as well, so a fault shared by both sides would still fail.
        assertEquals("SHVrYW0gaXMgdHJ1bXAsIDI5IHdpbnMh", view.base64());
        assertEquals(whole.toString(), view.toString());
        assertEquals(whole.size(), view.size());
        assertArrayEquals(whole.data, view.flatten().data);
        for (int i = 0; i < text.length(); i++) {
            assertEquals(whole.getByte(i), view.getByte(i));
        }
        // Checked in both directions, and with matching hash codes, so the two types treat each
        // other as equal.
        assertEquals(whole, view);
        assertEquals(view, whole);
        assertEquals(whole.hashCode(), view.hashCode());
        // "Hukam is " is 9 bytes long, so the range 9 to 14 is "trump" at the start of the second
        // segment.
        assertEquals(new ByteString("trump".getBytes(StandardCharsets.UTF_8)), view.substring(9, 14));
        assertTrue(buffer.head.shared && buffer.head.next.shared && buffer.head.prev.shared);
    }

    @Test
    public void comparesAcrossSegmentEdges() {
        // The segments hold 2, 3 and 1 bytes, covering indexes 0-1, 2-4 and 5.
        SegmentedByteString view = new SegmentedByteString(buffer("ab", "cde", "f"), 6);
        byte[] other = "xxcdefx".getBytes(StandardCharsets.UTF_8);
        // "cdef" spans the second and third segment.
        assertTrue(view.rangeEquals(2, other, 2, 4));
        // Offset 1 compares "bcde" against "cdef".
        assertFalse(view.rangeEquals(1, other, 2, 4));
        // Ranges that leave either side give false, not an exception.
        assertFalse(view.rangeEquals(4, other, 2, 4));
        assertFalse(view.rangeEquals(-1, other, 0, 1));
        // other has 7 bytes, and 5 plus 4 runs past its end.
        assertFalse(view.rangeEquals(0, other, 5, 4));
        assertNotEquals(new ByteString("abcdeg".getBytes(StandardCharsets.UTF_8)), view);
        // A prefix is not equal, since the sizes differ.
        assertNotEquals(new ByteString("abcde".getBytes(StandardCharsets.UTF_8)), view);
    }

    @Test
    public void shorterViewKeepsOnlyItsBytes() {
        // A size of 4 ends inside the second segment, after the "cd" of "cde".
        SegmentedByteString view = new SegmentedByteString(buffer("ab", "cde", "fg"), 4);
        assertEquals("abcd", view.utf8());
        assertEquals(4, view.size());
        assertEquals(new ByteString("abcd".getBytes(StandardCharsets.UTF_8)).hashCode(), view.hashCode());
        // Index 4 is refused although the buffer holds more bytes past the view.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> view.getByte(4));
    }

    @Test
    public void viewPastTheBufferIsRefused() {
        Buffer buffer = buffer("abc", "de");
        // 6 exceeds the buffer's 5 bytes.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new SegmentedByteString(buffer, 6));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new SegmentedByteString(buffer, -1));
        SegmentedByteString view = new SegmentedByteString(buffer, 5);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> view.getByte(-1));
        // An end past the view's size gives IllegalArgumentException here, not the index exception
        // that getByte throws.
        assertThrows(IllegalArgumentException.class, () -> view.substring(2, 6));
    }
}
