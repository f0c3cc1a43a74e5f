/*
 * Keeps one process-wide OkHttp WebSocket and forwards its open, text, closing and failure events
 * to a single registered callback. Callers set the callback, call connect, then send commands or
 * raw text; connect replaces any existing socket. Two volatile flags hold the state. isConnected
 * is written from the listener callbacks on OkHttp's threads. manualClose records that close was
 * called, so callback code can tell a deliberate close from a dropped connection.
 */
package com.evlavel.trade.framework.socket;

import com.blankj.utilcode.util.GsonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketClient {

    /**
     * Read again on every connect, so a new value takes effect on the next connection. The
     * trade.socketUrl system property overrides the default.
     */
    public static String WEB_SOCKET_URL = System.getProperty("trade.socketUrl", "wss://api.service.example/mqws");
    /**
     * Value in seconds, used for the connect, read and write timeouts alike.
     */
    private static final int TIME_OUT = 15;

    private final OkHttpClient okHttpClient;
    private WebSocket mWebSocket;
    private WebSocketCallback webSocketCallback;
    private volatile boolean isConnected = false;
    private volatile boolean manualClose = false;

    private WebSocketClient() {
        okHttpClient = new OkHttpClient.Builder().connectTimeout(TIME_OUT, TimeUnit.SECONDS).
                writeTimeout(TIME_OUT, TimeUnit.SECONDS).readTimeout(TIME_OUT, TimeUnit.SECONDS).build();
    }

    /**
     * Holder idiom: the instance is built once, when getInstance first touches this class, and JVM
     * class initialization serializes concurrent first calls.
     */
    public static class SingletonHolder {
        private static final WebSocketClient INSTANCE = new WebSocketClient();

        private SingletonHolder() {
        }
    }

    public static WebSocketClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Serializes the command with Gson, so its field names become the JSON keys. If no socket
     * exists, the message is dropped without notice.
     */
    public void sendMessage(WebSocketCmd cmd) {
        if (mWebSocket != null) {
            mWebSocket.send(GsonUtils.toJson(cmd));
        }
    }

    public void sendMessage(String text) {
        if (mWebSocket != null) {
            mWebSocket.send(text);
        }
    }

    /**
     * cancel releases the connection at once and discards queued messages instead of doing a close
     * handshake. manualClose is set only when a socket existed.
     */
    public void close() {
        if (mWebSocket != null) {
            manualClose = true;
            mWebSocket.cancel();
            mWebSocket = null;
        }
    }

    /**
     * manualClose is left unchanged here; only setManualClose clears it.
     */
    public void connect() {
        if (mWebSocket != null) {
            mWebSocket.cancel();
            mWebSocket = null;
        }
        Request request = new Request.Builder()
                .url(WEB_SOCKET_URL)
                .build();
        mWebSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                isConnected = true;
                if (webSocketCallback != null) {
                    webSocketCallback.onOpen();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (webSocketCallback != null) {
                    webSocketCallback.onMessage(text);
                }
            }

            // Binary frames are ignored, so only text frames reach the callback.
            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                isConnected = false;
                if (webSocketCallback != null) {
                    webSocketCallback.onClose();
                }
            }

            // Clears the flag without a callback, so callback.onClose fires only from onClosing.
            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                isConnected = false;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                isConnected = false;
                if (webSocketCallback != null) {
                    webSocketCallback.onFailure();
                }
            }
        });
    }

    public boolean isConnected() {
        return isConnected;
    }

    public boolean isManualClose() {
        return manualClose;
    }

    public void setWebSocketCallback(WebSocketCallback webSocketCallback) {
        this.webSocketCallback = webSocketCallback;
    }

    public void setManualClose(boolean manualClose) {
        this.manualClose = manualClose;
    }

    public interface WebSocketCallback {
        void onOpen();

        void onMessage(String message);

        void onClose();

        void onFailure();
    }
}
