/*
 * Shows one calendar image whose path arrives in the "data" intent extra. Glide first fetches it
 * as a bitmap only to learn its size, then the view is sized to fill the screen width at the
 * image's own aspect ratio. Only after that is the path handed to ImageUtils for display. A
 * dataBack handler parses a JSON list of FruitCalendar items into the shared list and refreshes
 * the adapter.
 */
package com.galtaren.meirang.ui.store;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.reflect.TypeToken;
import com.galtaren.meirang.R;
import com.galtaren.meirang.api.BaseApi;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.FruitCalendar;
import com.galtaren.meirang.ui.adapter.FruitCalendarAdapter;
import com.galtaren.meirang.utils.ImageUtils;
import com.galtaren.meirang.utils.MyGsonUtils;
import com.galtaren.meirang.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class FruitCalendarActivity extends BaseActivity {


    @BindView(R.id.iv_calendar)
    ImageView ivCalendar;
    //水果日历
    private String fruitImg;
    private FruitCalendarAdapter fruitCalendarAdapter;
    private List<FruitCalendar> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_fruit_calendar;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("水果日历");
        fruitImg = getIntent().getStringExtra("data");

        // The full URL is the image base address plus the extra's path; the same raw path, without
        // the prefix, is what ImageUtils receives later.
        Glide.with(this).load(BaseApi.IMAGE_URL+fruitImg).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int width=resource.getWidth();
                int height=resource.getHeight();

                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Height follows screen width to keep the aspect ratio: an 800x1200 bitmap on a
                // 1080-wide screen gets 1080*1200/800 = 1620. Multiplying before dividing keeps
                // integer division from dropping the fraction early.
                params.height=MyUtils.getWidth(FruitCalendarActivity.this)*height/width;
                ivCalendar.setLayoutParams(params);

                ImageUtils.displayImage(fruitImg,ivCalendar);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void dataBack(Object data, int order) {
        List<FruitCalendar> beanListData = MyGsonUtils.getBeanListData((String) data, new TypeToken<List<FruitCalendar>>() {
        });

        // Items are appended rather than replacing the list, so repeated replies accumulate.
        list.addAll(beanListData);
        fruitCalendarAdapter.notifyDataSetChanged();
        super.dataBack(data, order);
    }
}
