package com.tellatia.tlbhajans.ayyappabhajans.widgets;

/**
 * Seek slider contract: HomeActivity implements the listener to seek the player to a position.
 */
public class Slider {

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }
}
