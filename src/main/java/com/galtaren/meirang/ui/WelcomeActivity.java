/*
 * Routes the user at launch: with no stored auth from AuthManager it opens login, otherwise
 * MainActivity. It finishes itself either way, so back never returns here.
 */
package com.galtaren.meirang.ui;

import com.galtaren.meirang.R;
import com.galtaren.meirang.api.manager.AuthManager;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.ui.user.LoginActivity;

public class WelcomeActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        if (AuthManager.geteAuth(this) == null) {
            openActivity(LoginActivity.class);
            finish();
        } else {
            openActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void initData() {

    }
}
