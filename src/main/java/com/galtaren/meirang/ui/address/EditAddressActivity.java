/*
 * Edits one delivery address, or creates one, according to the type extra (添加 or 编辑) and the
 * AddressBean passed in the intent. In edit mode initView fills the fields from the bean. The save
 * button runs getData, which checks each field, joins region, street and detail into one string,
 * and sends addressAdd under order 1 or addressEdit under order 2. On either success dataBack
 * posts event 10000, so the address list reloads, and then closes this screen. Tapping the region
 * field opens a province, city and county picker whose result fills tvLocal.
 */
package com.galtaren.meirang.ui.address;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.address.AddressBean;
import com.galtaren.meirang.utils.AddressPickTask;
import com.galtaren.meirang.utils.EventBusUtils;

import org.greenrobot.eventbus.EventBus;

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.tv_street)
    EditText tvStreet;
    @BindView(R.id.edit_opinion)
    EditText editOpinion;
    @BindView(R.id.switch_button)
    Switch switchButton;

    /**
     * Set from the switch just before a save request: 1 when checked, otherwise 0.
     */
    private int status;
    /**
     * Region text from the picker, made of names joined with no separator; for example 四川, 成都 and
     * 武侯区 give 四川成都武侯区.
     */
    String addressLocal;
    private AddressBean addressBean;
    private String type;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_edit_address;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Each launch from AddressActivity passes both type and address, so both are set when this
        // screen is started from there.
        addressBean = (AddressBean) intent.getSerializableExtra("address");
        type = intent.getStringExtra("type");
        onSimpleActionBar();
        setSimpleActionBar(type + "地址", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // Only edit mode fills the fields; add mode leaves every field blank.
        if (type.equals("编辑")) {
            tvName.setText(addressBean.getName());
            tvPhone.setText(addressBean.getPhone());
            // The stored address is region, street and detail joined with spaces, as written on save
            // below. The detail keeps any spaces of its own, and is empty when no part is left for it.
            if (addressBean.getAddress() != null && !"".equals(addressBean.getAddress()) && addressBean.getAddress().contains(" ")) {
                String[] parts = addressBean.getAddress().split(" ", 3);
                tvLocal.setText(parts[0]);
                tvStreet.setText(parts[1]);
                editOpinion.setText(parts.length > 2 ? parts[2] : "");
            }
            // Status "1" checks the switch, matching the 1 that a checked switch sends on save.
            if (addressBean.getStatus().equals("1")) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Checks the fields in a fixed order (name, phone, region, street, detail) and shows a toast
     * only for the first empty one. A request is sent only when all five have text.
     */
    private void getData() {
        if (TextUtils.isEmpty(getStr(tvName))) {
            mToast("请输收货人姓名");
        } else if (TextUtils.isEmpty(getStr(tvPhone))) {
            mToast("请输入收货人电话");
        } else {
            // tvLocal is a TextView filled by the picker, so its text is read directly.
            if (TextUtils.isEmpty(tvLocal.getText().toString())) {
                mToast("请选择所在地区");
            } else if (TextUtils.isEmpty(getStr(tvStreet))) {
                mToast("请输入街道");
            } else if (TextUtils.isEmpty(getStr(editOpinion))) {
                mToast("请输入详细地址");
            } else {
                // For example, region A, street B and detail C D are stored as "A B C D".
                String address = tvLocal.getText().toString() + " " + getStr(tvStreet) + " " + getStr(editOpinion);
                if (switchButton.isChecked()) {
                    status = 1;
                } else {
                    status = 0;
                }
                // Only type 添加 adds; any other type edits the existing record by its id, under
                // order 2.
                if (type.equals("添加")) {
                    httpCent.addressAdd(getStr(tvName), getStr(tvPhone), address, status, this, 1);
                } else {
                    httpCent.addressEdit(addressBean.getId(), getStr(tvName), getStr(tvPhone), address, status, this, 2);
                }

            }
        }
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                mToast("添加成功");
                // Event 10000 tells a registered AddressActivity to reload its list, and finish
                // then returns to it.
                EventBus.getDefault().post(new EventBusUtils<String>("", 10000));
                finish();
                break;
            case 2:
                mToast("修改成功");
                EventBus.getDefault().post(new EventBusUtils<String>("", 10000));
                finish();
                break;
        }
    }

    /**
     * The region field cannot be typed into; a tap opens the picker instead.
     */
    @OnClick({R.id.tv_local})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_local:
                onAddressPicker(view);
                break;
        }
    }

    public void onAddressPicker(View view) {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                mToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // With no county, only the province and city names are joined.
                if (county == null) {
                    addressLocal = province.getAreaName() + city.getAreaName();
                } else {
                    addressLocal = province.getAreaName() + city.getAreaName() + county.getAreaName();
                }
                tvLocal.setText(addressLocal);
            }
        });
        task.execute("四川", "成都", "武侯区");
    }

}
