package com.galtaren.meirang.ui.setting;

import android.graphics.Bitmap;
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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends BaseActivity {
    @BindView(R.id.p_num)
    TextView pNum;
    @BindView(R.id.j_money)
    TextView jMoney;
    @BindView(R.id.image)
    ImageView image;
    private Bitmap mBitmap;
    private QRCode qrCode;

    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    public void initView() {
        // Order 1 tags this request. The parsed result is handled in dataBack under the same
        // order.
        httpCent.qrCode(this, 1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order) {
            case 1:
                qrCode = MyGsonUtils.getBeanByJson((String) data, QRCode.class);
                pNum.setText(qrCode.getINVITE_COUNT() + "人");
                jMoney.setText(qrCode.getGET_AMOUNT());
                // This code encodes QR_CODE_VALUE from the response at a fixed 200x200 with no
                // logo. mBitmap stays null until this runs.
                mBitmap = CodeUtils.createImage(qrCode.getQR_CODE_VALUE(), 200, 200, null);
                image.setImageBitmap(mBitmap);
                break;
        }
        super.dataBack(data, order);
    }

    @OnClick({R.id.back, R.id.image, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.image:
                // This passes whatever qrCode holds, which is null if the response has not arrived
                // yet.
                openActivity(QrActivity.class, qrCode);
                break;
            case R.id.tv_share:
                // The bitmap is written to disk first. The returned path and the share text both
                // go to MyShare. Nothing is shared before the code has arrived.
                if (mBitmap != null)
                    MyShare.share(this, saveBitmapFile(mBitmap), httpCent.getShare());
                break;
        }
    }

    /**
     * This always writes to the same fixed file, replacing the previous image, and
     * ShareAmountFragment uses that path too. The data is PNG, as the name says. The method returns
     * an empty path when writing throws IOException.
     */
    public String saveBitmapFile(Bitmap bitmap) {
        File file = new File("/mnt/sdcard/01.png");//将要保存图片的路径
        String path = "";
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

}
