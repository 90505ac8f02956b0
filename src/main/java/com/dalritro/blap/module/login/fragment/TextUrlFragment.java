/*
 * Downloads a help PDF from the URL passed in the fragment arguments into a Downloads folder and
 * renders it in a PDFView. onCreateView shows a loading dialog and runs downloadHelpPdf on a new
 * thread through a Flowable. The resulting file Uri comes back to the main thread, where
 * displayFromUri loads it and the dialog is dismissed. On API 23 and above without storage
 * permissions, downloadHelpPdf shows an alert that requests them. EasyPermissions then routes the
 * result to onPermissionsGranted, which repeats the download and display, or to
 * onPermissionsDenied. helpTextUrl must be set by initView before any download starts, and the
 * path field is rewritten by each permission-checked download.
 */
package com.dalritro.blap.module.login.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.mycenter.tools.Downloader;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.NotificationsUtil;
import com.github.barteksc.pdfviewer.PDFView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class TextUrlFragment extends Fragment implements EasyPermissions.PermissionCallbacks {
    PDFView pdfView;
    TextView pageTv,pageTv1;
    String pdfFileName;
    Integer pageNumber = 0;
    Dialog dialog;
    String helpTextUrl;
    String robotModel;
    String robotName;
    /**
     * Download folder with a trailing slash. It starts empty and is assigned on the API 23+ paths
     * of downloadHelpPdf and in onPermissionsGranted; the pre-23 branch uses a local variable of
     * the same name, so this field is not set there.
     */
    String path = "";
    /**
     * Request code passed to requestPermissions; EasyPermissions hands the same code back to
     * onPermissionsGranted and onPermissionsDenied.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 0X01;

    /**
     * The three values go into the argument Bundle so they survive fragment recreation; of these,
     * this class reads only helpTextUrl (in initView).
     */
    public static TextUrlFragment newInstance(String helpTextUrl, String robotModel, String robotName) {
        TextUrlFragment fragment = new TextUrlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("helpTextUrl", helpTextUrl);
        bundle.putString("robotModel", robotModel);
        bundle.putString("robotName", robotName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_texturl, container, false);
        initView(rootView);
        // A new loading dialog is created on each onCreateView call; it is dismissed by whichever
        // subscriber consumer runs, or by onDestroy if the fragment goes first.
        dialog = new LoadDialog(getActivity());
        dialog.show();
        // downloadHelpPdf blocks on a network download, so it runs on a new thread and only the
        // display step comes back to the main thread.
        Flowable.create(new FlowableOnSubscribe<Uri>() {
            @Override
            public void subscribe(FlowableEmitter<Uri> emitter) throws Exception {
                // When downloadHelpPdf returns null (permission missing or download failed),
                // onNext(null) breaks the RxJava 2 rule against null values, so the error consumer
                // runs and just dismisses the dialog.
                emitter.onNext(downloadHelpPdf());
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Uri>() {
                    @Override
                    public void accept(@NonNull Uri uri) throws Exception {
                        displayFromUri(uri);
                        dialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dialog.dismiss();
                        throwable.printStackTrace();
                    }
                });
        return rootView;
    }

    /**
     * Must run before the Flowable is subscribed, because downloadHelpPdf reads helpTextUrl;
     * getArguments is expected to be the Bundle built by newInstance.
     */
    public void initView(View rootView) {
        helpTextUrl = getArguments().getString("helpTextUrl");
        pdfView = rootView.findViewById(R.id.webView);
        pageTv = rootView.findViewById(R.id.pageTv);
        pageTv1 = rootView.findViewById(R.id.pageTv1);
    }


    /**
     * Must be called on the main thread because it touches the view. Pages scroll vertically with
     * swipe, double tap and annotation rendering are off, there is no password or scroll handle,
     * and pages have no gap; load() starts rendering.
     */
    private void displayFromUri(Uri uri) {
        pdfView.fromUri(uri)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(false)
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)// improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)

                .load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Downloads the PDF and returns a file Uri, or null when the URL is
     * malformed, the download fails or permission is missing.
     */
    private Uri downloadHelpPdf() {
        // Below API 23, storage permissions are granted at install time, so the file is downloaded
        // straight into the public Downloads folder with no runtime check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Uri uri = null;
            try {
                URL url = new URL(helpTextUrl);
                String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/";
                String[] split = helpTextUrl.split("/");
                String filename = split[split.length - 1];
                String[] split1 = filename.split(".pdf");
                filename = split1[0] + ".pdf";
                File file = new File(path + filename);
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                Downloader downloader = new Downloader();
                downloader.setUrlAndFile(url, file);
                // get() blocks this background thread until the Downloader finishes. An exception
                // thrown inside the Downloader arrives as ExecutionException and is caught, so uri
                // stays null.
                file = executorService.submit(downloader).get();
                uri = Uri.fromFile(file);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return uri;
        } else {
            String[] mPermissionList = new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(getActivity(), mPermissionList)) {
                Uri uri = null;
                try {
                    URL url = new URL(helpTextUrl);
                    // From API 29 the file goes to the app-specific external Downloads folder
                    // instead of the shared one.
                    if (Build.VERSION.SDK_INT >= 29) {
                        path = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
                    } else {
                        path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/";
                    }

                    String[] split = helpTextUrl.split("/");
                    String filename = split[split.length - 1];
                    String[] split1 = filename.split(".pdf");
                    filename = split1[0] + ".pdf";
                    File file = new File(path + filename);
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    Downloader downloader = new Downloader();
                    downloader.setUrlAndFile(url, file);
                    file = executorService.submit(downloader).get();
                    uri = Uri.fromFile(file);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                return uri;
            } else {
                // This runs on the Flowable's background thread, so the dialog is built and
                // shown on the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(LanguageParserTool.getInstance().getStringValue("COM_LackOfAuthority"))
                                .setPositiveButton(LanguageParserTool.getInstance().getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The request is made through this fragment, so the result comes
                                        // to its onRequestPermissionsResult.
                                        requestPermissions(mPermissionList, REQUEST_EXTERNAL_STORAGE);
                                    }
                                })
                                .setNegativeButton(LanguageParserTool.getInstance().getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        return;
                                    }
                                })
                                .show();
                    }
                });
                // Null is returned at once while the permission alert is still pending, so this
                // load attempt ends, and a later grant is handled by onPermissionsGranted.
                return null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the grant results and calls onPermissionsGranted and/or
        // onPermissionsDenied on this fragment with the granted or denied subsets.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The callback lists only the permissions granted in this request, so both permissions are
        // checked again before downloading.
        String[] mPermissionList = new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), mPermissionList)) {
            try {
                URL url = new URL(helpTextUrl);
                if (Build.VERSION.SDK_INT >= 29) {
                    path = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
                } else {
                    path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/";
                }

                String[] split = helpTextUrl.split("/");
                String filename = split[split.length - 1];
                String[] split1 = filename.split(".pdf");
                filename = split1[0] + ".pdf";
                File file = new File(path + filename);
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                Downloader downloader = new Downloader();
                downloader.setUrlAndFile(url, file);
                // The future is not waited on here, because this callback runs on the main thread.
                final Future<File> download = executorService.submit(downloader);
                // The download is waited for on a new thread, not on the main thread that delivers
                // this callback, and the PDF is then shown on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Uri uri = Uri.fromFile(download.get());
                            // post queues the display on the main thread, since this Runnable runs
                            // on the waiting thread.
                            pdfView.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        displayFromUri(uri);
                                    } catch (ActivityNotFoundException anfe) {
                                        // If showing the PDF throws ActivityNotFoundException, a
                                        // localized "operation failed" message is shown instead.
                                        NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_OperateFailed"));
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            // This branch already runs on the main thread, so the alert is shown directly;
            // accepting it asks for both permissions again.
            new AlertDialog.Builder(getActivity())
                    .setTitle(LanguageParserTool.getInstance().getStringValue("COM_LackOfAuthority"))
                    .setPositiveButton(LanguageParserTool.getInstance().getStringValue("COM_Sure"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            requestPermissions(mPermissionList, REQUEST_EXTERNAL_STORAGE);
                        }
                    })
                    .setNegativeButton(LanguageParserTool.getInstance().getStringValue("COM_Cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            return;
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // EasyPermissions calls this when any requested permission is denied; the dialog offers a
        // route to the app's system settings.
        new AppSettingsDialog.Builder(this).build().show();
    }
}
