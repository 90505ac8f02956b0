/*
 * Registers a notice listener on IMSocket and ties up one RxJava computation thread for half a
 * second. It then feeds sixteen 251 pushes, with work states 0 to 15, through
 * YRBroadcastReceiver.pushMethod. It idles the main looper every 100 ms for at most 5 seconds and
 * requires the listener to have got the values in exactly the sending order. The listener is
 * removed before the assertion, so a failed comparison does not leave it registered.
 */
package com.dalritro.blap.module.imsocket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalritro.blap.module.imsocket.bean.ImMessage;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pushes that come together (a robot's state changing twice in a moment) reach the listeners in the order they came. */
@RunWith(RobolectricTestRunner.class)
public class YRBroadcastReceiverTest {

    @Test
    public void pushesReachTheListenersInTheOrderTheyCameWhileOtherWorkRuns() throws Exception {
        List<String> sent = new ArrayList<>();
        final List<String> got = new ArrayList<>();
        YRPushManager.NoticeListening listening = new YRPushManager.NoticeListening() {
            @Override
            public boolean onReceive(ImMessage<String> push) {
                got.add(push.getValue());
                return false;
            }
        };
        IMSocket.addNoticeLing(listening);
        // Other work of the app that holds a computation thread for a moment.
        Schedulers.computation().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ignored) {
                    // the run ends
                }
            }
        });
        YRBroadcastReceiver receiver = new YRBroadcastReceiver();
        for (int i = 0; i < 16; i++) {
            ImMessage<String> push = new ImMessage<>();
            push.setCmd(251);
            push.setValue("{\"noteCmd\":\"102\",\"workState\":\"" + i + "\"}");
            sent.add(push.getValue());
            receiver.pushMethod(push);
        }
        for (int i = 0; i < 50 && got.size() < sent.size(); i++) {
            Thread.sleep(100);
            // Work posted to the main looper runs here when the looper is idled; the sleeps
            // between idles give the background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
        }
        IMSocket.removeNoticeLing(listening);

        assertEquals(sent, got);
    }
}
