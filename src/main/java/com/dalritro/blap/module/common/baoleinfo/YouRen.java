/*
 * Keeps one shared instance holding a context and a YouRenClient; the nested holder class builds
 * that instance the first time getInstance or getContext reads its field, so both calls return
 * data from the same object.
 */
package com.dalritro.blap.module.common.baoleinfo;

import android.content.Context;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.imsocket.YRBroadcastReceiver;

public class YouRen {

    private static YRBroadcastReceiver mYrBroadcastReceiver;
    private Context mContext;
    private YouRenClient mClientWrapper;

    private YouRen() {
        this.mClientWrapper = new YouRenClient();
        this.mContext = DalriTroApplication.getInstance();
    }

    @Deprecated
    public YouRenClient getYouRenClient(){
        return mClientWrapper;
    }

    public static YouRen getInstance() {
        return SingletonHolder.sYouRen;
    }

    public static Context getContext() {
        // Going through the holder builds the singleton if no caller has done so yet.
        return SingletonHolder.sYouRen.mContext;
    }


    public static class SingletonHolder {
        public static YouRen sYouRen = new YouRen();
    }



}
