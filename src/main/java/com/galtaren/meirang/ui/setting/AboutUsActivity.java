/*
 * Shows the about screen: the version text is fixed in code, while the service phone comes from
 * the server. initData requests the about info with order 1, and dataBack parses the reply into
 * bean and puts the phone on the comment row. Click handling reads that same bean, so tapping the
 * phone row dials only after the reply has arrived. The agreement row opens AgreementActivity.
 */
package com.galtaren.meirang.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.UsBean;
import com.galtaren.meirang.ui.user.AgreementActivity;
import com.galtaren.meirang.widget.MyItemTextView;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.version_name)
    TextView versionName;
    @BindView(R.id.tv_version)
    MyItemTextView tvVersion;
    @BindView(R.id.tv_comment)
    MyItemTextView tvComment;

    UsBean bean;

    @Override
    protected int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("关于我们");
    }

    @Override
    public void initData() {
        versionName.setText("美壤优品v1.0.8");
        tvVersion.setMsg("v1.0.8");
        // Order 1 is echoed back to dataBack, which picks its parsing branch from it.
        httpCent.getAboutUs(this,1);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order){
            case 1:
                // bean stays null until this parse yields an object, and the click handler checks
                // for that, so an early tap on the phone row does nothing.
                bean=JSONObject.parseObject((String) data, UsBean.class);
                if (bean!=null){
                    tvComment.setMsg(bean.getSERVER_PHONE());
                }
                break;
        }
    }

    @OnClick({R.id.tv_comment, R.id.tv_xie,R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                if (bean!=null){
                    callDial(bean.getSERVER_PHONE());
                }
                break;
            case R.id.tv_xie:
                openActivity(AgreementActivity.class);
                break;

        }
    }
}
