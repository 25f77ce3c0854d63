/*
 * The settings screen. Its rows open the password-change, feedback and about-us screens, and its
 * logout row asks for confirmation first. On confirmation it calls
 * AllActivitiesHolder.finishAllAct, then AuthManager.destroy, and then opens WelcomeActivity, in
 * that order.
 */
package com.galtaren.meirang.ui.setting;

import android.view.View;

import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.api.manager.AuthManager;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.ui.WelcomeActivity;
import com.galtaren.meirang.utils.AllActivitiesHolder;
import com.galtaren.meirang.widget.ConfirmDialog;

public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("设置");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.edit,R.id.tv_change_password,R.id.tv_opinion,R.id.tv_about_us})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_password:
                openActivity(ChangePasswordActivity.class);
                break;

            case R.id.tv_opinion:
                openActivity(OpinionFeedbackActivity.class);
                break;

            case R.id.tv_about_us: //关于我们
                openActivity(AboutUsActivity.class);
                break;

            case R.id.edit: //设置退出
            	// The left 取消 button gets a null listener. Only the right 确定 button runs the
            	// logout steps.
            	ConfirmDialog.showDialog(this, "温馨提示", "您确定退出登录吗？", "取消", "确定", null, new ConfirmDialog.OnRightListener() {
					
					@Override
					public void onClick(ConfirmDialog dialog) {
						AllActivitiesHolder.finishAllAct();
						// Any exception from destroying the auth state is printed and swallowed,
						// so the welcome screen still opens.
						try {
							AuthManager.destroy(SettingActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// This is started last, after the finish call, so the welcome screen comes
						// up after the existing screens have been told to finish.
						openActivity(WelcomeActivity.class);
					}
				});
                break;
        }
    }
}
