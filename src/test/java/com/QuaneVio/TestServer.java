package com.QuaneVio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import companyserver.CompanyServer;

/** Starts the company's server stand-in on a free loopback port and points the app at it. */
public final class TestServer {
    private TestServer() {
    }

    public static CompanyServer start() throws Exception {
        CompanyServer server = CompanyServer.start(0, "stubs/company-data.json");
        System.setProperty("security.server", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Gives the app's request threads a second to end while its delayed checks come round. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        }
    }

    /** Points the app at a server that holds each request for two seconds, then drops it unanswered. */
    public static ServerSocket slowAndFailing() throws IOException {
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    new Thread(() -> {
                        try (s) {
                            Thread.sleep(2000);
                        } catch (Exception dropped) {
                        }
                    }).start();
                } catch (IOException closed) {
                }
            }
        });
        t.setDaemon(true);
        t.start();
        System.setProperty("security.server", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        return socket;
    }

    /** Runs the main looper until the condition holds, as answers from the server arrive there. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /** Leaves what a successful login of the data file's user "ali" leaves in "mypref". */
    public static void loggedIn(Context context) {
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit()
                .putString("IDNazer", "12").putString("CompID", "2")
                .putString("Company", "شرکت نمونه").putString("Family", "رضایی").commit();
    }
}
