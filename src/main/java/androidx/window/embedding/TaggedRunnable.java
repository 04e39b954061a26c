package androidx.window.embedding;

import com.google.android.gms.tasks.j;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.f0;
import com.ow.kin4u.StakeActivity;

import java.util.List;
import java.util.Objects;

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
            case 0:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper)this.target, (List)this.payload);
                break;
            case 1:
                final FirebaseMessaging firebaseMessaging = (FirebaseMessaging)this.target;
                final j completionSource = (j)this.payload;
                final f0 store = FirebaseMessaging.o;
                Objects.requireNonNull(firebaseMessaging);
                // An exception thrown by the call goes to r on the payload, so it never propagates
                // out of run().
                try {
                    completionSource.a.s(firebaseMessaging.a());
                }
                catch (Exception ex) {
                    completionSource.a.r(ex);
                }
                break;
            // Any mode other than 0 or 1 treats target as a StakeActivity and payload as an
            // Exception.
            default:
                StakeActivity.runOnErrorUi((StakeActivity)this.target, (Exception) this.payload);
                    break;

        }
    }
}
