/*
 * Scans a QR code to find a class account, looks up that class on the server, then opens
 * ScoreActivity for it. Each onStart asks for camera permission, and startScan runs only once it
 * is granted. A scan result becomes userAccount, either from a bare number or from the text after
 * "userid=" in a recognised link. getClassInfo reads that field and posts it. Failed lookups
 * restart spotting so the user can scan again, while unparseable codes close the screen.
 */
package com.allavik.rating.ratingsystem.ui.score;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseActivity;
import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.ClassInfoBean;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.utils.StatusBarUtil;
import com.allavik.rating.ratingsystem.utils.ToastTools;
import com.allavik.rating.ratingsystem.utils.ToastUtil;
import com.joker.annotation.PermissionsDenied;
import com.joker.annotation.PermissionsGranted;
import com.joker.api.Permissions4M;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;

import java.util.TreeMap;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate{

    @BindView(R.id.view_stub)
    ViewStub mViewStub;
    @BindView(R.id.tv_prompt)
    TextView mTvPrompt;
    ZXingView mZxingview;
    /**
     * Must stay a constant-initialised final so the permission annotations below can use it; its
     * value 0 is what the proxy switches on.
     */
    private final int CAMERA_CODE = 0;
    /**
     * Written only by onScanQRCodeSuccess and read by getClassInfo, so a lookup always uses the
     * most recent scan; it is 0 until a scan parses.
     */
    private int userAccount;//用户账号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        StatusBarUtil.transparencyBar(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, so the camera that onStop
        // halted is restarted through startScan after the grant.
        Permissions4M.get(this).requestPermissions(Manifest.permission.CAMERA)
                .requestCodes(CAMERA_CODE)//matches @PermissionsGranted / @PermissionsDenied below
                .requestPageType(1)
                .request();
    }

    /**
     * The camera view exists only after the stub is inflated, so the lookup must follow inflate().
     * Until then mZxingview stays null. The stub inflates once; each later start finds the view
     * there and starts its camera again.
     */
    @PermissionsGranted(CAMERA_CODE)
    public void startScan() {
        if (mZxingview == null) {
            mViewStub.inflate();
        }
        // The prompt is shown only together with a running camera, not before permission is
        // granted.
        mTvPrompt.setVisibility(View.VISIBLE);
        mZxingview = findViewById(R.id.zxingview);
        mZxingview.setDelegate(this);
        mZxingview.startCamera();
        mZxingview.startSpotAndShowRect();
    }
    @PermissionsDenied(CAMERA_CODE)
    public void permissionDenied() {
        ToastUtil.showToast("请允许应用获取相机权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to Permissions4M, which through the proxy turns code 0 into startScan
        // or permissionDenied.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        // Null when permission was never granted, because the stub was never inflated.
        if (mZxingview!=null) {
            mZxingview.stopCamera();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mZxingview!=null) {
            mZxingview.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Example: "12345" sets userAccount to 12345 and starts the lookup, while "abc" shows a toast
     * and finishes the activity.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result restarts spotting and keeps the screen open, unlike a non-numeric one.
        if (TextUtils.isEmpty(result)){
            ToastUtil.showToast("该二维码不能被识别");
            mZxingview.startSpot();
            return;
        }
        // Any text not starting with either link prefix must be a plain account number.
        if (!result.startsWith("http://www.school-rating.example/resources/app/index.html?userid=")
                && !result.startsWith("www.school-rating.example/resources/app.apk?userid=")){
            try {
                userAccount= Integer.parseInt(result);
            }catch (NumberFormatException e ){
                e.printStackTrace();
                ToastTools.showToast("您扫描或输入的账号不存在，请重新输入");
                finish();
                return;
            }
        }else {
            // Splits on the first and any later "userid=". For "...?userid=1024" this gives
            // ["...?", "1024"], and only element 1 is parsed; nothing after it gives "".
            String[] resultStr = result.split("userid=", -1);
            try {
                // The prefix check guarantees "userid=" is present, so index 1 exists; trailing
                // text such as "1024&x" fails parsing and closes the screen.
                userAccount = Integer.parseInt(resultStr[1]);
            }catch (NumberFormatException e ){
                e.printStackTrace();
                ToastTools.showToast("请扫描正确的班级二维码");
                finish();
                return;
            }
        }
        getClassInfo();
    }

    /**
     * Posts the account as the only parameter and decides from the reply whether to open the
     * scoring screen or let the user scan again.
     */
    private void getClassInfo() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("account",String.valueOf(userAccount));
        OkGoUtil.postRequest(NetworkConfig.CLASS_INFO,params,new JsonCallback<ClassInfoBean>(){
            @Override
            public void onSuccess(ClassInfoBean bean) {
                ClassInfoBean.DataBeanX.DataBean dataBean = bean.getData().getData();
                // When the inner data is missing, the method returns without a toast and without
                // restarting spotting.
                if (dataBean==null){
                    return;
                }
                // The class data travels to ScoreActivity in the intent, and finishing removes the
                // scanner from the back stack.
                startActivity(ScoreActivity.newIntent(activity,dataBean));
                finish();
            }

            @Override
            public void onFail(ClassInfoBean bean) {
                super.onFail(bean);
                ToastUtil.showToast(bean.getMsg());
                // Spotting restarts so another code can be scanned after the server rejects this
                // one.
                mZxingview.startSpot();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mZxingview.startSpot();
            }
        });
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera failure is only logged, so the user gets no message.
        Logger.e("onScanQRCodeOpenCameraError");
    }
}
