/*
 * Checks the app's shared objects, taken from app(), against the HTTP server the base class runs:
 * the webcam dataset, the web-service manager's decoded responses, the messages Tools makes from
 * errors, and the saved Settings and User. Every dataset load goes through reload, which starts
 * reloadDatasetFromWs, checks that a load is running, runs an optional step while it is pending,
 * then idles until the callback has run exactly once. Web-service calls are made synchronous with
 * toBlocking().single(). A restart is shown by building a new Settings or User from the same
 * Context and reading back what the first instance saved.
 */
package com.torverex.skylinewebcams;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;

import com.torverex.skylinewebcams.models.Settings;
import com.torverex.skylinewebcams.models.User;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.models.ws.ResponseType;
import com.torverex.skylinewebcams.models.ws.WSError;
import com.torverex.skylinewebcams.models.ws.WSResponse;
import com.torverex.skylinewebcams.models.ws.WSWebcam;
import com.torverex.skylinewebcams.models.ws.WSWebcam$$Parcelable;
import com.torverex.skylinewebcams.models.ws.WSWebcams;
import com.torverex.skylinewebcams.models.ws.objs.WSUser;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.ws.WSManager;

import org.junit.Test;
import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The rules the jobs rest on: the dataset's lists as loaded from the stand-in, the converter's
 * envelopes and the messages made from failures, and Settings and User across a restart.
 */
public class RulesTest extends AppTestBase {

    // ------------------------------------------------------------------ dataset

    @Test
    public void datasetServesTopNewRegionAndNearbyListsOfALoad() throws Exception {
        WebcamDataset ds = app().getWebcamDataset();
        // Since the dataset is empty here, every list checked below comes only from the loads made
        // in this test.
        assertTrue(ds.isEmpty());

        // Three grids ask at once: the second caller sees the load running and is called back too.
        final int[] calls = {0};
        // duringLoad runs while the first load is still pending, so the nested reloadDatasetFromWs
        // meets a running load; its callback only counts how often it is called.
        Object[] first = reload(ds, null, () -> {
            assertTrue("isLoading inside the reload call", ds.isLoading());
            ds.reloadDatasetFromWs(app().getWsManager(), null, (ok, extra) -> calls[0]++);
        });
        assertEquals(Boolean.TRUE, first[0]);
        // The count is already 1 when reload returns, so the joined caller is answered by the same
        // load as the first caller.
        assertEquals("the joined caller is called back once", 1, calls[0]);
        assertFalse(ds.isLoading());

        assertEquals(asList("101", "103", "102", "201"), ids(ds.getTopWebcams()));
        assertEquals(asList("102", "104", "202"), ids(ds.getNewWebcams()));
        assertTrue("no favourites without a token", ds.getFavoriteWs().isEmpty());
        assertEquals(asList("Greece", "Italy", "Spain"), ds.getOrderedCountries());
        assertEquals(asList("Campania", "Lazio", "Veneto"), ds.getOrderedRegions("Italy"));
        assertEquals(asList("103", "104"), ids(ds.getWebcamFromCountryAndRegion("Italy", "Veneto")));
        // Nearby ids come back in the order of the array passed in, and "999", which matches no
        // webcam, is left out.
        assertEquals(asList("201", "101"), ids(ds.getNearyWebcam(new String[]{"201", "999", "101"})));
    }

    @Test
    public void reloadRefillsTopAndNewInPlaceAndAParcelledCopyUnmarksTheDatasetsFavourite() throws Exception {
        WebcamDataset ds = app().getWebcamDataset();
        assertEquals(Boolean.TRUE, reload(ds, null, null)[0]);
        WSWebcams top = ds.getTopWebcams();
        WSWebcams fresh = ds.getNewWebcams();
        assertFalse(top.get(0).isFavorite());

        // Reload as mario: the grids' references now hold the new load's webcams.
        String token = login("mario", "rossi123").data.userToken;
        // This reload passes mario's token, so the new load carries his favourites.
        assertEquals(Boolean.TRUE, reload(ds, token, null)[0]);
        // The list objects kept from the first load are the same instances after the reload, so
        // they were refilled in place rather than replaced.
        assertSame(top, ds.getTopWebcams());
        assertSame(fresh, ds.getNewWebcams());
        assertEquals(asList("101", "103", "102", "201"), ids(top));
        // The entries of top are the same objects that getWebcamById returns, so a change to one
        // is seen through the other.
        assertSame(ds.getWebcamById("101"), top.get(0));
        assertTrue("101 is mario's favourite in the refilled list", top.get(0).isFavorite());
        assertSame(ds.getWebcamById("102"), fresh.get(0));

        WSWebcams favourites = ds.getFavoriteWs();
        assertEquals(asList("101", "103"), ids(favourites));
        // Each getFavoriteWs call builds a new list, so a list the caller already holds works as a
        // snapshot; the last assertion of this test depends on that.
        assertNotSame(favourites, ds.getFavoriteWs());

        // The details screen hands back a copy that went through a Parcel.
        final int[] changes = {0};
        ds.addListener(() -> changes[0]++);
        WSWebcam copy = parcelled(ds.getWebcamById("103"));
        assertNotSame(ds.getWebcamById("103"), copy);
        assertTrue(copy.isFavorite());

        // The copy is a different object, yet the dataset's own webcam 103 loses its mark, so
        // removal must reach the dataset's webcam with the copy's id.
        ds.removeWebcamToFavorite(copy);
        assertFalse(ds.getWebcamById("103").isFavorite());
        // One removal gives exactly one notification to the listener added above.
        assertEquals(1, changes[0]);
        assertEquals(asList("101"), ids(ds.getFavoriteWs()));
        assertEquals("an earlier favourites list is not changed under its holder",
                asList("101", "103"), ids(favourites));
    }

