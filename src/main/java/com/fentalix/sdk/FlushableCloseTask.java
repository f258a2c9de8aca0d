package com.fentalix.sdk;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Flushes and then closes one Closeable. The closeable must be non-null, or close throws
 * NullPointerException.
 */
public abstract class FlushableCloseTask<V> extends AsyncTaskBase<V> {

    private final Closeable closeable;
    private final boolean closeQuietly;

    protected FlushableCloseTask(Closeable closeable, boolean closeQuietly) {
        this.closeable = closeable;
        this.closeQuietly = closeQuietly;
    }

    @Override
    protected void flushAndClose() throws Exception {
        // Flush comes first so that buffered data is written before the stream closes. A flush
        // failure is thrown even in quiet mode, after the close.
        try {
            if (closeable instanceof Flushable) {
                ((Flushable) closeable).flush();
            }
        } finally {
            // Quiet mode swallows only IOException from close. Other exceptions still propagate.
            if (closeQuietly) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // closing errors are ignored in quiet mode
                }
            } else {
                closeable.close();
            }
        }
    }
}
