/*
 * Shows a one-second countdown in place of its own text while disabled, then restores a saved
 * label. startCountDown stores an absolute wall-clock deadline and runs mCalContentRunnable once.
 * The runnable writes the remaining whole seconds and reposts itself every 1000 ms until the
 * deadline passes. When it stops, it puts back mText, re-enables the view and resets the color.
 * Detaching from the window removes the pending runnable so it stops reposting.
 */
package com.allavik.rating.ratingsystem.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.R;

@SuppressLint("AppCompatCustomView")
public class CountDownTextView extends TextView {
    private long dstTime;
    private String mText = "重新发送";
    /**
     * Each tick recomputes from the clock rather than decrementing a counter, so a late post still
     * shows the right number of seconds.
     */
    private Runnable mCalContentRunnable = new Runnable() {
        @Override
        public void run() {
            // The cast binds before the division, so the millisecond difference becomes an int
            // first and is then divided. For example, 5999 ms left gives 5999 / 1000 = 5 and shows
            // "5s".
            int second = (int) (dstTime - System.currentTimeMillis()) / 1000;
            // The tick ends when the clock is past the deadline or when fewer than 1000 ms remain,
            // since integer division then yields 0.
            if (System.currentTimeMillis() > dstTime || second == 0) {
                setText(mText);
                setEnabled(true);
                setTextColor(mDontStartCountColor);
                return;
            }
            setText(second + "s");
            CountDownTextView.this.postDelayed(this, 1000);
        }
    };

    /**
     * Field initializers run after the superclass constructor, so getContext() is already
     * available here.
     */
    private int mDontStartCountColor = ContextCompat.getColor(getContext(), R.color.main);
    private int mStratCountColor = ContextCompat.getColor(getContext(), R.color.mainLight);


    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown(long millisUntilFinished) {
        setEnabled(false);
        //+999是为了让计时计到0，因为会有毫秒浪费
        dstTime = millisUntilFinished + 999;
        mCalContentRunnable.run();
        // The counting color is applied after the first tick has already written the text.
        setTextColor(mStratCountColor);
    }

    /**
     * Storing the text in mText makes it the label restored when a countdown ends.
     */
    public void setTextString(String text) {
        super.setText(text);
        mText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * @return 是否在倒计时
     */
    public boolean isCountDown() {
        // dstTime starts at 0, so this is false before any countdown has started.
        return System.currentTimeMillis() <= dstTime;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mCalContentRunnable);
    }
}
