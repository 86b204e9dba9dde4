/*
 * Plays a click sound through one shared MediaPlayer, created on first use; with enabled set to
 * false, click does nothing.
 */
package space.torbevik.wallet.Torbevik;

import android.content.Context;
import android.media.MediaPlayer;

class SFX {

    static MediaPlayer clicker = null;

    static final boolean enabled = false;

    public static void click(Context context) {

        if (enabled) {
            if (clicker == null)
                clicker = MediaPlayer.create(context, R.raw.click);
            // Rewinding lets each call replay the sound from the start.
            clicker.seekTo(0);
            clicker.start();
        }
    }
}
