/*
 * Shared shell for screens that load data: it inflates a frame holding a loading GIF and an error
 * group with a reload button, then puts the subclass layout from getLayoutId inside that frame.
 * loading() shows the indicator and asks the registered ReloadListener to fetch. The subclass ends
 * this with hideLoading(true) to show its content or hideLoading(false) to show the error, whose
 * button calls loading() again.
 */
package com.allavik.rating.ratingsystem.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allavik.rating.ratingsystem.R;

public abstract class BaseLoadingActivity extends BaseActivity {
    @BindView(R.id.group_error)
    Group mGroupError;
    @BindView(R.id.view_loading)
    ImageView mViewLoading;
    /**
     * Not bound by ButterKnife; it is looked up by hand in onCreate.
     */
    FrameLayout mFlShow;
    private ReloadListener mReloadListener;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mFlShow = findViewById(R.id.fl_show);
        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // gives it the frame's default parameters.
        View mActivityView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        mFlShow.addView(mActivityView);
        // Binding after the child is added lets subclass @BindView fields find ids in their own
        // layout as well.
        ButterKnife.bind(this);
        mGroupError.setVisibility(View.GONE);
        mFlShow.setVisibility(View.VISIBLE);
        mViewLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public abstract int getLayoutId();

    public void loading() {
        // The indicator is shown before the listener runs, so a listener that finishes
        // synchronously can still hide it.
        showLoading();
        if (mReloadListener != null) {
            mReloadListener.onReload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void showLoading() {
        mViewLoading.setVisibility(View.VISIBLE);
        mGroupError.setVisibility(View.GONE);
        Glide.with(this)
                .asGif()
                .load(R.drawable.loading)
                .into(mViewLoading);
    }

    public void hideLoading(boolean b) {
        mViewLoading.setVisibility(View.GONE);

        if (b) {
            mFlShow.setVisibility(View.VISIBLE);
            mGroupError.setVisibility(View.GONE);
        } else {
            mFlShow.setVisibility(View.GONE);
            mGroupError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the one-argument form, leaves content and error visibility as they were.
     */
    public void hideLoading() {
        mViewLoading.setVisibility(View.GONE);
    }

    public void setReloadListener(ReloadListener reloadListener) {
        this.mReloadListener = reloadListener;
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        loading();
    }
}
