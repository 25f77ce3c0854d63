/*
 * Lists the videos on the device in a grid. A background thread loads them through VideoUtil. It
 * hands the result to the main thread, then sends FILE_LOAD_FINISH through a WeakHandler, and
 * handleMessage on this activity refreshes the adapter. The activity and the adapter share mlist,
 * so the refresh shows its new contents.
 */
package com.galtaren.meirang.ui.home;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import butterknife.BindView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.VideoInfo;
import com.galtaren.meirang.ui.adapter.VideoAdapter;
import com.galtaren.meirang.utils.VideoUtil;
import com.youth.banner.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class PickVideoActivity extends BaseActivity implements Handler.Callback {

    /**
     * Message code that triggers the adapter refresh in handleMessage.
     */
    public static final int FILE_LOAD_FINISH = 100004;
    @BindView(R.id.gv_video)
    GridView gvVideo;
    private List<VideoInfo> mlist;
    private VideoAdapter adaper;

    public WeakHandler mhandler;

    @Override
    protected int getLayout() {
        return R.layout.pick_video_layout;
    }

    @Override
    public void initView() {
        onSimpleActionBar();

        setSimpleActionBar("视频");
        // The activity is the handler's callback, so messages arrive in handleMessage.
        mhandler = new WeakHandler(this);
        // The list is created only once, and the adapter keeps this same object.
        if (mlist == null) {
            mlist = new ArrayList<>();
        }
    }

    @Override
    public void initData() {
        // The adapter gets mlist itself, so the later clear and addAll change what it shows.
        adaper = new VideoAdapter(mlist, this);
        gvVideo.setAdapter(adaper);
        getVideos();
    }

    private void getVideos() {
        new Thread() {
            @Override
            public void run() {
                final List<VideoInfo> list = VideoUtil.getAllVideo(PickVideoActivity.this);
                // The list behind the adapter changes on the main thread, just before the refresh
                // below. An empty result leaves the current list untouched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (list.size() > 0) {
                            mlist.clear();
                            mlist.addAll(list);
                        }
                    }
                });
                // The Runnable and this message both go to the main thread queue, and the Runnable
                // is queued first, so the list is updated before the refresh runs.
                mhandler.sendEmptyMessage(FILE_LOAD_FINISH);
            }
        }.start();

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FILE_LOAD_FINISH:
                adaper.notifyDataSetChanged();
                break;

        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mhandler != null) {
            // Drops any pending refresh so it cannot run after the activity is destroyed.
            mhandler.removeCallbacksAndMessages(null);
        }
    }
}
