package com.galtaren.meirang.ui.sale;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后服务: the user's after-sale applications (first 50), reasons and description.
 */
public class SaleServiceActivity extends BaseActivity {

    @BindView(R.id.lv_sale)
    ListView lvSale;
    @BindView(R.id.tv_sale_empty)
    TextView tvSaleEmpty;

    @Override
    protected int getLayout() {
        return R.layout.activity_sale_records;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("售后服务");
        lvSale.setEmptyView(tvSaleEmpty);
    }

    @Override
    public void initData() {
        httpCent.getSaleList(1, 50, this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                // data is a page object; each record carries the applied reasons and text.
                JSONArray records = JSONObject.parseObject((String) data).getJSONArray("records");
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < records.size(); i++) {
                    JSONObject record = records.getJSONObject(i);
                    rows.add("售后原因：" + record.getString("flags") + "\n" + record.getString("explain"));
                }
                lvSale.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
                break;
        }
    }
}
