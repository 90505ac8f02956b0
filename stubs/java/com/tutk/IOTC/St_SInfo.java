/*
 * Stands in for com.tutk.IOTC.St_SInfo (the camera robots' P2P SDK, a device link): the state of
 * a session; Mode is how the device is reached.
 */
package com.tutk.IOTC;

public class St_SInfo {

    public int Mode;
}
