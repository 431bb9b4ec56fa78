/*
 * Turns pooled byte buffers into decoded frames and reports each one to a listener. With no target
 * Looper, feed decodes on the caller's thread and calls the listener there. With a target,
 * setListener starts a HandlerThread that decodes and posts results to a handler on that Looper.
 * One decoder persists across feeds, so a frame split over buffers is continued; after each
 * finished or failed frame the listener gets a copy and a fresh decoder replaces it.
 */
package com.miverex.interop.networking.framing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.miverex.interop.networking.connection.Logger;
import com.miverex.interop.networking.connection.MessagePool;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;

class HandlerPacketReader implements PacketReader<Packet2> {
    private final boolean threaded;
    private PacketListener<Packet2> listener;
    private FrameContext decoder;
    private final Handler mHandler;
    private ParserThread parserThread;

    static class ParserHandler extends Handler {
        /**
         * Weak, so a queued message does not keep the reader alive; once the reader is collected,
         * messages are dropped.
         */
        private WeakReference<HandlerPacketReader> parserRef;

        ParserHandler(HandlerPacketReader parser, Looper looper) {
            super(looper);
            parserRef = new WeakReference<>(parser);
        }

        @Override
        public void handleMessage(Message msg) {
            HandlerPacketReader parser = parserRef.get();

            if (parser == null) {
                return;
            }

            byte[] data;
            BufferedInputStream stream;

            switch (msg.what) {
                // Raw bytes: obj is the array, arg1 the offset, arg2 the length
                case 7834:
                    // Only the arg2 bytes starting at arg1 are decoded, and this array is not
                    // recycled here.
                    data = Arrays.copyOfRange((byte[]) msg.obj, msg.arg1, msg.arg1 + msg.arg2);
                    stream = new BufferedInputStream(new ByteArrayInputStream(data));

                    try {
                        parser.decodeStream(stream);
                    } catch (IOException e) {
                        Logger.error(TAG, "Error decoding message", e);
                    }
                    break;
                // Pooled buffer handed over by feed()
                case 98415:
                    MessagePool.PooledBuffer pooledData = (MessagePool.PooledBuffer) msg.obj;

                    // Copied before recycle, because the pool may hand the buffer out again.
                    data = Arrays.copyOf(pooledData.data, pooledData.length);
                    stream = new BufferedInputStream(new ByteArrayInputStream(data));
                    pooledData.recycle();

                    try {
                        parser.decodeStream(stream);
                    } catch (IOException e) {
                        Logger.error(TAG, "Error decoding message", e);
                    }
                    break;
            }
        }
    }

    static class ParserThread extends HandlerThread {
        private Handler handler;

        public ParserThread(HandlerPacketReader parser) {
            super("MessageParserThread");

            // The thread must be started before getLooper, which waits for its Looper and returns
            // null for a thread not yet started.
            start();

            handler = new ParserHandler(parser, getLooper());
        }

        void quitThread() {
            // Looper.quit drops messages still queued, including buffers not yet decoded.
            getLooper().quit();
        }

        Handler getHandler() {
            return handler;
        }
    }

    HandlerPacketReader() {
        this(null);
    }

    HandlerPacketReader(Looper target) {
        // A null target selects direct mode; the dispatch handler exists only in threaded mode.
        threaded = target != null;
        decoder = new DefaultPacketDecoder();
        if (threaded) {
            mHandler = new DispatchHandler(target);
        } else {
            mHandler = null;
        }
    }

    /**
     * Synchronized with stop and setListener; a packet arriving with no listener is dropped.
     */
    private synchronized void notifyReceived(Packet2 packet) {
        if (listener != null) {
            listener.onReceived(packet);
        }
    }

    private synchronized void notifyFailed(Packet2 packet) {
        if (listener != null) {
            listener.onFailed(packet);
        }
    }

    class DispatchHandler extends Handler {
        DispatchHandler(Looper target) {
            super(target);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 893246) {
                notifyReceived((Packet2) msg.obj);
            } else if (msg.what == 848946) {
                notifyFailed((Packet2) msg.obj);
            }
        }
    }

    /**
     * Synchronized, so feed and the parser thread never run the decoder at once. It loops while
     * bytes remain, so one buffer may yield several frames. A decoder still mid-frame after parse
     * ends the loop and keeps its state for the next feed.
     */
    private synchronized void decodeStream(InputStream stream) throws IOException {
        while (stream.available() > 0) {
            decoder.parse(stream);

            if (decoder.getState() == ParseState.COMPLETE) {
                if (threaded) {
                    // A copy is published because decoder is replaced right after, and in threaded
                    // mode the listener reads it on another thread.
                    mHandler.obtainMessage(893246, decoder.copy()).sendToTarget();
                } else {
                    notifyReceived(decoder.copy());
                }
                decoder = new DefaultPacketDecoder();
            } else if (decoder.getState() == ParseState.FAILED) {
                if (threaded) {
                    mHandler.obtainMessage(848946, decoder.copy()).sendToTarget();
                } else {
                    notifyFailed(decoder.copy());
                }
                decoder = new DefaultPacketDecoder();
            } else {
                break;
            }
        }
    }

    ParserThread startParserThread() {
        return new ParserThread(this);
    }

    @Override
    public synchronized void stop() {
        if (threaded && parserThread != null) {
            parserThread.quitThread();
            parserThread = null;
        }

        listener = null;
    }

    @Override
    public synchronized void setListener(PacketListener<Packet2> newListener) {
        // A listener stays until stop clears it; a second call is ignored and starts no extra
        // thread.
        if (listener != null) return;
        listener = newListener;

        if (threaded) {
            parserThread = startParserThread();
        }
    }

    @Override
    public void feed(MessagePool.PooledBuffer msg) {
        // Without a listener the buffer is recycled and its bytes discarded, as happens after
        // stop.
        if (listener == null) {
            msg.recycle();

            return;
        }

        if (!threaded) {
            // In direct mode the listener is called inside this call, on the feeding thread.
            BufferedInputStream stream = new BufferedInputStream(new ByteArrayInputStream(Arrays.copyOf(msg.data, msg.length)));
            msg.recycle();
            try {
                decodeStream(stream);
            } catch (IOException e) {
                Logger.error(TAG, "Error decoding message", e);
            }
        } else {
            if (parserThread != null) {
                // The pooled buffer itself is queued; the parser thread copies and recycles it.
                parserThread.getHandler().obtainMessage(98415, msg).sendToTarget();
            }
        }
    }

    private static final String TAG = "com.miverex.interop.networking.b.p";
}
