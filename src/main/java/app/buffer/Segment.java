package app.buffer;

/** A linked list of mutable byte arrays.*/
public final class Segment {
    /**
     * The next byte of application data byte to read in this segment.
     */
    public int pos;

    /** The first byte of available data ready to be written to. */
    public int limit;

    /** True if other segments or byte strings use the same byte array. */
    public boolean shared;
    /** True if this segment owns the byte array and can append to it, extending {@code limit}. */
    public boolean owner;

    /** Next segment in a linked or circularly-linked list. */
    public Segment next;
    /** Previous segment in a circularly-linked list. */
    public Segment prev;
    /**
     * Segments built by the no-argument constructor get an 8192-byte array that they own, so pos
     * and limit range from 0 to 8192.
     */
    public final byte[] data;
    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    /**
     * Removes this segment from its circularly-linked list and returns its successor,
     * or null if the list is now empty.
     */
    public Segment remove() {
        // The result is null only when this was the list's sole segment, whose next points back to
        // itself.
        Segment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /**
     * Marks this segment shared as well, so neither side treats the array as exclusively its own.
     * The copy is never the owner.
     */
    public Segment sharedCopy() {
        shared = true;
        return new Segment(data, pos, limit, true, false);
    }

    /** Creates a segment that shares a byte array with its creator. */
    public Segment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Links segment between this one and its old successor. The list must already be circular, so
     * next is non-null.
     */
    public Segment insertAfter(Segment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }


}
