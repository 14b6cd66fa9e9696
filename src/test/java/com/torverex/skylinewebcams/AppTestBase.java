package com.torverex.skylinewebcams;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torverex.skylinewebcams.activities.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import webservice.WebServiceStandIn;

/**
 * Starts the web-service stand-in at the port of R.string.baseUrl for each test, and launches
 * activities the way the app is started: HomeActivity from the manifest's launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected WebServiceStandIn server;
    /** What reached the main thread's uncaught-exception handler, which on a device ends the app. */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler deviceHandler;

    @Before
    public void startServer() throws Exception {
        server = WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT);
        deviceHandler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void stopServer() {
        server.stop();
        Thread.currentThread().setUncaughtExceptionHandler(deviceHandler);
        if (!crashes.isEmpty())
            throw new AssertionError("the app crashed", crashes.get(0));
    }

    protected static SkylineWebcamsApplication app() {
        return (SkylineWebcamsApplication) RuntimeEnvironment.getApplication();
    }

    protected HomeActivity launchHome() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launcher);
        return controller.setup().get();
    }

    /** Starts the next activity of that type that the given one started (others, such as a permission request, are passed over). */
    protected <T extends Activity> T startNext(Activity from, Class<T> type) throws Exception {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
            if (next == null)
                fail("expected " + type.getSimpleName() + " to be started");
        } while (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Runs the main looper, letting network answers arrive, until the condition holds (10 s at most). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            Thread.sleep(10);
        }
    }

    /** Lets pending network calls finish and their answers run on the main thread. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Restarts the stand-in on its port with an edited copy of its data file. */
    protected void restartServer(Consumer<JsonObject> edit) throws Exception {
        JsonObject data;
        try (Reader r = new InputStreamReader(WebServiceStandIn.class.getResourceAsStream(WebServiceStandIn.DATA_RESOURCE), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        edit.accept(data);
        Path file = Files.createTempFile("webservice-data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        server = WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT, file);
    }

    /**
     * Stops the stand-in and holds every request to its port unanswered; closing the result drops
     * them, so they fail as a lost connection does.
     */
    protected AutoCloseable holdRequests() throws Exception {
        server.stop();
        ServerSocket port = new ServerSocket(WebServiceStandIn.DEFAULT_PORT);
        List<Socket> held = new CopyOnWriteArrayList<>();
        new Thread(() -> {
            try {
                while (true)
                    held.add(port.accept());
            } catch (IOException closed) {
            }
        }).start();
        return () -> {
            port.close();
            for (Socket s : held)
                s.close();
        };
    }

    /** The item count of a grid, waiting for it to be filled. */
    protected static RecyclerView filledGrid(final View root) throws Exception {
        final RecyclerView[] grid = new RecyclerView[1];
        waitFor("a filled grid", new Callable<Boolean>() {
            public Boolean call() {
                grid[0] = (RecyclerView) root.findViewById(R.id.recyclerView);
                return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() > 0;
            }
        });
        return grid[0];
    }
}
