/*
 * Shows a robot's model and a localized instruction title, and opens the given video URL in an
 * external app when the image is tapped. newInstance stores the URL, model and name as arguments,
 * and onCreateView passes the inflated view to initView. initView reads those arguments, fills the
 * two text views and registers this fragment as the image's click listener. onClick first tries an
 * ACTION_VIEW intent typed "video/mp4" and, if starting it throws, retries with the URI alone.
 */
package com.dalritro.blap.module.login.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.tool.LanguageParserTool;

public class VideoUrlFragment extends Fragment implements View.OnClickListener {
    String htmlVideoUrl;
    String robotModel;
    String robotName;
    ImageView img_video;
    TextView id,name;
    Dialog dialog;

    public static VideoUrlFragment newInstance(String htmlVideoUrl, String robotModel, String robotName) {
        VideoUrlFragment fragment = new VideoUrlFragment();
        Bundle bundle = new Bundle();
        bundle.putString("htmlVideoUrl", htmlVideoUrl);
        bundle.putString("robotModel", robotModel);
        bundle.putString("robotName", robotName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_videourl, container, false);
        initView(rootView);

        return rootView;
    }

    public void initView(View rootView) {
        Bundle bundle = getArguments();
        htmlVideoUrl = bundle.getString("htmlVideoUrl");
        robotModel = bundle.getString("robotModel");
        robotName = bundle.getString("robotName");
        id = rootView.findViewById(R.id.id);
        name = rootView.findViewById(R.id.name);
        img_video = rootView.findViewById(R.id.img_video);

        id.setText(robotModel);
        String stringValue = LanguageParserTool.getInstance().getStringValue("CT_InstructionForXXX");
        // Swaps the template's "XXX" placeholder for the robot name, so a name "R1" appears in the
        // title where "XXX" stood.
        stringValue= stringValue.replace("XXX", robotName);
        name.setText(stringValue);
        img_video.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_video:
                Uri uri = Uri.parse(htmlVideoUrl);
                Intent intent=new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "video/mp4");
                try {
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    // The retry has no MIME type, so the system matches any activity that handles
                    // the URI's scheme. This second startActivity is not inside a try, so a
                    // failure here propagates.
                    intent=new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(htmlVideoUrl));
                    getActivity().startActivity(intent);
                    e.printStackTrace();
                }
                break;
        }
    }
}
