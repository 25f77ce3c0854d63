/*
 * Collects a review for an order: a star rating, text of up to 50 characters with a live counter,
 * and up to 9 photos. Photos follow the picker flow: code 100 leads to ImageTools.loadImages with
 * tag 1, and dataBack appends the results. Submit sends the order id, the whole-star score, the
 * joined photos and the text with tag 2. On success it posts ResfreshOrder and closes. A
 * ZanEventBus event sends a like request with tag 3, whose reply only shows a toast.
 */
package com.galtaren.meirang.ui.order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.order.OrderListBean;
import com.galtaren.meirang.event.ResfreshOrder;
import com.galtaren.meirang.event.ZanEventBus;
import com.galtaren.meirang.ui.adapter.AddPhotosAdapter;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.utils.RegExpUtils;
import com.galtaren.meirang.widget.ShowAllGridView;
import com.galtaren.meirang.widget.ShowAllListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvaluteActivity extends BaseActivity implements AddPhotosAdapter.OnClickAddListener {

    @BindView(R.id.tv_rangbar)
    TextView tvRangbar;
    @BindView(R.id.rb_describe)
    RatingBar rbDescribe;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.gv_photos)
    ShowAllGridView gvPhotos;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.lv_product)
    ShowAllListView lvProduct;
    @BindView(R.id.tv_input_number)
    TextView tvInputNumber;
    private AddPhotosAdapter addPhotosAdapter;
    /**
     * Records the id from the latest ZanEventBus event.
     */
    int position = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_evalute;
    }

    OrderListBean bean;

    @Override
    public void initView() {
        // Registers the screen so onEvent(ZanEventBus) receives like events.
        EventBus.getDefault().register(this);
        onSimpleActionBar();
        setSimpleActionBar("评价");
        bean = getIntent().getParcelableExtra("");
        // The 9 here must agree with the 9 in onClickAdd, which computes the free slots.
        addPhotosAdapter = new AddPhotosAdapter(this, 9, this);
        gvPhotos.setAdapter(addPhotosAdapter);

    }

    @Override
    public void initData() {

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Above 50 characters a toast appears, and submit refuses the text. It is not cut,
                // and the counter keeps its last value of 50 or less.
                if (s.length() > 50) {
                    mToast("请输入不超过50字的评论");
                } else {
                    tvInputNumber.setText(s.length() + "/50字");
                }
            }
        });

        rbDescribe.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

                // Ratings below 3 show the negative label: 2.5 is negative, while 3.0 and above
                // are positive.
                if (v < 3) {
                    tvRangbar.setText("不满意");
                } else {
                    tvRangbar.setText("满意");
                }
            }
        });


    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        String content = editContent.getText().toString().trim();
        // Checks run in order: empty, then emoji, then length. Length is measured after trim, so
        // 52 raw characters with two surrounding spaces pass even though the watcher warned about
        // the raw text.
        if (TextUtils.isEmpty(content)) {
            mToast("请输入评价内容");
            return;
        }
        if (RegExpUtils.containsEmoji(content)) {
            mToast("请勿输入表情内容");
            return;
        }
        if (content.length() > 50) {
            mToast("请输入不超过50字的评论");
            return;
        }
        List<String> photos = addPhotosAdapter.getDataList();
        String pics = MyUtils.getStringSplitValue(photos);
        // The cast drops any fraction, so a 3.5-star rating is sent as 3.
        int score = (int) rbDescribe.getRating();
        // Tag 2 makes dataBack post the refresh event and finish.
        httpCent.addServiceShopComment(bean.getId(), score, pics, content, this, 2);
    }

    @Override
    public void onClickAdd(int position) {
        // Limits the picker to the photo slots still free, and code 100 routes the result to
        // onActivityResult.
        MyUtils.startPhotoPicker(this, 9 - addPhotosAdapter.getPhotoCount(), 100);
    }

    @Override
    public void dataBack(Object o, int orderTag) {
        super.dataBack(o, orderTag);
        switch (orderTag) {
            case 1:
                List<String> list = (List<String>) o;
                addPhotosAdapter.addAllData(list);
                // The grid is refreshed explicitly after the new photos are added.
                addPhotosAdapter.notifyDataSetChanged();
                break;
            case 2:
                // Other subscribers get ResfreshOrder before this screen closes, so they can
                // reload order data.
                EventBus.getDefault().post(new ResfreshOrder());
                finish();
                break;
            case 3:
                mToast("点赞成功！");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (photos != null) {
                            ImageTools.loadImages(this, photos, this, 1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZanEventBus src) {//点赞
        position = src.getId();
        // The like request carries the event's id, and its tag-3 reply only shows a toast.
        httpCent.zan(src.getId(), this, 3);
    }

}
