/*
 * Lets the user request after-sales service for an order by choosing reason tags, writing text and
 * attaching up to 9 photos. Tapping add opens the photo picker with request code 100 for the slots
 * that are left. The picked paths go to ImageTools.loadImages with tag 1, and dataBack appends
 * what comes back to the photo grid. Submit sends the order id, the joined tags, the text and the
 * joined photos with tag 2, and dataBack closes the screen when that reply arrives.
 */
package com.galtaren.meirang.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.order.OrderListBean;
import com.galtaren.meirang.ui.adapter.AddPhotosAdapter;
import com.galtaren.meirang.ui.adapter.LabelAdapter;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.utils.RegExpUtils;
import com.galtaren.meirang.widget.ShowAllGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApplyAfterSaleActivity extends BaseActivity implements AddPhotosAdapter.OnClickAddListener {


    @BindView(R.id.gv_tag)
    ShowAllGridView gvTag;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.gv_photos)
    ShowAllGridView gvPhotos;

    private LabelAdapter labelAdapter;
    private AddPhotosAdapter adapter;
    private List<String> tagList;
    OrderListBean bean;

    @Override
    protected int getLayout() {
        return R.layout.activity_apply_after_sale;
    }


    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("售后");
        // The order is read from the launching intent; submit only uses its id.
        bean = getIntent().getParcelableExtra("");
        String[] arrs = getResources().getStringArray(R.array.sale_after_reason);
        // Arrays.asList returns a fixed-size list backed by the resource array, so the tag list
        // cannot grow or shrink.
        tagList = Arrays.asList(arrs);
        labelAdapter = new LabelAdapter(this, tagList);
        gvTag.setAdapter(labelAdapter);
        // 9 is the photo limit, and onClickAdd uses the same 9 to work out how many more the
        // picker may return.
        adapter = new AddPhotosAdapter(this, 9, this);
        gvPhotos.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.bt_submit, R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                List<String> listCause = labelAdapter.getSelectedList();
                String content = editContent.getText().toString().trim();
                // Either reason is enough: empty text with one tag selected passes, and so does
                // text with no tags; only when both are missing is the toast shown.
                if (TextUtils.isEmpty(content) && listCause.size() == 0) {
                    mToast("请填写原因");
                    return;
                }
                if (RegExpUtils.containsEmoji(content)) {
                    mToast("请勿输入表情内容");
                    return;
                }
                // The selected tags and the photo entries are each merged into one string by the
                // same MyUtils helper before they are sent.
                String cause = MyUtils.getStringSplitValue(listCause);
                String img = MyUtils.getStringSplitValue(adapter.getDataList());
                // Tag 2 sends the server reply to dataBack, which finishes the activity.
                httpCent.applySaleAfter(bean.getId(), cause, content, img, this, 2);

        }
    }

    @Override
    public void onClickAdd(int position) {
        // Asks only for the free slots: with 3 photos already added the picker may return at most
        // 6, and code 100 routes the result to onActivityResult.
        MyUtils.startPhotoPicker(this, 9 - adapter.getPhotoCount(), 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (photos != null) {
                            // Tag 1 makes dataBack add the loaded images to the photo adapter.
                            ImageTools.loadImages(this, photos, this, 1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void dataBack(Object o, int orderTag) {
        switch (orderTag) {
            case 1:
                // The tag-1 result is cast straight to a string list and appended, so the adapter
                // grows with each batch.
                List<String> list = (List<String>) o;
                adapter.addAllData(list);
                break;

            case 2:
                finish();
                break;

        }
        // The base class gets the result only after the local cases run, and this includes after
        // finish() for tag 2.
        super.dataBack(o, orderTag);
    }
}
