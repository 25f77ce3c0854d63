/*
 * Login screen offering phone-and-password login, QQ or WeChat sign-in through ShareSDK, and links
 * to registration, password reset and the user agreement. Password login sends onLogin tagged 1. A
 * third-party sign-in calls showUser, and onComplete takes the platform token and sends
 * loginByToken tagged 2. Both replies land in dataBack, which parses an Auth, caches it, asks
 * HttpCent for the user and then moves on to MainActivity. The type field carries the chosen
 * platform from the click to the token request.
 */
package com.galtaren.meirang.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.R;
import com.galtaren.meirang.api.HttpCent;
import com.galtaren.meirang.api.manager.AuthManager;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.auth.Auth;
import com.galtaren.meirang.ui.MainActivity;
import com.galtaren.meirang.utils.MyUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginActivity extends BaseActivity implements PlatformActionListener {
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_pwd)
    EditText edtPwd;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    /**
     * Set in onComplete from the platform's stored token and read in the posted runnable.
     */
    private String token;
    /**
     * 1 for QQ and 2 for WeChat, assigned before authorize and sent with the token; it keeps its
     * last value between attempts.
     */
    private int type=0;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget, R.id.qq, R.id.wx, R.id.xie_yi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qq:
                type = 1;
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.SSOSetting(true);
                authorize(qq);
                break;
            case R.id.wx:
                type = 2;
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.SSOSetting(true);
                // With no WeChat client installed, the sign-in is abandoned; QQ has no such check
                // here.
                if (!wechat.isClientValid()){
                    mToast("未安装微信，请先安装微信");
                    return;
                }
                authorize(wechat);
                break;
            case R.id.btn_login:
                MyUtils.hideSoftInput(this);
                if (TextUtils.isEmpty(getStr(edtPhone))) {
                    mToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(getStr(edtPwd))) {
                    mToast("请输入密码");
                    return;
                }
                // The phone and password are checked only for emptiness before sending.
                httpCent.onLogin(getStr(edtPhone), getStr(edtPwd), this, 1);
                break;
            case R.id.tv_register:
                openActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget:
                openActivity(ForgetActivity.class);
                break;
            case R.id.xie_yi:
                openActivity(AgreementActivity.class);
                break;
        }
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
            // Password login (1) and token login (2) both reply with auth JSON, so they share this
            // path.
            case 2:
                Auth auth = JSONObject.parseObject((String) data, Auth.class);
                AuthManager.cacheAuth(this, auth);
                HttpCent.getUser();
                MyUtils.log(this, (String) data);
                // After 300 ms, on the main thread, MainActivity opens and this screen finishes.
                Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                openActivity(MainActivity.class);
                                finish();
                            }
                        });
                break;
        }
    }

    @Override
    public void errorBack(String error, int order) {
        super.errorBack(error, order);
    }

    /**
     * A null platform is ignored; otherwise this activity becomes its listener so that onComplete,
     * onError and onCancel receive the result of showUser.
     */
    private void authorize(Platform plat) {
        if (plat != null) {
            plat.setPlatformActionListener(this);
            // true不使用SSO授权，false使用SSO授权
            plat.SSOSetting(false);
            plat.showUser(null);
        }
    }

    /**
     * Any other action code falls through and nothing is done.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // ACTION_USER_INFOR is the result of the showUser request
        if (action == Platform.ACTION_USER_INFOR) {
            PlatformDb platformDb = platform.getDb();
            token = platformDb.getToken();
            // The request is posted to the UI thread because this callback's thread is not assumed
            // to be the main one; token and type are read when the runnable runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    httpCent.loginByToken(token,type,LoginActivity.this,2);
                }
            });
        }
    }

    /**
     * Errors and cancellations leave the screen as it is, with no message.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
