package net.sf.cindy;

import java.nio.ByteBuffer;

/**
 * Bytes of one packet, read from the position up to the limit.
 */
public interface Buffer {
    int remaining();

    Buffer get(byte[] dst);

    Buffer get(byte[] dst, int offset, int length);

    /**
     * A view on the same bytes with its own position, for filling the buffer.
     */
    ByteBuffer asByteBuffer();

    Buffer limit(int newLimit);
}
