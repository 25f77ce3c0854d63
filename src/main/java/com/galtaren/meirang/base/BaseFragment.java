/*
 * Gives fragments a view that survives being torn down and rebuilt. onCreateView inflates and
 * binds only on its first call and later returns the same root, so initView and its setup run once
 * per fragment instance. Like BaseActivity, it acts as its own DataCallBack and pull-to-refresh
 * listener with empty defaults, and it unregisters from EventBus on destroy.
 */
package com.galtaren.meirang.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.galtaren.meirang.api.HttpCent;
import com.galtaren.meirang.api.myinterface.DataCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every fragment: inflates getLayout() once, binds it with ButterKnife and calls
 * initView(root) once; a view recreated by a pager reuses that root. Request errors are toasted.
 */
public abstract class BaseFragment extends Fragment implements DataCallBack, PullToRefreshBase.OnRefreshListener2 {
    protected HttpCent httpCent;
    private View rootView;

    public abstract int getLayout();

    public abstract void initView(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the old root may still sit in its previous container; it is detached
        // first because a view that has a parent can't be added to a new one.
        if (rootView == null) {
            // attachToRoot is false because the FragmentManager attaches the returned view to the
            // container itself.
            rootView = inflater.inflate(getLayout(), container, false);
            ButterKnife.bind(this, rootView);
            // Taken from the hosting activity once, on the first call only.
            httpCent = HttpCent.getInstance(getActivity());
            initView(rootView);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Fragments that register with EventBus and don't unregister themselves are let go here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void openActivity(Class<?> pClass) {
        startActivity(new Intent(getActivity(), pClass));
    }

    public void openActivity(Class<?> pClass, Bundle bundle) {
        startActivity(new Intent(getActivity(), pClass).putExtras(bundle));
    }

    public void openActivity(Class<?> pClass, Parcelable data) {
        startActivity(new Intent(getActivity(), pClass).putExtra("", data));
    }

    @Override
    public void dataBack(Object result, int order) {
    }

    @Override
    public void errorBack(String error, int order) {
        // A reply can arrive after the fragment has left its activity; getActivity() is then null
        // and the toast is skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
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
