/*
 * Lets the signed-in user edit gender, birthday, country and contact address, then submit them.
 * onCreate fills the form from the stored User, starts the country request, and builds a date
 * picker and a country picker. The pickers write into the shared fields dateTime, countryStr and
 * countryCode, and the gender icons write sexNumber. Every click goes through onClick; the submit
 * button calls Data, which sends these fields plus the trimmed address through LoginApi and, on
 * success, copies them into the stored User and closes the screen. One LoadDialog is shown while
 * either network call runs and is dismissed in each callback.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.Country;
import com.dalritro.blap.module.login.bean.User;
import com.dalritro.blap.module.mycenter.bean.CardBean;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 设置个人信息界面
 */
public class UserInfoSetActivity extends BaseActivity {

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_get)
    EditText address_get;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.time_get)
    TextView time_get;
    @BindView(R.id.sex_he)
    ImageView sex_he;
    @BindView(R.id.sex_she)
    ImageView sex_she;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.he)
    TextView he;
    @BindView(R.id.she)
    TextView she;
    @BindView(R.id.country_get)
    TextView country_get;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_county)
    LinearLayout ll_county;
    private SelectDialog mSelectDialog;
    /**
     * Gender code sent on submit: "1" when only sex_she is selected, "2" when only sex_he is
     * selected, and empty when the stored User has no gender and nothing was tapped.
     */
    String   sexNumber = "";
    String   sTime     = "";
    TimePickerView pvTime;
    String   countryStr = "";
    /**
     * Birthday in yyyy-MM-dd form, sent as-is by Data; stays empty until the stored User has one
     * or the date picker returns a date.
     */
    String   dateTime   = "";
    Dialog   dialog;
    OptionsPickerView pvCustomOptions;
    /**
     * countryList holds the server's countries and countryItems holds their display rows in the same
     * order, so the picker index options1 addresses both lists.
     */
    private List<Country> countryList = new ArrayList<>();
    private ArrayList<CardBean> countryItems = new ArrayList<>();
    String countryCode = "";

    public static void launch(Context context) {
        context.startActivity(new Intent(context , UserInfoSetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before getCountry, because getCountry shows the dialog that initView
        // creates; both pickers are built here, before any click can open them.
        initView();
        getCountry();
        initTimePicker(); //初始化时间选择器
        initCustomOptionPicker();//初始化选项选择器
    }

    private void initView() {
        initToolbar(tbTool);
        tbTool.setCenterTitle( getStringValue("CT_Info"));
        sex.setText( getStringValue("CT_Gender") + ":");
        time.setText( getStringValue("CT_Birthday") + ":");
        country.setText( getStringValue("CT_Country") + ":");
        address.setText( getStringValue("CT_ContactAddress") + ":");

        he.setText( getStringValue("CT_Male"));
        she.setText( getStringValue("CT_Female"));
        time_get.setText( getStringValue("CT_PleaseSelectDate"));
        country_get.setText( getStringValue("CT_PleaseSelectCountry"));
        address_get.setHint( getStringValue("COM_PleaseInput"));
        login.setText( getStringValue("COM_Submit"));

        dialog = new LoadDialog(this);
        // Each field below is taken from the stored User only when it is non-null and non-empty;
        // otherwise the placeholder text and empty defaults stay.
        User user = YouRenPreferences.getUserInfo(this);

        //性别
        if (user != null && user.getSex() != null && !user.getSex().isEmpty()) {
            sexNumber = user.getSex();
        }
        // Maps the gender code onto the two icons; any other value, including empty, selects both
        // icons.
        switch (sexNumber) {
            case "1":
                sex_he.setSelected(false);
                sex_she.setSelected(true);
                break;
            case "2":
                sex_he.setSelected(true);
                sex_she.setSelected(false);
                break;
            default:
                sex_she.setSelected(true);
                sex_he.setSelected(true);
                break;
        }
        //日期
        if (user != null && user.getBirthday() != null && !user.getBirthday().isEmpty()) {
            time_get.setText(user.getBirthday());
            dateTime = user.getBirthday();
        }
        //国家
        if (user != null && user.getCountry() != null && !user.getCountry().isEmpty()) {
            country_get.setText(user.getCountry());
            countryStr = user.getCountry();
        }
        // countryCode is read separately from the country name, so a stored name without a code
        // leaves countryCode empty.
        if (user != null && user.getCountryCode() != null && !user.getCountryCode().isEmpty()) {
            countryCode = user.getCountryCode();
        }
       //地址
        if (user != null && user.getAddress() != null && !user.getAddress().isEmpty()) {
            // Focusing the field and putting the cursor after the last character lets the user
            // append to the existing address.
            address_get.requestFocus();
            address_get.setText(user.getAddress());
            address_get.setSelection( user.getAddress().length());
        }
    }


    @OnClick({R.id.login, R.id.sex_he, R.id.sex_she, R.id.address, R.id.ll_time, R.id.ll_county, R.id.rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time:
                pvTime.show(false);
                break;
            case R.id.ll_county:
                pvCustomOptions.show();
                break;
            case R.id.sex_he:
                // Tapping sex_he flips between the two single selections. Example: from the
                // default state with both icons selected, sex_he.isSelected() is true, so the
                // first tap leaves only sex_she selected and sets "1".
                if (sex_he.isSelected()) {
                    sex_he.setSelected(false);
                    sex_she.setSelected(true);
                    sexNumber = "1";
                    Log.e("sexNumber" , sexNumber);
                } else {
                    sex_he.setSelected(true);
                    sex_she.setSelected(false);
                    sexNumber = "2";
                }
                break;
            case R.id.sex_she:
                // Mirror of the sex_he case: a selected sex_she switches to sex_he with "2",
                // otherwise sex_she becomes selected with "1".
                if (sex_she.isSelected()) {
                    sex_he.setSelected(true);
                    sex_she.setSelected(false);
                    sexNumber = "2";
                } else {
                    sex_he.setSelected(false);
                    sex_she.setSelected(true);
                    sexNumber = "1";
                }
                break;
            case R.id.login:
                Data();
                break;
            case R.id.rl://关闭软键盘
                // Tapping the background hides the soft keyboard opened by the address field,
                // using the clicked view's window token.
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken() , 0);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the loading dialog so it is not left showing for an activity that has finished.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * @param strTime 要转换的String类型的时间
     * @return time
     * @Description: 将时间转换为时间戳
     */
    public String dateToEpochSeconds(String strTime) {
        // Parses a yyyy-MM-dd string in the default time zone and returns its epoch time in whole
        // seconds as text. Example: a date whose millisecond value is 946656000000 gives
        // "946656000". If parsing fails, the exception is printed and null is returned.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd" ,
                Locale.CHINA);
        Date date;
        String times = null;
        try {
            date = sdr.parse(strTime);
            long l = date.getTime();
            times = String.valueOf(l / 1000);
            Log.d("--444444---" , times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * 时间转字符串
     *
     * @param date
     * @return
     */
    private String getTime(Date date) {
        // Formats with the default locale and time zone, producing the same yyyy-MM-dd form that
        // dateToEpochSeconds parses.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 时间选择器所有参数
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar systemDate = Calendar.getInstance(); // 获取当前系统时间
        int year = systemDate.get(Calendar.YEAR);
        int month = systemDate.get(Calendar.MONTH);
        int day = systemDate.get(Calendar.DAY_OF_MONTH);
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, and the default lenient Calendar rolls day 0 of January 1900
        // back to 31 December 1899. endDate is set to today's year, month and day, so no future
        // birthday can be picked.
        startDate.set(1900 ,
                0 , 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year ,
                month , day);
        pvTime = new TimePickerView.Builder(this , new TimePickerView
                .OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date , View v) {//选中事件回调
                // Runs when the picker returns data. It stores the yyyy-MM-dd string that Data
                // sends, keeps the seconds value in sTime, and shows the date.
                dateTime = getTime(date);
                sTime = String.valueOf(dateToEpochSeconds(dateTime));
                time_get.setText(dateTime);
            }
        }).setType(new boolean[]{true , true , true , false , false , false})//分别对应年月日时分秒
                .setContentSize(18)//滚轮文字大小
                .setOutSideCancelable(false)//点击外部不关闭
                .isCyclic(false)//是否循环滚动
                .setTitleBgColor(R.color.white)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setDate(selectedDate)
                .setRangDate(startDate , endDate)
                .setLayoutRes(R.layout.pickerview_custom_time , new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView title = (TextView) v.findViewById(R.id.title);
                        title.setText( getStringValue("CT_SelectDate"));
                        final ImageView tvSubmit = (ImageView) v.findViewById(R.id.tv_finish);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current date to onTimeSelect
                                // before the dialog closes; the cancel icon only dismisses, so no
                                // field changes.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setLabel(getStringValue("CT_Year"), getStringValue("CT_Month"), getStringValue("CT_Day"), "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)//是否显示为对话框样式
                .build();
    }


    /***
     * 国家选择器
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局

        // options1 is the chosen row in countryItems, and the same index reads countryList.
        pvCustomOptions = new OptionsPickerView.Builder(this , new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1 , int option2 , int options3 , View v) {
                //返回的分别是三个级别的选中位置
                if (countryList.size() > 0) {
                    // The size checks keep get() from running while the country request has not
                    // yet returned any entries.
                    countryStr = countryList.get(options1).getCountry();
                    country_get.setText(countryStr);
                    YRLog.e("222222",countryStr);
                }
                if (countryList.size() > 0) {
                    countryCode = countryList.get(options1).getCountryCode();
                }

            }
        }).setLayoutRes(R.layout.pickerview_custom_options , new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView title = (TextView) v.findViewById(R.id.title);
                title.setText( getStringValue("CT_SelectCountry"));

                final ImageView tvSubmit = (ImageView) v.findViewById(R.id.tv_finish);
                final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the wheel position to onOptionsSelect, which updates
                        // countryStr and countryCode; the label is then refreshed from countryStr.
                        pvCustomOptions.returnData();
                        country_get.setText(countryStr);
                        YRLog.e("1111111",countryStr + "     22222");
                        pvCustomOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });

            }
        })
                .isCenterLabel(false)
                .isDialog(true)//是否显示为对话框样式
                .build();

        // countryItems is usually still empty here because the country request answers later;
        // getCountry's onSuccess appends the rows to this same list object.
        pvCustomOptions.setPicker(countryItems);
    }

    /**
     * 获取国家
     */
    private void getCountry() {
        // The dialog stays up until either callback dismisses it.
        dialog.show();
        LoginApi.countryList(new YRResultCallback<List<Country>>() {
            @Override
            public void onSuccess(ResultCall<List<Country>> mCall) {
                if (mCall.getData() != null) {
                    // When the response data is null, countryList keeps its empty list and the
                    // picker gets no rows.
                    countryList = mCall.getData();
                    for (int i = 0; i < countryList.size(); i++) {
                        countryItems.add(new CardBean(i , countryList.get(i).getCountry()));
                    }
                    for (int i = 0; i < countryItems.size(); i++) {
                        // Long names are shortened for display only. Example: a 35-character name
                        // becomes its first 30 characters plus "...", 33 in all. countryList keeps
                        // the full name, and the full name is what gets sent.
                        if (countryItems.get(i).getCardNo().length() > 30) {
                            countryItems.get(i).setCardNo(countryItems.get(i).getCardNo().substring(0 , 30) + "...");
                        }
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                // On failure the server's message is shown, and countryList and countryItems stay as
                // they were.
                NotificationsUtil.newShow(UserInfoSetActivity.this , error.getErrorMsg());
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * 编辑个人信息
     */
    private void Data() {
        final String addressStr = address_get.getText().toString().trim();
        // Addresses longer than 200 characters after trimming send no request and show no message.
        if (addressStr.length() <= 200) {
            dialog.show();
            // Sends the current field values, so empty strings go out for anything never set or
            // picked.
            LoginApi.editUserInfo(sexNumber, dateTime, countryStr, addressStr,countryCode, new YRResultCallback() {
                @Override
                public void onSuccess(ResultCall ResultCall) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    NotificationsUtil.newShow(UserInfoSetActivity.this, getStringValue("COM_OperateSuccesful"));

                    // Mirrors the accepted values into the stored User so the next initView shows
                    // them.
                    User user = YouRenPreferences.getUserInfo(UserInfoSetActivity.this);
                    user.setSex(sexNumber);
                    user.setBirthday(dateTime);
                    user.setAddress(addressStr);
                    user.setCountry(countryStr);
                    user.setCountryCode(countryCode);
                    YouRenPreferences.storeUserInfo(UserInfoSetActivity.this , user);
                    // The screen closes only after a successful save; on error it stays open with
                    // its values kept for another try.
                    finish();
                }

                @Override
                public void onError(YRErrorCode code) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    NotificationsUtil.newShow(UserInfoSetActivity.this, code.getErrorMsg());
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_persion;
    }
}
