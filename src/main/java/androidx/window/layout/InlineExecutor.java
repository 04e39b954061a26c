/*
 * Executor whose execute runs each submitted task immediately on the calling thread before
 * returning; both shared instances and any mode value take this same synchronous path.
 */
package androidx.window.layout;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {
    public static final InlineExecutor DIRECT = new InlineExecutor(0);
    public static final InlineExecutor INLINE = new InlineExecutor(1);

    public final int mode;

    public InlineExecutor(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(final Runnable runnable) {
        switch (this.mode) {
            case 0:
                runnable.run();
                break;
            default:
                runnable.run();
                break;
        }
    }
}
