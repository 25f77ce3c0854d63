/*
 * Collects a name, phone, province and city to apply for joining, and shows an earlier application
 * read-only when one exists. getData sends three requests whose answers reach dataBack by order: 1
 * is the province list, 2 the join method text and 4 the existing application. Submitting is order
 * 3. Cities are fetched directly over xUtils for the chosen provinceId and shown in a picker. The
 * picker selections fill provinceName, provinceId, areaName and cityId, which the submit step
 * checks and sends.
 */
package com.galtaren.meirang.ui.join;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.galtaren.meirang.R;
import com.galtaren.meirang.api.BaseApi;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.CityBean;
import com.galtaren.meirang.bean.JoinBean;
import com.galtaren.meirang.bean.ProvinceBean;
import com.galtaren.meirang.event.ShareEventBus;
import com.galtaren.meirang.ui.adapter.AddJoinAdapter;
import com.galtaren.meirang.utils.DialogUtils;
import com.galtaren.meirang.utils.MyGsonUtils;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.utils.RegExpUtils;
import com.galtaren.meirang.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddJoinActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    @BindView(R.id.listView)
    CustomListView listView;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    private AddJoinAdapter addJoinAdapter;
    /**
     * Backs the adapter and holds only the join method text from order 2.
     */
    private List<String> list = new ArrayList<>();
    /**
     * pList and cList hold the display names of provinceBeanList and cityBeanList in the same
     * order, so a picker index finds its bean.
     */
    private List<String> pList = new ArrayList<>();
    private List<String> cList = new ArrayList<>();
    private List<ProvinceBean> provinceBeanList = new ArrayList<>();
    private List<CityBean> cityBeanList = new ArrayList<>();
    private String provinceName = "";
    private String areaName = "";
    /**
     * Set to 1 when the city row is tapped before provinces have loaded, so that the order 1
     * answer opens the province picker.
     */
    private int type = 0;
    /**
     * 0 means nothing has been picked yet. cityId goes back to 0 whenever a different province is
     * picked.
     */
    private int provinceId = 0, cityId = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_join;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("申请加盟");
        addJoinAdapter = new AddJoinAdapter(list, this);

        listView.setAdapter(addJoinAdapter);


    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        httpCent.province(this, 1);
        httpCent.joinMethod(this, 2);
        httpCent.joinInfo(this, 4);
    }


    @Override
    public void dataBack(Object data, int order) {
        switch (order) {
            case 1:
                // Both lists are cleared first so that a repeated getData does not double them.
                provinceBeanList.clear();
                pList.clear();
                List<ProvinceBean> dataList = MyGsonUtils.getBeanListData((String) data, new TypeToken<List<ProvinceBean>>() {
                });
                provinceBeanList.addAll(dataList);
                for (int i = 0; i < provinceBeanList.size(); i++) {
                    pList.add(provinceBeanList.get(i).getProvinceName());
                }
                // Opens the picker here for the tap that triggered the reload.
                if (type == 1) {
                    showProvince();
                }
                break;
            case 2:
                // A repeated getData replaces the entry rather than adding it again.
                list.clear();
                list.add((String) data);
                addJoinAdapter.notifyDataSetChanged();
                break;
            case 3:
                mToast("申请成功");
                openActivity(ShareFriendActivity.class);
                EventBus.getDefault().post(new ShareEventBus());
                finish();
                break;
            case 4:
                // A null answer, an empty string or the text "null" all count as no application.
                // All three skip filling the fields and also skip super.dataBack through the
                // return below.
                if (data != null && !TextUtils.isEmpty((String) data)&&!data.equals("null")) {
                    JoinBean bean = JSONObject.parseObject((String) data, JoinBean.class);
                    tvName.setText(bean.getName());
                    tvPhone.setText(bean.getPhone());
                    tvName.setEnabled(false);
                    tvPhone.setEnabled(false);
                    // Index 0 fills the province text and index 1 the area, so an address with
                    // fewer than two parts throws here. Only the text is set; provinceName and
                    // areaName stay empty.
                    List<String> list = MyUtils.getListStringSplitValue(bean.getAddress());
                    tvCity.setText(list.get(0));
                    tvArea.setText(list.get(1));
                    rlCity.setEnabled(false);
                    rlArea.setEnabled(false);
                    // The fields and rows are locked and the submit button is hidden, so an
                    // existing application cannot be sent again from this screen.
                    tvJoin.setVisibility(View.GONE);
                    break;
                }
                return;
        }
        // Reached by cases 1 to 3 and by case 4 when an application exists.
        super.dataBack(data, order);
    }


    @OnClick({R.id.rl_city, R.id.rl_area, R.id.tv_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_city:
                // If the provinces have not loaded yet, they are requested again with type 1 so
                // that the picker opens when they arrive.
                if (pList.size() > 0) {
                    showProvince();
                } else {
                    type = 1;
                    getData();
                }
                break;
            case R.id.rl_area:
                // The area picker needs a province first.
                if (!provinceName.equals("")) {
                    getCity();
                }
                break;
            case R.id.tv_join:
                // The checks run in order: name, phone (empty or failing isPhone), province, then
                // city. The first failure shows its message and nothing is sent.
                if (TextUtils.isEmpty(getStr(tvName))) {
                    mToast("请输入姓名");
                } else if (TextUtils.isEmpty(getStr(tvPhone)) || !RegExpUtils.isPhone(getStr(tvPhone))) {
                    mToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(provinceName)) {
                    mToast("请选择省份");
                } else if (TextUtils.isEmpty(areaName)) {
                    mToast("请选择市区");
                } else {
                    // The address is the two names joined by a comma, so province "A" and city "B"
                    // give "A,B". The ids are sent separately.
                    httpCent.joinCommit(getStr(tvName), getStr(tvPhone), provinceId, cityId, provinceName + "," + areaName, this, 3);
                }
                break;
        }
    }

    //市
    private void getCity() {
        // The loading dialog is closed in onFinished, which xUtils calls after success, error or
        // cancel.
        DialogUtils.showWithStatus(AddJoinActivity.this, true);
        RequestParams params = new RequestParams(BaseApi.getOuterAbsoluteUrl("city"));
        params.addParameter("provinceId", String.valueOf(provinceId));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    // The lists are cleared for each province so the picker shows only that
                    // province's cities.
                    cityBeanList.clear();
                    cList.clear();
                    // The city list sits under the "data" key of the response. A missing key
                    // raises JSONException, which is only printed, so no picker opens.
                    List<CityBean> dataList = MyGsonUtils.getBeanListData(jsonObject.getString("data"), new TypeToken<List<CityBean>>() {
                    });
                    cityBeanList.addAll(dataList);
                    for (int i = 0; i < cityBeanList.size(); i++) {
                        cList.add(cityBeanList.get(i).getCityName());
                    }
                    showCity();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // An error shows nothing to the user; the dialog still closes in onFinished.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                DialogUtils.disMissDialog();
            }

        });
    }



    private void showProvince() {
        // 省份
        SinglePicker<String> picker = new SinglePicker<>(this, pList);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);//显示上下内分割线
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        // The wheel starts on index 1, the second name in pList.
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setLabel(null);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);//前四位字母   带不透明度的颜色非常重要  否则没有颜色
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // index maps into provinceBeanList because pList was built from it in the same
                // order.
                // An area of another province no longer fits: it is picked again.
                if (provinceBeanList.get(index).getId() != provinceId) {
                    areaName = "";
                    cityId = 0;
                    tvArea.setText("");
                }
                provinceName = provinceBeanList.get(index).getProvinceName();
                provinceId = provinceBeanList.get(index).getId();
                tvCity.setText(provinceName);
            }
        });
        picker.show();
    }


    private void showCity() {
        //市区
        SinglePicker<String> picker = new SinglePicker<>(this, cList);
        picker.setCanLoop(false);//禁用循环
        picker.setLineVisible(true);//显示上下内分割线
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        // As with provinces, the wheel starts on index 1, the second name in cList.
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setLabel(null);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);//前四位字母   带不透明度的颜色非常重要  否则没有颜色
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // index maps into cityBeanList because getCity filled cList from it in the same
                // order.
                cityId = cityBeanList.get(index).getId();
                areaName = cityBeanList.get(index).getCityName();
                tvArea.setText(areaName);
            }
        });
        picker.show();
    }

}
