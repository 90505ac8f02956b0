/*
 * Collects a feedback subject, a details text and up to four uploaded pictures, then sends them to
 * the server. Pictures are picked from the gallery after a storage permission check and uploaded
 * one at a time in uploadPicture. Each upload's file id and url go into the first hidden of four
 * slots, which are the views rl_1 to rl_4 paired with imgId1 to imgId4 and url1 to url4. Slot
 * visibility is the shared state that decides where the next upload lands and whether the add
 * button shows. The remove handlers shift later slots down so filled slots stay contiguous from
 * the first, and on submit the filled ids are joined with commas and sent with the trimmed texts
 * through LoginApi.sumbitIdea.
 */
package com.dalritro.blap.module.mycenter.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUtils;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.AllData;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.GetImgFromAlbum;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.ScrollViewTouch;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that permission results forwarded in
 * onRequestPermissionsResult come back through onPermissionsGranted or onPermissionsDenied.
 */
public class FeedSumbitActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.edittext_title)
    EditText edittext_title;
    @BindView(R.id.edittext_info)
    EditText edittext_info;
    @BindView(R.id.iv_x_one)
    ImageView iv_x_one;
    @BindView(R.id.iv_x_two)
    ImageView iv_x_two;
    @BindView(R.id.iv_x_three)
    ImageView iv_x_three;
    @BindView(R.id.iv_x_four)
    ImageView iv_x_four;
    @BindView(R.id.iv_img_one)
    ImageView iv_img_one;
    @BindView(R.id.iv_img_two)
    ImageView iv_img_two;
    @BindView(R.id.iv_img_three)
    ImageView iv_img_three;
    @BindView(R.id.iv_img_four)
    ImageView iv_img_four;
    @BindView(R.id.iv_img_add)
    ImageView iv_img_add;

    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.rl_3)
    RelativeLayout rl_3;
    @BindView(R.id.rl_4)
    RelativeLayout rl_4;

    @BindView(R.id.titles)
    TextView titles;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_img_info)
    TextView tv_img_info;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;
    @BindView(R.id.sc)
    ScrollViewTouch sc;
    /**
     * Loading dialog shown while an upload or the submit request runs; it is dismissed in every
     * callback and again in onDestroy.
     */
    Dialog dialog;
    /**
     * Request code that onActivityResult matches to recognise the gallery pick started by
     * zhaopian.
     */
    public static final int REQUEST_CODE_ZHAOPIAN = 2;    //请求相册
    public static final int REQUEST_CODE_CAIQIE = 3;
    String[] mPermissionList;
    String title;
    String info;
    /**
     * Server file ids of the four picture slots; null before the slot is first used, and an empty
     * string after a picture is removed, so checks must treat both as empty.
     */
    String imgId1;
    String imgId2;
    String imgId3;
    String imgId4;
    /**
     * Starts empty, so a submit with no pictures sends an empty id list.
     */
    String fileIds = "";
    /**
     * Image urls returned by the upload for each slot, used both to draw the thumbnails with Glide
     * and to open the full preview in ImgActivity.
     */
    String url1;
    String url2;
    String url3;
    String url4;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FeedSumbitActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    /**
     * Every visible label and hint is filled from getStringValue keys, and both input fields share
     * the same placeholder key.
     */
    private void initView() {
        initToolbar(tbTool);
        dialog = new LoadDialog(this);
        tbTool.setCenterTitle(getStringValue("CT_ProblemFeedback"));
        titles.setText(getStringValue("CT_ProblemSubject"));
        edittext_title.setHint(getStringValue("COM_PleaseInput"));
        tv_info.setText(getStringValue("CT_ProblemDetails"));
        edittext_info.setHint(getStringValue("COM_PleaseInput"));
        tv_img_info.setText(getStringValue("CT_SubmitPictureHint"));
        tv_sumbit.setText(getStringValue("COM_Submit"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_questionsubmit;
    }


    /**
     * One handler serves the submit button, the four slot previews, the four remove buttons and
     * the add button.
     */
    @OnClick({R.id.tv_sumbit, R.id.rl_4, R.id.rl_3, R.id.rl_2, R.id.rl_1, R.id.iv_x_one, R.id.iv_x_two, R.id.iv_x_three, R.id.iv_x_four, R.id.iv_img_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_img_add:
                // Adding a picture always goes through the permission check, which opens the
                // gallery only once both storage permissions are held.
                requestPermission();
                break;
            case R.id.iv_x_one:

                // Removing the first picture shifts slot 2 into 1, 3 into 2 and 4 into 3. For
                // example, with ids A, B and C in slots 1 to 3, tapping this button leaves slot 1
                // with B and slot 2 with C, then sets slot 3 to "" and hides it.
                if (imgId2 != null && !imgId2.isEmpty()) {
                    imgId1 = imgId2;
                    url1 = url2;
                    Glide.with(this).load(url1).into(iv_img_one);
                    if (!TextUtils.isEmpty(imgId3)) {
                        imgId2 = imgId3;
                        url2 = url3;
                        Glide.with(this).load(url2).into(iv_img_two);
                        rl_2.setVisibility(View.VISIBLE);
                    } else {
                        imgId2 = "";
                        rl_2.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(imgId4)) {
                        imgId3 = imgId4;
                        url3 = url4;
                        rl_3.setVisibility(View.VISIBLE);
                        Glide.with(this).load(url3).into(iv_img_three);
                    } else {
                        imgId3 = "";
                        rl_3.setVisibility(View.GONE);
                    }
                    // After the shift, slot 1 always holds a picture and slot 4 is always empty,
                    // because its content has moved to slot 3.
                    rl_1.setVisibility(View.VISIBLE);
                    rl_4.setVisibility(View.GONE);


                } else {
                    // With no second picture, only the first existed, so every slot is hidden.
                    imgId1 = "";
                    rl_1.setVisibility(View.GONE);
                    rl_2.setVisibility(View.GONE);
                    rl_3.setVisibility(View.GONE);
                    rl_4.setVisibility(View.GONE);
                }

                // The add button is shown whenever any slot is hidden. Slot 4 is hidden in both
                // branches above, so the button always reappears after a removal.
                if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE && rl_3.getVisibility() == View.VISIBLE && rl_4.getVisibility() == View.VISIBLE) {
                    iv_img_add.setVisibility(View.GONE);
                } else {
                    iv_img_add.setVisibility(View.VISIBLE);
                }
                // Slot 4 is cleared unconditionally because its content has either moved down or
                // there was none.
                imgId4 = "";

                break;
            case R.id.iv_x_two:

                // Removing the second picture shifts slot 3 into 2 and slot 4 into 3. Slot 1 is
                // reloaded so its thumbnail matches url1.
                if (imgId3 != null && !imgId3.isEmpty()) {
                    imgId2 = imgId3;
                    url2 = url3;
                    Glide.with(this).load(url1).into(iv_img_one);
                    Glide.with(this).load(url2).into(iv_img_two);

                    if (!TextUtils.isEmpty(imgId4)) {
                        imgId3 = imgId4;
                        url3 = url4;
                        rl_3.setVisibility(View.VISIBLE);
                        Glide.with(this).load(url3).into(iv_img_three);
                    } else {
                        imgId3 = "";
                        rl_3.setVisibility(View.GONE);
                    }
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.VISIBLE);
                    rl_4.setVisibility(View.GONE);


                } else {
                    // No third picture means slot 2 was the last one, so only slot 1 stays
                    // visible.
                    imgId2 = "";
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.GONE);
                    rl_3.setVisibility(View.GONE);
                    rl_4.setVisibility(View.GONE);
                }

                if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE && rl_3.getVisibility() == View.VISIBLE && rl_4.getVisibility() == View.VISIBLE) {
                    iv_img_add.setVisibility(View.GONE);
                } else {
                    iv_img_add.setVisibility(View.VISIBLE);
                }
                imgId4 = "";
                break;
            case R.id.iv_x_three:
                // Removing the third picture only needs to pull slot 4 down. Slots 1 to 3 are
                // redrawn from their urls.
                if (imgId4 != null && !imgId4.isEmpty()) {
                    imgId3 = imgId4;
                    url3 = url4;
                    Glide.with(this).load(url1).into(iv_img_one);
                    Glide.with(this).load(url2).into(iv_img_two);
                    Glide.with(this).load(url3).into(iv_img_three);


                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.VISIBLE);
                    rl_3.setVisibility(View.VISIBLE);
                    rl_4.setVisibility(View.GONE);

                } else {
                    imgId3 = "";
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.VISIBLE);
                    rl_3.setVisibility(View.GONE);
                    rl_4.setVisibility(View.GONE);
                }

                if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE && rl_3.getVisibility() == View.VISIBLE && rl_4.getVisibility() == View.VISIBLE) {
                    iv_img_add.setVisibility(View.GONE);
                } else {
                    iv_img_add.setVisibility(View.VISIBLE);
                }
                imgId4 = "";

                break;
            case R.id.iv_x_four:
                // The fourth slot has nothing after it, so it is only hidden and its id cleared.
                // The other thumbnails are reloaded from their stored urls.
                rl_4.setVisibility(View.GONE);
                imgId4 = "";

                if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE && rl_3.getVisibility() == View.VISIBLE && rl_4.getVisibility() == View.VISIBLE) {
                    iv_img_add.setVisibility(View.GONE);
                } else {
                    iv_img_add.setVisibility(View.VISIBLE);
                }
                Glide.with(this).load(url1).into(iv_img_one);
                Glide.with(this).load(url2).into(iv_img_two);
                Glide.with(this).load(url3).into(iv_img_three);


                break;

            case R.id.rl_1:
                // Tapping a slot opens the full-size preview of that slot's url.
                ImgActivity.launch(this, url1);
                break;
            case R.id.rl_2:
                ImgActivity.launch(this, url2);
                break;
            case R.id.rl_3:
                ImgActivity.launch(this, url3);
                break;
            case R.id.rl_4:
                ImgActivity.launch(this, url4);
                break;


            case R.id.tv_sumbit:
                // The trimmed texts are stored before validation. The subject is checked first and
                // then the details, and each empty field shows its own prompt without sending
                // anything.
                title = edittext_title.getText().toString().trim();
                info = edittext_info.getText().toString().trim();

                if (edittext_title.getText().toString().trim() != null && !title.isEmpty()) {
                    if (edittext_info.getText().toString().trim() != null && !info.isEmpty()) {
                        // Each later check overwrites fileIds with a longer join, so the last
                        // non-empty id decides how many entries are sent. For example, imgId1 "a",
                        // imgId2 "b" and imgId3 "" give "a,b".
                        fileIds = "";
                        if (imgId1 != null && !imgId1.isEmpty()) {
                            fileIds = imgId1;
                        }
                        if (imgId2 != null && !imgId2.isEmpty()) {
                            fileIds = imgId1 + "," + imgId2;
                        }
                        if (imgId3 != null && !imgId3.isEmpty()) {
                            fileIds = imgId1 + "," + imgId2 + "," + imgId3;
                        }
                        if (imgId4 != null && !imgId4.isEmpty()) {
                            fileIds = imgId1 + "," + imgId2 + "," + imgId3 + "," + imgId4;
                        }
                        Log.e("fileIds", fileIds);
                        // The loading dialog stays up until a callback runs. Success closes the
                        // screen; an error only shows the server message and keeps the input so
                        // the user can retry.
                        dialog.show();
                        LoginApi.sumbitIdea(title, info, fileIds, new YRResultCallback<ResultCall>() {
                            @Override
                            public void onSuccess(ResultCall<ResultCall> data) {
                                dialog.dismiss();
                                NotificationsUtil.newShow(FeedSumbitActivity.this, getStringValue("COM_OperateSuccesful"));
                                finish();
                            }

                            @Override
                            public void onError(YRErrorCode errorObj) {
                                dialog.dismiss();
                                NotificationsUtil.newShow(FeedSumbitActivity.this, errorObj.getErrorMsg());
                            }
                        });
                    } else {
                        NotificationsUtil.newShow(this, getStringValue("CT_PleaseInputTheProblemDetails"));
                    }

                } else {
                    NotificationsUtil.newShow(this, getStringValue("CT_PleaseInputTheProblemSubject"));
                }


                break;
        }

    }

    /**
     * Only RESULT_OK continues; a cancelled or failed pick returns without touching any slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }

        switch (requestCode) {
            case REQUEST_CODE_ZHAOPIAN:
                // A result without a uri carries no image to upload.
                if (data == null || data.getData() == null) {
                    return;
                }
                try {
                    // The real path is resolved on every version but only used below API 29. From
                    // API 29 on, the uri's content is copied into a local file by uriToFileApiQ
                    // instead.
                    File file = new File(GetImgFromAlbum.getRealPathFromUri(this, data.getData()));
                    if (Build.VERSION.SDK_INT >= 29) {
                        File copied = uriToFileApiQ(data.getData());
                        if (copied != null) {
                            uploadPicture(copied);
                        }
                    } else {
                        uploadPicture(file);
                    }

                } catch (Exception e) {
                    // Any failure while resolving or copying is only logged. No upload starts and
                    // the loading dialog is never shown in that case.
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Uploads one picture and places the result in the first hidden slot, checked in order 1 to 4.
     * For example, with slots 1 and 2 visible and slot 3 hidden, the new id and url fill slot 3.
     * Filling slot 4 hides the add button because all slots are then full.
     */
    private void uploadPicture(File file) throws IOException {
        dialog.show();
        LoginApi.uploadFile(file, new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(ResultCall<AllData> resultCall) {
                dialog.dismiss();

                // If all four slots are already visible, the upload result is not stored anywhere
                // and only the add button is hidden.
                if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE && rl_3.getVisibility() == View.VISIBLE && rl_4.getVisibility() == View.VISIBLE) {
                    iv_img_add.setVisibility(View.GONE);
                } else if (rl_1.getVisibility() == View.GONE) {
                    rl_1.setVisibility(View.VISIBLE);
                    imgId1 = resultCall.getData().getFileId();
                    url1 = resultCall.getData().getUrl();
                    iv_img_add.setVisibility(View.VISIBLE);
                    Glide.with(FeedSumbitActivity.this).load(url1).into(iv_img_one);
                } else if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.GONE) {
                    rl_2.setVisibility(View.VISIBLE);
                    imgId2 = resultCall.getData().getFileId();
                    url2 = resultCall.getData().getUrl();
                    iv_img_add.setVisibility(View.VISIBLE);
                    Glide.with(FeedSumbitActivity.this).load(url2).into(iv_img_two);

                } else if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE && rl_3.getVisibility() == View.GONE) {
                    rl_3.setVisibility(View.VISIBLE);
                    imgId3 = resultCall.getData().getFileId();
                    url3 = resultCall.getData().getUrl();
                    iv_img_add.setVisibility(View.VISIBLE);
                    Glide.with(FeedSumbitActivity.this).load(url3).into(iv_img_three);

                } else if (rl_1.getVisibility() == View.VISIBLE && rl_2.getVisibility() == View.VISIBLE && rl_3.getVisibility() == View.VISIBLE && rl_4.getVisibility() == View.GONE) {
                    rl_4.setVisibility(View.VISIBLE);
                    iv_img_add.setVisibility(View.GONE);
                    imgId4 = resultCall.getData().getFileId();
                    url4 = resultCall.getData().getUrl();
                    Glide.with(FeedSumbitActivity.this).load(resultCall.getData().getUrl()).into(iv_img_four);
                }


            }

            @Override
            public void onError(YRErrorCode errorObj) {
                dialog.dismiss();
                NotificationsUtil.newShow(FeedSumbitActivity.this, errorObj.getErrorMsg());
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a loading dialog that is still showing from outliving the finished
        // activity.
        if (dialog != null) {
            dialog.dismiss();

        }
    }

    /**
     * Runtime storage permissions are checked only from Android M on. Older versions grant them at
     * install, so the picker opens at once.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mPermissionList = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };

            if (EasyPermissions.hasPermissions(this, mPermissionList)) {
                //如果已经有权限了，可以执行下一步的事情
                zhaopian();
            } else {
                // When a permission is missing, an explanation dialog is shown first. Its positive
                // button triggers the system request with request code 1, and cancelling does
                // nothing.
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setTitle(getStringValue("COM_LackOfAuthority"))
                        .setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                //重新弹出系统的权限请求提示框
                                ActivityCompat.requestPermissions(FeedSumbitActivity.this,
                                        mPermissionList,
                                        1);
                            }
                        })
                        .setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }
        } else {
            zhaopian();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what makes onPermissionsGranted or onPermissionsDenied
        // run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        mPermissionList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        if (EasyPermissions.hasPermissions(this, mPermissionList)) {
            //如果已经有权限了，可以执行下一步的事情
            zhaopian();
        } else {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(getStringValue("COM_LackOfAuthority"))
                    .setPositiveButton(getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //重新弹出系统的权限请求提示框
                            ActivityCompat.requestPermissions(FeedSumbitActivity.this,
                                    mPermissionList,
                                    1);
                        }
                    })
                    .setNegativeButton(getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On any denial, the settings dialog offers to take the user to the app's system settings
        // to grant access by hand.
        new AppSettingsDialog.Builder(this).build().show();
    }

    /**
     * Opens a gallery picker limited to images; the chosen uri comes back to onActivityResult
     * under REQUEST_CODE_ZHAOPIAN.
     */
    public void zhaopian() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        startActivityForResult(intent, REQUEST_CODE_ZHAOPIAN);


    }

    /**
     * A file uri maps straight to its path. A content uri is copied into the external cache
     * directory under its display name, with a number from 1000 to 2000 in front: a random value
     * of 0.25 gives round(1.25 × 1000) = 1250, so "photo.jpg" becomes "1250photo.jpg". Other
     * schemes, an empty cursor or an IOException leave the result null.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public File uriToFileApiQ(Uri uri) {
        File file = null;
        //android10以上转换
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            // 把文件复制到沙盒目录
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                if (displayName != null) {
                    // Keeping only the last path segment stops a display name that contains
                    // separators from placing the copy outside the cache directory.
                    displayName = new File(displayName).getName();
                }

                File cache = new File(getExternalCacheDir().getAbsolutePath(), Math.round((Math.random() + 1) * 1000) + displayName);
                try (InputStream is = contentResolver.openInputStream(uri);
                     FileOutputStream fos = new FileOutputStream(cache)) {
                    // android.os.FileUtils.copy exists only from API 29, which is why the method
                    // is marked as requiring Q and is called only on those versions.
                    FileUtils.copy(is, fos);
                    // The result is set only after the copy has finished, so a failed copy returns
                    // null rather than a partly written file.
                    file = cache;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return file;
    }


}
