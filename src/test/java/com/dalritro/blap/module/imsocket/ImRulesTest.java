/*
 * Checks the IM data layer without a device. Gson replies parse into the generic type that an
 * anonymous ImCallback reports through getType. ImRequestValue serializes to the exact wire keys.
 * SocketMsgPacket frames carry a big-endian header and rising sequence numbers, and SignUtils.md5
 * yields lowercase hex.
 */
package com.dalritro.blap.module.imsocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.deviceinfor.bean.MapArea;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.imsocket.bean.Mschedule;
import com.dalritro.blap.sign.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** The rules of the IM beans and frames: replies parse into the callback's type, requests carry the wire keys. */
public class ImRulesTest {

    @Test
    public void repliesParseIntoTheTypeOfTheCallback() {
        ImCallback<ImMessage<AppointmentTime>> schedule = new ImCallback<ImMessage<AppointmentTime>>() {
            public void onSuccess(ImMessage<AppointmentTime> m) { }
            public void onError(YRErrorCode e) { }
        };
        // Gson is given the callback's getType, so the assertions below hold only if that type
        // carries AppointmentTime as the value type; numeric fields stay strings as sent.
        ImMessage<AppointmentTime> times = new Gson().fromJson("{\"cmd\":\"250\",\"value\":{\"result\":\"0\",\"orders\":"
                + "[{\"orderId\":\"1\",\"hour\":\"8\",\"minute\":\"30\",\"open\":\"1\"}]}}", schedule.getType());
        assertEquals("0", times.getValue().getResult());
        assertEquals("8", times.getValue().getOrders().get(0).getHour());
        assertEquals("1", times.getValue().getOrders().get(0).getOpen());

        ImCallback<ImMessage<ImRequestValue>> map = new ImCallback<ImMessage<ImRequestValue>>() {
            public void onSuccess(ImMessage<ImRequestValue> m) { }
            public void onError(YRErrorCode e) { }
        };
        // pointArea is a nested object, but cleanArea arrives as a JSON string that holds an
        // escaped array, so it needs a second Gson pass below.
        ImMessage<ImRequestValue> reply = new Gson().fromJson("{\"value\":{\"map\":\"AAE=\",\"chargerPos\":\"3,4\","
                + "\"pointArea\":{\"area\":\"1,2;3,4\"},\"cleanArea\":\"[{\\\"area\\\":\\\"1,1;2,2\\\"}]\"}}", map.getType());
        assertEquals("1,2;3,4", reply.getValue().getPointArea().getArea());
        List<MapArea> clean = new Gson().fromJson(reply.getValue().getCleanArea(), new TypeToken<List<MapArea>>() {
        }.getType());
        assertEquals("1,1;2,2", clean.get(0).getArea());
    }

    @Test
    public void requestsCarryTheWireKeys() {
        ImRequestValue value = new ImRequestValue();
        // An empty-string mschedule is accepted and serialized. The expected JSON keeps sTime,
        // setTime and settime as three keys that differ only in case, and Gson writes fields in
        // reflection order, so the string also pins the field order.
        value.setMschedule("");
        value.setsTime("22:00");
        value.setSetTime("1");
        value.setSettime("2");
        assertEquals("{\"sTime\":\"22:00\",\"setTime\":\"1\",\"settime\":\"2\",\"mschedule\":\"\"}", new Gson().toJson(value));
        Mschedule mschedule = new Mschedule();
        mschedule.setSign("3");
        // A fresh bean: unset fields are null and Gson leaves them out by default, so only
        // mschedule remains, now as a list.
        value = new ImRequestValue();
        value.setMschedule(Collections.singletonList(mschedule));
        assertEquals("{\"mschedule\":[{\"sign\":\"3\"}]}", new Gson().toJson(value));
    }

    @Test
    public void framesHaveTheBigEndianHeaderAndFreshSeqs() {
        // é takes two UTF-8 bytes, so the body is 10 bytes and the frame is 20 + 10 = 30.
        byte[] first = SocketMsgPacket.socketSendBytes((short) 250, "{\"a\":\"é\"}");
        byte[] second = SocketMsgPacket.socketSendBytes((short) 16, "{}");
        assertEquals(first.length, PacketUtils.bytesToInt(first, 0));
        assertEquals(30, first.length);
        assertEquals(250, PacketUtils.bytesToCmd(first));
        // Bytes 6 and 7, read as a big-endian unsigned short, must be 200.
        assertEquals(200, ((first[6] & 0xff) << 8) | (first[7] & 0xff));
        // The sequence number sits at offset 12; two frames built one after the other take
        // consecutive numbers.
        assertTrue(PacketUtils.bytesToInt(first, 12) > 10000);
        assertEquals(PacketUtils.bytesToInt(first, 12) + 1, PacketUtils.bytesToInt(second, 12));
        // The body starts at offset 20, right after the header.
        assertEquals("{\"a\":\"é\"}", new String(first, 20, first.length - 20, StandardCharsets.UTF_8));
    }

    @Test
    public void signIsTheLowerCaseHexMd5OfUtf8() {
        // Both digests are 32 lowercase hex characters; the second input is non-ASCII, which
        // checks that the string is hashed as UTF-8.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SignUtils.md5(""));
        assertEquals("d047a27f42ed87bcb376aab8c60ad7c2", SignUtils.md5("路"));
    }
}
