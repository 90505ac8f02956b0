/*
 * Runs the app's HTTP API helpers under Robolectric against a local HttpServer whose reply each
 * call sets through answer. Callback-style helpers go through call() and report "ok" or the error
 * code. Retrofit helpers return an Observable or a Publisher and go through rx(), reporting "ok",
 * the result code or "error". Each test checks a success, a refusal with result 1002, and a
 * connection closed with no response.
 */
package com.dalritro.blap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.ConnectApi;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.api.RxDeviceInforApi;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.api.RxLoginApi;
import com.dalritro.blap.server.HttpMethodsClient;
import com.dalritro.blap.sign.SignUtils;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.reactivestreams.Publisher;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;

/**
 * Each Api class against a local HTTP answer: success only for result "0", the code otherwise,
 * and a dropped connection as an error (okhttp: code 4).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiContractTest {

    private static final String OK = "{\"result\":\"0\",\"msg\":\"ok\"}";
    /**
     * Any result other than "0" must come back as that code.
     */
    private static final String REFUSED = "{\"result\":\"1002\",\"msg\":\"no\"}";

    private HttpServer server;
    /**
     * Volatile because the server thread reads answer and writes path while the test thread does
     * the opposite.
     */
    private volatile String answer;
    private volatile String path;

    @Before
    public void startServer() throws IOException {
        // Port 0 picks a free loopback port; backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            String body = answer;
            if (body == null) {
                // A null answer closes the exchange with no response, which the client sees as a
                // dropped connection.
                exchange.close();
                return;
            }
            String nonce = String.valueOf(System.nanoTime());
            exchange.getResponseHeaders().add("yr-nonceStr", nonce);
            // The sign header is the uppercased MD5 of body, nonce and the sign key, using the
            // same fresh nonce sent in the other header.
            exchange.getResponseHeaders().add("yr-sssign", SignUtils.md5(body + nonce + YouRenSdkUtil.SIGNKEY).toUpperCase());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is given up front as the byte count of the UTF-8 body.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("blap.server", "127.0.0.1");
        System.setProperty("blap.http.port", String.valueOf(server.getAddress().getPort()));
        // Called only after both properties are set, so it sees this server's port.
        HttpMethodsClient.getInstance().newRetrofiUrl();
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("blap.http.port");
        HttpMethodsClient.getInstance().newRetrofiUrl();
    }

    private static String await(AtomicReference<String> outcome) throws InterruptedException {
        // Up to 1000 rounds with a 10 ms sleep each, about 10 seconds, before giving up with null.
        for (int i = 0; i < 1000 && outcome.get() == null; i++) {
            // Runs tasks queued on the paused Robolectric main looper, so callbacks posted there
            // can fire.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome.get();
    }

    /** An okhttp Api call: "ok" from onSuccess, else the error code. */
    private String call(String body, Consumer<YRResultCallback<ResultCall>> api) throws InterruptedException {
        answer = body;
        AtomicReference<String> outcome = new AtomicReference<>();
        api.accept(new YRResultCallback<ResultCall>() {
            public void onSuccess(ResultCall<ResultCall> result) {
                outcome.set("ok");
            }

            public void onError(YRErrorCode errorCode) {
                // A dropped connection arrives here as code 4, and a refusal as its result code.
                outcome.set(String.valueOf(errorCode.getErrorCode()));
            }
        });
        return await(outcome);
    }

    /** A Retrofit Api call: "ok" when isResultOk, else the code; "error" when the call fails. */
    @SuppressWarnings("unchecked")
    private String rx(String body, Supplier<Object> api) throws InterruptedException {
        answer = body;
        AtomicReference<String> outcome = new AtomicReference<>();
        Object call = api.get();
        // Observable has no backpressure, so it becomes a Flowable that keeps only the latest
        // item; any other value is taken as a Publisher.
        Flowable<HttpResult<?>> results = call instanceof Observable
                ? ((Observable<HttpResult<?>>) call).toFlowable(BackpressureStrategy.LATEST)
                : Flowable.fromPublisher((Publisher<HttpResult<?>>) call);
        // A result that is not ok yields its code, for example "1002" for REFUSED; a failed call
        // yields "error" rather than a code.
        results.subscribe(r -> outcome.set(r.isResultOk() ? "ok" : r.getCode()), t -> outcome.set("error"));
        return await(outcome);
    }

    @Test
    public void loginApi() throws InterruptedException {
        assertEquals("ok", call(OK, LoginApi::logout));
        // The request path is recorded by the server handler for the call just made.
        assertEquals("/common/logout.do", path);
        assertEquals("1002", call(REFUSED, LoginApi::logout));
        // No answer means a dropped connection, reported as error code 4.
        assertEquals("4", call(null, LoginApi::logout));
    }

    @Test
    public void deviceInforApi() throws InterruptedException {
        assertEquals("ok", call(OK, cb -> DeviceInforApi.delRobotClearRecord("7", cb)));
        assertEquals("/robot/delRobotClearRecord.do", path);
        assertEquals("1002", call(REFUSED, cb -> DeviceInforApi.delRobotClearRecord("7", cb)));
        assertEquals("4", call(null, cb -> DeviceInforApi.delRobotClearRecord("7", cb)));
    }

    @Test
    public void rxLoginApi() throws InterruptedException {
        assertEquals("ok", rx(OK, () -> RxLoginApi.getInstans().getUserInfo()));
        assertEquals("1002", rx(REFUSED, () -> RxLoginApi.getInstans().getUserInfo()));
        // The Retrofit helpers report a dropped connection as an error, not as a code.
        assertEquals("error", rx(null, () -> RxLoginApi.getInstans().getUserInfo()));
    }

    @Test
    public void connectApi() throws InterruptedException {
        assertEquals("ok", rx(OK, () -> ConnectApi.getInstans().removeShareRobot("9")));
        assertEquals("1002", rx(REFUSED, () -> ConnectApi.getInstans().removeShareRobot("9")));
        assertEquals("error", rx(null, () -> ConnectApi.getInstans().removeShareRobot("9")));
    }

    @Test
    public void rxDeviceInforApi() throws InterruptedException {
        assertEquals("ok", rx(OK, () -> RxDeviceInforApi.getInstans().getRobotInfo("7")));
        assertEquals("1002", rx(REFUSED, () -> RxDeviceInforApi.getInstans().getRobotInfo("7")));
        assertEquals("error", rx(null, () -> RxDeviceInforApi.getInstans().getRobotInfo("7")));
    }

    @Test
    public void deviceConnectApi() throws InterruptedException {
        assertEquals("ok", rx(OK, () -> DeviceConnectApi.getInstans().getRobotInfo("7")));
        assertEquals("1002", rx(REFUSED, () -> DeviceConnectApi.getInstans().getRobotInfo("7")));
        assertEquals("error", rx(null, () -> DeviceConnectApi.getInstans().getRobotInfo("7")));
    }
}
