/*
 * Edits the user's profile. initData fetches it with order 1, and dataBack fills in the nickname,
 * sex, birthday and avatar. Tapping the avatar opens a photo picker with request 100; the first
 * photo goes to ImageTools.loadImage with order 2, and its result becomes the new imagePath. The
 * sex and birthday pickers update the sex and bd fields. Confirm checks the avatar, nickname and
 * birthday in that order, then sends them with order 3; on success it posts EventBus code 10001
 * and closes. All of these steps share imagePath, sex and bd.
 */
package com.galtaren.meirang.ui.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.SinglePicker;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.R;
import com.galtaren.meirang.base.BaseActivity;
import com.galtaren.meirang.bean.PersonalBean;
import com.galtaren.meirang.utils.EventBusUtils;
import com.galtaren.meirang.utils.ImageTools;
import com.galtaren.meirang.utils.ImageUtils;
import com.galtaren.meirang.utils.MyUtils;
import com.galtaren.meirang.widget.MyItemTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人资料
 */
public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_sex)
    MyItemTextView tvSex;
    @BindView(R.id.tv_birthday)
    MyItemTextView tvBirthday;
    private PersonalBean personalBean;
    private Calendar showDate;
    /**
     * Index 0 is "男" and index 1 is "女". These indexes are not the sex codes.
     */
    private List<String> sexList = new ArrayList<>();
    /**
     * Sex code: 1 for "男" and 0 for "女", as mapped in both dataBack and the picker.
     */
    private int sex = 0;
    /**
     * Starts as the server's head image and is replaced by the order 2 result. It is sent
     * unchanged with the update.
     */
    private String imagePath = "";
    /**
     * Stays empty until the profile or the date picker sets it, and confirm refuses an empty
     * value.
     */
    private String bd = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    public void initView() {
        onSimpleActionBar();
        setSimpleActionBar("个人资料");
        sexList.add("男");
        sexList.add("女");
        showDate = Calendar.getInstance();
    }

    @Override
    public void initData() {
        httpCent.personalInfo(this, 1);
    }

    @Override
    public void dataBack(Object data, int order) {
        switch (order) {
            case 1:
                Log.e("dataBack", (String) data);
                // The nickname, sex and birthday reads below assume this parse returned an object.
                personalBean = JSONObject.parseObject((String) data, PersonalBean.class);
                tvName.setText(personalBean.getNickname());
                sex = personalBean.getSex();
                // Any code other than 0 is shown as "男".
                if (sex == 0) {
                    tvSex.setMsg("女");
                } else {
                    tvSex.setMsg("男");
                }
                bd = personalBean.getBirth();

                // Shows a placeholder when there is no birth date, while bd stays empty, so
                // confirm still asks for a pick.
                tvBirthday.setMsg(TextUtils.isEmpty(bd)?"请选择生日":bd);
                imagePath = personalBean.getHeadImg();
                ImageUtils.displayCircleImage(imagePath, ivImage);
                break;
            case 2:
                // This reply comes from ImageTools.loadImage, which was given this activity and
                // order 2. Its string becomes the avatar value that is sent.
                imagePath = (String) data;
                ImageUtils.displayCircleImage(imagePath, ivImage);
                break;
            case 3:
                mToast("修改成功");
                EventBus.getDefault().post(new EventBusUtils<>("", 10001));
                finish();
                break;
        }
        super.dataBack(data, order);
    }

    @OnClick({R.id.iv_image, R.id.tv_sex, R.id.tv_birthday,R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                MyUtils.startPhotoPicker(this, 1, 100);
                break;
            case R.id.tv_confirm:
                // Checks run in order and stop at the first missing value, so a missing avatar is
                // reported before a missing nickname.
                if (isNull(imagePath)){
                    mToast("请添加头像");
                }else if (isNull(getStr(tvName))){
                    mToast("请输入昵称");
                }else if (isNull(bd)){
                    mToast("请选择生日");
                } else{
                    httpCent.updateUersonalInfo(imagePath, getStr(tvName),sex,bd, this, 3);
                }
                break;
            case R.id.tv_sex:
                showSex();
                break;
            case R.id.tv_birthday:
                onYearMonthDayPicker(view);
                break;
        }
    }
    public void onYearMonthDayPicker(View view) {
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January (0) becomes 1 for the picker.
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        int nowDay = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        picker.setRangeStart(1790, 8, 29);
        picker.setRangeEnd(2111, 1, 11);
        // The wheels open on today's date, not on the stored birthday.
        picker.setSelectedItem(nowYear,nowMonth,nowDay);
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // bd is joined from the picker's year, month and day strings with dashes. Both bd
                // and the row text change only when a date is confirmed.
                bd=year + "-" + month + "-" + day;
                tvBirthday.setMsg(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // While a wheel turns, the title previews the date by combining that wheel's value
                // with the other wheels' current selection.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    private void showSex() {
        SinglePicker<String> picker = new SinglePicker<>(this, sexList);
        picker.setCanLoop(false);
        picker.setLineVisible(true);
        picker.setShadowVisible(true);
        picker.setTextSize(18);
        // Always opens on index 1 ("女"), whatever the current sex is.
        picker.setSelectedIndex(1);
        picker.setWheelModeEnable(true);
        picker.setLabel(null);
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF279BAA);
        picker.setUnSelectedTextColor(0xFF999999);
        picker.setOnItemPickListener(new OnItemPickListener<String>() {

            @Override
            public void onItemPicked(int index, String item) {
                // The label is mapped to a code, and the row text is then drawn from that code, so
                // the display and sex stay in step.
                if (sexList.get(index).equals("男")){
                    sex=1;
                }else{
                    sex=0;
                }
                if (sex == 0) {
                    tvSex.setMsg("女");
                } else {
                    tvSex.setMsg("男");
                }
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 100 is handled. Of the "SELECTED_PHOTOS" list, only
        // the first entry is used.
        if (resultCode == RESULT_OK) {
            ArrayList<String> photos = null;
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        if (photos != null) {
                            ImageTools.loadImage(this, photos.get(0), this, 2);
                        }
                    }
            }
        }
    }
}
