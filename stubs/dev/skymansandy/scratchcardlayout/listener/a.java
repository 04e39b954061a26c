// Stand-in for the ScratchCardLayout library (not served here): its ScratchListener under the compiled name the app uses (a = started, b = complete, c = progress).
package dev.skymansandy.scratchcardlayout.listener;

import dev.skymansandy.scratchcardlayout.ui.ScratchCardLayout;

public interface a {

    /** onScratchStarted: the first touch on a fresh card. */
    void a();

    /** onScratchComplete: the card is revealed. */
    void b();

    /** onScratchProgress: the share of the cover scratched away, in percent. */
    void c(ScratchCardLayout layout, int percent);
}
