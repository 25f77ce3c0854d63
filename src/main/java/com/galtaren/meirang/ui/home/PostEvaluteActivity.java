/*
 * Lets the user write a top-level comment on a forum post received from the intent under an empty
 * key. The submit action in the action bar sends the text with reply id 0 and request code 1. When
 * the reply arrives, the keyboard is hidden, a PublishEventBus is posted so other screens can
 * react, and the activity closes.
 */
package com.galtaren.meirang.ui.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.home.GourmentBean;
import com.galtaren.meirang.event.PublishEventBus;
import com.galtaren.meirang.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

public class PostEvaluteActivity extends BaseActivity {
    @BindView(R.id.edt_post_evalute)
    EditText edtPostEvalute;

    GourmentBean bean;
    @Override
    protected int getLayout() {
        return R.layout.activity_evalute_comment;
    }

    @Override
    public void initView() {
        // The post is needed only when submitting, where bean.getId() dereferences it.
        bean= getIntent().getParcelableExtra("");

        onSimpleActionBar();
        setSimpleActionBar("评论", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only completely empty text is rejected.
                if (TextUtils.isEmpty(getStr(edtPostEvalute))){
                    mToast("评论内容不能为空！");
                }else {
                    // A parent id of 0 makes this a top-level comment.
                    httpCent.forumComment(getStr(edtPostEvalute),bean.getId(),0, PostEvaluteActivity.this,1);
                }

            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order){
            case 1:
                MyUtils.hideSoftInput(this);
                // The event is posted before finish so subscribers are told about the new comment.
                EventBus.getDefault().post(new PublishEventBus());
                finish();
                break;
        }
    }
}
