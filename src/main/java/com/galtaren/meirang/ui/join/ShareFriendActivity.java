/*
 * Shows a QR code for sharing and shares it as an image. initView requests the QR data under order
 * 1. The answer builds a square code from httpCent.getShare() with R.mipmap.logo as its logo and
 * shows it in ivQr. Tapping share writes that bitmap to a PNG file and passes the file path and
 * the share text to MyShare.share.
 */
package com.galtaren.meirang.ui.join;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.QRCode;
import com.galtaren.meirang.utils.MyGsonUtils;
import com.galtaren.meirang.utils.MyShare;
import com.galtaren.meirang.utils.MyUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareFriendActivity extends BaseActivity {


    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.invite_code)
    TextView inviteCode;

    private Bitmap mBitmap;
    private QRCode qrCode;

    @Override
    protected int getLayout() {
        return R.layout.activity_share_friend;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("分享给好友");
        // The request is sent from initView, so the code appears only after this single answer;
        // there is no retry.
        httpCent.qrCode(this, 1);
    }

    @Override
    public void initData() {

    }


    @OnClick(R.id.tv_share)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // mBitmap is set only once the order 1 response arrives; nothing is shared before.
                if (mBitmap != null)
                    MyShare.share(this, saveBitmapFile(mBitmap), httpCent.getShare());
                break;
        }
    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order) {
            case 1:
                qrCode = MyGsonUtils.getBeanByJson((String) data, QRCode.class);
                // The side length is the screen width less 64dp (16 * 4): on a 1080px screen at
                // density 3, 64dp is 192px, giving an 888px square. The encoded text is
                // getShare(), not the parsed qrCode.
                mBitmap = CodeUtils.createImage(httpCent.getShare(), MyUtils.getWidth(this) - MyUtils.dip2px(this, 16 * 4), MyUtils.getWidth(this) - MyUtils.dip2px(this, 16 * 4), BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo));
                ivQr.setImageBitmap(mBitmap);
                break;
        }
        // super.dataBack runs after this screen's own handling, for every order.
        super.dataBack(data, order);
    }


    /**
     * Writes the bitmap as PNG, as its name says, to a fixed path. Returns the absolute path, or ""
     * when writing throws IOException.
     */
    public String saveBitmapFile(Bitmap bitmap) {
        File file = new File("/mnt/sdcard/01.png");
        String pathname = "";
        // try-with-resources closes the stream whether or not writing succeeds. pathname is
        // assigned only after flush.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            pathname = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pathname;
    }
}
