/*
 * Feedback form. A text watcher updates the character counter as the user types. Submit sends the
 * trimmed text with order 1 and hides the keyboard, and the reply shows a toast and closes the
 * screen.
 */
package com.galtaren.meirang.ui.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;

/**
 * 意见反馈
 */
public class OpinionFeedbackActivity extends BaseActivity {

    @BindView(R.id.edit_opinion)
    EditText editOpinion;
    @BindView(R.id.id_count)
    TextView idCount;

    @Override
    protected int getLayout() {
        return R.layout.activity_opinion_feedback;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("意见反馈");
    }

    @Override
    public void initData() {
        editOpinion.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts raw characters, spaces included, so 12 typed characters show "12/200字".
                // The 200 figure is only displayed here, not enforced.
                idCount.setText(charSequence.toString().length() + "/200字");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Trimming makes input that is only spaces count as empty, so nothing is sent for it.
        if ("".equals(editOpinion.getText().toString().trim())) {
            mToast("请留下你宝贵的意见");
        } else {
            httpCent.feedback(editOpinion.getText().toString().trim(), this, 1);
            // The keyboard is hidden right after the request is issued, without waiting for the
            // reply.
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(editOpinion.getWindowToken(), 0);
        }
    }

    @Override
    public void dataBack(Object data, int order) {
        super.dataBack(data, order);
        switch (order) {
            case 1:
                mToast("已提交");
                finish();
                break;
        }
    }
}
