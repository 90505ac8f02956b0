package com.pi.pipanosdk;

/**
 * Values returned to SDK callers. The ones below 0 are distinct from PiDecoder's -1 to -4 codes,
 * which onRawFrame passes through unchanged.
 */
public class ErrCode {
    //正确标示
    public static final int SUCCESS = 0;

    //错误标示
    public static final int UNKNOWN_ERROR = -1;               //未知错误
    public static final int TIMEOUT = -2;                     //超时
    public static final int UNITY_INIT_FAIL = -1000;          //获取 UnityPlayer 视图失败
    public static final int UNITY_INSTANTIATION_FAIL = -1001; //实例化 UnityPlayerEx 失败
    public static final int SURFACE_NOT_INIT = -1200;         //surface 未初始化
}
