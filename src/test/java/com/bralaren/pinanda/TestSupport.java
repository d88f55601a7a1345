/*
 * Shared test setup: a fresh app database, a saved login user, a running server replacement, and
 * polling of the main looper. freshDb clears the DBExecutor static by reflection before asking for
 * an instance, so each test's Robolectric application gets its own database. startServer retries
 * whole start attempts while ports are busy, and waitFor idles the looper between checks because
 * background results arrive there.
 */
package com.bralaren.pinanda;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.entity.User;

import java.io.File;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.PdaServer;

/** Setup the tests share: the app database, the logged-in user, the server replacement, waiting. */
public final class TestSupport {

    /** The database of this test's application (DBExecutor keeps the one of the last test in a static). */
    public static DBExecutor freshDb(Context app) throws Exception {
        // Reflection on the private static field; setting it to null leaves getInstance nothing
        // cached from a previous test.
        Field instance = DBExecutor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return DBExecutor.getInstance(app);
    }

    /** A user as LoginActivity keeps it after an online login (password 123456). */
    public static User user(String code, String name, String siteCode, String siteName, String siteType) {
        User user = new User();
        user.setEmpCode(code);
        user.setEmpName(name);
        // The password StartUpTest types for a successful offline login.
        user.setBarPassword("123456");
        user.setSiteCode(siteCode);
        user.setSiteName(siteName);
        user.setSiteType(siteType);
        user.setGuid("G1");
        user.setUserFun("1,1,1,1,1,1,1,1,1,1");
        return user;
    }

    /** The user logged in: its row and what BaseActivity.saveCurrentLoginUser keeps. */
    public static void logIn(DBExecutor db, User user) {
        assertTrue(db.insert(user));
        // Only create() runs on a bare BaseActivity, enough to call saveCurrentLoginUser.
        Robolectric.buildActivity(BaseActivity.class).create().get().saveCurrentLoginUser(user);
    }

    /**
     * The server replacement (stubs/server) with the seed (or none) on the given ports: m8, APP basedata,
     * pictures (0 = a free port) and, when seven are given, the auxiliary hosts. The app's ports are fixed,
     * so it waits while another run on this machine holds them.
     */
    public static PdaServer startServer(String seed, String files, int... ports) throws Exception {
        PdaServer server = new PdaServer(new File("stubs/server/schema.sql"), seed == null ? null : new File(seed),
                new File(files));
        // Up to 481 attempts with 480 pauses of 250 ms, so about two minutes before giving up.
        for (int i = 0; ; i++) {
            try {
                // ports needs at least three entries, and exactly seven when the auxiliary hosts
                // are wanted.
                server.start(ports[0], ports[1], ports[2]);
                if (ports.length > 3) {
                    server.startAux(ports[3], ports[4], ports[5], ports[6]);
                }
                return server;
            } catch (BindException e) {
                // Stopped before retrying so ports this attempt did bind, such as the first when
                // the second was busy, are released.
                server.stop();
                if (i == 480) {
                    throw new AssertionError("the app's ports stay busy: stop the program holding them", e);
                }
                Thread.sleep(250);
            }
        }
    }

    /** Inserts a row (column, value, ...) into a table of the server replacement. */
    public static void serverRow(PdaServer server, String table, String... columnsAndValues) throws Exception {
        Map<String, String> row = new HashMap<String, String>();
        // Pairs must be complete: an odd count throws ArrayIndexOutOfBoundsException on the last
        // column; a repeated column keeps its last value.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        server.db().insert(table, row);
    }

    /** Idles the main looper until done (background tasks post their results there), for up to 20 s. */
    public static void waitFor(String what, Callable<Boolean> done) throws Exception {
        // 400 rounds of 50 ms sleep give the 20 s limit, plus the time spent idling.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked right after idling, so a result posted during the previous sleep is seen in
            // this round.
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // The latest toast often tells why the app stopped, so it goes into the failure message.
        throw new AssertionError("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
