/*
 * Gives every screen a shared scaffold. onCreate builds a vertical LinearLayout holding a hidden
 * title bar above the subclass layout, binds views, takes the shared HttpCent, then calls initView
 * and initData in that order. The class is itself the DataCallBack and pull-to-refresh listener,
 * with empty defaults a subclass overrides, so a screen can pass this to its requests. Screens are
 * tracked in AllActivitiesHolder from onCreate to onDestroy. Small helpers open screens, show
 * toasts, read inputs, dial and request permissions.
 */
package com.galtaren.meirang.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galtaren.meirang.R;
import com.galtaren.meirang.api.HttpCent;
import com.galtaren.meirang.api.myinterface.DataCallBack;
import com.galtaren.meirang.utils.AllActivitiesHolder;

import org.greenrobot.eventbus.EventBus;

import rebus.permissionutils.PermissionEnum;

/**
 * Base of every screen: a title bar (shown by onSimpleActionBar) above the layout of getLayout(),
 * ButterKnife binding, then initView() and initData(). Request errors are toasted.
 */
public abstract class BaseActivity extends AppCompatActivity implements DataCallBack, PullToRefreshBase.OnRefreshListener2 {
    protected HttpCent httpCent;
    private View actionBar;

    protected abstract int getLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AllActivitiesHolder.addAct(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // attachToRoot is false so the bar itself is returned, and addView then places it first,
        // above the content.
        actionBar = getLayoutInflater().inflate(R.layout.layout_simple_action_bar, root, false);
        actionBar.setVisibility(View.GONE);
        root.addView(actionBar);
        // Inflated straight into root, so the layout params of getLayout()'s top view apply inside
        // the vertical LinearLayout.
        getLayoutInflater().inflate(getLayout(), root, true);
        setContentView(root);
        // Binding must follow setContentView, since ButterKnife looks the bound views up in the
        // content just set.
        ButterKnife.bind(this);
        // Set before initView and initData so both can already send requests.
        httpCent = HttpCent.getInstance(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests started from now on show their progress on this screen.
        HttpCent.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        AllActivitiesHolder.removeAct(this);
        // Screens that register with EventBus and don't unregister themselves are let go here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Until this is called the bar stays GONE, so the setSimpleActionBar forms change texts that
     * are not yet visible.
     */
    public void onSimpleActionBar() {
        actionBar.setVisibility(View.VISIBLE);
        actionBar.findViewById(R.id.simple_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
    }

    public void setSimpleActionBar(String title) {
        ((TextView) actionBar.findViewById(R.id.simple_title)).setText(title);
    }

    /**
     * The right-hand view is made visible only here; the one-argument form leaves it as the layout
     * defines it.
     */
    public void setSimpleActionBar(String title, String rightText, View.OnClickListener rightClick) {
        setSimpleActionBar(title);
        TextView right = (TextView) actionBar.findViewById(R.id.simple_right);
        right.setText(rightText);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(rightClick);
    }

    /**
     * Subclasses can override this to change what the title bar's back button does, since the
     * click listener calls it.
     */
    public void doBack() {
        finish();
    }

    public void openActivity(Class<?> pClass) {
        startActivity(new Intent(this, pClass));
    }

    public void openActivity(Class<?> pClass, Bundle bundle) {
        startActivity(new Intent(this, pClass).putExtras(bundle));
    }

    /**
     * The target screen must read the Parcelable with the same extra key used here.
     */
    public void openActivity(Class<?> pClass, Parcelable data) {
        startActivity(new Intent(this, pClass).putExtra("", data));
    }

    /**
     * The string goes under the key "data", which the opened screen must use to read it.
     */
    public void openActivity(Class<?> pClass, String data) {
        startActivity(new Intent(this, pClass).putExtra("data", data));
    }

    public void mToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public String getStr(EditText editText) {
        return editText.getText().toString().trim();
    }

    public boolean isNull(String str) {
        return TextUtils.isEmpty(str);
    }

    public void callDial(String phone) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Both permissions are asked for in one request with request code 1, so the answer reaches
     * onRequestPermissionsResult with that code.
     */
    public void chekPermission(PermissionEnum first, PermissionEnum second) {
        ActivityCompat.requestPermissions(this, new String[]{first.toString(), second.toString()}, 1);
    }

    @Override
    public void dataBack(Object result, int order) {
    }

    @Override
    public void errorBack(String error, int order) {
        // Default for every failed request: the error text is shown as a toast; a subclass
        // overrides this to react otherwise.
        mToast(error);
    }

    @Override
    public void finishBack() {
    }

    @Override
    public void solve(String result) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }
}
