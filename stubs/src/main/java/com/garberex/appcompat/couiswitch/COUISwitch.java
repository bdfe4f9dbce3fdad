// Stand-in for the UI toolkit's COUISwitch: an on/off switch (SwitchCompat).
package com.garberex.appcompat.couiswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.SoundEffectConstants;

import androidx.appcompat.widget.SwitchCompat;

public class COUISwitch extends SwitchCompat {
    public COUISwitch(Context context) {
        super(context);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether toggling plays the click sound. */
    public void setShouldPlaySound(boolean play) {
        setSoundEffectsEnabled(play);
    }

    /** Whether toggling gives haptic feedback. */
    public void setTactileFeedbackEnabled(boolean enabled) {
        setHapticFeedbackEnabled(enabled);
    }

    /** fromUser: the change answers a tap, so the click sound and haptic feedback play. */
    public void setChecked(boolean checked, boolean fromUser) {
        setChecked(checked);
        if (fromUser) {
            playSoundEffect(SoundEffectConstants.CLICK);
            performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
    }
}
