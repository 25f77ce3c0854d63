/*
 * The referral screen. On creation it requests the QR code bean. Its order-1 response fills the
 * invitation counts and amounts for three levels and draws a 200x200 QR code with the app logo.
 * The QR content comes from httpCent.getShare(), not from the bean, but the bean itself is passed
 * to QrActivity when the image is tapped. Sharing writes the bitmap to a fixed PNG path and hands
 * that path, with the share text, to MyShare.
 */
package com.galtaren.meirang.ui.setting.amount;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseFragment;
import com.galtaren.meirang.bean.QRCode;
import com.galtaren.meirang.ui.setting.QrActivity;
import com.galtaren.meirang.utils.MyGsonUtils;
import com.galtaren.meirang.utils.MyShare;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareAmountFragment extends BaseFragment {


    @BindView(R.id.tv_one_money)
    TextView tvOneMoney;
    @BindView(R.id.tv_two_money)
    TextView tvTwoMoney;
    @BindView(R.id.tv_three_money)
    TextView tvThreeMoney;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.ima_bg)
    ImageView imaBg;
    @BindView(R.id.lin_share)
    LinearLayout linShare;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    Unbinder unbinder;
    @BindView(R.id.tv_share)
    TextView tvShare;
    private Bitmap mBitmap;
    /**
     * Null until the response arrives. Tapping the image before then passes null to QrActivity.
     */
    private QRCode qrCode;

    @Override
    public int getLayout() {
        return R.layout.fragment_share;
    }

    @Override
    public void initView(View rootView) {
        httpCent.qrCode(this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order) {
            case 1:
                qrCode = MyGsonUtils.getBeanByJson((String) data, QRCode.class);
                tvOne.setText(qrCode.getINVITE_COUNT_ONE_LEVEL() + "人");
                // Adding "" turns the value into text. If the getter returns an int, this keeps
                // setText from reading it as a resource id.
                tvOneMoney.setText(qrCode.getAMOUNT_ONE_LEVEL() + "");
                tvTwo.setText(qrCode.getINVITE_COUNT_TWO_LEVEL() + "人");
                tvTwoMoney.setText(qrCode.getAMOUNT_TWO_LEVEL() + "");
                tvThree.setText(qrCode.getINVITE_COUNT_THREE_LEVEL() + "人");
                tvThreeMoney.setText(qrCode.getAMOUNT_THREE_LEVEL() + "");
                mBitmap = CodeUtils.createImage(httpCent.getShare(), 200, 200, BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
                image.setImageBitmap(mBitmap);
                break;
        }
        // The base dataBack runs after the fields are filled, for every order code.
        super.dataBack(data, order);
    }

    @OnClick({R.id.image, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image:
                openActivity(QrActivity.class, qrCode);
                break;
            case R.id.tv_share:
                // mBitmap is null until the response arrives, and nothing is shared until then.
                if (mBitmap != null)
                    MyShare.share(getActivity(), saveBitmapFile(mBitmap), httpCent.getShare());
                break;
        }
    }

    /**
     * Overwrites /mnt/sdcard/01.png on each call, the same file ShareActivity writes. Returns its
     * absolute path, or an empty string if opening or writing throws IOException.
     * Try-with-resources closes the stream in both cases.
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
