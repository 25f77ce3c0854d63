/*
 * Shows a forum post as a list header and a paged list of its comments below it. The post comes
 * from the intent under an empty key. The header shows the author, the text, the time, and either
 * a video player or an image grid. Comments load 10 at a time with request code 1. Submitting text
 * sends a comment with code 2, and success clears the input and reloads from page 1. A CommBean
 * event from the EventBus turns the next submission into a reply, but only when the logged-in user
 * wrote the post.
 */
package com.galtaren.meirang.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galtaren.meirang.R;
import com.galtaren.meirang.api.BaseApi;
import com.galtaren.meirang.api.manager.AuthManager;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.DataList;
import com.galtaren.meirang.bean.home.CommBean;
import com.galtaren.meirang.bean.home.CommentResponse;
import com.galtaren.meirang.bean.home.GourmentBean;
import com.galtaren.meirang.ui.adapter.CommentDetailAdater;
import com.galtaren.meirang.ui.adapter.ImageAdapter;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.widget.ShowAllGridView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentDetailActivity extends BaseActivity {
    @BindView(R.id.lv_de_comment)
    PullToRefreshListView lvComment;
    @BindView(R.id.edt_evalute)
    EditText edtEvalute;
    @BindView(R.id.iv_commit)
    ImageView ivCommit;

    CommentDetailAdater adapter;

    GourmentBean bean;
    TextView tvUserName;
    ImageView ivUserHead;
    TextView tvContent;
    ShowAllGridView gvPublish;
    TextView tvPublishTime;
    TextView tvCommentCount;
    JCVideoPlayerStandard itemVideo;


    private DataList pageData;
    int pageNo = 1;
    /**
     * A value of 0 sends a plain comment. A CommBean event sets it to that comment's id, and a
     * successful submission resets it to 0.
     */
    private int replyUid = 0;//回复某个人时为对应回复 id

    @Override
    protected int getLayout() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void initView() {
        // Registration lets onEvent receive CommBean posts on the main thread.
        EventBus.getDefault().register(this);
        onSimpleActionBar();
        setSimpleActionBar("帖子详情");
        ListView listView = lvComment.getRefreshableView();

        // The post must be present, because the lines below and every later request dereference
        // bean.
        bean = getIntent().getParcelableExtra("");
        View view = getLayoutInflater().inflate(R.layout.comment_header, null);
        itemVideo = (JCVideoPlayerStandard) view.findViewById(R.id.item_video);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        ivUserHead = (ImageView) view.findViewById(R.id.iv_user_head);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        gvPublish = (ShowAllGridView) view.findViewById(R.id.gv_publish);
        tvPublishTime = (TextView) view.findViewById(R.id.tv_publish_time);
        tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);

        ImageTools.displayCircleImage(bean.getUser().getHeadImg(), ivUserHead);
        tvUserName.setText(bean.getUser().getNickname());
        tvContent.setText(bean.getText());
        tvPublishTime.setText(bean.getCreateTime());

        List<String> imgeList = MyUtils.getListStringSplitValue(bean.getImgs());
        // A post is treated as a video only when it has exactly one media entry and that entry
        // contains ".mp4"; any other case shows the image grid.
        if (imgeList.size() == 1 && imgeList.get(0).indexOf(".mp4") != -1) {
            itemVideo.setVisibility(View.VISIBLE);
            gvPublish.setVisibility(View.GONE);
            String videoUrl = BaseApi.IMAGE_URL + imgeList.get(0);
            itemVideo.setUp(videoUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            // The video thumbnail comes from the post's getAv path, not from the video file.
            ImageTools.thumbImage(this, BaseApi.IMAGE_URL + bean.getAv(), itemVideo.thumbImageView);
        } else {
            itemVideo.setVisibility(View.GONE);
            gvPublish.setVisibility(View.VISIBLE);
        }

        // The grid adapter gets the split image list even in the video case, where the grid is
        // hidden.
        ImageAdapter imageAdapter = new ImageAdapter(MyUtils.getListStringSplitValue(bean.getImgs()), this);
        gvPublish.setAdapter(imageAdapter);
        listView.addHeaderView(view);
        adapter = new CommentDetailAdater(this);
        MyUtils.initListView(lvComment, adapter, this);
    }

    @Override
    public void initData() {
        findPage(1);
    }

    private void findPage(int page) {
        // Stores the requested page so dataBack can tell a first page from a later one.
        pageNo = page;
        httpCent.forumCommentList(page, 10, bean.getId(), this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                MyUtils.log(this, (String) data);
                CommentResponse commentResponse = JSONObject.parseObject((String) data, CommentResponse.class);
                // The header count shows the server's total, not the number of comments loaded so
                // far.
                tvCommentCount.setText("评论(" + commentResponse.getTotal() + ")");
                pageData = MyUtils.findPage(pageData, pageNo, 10, lvComment, adapter, commentResponse);
                break;
            case 2:
                // Code 2 is the reply to a submitted comment. It hides the keyboard, reloads from
                // page 1, restores the input to the plain-comment state and clears the reply
                // target.
                MyUtils.hideSoftInput(this);
                findPage(1);
                edtEvalute.setText("");
                edtEvalute.setHint("评论");
                replyUid = 0;
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        pageNo = 1;
        findPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // The next page is the page count plus one; pageHasNext with page size 10 decides whether
        // it is requested.
        pageNo = pageData == null ? 1 : pageData.getPages() + 1;
        if (MyUtils.pageHasNext(pageData, 10, lvComment))
            findPage(pageNo);
    }

    @OnClick(R.id.iv_commit)
    public void onViewClicked() {
        // Only a completely empty input is rejected; whitespace-only text is still sent.
        if (TextUtils.isEmpty(getStr(edtEvalute))) {
            mToast("评论内容不能为空");
        } else {
            // The parent id is 0 unless a CommBean event chose a comment to reply to.
            httpCent.forumComment(getStr(edtEvalute), bean.getId(),replyUid, this, 2);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommBean commBean) {
        // Only the author of the post can pick a reply target; events for other users change
        // nothing.
        if (bean.getUser().getId()==AuthManager.geteAuth(this).getUser().getId()){
            replyUid=commBean.getId();
            edtEvalute.setFocusable(true);
            edtEvalute.setHint("回复"+commBean.getUser().getNickname());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing all players stops any playing video when the screen is destroyed.
        closeVideo();
    }
    public void closeVideo() {
        JCVideoPlayer.releaseAllVideos();
    }

}
