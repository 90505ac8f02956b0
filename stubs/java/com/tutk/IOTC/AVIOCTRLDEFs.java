/*
 * Stands in for com.tutk.IOTC.AVIOCTRLDEFs (the camera robots' P2P SDK, a device link): the
 * payloads of the IOCtrl requests the app sends. Layouts (ints little-endian, strings UTF-8 and
 * zero-padded): a request without arguments is 4 zero bytes; SetStreamCtrlReq = channel int,
 * quality byte, 3 zero bytes; SetPasswdReq = old[32], new[32]; SetWifiReq = ssid[32],
 * password[32], mode, enctype. The device's Wi-Fi list (833) is a count int and count SWifiAp of
 * getTotalSize() bytes: ssid[32], mode, enctype, signal, status.
 */
package com.tutk.IOTC;

import java.nio.charset.StandardCharsets;

public class AVIOCTRLDEFs {

    public static class SMsgAVIoctrlGetSupportStreamReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlListWifiApReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            byte[] data = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, data, 0, 4);
            data[4] = quality;
            return data;
        }
    }

    public static class SMsgAVIoctrlSetPasswdReq {
        public static byte[] parseContent(String oldPassword, String newPassword) {
            byte[] data = new byte[64];
            put(data, 0, oldPassword.getBytes(StandardCharsets.UTF_8));
            put(data, 32, newPassword.getBytes(StandardCharsets.UTF_8));
            return data;
        }
    }

    public static class SMsgAVIoctrlSetWifiReq {
        public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte enctype) {
            byte[] data = new byte[66];
            put(data, 0, ssid);
            put(data, 32, password);
            data[64] = mode;
            data[65] = enctype;
            return data;
        }
    }

    public static class SWifiAp {
        public byte[] ssid;
        public byte mode;
        public byte enctype;
        public byte signal;
        public byte status;

        public SWifiAp(byte[] ssid, byte mode, byte enctype, byte signal, byte status) {
            this.ssid = ssid;
            this.mode = mode;
            this.enctype = enctype;
            this.signal = signal;
            this.status = status;
        }

        public static int getTotalSize() {
            return 36;
        }
    }

    private static void put(byte[] data, int offset, byte[] field) {
        System.arraycopy(field, 0, data, offset, Math.min(field.length, 32));
    }
}
