/*
 * Recycles fixed-size read buffers through a singly linked free list headed by head. obtain pops
 * the head, or allocates a new buffer when the list is empty. recycle pushes a buffer back onto
 * the pool that created it. Every change to head happens under lock.
 */
package com.miverex.interop.networking.connection;

/**
 * Simple MessagePool for pooling read buffers
 *
 */
public class MessagePool {

    private final int bufferSize;
    final Object lock = new Object();
    PooledBuffer head;

    public MessagePool(int bufferSize) {
        this.bufferSize = bufferSize;
    }


    public class PooledBuffer {
        public byte[] data;
        public int length;
        PooledBuffer next;

        public PooledBuffer() {
            this.data = new byte[bufferSize];
        }

        public void recycle() {
            release(this);
        }
    }

    private void release(PooledBuffer buf) {
        synchronized(lock) {
            buf.next = head;
            head = buf;
        }
    }

    public PooledBuffer obtain() {
        synchronized(lock) {
            if (head != null) {

                PooledBuffer ret = head;
                head = head.next;

                return ret;
            }
        }

        // Allocation happens outside the lock, and the list has no size limit, so it grows to the
        // largest number of buffers ever recycled.
        return new PooledBuffer();
    }
}
