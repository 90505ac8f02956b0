/*
 * Stands in for com.tutk.IOTC.MRegisterMonitiorListener (the camera robots' P2P SDK, a device
 * link): events of a Monitor view.
 */
package com.tutk.IOTC;

public interface MRegisterMonitiorListener {

    void receiveMonitorInfo(int eventType, int arg1, int arg2);
}
