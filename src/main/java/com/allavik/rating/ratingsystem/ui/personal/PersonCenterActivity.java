/*
 * Shows the account's saved name, school, phone and avatar from HAccountManager when the screen is
 * created, and lets a tap on the avatar open SelectPictureDialog. When the dialog completes, it
 * passes a file to modifyAvatar, which posts the file in a one-entry map to the avatar endpoint.
 * On success, the address in the reply is stored in the account and loaded into the image view.
 * The dialog is created in onCreate and also serves onActivityResult and onDestroy, so it must
 * exist before either runs.
 */
package com.allavik.rating.ratingsystem.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseActivity;
import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.AvatarBean;
import com.allavik.rating.ratingsystem.ui.common.SelectPictureDialog;
import com.allavik.rating.ratingsystem.utils.HAccountManager;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.utils.ToastTools;
import com.allavik.rating.ratingsystem.view.TitleBar;

import java.io.File;
import java.util.TreeMap;

/**
 * 个人中心：shows the saved name, school, phone and avatar. Tapping the avatar picks a new picture,
 * which is uploaded; the address the server answers is saved and shown.
 */
public class PersonCenterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    TitleBar mToolbar;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    private SelectPictureDialog mSelectPictureDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout; before it, every view field is still null.
        ButterKnife.bind(this);

        HAccountManager account = HAccountManager.sharedInstance();
        mTvName.setText(account.getName());
        mTvSchool.setText(account.getSchoolName());
        mTvPhone.setText(account.getPhone());
        // showAvatar does nothing for a null or empty address, so the layout's own image stays
        // until an avatar is known.
        showAvatar(account.getAvatar());

        mSelectPictureDialog = new SelectPictureDialog(this);
        mSelectPictureDialog.setOnCompleteLister(new SelectPictureDialog.OnCompleteLister() {
            @Override
            public void onComplete(boolean compressSuccess, @NonNull File target) {
                modifyAvatar(target);
            }
        });
    }

    private void showAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(mIvAvatar);
        }
    }

    @OnClick(R.id.iv_avatar)
    public void onClick() {
        mSelectPictureDialog.show();
    }

    /**
     * 上传头像
     */
    private void modifyAvatar(File file) {
        TreeMap<String, Object> map = new TreeMap<>();
        // The file is the only entry, under the key "avatar".
        map.put("avatar", file);
        OkGoUtil.postRequestFile(NetworkConfig.MODIFY_AVATAR, this, map, new JsonCallback<AvatarBean>(activity) {
            @Override
            public void onSuccess(AvatarBean bean) {
                // The account copy is updated first, so any later screen reading HAccountManager
                // sees the new address and not the old one.
                String avatar = bean.getData().getAvatar();
                HAccountManager.sharedInstance().setAvatar(avatar);
                showAvatar(avatar);
                ToastTools.showToast(bean.getMsg());
            }

            @Override
            public void onFail(AvatarBean data) {
                // JsonCallback's own failure handling runs before the server's message is shown.
                super.onFail(data);
                ToastTools.showToast(data.getMsg());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the dialog receive the gallery or camera result it started; without it,
        // the picked picture never reaches modifyAvatar.
        mSelectPictureDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The dialog is released while the activity is still whole, before super.onDestroy runs.
        mSelectPictureDialog.destroy();
        super.onDestroy();
    }
}
