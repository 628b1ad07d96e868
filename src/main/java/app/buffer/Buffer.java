/*
 * Holds only the state of a segmented buffer, the head segment and the readable byte count, and
 * has no methods.
 */
package app.buffer;

/**
 * Bytes held in a circular list of segments. head is the first segment, or null when the buffer
 * is empty, and size is the count of readable bytes across all segments.
 */
public final class Buffer {
    public Segment head;
    public long size;
}
