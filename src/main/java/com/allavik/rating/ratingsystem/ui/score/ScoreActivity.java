/*
 * Shows the class that the scan picked and sends one rating for it. newIntent stores the class
 * data as an extra, and onCreate reads it back and fills the school and class labels. Both the
 * confirm button and the reload listener call score. score posts the class ids together with the
 * weight entry and the checked radio button's label. On success the form is swapped for the
 * success layout.
 */
package com.allavik.rating.ratingsystem.ui.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allavik.rating.ratingsystem.R;
import com.allavik.rating.ratingsystem.base.BaseLoadingActivity;
import com.allavik.rating.ratingsystem.base.ReloadListener;
import com.allavik.rating.ratingsystem.callback.JsonCallback;
import com.allavik.rating.ratingsystem.callback.NetworkConfig;
import com.allavik.rating.ratingsystem.model.BaseBean;
import com.allavik.rating.ratingsystem.model.ClassInfoBean;
import com.allavik.rating.ratingsystem.utils.DecimalValueFilter;
import com.allavik.rating.ratingsystem.utils.OkGoUtil;
import com.allavik.rating.ratingsystem.utils.ToastUtil;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.TreeMap;

public class ScoreActivity extends BaseLoadingActivity {

    @BindView(R.id.cl_score_success)
    ConstraintLayout mClScoreSuccess;
    @BindView(R.id.ll_score)
    LinearLayout mLlScore;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_class)
    TextView mTvClass;
    @BindView(R.id.rg)
    RadioGroup mRg;
    @BindView(R.id.et_weight)
    EditText mEtWeight;

    private static final String DATA = "data";
    /**
     * Set once in onCreate from the intent extra and read by setData and score; every path assumes
     * it is non-null.
     */
    private ClassInfoBean.DataBeanX.DataBean mData;

    public static Intent newIntent(Context packageContext, ClassInfoBean.DataBeanX.DataBean dataBean) {
        Intent intent = new Intent(packageContext, ScoreActivity.class);
        // Stored as a Serializable extra, matching the getSerializableExtra cast in onCreate.
        intent.putExtra(DATA, dataBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData = (ClassInfoBean.DataBeanX.DataBean) getIntent().getSerializableExtra(DATA);
        // The views must already be bound once super.onCreate returns, because this class never
        // sets a layout or binds views itself.
        mEtWeight.setFilters(new InputFilter[]{new DecimalValueFilter(1)});
        setData();
        // A reload repeats the whole submission with the form's current values.
        setReloadListener(new ReloadListener() {
            @Override
            public void onReload() {
                score();
            }
        });
    }

    private void setData() {
        mTvSchool.setText(mData.getSchool_name());
        mTvClass.setText(mData.getClassname());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score;
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        score();
    }

    private void score() {
        String weightStr = mEtWeight.getText().toString().trim();
        // An empty field counts as "0". Example: "2.5" parses to 2.5f and is sent as "2.5", while
        // empty input is sent as "0.0".
        Float weight = Float.valueOf(TextUtils.isEmpty(weightStr) ? "0" : weightStr);
        RadioButton rb = findViewById(mRg.getCheckedRadioButtonId());
        // The score is the text label of whichever radio button is checked, not an index.
        String score = rb.getText().toString();

        // Keys come out in sorted order because this is a TreeMap.
        TreeMap params = new TreeMap<>();
        params.put("school_id", mData.getSchool_id());
        params.put("grade_id", mData.getGrad_id());
        params.put("class_id", mData.getId());
        params.put("weight", weight + "");
        params.put("score", score);
        OkGoUtil.postRequest(NetworkConfig.SCORE, params, new JsonCallback<BaseBean>() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                showLoading();
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // Only success swaps the form for the confirmation layout, so a failure or an
                // error leaves the form as it is for another try.
                hideLoading(true);
                mLlScore.setVisibility(View.GONE);
                mClScoreSuccess.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(BaseBean bean) {
                super.onFail(bean);
                ToastUtil.showToast(bean.getMsg());
            }

            @Override
            public void onError(Response<String> response) {
                // hideLoading(false) runs on network errors, while success passes true.
                hideLoading(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish calls hideLoading with no argument after the outcome-specific callback.
                hideLoading();
            }
        });
    }
}
