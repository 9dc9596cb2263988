/*
 * Keeps one OkHttp WebSocket to a fixed URL open and passes each incoming message, parsed into a
 * Response, to the subscribed listeners on the main thread. Text that cannot be sent goes into a
 * queue and triggers a reconnect. When a socket opens, the class sends a session request built
 * from the stored credentials and last room, drains that queue and starts a ping loop that runs
 * every two seconds. A close with a code other than 1000, or any failure, clears the stored
 * socket, stops the pings and schedules connect two seconds later on a single-thread executor
 * shared by all instances. The isReconnecting flag allows only one pending reconnect until connect
 * runs, and callbacks from a socket that is no longer the stored one are ignored.
 */
package com.solvaro.nechto.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.dto.DTOCreateSession;
import com.solvaro.nechto.model.dto.DTOPing;
import com.solvaro.nechto.utils.JsonUtils;
import com.solvaro.nechto.utils.Logs;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SocketHelper extends WebSocketListener
{
    private final static int MAX_RETRIES = 15;
    /**
     * Static, so the reconnect tasks and the ping loops of every instance run one after another on
     * a single thread.
     */
    private static final ScheduledExecutorService reconnectExecutor = Executors.newSingleThreadScheduledExecutor();
    private final String url;
    private final OkHttpClient client;
    /**
     * Goes up by one for each scheduled reconnect and is reset in onOpen; a nonzero value at open
     * marks a recovered connection and shows the success toast.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private final CopyOnWriteArraySet<SocketListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Texts that could not be sent, replayed oldest first by flushPendingQueue on the next open.
     */
    private final ConcurrentLinkedQueue<String> pendingQueue = new ConcurrentLinkedQueue<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null means no socket; connect, onOpen, onClosed, onFailure and disconnect all write it.
     */
    private WebSocket webSocket;
    /**
     * True from the moment a reconnect is scheduled until connect runs, so repeated failures in
     * between do not stack reconnect tasks.
     */
    private volatile boolean isReconnecting = false;
    private Context currentContext;
    /**
     * The token, device id and room are kept so that every open can restore the session;
     * clearSession nulls them, and onOpen then skips the session request because both checks see
     * empty values.
     */
    private volatile String accessToken;
    private volatile String deviceId;
    private volatile Long lastRoomId;
    /**
     * Only stored and returned here; the ping loop does not read it.
     */
    private int ping = 0;
    private ScheduledFuture<?> pingFuture;

    public SocketHelper(String url) {
        this.url = url;
        // OkHttp sends protocol pings every 15 s, and a read timeout of 0 turns the read timeout
        // off, so a quiet socket is not dropped for silence.
        this.client = new OkHttpClient.Builder()
                .pingInterval(15, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Sends an application-level ping that carries the current time. It goes through sendData, so
     * a refused ping is queued and schedules a reconnect like any other text.
     */
    private final Runnable pingSender = new Runnable() {
        @Override
        public void run() {
            if (webSocket != null) {
                sendData(new PayloadWrapper(new DTOPing(System.currentTimeMillis())));
            }
        }
    };

    public void setPing(int pingMs) {
        this.ping = pingMs;
    }

    public int getPing() {
        return ping;
    }

    public void subscribe(SocketListener listener) {
        listeners.add(listener);
    }

    /**
     * If a socket is already stored, the session request goes out at once; if not, onOpen sends it
     * when the next socket opens.
     */
    public void setCredentials(String token, String deviceId) {
        this.accessToken = token;
        this.deviceId = deviceId;
        authenticateAndRestore();
    }

    public void setLastRoomId(Long lastRoomId) {
        this.lastRoomId = lastRoomId;
    }

    /**
     * Only forgets the session data; the open socket stays as it is.
     */
    public void clearSession() {
        this.accessToken = null;
        this.deviceId = null;
        this.lastRoomId = null;
    }

    public void unsubscribe(SocketListener listener) {
        listeners.remove(listener);
    }

    public void connect() {
        // Clearing the flag here, also when a closing socket is still stored, lets a later failure
        // schedule another reconnect.
        isReconnecting = false;

        // Returns early while a socket is stored, so calling connect twice opens only one socket;
        // the reconnect path relies on onClosed or onFailure having cleared the field first.
        if (webSocket != null) return;

        Request request = new Request.Builder().url(url).build();
        // newWebSocket returns at once; the handshake runs in the background and ends in onOpen or
        // onFailure on an OkHttp thread.
        this.webSocket = client.newWebSocket(request, this);
    }

    public boolean connected() {
        return webSocket != null;
    }

    public void send(String text) {
        // Texts containing "ping" are left out of the log, because the ping loop would otherwise
        // log every two seconds.
        if (!text.contains("ping"))
            Logs.debug(String.format("SEND TO WS: %s", text));

        // OkHttp's send returns false when the socket is closing, closed or failed, or when its
        // outgoing buffer is full; in that case, and when no socket is stored, the text is queued
        // and a reconnect is requested (a no-op if one is already pending).
        if (webSocket == null || !webSocket.send(text)) {
            Logs.debug("SENDED");
            pendingQueue.add(text);
            scheduleReconnect();
        }
    }

    /**
     * Writes straight to the socket with the fields as they currently are; if the socket refuses
     * the text, this request is not queued.
     */
    public void authenticateAndRestore() {
        if (webSocket == null) return;

        PayloadWrapper wrapper = new PayloadWrapper(new DTOCreateSession(deviceId, accessToken, lastRoomId));
        webSocket.send(wrapper.toString());
        Logs.info("[WS] Auto-authenticating... roomId=" + lastRoomId);
    }

    public void sendData(PayloadWrapper wrapper) {
        send(wrapper.toString());
    }

    @Override
    public void onOpen(WebSocket ws, okhttp3.Response response) {
        // On a fast link the socket may open before connect() has stored it; the session request
        // below needs it stored.
        webSocket = ws;
        // Listeners are always called on the main thread; the copy-on-write set lets a listener
        // unsubscribe during the loop.
        mainHandler.post(() -> listeners.forEach(SocketListener::onConnected));

        // The session is restored only when both the token and the device id are non-empty.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(deviceId)) {
            authenticateAndRestore();
        }

        // The queue is drained after the session request, so queued messages reach the server
        // after it.
        flushPendingQueue();

        // A nonzero count means this open ended a run of reconnects, so the count is reset and the
        // user sees the success toast.
        if (retryCount.get() > 0) {
            retryCount.set(0);
            mainHandler.post(() -> {
                if (Application.context != null)
                    Toast.makeText(Application.context, Application.context.getString(R.string.connection_success), Toast.LENGTH_LONG).show();
            });
        }

        // Cancels the loop of an earlier socket so that two ping loops never run at once.
        if (pingFuture != null) pingFuture.cancel(false);

        // With an initial delay of 0 the first ping goes out at once; after that each ping starts
        // 2 s after the previous run finishes.
        pingFuture = reconnectExecutor.scheduleWithFixedDelay(pingSender, 0, 2, TimeUnit.SECONDS);
    }

    /**
     * cancel(false) lets a ping that is already running finish.
     */
    private void stopPinging() {
        if (pingFuture != null) {
            pingFuture.cancel(false);
            pingFuture = null;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String rawMessage) {
        // Parsing also happens on the main thread, so listeners get the Response there as well.
        mainHandler.post(() -> {
            Response response = JsonUtils.convertJsonStringToObject(rawMessage.trim(), Response.class);
            // When the conversion yields null, the message is dropped and no listener sees it.
            if (response == null) return;

            // Timer ticks and pongs arrive often, so they are not logged.
            if (!response.getTypeEvent().equals("room_timer") && !response.getTypeEvent().equals("pong"))
                Logs.debug("READ FROM SOCKET: " + rawMessage);

            listeners.forEach(r -> r.onReceive(response));
        });
    }

    @Override
    public void onClosing(WebSocket ws, int code, String reason) {
        // Answers the peer's close frame with 1000 so the close handshake completes and onClosed
        // follows with the peer's code.
        ws.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket ws, int code, String reason) {
        // A socket that disconnect() let go and connect() replaced closes late; the new one stays.
        if (webSocket != null && webSocket != ws) return;

        // Stops pinging before the field is cleared, so no ping is sent to a closed socket.
        stopPinging();

        webSocket = null;

        mainHandler.post(() -> listeners.forEach(SocketListener::onDisconnected));

        // 1000 is a normal closure. After disconnect() the field is already null, so onClosed
        // passes the check above, and code 1000 means no reconnect; any other code schedules one.
        if (1000 != code)
            scheduleReconnect();
    }

    @Override
    public void onFailure(WebSocket ws, Throwable t, okhttp3.Response response) {
        // Same check as in onClosed: a failure of a socket that has already been replaced changes
        // nothing.
        if (webSocket != null && webSocket != ws) return;

        // Cleared before scheduling, so the queued connect call does not return early on the dead
        // socket.
        webSocket = null;

        Logs.debug("onFailure");

        stopPinging();

        Logs.debug(response);
        t.printStackTrace();

        // A Throwable that is not an Exception is wrapped, so listeners always get an Exception.
        mainHandler.post(() -> listeners.forEach(r -> r.onReceiveError(t instanceof Exception ? (Exception) t : new Exception(t))));

        scheduleReconnect();
    }

    /**
     * Reads the current socket before each message; if the socket has gone, the message is put
     * back into the queue and the loop stops, so the next open can send it.
     */
    private void flushPendingQueue() {
        String message;

        while ((message = pendingQueue.poll()) != null) {
            WebSocket ws = webSocket;
            if (ws != null)
                ws.send(message);
            else {
                pendingQueue.add(message);

                break;
            }
        }
    }

    /**
     * Shows the "connection closed" toast and schedules a single connect. The delay is always 2000
     * ms whatever the attempt number, so the third failure in a row logs "attempt 3" and still
     * waits 2000 ms.
     */
    private void scheduleReconnect() {
        if (isReconnecting)
            return;

        mainHandler.post(() -> {
            if (Application.context != null)
                Toast.makeText(Application.context, Application.context.getString(R.string.connection_closed), Toast.LENGTH_SHORT).show();
        });

        isReconnecting = true;
        int retries = retryCount.incrementAndGet();

        long delay = 2000L;
        Logs.info("[WS] Reconnecting in " + delay + "ms (attempt " + retries + ")");
        // connect runs on the executor thread and clears isReconnecting, which lets the next
        // failure schedule another attempt.
        reconnectExecutor.schedule(this::connect, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Clears the field at once, so connected() reports false right away and a following connect()
     * opens a new socket. Late callbacks from the old socket are then skipped by the checks in
     * onClosed and onFailure, and while no socket is stored the ping loop sends nothing.
     */
    public void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, "Manual disconnect");
        }
        webSocket = null;
    }

    /**
     * This class calls every method of this interface through the main-thread handler.
     */
    public interface SocketListener {
        void onReceive(Response response);

        void onReceiveError(Exception transportError);

        void onConnected();

        void onDisconnected();
    }

}
