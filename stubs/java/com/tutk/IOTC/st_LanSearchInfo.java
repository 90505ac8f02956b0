/*
 * Stands in for com.tutk.IOTC.st_LanSearchInfo (the camera robots' P2P SDK, a device link): a
 * device found by a LAN search.
 */
package com.tutk.IOTC;

public class st_LanSearchInfo {

    public byte[] UID;
    public byte[] IP;
}
