/*
 * Runs a cloud call the way the providers make it, through RxApiService, OperatorCheckResult and
 * CommonCallbackHelper, against a small HTTP server on a loopback socket, and checks which
 * callback each answer reaches. serve runs on its own thread and answers the client's connections
 * in order: first a body with code 0, then one with code 3. The test points ApiServiceFactory at
 * that server through a system property and clears the factory's cached instance so the property
 * is read again. call blocks by running the main looper until a callback has filled in its Result.
 */
package com.garlanix.music.common.restful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.garlanix.music.R;
import com.garlanix.music.common.model.GetDeviceTypeListResult;
import com.garlanix.music.provider.CommonCallbackHelper;
import com.garlanix.music.sdk.observer.CommonCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * A cloud call as the providers make it (RxApiService + OperatorCheckResult through
 * CommonCallbackHelper) against a loopback server: code 0 reaches onSuccess, any other code
 * reaches onFailed with the result's code and message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudErrorPathTest {

    @Test
    public void nonZeroCodeReachesOnFailed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Synchronized because the server thread adds each request line while the test thread
        // reads them.
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        try (ServerSocket server = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"))) {
            Thread thread = new Thread(() -> serve(server, requests,
                    "{\"code\":0,\"data\":[]}", "{\"code\":3}"));
            thread.start();
            // Must be set before the factory instance is built below, because that is when the URL
            // is read.
            System.setProperty("music.cloud.url", "http://127.0.0.1:" + server.getLocalPort());
            // the factory reads the setting once; an earlier test in this sandbox may have made it
            java.lang.reflect.Field instance = ApiServiceFactory.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            // With the static field cleared, getInstance builds a new factory that reads the
            // server's URL.
            instance.set(null, null);
            RxApiService service = ApiServiceFactory.getInstance(context).getRxApiService();

            // Consumes the server's first answer (code 0), so the callback receives data and no
            // error.
            Result ok = call(context, service.getDeviceTypeList().lift(OperatorCheckResult.instance()));
            assertNull(ok.error);
            assertNotNull(ok.data);

            Result failed = call(context, service.getDeviceTypeList().lift(OperatorCheckResult.instance()));
            assertNull(failed.data);
            // The second answer carries code 3 and no message; the assertions expect the failure
            // to arrive as -1 with the app's generic request-failed text.
            assertEquals(Integer.valueOf(-1), failed.errorCode);
            assertEquals(context.getString(R.string.request_faild), failed.error);
            // Waits for the server thread to finish both answers, at most 5 seconds, before the
            // socket is closed.
            thread.join(5000);
        } finally {
            // Cleared even when an assertion fails, so later tests in the same JVM do not pick up
            // this URL.
            System.clearProperty("music.cloud.url");
        }
        // Read after the server thread has finished, so the first recorded request line is
        // complete.
        assertEquals("GET /getDeviceTypeList HTTP/1.1", requests.get(0));
    }

    /**
     * Filled in on the main thread by the callback; done is set last in both paths, and it ends
     * the polling loop in call.
     */
    private static class Result {
        GetDeviceTypeListResult data;
        Integer errorCode;
        String error;
        boolean done;
    }

    private static Result call(Context context, Observable<GetDeviceTypeListResult> observable) throws InterruptedException {
        Result result = new Result();
        CommonCallbackHelper.handler(context, observable, new CommonCallback<GetDeviceTypeListResult>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetDeviceTypeListResult data) {
                result.data = data;
                result.done = true;
            }

            @Override
            public void onFailed(int errorCode, String err) {
                result.errorCode = errorCode;
                result.error = err;
                result.done = true;
            }
        });
        // About 10 seconds at most (500 tries of 20 ms plus idling). If neither callback runs, the
        // Result comes back empty and the test's assertions fail.
        for (int i = 0; i < 500 && !result.done; i++) {
            // Runs the main looper's queued tasks, which is where the helper's callbacks are
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result;
    }

    /** Answers one connection per body, in order, and records each request line. */
    private static void serve(ServerSocket server, List<String> requests, String... bodies) {
        for (String body : bodies) {
            // One accepted connection per body; the response says Connection: close, so the client
            // opens a new connection for the next call.
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                requests.add(in.readLine());
                String line;
                // Skips the headers up to the blank line that ends them; a GET request sends no
                // body, so nothing else is read.
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    // headers
                }
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                // Content-Length counts the UTF-8 bytes of the body, not its characters.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (Exception e) {
                // Any I/O error, including accept failing once the socket is closed, stops serving
                // the remaining bodies.
                return;
            }
        }
    }
}
