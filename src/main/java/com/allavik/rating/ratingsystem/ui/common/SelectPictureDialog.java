/*
 * Shows a picture dialog pinned to the bottom of the screen at full width, offering camera,
 * gallery and cancel, and hands the chosen picture to an OnCompleteLister. The constructor
 * inflates the layout and routes its taps to onViewClicked, and show() then widens the window. A
 * camera or gallery tap dismisses the dialog and starts a SelectPictureTool flow on the host
 * activity. The host forwards its activity results through onActivityResult so the tool can carry
 * on with that same activity, and the tool's completion reaches the listener with the file.
 * destroy() hands the same activity to SelectPictureTool.destroy.
 */
package com.allavik.rating.ratingsystem.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.utils.SelectPictureTool;

import java.io.File;

public class SelectPictureDialog {

    /**
     * The host activity. It inflates the view, supplies the window service used for sizing and is
     * the context that every SelectPictureTool call receives.
     */
    private Activity mActivity;
    private AlertDialog mAlertDialog;
    private int mSelectedCount = 1;             // 已经选择的图片

    /**
     * May stay null, so both completion callbacks check it before calling.
     */
    private OnCompleteLister mOnCompleteLister;

    public SelectPictureDialog(Activity activity) {
        init(activity);
    }

    private void init(Activity activity) {
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_picture, null);
        // Routes taps on the three option views to onViewClicked through
        // SelectPictureDialog_ViewBinding.
        ButterKnife.bind(this, view);
        mAlertDialog = new AlertDialog.Builder(activity, R.style.widthMatchScreenDialog)
                .setView(view)
                .create();

        // Set once here, so every later show() opens the dialog at the bottom edge.
        mAlertDialog.getWindow().setGravity(Gravity.BOTTOM);
    }


    public void show() {
        mAlertDialog.show();
        // 设置 dialog 宽度全屏
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        // Sizing runs after show(): the window's attributes are read, given the display's pixel
        // width as their width, and written back.
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        window.setAttributes(layoutParams);
    }

    public OnCompleteLister getOnCompleteLister() {
        return mOnCompleteLister;
    }

    public void setOnCompleteLister(OnCompleteLister onCompleteLister) {
        mOnCompleteLister = onCompleteLister;
    }

    @OnClick({R.id.tv_camera, R.id.tv_gallery, R.id.tv_cancel})
    public void onViewClicked(View view) {

        // Dismisses before the switch, so every one of the three options closes the dialog before
        // any picker starts.
        mAlertDialog.dismiss();

        switch (view.getId()) {
            case R.id.tv_camera:
                camera();
                break;
            case R.id.tv_gallery:
                gallery();
                break;
            case R.id.tv_cancel:
                mAlertDialog.dismiss();
                break;
        }
    }

    private void dismissDialog(){
        if(mAlertDialog != null){
            mAlertDialog.dismiss();
        }
    }

    private void gallery() {
        boolean withCircleCrop = false;
        // Circle crop is turned off here. The tool's completion forwards the file with
        // compressSuccess set to true.
        SelectPictureTool.singleSelectPictureOrCameraWithCircleCropCompress(mActivity, withCircleCrop, new SelectPictureTool.ListenerAdapter<File>() {
            @Override
            public void onComplete(File target) {
                if(mOnCompleteLister != null)
                    mOnCompleteLister.onComplete(true, target);
            }
        });
    }

    private void camera() {
        // The square-crop variant, with both flags set to true. As in gallery(), completion
        // reports true along with the file.
        SelectPictureTool.singleSelectPictureOrCameraWithSquareCropCompress(mActivity, true, new SelectPictureTool.ListenerAdapter<File>() {
            @Override
            public void onComplete(File target) {
                if(mOnCompleteLister != null)
                    mOnCompleteLister.onComplete(true, target);
            }
        }, true);
    }



    /**
     * Picker results arrive at the host activity, so the host forwards its own onActivityResult
     * calls here for SelectPictureTool to handle with mActivity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SelectPictureTool.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    public void destroy() {
        SelectPictureTool.destroy(mActivity);
    }

    /**
     * Callers implement this through setOnCompleteLister. In this class every call passes true
     * together with the picked file.
     */
    public interface OnCompleteLister {
        /**
         * 选择完成并且压缩成功回调
         * @param compressSuccess 压缩是否成功
         */
        void onComplete(boolean compressSuccess, @NonNull File target);
    }
}
