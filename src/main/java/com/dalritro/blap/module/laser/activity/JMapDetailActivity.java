/*
 * Shows one stored cleaning record: header details (mode, area, duration, start time), a map
 * bitmap drawn by the native BlMapUtils decoder, overlays for rooms, forbidden and clean areas,
 * virtual walls, a point area and the charger, and the robot's track. launch packs the record id
 * and options into the Intent, and initMyView reads them and sets the decoder colours. It then
 * waits for LaserMapView to report a positive size before getMapDate fetches the record. A record
 * with an ossUrl is downloaded and parsed by initData on the main thread; otherwise getOldMapData
 * reads the record's own fields. Both paths set the mapWidth/mapHeight scale that every overlay
 * and track coordinate is multiplied by, and hand the Base64 track to setTrack on a single-thread
 * executor, which grows the shared pathTrack and posts redraws. The map rotation is restored per
 * map sign and device, and saved in onPause.
 */
package com.dalritro.blap.module.laser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.module.deviceinfor.bean.MapArea;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.MapPoint;
import com.dalritro.blap.module.deviceinfor.bean.Track;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.bean.ExtParamBean;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.laser.bean.VirtualWallBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.okhttp.util.OkUtils;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BlMapUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.widget.LaserMapView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import io.reactivex.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JMapDetailActivity extends BaseActivity {


    @BindView(R.id.iv_clean_model)
    ImageView ivCleanModel;
    @BindView(R.id.tv_clean_model)
    TextView tvCleanModel;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_clean_the_time)
    TextView tvCleanTheTime;
    @BindView(R.id.iv_rotation)
    ImageView ivRotation;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.lt_no_model)
    RelativeLayout ltNoModel;
    @BindView(R.id.lt_clean)
    LinearLayout ltClean;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.view_map)
    LaserMapView viewMap;
    @BindView(R.id.rl_view_parent)
    RelativeLayout rlViewParent;


    /**
     * Bitmap the native decoder fills. It is 1000x1000, or the map's own width and height when
     * mapType is -1. setTrack only posts redraws while it exists and is not recycled, and
     * onDestroy recycles it.
     */
    private Bitmap bitmap;
    /**
     * Current rotation in degrees. It only takes the values 0, 90, 180 or 270, cycled by the
     * rotate button or restored from preferences.
     */
    private int rotateNum;
    /**
     * Part of the preferences key for the saved rotation. It stays null when the Intent carries no
     * deviceID.
     */
    private String mDeviceID;

    /**
     * Fixes type to "2", so initMyView shows the passed area and duration at once, before the
     * network fetch returns. cleanTime must hold a long, because initMyView passes it straight to
     * Long.parseLong. NEW_TASK lets a non-Activity context start the screen.
     */
    public static void launch(Context from, String clearId, String clearModule, String cleanArea, String cleanTime, String funSigns, String deviceID) {
        Intent intent = new Intent(from, JMapDetailActivity.class);
        intent.putExtra("clearId", clearId);
        intent.putExtra("clearModule", clearModule);
        intent.putExtra("cleanArea", cleanArea);
        intent.putExtra("cleanTime", cleanTime);
        intent.putExtra("type", "2");
        intent.putExtra("funSigns", funSigns);
        intent.putExtra("deviceID", deviceID);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    /**
     * Only type "1" or "2" makes initMyView read the cleanArea and cleanTime extras, and this
     * overload does not supply them. type must not be null, since initMyView calls equals on it.
     */
    public static void launch(Context from, String clearId, String type, String deviceID) {
        Intent intent = new Intent(from, JMapDetailActivity.class);
        intent.putExtra("clearId", clearId);
        intent.putExtra("type", type);
        intent.putExtra("deviceID", deviceID);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jmap_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyView();
    }

    /**
     * initFunction runs before clearModule is read from the Intent, so its mode lookup sees the
     * field's initial empty value. setCleanMode repeats that lookup once the record provides the
     * module.
     */
    public void initMyView() {
        initFunction();

        if ("36".equals("19")) {
            tvCleanTheArea.setText(" \u043c2");
            tvCleanTheTime.setText("\u043c\u0438\u043d");
        } else {
            tvCleanTheArea.setText("m\u00B2");
            tvCleanTheTime.setText("min");
        }

        // Makes the map container square: its height is set to the screen width. The cast requires
        // the container's parent to be a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlViewParent.getLayoutParams();
        linearParams.height = UIUtils.getScreenWidth();
        rlViewParent.setLayoutParams(linearParams);

        Intent intent = getIntent();
        clearId = intent.getStringExtra("clearId");
        if (intent.getStringExtra("deviceID") != null) {
            mDeviceID = intent.getStringExtra("deviceID");
        }

        type = intent.getStringExtra("type");
        // Only types "1" and "2" prefill area and duration from the Intent. Other types wait for
        // the fetched record.
        if (type.equals("1") || type.equals("2")) {
            tvArea.setText(intent.getStringExtra("cleanArea"));
            if (intent.getStringExtra("cleanTime") != null) {
                tvStartTime.setText(DateUtils.toMinute(Long.parseLong(intent.getStringExtra("cleanTime"))));
            }
        }

        // The decoder keeps its settings per clearId, so the colours are set for this record
        // before any map is decoded. onDestroy frees that state with cleanMapMemory(clearId).
        intColor4 = UIUtils.intColor4(this);
        nativeJNI = new BlMapUtils();


        // getColor returns an ARGB int. It is turned into a hex string with "#" prepended and
        // parsed back by Color.parseColor before being given to the native side.
        nativeJNI.setMapObstacleColor(clearId, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_obstacle))));
        nativeJNI.setMapScanColor(clearId, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_edg))));
        nativeJNI.setMapUnknownColor(clearId, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.white))));

        nativeJNI.setColor4(clearId, intColor4);

        if (type.equals("2")) {
            clearModule = intent.getStringExtra("clearModule");
        }


        // The fetch is deferred until the view has a real size, because the scale factors divide
        // viewWidth and viewHeight by the map size. Every callback with both sides positive starts
        // another fetch.
        viewMap.setViewOnMeasureListener(new ViewOnMeasureListener() {
            @Override
            public void onListener(int w, int h) {
                if (w > 0 && h > 0) {
                    viewWidth = w;
                    viewHeight = h;

                    getMapDate(clearId);
                }
            }
        });

        // Runs on threadExecutor, never on the main thread. Both data paths assign mapTrack before
        // submitting this runnable, so it reads the latest decoded track. It does nothing once the
        // activity is destroyed.
        mapRunnable = new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.isActivityDestroy(JMapDetailActivity.this)) {
                    return;
                }
                if (mapTrack.length > 0) {
                    setTrack(mapTrack);
                }

            }
        };
    }

    /**
     * Number of points in the current Track, passed to the view with each redraw.
     */
    private int trackSize;
    /**
     * These six fields hold the "x,y" strings split from the record's centre and corner points.
     * They are passed unparsed to setBitmapBackground.
     */
    private String centerPointX;

    private String centerPointY;

    private String leftMaxPointX;

    private String leftMaxPointY;

    private String rightMaxPointX;


    private String rightMaxPointY;
    /**
     * Each tap adds 90 degrees and wraps 360 back to 0, so 270 becomes 0. Both the container and
     * the map view get the same angle, and onPause saves it.
     */
    @OnClick({R.id.iv_rotation, R.id.iv_red_back})
    public void onClick(View v) {
        switch (v.getId()) {
            // 旋转
            case R.id.iv_rotation:
                rotateNum += 90;
                if (rotateNum >= 360) {
                    rotateNum = 0;
                }
                rlView.setRotation(rotateNum);
                viewMap.setViewRotation(rotateNum);
                break;
            case R.id.iv_red_back:
                finish();
                break;
            default:
                break;
        }
    }


    private int viewHeight;
    private int viewWidth;
    /**
     * A null clearId skips the request entirely. On success, clearModule is updated before
     * setCleanMode so the icon lookup matches the record's mode. An empty ossUrl selects the
     * legacy getOldMapData path; otherwise the map JSON is downloaded.
     */
    public void getMapDate(String clearId) {
        if (clearId != null) {
            DeviceInforApi.getRobotClearRecordInfo(clearId, new YRResultCallback<MapDetailInfo>() {
                @Override
                public void onSuccess(ResultCall<MapDetailInfo> call) {
                    // The callback may arrive after the screen closed. Touching views or the freed
                    // native state then is avoided by returning early.
                    if (ActivityUtils.isActivityDestroy(JMapDetailActivity.this)) {
                        return;
                    }
                    if (call.getData() != null) {
                        if (call.getData().getClearModuleName() != null) {
                            tvCleanModel.setText(call.getData().getClearModuleName());
                        }
                        if (call.getData().getClearModule() != null) {
                            clearModule = call.getData().getClearModule();
                        }
                        if (call.getData().getClearSTime() != null && !call.getData().getClearSTime().equals("")) {

                            tv_hour.setText(DateUtils.getStrTime10(call.getData().getClearSTime()));
                            tv_day.setText(DateUtils.getStrTime11(call.getData().getClearSTime()));
                        }
                        setCleanMode();
                        if (TextUtils.isEmpty(call.getData().getOssUrl())) {
                            getOldMapData(call.getData());
                        } else {
                            downloadFile(call.getData().getOssUrl());
                        }
                    }
                }

                @Override
                public void onError(YRErrorCode code) {
                    // A failed fetch only shows a message. The map stays empty.
                    NotificationsUtil.newShow(JMapDetailActivity.this, getStringValue("CL_MAP_CanNotToGetTheMapFromRobot"));
                }
            });

        }


    }

    /**
     * Current track segment. setTrack replaces it when a segment starts at index 0, and updates it
     * when a segment continues from its end index.
     */
    private Track track = new Track();

    /**
     * Last decoded track point in map units, not scaled to view pixels. It is handed to the view
     * with each redraw.
     */
    private float lastX2;
    private float lastY2;

    /**
     * A new OkHttpClient is built for each call, and enqueue runs the request off the main thread.
     * Download or parse failures are only printed, so the map simply stays empty.
     */
    public void downloadFile(String url) {
        try {
            OkHttpClient mOkHttpClient = new OkHttpClient();
            OkUtils.initOkHttp(mOkHttpClient);
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    //下载失败
                    e.printStackTrace();

                }

                @Override
                public void onResponse(Response response) throws IOException {
                    try {
                        // Reads the whole body as one string and maps it onto ImRequestValue.
                        String json = response.body().string();
                        ImRequestValue imRequestValue = mGson.fromJson(json, ImRequestValue.class);
                        // initData updates views, so it is posted to the main looper instead of
                        // running on OkHttp's callback thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ActivityUtils.isActivityDestroy(JMapDetailActivity.this)) {
                                    return;
                                }
                                initData(imRequestValue);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private Gson mGson = new Gson();

    /**
     * Order matters here: mapType, the scale factors and the bitmap are set first, because every
     * overlay below multiplies its coordinates by mapWidth/mapHeight. Any parse error jumps to the
     * outer catch, leaving whatever was already pushed to the view.
     */
    private void initData(ImRequestValue imRequestValue) {
        viewMap.setGetMap(true);
        // A robot position counts as present only if it contains a comma and is longer than 2
        // characters. For example, "," is hidden and "1,2" is shown.
        if (imRequestValue.getRobotPos() != null && imRequestValue.getRobotPos().contains(",")) {
            if (imRequestValue.getRobotPos().length() > 2) {
                viewMap.setNoRobotPos(false);
            } else {
                viewMap.setNoRobotPos(true);
            }
        } else {
            viewMap.setNoRobotPos(true);
        }
        try {
            // "-1" selects the sized decoder path. Anything else, including null, selects the
            // fixed 1000x1000 grid. mapType 0 marks a failed setup, and the method returns before
            // any overlay is drawn.
            if (imRequestValue.getMapType() != null && imRequestValue.getMapType().equals("-1")) {
                mapType = -1;
            } else {
                mapType = 1;
            }

            int jniWidth = 0;
            int jniHeight = 0;
            if (mapType == -1 && imRequestValue.getMapWidth() != null && !imRequestValue.getMapWidth().equals("") && imRequestValue.getMapHeight() != null && !imRequestValue.getMapHeight().equals("")) {
                jniMapWidth = imRequestValue.getMapWidth();
                jniMapHeight = imRequestValue.getMapHeight();

                jniWidth = Integer.parseInt(jniMapWidth);

                jniHeight = Integer.parseInt(jniMapHeight);
                if (jniWidth > 0 && jniHeight > 0) {
                    // Pixels per map cell. With viewWidth 1080 and a map width of 540, mapWidth is
                    // 2.0, so a map x of 100 lands at 200 px.
                    mapWidth = viewWidth / (float) jniWidth;
                    mapHeight = viewHeight / (float) jniHeight;

                    try {
                        // A map too large for memory sets mapType to 0 and abandons the rest of
                        // the drawing.
                        bitmap = Bitmap.createBitmap(jniWidth, jniHeight, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        mapType = 0;
                        return;
                    }
                    viewMap.setViewCoefficient((float) jniWidth, (float) jniHeight);
                } else {
                    mapType = 0;

                    return;

                }
            } else {

                // Used when mapType is 1, or when mapType is -1 but width or height is missing.
                // Both give a fixed 1000x1000 grid.
                bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                viewMap.setViewCoefficient(1000, 1000);
                mapWidth = viewWidth / 1000F;
                mapHeight = viewHeight / 1000F;
            }

            if (imRequestValue.getLeftMaxPoint() != null && !imRequestValue.getLeftMaxPoint().equals("")) {
                // Expects "x,y". A value without a comma throws ArrayIndexOutOfBoundsException,
                // which the outer catch turns into an early stop.
                String[] lpoint = imRequestValue.getLeftMaxPoint().split(",");
                leftMaxPointX = lpoint[0];
                leftMaxPointY = lpoint[1];
            }

            if (imRequestValue.getRightMaxPoint() != null && !imRequestValue.getRightMaxPoint().equals("")) {
                String[] rpoint = imRequestValue.getRightMaxPoint().split(",");
                rightMaxPointX = rpoint[0];
                rightMaxPointY = rpoint[1];
            }

            if (imRequestValue.getCenterPoint() != null && !imRequestValue.getCenterPoint().equals("")) {
                String[] cpoint = imRequestValue.getCenterPoint().split(",");
                centerPointX = cpoint[0];
                centerPointY = cpoint[1];
            }

            // A missing region count becomes 0, and the adjacency fields below are then left at
            // their previous values.
            if (imRequestValue.getRegionNum() != null && !imRequestValue.getRegionNum().equals("")) {
                mRegionNum = Integer.parseInt(imRequestValue.getRegionNum());
            } else {
                mRegionNum = 0;
            }

            // With at least one region, a blank adjacency string falls back to "2,2" before it is
            // passed to the native decoder.
            if (imRequestValue.getAreaAdjoin() != null && mRegionNum > 0) {// 区域
                areaAdjoin = imRequestValue.getAreaAdjoin();
                if (areaAdjoin.trim().equals("")) {
                    areaAdjoin = "2,2";
                }
            }
            // Any string containing a comma has length 1 or more, so the length check only hides
            // the charger for a bare ",". The charger x,y is passed in map units, unscaled.
            if (imRequestValue.getChargerPos() != null && imRequestValue.getChargerPos().contains(",")) {
                if (imRequestValue.getChargerPos().length() > 1) {
                    String Chargepos = imRequestValue.getChargerPos();
                    String[] Chargeposarr = Chargepos.split(",");
                    float x = Float.parseFloat(Chargeposarr[0]);
                    float y = Float.parseFloat(Chargeposarr[1]);
                    viewMap.setCharge(true, x, y);
                } else {
                    viewMap.setCharge(false, 0, 0);
                }
            } else {
                viewMap.setCharge(false, 0, 0);
            }

            // A saved rotation for this map sign and device replaces the current one and is
            // applied to both views. Without a map sign, mMapSign stays "" and the rotation is
            // kept.
            if (imRequestValue.getMapSign() != null && !imRequestValue.getMapSign().equals("")) {
                mMapSign = imRequestValue.getMapSign();
                //获取存储的旋转角度
                rotateNum = YouRenPreferences.getMapRotate(this, mMapSign,mDeviceID);
                rlView.setRotation(rotateNum);
                viewMap.setViewRotation(rotateNum);
            }

            if (imRequestValue.getAdjoinRegion() != null && mRegionNum > 0) {// 邻接矩阵
                adjoinRegion = imRequestValue.getAdjoinRegion();
            }

            // The native call draws into bitmap. A non-null return is treated as success, and the
            // view then receives bitmap itself.
            if (imRequestValue.getMap() != null && !imRequestValue.getMap().equals("")) {
                String mMapBit = null;
                if (mapType == -1) {
                    // A fresh one-element int array is passed and not read afterwards.
                    mMapBit = nativeJNI.getBitMapJNIUnLimite(clearId, bitmap, imRequestValue.getMap(), adjoinRegion, new int[1], true, areaAdjoin, true);

                } else {
                    mMapBit = nativeJNI.getBitMapJNI1000(clearId, bitmap, imRequestValue.getMap(), true);
                }
                if (mMapBit != null) {
                    viewMap.setBitmapBackground(bitmap, leftMaxPointX, leftMaxPointY, rightMaxPointX, rightMaxPointY, centerPointX, centerPointY, true);
                }

            }


            // The track arrives Base64 encoded without line wraps. Parsing is queued on the
            // single-thread executor, which is null after onDestroy, and then nothing is queued.
            if (imRequestValue.getTrack() != null && !imRequestValue.getTrack().equals("")) {
                mapTrack = Base64.decode(imRequestValue.getTrack(), Base64.NO_WRAP);
                if (mapTrack != null && mapTrack.length > 0) {
                    if (threadExecutor != null && !threadExecutor.isShutdown()) {
                        if (mapRunnable != null) {
                            threadExecutor.execute(mapRunnable);
                        }
                    }
                }
            }

            // The list is cleared, then replaced by a new Gson list when data is present, so
            // clearing only matters when the field is absent. Each area is "x1,y1;x2,y2". For
            // example, "10,20;30,40" with a scale of 2 gives left 20, top 40, right 60, bottom 80.
            forbiddenAreaList.clear();
            float startXForb;
            float startYForb;
            float endXForb;
            float endYForb;
            // "[]" and "" both mean no forbidden areas.
            if (imRequestValue.getForbiddenArea() != null && !imRequestValue.getForbiddenArea().equals("[]") && !imRequestValue.getForbiddenArea().equals("")) {
                forbiddenAreaList = mGson.fromJson(imRequestValue.getForbiddenArea().toString(), new TypeToken<List<MapArea>>() {
                }.getType());
                if (forbiddenAreaList != null && forbiddenAreaList.size() > 0) {
                    for (int i = 0; i < forbiddenAreaList.size(); i++) {
                        if (forbiddenAreaList.get(i).getArea() != null && forbiddenAreaList.get(i).getArea().contains(";")) {
                            AreaFloat areas = new AreaFloat();

                            String areaForb = forbiddenAreaList.get(i).getArea();

                            String[] areaForbArry = areaForb.split(";");

                            startXForb = Float.parseFloat(areaForbArry[0].split(",")[0]) * mapWidth;
                            startYForb = Float.parseFloat(areaForbArry[0].split(",")[1]) * mapHeight;

                            endXForb = Float.parseFloat(areaForbArry[1].split(",")[0]) * mapWidth;
                            endYForb = Float.parseFloat(areaForbArry[1].split(",")[1]) * mapHeight;

                            areas.setLeftX(startXForb);
                            areas.setTopY(startYForb);

                            areas.setRightX(endXForb);
                            areas.setBottomY(endYForb);

                            forbiddenAreaList.get(i).setAreaFloats(areas);
                        }
                    }
                }
            }


            // 可扫地范围
            float startXClear;
            float startYClear;
            float endXClear;
            float endYClear;
            cleanAreaList.clear();
            if (imRequestValue.getCleanArea() != null && !imRequestValue.getCleanArea().equals("[]") && !imRequestValue.getCleanArea().equals("")) {
                cleanAreaList = mGson.fromJson(imRequestValue.getCleanArea().toString(), new TypeToken<List<MapArea>>() {
                }.getType());
                if (cleanAreaList != null && cleanAreaList.size() > 0) {
                    for (int i = 0; i < cleanAreaList.size(); i++) {
                        // Clean areas also need a comma. An entry failing the check stays in the
                        // list without area floats.
                        if (cleanAreaList.get(i).getArea() != null && cleanAreaList.get(i).getArea().contains(";") && cleanAreaList.get(i).getArea().contains(",")) {
                            AreaFloat areas = new AreaFloat();

                            String areaClear = cleanAreaList.get(i).getArea();

                            String[] areaClearArry = areaClear.split(";");

                            startXClear = Float.parseFloat(areaClearArry[0].split(",")[0]) * mapWidth;
                            startYClear = Float.parseFloat(areaClearArry[0].split(",")[1]) * mapHeight;

                            endXClear = Float.parseFloat(areaClearArry[1].split(",")[0]) * mapWidth;
                            endYClear = Float.parseFloat(areaClearArry[1].split(",")[1]) * mapHeight;

                            areas.setLeftX(startXClear);
                            areas.setTopY(startYClear);

                            areas.setRightX(endXClear);
                            areas.setBottomY(endYClear);

                            cleanAreaList.get(i).setAreaFloats(areas);
                        }
                    }
                }
            }
            // 虚拟墙
            virtualWallBeans.clear();
            float startXVit;
            float startYVit;
            float endXVit;
            float endYVit;
            // Walls are start and end points rather than rectangles. Scaled points are stored only
            // when the start is non-negative and the end is positive; other walls stay listed
            // without area floats.
            if (imRequestValue.getVirtualWall() != null && !imRequestValue.getVirtualWall().equals("[]") && !imRequestValue.getVirtualWall().equals("")) {
                virtualWallBeans = mGson.fromJson(imRequestValue.getVirtualWall().toString(), new TypeToken<List<VirtualWallBean>>() {
                }.getType());
                if (virtualWallBeans != null && virtualWallBeans.size() > 0) {
                    for (int i = 0; i < virtualWallBeans.size(); i++) {
                        if (virtualWallBeans.get(i).getPosS() != null && virtualWallBeans.get(i).getPosS().contains(",") &&
                                virtualWallBeans.get(i).getPosE() != null && virtualWallBeans.get(i).getPosE().contains(",")) {
                            AreaFloat areas = new AreaFloat();

                            String positionS = virtualWallBeans.get(i).getPosS();
                            String positionE = virtualWallBeans.get(i).getPosE();

                            String[] areaVitS = positionS.split(",");
                            String[] areaVitE = positionE.split(",");

                            startXVit = Float.parseFloat(areaVitS[0]) * mapWidth;
                            startYVit = Float.parseFloat(areaVitS[1]) * mapHeight;

                            endXVit = Float.parseFloat(areaVitE[0]) * mapWidth;
                            endYVit = Float.parseFloat(areaVitE[1]) * mapHeight;
                            if (startXVit >= 0 && startYVit >= 0 && endXVit > 0 && endYVit > 0) {
                                areas.setLeftX(startXVit);
                                areas.setTopY(startYVit);

                                areas.setRightX(endXVit);
                                areas.setBottomY(endYVit);

                                virtualWallBeans.get(i).setAreafloats(areas);
                            }
                        }
                    }
                }
            }


            // 定点清扫
            if (imRequestValue.getPointArea() != null) {
                mPointArea = imRequestValue.getPointArea();
                if (mPointArea != null && mPointArea.getArea() != null && mPointArea.getArea().contains(";") && mPointArea.getArea().contains(",")) {

                    AreaFloat areas = new AreaFloat();

                    String pointArea = mPointArea.getArea();
                    String[] pointAreaArry = pointArea.split(";");

                    startXClear = Float.parseFloat(pointAreaArry[0].split(",")[0]) * mapWidth;
                    startYClear = Float.parseFloat(pointAreaArry[0].split(",")[1]) * mapHeight;

                    endXClear = Float.parseFloat(pointAreaArry[1].split(",")[0]) * mapWidth;
                    endYClear = Float.parseFloat(pointAreaArry[1].split(",")[1]) * mapHeight;

                    areas.setLeftX(startXClear);
                    areas.setTopY(startYClear);

                    areas.setRightX(endXClear);
                    areas.setBottomY(endYClear);

                    mPointArea.setAreafloats(areas);
                }
            }

            // Region numbers are 1-based and rn is 0-based, so regionNum "3" gives rn 2. Names are
            // Base64-encoded UTF-8. A missing name becomes "Room " plus rn.
            regionNames.clear();

            //房间名称
            if (imRequestValue.getRegionNames() != null && !imRequestValue.getRegionNames().equals("[]") && !imRequestValue.getRegionNames().equals("")) {
                regionNames = mGson.fromJson(imRequestValue.getRegionNames().toString(), new TypeToken<List<RegionNameBean>>() {
                }.getType());
                if (regionNames != null && regionNames.size() > 0) {
                    for (int i = 0; i < regionNames.size(); i++) {

                        int rn;
                        if (regionNames.get(i).getRegionNum() != null && !regionNames.get(i).getRegionNum().equals("")) {

                            rn = Integer.parseInt(regionNames.get(i).getRegionNum()) - 1;
                            regionNames.get(i).setRn(rn);
                        }

                        if (regionNames.get(i).getRegionName() != null && !regionNames.get(i).getRegionName().equals("")) {

                            byte[] bytesName = Base64.decode(regionNames.get(i).getRegionName(), Base64.NO_WRAP);
                            // The charset-name String constructor declares
                            // UnsupportedEncodingException, which the outer catch handles.
                            String name = new String(bytesName, "UTF-8");

                            regionNames.get(i).setRegionName(name);
                        } else {
                            regionNames.get(i).setRegionName("Room " + regionNames.get(i).getRn());
                        }

                        if (regionNames.get(i).getAreaRect() != null && regionNames.get(i).getAreaRect().contains(";")) {
                            float leftXRoom = 0;
                            float topRoom = 0;
                            float rightXRoom = 0;
                            float bottomRoom = 0;
                            String areaRectRoom = regionNames.get(i).getAreaRect();

                            String[] roonRectArry = areaRectRoom.split(";");

                            // Room rectangles are parsed with Integer.parseInt. A decimal value
                            // throws NumberFormatException and ends parsing through the outer
                            // catch.
                            leftXRoom = Integer.parseInt(roonRectArry[0].split(",")[0]) * mapWidth;
                            topRoom = Integer.parseInt(roonRectArry[0].split(",")[1]) * mapHeight;

                            rightXRoom = Integer.parseInt(roonRectArry[1].split(",")[0]) * mapWidth;
                            bottomRoom = Integer.parseInt(roonRectArry[1].split(",")[1]) * mapHeight;
                            // Only a correctly ordered rectangle is stored. Its centre is the
                            // midpoint; for example, left 20 and right 60 give cx 40.
                            if (leftXRoom <= rightXRoom && topRoom <= bottomRoom) {
                                regionNames.get(i).setL(leftXRoom);
                                regionNames.get(i).setT(topRoom);
                                regionNames.get(i).setR(rightXRoom);
                                regionNames.get(i).setB(bottomRoom);

                                regionNames.get(i).setCx((rightXRoom - leftXRoom) / 2 + leftXRoom);
                                regionNames.get(i).setCy((bottomRoom - topRoom) / 2 + topRoom);
                            }
                        }

                        // A room is pre-selected when its clean count is present and not "0", and
                        // it also has a region number.
                        if (regionNames.get(i).getCleanNum() != null && !regionNames.get(i).getCleanNum().equals("0") &&
                                !regionNames.get(i).getCleanNum().equals("") && regionNames.get(i).getRegionNum() != null && !regionNames.get(i).getRegionNum().equals("")) {
                            regionNames.get(i).setSelect(true);
                        }
                    }
                }
            }


            // All overlays reach the view in one call, after every list has been converted to view
            // pixels.
            viewMap.setChildViewData(regionNames, forbiddenAreaList, cleanAreaList, virtualWallBeans, mPointArea, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int mRegionNum;

    /**
     * Replaced in initMyView by UIUtils.intColor4 and passed to the decoder with setColor4.
     */
    private int[] intColor4 = new int[8];


    private String jniMapWidth;
    private String jniMapHeight;


    /**
     * Default to empty, and are passed unchanged to the native decoder when the map has no
     * regions.
     */
    private String areaAdjoin = "";
    private String adjoinRegion = "";

    /**
     * Header layout: byte 1 is the point size in bytes. The 2-byte little-endian values at offsets 2,
     * 4 and 6 are used as cleaned area, begin index and end index. Point data starts at offset 8.
     */
    private void setTrack(byte[] path) {
        // Needs the 8-byte header and a positive point size. Java bytes are signed, so header
        // values above 127 also return here.
        if (path == null || path.length < 8 || path[1] <= 0) {
            return;
        }
        byte pointSize = path[1];
        int areaCleaned = PlatformUtils.toIntLittleEndian(path, 2, 2);
        int indexBegin = PlatformUtils.toIntLittleEndian(path, 2, 4);
        int indexEnd = PlatformUtils.toIntLittleEndian(path, 2, 6);
        if (areaCleaned == -100000 || indexBegin == -100000 || indexEnd == -100000) {
            return;
        }
        byte[] pntBytes = new byte[(path.length - 8)];
        System.arraycopy(path, 8, pntBytes, 0, pntBytes.length);
        // A segment whose begin index equals the stored end index continues the track: its points
        // replace the list and the indexes advance. A begin index of 0 starts a new Track. Any
        // other segment leaves the track unchanged but still posts a redraw.
        if (indexBegin != 0 && track.getIndex_end() == indexBegin) {
            ArrayList<MapPoint> pntList = analysis_bytes(pntBytes, pointSize);
            track.setMapPointList(pntList);
            track.setIndex_begin(indexBegin);
            track.setIndex_end(indexEnd);
            track.setArea_cleaned(areaCleaned);
        }
        if (indexBegin == 0) {
            ArrayList<MapPoint> pntList = analysis_bytes(pntBytes, pointSize);
            track = new Track(indexBegin, indexEnd, areaCleaned, pntList);
        }
        if (track.getMapPointList() != null) {
            trackSize = track.getMapPointList().size();
        }
        try {
            // setTrack runs on the executor, so the view update is posted to the main thread. The
            // posted runnable passes the shared pathTrack that analysis_bytes has extended.
            if (bitmap != null && !bitmap.isRecycled() && !ActivityUtils.isActivityDestroy(this)) {
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                viewMap.setTrackPath(pathTrack, lastX2, lastY2, trackSize);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initData replaces these two lists. getOldMapData appends to them without clearing.
     */
    private List<MapArea> cleanAreaList = new ArrayList<MapArea>();
    private List<MapArea> forbiddenAreaList = new ArrayList<MapArea>();
    /**
     * Raw Gson results of the legacy path: a list of maps whose "area" key holds "x1,y1;x2,y2".
     */
    private List<Map<String, String>> mapListForbidden = new ArrayList<Map<String, String>>();
    private List<Map<String, String>> mapListPartition = new ArrayList<Map<String, String>>();

    private PointArea mPointArea;

    private List<RegionNameBean> regionNames = new ArrayList<RegionNameBean>();

    private List<VirtualWallBean> virtualWallBeans = new ArrayList<VirtualWallBean>();


    /**
     * Legacy path for records without an ossUrl. The map is always treated as a 1000x1000 grid, so
     * the scale is viewWidth / 1000; a 1080 px view gives 1.08. Each overlay type is sent to the
     * view by its own setter rather than through setChildViewData.
     */
    private void getOldMapData(MapDetailInfo mapDetailInfo) {
        viewMap.setGetMap(true);
        try {
            // extParam is a JSON object carrying the centre and corner points for the bitmap
            // background.
            if (mapDetailInfo.getExtParam() != null && !mapDetailInfo.getExtParam().equals("[]") && !mapDetailInfo.getExtParam().equals("")) {
                ExtParamBean extParamBean = mGson.fromJson(mapDetailInfo.getExtParam(), ExtParamBean.class);
                if (extParamBean.getCenterPoint() != null && !extParamBean.getCenterPoint().equals("")) {
                    String[] lpoint = extParamBean.getCenterPoint().split(",");
                    centerPointX = lpoint[0];
                    centerPointY = lpoint[1];
                }
                if (extParamBean.getRightMaxPoint() != null && !extParamBean.getRightMaxPoint().equals("")) {
                    String[] lpoint = extParamBean.getRightMaxPoint().split(",");
                    rightMaxPointX = lpoint[0];
                    rightMaxPointY = lpoint[1];
                }
                if (extParamBean.getLeftMaxPoint() != null && !extParamBean.getLeftMaxPoint().equals("")) {
                    String[] lpoint = extParamBean.getLeftMaxPoint().split(",");
                    leftMaxPointX = lpoint[0];
                    leftMaxPointY = lpoint[1];
                }

            }


            if (mapDetailInfo.getClearModuleName() != null) {
                tvCleanModel.setText(mapDetailInfo.getClearModuleName());
            }
            // Area and duration are only refreshed when the record also names a clear module.
            if (mapDetailInfo.getClearModule() != null) {

                clearModule = mapDetailInfo.getClearModule();

                if (mapDetailInfo.getClearArea() != null && !mapDetailInfo.getClearArea().equals("")) {
                    tvArea.setText(mapDetailInfo.getClearArea());
                }
                if (mapDetailInfo.getClearTime() != null && !mapDetailInfo.getClearTime().equals("")) {
                    tvStartTime.setText(DateUtils.toMinute(Long.parseLong(mapDetailInfo.getClearTime())));
                }
            }
            if (mapDetailInfo.getClearSTime() != null && !mapDetailInfo.getClearSTime().equals("")) {
                tv_hour.setText(DateUtils.getStrTime10(mapDetailInfo.getClearSTime()));
                tv_day.setText(DateUtils.getStrTime11(mapDetailInfo.getClearSTime()));

            }


            // The scale has to be set here, before the overlay loops below multiply by it.
            mapWidth = viewWidth / 1000F;
            mapHeight = viewHeight / 1000F;
            viewMap.setViewCoefficient(1000, 1000);
            // 禁扫地的范围
            float startXForb;
            float startYForb;
            float endXForb;
            float endYForb;

            if (mapDetailInfo.getForbiddenArea() != null && !mapDetailInfo.getForbiddenArea().equals("[]") && !mapDetailInfo.getForbiddenArea().equals("")) {
                mapListForbidden = mGson.fromJson(mapDetailInfo.getForbiddenArea(), new TypeToken<List<Map<String, String>>>() {
                }.getType());

                if (mapListForbidden != null && mapListForbidden.size() > 0) {
                    for (int i = 0; i < mapListForbidden.size(); i++) {
                        AreaFloat areas = new AreaFloat();

                        String areaForb = mapListForbidden.get(i).get("area");
                        if (areaForb != null && areaForb.contains(";")) {
                            String[] areaForbArry = areaForb.split(";");

                            startXForb = Float.parseFloat(areaForbArry[0].split(",")[0]) * mapWidth;
                            startYForb = Float.parseFloat(areaForbArry[0].split(",")[1]) * mapHeight;

                            endXForb = Float.parseFloat(areaForbArry[1].split(",")[0]) * mapWidth;
                            endYForb = Float.parseFloat(areaForbArry[1].split(",")[1]) * mapHeight;

                            areas.setLeftX(startXForb);
                            areas.setTopY(startYForb);

                            areas.setRightX(endXForb);
                            areas.setBottomY(endYForb);

                            MapArea mapArea = new MapArea();
                            mapArea.setAreaFloats(areas);

                            forbiddenAreaList.add(mapArea);
                        }

                    }
                    viewMap.setForbiddenArea(forbiddenAreaList);
                }

            }

            // 可扫地范围
            float startXClear;
            float startYClear;
            float endXClear;
            float endYClear;

            if (mapDetailInfo.getCleanArea() != null && !mapDetailInfo.getCleanArea().equals("[]") && !mapDetailInfo.getCleanArea().equals("")) {
                mapListPartition = mGson.fromJson(mapDetailInfo.getCleanArea(), new TypeToken<List<Map<String, String>>>() {
                }.getType());

                if (mapListPartition != null && mapListPartition.size() > 0) {
                    for (int i = 0; i < mapListPartition.size(); i++) {
                        AreaFloat areas = new AreaFloat();

                        String areaClear = mapListPartition.get(i).get("area");
                        if (areaClear != null && areaClear.contains(";")) {
                            String[] areaClearArry = areaClear.split(";");

                            startXClear = Float.parseFloat(areaClearArry[0].split(",")[0]) * mapWidth;
                            startYClear = Float.parseFloat(areaClearArry[0].split(",")[1]) * mapHeight;

                            endXClear = Float.parseFloat(areaClearArry[1].split(",")[0]) * mapWidth;
                            endYClear = Float.parseFloat(areaClearArry[1].split(",")[1]) * mapHeight;

                            areas.setLeftX(startXClear);
                            areas.setTopY(startYClear);

                            areas.setRightX(endXClear);
                            areas.setBottomY(endYClear);

                            MapArea mapClear = new MapArea();
                            mapClear.setAreaFloats(areas);

                            cleanAreaList.add(mapClear);
                        }

                    }
                    viewMap.setCleanAreaList(cleanAreaList);
                }

            }

            // The charger marker is only set when a position is present, and there is no hiding
            // branch.
            if (mapDetailInfo.getChargerPos() != null && mapDetailInfo.getChargerPos().contains(",")) {
                String[] Chargeposarr = mapDetailInfo.getChargerPos().split(",");
                float x = Float.parseFloat(Chargeposarr[0]);
                float y = Float.parseFloat(Chargeposarr[1]);
                viewMap.setCharge(true, x, y);
            }


            if (mapDetailInfo.getMap() != null) {
                // The bitmap is only allocated when the record carries map data. Otherwise it
                // stays null and setTrack will not post redraws.
                bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                String mapJni = nativeJNI.getBitMapJNI1000(clearId, bitmap, mapDetailInfo.getMap(), true);
                if (mapJni != null) {
                    viewMap.setBitmapBackground(bitmap, leftMaxPointX, leftMaxPointY, rightMaxPointX, rightMaxPointY, centerPointX, centerPointY, true);
                }

            }

            if (mapDetailInfo.getTrack() != null && !mapDetailInfo.getTrack().equals("")) {

                mapTrack = Base64.decode(mapDetailInfo.getTrack(), Base64.NO_WRAP);
                if (mapTrack != null && mapTrack.length > 0) {
                    if (threadExecutor != null && !threadExecutor.isShutdown()) {
                        if (mapRunnable != null) {
                            threadExecutor.execute(mapRunnable);
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * View pixels per map unit. They stay 1f until a data path computes them from the view size.
     */
    private float mapWidth = 1f;
    private float mapHeight = 1f;
    /**
     * -1 selects the sized decoder getBitMapJNIUnLimite, 1 selects the 1000x1000 decoder, and 0
     * means unset or failed setup.
     */
    private int mapType = 0;

    private byte[] mapTrack;
    /**
     * Key for the native decoder state and the record fetch. It is read from the Intent and used
     * again in onDestroy.
     */
    private String clearId = "";
    private String clearModule = "";

    /**
     * cmdLen is the bytes per point, split evenly between x and y. For example, cmdLen 4 gives
     * 2-byte little-endian coordinates, so 12 bytes yield 3 points. The loop only reads whole points
     * and ignores trailing bytes. A coordinate of -100000 ends the list.
     */
    private ArrayList<MapPoint> analysis_bytes(byte[] bs, int cmdLen) {
        ArrayList<MapPoint> pointList = new ArrayList<>();
        Path path = pathTrack;
        if (path == null) {
            return pointList;
        }
        int unitLen = cmdLen / 2;
        int i = 0;
        while (i <= bs.length - cmdLen && !Thread.currentThread().isInterrupted()) {
            int tempX = PlatformUtils.toIntLittleEndian(bs, unitLen, i);
            int tempY = PlatformUtils.toIntLittleEndian(bs, unitLen, i + unitLen);
            i += cmdLen;
            if (tempX == -100000 || tempY == -100000) {
                break;
            } else {
                // The first point of an empty path needs moveTo so that lineTo does not start from
                // the origin. Later calls keep extending the same path across segments.
                if (path.isEmpty()) {
                    path.moveTo((float) tempX * mapWidth, (float) tempY * mapHeight);
                }
                path.lineTo((float) tempX * mapWidth, (float) tempY * mapHeight);
                lastX2 = (float) tempX;
                lastY2 = (float) tempY;
                pointList.add(new MapPoint(tempX, tempY, 9));
            }
        }
        return pointList;
    }

    private String type = "1";
    private BlMapUtils nativeJNI = null;

    /**
     * A single thread runs track parsing in submission order. onDestroy shuts it down and nulls
     * it, and every submission site checks for null and shutdown first.
     */
    private ExecutorService threadExecutor = Executors.newSingleThreadExecutor();

    private Path pathTrack = new Path();
    private Runnable mapRunnable = null;

    /**
     * Main-thread handler for the redraws posted from setTrack.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    // 显示地图需要显示的功能
    private void initFunction() {
        List<GoodFunDate> goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList != null) {

            for (GoodFunDate goodFunDate : goodFunDateList) {
                if (goodFunDate.getFunSign() == null) {
                    continue;
                }
                switch (goodFunDate.getFunSign()) {
                    case "showcleanarea_fun":// 面积
                        tvArea.setVisibility(View.VISIBLE);
                        tvCleanTheArea.setVisibility(View.VISIBLE);
                        break;
                    case "showcleantime_fun":// 时间
                        tvCleanTheTime.setVisibility(View.VISIBLE);
                        tvStartTime.setVisibility(View.VISIBLE);
                        break;
                    case "rotatemap_fun":// 旋转
                        ivRotation.setVisibility(View.VISIBLE);
                        break;
                    case "mode":// 模式
                        //功能：清扫模式

                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {

                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                // Every matching mode entry sets the icon and name, so the last
                                // match wins. orderSign is compared by calling equals on it.
                                if (goodFunDate.getModel().get(i).getOrderSign().equals(clearModule)) {
                                    if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                        if (!goodFunDate.getModel().get(i).getOrderIcon().equals("")) {
                                            Glide.with(this).load(goodFunDate.getModel().get(i).getOrderIcon()).into(ivCleanModel);
                                        }
                                    }

                                    if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                        tvCleanModel.setText(goodFunDate.getModel().get(i).getOrderName());
                                    }


                                }
                            }
                        }
                        break;
                }
            }
            if (tvArea.getVisibility() != View.VISIBLE && tvCleanTheTime.getVisibility() != View.VISIBLE) {
                ltClean.setVisibility(View.GONE);
            } else {
                ltClean.setVisibility(View.VISIBLE);
            }

            if (tvArea.getVisibility() != View.VISIBLE || tvCleanTheTime.getVisibility() != View.VISIBLE) {
                tv_line.setVisibility(View.GONE);
            } else {
                tv_line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the rotation under the map sign and device id. Before a map sign arrives, the sign
        // part of the key is "".
        YouRenPreferences.saveMapRotate(this, mMapSign, mDeviceID, rotateNum);
    }

    private String mMapSign = "";

    /**
     * Teardown order: release the view, free the native state for clearId, and stop the executor.
     * shutdownNow interrupts a running track parse. Then the bitmap is recycled and the path
     * reset. nativeJNI is nulled only after super.onDestroy.
     */
    @Override
    protected void onDestroy() {

        if (viewMap != null) {
            viewMap.release();
        }

        if (nativeJNI != null) {
            nativeJNI.cleanMapMemory(clearId);
        }

        if (threadExecutor != null && !threadExecutor.isShutdown()) {
            threadExecutor.shutdownNow();
            threadExecutor = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (pathTrack != null) {
            pathTrack.reset();
            pathTrack = null;
        }
        super.onDestroy();

        if (nativeJNI != null) {
            nativeJNI = null;
        }
    }

    /**
     * Repeats the mode lookup of initFunction. It is called after clearModule has been taken from
     * the fetched record, so the icon and name match that record.
     */
    public void setCleanMode() {
        List<GoodFunDate> goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList != null) {

            for (GoodFunDate goodFunDate : goodFunDateList) {
                if (goodFunDate.getFunSign() == null) {
                    continue;
                }
                switch (goodFunDate.getFunSign()) {
                    case "mode":// 模式
                        //功能：清扫模式

                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {

                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                if (goodFunDate.getModel().get(i).getOrderSign().equals(clearModule)) {
                                    if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                        if (!goodFunDate.getModel().get(i).getOrderIcon().equals("")) {
                                            Glide.with(this).load(goodFunDate.getModel().get(i).getOrderIcon()).into(ivCleanModel);
                                        }
                                    }

                                    if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                        tvCleanModel.setText(goodFunDate.getModel().get(i).getOrderName());
                                    }


                                }
                            }
                        }
                        break;
                }
            }
        }
    }
}
