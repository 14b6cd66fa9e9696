package com.torverex.skylinewebcams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torverex.skylinewebcams.activities.FullscreenVideoActivity;
import com.torverex.skylinewebcams.activities.HomeActivity;
import com.torverex.skylinewebcams.activities.WebcamDetailsActivity;
import com.torverex.skylinewebcams.activities.WebcamGridActivity;
import com.torverex.skylinewebcams.activities.webcamDetails.WebcamDetails;
import com.torverex.skylinewebcams.activities.webcamDetails.WebcamDetailsTabletActivity;
import com.torverex.skylinewebcams.fragments.DemoVideoFragment;
import com.torverex.skylinewebcams.models.WeatherIcons;
import com.torverex.skylinewebcams.models.ws.objs.WSUser;
import com.torverex.skylinewebcams.ui.MoreLessTextView;
import com.torverex.skylinewebcams.ui.MoreLessTextView2;
import com.torverex.skylinewebcams.ui.player.SWVideoPlayer;
import com.torverex.skylinewebcams.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The webcam details screens, their player and their actions. */
public class DetailsJobsTest extends AppTestBase {
    /**
     * STREAMS is the prefix that the stream keys resolve to as playlist URLs. NAPLES is the title
     * that the screens show once webcam 105 has loaded.
     */
    private static final String STREAMS = "http://127.0.0.1:8089/streams/", NAPLES = "Naples - Gulf and Vesuvius";
    /**
     * Filled by the create listener in recordPlayers. It keeps every player the app made during
     * the test, released ones included, so lookups must filter by data source and state.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void recordPlayers() {
        // Set before each test so that players created by any activity started later in the test
        // are captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void detailsShowServerDataAndPlayTheResolvedStream() throws Exception {
        // Registering the playlist first lets the platform player prepare it; 600_000 ms is ten
        // minutes, so playback never reaches its end during the test.
        media(STREAMS + "rome-colosseum.m3u8", 600_000);
        // Position 0 of the Top grid is webcam 101, whose data file entry supplies the expected
        // values below.
        WebcamDetails details = openTopItem(launchHome(), 0, WebcamDetails.class);
        JsonObject data = webcam("101");

        // The intent carries only the stream key; the player later opens STREAMS + key + ".m3u8".
        assertEquals("rome-colosseum", details.getIntent().getStringExtra("STREAM_URL_ID"));
        // The title comes from a network answer, so it is polled rather than read once.
        waitFor("the details", () -> "Rome - Colosseum".equals(text(details, R.id.title)));
        assertEquals(data.get("description").getAsString(), text(details, R.id.description));
        // All four actions are visible for 101; the timelapse test checks that 102, which has
        // none, hides its timelapse button.
        for (int id : new int[] {R.id.weather, R.id.locate, R.id.nearby, R.id.timelapse})
            assertEquals(View.VISIBLE, details.findViewById(id).getVisibility());
        assertSponsor(details, R.id.sponsor1, data.getAsJsonObject("leftSponsor"));
        assertSponsor(details, R.id.sponsor2, data.getAsJsonObject("rightSponsor"));

        // READY reached with playWhenReady: the platform player runs, the loader is gone, the controller shows pause.
        MediaPlayer player = waitPlaying(STREAMS + "rome-colosseum.m3u8");
        assertTrue(player.isPlaying());
        // The controller changes after player callbacks run on the main looper, so its checked
        // state is polled.
        waitFor("the READY state in the controller", () -> ((CheckedTextView) details.findViewById(R.id.play_pause)).isChecked());
        assertEquals(View.GONE, details.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletTheTapOpensTheTabletDetails() throws Exception {
        media(STREAMS + "rome-colosseum.m3u8", 600_000);
        WebcamDetailsTabletActivity details = openTopItem(launchHome(), 0, WebcamDetailsTabletActivity.class);

        // The tablet shows the name in the toolbar and a "Description" heading above the text.
        waitFor("the details", () -> webcam("101").get("description").getAsString().equals(text(details, R.id.description)));
        // On the tablet the name is the action bar title rather than the text of a title view.
        assertEquals("Rome - Colosseum", details.getSupportActionBar().getTitle().toString());
        assertTrue(waitPlaying(STREAMS + "rome-colosseum.m3u8").isPlaying());
    }

    @Test
    public void controllerPlayPauseSeekAndFullscreen() throws Exception {
        media(STREAMS + "rome-colosseum.m3u8", 600_000);
        WebcamDetails details = openTopItem(launchHome(), 0, WebcamDetails.class);
        MediaPlayer player = waitPlaying(STREAMS + "rome-colosseum.m3u8");
        CheckedTextView playPause = (CheckedTextView) details.findViewById(R.id.play_pause);
        waitFor("the READY state in the controller", playPause::isChecked);

        // Each click toggles playback: the first pauses, the second resumes. idle runs the posted
        // state changes before the player is checked.
        playPause.performClick();
        idle();
        assertFalse(player.isPlaying());
        playPause.performClick();
        idle();
        assertTrue(player.isPlaying());

        // A positive duration enables seeking: a drag to 2:00 moves the player there and plays on.
        SeekBar seekBar = (SeekBar) details.findViewById(R.id.mediacontroller_progress);
        // The bar counts seconds: a 600_000 ms duration gives a max of 600.
        assertEquals(600, seekBar.getMax());
        assertEquals(StringUtils.stringForTime(600, true), text(details, R.id.totalCounter));
        // The listener is taken from the shadow so the test can replay a drag's callbacks in their
        // real order: start, progress change, stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        idle();
        // Starting a drag pauses playback until the drag ends.
        assertFalse(player.isPlaying());
        seekBar.setProgress(120); // the drag moves the bar, which reports the user's change
        // fromUser is true, so the change counts as the user's; the seek itself happens on stop.
        drag.onProgressChanged(seekBar, 120, true);
        drag.onStopTrackingTouch(seekBar);
        idle();
        assertTrue(player.isPlaying());
        // 120 on the bar becomes 120_000 ms in the player; the one-second window allows for
        // playback moving on before the check.
        assertTrue(player.getCurrentPosition() >= 120_000 && player.getCurrentPosition() < 121_000);
        assertEquals(StringUtils.stringForTime(120, true), text(details, R.id.progressCounter));
        // A tap that leaves the bar where playback moved it seeks to that second.
        seekBar.setProgress(300);
        // No progress callback this time: the seek must take the bar's current value, so 300
        // becomes 300_000 ms.
        drag.onStartTrackingTouch(seekBar);
        drag.onStopTrackingTouch(seekBar);
        idle();
        assertTrue(player.getCurrentPosition() >= 300_000 && player.getCurrentPosition() < 301_000);

        details.findViewById(R.id.fullscreen).performClick();
        // On the phone, fullscreen is a request for landscape orientation rather than a new
        // activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, details.getRequestedOrientation());
    }

    @Test
    public void playAfterAStreamErrorPreparesThePlayerAgain() throws Exception {
        // No media is known for the playlist yet, so the platform player cannot open it.
        WebcamDetails details = loadedDetails();
        // The player is created even though its prepare will fail; waiting for it ensures that the
        // failure path has begun.
        waitFor("a player", () -> !players.isEmpty());
        // Advancing the main looper clock by one second lets delayed error callbacks run before
        // the controller is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CheckedTextView playPause = (CheckedTextView) details.findViewById(R.id.play_pause);
        assertFalse(playPause.isChecked());

        // The media is registered only now, so playing afterwards shows that the click prepared
        // the player again rather than resuming the failed one.
        media(STREAMS + "rome-colosseum.m3u8", 600_000);
        playPause.performClick();
        assertTrue(waitPlaying(STREAMS + "rome-colosseum.m3u8").isPlaying());
    }

    @Test
    public void weatherShowsTodayAndTheNextDays() throws Exception {
        WebcamDetails details = loadedDetails();
        JsonObject weather = webcam("101").getAsJsonObject("weather");

        details.findViewById(R.id.weather).performClick();
        // "df" is the tag that the weather dialog fragment is shown under.
        View dialog = dialogFragment(details, "df").getView();

        TextView today = (TextView) dialog.findViewById(R.id.today);
        // Index 3 of getCompoundDrawables is the bottom drawable; today uses the large icon.
        assertEquals(icon(weather.getAsJsonObject("today"), false), resIdOf(today.getCompoundDrawables()[3]));
        assertFalse(((TextView) dialog.findViewById(R.id.todayWeather)).getText().toString().isEmpty());
        // Labels of the three days after today, in the same order as the rows below.
        String[] labels = StringUtils.getNextDays(3);
        int[][] rows = {{R.id.nextItemOne, R.id.nextDayOne, R.id.nextWeatherOne},
                {R.id.nextItemTwo, R.id.nextDayTwo, R.id.nextWeatherTwo},
                {R.id.nextItemThree, R.id.nextDayThree, R.id.nextWeatherThree}};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, dialog.findViewById(rows[i][0]).getVisibility());
            assertEquals(labels[i], ((TextView) dialog.findViewById(rows[i][1])).getText().toString());
            TextView temps = (TextView) dialog.findViewById(rows[i][2]);
            JsonObject day = weather.getAsJsonArray("next").get(i).getAsJsonObject();
            // Index 1 is the top drawable; the next-day rows use the small icons.
            assertEquals(icon(day, true), resIdOf(temps.getCompoundDrawables()[1]));
            // Only the minimum is checked, as a substring of the formatted temperature text.
            assertTrue(temps.getText().toString().contains(day.get("min").getAsString()));
        }
    }

    @Test
    public void locateShowsTheWebcamPosition() throws Exception {
        WebcamDetails details = loadedDetails();
        JsonObject data = webcam("101");

        details.findViewById(R.id.locate).performClick();
        AlertDialog dialog = (AlertDialog) dialogFragment(details, "MapDialog").getDialog();

        assertEquals("Rome - Colosseum", shadowOf(dialog).getTitle().toString());
        // Locale.US with five decimals matches the message's format with a dot separator, whatever
        // the default locale is.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(String.format(Locale.US, "%.5f, %.5f",
                data.get("lat").getAsDouble(), data.get("lng").getAsDouble())));
    }

    @Test
    public void nearbyOpensTheGridOfTheNearestWebcams() throws Exception {
        WebcamDetails details = loadedDetails();

        details.findViewById(R.id.nearby).performClick();
        // startNext passes over other started intents until it finds one for WebcamGridActivity.
        WebcamGridActivity grid = startNext(details, WebcamGridActivity.class);

        // The default of -1 makes a missing TYPE extra fail instead of matching by chance.
        assertEquals(1, grid.getIntent().getIntExtra("TYPE", -1));
        assertEquals(app().getString(R.string.title_webcam_nearby, "Rome - Colosseum"),
                grid.getSupportActionBar().getTitle().toString());
        // The <fragment> tag gives the fragment's RecyclerView its own id (R.id.fragment).
        RecyclerView list = (RecyclerView) grid.findViewById(R.id.fragment);
        // The four nearest other webcams of the Colosseum, nearest first.
        assertEquals(Arrays.asList("Rome - Trevi Fountain", "Naples - Gulf and Vesuvius", "Venice - Grand Canal",
                "Verona - Piazza Bra"), titles(list));
    }

    @Test
    public void locateAndNearbyWorkForAWebcamMissingFromTheDataset() throws Exception {
        // A logged-in user is set before the screen opens, so the favorite tap below is made as
        // that user; the test passes if the tap throws nothing and the base class records no
        // crash.
        WSUser mario = new WSUser();
        mario.userName = "mario";
        mario.userToken = "t";
        mario.isLogged = true;
        app().getAppUser().updateWithWSUser(mario);
        WebcamDetails details = detailsMissingFromTheDataset(WebcamDetails.class);
        waitFor("the details", () -> NAPLES.equals(text(details, R.id.title)));
        assertLocateAndNearby(details);
        // Not in the dataset, so there is nothing to mark: the tap changes nothing.
        shadowOf(details).clickMenuItem(R.id.action_favorite);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletLocateAndNearbyWorkForAWebcamMissingFromTheDataset() throws Exception {
        // No user is logged in here; only locate and nearby are checked.
        WebcamDetailsTabletActivity details = detailsMissingFromTheDataset(WebcamDetailsTabletActivity.class);
        // The tablet layout has no title view, so loading is detected through 105's description
        // instead.
        waitFor("the details", () -> webcam("105").get("description").getAsString().equals(text(details, R.id.description)));
        assertLocateAndNearby(details);
    }

    @Test
    public void timelapsePlaysFullscreenAndIsHiddenWithoutOne() throws Exception {
        // The timelapse is an mp4 under STREAMS; a 60_000 ms duration is enough to reach STARTED.
        String timelapse = STREAMS + "timelapse1.mp4";
        media(timelapse, 60_000);
        HomeActivity home = launchHome();
        WebcamDetails details = openTopItem(home, 0, WebcamDetails.class);
        waitFor("the details", () -> "Rome - Colosseum".equals(text(details, R.id.title)));

        details.findViewById(R.id.timelapse).performClick();
        FullscreenVideoActivity video = startNext(details, FullscreenVideoActivity.class);
        // The video URL reaches the fullscreen activity as the VIDEO_URL_KEY extra.
        assertEquals(timelapse, video.getIntent().getStringExtra(FullscreenVideoActivity.VIDEO_URL_KEY));
        assertTrue(waitPlaying(timelapse).isPlaying());

        // 102 (third in Top) has no timelapse.
        WebcamDetails trevi = openTopItem(home, 2, WebcamDetails.class);
        waitFor("the details of 102", () -> "Rome - Trevi Fountain".equals(text(trevi, R.id.title)));
        assertEquals(View.VISIBLE, trevi.findViewById(R.id.weather).getVisibility());
        assertEquals(View.GONE, trevi.findViewById(R.id.timelapse).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring, so the description is cut at its max lines
    public void truncatedDescriptionOpensTheWholeText() throws Exception {
        WebcamDetails details = loadedDetails();
        String description = webcam("101").get("description").getAsString();
        TextView shown = (TextView) details.findViewById(R.id.description);

        // The description gets a click listener once its text is cut, which needs native text
        // layout, so the test polls for that listener.
        waitFor("a clickable truncated description", shown::hasOnClickListeners);
        shown.performClick();
        AlertDialog dialog = (AlertDialog) dialogFragment(details, "WebcamDescriptionFragment").getDialog();

        assertEquals(description, shadowOf(dialog).getMessage().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void moreLessTextsOpenToTheHeightOfTheirText() throws Exception {
        HomeActivity home = launchHome();
        String text = webcam("101").get("description").getAsString();
        TextView plain = new TextView(home);
        plain.setText(text);
        // A fixed width of 480 px gives the plain view and the custom views the same line breaks.
        int width = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        // Wrap-content in a taller parent: at most 4000 pixels.
        int height = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST);
        plain.measure(width, height);
        // The height of the whole text with no line limit is the reference for both custom views.
        int textHeight = plain.getMeasuredHeight();
        assertTrue(textHeight > 0 && textHeight < 4000);

        // mltv_open set to true builds both custom views in their open state.
        AttributeSet open = Robolectric.buildAttributeSet().addAttribute(R.attr.mltv_open, "true").build();
        for (TextView view : new TextView[] {new MoreLessTextView(home, open), new MoreLessTextView2(home, open)}) {
            view.setText(text);
            // Three passes check that the height stays equal to the full text over repeated
            // measures, not only on the first one.
            for (int pass = 0; pass < 3; pass++) {
                view.measure(width, height);
                assertEquals(view.getClass().getSimpleName() + " pass " + pass, textHeight, view.getMeasuredHeight());
            }
        }
    }

    @Test
    public void sponsorTapBannerAndShare() throws Exception {
        WebcamDetails details = loadedDetails();
        JsonObject data = webcam("101");

        assertEquals(View.VISIBLE, details.findViewById(R.id.adviewShadow).getVisibility());

        details.findViewById(R.id.sponsor2).performClick();
        // The right sponsor is sponsor2; its tap opens the sponsor's url with ACTION_VIEW.
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(data.getAsJsonObject("rightSponsor").get("url").getAsString(), view.getDataString());

        shadowOf(details).clickMenuItem(R.id.action_share);
        // Share goes through a chooser, with the SEND intent nested inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(data.get("shareUrl").getAsString(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void demoStreamOpensAndPlaysInWebcamDetailsActivity() throws Exception {
        // The first name in streams_with_audio; the demo turns it into this playlist URL.
        String url = STREAMS + app().getResources().getStringArray(R.array.streams_with_audio)[0] + ".m3u8";
        media(url, 600_000);
        // Also registered so that the second activity, opened by key, can play.
        media(STREAMS + "athens-acropolis.m3u8", 600_000);
        HomeActivity home = launchHome();
        DemoVideoFragment demo = new DemoVideoFragment();
        // The demo fragment replaces the content of home's container; idle lets the transaction
        // run, so getView is not null afterwards.
        home.getFragmentManager().beginTransaction().replace(R.id.container, demo, "DEMO").commit();
        idle();

        // HLS with audio: the stream's URL is read from the hls_baseurl page of its name.
        demo.getView().findViewById(R.id.hls).performClick();
        ((Switch) demo.getView().findViewById(R.id.audio)).setChecked(true);
        demo.getView().findViewById(R.id.stream1).performClick();
        // HomeActivity has asked for the location permission already: wait for the demo's own start.
        waitFor("the demo to start the player", () -> {
            // peek leaves the intent in the queue so that startNext can still take it.
            Intent next = shadowOf(home).peekNextStartedActivity();
            return next != null && next.getComponent() != null;
        });
        WebcamDetailsActivity fromDemo = startNext(home, WebcamDetailsActivity.class);
        assertEquals(url, fromDemo.getIntent().getStringExtra(WebcamDetailsActivity.STREAM_URL_ID));
        assertTrue(fromDemo.getIntent().getBooleanExtra("IS_LIVE", false));
        waitPlaying(url);
        // isPrepared checks the player view's own state as well as the platform player's.
        assertTrue(((SWVideoPlayer) fromDemo.findViewById(R.id.swVideoPlayer)).isPrepared());

        // A stream key of the data file goes through provola.php to its playlist.
        Intent byKey = new Intent(home, WebcamDetailsActivity.class)
                .putExtra(WebcamDetailsActivity.STREAM_URL_ID, "athens-acropolis")
                .putExtra(WebcamDetailsActivity.WEBCAM_ID, "201");
        // Built straight from the intent, without going through the demo.
        WebcamDetailsActivity keyed = Robolectric.buildActivity(WebcamDetailsActivity.class, byKey).setup().get();
        waitPlaying(STREAMS + "athens-acropolis.m3u8");
        assertTrue(((SWVideoPlayer) keyed.findViewById(R.id.swVideoPlayer)).isPlaying());
    }

    @Test
    public void unresolvableStreamEndsInThePlayersErrorPath() throws Exception {
        HomeActivity home = launchHome();
        Intent intent = new Intent(home, WebcamDetails.class)
                .putExtra("WEBCAM_ID", "101").putExtra("STREAM_URL_ID", "no-such-stream")
                .putExtra("VIDEO_WIDTH", 1280).putExtra("VIDEO_HEIGHT", 720);
        // Started directly rather than from the grid, so the bad stream key is the only difference
        // from a normal launch.
        WebcamDetails details = Robolectric.buildActivity(WebcamDetails.class, intent).setup().get();
        waitFor("the details", () -> "Rome - Colosseum".equals(text(details, R.id.title)));
        waitFor("a player", () -> !players.isEmpty());
        View controller = details.findViewById(R.id.mediaController);

        // onError shows the controller (portrait hides it otherwise); nothing plays, nothing crashes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An alpha of 1 means the controller is fully shown, not fading in or out.
        assertEquals(View.VISIBLE, controller.getVisibility());
        assertEquals(1f, controller.getAlpha(), 0.01f);
        // The last player in the list is the one created for this screen.
        assertFalse(players.get(players.size() - 1).isPlaying());
        assertFalse(((CheckedTextView) details.findViewById(R.id.play_pause)).isChecked());
        // The screen stays open after the error.
        assertFalse(details.isFinishing());
    }

    @Test
    public void detailsActivityHoldsWifiOnlyWhilePlayingAndReportsAStreamItCannotOpen() throws Exception {
        media(STREAMS + "athens-acropolis.m3u8", 600_000);
        // The controller is kept so the test can drive the lifecycle steps below.
        ActivityController<WebcamDetailsActivity> shown = Robolectric.buildActivity(WebcamDetailsActivity.class, byKey("athens-acropolis")).setup();
        waitPlaying(STREAMS + "athens-acropolis.m3u8");
        // Read by reflection from the player view's private wifiLock field.
        WifiManager.WifiLock lock = wifiLock(shown.get());
        assertTrue(lock.isHeld());
        // Pause and stop release the lock, restart and resume take it again, and destroy releases
        // it at the end.
        shown.pause().stop();
        assertFalse(lock.isHeld());
        shown.restart().resume();
        assertTrue(lock.isHeld());
        shown.pause().stop().destroy();
        assertFalse(lock.isHeld());

        // The shadow throws this IOException on any attempt to open the santorini playlist.
        ShadowMediaPlayer.addException(DataSource.toDataSource(STREAMS + "santorini-oia.m3u8"), new IOException("unreachable"));
        WebcamDetailsActivity failed = Robolectric.buildActivity(WebcamDetailsActivity.class, byKey("santorini-oia")).setup().get();
        waitFor("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(failed.getString(R.string.connection_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the failure the player view is back in its idle state.
        assertTrue(((SWVideoPlayer) failed.findViewById(R.id.swVideoPlayer)).isIdle());
    }

    @Test
    public void failedRequestsAreReportedOnlyWhileTheDetailsActivityLives() throws Exception {
        AutoCloseable held = holdRequests();
        ActivityController<WebcamDetailsActivity> left = Robolectric.buildActivity(WebcamDetailsActivity.class, byKey("athens-acropolis")).setup();
        // The first screen is destroyed while its requests are still pending.
        left.pause().stop().destroy();
        WebcamDetailsActivity open = Robolectric.buildActivity(WebcamDetailsActivity.class, byKey("athens-acropolis")).setup().get();
        // Closing drops the held sockets, so every pending request fails now, after the first
        // screen is gone.
        held.close();

        // Both the details and the stream URL failed: each is reported, on the open screen alone.
        waitFor("two error dialogs", () -> ShadowDialog.getShownDialogs().size() >= 2);
        // settle gives any late failure time to show a third dialog, which the count below would
        // catch.
        settle();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertSame(open, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    // ---------------------------------------------------------------- helpers

    private static Intent byKey(String streamKey) {
        // The application context is enough as the source, because Robolectric builds the activity
        // directly.
        return new Intent(app(), WebcamDetailsActivity.class)
                .putExtra(WebcamDetailsActivity.STREAM_URL_ID, streamKey)
                .putExtra(WebcamDetailsActivity.WEBCAM_ID, "201");
    }

    private static WifiManager.WifiLock wifiLock(WebcamDetailsActivity activity) throws Exception {
        // The field is declared on SWVideoPlayer itself; its value is read from the view found in
        // the activity.
        Field field = SWVideoPlayer.class.getDeclaredField("wifiLock");
        field.setAccessible(true);
        return (WifiManager.WifiLock) field.get(activity.findViewById(R.id.swVideoPlayer));
    }

    /** Details of 105, a webcam the server added after the app loaded its dataset. */
    private <T extends Activity> T detailsMissingFromTheDataset(Class<T> type) throws Exception {
        // The data file is first served without 105, so the dataset the app loads lacks it.
        restartServer(data -> {
            JsonArray webcams = data.getAsJsonArray("webcams");
            // Removing from the end keeps the indexes of entries not yet visited valid.
            for (int i = webcams.size() - 1; i >= 0; i--)
                if ("105".equals(webcams.get(i).getAsJsonObject().get("id").getAsString()))
                    webcams.remove(i);
        });
        // Waiting for a filled grid makes sure the app has loaded the dataset from the edited
        // file.
        filledGrid(launchHome().getWindow().getDecorView());
        // A restart with an unedited copy brings 105 back, so the details request for it succeeds.
        restartServer(data -> { });
        // No media is registered for naples-gulf, so these tests check only the screen and its
        // actions.
        Intent intent = new Intent(app(), type).putExtra("WEBCAM_ID", "105").putExtra("STREAM_URL_ID", "naples-gulf")
                .putExtra("VIDEO_WIDTH", 1280).putExtra("VIDEO_HEIGHT", 720);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void assertLocateAndNearby(Activity details) throws Exception {
        details.findViewById(R.id.locate).performClick();
        AlertDialog dialog = (AlertDialog) dialogFragment(details, "MapDialog").getDialog();
        assertEquals(NAPLES, shadowOf(dialog).getTitle().toString());
        dialog.dismiss();

        details.findViewById(R.id.nearby).performClick();
        WebcamGridActivity grid = startNext(details, WebcamGridActivity.class);
        assertEquals(app().getString(R.string.title_webcam_nearby, NAPLES), grid.getSupportActionBar().getTitle().toString());
    }

    /** Host media emulation: the platform player can prepare this URL; a long duration keeps it READY and playing. */
    private static void media(String url, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the thumbnail of the Top grid's item and starts the details screen it asked for. */
    private <T extends Activity> T openTopItem(HomeActivity home, int position, Class<T> type) throws Exception {
        // The decor view covers whichever fragment holds the grid.
        RecyclerView top = filledGrid(home.getWindow().getDecorView());
        View item = itemView(top, position);
        // The thumbnail, not the whole item, is the tap target.
        item.findViewById(R.id.thumb).performClick();
        return startNext(home, type);
    }

    /** The phone details of the first Top webcam (101) with its details loaded. */
    private WebcamDetails loadedDetails() throws Exception {
        WebcamDetails details = openTopItem(launchHome(), 0, WebcamDetails.class);
        waitFor("the details", () -> "Rome - Colosseum".equals(text(details, R.id.title)));
        // One more idle lets work posted together with the title run before the test goes on.
        idle();
        return details;
    }

    private static View itemView(RecyclerView grid, int position) throws Exception {
        waitFor("grid item " + position, () -> {
            // When no holder is bound yet, the list gets a layout by hand at 480 by 4000 px, which
            // binds holders for the positions that fit; polling repeats until this position has
            // one.
            if (grid.findViewHolderForAdapterPosition(position) == null) {
                grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 480, 4000);
            }
            return grid.findViewHolderForAdapterPosition(position) != null;
        });
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(RecyclerView grid) throws Exception {
        List<String> names = new ArrayList<>();
        // Each position goes through itemView, which forces a layout whenever its holder is
        // missing.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            names.add(((TextView) itemView(grid, i).findViewById(R.id.title)).getText().toString());
        return names;
    }

    /** Waits for a MediaPlayer playing the URL (prepared and started). */
    private MediaPlayer waitPlaying(String url) throws Exception {
        MediaPlayer[] found = new MediaPlayer[1];
        waitFor("a player playing " + url, () -> {
            // Every player is checked and the last match wins, so a newer player for the same URL
            // is returned.
            for (MediaPlayer p : players) {
                ShadowMediaPlayer s = shadowOf(p);
                if (DataSource.toDataSource(url).equals(s.getDataSource()) && s.getState() == ShadowMediaPlayer.State.STARTED)
                    found[0] = p;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static DialogFragment dialogFragment(Activity activity, String tag) throws Exception {
        // The dialog fragment is added after the tap has been handled, so the lookup polls until
        // it is there.
        waitFor("dialog " + tag, () -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // Having the fragment is not enough: its dialog must be showing too.
        assertTrue(f.getDialog().isShowing());
        return f;
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // Gives null when the layout has no view with that id, as on the tablet; callers compare
        // with equals, so null simply does not match.
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static void assertSponsor(Activity a, int id, JsonObject sponsor) {
        View box = a.findViewById(id);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Only the label is compared here; sponsorTapBannerAndShare checks a sponsor's url through
        // its tap.
        assertEquals(sponsor.get("label").getAsString(),
                ((TextView) box.findViewById(R.id.title)).getText().toString());
    }

    private static int icon(JsonObject day, boolean small) {
        // The code string goes through the app's WeatherIcons, so the test expects the same
        // mapping the app uses.
        WeatherIcons icon = WeatherIcons.getWeatherIconFrom(day.get("code").getAsString());
        return small ? icon.getIconSmallResId() : icon.getIconResId();
    }

    private static int resIdOf(android.graphics.drawable.Drawable d) {
        assertNotNull("icon set", d);
        // The shadow records the resource id that the drawable was loaded from.
        return shadowOf(d).getCreatedFromResId();
    }

    /** The webcam's entry in the stand-in's data file. */
    private static JsonObject webcam(String id) throws Exception {
        // The file is parsed again on each call, and edits made by restartServer, which go to a
        // temporary copy, are not seen here.
        try (InputStreamReader r = new InputStreamReader(
                DetailsJobsTest.class.getResourceAsStream("/webservice-data.json"), StandardCharsets.UTF_8)) {
            for (JsonElement w : new JsonParser().parse(r).getAsJsonObject().getAsJsonArray("webcams"))
                if (id.equals(w.getAsJsonObject().get("id").getAsString()))
                    return w.getAsJsonObject();
        }
        // An unknown id fails the test rather than returning null.
        throw new AssertionError("no webcam " + id);
    }
}
