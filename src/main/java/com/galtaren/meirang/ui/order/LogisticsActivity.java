/*
 * Shows shipping progress for one order: the first product's picture and name and the waybill
 * number fill the header, then two chained HTTP GETs fetch the tracking trail. initData reads the
 * order and calls getComCode only when the order has products. getComCode asks the
 * courier-tracking service which carriers match the waybill number, and its success passes the
 * first carrier code to logistics. logistics fetches the trace list and shows it in the
 * RecyclerView. The header date starts as the order's pre-production time and is replaced by the
 * newest trace time once traces arrive.
 */
package com.galtaren.meirang.ui.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.order.CommCodeBean;
import com.galtaren.meirang.bean.order.LogisticsResponse;
import com.galtaren.meirang.bean.order.OrderListBean;
import com.galtaren.meirang.bean.order.ProductListBean;
import com.galtaren.meirang.bean.order.Traces;
import com.galtaren.meirang.ui.adapter.TraceAdapter;
import com.galtaren.meirang.utils.ImageTools;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LogisticsActivity extends BaseActivity {

    @BindView(R.id.main_pic_iv)
    ImageView mainPicIv;
    @BindView(R.id.express_status_tv)
    TextView expressStatusTv;
    @BindView(R.id.express_company_tv)
    TextView expressCompanyTv;
    @BindView(R.id.express_number_tv)
    TextView expressNumberTv;
    @BindView(R.id.traceRv)
    RecyclerView traceRv;

    /**
     * Created anew on each successful trace response rather than reused.
     */
    private TraceAdapter mAdapter;
    /**
     * The order shown; initData sets it, and both request callbacks read it again for the waybill
     * number.
     */
    OrderListBean bean;

    @Override
    protected int getLayout() {
        return R.layout.activity_logistics;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("物流中心");
    }

    @Override
    public void initData() {
        bean = getIntent().getParcelableExtra("");
        // Without products there is nothing for the header and no lookup starts, so the views keep
        // their layout defaults.
        if (bean.getProductList() == null || bean.getProductList().size() == 0) {
            return;
        }

        ProductListBean productListBean = bean.getProductList().get(0);
        ImageTools.displayImage(productListBean.getLogImg(), mainPicIv);
        expressStatusTv.setText("商品名称:" + productListBean.getName());
        expressCompanyTv.setText("运单编号:" + bean.getLogisticsNo());
        // Provisional date: logistics overwrites it with the newest trace time when the trail is
        // not empty.
        expressNumberTv.setText("更新日期:" + bean.getPreProductionTime());
        getComCode();

    }

    private void getComCode() {
        RequestParams params = new RequestParams("http://www.kuaidi100.com/autonumber/auto");//请求路径
        // The waybill number is the only lookup input, and the reply is parsed as a JSON array of
        // candidate carriers.
        params.addParameter("num", bean.getLogisticsNo());
        params.addParameter("key", "YOUR_KUAIDI100_KEY");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                List<CommCodeBean> list = JSONObject.parseArray(s, CommCodeBean.class);
                // The first candidate is taken as the carrier, and its code together with the same
                // waybill number drives the second request.
                logistics(list.get(0).getComCode(), bean.getLogisticsNo());
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void logistics(String com, String nu) {
        RequestParams params = new RequestParams("http://api.kuaidi100.com/api");
        params.addParameter("id", "YOUR_KUAIDI100_ID");
        params.addParameter("com", com);
        params.addParameter("nu", nu);
        params.addParameter("valicode", "");
        params.addParameter("show", "0");
        params.addParameter("muti", 1);
        // Traces are requested newest first, so index 0 is the latest update, which is why its
        // time replaces the header date.
        params.addParameter("order", "desc");
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                LogisticsResponse response = JSONObject.parseObject(s, LogisticsResponse.class);
                List<Traces> mTraceList = response.getData();
                // The guard keeps an empty or missing trace list from replacing the date, but the
                // adapter is still installed with that list.
                if (null != mTraceList && mTraceList.size() != 0) {
                    expressNumberTv.setText("更新日期:" + mTraceList.get(0).getTime());
                }
                // The layout manager and adapter are set on every success, so a repeated response
                // replaces the previous list.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(LogisticsActivity.this, LinearLayoutManager.VERTICAL, false);
                mAdapter = new TraceAdapter(LogisticsActivity.this, mTraceList);
                traceRv.setLayoutManager(linearLayoutManager);
                traceRv.setAdapter(mAdapter);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
