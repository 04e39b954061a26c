package com.ow.kin4u;

/**
 * Each mode expects its own target and payload types. A mismatched pair fails with
 * ClassCastException only when run, not when constructed.
 */
public final class TaggedRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;


    public TaggedRunnable(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    // The mode selects which of the merged callbacks this runnable performs.
    @Override
    public final void run() {
        switch (this.mode) {
            // Every mode treats target as a StakeActivity and payload as an Exception.
            default:
                ((StakeActivity) this.target).onError((Exception) this.payload);
                    break;

        }
    }
}
