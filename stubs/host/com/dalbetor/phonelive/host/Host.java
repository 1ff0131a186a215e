// The Robolectric side of the host: what a device's single app process gives the program and a
// test JVM does not (one stand-in server for the JVM, ARouter's application, the process exit).
package com.dalbetor.phonelive.host;

import android.app.Application;
import com.dalbetor.phonelive.server.StandInServer;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Permission;

public final class Host {
    private static StandInServer server;

    private Host() {
    }

    /** The stand-in server, started once; the program's base url settings point at it. */
    public static synchronized StandInServer server() throws IOException {
        if (server == null) {
            server = new StandInServer().start();
            System.setProperty("phonelive.baseUrl", server.baseUrl());
            System.setProperty("hh.sdk.baseUrl", server.baseUrl().replace("/api/", "/sdk/"));
            System.setProperty("phonelive.serviceUrl", server.baseUrl().replace("/api/", "/appapi/"));
        }
        return server;
    }

    /** ARouter keeps the first Application it was given; a test JVM makes a new one per test. */
    public static void adopt(Application app) throws ReflectiveOperationException {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
    }

    /**
     * Runs the action and tells whether it ended the process (System.exit). The exit is trapped
     * and thrown as a SecurityException, which the code on the way may catch.
     */
    @SuppressWarnings("removal")
    public static boolean exits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        boolean[] exited = {false};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException();
            }
        });
        try {
            action.run();
        } catch (RuntimeException e) {
            if (!exited[0]) throw e;
        } finally {
            System.setSecurityManager(before);
        }
        return exited[0];
    }
}
