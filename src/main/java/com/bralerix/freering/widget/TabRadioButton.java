package com.bralerix.freering.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A bottom tab: a radio button that a tap checks, standing alone outside a RadioGroup, so the
 * activity unchecks the other tabs itself.
 */
public class TabRadioButton extends RadioButton {

    public TabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
