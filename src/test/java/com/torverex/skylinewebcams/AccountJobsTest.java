/*
 * Runs end-to-end user journeys from HomeActivity under Robolectric: favourites in the grid and
 * details screens, explore, the favourites section, login, logout and settings. Each journey
 * checks the visible views, the app's shared webcam dataset and user, and a server object that
 * reports each user's favourite ids. Results that come after a tap are polled through waitFor with
 * a label, not asserted at once. Private helpers find rows, cells and menu items and drive login.
 * The default locale is shared JVM state, so it is restored after every test.
 */
package com.torverex.skylinewebcams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torverex.skylinewebcams.activities.HomeActivity;
import com.torverex.skylinewebcams.activities.LanguageActivity;
import com.torverex.skylinewebcams.activities.LoginActivity;
import com.torverex.skylinewebcams.activities.WebcamGridActivity;
import com.torverex.skylinewebcams.activities.explore.ExploreRegionsActivity;
import com.torverex.skylinewebcams.activities.webcamDetails.WebcamDetails;
import com.torverex.skylinewebcams.fragments.FavoriteFragment;
import com.torverex.skylinewebcams.fragments.LoginFragment;
import com.torverex.skylinewebcams.fragments.SettingsFragment;
import com.torverex.skylinewebcams.models.DrawerMenuItem;
import com.torverex.skylinewebcams.models.Settings;
import com.torverex.skylinewebcams.models.User;
import com.torverex.skylinewebcams.models.ws.WSWebcam;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/** Favourites, explore, the favourites section, login, logout and settings, driven from the launcher. */
public class AccountJobsTest extends AppTestBase {

    /**
     * This is captured when the test instance is built, before its test runs, so the language
     * test's switch to Italian can be undone.
     */
    private final Locale startLocale = Locale.getDefault();

