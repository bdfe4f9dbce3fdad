package com.oplus.weathereffect;

/**
 * Whether a foldable phone is folded; the effects size their sprites for the folded screen unless
 * it is unfolded.
 */
public enum PhoneFoldState {
    FOLDED,
    UNFOLD
}
