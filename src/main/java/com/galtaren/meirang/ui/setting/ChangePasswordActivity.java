/*
 * Changes the logged-in user's password. Three fields are checked locally in a fixed order, and
 * the first failing check shows its own toast. When all checks pass, the request goes out with the
 * stored user's phone and order 1, and the reply shows a toast and closes the screen.
 */
package com.galtaren.meirang.ui.setting;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.api.manager.AuthManager;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.auth.UserBean;
import com.galtaren.meirang.utils.MyUtils;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.tv_old)
    EditText tvOld;
    @BindView(R.id.tv_new)
    EditText tvNew;
    @BindView(R.id.tv_confirm)
    EditText tvConfirm;

    private UserBean user;

    @Override
    protected int getLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("修改密码");
    }

    @Override
    public void initData() {
        // The user is read once here, so it must be logged in before the button is pressed,
        // because its phone is sent with the request.
        user= AuthManager.geteAuth(this).getUser();
    }

    @OnClick(R.id.login)
    public void onViewClicked() {
        MyUtils.hideSoftInput(this);
        // Each branch stops at its toast. For example, new "abc12" (5 characters) gets the length
        // message even when the confirm field matches.
        if (TextUtils.isEmpty(getStr(tvOld))){
            mToast("请输入原密码");
        }else if (TextUtils.isEmpty(getStr(tvNew))||getStr(tvNew).length()<6){
            mToast("密码长度至少为6位");
        }else if (!getStr(tvNew).equals(getStr(tvConfirm))){
            mToast("两次输入密码不一致");
        }else {
            // The confirm text is sent as the new password, which is equal to the new field after
            // the check above.
            httpCent.updatePassword(user.getPhone(),getStr(tvOld),getStr(tvConfirm),this,1);
        }
    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order){
            case 1:
                mToast("修改成功");
                finish();
                break;
        }
        super.dataBack(data, order);
    }
}
