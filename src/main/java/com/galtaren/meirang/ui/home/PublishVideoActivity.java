/*
 * Publishes a forum post that may carry one video. Tapping the frame checks read-storage
 * permission and opens PickVideoActivity, and the chosen video arrives as a VideoEventBus event.
 * The steps then run as a chain: Glide decodes a frame into ivVideo, the frame is saved, and the
 * video is uploaded under order 3. The answer to order 3 starts the upload of the saved frame
 * under order 1, which sets thumb. Publishing a video waits for thumb, so it is sent only once
 * both uploads have answered.
 */
package com.galtaren.meirang.ui.home;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.VideoInfo;
import com.galtaren.meirang.event.PublishEventBus;
import com.galtaren.meirang.event.VideoEventBus;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.utils.RegExpUtils;
import com.galtaren.meirang.widget.ShowAllGridView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionUtils;

public class PublishVideoActivity extends BaseActivity {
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
     * These hold the upload answers for the current pick: video comes from order 3 and thumb from
     * order 1. Both are reset to null on each new pick.
     */
    String video, thumb;
    List<String> videoList;
    /**
     * Path of the saved frame that the order 3 answer uploads as the thumbnail.
     */
    String picPath;
    /**
     * Read from the launching Intent. When it is false the video frame stays hidden and the post
     * is sent with empty video and thumb strings.
     */
    boolean isVideo;

    @Override
    protected int getLayout() {
        return R.layout.activity_publish_post;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("发布帖子");
        isVideo = getIntent().getBooleanExtra("", false);
        gvPhotos.setVisibility(View.GONE);
        flLayout.setVisibility(isVideo ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        // This registration is what lets onEventBus receive the picked video.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.btn_publish, R.id.fl_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_publish:
                if (TextUtils.isEmpty(getStr(edtPostCotent))) {
                    mToast("请输入发帖内容");
                } else if (RegExpUtils.containsEmoji(getStr(edtPostCotent))) {
                    mToast("请勿输入表情内容");
                } else {
                    if (isVideo) {
                        // thumb is set only after the video upload has answered, so a non-null
                        // thumb means both uploads are done.
                        if (thumb == null) {
                            mToast("请稍后,视频正在处理中");
                        } else {
                            httpCent.forumCommit(getStr(edtPostCotent), video, thumb, this, 2);
                        }
                    } else {
                        httpCent.forumCommit(getStr(edtPostCotent), "", "", this, 2);
                    }
                }
                break;
            case R.id.fl_layout:
                // Without the permission the picker is not opened on this tap; the permission is
                // requested instead.
                boolean isOk = PermissionUtils.isGranted(this, PermissionEnum.READ_EXTERNAL_STORAGE);
                if (isOk) {
                    openActivity(PickVideoActivity.class);
                } else {
                    chekPermission(PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.READ_EXTERNAL_STORAGE);
                }
                break;
        }
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            // Order 1 answers the frame upload that case 3 starts, so thumb always follows video.
            case 1:
                //缩略图
                thumb = (String) data;
                break;
            case 2:
                mToast("发布成功！");
                EventBus.getDefault().post(new PublishEventBus());
                MyUtils.hideSoftInput(this);
                finish();
                break;
            case 3:
                //上传视频
                video = (String) data;
                // Only now, with the video uploaded, does the frame at picPath go up, under order
                // 1.
                ImageTools.loadsImage(this, picPath, this, 1);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(VideoEventBus eventBus) {
        final VideoInfo info = eventBus.getVideoInfo();
        // A new video waits for its own uploads: the ones of an earlier pick no longer count.
        video = thumb = null;
        ImageTools.thumbImage1(this, info.getPath(), new BitmapImageViewTarget(ivVideo) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);
                // The frame is saved only when Glide delivers the bitmap, so the video upload, whose
                // answer starts the thumbnail upload, starts after it.
                MyUtils.saveVideoBitmap(PublishVideoActivity.this, "meirang.png", resource);
                ImageTools.loadVideo(PublishVideoActivity.this, info.getPath(), PublishVideoActivity.this, 3);
            }
        });
        // The concatenation has no separator between the two names, so a files dir of <files>
        // gives <files>/meirangmeirang.png.
        picPath = getFilesDir().getAbsolutePath() + "/meirang" + "meirang.png";
    }

    /**
     * Returns the text from the last dot to the end, dot included: "clip.mp4" gives ".mp4". A
     * string with no dot makes lastIndexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    public static String getHouzui(String str) {
        return str.substring(str.lastIndexOf("."), str.length());
    }

}
