/*
 * Registration screen. The user asks for an SMS code, and reply 1 stores the returned code and
 * starts the countdown on the get-code view. The register button checks the inputs before calling
 * onRegister tagged 2. Reply 2 shows a toast and closes the screen, and the login link also just
 * closes it.
 */
package com.galtaren.meirang.ui.user;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.utils.MyUtils;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_get_code)
    TextView tvGetCode;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.edt_again_pwd)
    EditText edtAgainPwd;
    @BindView(R.id.edt_join_code)
    EditText edtJoinCode;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Null until reply 1 arrives, so registering before then fails the code comparison.
     */
    String code;
    private CountDownTimer timer;

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        timer = MyUtils.getTimeCount(tvGetCode);
    }

    @OnClick({R.id.edt_get_code, R.id.btn_register, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edt_get_code:
                // The phone is checked only for emptiness before the SMS request.
                if (TextUtils.isEmpty(getStr(edtPhone))) {
                    mToast("手机号码不能为空！");
                    return;
                }
                httpCent.sendSms(getStr(edtPhone), this, 1);
                break;
            case R.id.btn_register:
                MyUtils.hideSoftInput(this);
                if (TextUtils.isEmpty(getStr(edtPhone))) {
                    mToast("请输入正确的手机号");
                    return;
                }
                if (!getStr(edtCode).equals(code)) {
                    mToast("请输入正确的验证码");
                    return;
                }
                // At least 6 characters: a 5-character password is refused and a 6-character one
                // passes.
                if (TextUtils.isEmpty(getStr(edtPwd)) || getStr(edtPwd).length() < 6) {
                    mToast("密码长度至少为6位");
                    return;
                }
                if (!getStr(edtPwd).equals(getStr(edtAgainPwd))) {
                    mToast("两次输入密码不一致");
                    return;
                }

                // The invitation field is sent as it is, with no check, so an empty one is passed
                // along too.
                httpCent.onRegister(getStr(edtPhone), getStr(edtPwd), getStr(edtJoinCode), this, 2);
                break;
            case R.id.tv_login:
                // Closing returns to whichever screen opened this one, such as LoginActivity.
                finish();
                break;
        }
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                code = (String) data;
                // The countdown starts only on a successful SMS reply, not on the tap.
                timer.start();
                break;
            case 2:
                mToast("注册成功！");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A running countdown would go on ticking on the closed screen.
        timer.cancel();
        super.onDestroy();
    }
}
