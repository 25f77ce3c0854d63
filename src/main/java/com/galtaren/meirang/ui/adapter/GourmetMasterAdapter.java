/*
 * Lays out feed posts (GourmentBean): author name and avatar, time, text, an embedded comment
 * list, and either an image grid or a single video. getView recycles rows through the holder tag
 * and wires three click paths. The comment bar opens PostEvaluteActivity, while the row itself and
 * any comment item open CommentDetailActivity, each with the post bean. closeVideo releases
 * playback for every JCVideoPlayer through the library's static call.
 */
package com.galtaren.meirang.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtaren.meirang.R;
import com.galtaren.meirang.api.BaseApi;
import com.galtaren.meirang.base.SimpleBaseAdapter;
import com.galtaren.meirang.bean.home.GourmentBean;
import com.galtaren.meirang.ui.home.CommentDetailActivity;
import com.galtaren.meirang.ui.home.PostEvaluteActivity;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.widget.ShowAllGridView;
import com.galtaren.meirang.widget.ShowAllListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class GourmetMasterAdapter extends SimpleBaseAdapter<GourmentBean> {
    public GourmetMasterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GourmetViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_gourmet_master, null);
            viewHolder = new GourmetViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GourmetViewHolder) convertView.getTag();
        }
        final GourmentBean bean = getItem(position);
        // A missing user falls back to placeholder text and skips loading the avatar.
        if (null != bean.getUser()) {
            viewHolder.tvUserName.setText(bean.getUser().getNickname());
            ImageTools.displayCircleImage(bean.getUser().getHeadImg(), viewHolder.ivUserHead);
        } else {
            viewHolder.tvUserName.setText("暂无");
        }
        viewHolder.tvPublishTime.setText(bean.getCreateTime());
        // The post's image string is split once here. The resulting list drives both the grid
        // adapter and the video check below.
        List<String> imgeList = MyUtils.getListStringSplitValue(bean.getImgs());
        viewHolder.gvPublish.setAdapter(new ImageAdapter(imgeList, context));
        viewHolder.tvContent.setText(bean.getText());
        // A new CommentAdater is created on every bind from this post's comments.
        viewHolder.lvComment.setAdapter(new CommentAdater(bean.getComment(), context));
        viewHolder.rlCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.openActivity(context, PostEvaluteActivity.class, bean);
            }
        });
        // The listener is set on the whole row, so taps that no clickable child consumes open the
        // detail screen.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtils.openActivity(context, CommentDetailActivity.class, bean);
            }
        });
        viewHolder.lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MyUtils.openActivity(context, CommentDetailActivity.class, bean);
            }
        });

        // a single .mp4 entry is shown in the video player instead of the image grid
        if (imgeList.size() == 1 && imgeList.get(0).indexOf(".mp4") != -1) {
            // Example: a list of just ["a.mp4"] takes this branch, while ["a.jpg"], or two entries
            // where one is an mp4, keep the grid. The test is a substring match, so ".mp4"
            // anywhere in the single entry qualifies.
            viewHolder.itemVideo.setVisibility(View.VISIBLE);
            viewHolder.gvPublish.setVisibility(View.GONE);
            // The stored relative path is appended to BaseApi.IMAGE_URL, and the player gets an
            // empty title.
            viewHolder.itemVideo.setUp(BaseApi.IMAGE_URL + imgeList.get(0), viewHolder.itemVideo.SCREEN_LAYOUT_NORMAL, "");
            // The thumbnail comes from bean.getAv(), a field separate from the video path, which
            // is also prefixed with IMAGE_URL.
            ImageTools.thumbImage(context, BaseApi.IMAGE_URL + bean.getAv(), viewHolder.itemVideo.thumbImageView);
        } else {
            // Both visibilities are set in each branch because a recycled row may have shown the
            // other kind of media.
            viewHolder.itemVideo.setVisibility(View.GONE);
            viewHolder.gvPublish.setVisibility(View.VISIBLE);
        }
        viewHolder.itemVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return convertView;
    }

    static class GourmetViewHolder {
        @BindView(R.id.iv_user_head)
        ImageView ivUserHead;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.edt_evalute)
        TextView edtEvalute;
        @BindView(R.id.iv_commit)
        ImageView ivCommit;
        @BindView(R.id.tv_publish_time)
        TextView tvPublishTime;
        @BindView(R.id.gv_publish)
        ShowAllGridView gvPublish;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.lv_comment)
        ShowAllListView lvComment;
        @BindView(R.id.rl_commit)
        RelativeLayout rlCommit;
        @BindView(R.id.item_video)
        JCVideoPlayerStandard itemVideo;

        public GourmetViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * JCVideoPlayer.releaseAllVideos is static, so this stops every player known to the library,
     * not only those in this adapter's rows.
     */
    public void closeVideo() {
        JCVideoPlayer.releaseAllVideos();
    }
}
