/*
 * Shows a list of culture entries, posts a total item count over EventBus, and checks a remote
 * version number to offer an APK download. initView sends two requests through the shared httpCent
 * with orders 1 and 2, and dataBack tells the replies apart by that order. getVersion instead
 * passes its own callback, and a version code above 8 opens a dialog whose sure button leads to
 * dialogSure. dialogSure picks a download folder from three options and starts the download with a
 * horizontal progress dialog.
 */
package com.galtaren.meirang.ui.fragment.home;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;
import com.galtaren.meirang.R;
import com.galtaren.meirang.api.HttpCent;
import com.galtaren.meirang.api.myinterface.DataCallBack;
import com.galtaren.meirang.base.BaseFragment;
import com.galtaren.meirang.bean.UsBean;
import com.galtaren.meirang.bean.home.CultureBean;
import com.galtaren.meirang.bean.order.OrderBean;
import com.galtaren.meirang.event.CountEventBus;
import com.galtaren.meirang.ui.adapter.HomePicAdapter;
import com.galtaren.meirang.utils.HProgressDialogUtils;
import com.galtaren.meirang.utils.StatusBarCompat;
import com.galtaren.meirang.utils.UpdateAppHttpUtil;
import com.galtaren.meirang.widget.CommonDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 企业文化
 */

public class EnterpriseCultureFragment extends BaseFragment implements CommonDialog.DialogClickListener {
    @BindView(R.id.lv_home)
    ListView lvHome;
    /**
     * Built once in initView and reused by every show call; show assumes it already exists.
     */
    private CommonDialog versionDialog;

    @Override
    public int getLayout() {
        return R.layout.fragment_enterprise_culture;
    }

    @Override
    public void initView(View view) {
        StatusBarCompat.compat(getActivity());
        // The numbers 1 and 2 are the keys dataBack switches on, so changing one needs the
        // matching case there.
        httpCent.onCulture(this, 1);
        httpCent.shopList(this, 2);
        // Must be created before getVersion, because that reply may call show, which uses this
        // dialog.
        versionDialog = new CommonDialog(getActivity());
        getVersion();
    }


    @Override
    public void dataBack(Object result, int order) {
        super.dataBack(result, order);
        switch (order) {
            case 1:
                // The reply is cast to String and parsed as a JSON array; a new adapter is set on
                // each reply, so it replaces the earlier rows.
                List<CultureBean> list = JSONObject.parseArray((String) result, CultureBean.class);
                HomePicAdapter adapter = new HomePicAdapter(list, getActivity());
                lvHome.setAdapter(adapter);
                break;
            case 2:
                List<OrderBean> lists = JSONObject.parseArray((String) result, OrderBean.class);
                // Sums getNum over all entries, e.g. nums 2 and 3 post a count of 5; an empty list
                // posts 0.
                int count = 0;
                for (OrderBean orderBean : lists) {
                    count += orderBean.getNum();
                }
                EventBus.getDefault().post(new CountEventBus(count));
                break;
        }
    }


    private void getVersion() {
        // The reply goes to this anonymous callback, not to the fragment's dataBack, so its order
        // 1 cannot clash with the culture case 1 there.
        HttpCent.getInstance(getActivity()).getAboutUs(new DataCallBack() {
            @Override
            public void dataBack(Object result, int order) {
                UsBean bean = JSONObject.parseObject((String) result, UsBean.class);
                // Only a code greater than 8 opens the dialog; 8 or less, or a failed request
                // (errorBack is empty), shows nothing.
                if (bean.getANDROID_VERSION_CODE() > 8) {
                    show(bean);
                }
            }

            @Override
            public void errorBack(String error, int order) {

            }

            @Override
            public void finishBack() {

            }

            @Override
            public void solve(String result) {

            }

        }, 1);
    }

    /**
     * Order 1 set here comes back as currentOrder in dialogSure, which is the only order that
     * starts a download.
     */
    private void show(UsBean bean) {
        versionDialog.setDialogClickListener(this);
        versionDialog.setUrl("http://downloads.example/android/app-release.apk");
        versionDialog.setOrder(1);
        versionDialog.setAlert("有新版本须更新");
        // A value of 1 hides the cancel choice; any other value keeps it.
        versionDialog.setCancelButtonEnable(bean.getANDROID_COMPULSORY_RENEWAL()==1?false:true);
        // Back press and outside taps cannot close the dialog, so the user has to pick one of its
        // buttons.
        versionDialog.setCancelable(false);
        versionDialog.setCanceledOnTouchOutside(false);
        versionDialog.show();
    }


    @Override
    public void dialogCancel() {

    }

    @Override
    public void dialogSure(int currentOrder, String url) {
        // Orders other than 1 do nothing.
        switch (currentOrder) {
            case 1:
                UpdateAppBean updateAppBean = new UpdateAppBean();
                //设置 apk 的下载地址
                updateAppBean.setApkFileUrl(url);

                // Starts empty and takes the first folder that works: external cache, then public
                // downloads, else internal cache.
                String path = "";
                // External storage is used when it is mounted or is built-in, not removable.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                        || !Environment.isExternalStorageRemovable()) {
                    // If getExternalCacheDir fails, the exception is only printed and path stays
                    // empty, so the public downloads folder is used next.
                    try {
                        path = getActivity().getExternalCacheDir().getAbsolutePath();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    if (TextUtils.isEmpty(path)) {
                        path = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    }
                } else {
                    // Internal cache is the fallback when external storage is neither mounted nor
                    // built-in.
                    path = getActivity().getCacheDir().getAbsolutePath();
                }
                updateAppBean.setTargetPath(path);
                updateAppBean.setHttpManager(new UpdateAppHttpUtil());
                UpdateAppManager.download(getActivity(), updateAppBean, new DownloadService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "下载进度",
                                false);
                    }

                    @Override
                    public void onProgress(float progress, long totalSize) {
                        // progress is a fraction scaled to a percent, e.g. 0.456 becomes 46.
                        HProgressDialogUtils
                                .setProgress(Math.round(progress * 100));
                    }

                    @Override
                    public void setMax(long totalSize) {

                    }

                    @Override
                    public boolean onFinish(File file) {
                        HProgressDialogUtils.cancel();

                        return true;
                    }

                    @Override
                    public void onError(String msg) {
                        // The progress dialog is closed on error, but the message is not shown.
                        HProgressDialogUtils.cancel();
                    }

                    @Override
                    public boolean onInstallAppAndAppOnForeground(File file) {
                        return false;
                    }
                });
                break;
        }

    }

}
