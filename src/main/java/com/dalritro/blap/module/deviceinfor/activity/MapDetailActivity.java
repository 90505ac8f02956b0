/*
 * Shows one cleaning record: it takes the record id and display values from the launching Intent,
 * requests the record through DeviceInforApi, and fills the time, area, mode and a drawn map. The
 * map comes as Base64 bytes. They are stripped of a header, run-length expanded by upcompress and
 * unpacked by getFloatPointList into grid cells, which become Path rectangles for free space and
 * obstacles. A neighbour pass over the obstacle cells then adds half- or quarter-cell rectangles
 * to pathDeletePoint. The grid bounds, paths, charger, area rectangle and robot heading are passed
 * to ESMapView. Every pixel size comes from mapWidth/mapHeight, which the view's measure callback
 * sets, so cells only get a non-zero size once the view has reported its size.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ESMapView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.allevan.client.protocol.Base64Util;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for a single cleaning record. The fields below are shared state: initMyView and the
 * network callback fill them, and the path builders read them. Each successful response rebuilds
 * the map lists and paths from scratch.
 */
public class MapDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MapDetailActivity";
    @BindView(R.id.iv_clean_model)
    ImageView iv_clean_model;
    @BindView(R.id.iv_rotation)
    ImageView iv_rotation;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.rl_view)
    RelativeLayout rl_view;
    @BindView(R.id.lt_clean)
    LinearLayout lt_clean;
    @BindView(R.id.lt_no_model)
    RelativeLayout lt_no_model;
    @BindView(R.id.tv_clean_the_time)
    TextView tv_clean_the_time;
    @BindView(R.id.tv_clean_the_area)
    TextView tv_clean_the_area;
    @BindView(R.id.tv_area)
    TextView tv_area;
    /**
     * Custom map view that receives the finished paths, bounds, robot pose and area rectangle, and
     * is released in onDestroy.
     */
    @BindView(R.id.view_map)
    ESMapView mapView;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_clean_model)
    TextView tv_clean_model;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_day)
    TextView tv_day;


    private String robotModel = "";
    /**
     * Pixel size of one grid unit, equal to the measured view size divided by mapCoefficient; a
     * 1000×800 px view gives 10 and 8. Both stay 0 until the view is measured, and every map
     * rectangle, area corner and track point is multiplied by them.
     */
    private float mapWidth, mapHeight;
    /**
     * Record id read from the Intent; getMapDate makes no request when it is null.
     */
    private String clearId = "";
    /**
     * Mode sign that setCleanModel matches against GoodFunDate.Model order signs. It is first read
     * from the Intent (type "2" only) and is later replaced by any non-empty server value.
     */
    private String clearModule = "";
    /**
     * "2" is forced by the second launch overload; "1" or "2" makes initMyView show the cleanArea
     * and cleanTime extras.
     */
    private String type = "1";

    private Path pathEmpty = new Path();    //空地
    private Path pathObstacle = new Path();//障碍物
    private Path pathObstacleLine = new Path();//反射衣障碍物
    private Path pathDeletePoint = new Path();      //障碍物删除的边缘点，合并完变空地
    private Path pathLine = new Path();    //行走轨迹

    private List<Point> pointTrackList = new ArrayList<>();//坐标轨迹集合(每个点中点）
    private List<Point> pointEmptyList = new ArrayList<>();//可走坐标集合(每个点中点）
    private List<Point> pointObstacleList = new ArrayList<>();//障碍物集合（合并完的点）
    private List<Point> pointObstacleScaleList = new ArrayList<>();//障碍物集合实际缩放之后的位置（用来计算显示）
    private List<PointF> pointObstacleNoChipList = new ArrayList<>();//障碍物集合(放大十倍绘制免去切片）

    /**
     * Current map rotation in degrees, raised by 90 per click on the rotate button.
     */
    private int roundNum = 0;
    /**
     * Last coordinate pair read from the track bytes, passed to the map view as the robot
     * position; it stays 0 when the response has no track.
     */
    private int robotX = 0;
    private int robotY = 0;
    /**
     * These bounds are grid indices, not pixels. They are seeded from obstacle cells and then
     * widened by empty cells before going to the map view.
     */
    private float view_max_x = 0, view_max_y = 0, view_min_x = 0, view_min_y = 0;//上下左右的最大边界
    private int mDegree = 0;//小车方向角度
    /**
     * Divisor that turns measured view pixels into the size of one cell, so the view spans 100
     * grid units in each direction.
     */
    private float mapCoefficient = 100.0F;//地图缩放比例
    private PointArea mPointArea;//禁区或轨迹相关
    /**
     * Built by setCleanModel as every function sign followed by "||", e.g. "mode||cleanrecord||".
     */
    private String funSigns = "";

    /**
     * Copy of the cached function list, filled in initFunction and read again by setCleanModel
     * after the record loads.
     */
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    private List<GoodFunDate.Model> cleanModelList = new ArrayList<>();
    /**
     * Parses the pointArea payload of the response into a PointArea.
     */
    private Gson mGson = new Gson();
    /**
     * When false, track bytes are still read into robotX/robotY, but no track path, track list or
     * heading is produced.
     */
    private boolean isShowTrack;
    private String deviceType ="1";//设备类型0：RC500(PC)  1：吸扫一体 2:尘盒类
    /**
     * Timestamp taken when a successful response starts processing; it is only used to log how
     * long parsing took.
     */
    private long maptime ;

    /**
     * Starts the detail screen with a caller-chosen type and no area, time or mode extras, so
     * those views start blank until the record arrives. FLAG_ACTIVITY_NEW_TASK lets this run from
     * a non-Activity context.
     */
    public static void launch(Context context, String clearId, String type, String robotmodel, String deviceType) {
        Intent intent = new Intent(context, MapDetailActivity.class);
        intent.putExtra("clearId", clearId);
        intent.putExtra("type", type);//每个类型代表的是不同sn
        intent.putExtra("robotModel", robotmodel);
        intent.putExtra("deviceType", deviceType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Carries the list row's mode, area and time so they show before the record loads. The type is
     * fixed to "2", which also makes initMyView read clearModule.
     */
    public static void launch(Context context, String clearId, String clearModule, String cleanArea, String cleanTime, String robotmodel, String funSigns, String deviceType) {
        Intent intent = new Intent(context, MapDetailActivity.class);
        intent.putExtra("clearId", clearId);
        intent.putExtra("clearModule", clearModule);
        intent.putExtra("cleanArea", cleanArea);
        intent.putExtra("cleanTime", cleanTime);
        intent.putExtra("type", "2");
        intent.putExtra("robotModel", robotmodel);
        intent.putExtra("funSigns", funSigns);
        intent.putExtra("deviceType", deviceType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_detail;
    }

    /**
     * initMyView must run before getMapDate because it copies clearId from the Intent; calling the
     * request first would send the field's initial value instead of the record id.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyView();
        getMapDate(clearId);
    }

    /**
     * Sets visibility from the function list, registers the measure listener, then copies the
     * Intent extras into fields. deviceType must be set before mapView.setMapType and before any
     * map parsing, because every path builder branches on it.
     */
    public void initMyView() {
        if ("36".equals("11")) {
            rl_view.setBackgroundColor(getResources().getColor(R.color.map_laser_bj));
            lt_clean.setBackgroundColor(getResources().getColor(R.color.map_laser_bj));
        }
        initFunction();

        // Stores the cell size whenever the map view measures. A zero width or height is ignored,
        // so an unmeasured pass cannot wipe out a size already recorded.
        mapView.setViewOnMeasureListener(new ViewOnMeasureListener() {
            @Override
            public void onListener(int width, int height) {
                if (width != 0 && height != 0) {
                    mapHeight = height / mapCoefficient;
                    mapWidth = width / mapCoefficient;
                }
            }
        });

        if ("36".equals("19")) {
            tv_clean_the_area.setText(" м2");
            tv_clean_the_time.setText("мин");
        } else {
            tv_clean_the_area.setText("m²");
            tv_clean_the_time.setText("min");
        }

        // Extras are read after the listener is set, but parsing only happens later in the network
        // callback, which needs both the extras and the measured size.
        Intent intent = getIntent();
        clearId = intent.getStringExtra("clearId");
        type = intent.getStringExtra("type");
        robotModel = intent.getStringExtra("robotModel");
        deviceType = intent.getStringExtra("deviceType");
        YRLog.e("清扫记录详情 deviceType=",deviceType );

      // Both branches assign false, so track drawing is off for every deviceType.
      if(deviceType.equals("1")){
          isShowTrack = false;
      }else{
          isShowTrack = false;
      }


        mapView.setMapType(deviceType);

        // cleanTime is expected to be a numeric string: Long.parseLong reads it and
        // DateUtils.toMinute formats it. The area text is shown as passed.
        if (type.equals("1") || type.equals("2")) {
            tv_area.setText(intent.getStringExtra("cleanArea"));

            if (intent.getStringExtra("cleanTime") != null) {
                tv_start_time.setText(DateUtils.toMinute(Long.parseLong(intent.getStringExtra("cleanTime"))));
            }
        }
        // Only the second launch overload supplies clearModule; with type "1" it keeps its field
        // value until the server sends one.
        if (type.equals("2")) {
            clearModule = intent.getStringExtra("clearModule");
        }
    }


    /**
     * Back closes the screen. Rotate adds 90 and applies it before wrapping, so successive clicks
     * give 90, 180, 270, 360 (drawn the same as 0), and the next click gives 90 again.
     */
    @OnClick({R.id.iv_rotation, R.id.iv_red_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_red_back:
                finish();
                break;
            case R.id.iv_rotation:
                roundNum = roundNum + 90;
                mapView.setRotation(roundNum);
                if (roundNum >= 360) {
                    roundNum = 0;
                }
                break;
        }
    }

    /**
     * The map view is released before the base class tears the activity down.
     */
    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.release();
        }
        super.onDestroy();
    }


    /**
     * Makes the mode panel, record panel and rotate button visible only for function signs present
     * in the cached list. The two "show…" signs match but change nothing, unknown signs are
     * ignored, and views whose sign is absent keep their layout visibility.
     */
    public void initFunction() {
        List<GoodFunDate> goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        this.goodFunDateList.addAll(goodFunDateList);
        if (this.goodFunDateList != null) {
            for (GoodFunDate goodFunDate : this.goodFunDateList) {
                if (goodFunDate.getFunSign() == null) {
                    continue;
                }
                switch (goodFunDate.getFunSign()) {
                    case "mode"://清扫模块
                        lt_no_model.setVisibility(View.VISIBLE);
                        break;
                    case "cleanrecord"://清扫记录
                        lt_clean.setVisibility(View.VISIBLE);
                        break;
                    case "showcleantime_fun"://最近一次耗时
                        break;
                    case "showcleanarea_fun"://最近一次清扫面积
                        break;
                    case "rotatemap_fun"://翻转地图
                        iv_rotation.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

    //获取地图的接口信息
    public void getMapDate(String testRecordId) {
        // With no record id nothing is requested. Otherwise every view below is filled from the
        // response, and a field the response omits keeps the value initMyView set from the extras.
        if (testRecordId == null) {
            return;
        }
        // The request is asynchronous. onSuccess does all map parsing and path building, and
        // onError leaves the screen as initMyView left it.
        DeviceInforApi.getRobotClearRecordInfo(testRecordId, new YRResultCallback<MapDetailInfo>() {
            @Override
            public void onSuccess(ResultCall<MapDetailInfo> result) {
                // A missing result or missing data leaves the whole screen unchanged.
                if (result == null || result.getData() == null) {
                    return;
                } else {
                    maptime = System.currentTimeMillis();
                    Log.e(TAG, "开始时间: "+maptime+"" );
                    // A null mode name hides the label, although setCleanModel can still set its
                    // text when a model matches.
                    if (result.getData().getClearModuleName() != null) {
                        tv_clean_model.setText(result.getData().getClearModuleName());
                    }else{
                        tv_clean_model.setVisibility(View.GONE);
                    }
                    // The server mode replaces the launch value only when it is non-empty. It has
                    // to be stored before setCleanModel runs a few lines down, so the icon lookup
                    // uses the record's mode.
                    if (result.getData().getClearModule() != null && !result.getData().getClearModule().equals("")) {
                        clearModule = result.getData().getClearModule();
                    }
                    if(result.getData().getClearArea()!=null){
                        tv_area.setText(result.getData().getClearArea());
                    }
                    // A non-numeric clean time is caught and printed, and the time text from the
                    // launch extras stays.
                    if (result.getData().getClearTime() != null && !result.getData().getClearTime().equals("")) {
                        try {
                            tv_start_time.setText(DateUtils.toMinute(Long.parseLong(result.getData().getClearTime())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    setCleanModel();

                    // The start time string is formatted twice, into an hour label and a day
                    // label. A parse failure leaves both labels as they were.
                    if (result.getData().getClearSTime() != null && !result.getData().getClearSTime().equals("")) {
                        try {
                            tv_hour.setText(DateUtils.getStrTime10(result.getData().getClearSTime()));
                            tv_day.setText(DateUtils.getStrTime11(result.getData().getClearSTime()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The charger position arrives as "x,y" and is shown only when both values are
                    // positive, so "0,5" or "-1,2" shows no charger. Unlike area and track points,
                    // these values go to the map view unscaled.
                    if (result.getData().getChargerPos() != null) {
                        if (result.getData().getChargerPos().contains(",")) {
                            String location = result.getData().getChargerPos();
                            String xy[] = location.split(",");
                            float chargex = Float.parseFloat(xy[0]);
                            float chargey = Float.parseFloat(xy[1]);
                            if (chargex > 0 && chargey > 0) {
                                mapView.setCharge(true, chargex, chargey);
                            }
                        }
                    }
                    // A fresh PointArea is always passed to the map view, even when the response
                    // has none, so an earlier area is not kept.
                    mPointArea = new PointArea();
                    if (result.getData().getPointArea()!=null) {
                        // The raw pointArea object is turned back into JSON text with toString and
                        // parsed again into PointArea.
                        mPointArea = mGson.fromJson(result.getData().getPointArea().toString(), new TypeToken<PointArea>() {
                        }.getType());
                        if (mPointArea != null) {
                            if (mPointArea.getArea() != null) {
                                // The area string "x1,y1;x2,y2" gives two opposite corners in grid
                                // units, each scaled by the cell size. For example "2,3;5,7" with
                                // mapWidth 10 and mapHeight 8 gives left 20, top 24, right 50,
                                // bottom 56. Only the first two ';' parts are read.
                                if (mPointArea.getArea().contains(";")) {
                                    if (mPointArea.getArea().contains(",")) {
                                        AreaFloat areaFloat = new AreaFloat();

                                        String fill[] = mPointArea.getArea().split(";");
                                        areaFloat.setLeftX(Float.parseFloat(fill[0].split(",")[0]) * mapWidth);
                                        areaFloat.setTopY(Float.parseFloat(fill[0].split(",")[1]) * mapHeight);
                                        areaFloat.setRightX(Float.parseFloat(fill[1].split(",")[0]) * mapWidth);
                                        areaFloat.setBottomY(Float.parseFloat(fill[1].split(",")[1]) * mapHeight);
                                        mPointArea.setAreafloats(areaFloat);
                                    }
                                }
                            }
                        }
                    }

                    if (result.getData().getMap() != null && !result.getData().getMap().equals("")) {
                        // The map field is Base64 text; the decoded bytes are a header followed by
                        // run-length-encoded cell data.
                        byte[] bytes =Base64Util.decode(result.getData().getMap());

                        // Only payloads at least 9 bytes long whose first byte is 0x00 are drawn;
                        // the 9 header bytes are dropped before expansion. Any other payload
                        // leaves the map lists and paths as they were.
                        if (bytes != null && bytes.length >= 9 && bytes[0] == (byte) 0x00) {
                            // 跳过9字节的地图头
                            byte[] bytesMap = new byte[bytes.length - 9];
                            System.arraycopy(bytes, 9, bytesMap, 0, bytes.length - 9);
                            // upcompress always returns a 2500-byte grid buffer, whatever the
                            // input length.
                            byte[] mapdata = upcompress(bytesMap, bytesMap.length);

                            // Clearing lists and resetting paths before parsing keeps a second
                            // response from drawing on top of the previous map.
                            pointEmptyList.clear();
                            pointObstacleList.clear();

                            pointObstacleScaleList.clear();
                            pathObstacle.reset();
                            pathObstacleLine.reset();
                            pathDeletePoint.reset();
                            pathEmpty.reset();

                            getFloatPointList(mapdata);
                            Log.e(TAG, "解析时间: "+(System.currentTimeMillis()-maptime) );
                            //计算出上下左右的最大边界，用于地图重力绘制
                            if (pointObstacleScaleList.size() > 0) {
                                // Bounds are seeded from the first obstacle cell and widened in
                                // this loop. The same loop also runs the edge-trimming rules for
                                // obstacle i, which works because getFloatPointList adds identical
                                // points to pointObstacleScaleList and pointObstacleList in the
                                // same order.
                                view_min_x = pointObstacleScaleList.get(0).x;
                                view_min_y = pointObstacleScaleList.get(0).y;
                                view_max_x = pointObstacleScaleList.get(0).x;
                                view_max_y = pointObstacleScaleList.get(0).y;

                                for (int i = 0; i < pointObstacleScaleList.size(); i++) {
                                    if (pointObstacleScaleList.get(i).x > view_max_x) {
                                        view_max_x = pointObstacleScaleList.get(i).x;
                                    }
                                    if (pointObstacleScaleList.get(i).x < view_min_x) {
                                        view_min_x = pointObstacleScaleList.get(i).x;
                                    }
                                    if (pointObstacleScaleList.get(i).y > view_max_y) {
                                        view_max_y = pointObstacleScaleList.get(i).y;
                                    }
                                    if (pointObstacleScaleList.get(i).y < view_min_y) {
                                        view_min_y = pointObstacleScaleList.get(i).y;
                                    }


                                    // Obstacle cells that also appear in the empty list get no
                                    // trimming. Every neighbour test below is a linear
                                    // List.contains scan, so this pass grows with the square of
                                    // the cell count.
                                    if (pointObstacleList.size() <= i || pointEmptyList.contains(pointObstacleList.get(i)))
                                        continue;

                                    //右左下上
                                    //右
                                    if ((!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))
                                            && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)))
                                            && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                        // First test, one side at a time, in the order right,
                                        // left, bottom, top, with the first match winning. If one
                                        // neighbour is neither obstacle nor empty and the opposite
                                        // neighbour is empty, the half facing the empty cell is
                                        // cut. Example: obstacle (4,2) with (3,2) unknown and
                                        // (5,2) empty cuts the right half.
                                        deletePointRight(i);
                                        //左
                                    } else if ((!pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))
                                            && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)))
                                            && pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))) {
                                        deletePointLeft(i);

                                        //下
                                    } else if ((!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))
                                            && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)))
                                            && pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                        deletePointBottom(i);

                                        //上
                                    } else if ((!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))
                                            && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)))
                                            && pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                        deletePointTop(i);
                                    }


                                    //所有四个变都复合，这情况
                                    if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))
                                            && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))
                                            && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))
                                            && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                        // Second test, independent of the first: an obstacle with
                                        // no obstacle among its four direct neighbours is cut as a
                                        // whole cell.
                                        deletePointAll(i);
                                    } else {
                                        // Empty cells on both left and right: whether the left or
                                        // right half is cut depends on which vertical neighbour is
                                        // an obstacle and on the diagonal cells on that side, with
                                        // the right half as the default.
                                        if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                            //上下都带石头的话优先走上下
                                            if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                                // Obstacle above only. The right half is cut when
                                                // the upper-right diagonal is an obstacle and the
                                                // upper-left is unknown, or when both upper
                                                // diagonals or only the upper-right are obstacles.
                                                // The left half is cut when the upper-left is empty
                                                // and the upper-right unknown, or when only the
                                                // upper-left is an obstacle.
                                                if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))
                                                        && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                    deletePointRight(i);
                                                } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))
                                                        && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                    deletePointLeft(i);
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                    deletePointRight(i);
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                    deletePointRight(i);
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                    deletePointLeft(i);
                                                } else {
                                                    deletePointRight(i);
                                                }
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                                // Obstacle below only: the left half is cut only
                                                // when the lower-left diagonal is an obstacle and
                                                // the lower-right is not; every other case cuts the
                                                // right half.
                                                if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                    deletePointRight(i);
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                    deletePointRight(i);
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                    deletePointLeft(i);
                                                } else {
                                                    deletePointRight(i);
                                                }
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                                // Obstacles both above and below: the left half is
                                                // cut only when both right diagonals are free and at
                                                // least one left diagonal is an obstacle; otherwise
                                                // the right half.
                                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) &&
                                                        !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                    if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                        deletePointRight(i);
                                                    } else {
                                                        deletePointLeft(i);
                                                    }
                                                } else {
                                                    deletePointRight(i);
                                                }
                                            } else {
                                                // Empty on both sides and no obstacle directly above
                                                // or below: the right half is cut.
                                                deletePointRight(i);
                                            }
                                        } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                            //左右都带石头的话优先走左右
                                            if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                                // Empty above and below with an obstacle only on the
                                                // left: the bottom half is cut only when the
                                                // lower-left diagonal is an obstacle and the
                                                // upper-left is not; every other case cuts the top
                                                // half.
                                                if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                    deletePointTop(i);
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                    deletePointBottom(i);
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                    deletePointTop(i);
                                                } else {
                                                    deletePointTop(i);
                                                }
                                            } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                                // Obstacle only on the right: the bottom half is cut
                                                // whenever the lower-right diagonal is an obstacle,
                                                // otherwise the top half.
                                                if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                    deletePointBottom(i);
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                    deletePointBottom(i);
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                    deletePointTop(i);
                                                } else {
                                                    deletePointTop(i);
                                                }
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                                // Obstacles on both sides. If both upper diagonals
                                                // are free, the top half is cut when both lower
                                                // diagonals are also free, otherwise the bottom
                                                // half. If an upper diagonal is taken, the bottom
                                                // half is cut only when both lower diagonals are
                                                // obstacles.
                                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                    if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                        deletePointTop(i);
                                                    } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                        deletePointBottom(i);
                                                    } else {
                                                        deletePointTop(i);
                                                    }
                                                } else {
                                                    if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                        deletePointBottom(i);
                                                    } else {
                                                        deletePointTop(i);
                                                    }
                                                }
                                            } else {
                                                // Empty above and below with no obstacle on either
                                                // side: the top half is cut.
                                                deletePointTop(i);
                                            }
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))
                                                && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                            // Corner cases: two direct obstacle neighbours meeting
                                            // at a right angle, with the diagonal between them
                                            // empty, cut only the quarter facing that diagonal.
                                            // Here obstacles right and below plus an empty
                                            // lower-right cell give the bottom-right quarter.
                                            deletePointRight2Bottom(i);
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))
                                                && pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                            // Obstacles left and below with an empty lower-left
                                            // diagonal cut the bottom-left quarter.
                                            deletePointLeft2Bottom(i);
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))
                                                && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                            // Obstacles right and above with an empty upper-right
                                            // diagonal cut the top-right quarter.
                                            deletePointRight2Top(i);
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))
                                                && pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                            // Obstacles left and above with an empty upper-left
                                            // diagonal cut the top-left quarter.
                                            deletePointLeft2Top(i);
                                        } else {
                                            // Fallback: every side that faces an empty cell is
                                            // cut, and several can apply at once. Empty cells to
                                            // the right and below add both the right and bottom
                                            // halves.
                                            if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)))
                                                deletePointRight(i);
                                            if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)))
                                                deletePointLeft(i);
                                            if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)))
                                                deletePointBottom(i);
                                            if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)))
                                                deletePointTop(i);
                                        }

                                    }


                                }
                            }
                            //重新加入空地 修改边界  有的会切割多出一条边

                            if (pointEmptyList.size() > 0) {
                                // Bounds are widened again with empty cells, because free space
                                // can lie beyond the outermost obstacle.
                                for (int i = 0; i < pointEmptyList.size(); i++) {
                                    if (pointEmptyList.get(i).x > view_max_x) {
                                        view_max_x = pointEmptyList.get(i).x;
                                    }
                                    if (pointEmptyList.get(i).x < view_min_x) {
                                        view_min_x = pointEmptyList.get(i).x;
                                    }
                                    if (pointEmptyList.get(i).y > view_max_y) {
                                        view_max_y = pointEmptyList.get(i).y;
                                    }
                                    if (pointEmptyList.get(i).y < view_min_y) {
                                        view_min_y = pointEmptyList.get(i).y;
                                    }
                                }
                            }


                        }
                    }

                    if (result.getData().getTrack() != null && !result.getData().getTrack().equals("")) {
                        // The track field is Base64 too; after decoding, the first 4 bytes are
                        // skipped.
                        byte[] bytes =Base64Util.decode(result.getData().getTrack());
                        pointTrackList.clear();
                        pathLine.reset();
                        mDegree = 0;
                        Point pointtemp = new Point();
                        if (bytes.length > 0) {
                            // 轨迹坐标从第4字节开始，每两个字节为一个x、y
                            for (int i = 4; i + 1 <= bytes.length - 1; i = i + 2) {
                                // Coordinates are signed Java bytes, so raw values 128–255 become
                                // −128…−1. The loop condition stops before a lone trailing byte.
                                // Example: bytes 0x0A 0x14 give robotX 10 and robotY 20, and the
                                // last complete pair becomes the robot position passed to the map
                                // view.
                                robotX = bytes[i];
                                robotY = bytes[i + 1];


                                if (isShowTrack) {

                                    // pointtemp starts at (0,0), and that value is what starts the
                                    // path with moveTo instead of lineTo.
                                    if (pointtemp.x == 0 && pointtemp.y == 0) {
                                        pathLine.moveTo(robotX * mapWidth, robotY * mapHeight);
                                    }

                                    pathLine.lineTo(robotX * mapWidth, robotY * mapHeight);
                                    pointtemp.set(robotX, robotY);
                                    pointTrackList.add(new Point(robotX, robotY));
                                }

                            }
                        }

                        // The heading comes from the direction between the last two track points
                        // and is 0 when fewer than two were stored.
                        if (isShowTrack) {
                            if (pointTrackList.size() >= 2) {
                                float lastx = pointTrackList.get(pointTrackList.size() - 2).x;
                                float lasty = pointTrackList.get(pointTrackList.size() - 2).y;
                                //上右下左
                                //确定方向
                                if (robotY == lasty) {
                                    // Same row: a move to a larger x gives 90, a move to a smaller
                                    // x gives 270, and no move gives 0.
                                    if (robotX > lastx) {
                                        //上
                                        mDegree = 90;
                                    } else if (robotX == lastx) {
                                        mDegree = 0;
                                    } else {
                                        //下
                                        mDegree = 270;
                                    }
                                } else {
                                    // Same column: a move to a larger y gives 180, otherwise 0.
                                    if (robotX == lastx) {
                                        if (robotY > lasty) {
                                            //右
                                            mDegree = 180;
                                        } else {
                                            //左
                                            mDegree = 0;
                                        }
                                    } else {
                                        // Diagonal moves use the atan2 angle in degrees. Example:
                                        // dx 2, dy 1 gives 26.6°, so 90; dx −1, dy 2 gives 116.6°,
                                        // so 180. An angle exactly on ±45° or ±135° matches no
                                        // branch and leaves mDegree at 0.
                                        double angle = Math.atan2(robotY - lasty, robotX - lastx) * 180 / Math.PI;
                                        //反转90°
                                        if ((angle <= 45 && angle > 0) || (angle < 0 && angle > -45)) {
                                            mDegree = 90;
                                        } else if ((angle > 45 && angle < 90) || (angle < 135 && angle > 90)) {
                                            //180°
                                            mDegree = 180;
                                        } else if ((angle > 135 && angle < 180) || (angle > -180 && angle < -135)) {
                                            //270°
                                            mDegree = 270;
                                        } else if ((angle < -45 && angle > -90) || (angle < -90 && angle > -135)) {
                                            //360°
                                            mDegree = 0;
                                        }
                                    }
                                }
                            }


                        }

                    }

                    // Everything is handed to the map view even when the map or track was missing,
                    // in which case the matching paths are empty and the bounds keep their earlier
                    // values.
                    mapView.setPathObstacle(pathEmpty, pathObstacle, pathDeletePoint, pathLine, mDegree, robotX, robotY, view_max_x, view_min_x, view_max_y, view_min_y, isShowTrack, pathObstacleLine);
                    mapView.setPointArea(mPointArea);
                    Log.e(TAG, "结束时间: "+(System.currentTimeMillis()-maptime)+"   "+"x: "+robotX+"   "+robotY );
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
            }
        });
    }

    //每个字节包含4个点，每点2位：01为障碍物，10、11为空地；每行25个字节
    private void getFloatPointList(byte[] bytes) {
        // index_y counts rows of 25 bytes, that is 100 cells per row at 4 cells per byte; index_x
        // counts cells along the current row.
        int index_x = 0;
        int index_y = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                // Every 25th byte starts a new row, so byte 25 is row 1, cell 0, and byte 26
                // starts at cell 4.
                if (i % 25 == 0) {
                    index_y++;
                    index_x = 0;
                }
            }


            //第一颗石头的状态和第二颗的状态
            for (int j = 7; j > 0; j = j - 2) {
                    // Pairs are read from high bits to low: j = 7, 5, 3, 1 reads bits 7-6, 5-4,
                    // 3-2, 1-0. The shift sign-extends negative bytes, but & 1 keeps only the
                    // tested bit. Example: 0x6C is 01 10 11 00, giving an obstacle at x, empty at
                    // x+1 and x+2, and nothing at x+3.
                    int point_one = bytes[i] >> j & 1;
                    int point_two = bytes[i] >> (j - 1) & 1;

                // A 00 pair adds nothing but still advances index_x, so later cells keep their
                // column.
                if (point_one > 0 || point_two > 0) {
                    // An obstacle adds a full-cell rectangle to pathEmpty and four quarter squares
                    // to pathObstacle. For deviceType "2" the quarters meet at the cell centre.
                    // Otherwise each is inset by 0.05, leaving a gap 0.1 cells wide through the
                    // middle. Cell (3,2) with mapWidth 10 gives a first square from x 25.5 to
                    // 29.5.
                    if (point_one == 0 && point_two == 1){
                        //尘盒类设备  画出四块完整的障碍物
                        if (deviceType.equals("2")){
                            //空地范围是所有的空白 根据每个点的坐标生成一个矩形
                            pathEmpty.addRect((index_x - 0.5f) * mapWidth, (index_y - 0.5f) * mapHeight, (index_x + 0.5f) * mapWidth, (index_y + 0.5f) * mapHeight, Path.Direction.CCW);
                            //左上
                            pathObstacle.addRect((index_x - 0.5f) * mapWidth, (index_y - 0.5f) * mapHeight, index_x * mapWidth, index_y * mapHeight, Path.Direction.CCW);
                            //右下点
                            pathObstacle.addRect(index_x * mapWidth, index_y * mapHeight, (index_x + 0.5f) * mapWidth, (index_y + 0.5f) * mapHeight, Path.Direction.CCW);
                            //左下
                            pathObstacle.addRect((index_x - 0.5f) * mapWidth, index_y * mapHeight, index_x * mapWidth, (index_y + 0.5f) * mapHeight, Path.Direction.CCW);
                            //右上
                            pathObstacle.addRect(index_x * mapWidth, (index_y - 0.5f) * mapHeight, (index_x + 0.5f) * mapWidth, index_y * mapHeight, Path.Direction.CCW);

                        }else{
                            //空地范围是所有的空白 根据每个点的坐标生成一个矩形
                            pathEmpty.addRect((index_x - 0.5f) * mapWidth, (index_y - 0.5f) * mapHeight, (index_x + 0.5f) * mapWidth, (index_y + 0.5f) * mapHeight, Path.Direction.CCW);
                            //障碍物范围 根据每个矩形  设置外围的四边有效，上下左右边为扣开区域，用于合并过程的操作，四块无效区域，外围5个点为无效区域（每个点有效范围10*10）此处逆时针
                            pathObstacle.addRect((index_x - 0.45f) * mapWidth, (index_y - 0.45f) * mapHeight, (index_x - 0.05f) * mapWidth, (index_y - 0.05f) * mapHeight, Path.Direction.CCW);
                            //记录第一个横切点的位置
                            pointObstacleNoChipList.add(new PointF(index_x - 0.25f, index_y - 0.25f));
                            // The quarter centres stored in pointObstacleNoChipList are in grid
                            // units, at ±0.25 from the cell centre, and are not scaled by the cell
                            // size.
                            pathObstacle.addRect((index_x + 0.05f) * mapWidth, (index_y + 0.05f) * mapHeight, (index_x + 0.45f) * mapWidth, (index_y + 0.45f) * mapHeight, Path.Direction.CCW);
                            //记录第二个横切点的位置
                            pointObstacleNoChipList.add(new PointF(index_x + 0.25f, index_y + 0.25f));
                            pathObstacle.addRect((index_x - 0.45f) * mapWidth, (index_y + 0.05f) * mapHeight, (index_x - 0.05f) * mapWidth, (index_y + 0.45f) * mapHeight, Path.Direction.CCW);
                            //记录第三个横切点的位置
                            pointObstacleNoChipList.add(new PointF(index_x - 0.25f, index_y + 0.25f));
                            pathObstacle.addRect((index_x + 0.05f) * mapWidth, (index_y - 0.45f) * mapHeight, (index_x + 0.45f) * mapWidth, (index_y - 0.05f) * mapHeight, Path.Direction.CCW);
                            //记录第四个横切点的位置
                            pointObstacleNoChipList.add(new PointF(index_x + 0.25f, index_y - 0.25f));

                        }

                        // Both lists get the same point in the same order, so index i in the
                        // bounds loop and in the trimming rules refers to one cell.
                        pointObstacleList.add(new Point(index_x, index_y));
                        pointObstacleScaleList.add(new Point(index_x, index_y));
                    } else {
                        // Pairs 10 and 11 both count as empty: one full cell of free space, also
                        // remembered for the neighbour tests.
                        pathEmpty.addRect((index_x - 0.5f) * mapWidth, (index_y - 0.5f) * mapHeight, (index_x + 0.5f) * mapWidth, (index_y + 0.5f) * mapHeight, Path.Direction.CCW);
                        pointEmptyList.add(new Point(index_x, index_y));
                    }

                }

                // The column advances once per 2-bit pair, not once per byte.
                index_x = index_x + 1;
            }
        }
    }

    /**
     * Cuts the left half of obstacle cell i. Cell (4,2) with 10/8 px cells gives x 35–40 and y
     * 12–20. For deviceType "2" the rectangle starts 0.6 cells left, reaching 0.1 cells into the
     * neighbour. i must be a valid pointObstacleList index.
     */
    private void deletePointLeft(int i) {
        if(!deviceType.equals("2"))
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        else
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.6f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);

    }

    /**
     * Cuts the right half of cell i; for deviceType "2" it extends to x + 0.6, past the right
     * edge.
     */
    private void deletePointRight(int i) {
        if(!deviceType.equals("2"))
            pathDeletePoint.addRect(pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        else
            pathDeletePoint.addRect(pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.6f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    /**
     * Cuts the top half, the smaller-y side on screen; for deviceType "2" it starts at y − 0.6.
     */
    private void deletePointTop(int i) {
        if(!deviceType.equals("2"))
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, pointObstacleList.get(i).y * mapHeight, Path.Direction.CCW);
        else
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.6f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, pointObstacleList.get(i).y * mapHeight, Path.Direction.CCW);

    }

    /**
     * Cuts the bottom half, the larger-y side. For deviceType "2" it is also widened to ±0.55
     * horizontally and runs to y + 0.6.
     */
    private void deletePointBottom(int i) {
        if(!deviceType.equals("2"))
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, pointObstacleList.get(i).y * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        else
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.55f) * mapWidth, pointObstacleList.get(i).y * mapHeight, (pointObstacleList.get(i).x + 0.55f) * mapWidth, (pointObstacleList.get(i).y + 0.6f) * mapHeight, Path.Direction.CCW);

    }

    /**
     * Cuts the whole cell; for deviceType "2" it grows by 0.05 on every side.
     */
    private void deletePointAll(int i) {
        if(!deviceType.equals("2"))
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        else
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.55f) * mapWidth, (pointObstacleList.get(i).y - 0.55f) * mapHeight, (pointObstacleList.get(i).x + 0.55f) * mapWidth, (pointObstacleList.get(i).y + 0.55f) * mapHeight, Path.Direction.CCW);

    }

    /**
     * Cuts the top-right quarter, from the cell centre to the top and right edges; deviceType "2"
     * stretches it to 0.6.
     */
    private void deletePointRight2Top(int i) {
        if(!deviceType.equals("2"))
            pathDeletePoint.addRect(pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, pointObstacleList.get(i).y * mapHeight, Path.Direction.CCW);
        else
            pathDeletePoint.addRect(pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y - 0.6f) * mapHeight, (pointObstacleList.get(i).x + 0.6f) * mapWidth, pointObstacleList.get(i).y * mapHeight, Path.Direction.CCW);

    }

    /**
     * Cuts the bottom-right quarter, from the cell centre outward; deviceType "2" stretches it to
     * 0.6.
     */
    private void deletePointRight2Bottom(int i) {
        if(!deviceType.equals("2"))
            pathDeletePoint.addRect(pointObstacleList.get(i).x * mapWidth, pointObstacleList.get(i).y * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        else
            pathDeletePoint.addRect(pointObstacleList.get(i).x * mapWidth, pointObstacleList.get(i).y * mapHeight, (pointObstacleList.get(i).x + 0.6f) * mapWidth, (pointObstacleList.get(i).y + 0.6f) * mapHeight, Path.Direction.CCW);

    }

    /**
     * Cuts the top-left quarter, ending at the cell centre; deviceType "2" starts it 0.6 cells up
     * and left.
     */
    private void deletePointLeft2Top(int i) {
        if(!deviceType.equals("2"))
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, pointObstacleList.get(i).x * mapWidth, pointObstacleList.get(i).y * mapHeight, Path.Direction.CCW);
        else
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.6f) * mapWidth, (pointObstacleList.get(i).y - 0.6f) * mapHeight, pointObstacleList.get(i).x * mapWidth, pointObstacleList.get(i).y * mapHeight, Path.Direction.CCW);

    }

    /**
     * Cuts the bottom-left quarter, spanning left and down from the cell centre; deviceType "2"
     * stretches it to 0.6.
     */
    private void deletePointLeft2Bottom(int i) {
        if(!deviceType.equals("2"))
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, pointObstacleList.get(i).y * mapHeight, pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
        else
            pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.6f) * mapWidth, pointObstacleList.get(i).y * mapHeight, pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y + 0.6f) * mapHeight, Path.Direction.CCW);

    }

    /**
     * 地図数据の解凍
     */
    private byte[] upcompress(byte[] org, int org_len) {
        // Output is a fixed 2500-byte buffer. Data past that is dropped, and an unused tail stays
        // zero, which getFloatPointList reads as 00 cells.
        byte[] temp = new byte[2500];
        int temp_count = 0;
        int count = 0;

        for (int i = 0; i < org_len; i++) {
            // A byte whose top two bits are set (0xC0–0xFF) is a 6-bit count digit, and digits
            // build up high first. C1 C2 gives (1 << 6) + 2 = 66. A count with no data byte after
            // it writes nothing.
            if ((org[i] & 0xC0) == 0xC0) {
                count = (count << 6) + (org[i] & 0x3f);
            } else {
                // A data byte after a count is written count times, so C3 55 expands to 55 55 55.
                // Without a count it is copied once, and the count is reset after each run.
                if (count != 0) {
                    for (int j = 0; j < count && temp_count < temp.length; j++) {
                        temp[temp_count] = org[i];
                        temp_count++;
                    }
                    count = 0;
                } else if (temp_count < temp.length) {
                    temp[temp_count] = org[i];
                    temp_count++;
                }
            }
        }
        return temp;
    }

    /**
     * Finds clearModule among the models of the "mode" function and, for each match, loads its
     * icon with Glide and replaces the mode label text. If nothing matches, the server's mode name
     * stays. Matches are applied in list order, so with duplicate signs the last one wins.
     */
    public void setCleanModel() {

        if ("36".equals("11") && robotModel != null && robotModel.equals("DUORO XCT") && clearModule.equals("3")) {
            clearModule = "1";
        }

        if (goodFunDateList != null) {
            for (GoodFunDate goodFunDate : goodFunDateList) {
                if (goodFunDate.getFunSign() != null) {
                    // Each call appends every non-null sign plus "||" to funSigns.
                    funSigns = funSigns + goodFunDate.getFunSign() + "||";
                    if (goodFunDate.getFunSign().equals("mode")) {
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                // Order signs are compared with equals against clearModule, which
                                // by now holds the server value if the response had one.
                                if (goodFunDate.getModel().get(i).getOrderSign().equals(clearModule)) {
                                    if (goodFunDate.getModel().get(i).getOrderIcon() != null && !goodFunDate.getModel().get(i).getOrderIcon().equals("")) {
                                        Glide.with(this).load(goodFunDate.getModel().get(i).getOrderIcon()).into(iv_clean_model);
                                    }
                                    if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                        tv_clean_model.setText(goodFunDate.getModel().get(i).getOrderName());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
