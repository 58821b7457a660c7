/*
 * Stand-in for NumberPickerView (cn.carbswang.android:NumberPickerView), which the registry does
 * not serve: a wheel of strings over the framework's android.widget.NumberPicker. The value is
 * the 0-based index of the shown string. Written from its callers.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Reads no attributes of its own from a layout.
 */
public class NumberPickerView extends NumberPicker {

    /**
     * Told about every change of value, also while the wheel is still turning.
     */
    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    private OnValueChangeListenerInScrolling mInScrollingListener;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows these strings, indexes 0..length-1. The current index stays where it was when it is
     * still in range, otherwise it moves to the last one. null or empty leaves one empty row
     * (value 0, no displayed values).
     */
    public void refreshByNewDisplayedValues(String[] display) {
        // The framework checks the displayed values against the range, so they are cleared
        // before the range changes and set after it.
        setDisplayedValues(null);
        setMinValue(0);
        if (display == null || display.length == 0) {
            setMaxValue(0);
            return;
        }
        setMaxValue(display.length - 1);
        setDisplayedValues(display);
    }

    public void setOnValueChangeListenerInScrolling(final OnValueChangeListenerInScrolling listener) {
        mInScrollingListener = listener;
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChangeInScrolling(NumberPickerView.this, oldVal, newVal);
            }
        });
    }

    /**
     * Turns the wheel to newVal (clamped to the range) as a user's scroll would: the value changes
     * and the in-scrolling listener is told (old, new) when it differs. setValue tells no one.
     */
    public void scrollToValue(int newVal) {
        int oldVal = getValue();
        setValue(newVal);
        if (getValue() != oldVal && mInScrollingListener != null) {
            mInScrollingListener.onValueChangeInScrolling(this, oldVal, getValue());
        }
    }
}