    // ------------------------------------------------------------------ envelopes and errors

    @Test
    public void correctEnvelopeDecodesDataToTheDeclaredTypeWithFlagsAsBooleans() throws Exception {
        WSManager ws = app().getWsManager();
        WSResponse<WSUser> login = login("mario", "rossi123");
        assertEquals(ResponseType.CORRECT, login.type);
        assertTrue(login.data.isLogged);
        assertEquals(asList("101", "103"), asList(login.data.favorites));

        // With mario's token all eight webcams come back, and their favourite flags follow his
        // list, 101 and 103.
        WSResponse<WSWebcams> answer = ws.getWebcams(login.data.userToken).toBlocking().single();
        assertEquals(ResponseType.CORRECT, answer.type);
        assertNull(answer.error);
        WSWebcams webcams = answer.data;
        assertEquals(8, webcams.size());
        WSWebcam colosseum = byId(webcams, "101");
        WSWebcam verona = byId(webcams, "104");
        // iF, iN, iWH and iWW arrive as 0/1.
        assertTrue(colosseum.isFavorite());
        assertFalse(colosseum.isNew());
        assertTrue(colosseum.isWorldHeritage());
        assertTrue(colosseum.isWorldWonder());
        assertEquals(1, colosseum.getTop());
        assertEquals("rome-colosseum", colosseum.getStream().getUrlKey());
        assertFalse(verona.isFavorite());
        assertTrue(verona.isNew());
        assertFalse(verona.isWorldHeritage());
        assertEquals(0, verona.getTop());

        WSResponse<String> url = ws.getStreamUrl("rome-trevi").toBlocking().single();
        assertEquals(ResponseType.CORRECT, url.type);
        // The expected URL is built from server.baseUrl(), so the check holds on whatever port the
        // server uses.
        assertEquals(server.baseUrl() + "/streams/rome-trevi.m3u8", url.data);
    }

    @Test
    public void errorEnvelopesAndFailuresBecomeTheMessagesShown() throws Exception {
        Resources res = app().getResources();
        String[] wsErrors = res.getStringArray(R.array.ws_errors);

        WSResponse<WSUser> badLogin = login("mario", "wrong");
        assertEquals(ResponseType.ERROR, badLogin.type);
        assertNull(badLogin.data);
        assertEquals(401, badLogin.error.code);
        // 401 maps to wsErrors[1] and 403 to wsErrors[3], so getErrorFromData is required to pick
        // the entry at the code minus 400.
        assertEquals(wsErrors[1], Tools.getErrorFromData(badLogin.error, res));

        WSResponse<String> noStream = app().getWsManager().getStreamUrl("no-such-key").toBlocking().single();
        assertEquals(ResponseType.ERROR, noStream.type);
        assertNull(noStream.data);
        assertEquals(403, noStream.error.code);
        assertEquals(wsErrors[3], Tools.getErrorFromData(noStream.error, res));

        // A code with no entry in ws_errors shows the server's message.
        noStream.error.code = 400 + wsErrors.length;
        assertEquals(noStream.error.message, Tools.getErrorFromData(noStream.error, res));

        // The server gone: the load fails with the request's Throwable, shown by its message.
        server.stop();
        WebcamDataset ds = app().getWebcamDataset();
        Object[] failed = reload(ds, null, null);
        assertEquals(Boolean.FALSE, failed[0]);
        assertTrue("extra is " + failed[1], failed[1] instanceof Throwable);
        String message = Tools.getErrorFromData(failed[1], res);
        assertNotNull(message);
        assertEquals(((Throwable) failed[1]).getLocalizedMessage(), message);
        assertFalse(ds.isLoading());
        // The failed load adds nothing to the dataset and clears the loading flag.
        assertTrue(ds.isEmpty());
    }

    // ------------------------------------------------------------------ restart

