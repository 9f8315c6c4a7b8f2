// Stand-in for com.shawnlin.numberpicker.NumberPicker: the framework NumberPicker with its range
// from app:np_min / app:np_max, plus setTypeface.
package com.shawnlin.numberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evtaza.strangerschat.randomcalling.R;

public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        setMaxValue(a.getInt(R.styleable.NumberPicker_np_max, 100));
        setMinValue(a.getInt(R.styleable.NumberPicker_np_min, 1));
        a.recycle();
    }

    // The typeface of the shown value.
    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                ((EditText) getChildAt(i)).setTypeface(typeface);
            }
        }
    }
}
