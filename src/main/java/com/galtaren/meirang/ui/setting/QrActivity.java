/*
 * Shows a large QR code for the share text from httpCent.getShare(), with the app logo drawn in,
 * and closes when the outer layout is tapped. The code is built once in initView, and taps on the
 * image itself do nothing.
 */
package com.galtaren.meirang.ui.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.QRCode;
import com.galtaren.meirang.utils.MyUtils;

public class QrActivity extends BaseActivity {

	@BindView(R.id.iv_qr)
	ImageView ivQr;
	@BindView(R.id.rl_qr)
    RelativeLayout rlQr;
	QRCode code;

    @Override
    protected int getLayout() {
        return R.layout.activity_qr;
    }

    @Override
    public void initView() {
        code = getIntent().getParcelableExtra("");
		// Width and height are both the screen width minus 24dp, so the code is square. For
		// example, on a 1080px-wide screen where dip2px(24) gives 72, it is 1008x1008.
		Bitmap mBitmap = CodeUtils.createImage(httpCent.getShare(), MyUtils.getWidth(this) -  MyUtils.dip2px(this ,24), MyUtils.getWidth(this) -  MyUtils.dip2px(this ,24), BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
	    ivQr.setImageBitmap(mBitmap);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.rl_qr, R.id.iv_qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_qr:
            	finish();
                break;
            case R.id.iv_qr:
                break;
        }
    }
}
