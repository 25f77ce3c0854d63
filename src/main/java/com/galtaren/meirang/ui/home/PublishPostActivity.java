/*
 * Lets the user write a forum post with photos and submit it. Tapping the add cell opens a photo
 * picker, and its result comes back through onActivityResult. It is handed to
 * ImageTools.loadImages under order 1, and dataBack then adds the returned list to the adapter.
 * The publish button checks the text, joins the adapter's entries into one string and sends it
 * with forumCommit under order 2. The answer to order 2 closes the screen.
 */
package com.galtaren.meirang.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.event.PublishEventBus;
import com.galtaren.meirang.ui.adapter.AddPhotosAdapter;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.utils.RegExpUtils;
import com.galtaren.meirang.widget.ShowAllGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishPostActivity extends BaseActivity implements AddPhotosAdapter.OnClickAddListener {
    @BindView(R.id.edt_post_cotent)
    EditText edtPostCotent;
    @BindView(R.id.gv_photos)
    ShowAllGridView gvPhotos;
    @BindView(R.id.btn_publish)
    TextView btnPublish;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    /**
     * Built in initData with the same limit of 9 that onClickAdd subtracts from, so every use
     * assumes initData has run.
     */
    private AddPhotosAdapter adapter;
    private boolean isVideo = false;
    List<String> videoList;

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_post;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("发布帖子");
        flLayout.setVisibility(View.GONE);
        gvPhotos.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        adapter = new AddPhotosAdapter(this, 9, this);
        gvPhotos.setAdapter(adapter);
    }


    @OnClick(R.id.btn_publish)
    public void onViewClicked() {
        // The checks run in order, empty text first and then emoji; only text that passes both is
        // sent.
        if (TextUtils.isEmpty(getStr(edtPostCotent))) {
            mToast("请输入发帖内容");
        } else if (RegExpUtils.containsEmoji(getStr(edtPostCotent))) {
            mToast("请勿输入表情内容");
        } else {
            String img = MyUtils.getStringSplitValue(adapter.getDataList());
            // When isVideo is set and videoList has entries, the joined video list replaces the
            // photos as the attached string.
            if (isVideo && videoList != null && videoList.size() != 0) {
                img = MyUtils.getStringSplitValue(videoList);
            }
            httpCent.forumCommit(getStr(edtPostCotent), img, this, 2);
        }
    }



    @Override
    public void onClickAdd(int position) {
        // Asks only for the slots left: with 3 photos already added the picker gets 9 - 3 = 6.
        // Request code 100 is the one onActivityResult handles.
        MyUtils.startPhotoPicker(this, 9 - adapter.getPhotoCount(), 100);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                // Order 1 is the answer to loadImages in onActivityResult; the cast assumes it
                // delivers a List of strings.
                List<String> list = (List<String>) data;
                adapter.addAllData(list);
                break;
            case 2:
                mToast("发布成功！");
                MyUtils.hideSoftInput(this);
                // Posted before finish so PublishEventBus subscribers hear of the new post.
                EventBus.getDefault().post(new PublishEventBus());
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, a null Intent or a missing SELECTED_PHOTOS extra all leave the
        // photos unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        ArrayList<String> photos =
                                data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (photos != null) {
                            ImageTools.loadImages(this, photos, this, 1);
                        }
                    }
                    break;
            }
        }
    }

}