    /**
     * This runs after every test, so a test that switched to Italian leaves later tests with the
     * original default locale.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    // ------------------------------------------------------------------ favourites

    @Test
    public void gridFavouriteCheckboxAddsAndRemovesOnTheServer() throws Exception {
        HomeActivity home = launchHome();
        logIn(home, "mario", "rossi123");
        RecyclerView top = filledGrid(home.findViewById(R.id.container));

        // Trevi Fountain (102) starts outside mario's favourites, and the final assertion shows
        // 101 and 103 are his at the start.
        CheckedTextView box = favouriteBox(top, "Rome - Trevi Fountain");
        assertFalse(box.isChecked());
        box.performClick();
        // There are two waits because the server's set and the app's dataset change separately.
        // The box is then looked up again rather than reused, so the check reads whatever cell now
        // shows the webcam.
        waitFor("addFavorite.php", () -> server.favoritesOf("mario").contains("102"));
        waitFor("dataset marks 102", () -> webcam("102").isFavorite());
        assertTrue(favouriteBox(top, "Rome - Trevi Fountain").isChecked());

        favouriteBox(top, "Rome - Trevi Fountain").performClick();
        waitFor("removeFavorite.php", () -> !server.favoritesOf("mario").contains("102"));
        waitFor("dataset unmarks 102", () -> !webcam("102").isFavorite());
        assertFalse(favouriteBox(top, "Rome - Trevi Fountain").isChecked());
        // After the round trip, only the untouched favourites remain: 102 was added and removed,
        // while 101 and 103 stayed.
        assertEquals(new HashSet<>(Arrays.asList("101", "103")), server.favoritesOf("mario"));
    }

    @Test
    public void detailsFavouriteActionStartsFromRealStateAndToggles() throws Exception {
        HomeActivity home = launchHome();
        logIn(home, "mario", "rossi123");
        RecyclerView top = filledGrid(home.findViewById(R.id.container));
        // The thumbnail inside the cell is what opens the details screen.
        cell(top, "Rome - Colosseum").findViewById(R.id.thumb).performClick();
        WebcamDetails details = startNext(home, WebcamDetails.class);

        final MenuItem fav = menuItem(details, R.id.action_favorite);
        // Level 1 marks a favourite and level 0 does not. Colosseum (101) is already mario's, so
        // the icon is waited on until it shows level 1.
        waitFor("icon of a favourite", () -> fav.getIcon().getLevel() == 1);

        // The first tap removes 101 because it started as a favourite, and the second adds it
        // back, so both directions are checked from the real starting state.
        tapMenu(details, R.id.action_favorite);
        waitFor("removeFavorite.php", () -> !server.favoritesOf("mario").contains("101"));
        waitFor("dataset unmarks 101", () -> !webcam("101").isFavorite());
        assertEquals(0, fav.getIcon().getLevel());

        tapMenu(details, R.id.action_favorite);
        waitFor("addFavorite.php", () -> server.favoritesOf("mario").contains("101"));
        waitFor("dataset marks 101", () -> webcam("101").isFavorite());
        assertEquals(1, fav.getIcon().getLevel());
    }

    @Test
    public void favouriteTapWhenLoggedOutOffersLogin() throws Exception {
        HomeActivity home = launchHome();
        RecyclerView top = filledGrid(home.findViewById(R.id.container));
        // When logged out, the tap must mark nothing; it shows the add-favourite warning instead.
        favouriteBox(top, "Rome - Colosseum").performClick();
        settle();

        AlertDialog dialog = latestDialog();
        assertEquals(home.getString(R.string.addFavorite_warningMsg), shadowOf(dialog).getMessage().toString());
        assertFalse("the grid is redrawn from the dataset", favouriteBox(top, "Rome - Colosseum").isChecked());
        assertFalse(webcam("101").isFavorite());

        // The negative button is the one that leads to LoginActivity here, as the next started
        // activity shows.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertNotNull(startNext(home, LoginActivity.class));
    }

    // ------------------------------------------------------------------ explore

    @Test
    public void exploreGoesFromCountriesToRegionsToTheRegionsWebcams() throws Exception {
        HomeActivity home = launchHome();
        Fragment explore = pick(home, DrawerMenuItem.EXPLORE);
        ListView countries = filledList(explore.getView());
        assertEquals(Arrays.asList("Greece", "Italy", "Spain"), items(countries));

        // Position 1 is Italy in the list asserted above.
        click(countries, 1);
        ExploreRegionsActivity regionsScreen = startNext(home, ExploreRegionsActivity.class);
        assertEquals("Italy", regionsScreen.getSupportActionBar().getTitle().toString());
        ListView regions = filledList(regionsScreen.findViewById(android.R.id.content));
        assertEquals(Arrays.asList("Campania", "Lazio", "Veneto"), items(regions));

        // Position 2 is Veneto, whose grid is expected to hold two webcams.
        click(regions, 2);
        WebcamGridActivity grid = startNext(regionsScreen, WebcamGridActivity.class);
        // The -1 default makes a missing TYPE extra fail rather than read as 0.
        assertEquals(0, grid.getIntent().getIntExtra("TYPE", -1));
        assertEquals(home.getString(R.string.explore_regions_title, "Veneto"), grid.getSupportActionBar().getTitle().toString());
        // A layout <fragment>'s id replaces its root view's, here the RecyclerView's.
        RecyclerView cams = (RecyclerView) grid.findViewById(R.id.fragment);
        assertEquals(2, cams.getAdapter().getItemCount());
        cell(cams, "Venice - Grand Canal");
        cell(cams, "Verona - Piazza Bra");
    }

    // ------------------------------------------------------------------ favourites section

    @Test
    public void favouritesSectionOffersLoginThenShowsTheGrid() throws Exception {
        HomeActivity home = launchHome();
        final View section = pick(home, DrawerMenuItem.FAVORITES).getView();
        // Picking FAVORITES must put a FavoriteFragment in the main container.
        assertTrue(home.getFragmentManager().findFragmentById(R.id.container) instanceof FavoriteFragment);
        // Before login, only the not-logged view shows; the swipe list and the empty view stay
        // hidden.
        waitFor("not-logged view", () -> visible(section, R.id.notLoggedView));
        assertFalse(visible(section, R.id.swipe));
        assertFalse(visible(section, R.id.empty));

        section.findViewById(R.id.loginBtn).performClick();
        LoginActivity login = startNext(home, LoginActivity.class);
        submit(login, "mario", "rossi123");
        // The login screen finishing is the sign of a successful login, as in logIn.
        waitFor("login", login::isFinishing);

        // The same section view, still attached, is expected to switch to the grid after login,
        // without picking the drawer item again.
        waitFor("favourites grid", () -> visible(section, R.id.swipe));
        assertFalse(visible(section, R.id.notLoggedView));
        assertFalse(visible(section, R.id.empty));
        RecyclerView grid = filledGrid(section);
        // Mario has two favourites, matching the two ids the login test expects.
        assertEquals(2, grid.getAdapter().getItemCount());
        cell(grid, "Rome - Colosseum");
        cell(grid, "Venice - Grand Canal");
    }

    @Test
    public void favouritesSectionShowsEmptyViewOnceTheLastIsRemoved() throws Exception {
        HomeActivity home = launchHome();
        // Anna starts with exactly one favourite, Athens - Acropolis, so removing it leaves the
        // section empty.
        logIn(home, "anna", "verdi456");
        final View section = pick(home, DrawerMenuItem.FAVORITES).getView();
        RecyclerView grid = filledGrid(section);
        assertEquals(1, grid.getAdapter().getItemCount());

        favouriteBox(grid, "Athens - Acropolis").performClick();
        waitFor("removeFavorite.php", () -> server.favoritesOf("anna").isEmpty());
        // Emptying the server's set must flip the section to the empty view and hide both the grid
        // and the not-logged view.
        waitFor("empty view", () -> visible(section, R.id.empty));
        assertFalse(visible(section, R.id.swipe));
        assertFalse(visible(section, R.id.notLoggedView));
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ login

    @Test
    public void loginFromDrawerStoresUserAndFavouritesAndSurvivesRestart() throws Exception {
        HomeActivity home = launchHome();
        LoginActivity login = openLogin(home);
        // The login screen hosts a LoginFragment in R.id.fragment.
        assertTrue(login.getFragmentManager().findFragmentById(R.id.fragment) instanceof LoginFragment);
        submit(login, "mario", "rossi123");
        waitFor("login", login::isFinishing);

        assertTrue(app().getAppUser().isLogged());
        // The drawer header shows the localized prefix, a space, then the user's full name.
        assertEquals(home.getString(R.string.drawermenu__header_prefixname) + " Mario Rossi", welcome(home));
        assertEquals(home.getString(R.string.logout), ((TextView) home.findViewById(R.id.accessBtn)).getText().toString());
        // Logging in also loads favourites, so the dataset holds mario's 101 and 103 in that
        // order.
        assertEquals(Arrays.asList("101", "103"), favouriteIds());

        // A new User built from the app reads the stored login, which shows it was saved and not
        // only held in memory.
        User reread = new User(app());
        assertTrue("the user is saved", reread.isLogged());
        assertEquals("Mario Rossi", reread.getFullName());
        // A second launch of HomeActivity still greets mario, so the stored login survives a
        // restart.
        HomeActivity restarted = launchHome();
        assertEquals(home.getString(R.string.drawermenu__header_prefixname) + " Mario Rossi", welcome(restarted));
    }

    @Test
    public void loginWithAnEmptyFieldShowsErrorFieldEmpty() throws Exception {
        LoginActivity login = openLogin(launchHome());
        // An empty password must give error_field_empty, keep the screen open and leave the user
        // logged out.
        submit(login, "mario", "");
        settle();
        assertEquals(login.getString(R.string.error_field_empty), errorDialogText());
        assertFalse(login.isFinishing());
        assertFalse(app().getAppUser().isLogged());
    }

    @Test
    public void loginWithAWrongPasswordShowsTheServersError() throws Exception {
        LoginActivity login = openLogin(launchHome());
        submit(login, "mario", "wrong");
        // This is polled because the error dialog appears only after the server answers;
        // errorDialogText ignores the progress dialog shown meanwhile.
        waitFor("error dialog", () -> errorDialogText() != null);
        // The stand-in's 401 message; Tools.showErrorDialogFromData puts it before R.array.ws_errors[1].
        assertEquals("Wrong username or password", errorDialogText());
        assertFalse(login.isFinishing());
        assertFalse(app().getAppUser().isLogged());
    }

    // ------------------------------------------------------------------ logout

    @Test
    public void logoutFromDrawerConfirmsThenClearsUserAndFavourites() throws Exception {
        HomeActivity home = launchHome();
        logIn(home, "mario", "rossi123");
        filledGrid(home.findViewById(R.id.container));
        // The two favourites are loaded before logout, so the later empty check shows that logout
        // cleared something.
        assertEquals(2, app().getWebcamDataset().getFavoriteWs().size());

        // While logged in, the access button logs out, but only after a confirmation dialog.
        home.findViewById(R.id.accessBtn).performClick();
        AlertDialog confirm = latestDialog();
        assertEquals(home.getString(R.string.confirm_logout), shadowOf(confirm).getMessage().toString());
        assertTrue("nothing happens before confirming", app().getAppUser().isLogged());
        // Confirming must clear the in-memory user, the saved user and the favourites dataset.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        assertFalse(app().getAppUser().isLogged());
        assertFalse(new User(app()).isLogged());
        assertTrue(app().getWebcamDataset().getFavoriteWs().isEmpty());
        // The welcome line is hidden as INVISIBLE, not GONE, and the button reads login again.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.welcome).getVisibility());
        assertEquals(home.getString(R.string.login), ((TextView) home.findViewById(R.id.accessBtn)).getText().toString());
    }

    // ------------------------------------------------------------------ settings

    @Test
    public void languageChangeIsSavedAppliedAndReloads() throws Exception {
        HomeActivity home = launchHome();
        // The grid is filled first, so "dataset cleared" at the end proves a reset rather than a
        // never-loaded dataset.
        filledGrid(home.findViewById(R.id.container));
        Fragment settings = pick(home, DrawerMenuItem.SETTINGS);
        assertTrue(settings instanceof SettingsFragment);

        settings.getView().findViewById(R.id.language).performClick();
        // The settings row starts LanguageActivity for a result, and the test builds that activity
        // itself from the captured intent.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LanguageActivity.class.getName(), request.getComponent().getClassName());
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, request).setup().get();
        click((ListView) language.findViewById(R.id.languageList), 1); // Italiano
        shadowOf(language).clickMenuItem(R.id.action_confirm);
        assertTrue(language.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());

        // Confirming applies Italian at once, in three places: the default locale, the activity's
        // resources configuration and the saved Settings.
        assertEquals(Locale.ITALIAN, Locale.getDefault());
        assertEquals("it", language.getResources().getConfiguration().locale.getLanguage());
        assertEquals("the choice is saved", Locale.ITALIAN, new Settings(app()).getLanguage());

        // Handing RESULT_OK back to home must clear the dataset and destroy the activity so it is
        // recreated.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(language).getResultIntent());
        settle();
        assertTrue("dataset cleared", app().getWebcamDataset().isEmpty());
        assertTrue("activity recreated", home.isDestroyed());
    }

    @Test
    public void openFavouritesAtStartupIsSavedAndUsedOnRestart() throws Exception {
        HomeActivity home = launchHome();
        View settings = pick(home, DrawerMenuItem.SETTINGS).getView();
        // The option starts unchecked, and one click must both check it and save it in Settings.
        CheckedTextView openFavorite = (CheckedTextView) settings.findViewById(R.id.openFavorite);
        assertFalse(openFavorite.isChecked());

        openFavorite.performClick();
        assertTrue(openFavorite.isChecked());
        assertTrue("saved", new Settings(app()).isOpenFavoriteAtStartup());

        // On a fresh launch with the option saved, the container must hold FavoriteFragment and
        // the tab strip must be GONE.
        HomeActivity restarted = launchHome();
        settle();
        assertTrue(restarted.getFragmentManager().findFragmentById(R.id.container) instanceof FavoriteFragment);
        assertEquals(View.GONE, restarted.getTabs().getVisibility());
    }

    @Test
    public void eightTapsOnTheVersionOpenTheInfoDialog() throws Exception {
        HomeActivity home = launchHome();
        View version = pick(home, DrawerMenuItem.SETTINGS).getView().findViewById(R.id.version);
        // After seven taps, the toast counts down to one remaining and no dialog exists; the
        // eighth tap is the one that opens Info.
        for (int i = 0; i < 7; i++)
            version.performClick();
        assertEquals("Tap 1 more times...", ShadowToast.getTextOfLatestToast());
        assertNull("no dialog before the 8th tap", ShadowAlertDialog.getLatestAlertDialog());

        version.performClick();
        AlertDialog info = latestDialog();
        assertTrue(info.isShowing());
        assertEquals("Info", shadowOf(info).getTitle().toString());
    }

    // ------------------------------------------------------------------ helpers

    private LoginActivity openLogin(HomeActivity home) throws Exception {
        // While logged out, the access button starts LoginActivity; startNext is given the class
        // the tap is expected to start.
        home.findViewById(R.id.accessBtn).performClick();
        return startNext(home, LoginActivity.class);
    }

    private static void submit(LoginActivity login, String user, String password) throws Exception {
        // This must run before the login tap, because that tap shows a ProgressDialog that needs
        // the replaced inflater.
        hostDrawableInflater(login);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    /**
     * The helper returns only after the login screen finishes, so callers can rely on the user
     * being logged in.
     */
    private void logIn(HomeActivity home, String user, String password) throws Exception {
        LoginActivity login = openLogin(home);
        submit(login, user, password);
        waitFor("login of " + user, login::isFinishing);
    }

