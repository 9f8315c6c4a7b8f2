package com.evtaza.strangerschat.randomcalling.commonsettings;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.evtaza.strangerschat.randomcalling.R;

/**
 * Preference shown as a SeekBar whose value is stored as an int. The summary shows the current
 * number.
 */
public class ValueBarPrefs extends Preference implements
        SeekBar.OnSeekBarChangeListener {
    public int maxValue;
    public int minValue;
    public int stepSize;
    public int currentValue;
    public SeekBar seekBar;

    public ValueBarPrefs(Context context) {
        this(context, null, 0);
    }

    /**
     * Persists on every call, even when the value is unchanged. Listeners are notified only on a
     * real change, and the summary is always refreshed.
     */
    public void setCurrentValue(int newValue) {

        // Change the current value if it is different.
        if (shouldPersist()) {
            persistInt(newValue);
        }

        if (newValue != currentValue) {
            currentValue = newValue;

            notifyChanged();
        }

        setSummary(String.valueOf(currentValue));
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        // The bar runs from 0 to maxValue, and minValue does not narrow that range.
        seekBar.setMax(maxValue);
        seekBar.setProgress(currentValue);

        // The listener is attached after setProgress, so binding does not report a change back
        // into setCurrentValue.
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public Object onGetDefaultValue(TypedArray ta, int index) {
        // Reads the XML default as an int, falling back to 0.
        return ta.getInt(index, 0);
    }

    @Override
    public void onProgressChanged(SeekBar seek, int newValue, boolean fromTouch) {

        // Only user drags update the value. stepSize must be non-zero because of the integer
        // division, e.g. progress 37 with step 5 gives 35.
        if (fromTouch) {
            // Round down to a multiple of the step size.
            newValue = (newValue / stepSize) * stepSize;

            // Values at or below the minimum are raised to the minimum.
            if (newValue <= minValue) newValue = minValue;

            setCurrentValue(newValue);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onSetInitialValue(boolean restore, Object defaultValue) {

        if (restore) {
            // With nothing stored yet, getPersistedInt returns the current field value instead.
            setCurrentValue(getPersistedInt(currentValue));
        } else {
            // The default arrives as the Integer built by onGetDefaultValue.
            setCurrentValue((Integer) defaultValue);
        }
    }

    public ValueBarPrefs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValueBarPrefs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // This layout must contain R.id.seekbar, since onBindView looks it up there.
        setLayoutResource(R.layout.valuebar_pref);

        // Read parameters from attributes
        maxValue = context.getResources().getInteger(attrs == null ? R.integer.pref_default_int_value : attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android",
                "max",
                R.integer.pref_default_int_value));

        // max comes from the android namespace, while min and stepSize come from the app
        // namespace. Each names an integer resource, and pref_default_int_value is used when the
        // attribute, or the whole attribute set, is absent.
        minValue = context.getResources().getInteger(attrs == null ? R.integer.pref_default_int_value : attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "min",
                R.integer.pref_default_int_value));

        stepSize = context.getResources().getInteger(attrs == null ? R.integer.pref_default_int_value : attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "stepSize",
                R.integer.pref_default_int_value));
    }

}
