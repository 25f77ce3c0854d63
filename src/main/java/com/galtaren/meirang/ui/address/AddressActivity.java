/*
 * Lists the user's delivery addresses and sends each row action either to a server request or to
 * EditAddressActivity. initView registers for EventBus before it builds the adapter, and onDestroy
 * unregisters. initData then loads page 1 through getData. Responses return to dataBack by order
 * number: 1 carries a list page, and 2 follows an update or delete and reloads page 1. When
 * EditAddressActivity saves, it posts event 10000, and this class answers it with a delayed reload
 * of page 1.
 */
package com.galtaren.meirang.ui.address;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.address.AddressBean;
import com.galtaren.meirang.ui.adapter.AddressAdapter;
import com.galtaren.meirang.utils.EventBusUtils;
import com.galtaren.meirang.utils.MyGsonUtils;
import com.galtaren.meirang.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressActivity extends BaseActivity implements AddressAdapter.myClickListener {

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Filled in place by dataBack, which then calls notifyDataSetChanged on the adapter built over
     * it.
     */
    private List<AddressBean> list = new ArrayList<>();
    private AddressAdapter addressAdapter;
    /**
     * page is only ever set to 1 here, so each load asks for the first 15 rows.
     */
    private int page = 1, size = 15;

    @Override
    protected int getLayout() {
        return R.layout.activity_address;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        onSimpleActionBar();
        setSimpleActionBar("收货地址", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank AddressBean goes with type 添加, so the editor opens empty and sends an
                // add.
                startActivity(new Intent(AddressActivity.this, EditAddressActivity.class).putExtra("type", "添加").putExtra("address", new AddressBean()));
            }
        });
        addressAdapter = new AddressAdapter(list, this, getIntent().getBooleanExtra("", false));
        addressAdapter.setMyClickListener(this);
        listView.setAdapter(addressAdapter);
    }

    @Override
    public void initData() {
        getData();
    }

    private void getData() {
        httpCent.addressList(page, size, this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                // Only a first-page response clears the rows; any other page would be appended
                // after them.
                if (page == 1) {
                    list.clear();
                }
                List<AddressBean> dataList = MyGsonUtils.getBeanListData((String) data, new TypeToken<List<AddressBean>>() {
                });
                list.addAll(dataList);
                addressAdapter.notifyDataSetChanged();
                break;
            case 2:
                // Order 2 follows an update or a delete, so the list is reloaded from page 1 to
                // show the server's current rows.
                page = 1;
                getData();
                break;
        }
    }

    @Override
    public void defaultAddress(final int position) {
        // Nothing is sent unless the right-hand button is pressed, because the left listener is
        // null.
        ConfirmDialog.showDialog(this, "温馨提示", "您确定删除吗？", "取消", "确定", null, new ConfirmDialog.OnRightListener() {
            @Override
            public void onClick(ConfirmDialog dialog) {
                // The row's id goes with 1 under order 2, so the response reloads the list the
                // same way a delete does.
                httpCent.addressUpdate(list.get(position).getId(), 1, AddressActivity.this, 2);
            }
        });
    }

    @Override
    public void editAddress(int position) {
        startActivity(new Intent(this, EditAddressActivity.class).putExtra("type", "编辑").putExtra("address", list.get(position)));
    }

    @Override
    public void deleteAddress(int position) {
        httpCent.addressDel(list.get(position).getId(), this, 2);
    }

    @Subscribe
    public void Event(EventBusUtils<String> event) {
        switch (event.getWhat()) {
            case 10000:
                // The reload runs 100 ms later through a Handler created on the thread that
                // delivers the event.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getData();
                    }
                },100);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
