/*
 * Wraps an NIO heap ByteBuffer as the library's Buffer; each call goes straight to the wrapped
 * buffer and returns the same object for chaining.
 */
package net.sf.cindy.buffer;

import java.nio.ByteBuffer;

import net.sf.cindy.Buffer;

public class BufferFactory {

    /**
     * A heap buffer of the given capacity, position 0 and limit at the capacity.
     */
    public static Buffer allocate(int capacity) {
        return new HeapBuffer(ByteBuffer.allocate(capacity));
    }

    private static class HeapBuffer implements Buffer {
        private final ByteBuffer content;

        HeapBuffer(ByteBuffer content) {
            this.content = content;
        }

        public int remaining() {
            return content.remaining();
        }

        public Buffer get(byte[] dst) {
            content.get(dst);
            return this;
        }

        public Buffer get(byte[] dst, int offset, int length) {
            content.get(dst, offset, length);
            return this;
        }

        public ByteBuffer asByteBuffer() {
            // duplicate shares the bytes but has its own position and limit, so moving those on
            // the result leaves this buffer as it was.
            return content.duplicate();
        }

        public Buffer limit(int newLimit) {
            content.limit(newLimit);
            return this;
        }
    }
}