    /** Taps a drawer row (row 0 is the header) and returns the section once its view exists. */
    private static Fragment pick(final HomeActivity home, final DrawerMenuItem item) throws Exception {
        ListView menu = (ListView) home.findViewById(R.id.menuList);
        // The assertion fails early if the menu's order no longer matches the DrawerMenuItem enum,
        // before a wrong row is clicked.
        assertEquals(item, menu.getItemAtPosition(item.ordinal() + 1));
        click(menu, item.ordinal() + 1);
        // The one-element array lets the lambda hand the fragment out, since a lambda can only
        // capture effectively final locals.
        final Fragment[] f = new Fragment[1];
        waitFor(item + " section", () -> {
            // A section is found by the enum's name used as its fragment tag, and it is returned
            // only once its view exists and it is resumed.
            f[0] = home.getFragmentManager().findFragmentByTag(item.name());
            return f[0] != null && f[0].getView() != null && f[0].isResumed();
        });
        return f[0];
    }

    private static void click(ListView list, int position) {
        // getChildAt takes an index among the shown rows, so the adapter position is offset by the
        // first visible one; for example, position 2 with first visible 0 is child 2. A row
        // outside the shown ones gives null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static ListView filledList(final View root) throws Exception {
        final ListView list = (ListView) root.findViewById(R.id.list);
        // The wait needs at least one item, so an empty result times out instead of passing.
        waitFor("a filled list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static List<String> items(ListView list) {
        List<String> out = new ArrayList<>();
        // Each adapter item becomes text through String.valueOf, which is how the country and
        // region names are compared.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        return out;
    }

    /** The grid cell showing this webcam, once laid out. */
    private static View cell(final RecyclerView grid, final String name) throws Exception {
        final View[] found = new View[1];
        waitFor(name + " in the grid", () -> {
            // Only laid-out children are searched, so a webcam that is not currently laid out in
            // the grid is never found.
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView title = (TextView) grid.getChildAt(i).findViewById(R.id.title);
                if (title != null && name.equals(title.getText().toString())) {
                    found[0] = grid.getChildAt(i);
                    return true;
                }
            }
            // When the webcam is not found yet, a layout is requested so the grid can bind newly
            // arrived data before the next poll.
            grid.requestLayout();
            return false;
        });
        return found[0];
    }