    @Test
    public void settingsSurviveARestartAndSetLanguageReportsOnlyAChange() {
        Context ctx = app().getApplicationContext();
        Settings settings = app().getSettings();
        // setLanguage takes an index into Settings.localeTable, which is why both locales are
        // looked up by position.
        int english = asList(Settings.localeTable).indexOf(Locale.ENGLISH);
        int italian = asList(Settings.localeTable).indexOf(Locale.ITALIAN);

        // setLanguage returns true when the chosen locale differs from the current one, and false
        // when it is the same or when the index is -1.
        assertFalse("English is already the device language", settings.setLanguage(english));
        assertTrue(settings.setLanguage(italian));
        assertFalse(settings.setLanguage(italian));
        assertFalse("nothing checked", settings.setLanguage(-1));
        assertFalse(settings.isOpenFavoriteAtStartup());
        settings.setOpenFavoriteAtStartup(true);

        // A second Settings built from the same Context reads what the first one stored.
        Settings restarted = new Settings(ctx);
        // assertSame requires the restored language to be the very Locale object held in
        // localeTable.
        assertSame(Settings.localeTable[italian], restarted.getLanguage());
        assertTrue(restarted.isOpenFavoriteAtStartup());
        assertFalse(restarted.setLanguage(italian));
        assertTrue(restarted.setLanguage(english));
        assertEquals(Locale.ENGLISH, new Settings(ctx).getLanguage());
    }

    @Test
    public void userSurvivesARestartAndLogoutClearsItAndTellsTheListeners() {
        Context ctx = app().getApplicationContext();
        User user = app().getAppUser();
        assertFalse(user.isLogged());
        assertNull(user.getUserToken());
        final List<User> heard = new ArrayList<>();
        // heard records each User passed to the listener.
        user.addListener(heard::add);

        WSUser answer = new WSUser();
        answer.userName = "mario";
        answer.fullName = "Mario Rossi";
        answer.userToken = "t0k3n";
        answer.isLogged = true;
        // One update notifies the listener once, and passes it the updated user itself.
        user.updateWithWSUser(answer);
        assertEquals(asList(user), heard);

        User restarted = new User(ctx);
        assertTrue(restarted.isLogged());
        assertEquals("t0k3n", restarted.getUserToken());
        assertEquals("Mario Rossi", restarted.getFullName());

        heard.clear();
        // Listeners belong to an instance, so the new User needs its own before logout.
        restarted.addListener(heard::add);
        restarted.logout();
        assertEquals(asList(restarted), heard);
        assertFalse(restarted.isLogged());
        assertNull(restarted.getUserToken());

        // A User read again after logout has no token and no name, so logout cleared the stored
        // values as well as the fields in memory.
        User again = new User(ctx);
        assertFalse(again.isLogged());
        assertNull(again.getUserToken());
        assertNull(again.getFullName());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Calls reloadDatasetFromWs, runs duringLoad right after the call, and idles the main looper
     * until the callback has run. Returns {ok, extra}.
     */
    private static Object[] reload(WebcamDataset ds, String token, Runnable duringLoad) throws Exception {
        // The slots hold ok, extra and a call count; waitFor polls for the count to become
        // non-null.
        final Object[] result = new Object[3];
        ds.reloadDatasetFromWs(app().getWsManager(), token, (ok, extra) -> {
            result[0] = ok;
            result[1] = extra;
            // The call count makes a second callback for the same load fail the check below.
            result[2] = result[2] == null ? 1 : (Integer) result[2] + 1;
        });
        // This is checked before duringLoad runs, so a reload started inside it meets a load that
        // is still running.
        assertTrue("isLoading right after reloadDatasetFromWs", ds.isLoading());
        if (duringLoad != null)
            duringLoad.run();
        waitFor("the dataset load", () -> result[2] != null);
        // The count is checked only after the main looper idles, so a callback arriving after the
        // first one still fails the assertion.
        settle();
        assertEquals("called back once", 1, result[2]);
        return result;
    }

    private static WSResponse<WSUser> login(String name, String password) {
        return app().getWsManager().login(name, password).toBlocking().single();
    }

    /** A copy of the webcam written to and read from a Parcel, as an Intent extra carries it. */
    private static WSWebcam parcelled(WSWebcam webcam) {
        Parcel parcel = Parcel.obtain();
        try {
            ((WSWebcam$$Parcelable) Parcels.wrap(webcam)).writeToParcel(parcel, 0);
            // The Parcel is rewound to 0 before reading; otherwise createFromParcel would start at
            // the end of the written data.
            parcel.setDataPosition(0);
            return Parcels.unwrap(WSWebcam$$Parcelable.CREATOR.createFromParcel(parcel));
        } finally {
            // Recycling in finally returns the Parcel even when writing or reading throws.
            parcel.recycle();
        }
    }

    private static WSWebcam byId(List<WSWebcam> webcams, String id) {
        for (WSWebcam w : webcams)
            if (id.equals(w.getId()))
                return w;
        // The error lists the ids that are present, which makes a missing webcam easy to spot.
        throw new AssertionError("no webcam " + id + " in " + ids(webcams));
    }

    private static List<String> ids(List<WSWebcam> webcams) {
        List<String> ids = new ArrayList<>();
        for (WSWebcam w : webcams)
            ids.add(w.getId());
        return ids;
    }
}
