/*
 * Reads the purchased machine's feature list from CacheManager and turns it into state for a robot
 * control screen: each feature sign may show a view, store an order sign to send later, rename a
 * button, add entries to the mode, fan, water or map-setting lists, or record a status text.
 * initFunction walks the features once, first through an if-else chain that captures order signs,
 * labels and status records, then through a switch on the same sign that sets visibility and
 * builds dialog data. Status features go to initWorkStateDate, which appends to workStateList.
 * Because initFunction touches bound views and appends to lists and strings without clearing them,
 * it must run after view binding, and running it again would duplicate entries.
 */
package com.dalritro.blap.module.deviceinfor.activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.MapSetBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.YRLog;

import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fields below are filled by initFunction from the cached feature list. Until then every order
 * sign is an empty string and every display flag is false, so a feature the machine lacks leaves
 * its view in the layout's default state and its sign empty.
 */
public class MapVslamActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, YRPushManager.NoticeListening, EasyPermissions.PermissionCallbacks {
    //所购机器所有功能标识码
    private String funSigns = "";
    //所购机器所有功能列表
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();

    /**
     * These arrows are made visible only when the matching d_up, d_down, d_left or d_right feature
     * is present. ButterKnife must have bound them before initFunction runs, or setVisibility
     * would throw a NullPointerException.
     */
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    //方向标识码
    private String directionLeft = "";
    private String directionRight = "";
    private String directionUp = "";
    private String directionDown = "";
    private String directionStop = "";//停止方向控制

    /**
     * funStart, funStop and funPause keep the last non-null order sign from their feature's
     * models. If the feature is absent, they stay empty.
     */
    private String funStart = "";//开始 停止
    private String funStop = "";
    private String funPause = "";//暂停

    private String funCharge = "";//回充

    @BindView(R.id.tv_start)
    TextView tv_start;//开始 停止
    @BindView(R.id.tv_pause)
    TextView tv_pause;//暂停
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;//回充
    @BindView(R.id.image_control)
    ImageView image_control;
    @BindView(R.id.image_camera)
    ImageView image_camera;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;

    @BindView(R.id.tv_map_set)
    TextView tv_map_set;
    @BindView(R.id.tv_clean_set)
    TextView tv_clean_set;
    @BindView(R.id.tv_device_sate)
    TextView tv_device_sate;

    @BindView(R.id.ll_map_control)
    LinearLayout ll_map_control;


    /**
     * Holds one WorkState per status feature (offline, work, charging and so on), in feature-list
     * order. A sign listed twice gives two entries.
     */
    List<WorkState> workStateList = new ArrayList<>();
    /**
     * Set only by the battery feature, together with showing tv_electricity.
     */
    private boolean isBattery = false;

    /**
     * Set to 0 when the fixed-point feature shows ll_map_control, just before setSelectTab is
     * called.
     */
    private int mapType = 0;

    //UI显示开关
    private boolean isShowStart = false;
    /**
     * Flags for which control panels the machine supports. isShowWater is set by either watertank
     * or watertankslide, and isTotalMap is set by the totalmap feature.
     */
    private boolean isShowPause = false;
    private boolean isShowWater = false;
    private boolean isShowMode = false;
    private boolean isShowFan = false;
    private boolean isTotalMap = false;
    //是否支持定点清扫
    private boolean isSupportLocation = false;
    //是否水箱滑动
    private boolean isWatertankSlide = false;
    /**
     * Labels for the slider's close, minimum and maximum stops, taken from the first model of
     * slide_close, slide_min and slide_max.
     */
    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";

    /**
     * Defaults kept when slide_max or slide_min is absent or its order sign does not parse as an
     * integer.
     */
    private int waterMax = 20;
    private int waterMin = 80;