    private static CheckedTextView favouriteBox(RecyclerView grid, String name) throws Exception {
        // Each call runs cell again, so the box belongs to whichever view shows the webcam now.
        return (CheckedTextView) cell(grid, name).findViewById(R.id.favorite);
    }

    private static WSWebcam webcam(String id) {
        // This reads the app's shared dataset, the same state the grid is redrawn from.
        return app().getWebcamDataset().getWebcamById(id);
    }

    private static List<String> favouriteIds() {
        List<String> ids = new ArrayList<>();
        // The order follows the dataset's favourites list, which the login test expects as 101
        // then 103.
        for (WSWebcam w : app().getWebcamDataset().getFavoriteWs())
            ids.add(w.getId());
        return ids;
    }

    private static boolean visible(View root, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not visible.
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String welcome(HomeActivity home) {
        TextView welcome = (TextView) home.findViewById(R.id.welcome);
        // The helper fails first if the welcome line is not visible, so its text is compared only
        // when it is shown.
        assertEquals(View.VISIBLE, welcome.getVisibility());
        return welcome.getText().toString();
    }

    private static AlertDialog latestDialog() {
        // The test fails here when no dialog has appeared, instead of failing later on a null
        // dialog.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("a dialog is shown", d);
        return d;
    }

    /** Message of the latest dialog that is not the progress dialog, or null. */
    private static String errorDialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The login's ProgressDialog is itself an AlertDialog, so it is excluded, as is a dialog
        // no longer showing.
        if (d == null || d instanceof ProgressDialog || !d.isShowing())
            return null;
        // A dialog without a message gives null, so the wrong-password test's wait keeps polling.
        CharSequence m = shadowOf(d).getMessage();
        return m == null ? null : m.toString();
    }

    /**
     * Host fix, not app code: Robolectric gives manifest activities a Resources whose drawable inflater loads
     * class-named drawables through the system class loader, which here sees the uninstrumented android-all
     * (provided scope), so the login's ProgressDialog cannot inflate. Use the sandbox's loader instead.
     */
    private static void hostDrawableInflater(Activity screen) throws Exception {
        Resources res = screen.getResources();
        // Reflection reaches the private field, so the activity's own Resources object gets the
        // new inflater.
        Field inflater = Resources.class.getDeclaredField("mDrawableInflater");
        inflater.setAccessible(true);
        inflater.set(res, new DrawableInflater(res, Drawable.class.getClassLoader()));
    }

    /** The item of the screen's toolbar menu, once the options menu is built. */
    private static MenuItem menuItem(Activity screen, final int id) throws Exception {
        final Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        // The helper waits until the options menu holds the item, then looks it up.
        waitFor("options menu", () -> toolbar.getMenu().findItem(id) != null);
        return toolbar.getMenu().findItem(id);
    }

    /** Taps a toolbar action, as the user does. */
    private static void tapMenu(Activity screen, int id) throws Exception {
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        // performIdentifierAction returns false when it performs nothing, for example when the
        // item is missing, and the test then fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }
}
