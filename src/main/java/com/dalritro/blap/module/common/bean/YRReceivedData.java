/*
 * Carries one received IM message between Android components as a Parcelable: a command code, a
 * sequence number, a message-type enum and any Serializable payload. writeToParcel and the Parcel
 * constructor must write and read the fields in the same order (type, cmd, seq, params), and
 * CREATOR rebuilds instances through that constructor.
 */
package com.dalritro.blap.module.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalritro.blap.module.common.blenum.YRReceiveMsgType;

import java.io.Serializable;

/**
 * IM接收数据
 */

public class YRReceivedData implements Parcelable{

    private YRReceiveMsgType msgType; //信息类型 （枚举）
    private int cmd;//命令，int
    private int seq; // 序列号，int
    private Serializable params;// 承载的数据，序列化对象

    public YRReceivedData() {
        super();
    }


    public int getCmd() {
            return cmd;
        }

        public void setCmd(int cmd) {
            this.cmd = cmd;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

    public YRReceivedData(int cmd, int seq) {
        this.cmd = cmd;
        this.seq = seq;
    }

    /**
     * Sets type and payload together and returns this, so it can be chained straight after new
     * YRReceivedData(cmd, seq).
     */
    public YRReceivedData setMsgTypeAndParams(YRReceiveMsgType msgType, Serializable params) {
        this.msgType = msgType;
        this.params = params;
        return this;
    }

        public YRReceiveMsgType getMsgType() {
            return msgType;
        }

    public void setMsgType(YRReceiveMsgType msgType) {
        this.msgType = msgType;
    }

    public Serializable getParams() {
        return params;
    }

    public void setParams(Serializable params) {
        this.params = params;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the enum by ordinal, with -1 standing for null, so adding or reordering
        // YRReceiveMsgType constants changes which constant an already written ordinal maps to.
        dest.writeInt(this.msgType == null ? -1 : this.msgType.ordinal());
        dest.writeInt(this.cmd);
        dest.writeInt(this.seq);
        dest.writeSerializable(this.params);
    }

    protected YRReceivedData(Parcel in) {
        int tmpMsgType = in.readInt();
        // Reverses the ordinal encoding; any value other than -1 must be a valid index into
        // values(), otherwise an ArrayIndexOutOfBoundsException is thrown.
        this.msgType = tmpMsgType == -1 ? null : YRReceiveMsgType.values()[tmpMsgType];
        this.cmd = in.readInt();
        this.seq = in.readInt();
        this.params = in.readSerializable();
    }

    public static final Parcelable.Creator<YRReceivedData> CREATOR = new Parcelable.Creator<YRReceivedData>() {
        @Override
        public YRReceivedData createFromParcel(Parcel source) {
            return new YRReceivedData(source);
        }

        @Override
        public YRReceivedData[] newArray(int size) {
            return new YRReceivedData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