    private String waterTextName;
    private String fanTextName;
    private String modelTextName;
    /**
     * Option lists for the water, fan and mode dialogs. Each is wrapped by the adapter of the same
     * kind once its feature has been read.
     */
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();
    private FunDialogAdapter waterAdapter;
    private FunDialogAdapter fanAdapter;
    private FunDialogAdapter modeAdapter;
    /**
     * Map-setting entries: positionType 1 is save, 2 is edit and 5 is rotate. They are added in
     * the cached list's order, so the menu follows that order.
     */
    private List<MapSetBean> mapSetBeans = new ArrayList<>();
    /**
     * Read as a string of one-character flags by the watertankslide case. If it is shorter than 15
     * characters, the slider stays off.
     */
    private String funDefine = "";
    /**
     * Passed as it stands to updateModeldialog when the update feature is found.
     */
    private RobotInfo robotInfo;

    /**
     * 拆分所购机器支持的功能
     */
    public void initFunction() {
        // The cached list replaces the field's initial empty list. A null result ends the method
        // before any view is touched.
        goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList == null) {
            return;
        }
        for (GoodFunDate goodFunDate : goodFunDateList) {
            // A null sign is skipped here so that neither the equals calls nor the String switch
            // below throw a NullPointerException.
            if (goodFunDate.getFunSign() == null) {
                continue;
            }
            funSigns = funSigns + goodFunDate.getFunSign() + "||";

            // Direction features keep the order sign of their last model: with models signed A
            // then B, directionUp ends as B. The arrow view is shown even if that sign is empty.
            if (goodFunDate.getFunSign().equals("d_up")) {
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    directionUp = model.getOrderSign();
                }
                viewTop.setVisibility(View.VISIBLE);
            } else if (goodFunDate.getFunSign().equals("d_down")) {
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    directionDown = model.getOrderSign();
                }
                viewBottom.setVisibility(View.VISIBLE);
            } else if (goodFunDate.getFunSign().equals("d_left")) {
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    directionLeft = model.getOrderSign();
                }
                viewLeft.setVisibility(View.VISIBLE);
            } else if (goodFunDate.getFunSign().equals("d_right")) {
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    directionRight = model.getOrderSign();
                }
                viewRight.setVisibility(View.VISIBLE);
            } else if (goodFunDate.getFunSign().equals("d_stop")) {
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    // d_stop stores its sign without showing any view.
                    directionStop = model.getOrderSign();
                }
            } else if (goodFunDate.getFunSign().equals("start")) {
                // Null order signs and names are skipped, so an earlier value is kept. The start
                // feature also gets tv_start made visible in the switch below.
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    if (model.getOrderSign() != null) {
                        funStart = model.getOrderSign();
                    }
                    if (model.getOrderName() != null) {
                        tv_start.setText(model.getOrderName());//修改UI
                    }
                }

            } else if (goodFunDate.getFunSign().equals("stop")) {
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    if (model.getOrderSign() != null) {
                        funStop = model.getOrderSign();
                    }
                }
            } else if (goodFunDate.getFunSign().equals("pause")) {
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    if (model.getOrderSign() != null) {
                        funPause = model.getOrderSign();
                    }
                    if (model.getOrderName() != null) {
                        tv_pause.setText(model.getOrderName());//修改UI
                    }
                }
            } else if (goodFunDate.getFunSign().equals("charge")) {
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    if (model.getOrderSign() != null) {
                        funCharge = model.getOrderSign();
                    }
                    if (model.getOrderName() != null) {
                        tv_recharge.setText(model.getOrderName());//修改UI
                    }
                }
            } else if (goodFunDate.getFunSign().equals("showcleanarea_fun") || goodFunDate.getFunSign().equals("showcleantime_fun")) {

            } else if (goodFunDate.getFunSign().equals("offline")) {
                // Every status sign from offline to bpcharging goes through initWorkStateDate.
                // These branches differ only in the sign they match.
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("work")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("standby")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("finish")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("recharge")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("charging")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("finishedcharging")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("fault")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("lowbattery")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("upgrading")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("updatesuccessed")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("upgradeunsuccessful")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("online")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("bprecharge")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("bpcharging")) {
                initWorkStateDate(goodFunDate);
            } else if (goodFunDate.getFunSign().equals("totalmap")) {
                // totalmap only raises this flag and has no case in the switch.
                isTotalMap = true;
            }

            // The switch runs for every feature, including those already handled above. So start
            // takes its order sign and label from the chain and its visibility here. Signs with no
            // case, such as the status ones, pass through unchanged.
            switch (goodFunDate.getFunSign()) {
                case "battery":
                    isBattery = true;//显示电量
                    tv_electricity.setVisibility(View.VISIBLE);
                    break;
                case "workstate_fun":
                    tv_device_sate.setVisibility(View.VISIBLE);
                    break;
                case "direction":
                    image_control.setVisibility(View.VISIBLE);
                    break;
                case "camera":
                    image_camera.setVisibility(View.VISIBLE);
                    break;
                case "start"://开始 停止
                    isShowStart = true;
                    tv_start.setVisibility(View.VISIBLE);
                    break;
                case "pause"://暂停
                    isShowPause = true;
                    break;
                case "charge"://回充
                    tv_recharge.setVisibility(View.VISIBLE);
                    break;
                case "pointarea_fun"://定点清扫
                    // The fixed-point panel is shown, map type reset to 0 and setSelectTab called
                    // only when isSupportLocation is already true at this point. The save and edit
                    // map entries below depend on the same flag.
                    if (isSupportLocation) {
                        ll_map_control.setVisibility(View.VISIBLE);
                        mapType = 0;
                        setSelectTab();
                    }
                    break;
                case "setmap":
                    tv_map_set.setVisibility(View.VISIBLE);
                    break;
                case "setclean_fun":
                    tv_clean_set.setVisibility(View.VISIBLE);
                    break;
                case "saveregionmap_fun"://保存地图
                    if (isSupportLocation) {
                        MapSetBean mapSetBean2 = new MapSetBean();
                        mapSetBean2.setImgRes(R.drawable.device_dtsz_bcdt);
                        mapSetBean2.setTvRes(getStringValue("CL_MAP_SaveMap"));
                        mapSetBean2.setPositionType(1);
                        mapSetBeans.add(mapSetBean2);
                    }
                    break;
                case "editregionmap_fun"://编辑地图
                    if (isSupportLocation) {
                        MapSetBean mapSetBean3 = new MapSetBean();
                        mapSetBean3.setImgRes(R.drawable.device_dtsz_bjdt);
                        mapSetBean3.setTvRes(getStringValue("CL_MAP_EditMap"));
                        mapSetBean3.setPositionType(2);
                        mapSetBeans.add(mapSetBean3);
                    }
                    break;
                case "rotatemap_fun"://旋转地图
                    // Rotate-map is added regardless of isSupportLocation.
                    MapSetBean mapSetBean5 = new MapSetBean();
                    mapSetBean5.setImgRes(R.drawable.device_dtsz_xzdt);
                    mapSetBean5.setTvRes(getStringValue("CL_MAP_RotateMap"));
                    mapSetBean5.setPositionType(5);
                    mapSetBeans.add(mapSetBean5);
                    break;
                case "update":

                    updateModeldialog(robotInfo);
                    break;
                case "mode":
                    isShowMode = true;
                    if (goodFunDate.getFunName() != null) {
                        modelTextName = goodFunDate.getFunName();
                    }
                    // Each model becomes one dialog option and keeps its order sign even when
                    // null. Icon and name are copied only when present, and the icon address is
                    // logged. A null or empty model list still creates an adapter over modeList.
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                            ClearDialogBean clearDialogBean = new ClearDialogBean();
                            clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                            if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                YRLog.e("模式图标地址", goodFunDate.getModel().get(i).getOrderIcon());
                            }
                            if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                            }
                            modeList.add(clearDialogBean);
                        }
                    }
                    // The adapter is rebuilt around the same modeList, so a second mode feature
                    // would add its options after the first ones.
                    modeAdapter = new FunDialogAdapter(this, modeList);
                    break;
                case "watertank":
                    isShowWater = true;
                    // A watertank feature listed after watertankslide switches the slider off
                    // again, so the later of the two decides.
                    isWatertankSlide = false;
                    if (goodFunDate.getFunName() != null) {
                        waterTextName = goodFunDate.getFunName();
                    }
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                            ClearDialogBean clearDialogBean = new ClearDialogBean();
                            clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                            if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                            }
                            if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                            }
                            waterList.add(clearDialogBean);
                        }
                    }
                    waterAdapter = new FunDialogAdapter(this, waterList);
                    break;
                case "watertankslide":
                    isShowWater = true;
                    // the 15th flag of funDefine switches the water tank to slider mode
                    if (funDefine.length() >= 15 && funDefine.substring(14, 15).equals("1")) {
                        // For example, a 15-character funDefine ending in "1" turns the slider on.
                        // Any other character at that index leaves the value set earlier.
                        isWatertankSlide = true;
                    }
                    if (goodFunDate.getFunName() != null) {
                        waterTextName = goodFunDate.getFunName();
                    }
                    break;
                case "slide_close":
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        goodFunDate.getModel().get(0).getOrderSign();
                        // Only the first model is read, and its name is kept only when its order
                        // sign is non-null.
                        boolean b1 = (goodFunDate.getModel().get(0).getOrderSign() != null);
                        if (b1) {
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                slideCloseName = goodFunDate.getModel().get(0).getOrderName();
                            }
                        }
                    }
                    break;
                case "slide_min":
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        goodFunDate.getModel().get(0).getOrderSign();
                        boolean b2 = (goodFunDate.getModel().get(0).getOrderSign() != null);
                        if (b2) {
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                slideMinName = goodFunDate.getModel().get(0).getOrderName();
                            }
                            try {
                                // The order sign is parsed as the slider minimum: "30" gives
                                // waterMin 30. A non-numeric sign prints the stack trace and
                                // leaves the previous value.
                                waterMin = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case "slide_max":
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        goodFunDate.getModel().get(0).getOrderSign();
                        boolean b3 = (goodFunDate.getModel().get(0).getOrderSign() != null);
                        if (b3) {
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                slideMaxName = goodFunDate.getModel().get(0).getOrderName();
                            }
                            try {
                                // The maximum is parsed the same way: a sign of "60" sets waterMax
                                // to 60, and a non-numeric sign keeps the previous value.
                                waterMax = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case "fan":
                    isShowFan = true;
                    if (goodFunDate.getFunName() != null) {
                        fanTextName = goodFunDate.getFunName();
                    }
                    if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                        for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                            ClearDialogBean clearDialogBean = new ClearDialogBean();
                            // Fan options are built like the mode options, with the icon address
                            // logged under its own tag.
                            clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                            if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                YRLog.e("风机图标地址", goodFunDate.getModel().get(i).getOrderIcon());
                            }
                            if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                            }
                            fanList.add(clearDialogBean);
                        }
                    }
                    fanAdapter = new FunDialogAdapter(this, fanList);
                    break;
            }
        }
    }

    /**
     * 整理机器状态列表
     */
    public void initWorkStateDate(GoodFunDate goodFunDate) {
        // Copies the feature's name and sign, then scans all models. Each non-null order sign or
        // name overwrites the previous one, so with models named X then Y the state ends with Y. A
        // null model list leaves the order fields unset.
        WorkState workState = new WorkState();
        workState.setFunName(goodFunDate.getFunName());
        workState.setFunSign(goodFunDate.getFunSign());
        if (goodFunDate.getModel() != null) {
            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                if (model.getOrderSign() != null) {
                    workState.setOrderSign(model.getOrderSign());
                }
                if (model.getOrderName() != null) {
                    workState.setOrderName(model.getOrderName());
                }
            }
        }
        // Appended without a duplicate check, so repeated calls for the same sign add repeated
        // states.
        workStateList.add(workState);
    }

}
