/*
 * Robolectric tests that drive HomeActivity only through its views and the app bus: they launch
 * it, tap drawer rows, select tabs, press back and post refresh events, then check the shown
 * fragment, the titles the grids bind, the intents the activity started, and any dialogs or
 * toasts. Expected lists come from the test server's data, which a test can rewrite with
 * restartServer before a reload. The helpers read state from the view tree: page finds the pager
 * child of a grid type, and holder and titles read bound titles through the adapter, so off-screen
 * items count too. Tests that inspect a started intent first call drainStarted, so the next
 * recorded start is the one the action caused.
 */
package com.torverex.skylinewebcams;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torverex.skylinewebcams.activities.HomeActivity;
import com.torverex.skylinewebcams.activities.SearchActivity;
import com.torverex.skylinewebcams.events.homefragment.RequestUpdateWebcams;
import com.torverex.skylinewebcams.fragments.ExploreFragment;
import com.torverex.skylinewebcams.fragments.FavoriteFragment;
import com.torverex.skylinewebcams.fragments.HomeFragment;
import com.torverex.skylinewebcams.models.DrawerMenuItem;
import com.torverex.skylinewebcams.models.ws.WSWebcams;
import com.torverex.skylinewebcams.ui.SearchBox;
import com.torverex.skylinewebcams.ui.home.HomeWebcamGrid;
import com.torverex.skylinewebcams.ui.home.NearbyRecyclerView;
import com.torverex.skylinewebcams.ui.home.NewRecyclerView;
import com.torverex.skylinewebcams.ui.home.TopRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The home screen's jobs and the rules HomeActivity rests on. */
public class HomeJobsTest extends AppTestBase {
    /**
     * Titles the grids bind for the server's test webcams; the expected lists below compare
     * against these in the order the server's data gives.
     */
    private static final String COLOSSEUM = "Rome - Colosseum", TREVI = "Rome - Trevi Fountain",
            VENICE = "Venice - Grand Canal", VERONA = "Verona - Piazza Bra", NAPLES = "Naples - Gulf and Vesuvius",
            ATHENS = "Athens - Acropolis", OIA = "Santorini - Oia", BARCELONA = "Barcelona - Sagrada Familia";

    // ---------------------------------------------------------------- start-up

    @Test
    public void startUpShowsDrawerToolbarTabsAndTheHomeSection() {
        HomeActivity home = launchHome();
        assertNotNull(home.findViewById(R.id.drawer_layout));
        // The drawer has to be a direct child of the drawer layout, not just somewhere inside it.
        assertTrue(home.findViewById(R.id.drawer).getParent() == home.findViewById(R.id.drawer_layout));
        assertTrue(home.getSupportActionBar() != null && home.findViewById(R.id.toolbar).isShown());
        assertEquals(View.VISIBLE, home.getTabs().getVisibility());
        assertEquals(Arrays.asList("Top", "New", "Nearby"), tabLabels(home));
        assertTrue(section(home) instanceof HomeFragment);
        // The row is looked up through drawerRow rather than fixed, because row positions follow
        // the adapter's order of DrawerMenuItem values.
        assertEquals(drawerRow(home, DrawerMenuItem.HOME), drawerList(home).getCheckedItemPosition());
    }

    @Test
    public void startUpOpensFavouritesWhenSetInSettings() {
        // The setting is written before launchHome, so the start-up section choice reads it.
        app().getSettings().setOpenFavoriteAtStartup(true);
        HomeActivity home = launchHome();
        assertTrue(section(home) instanceof FavoriteFragment);
        // The tab strip belongs to the Home section only and is hidden while any other section
        // shows.
        assertEquals(View.GONE, home.getTabs().getVisibility());
        assertEquals(drawerRow(home, DrawerMenuItem.FAVORITES), drawerList(home).getCheckedItemPosition());
    }

    @Test
    public void backOnceShowsTheHintAndBackTwiceWithinTwoSecondsExits() {
        HomeActivity home = launchHome();
        home.onBackPressed();
        assertEquals(home.getString(R.string.confirm_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // A count of one shows that the second press finished the activity without a second hint.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    // ---------------------------------------------------------------- Top / New, refresh

    @Test
    public void topAndNewTabsShowTheServersListsAndPullToRefreshReloads() throws Exception {
        HomeActivity home = launchHome();
        // filledGrid waits until the page's grid has items, so titles reads a loaded list.
        RecyclerView top = filledGrid(page(home, TopRecyclerView.class));
        assertEquals(Arrays.asList(COLOSSEUM, VENICE, TREVI, ATHENS), titles(top));

        home.getTabs().getTabAt(1).select();
        RecyclerView fresh = filledGrid(page(home, NewRecyclerView.class));
        assertEquals(Arrays.asList(TREVI, VERONA, OIA), titles(fresh));

        // The server now ranks Barcelona fifth; a refresh of the Top grid must show it.
        restartServer(data -> rank(data, "301", 5));
        home.getTabs().getTabAt(0).select();
        // Robolectric never ends the spinner's start animation, which is what calls the
        // OnRefreshListener after a pull; post what that listener posts (HomeWebcamGrid.requestRefresh).
        app().getBus().post(new RequestUpdateWebcams(TopRecyclerView.class.getName()));
        // The wait is on the size because the reload finishes off the test thread; four titles
        // means the old list is still bound.
        waitFor("the Top grid reloaded", () -> titles(top).size() == 5);
        assertEquals(Arrays.asList(COLOSSEUM, VENICE, TREVI, ATHENS, BARCELONA), titles(top));
        settle();
        // settle lets pending main-thread work run, so the spinner state read here is the one
        // after the reload ended.
        assertFalse(((SwipeRefreshLayout) top.getParent()).isRefreshing());
    }

    @Test
    public void aGridInflatedFromALayoutShowsTheDatasetAndTakesANewList() throws Exception {
        HomeActivity home = launchHome();
        // The pager's Top grid loads the dataset first, so the grid built next finds data already
        // present.
        filledGrid(page(home, TopRecyclerView.class));
        // A layout file builds the grid through the attribute-set constructor.
        TopRecyclerView grid = new TopRecyclerView(home, Robolectric.buildAttributeSet().build());
        RecyclerView list = (RecyclerView) grid.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList(COLOSSEUM, VENICE, TREVI, ATHENS), titles(list));

        WSWebcams one = new WSWebcams();
        one.add(app().getWebcamDataset().getWebcamById("202"));
        // A new list alone does not redraw; updateDataset then rebinds, and the grid shows only
        // webcam 202.
        grid.setWebcams(one);
        grid.updateDataset();
        assertEquals(Arrays.asList(OIA), titles(list));
        // Releases the grid the test built itself, which the pager will never tear down.
        grid.onViewDestroyed();
    }

    @Test
    public void aReloadFailingAfterHomeWasLeftShowsNoDialog() throws Exception {
        HomeActivity home = launchHome();
        filledGrid(page(home, TopRecyclerView.class));
        // While held, server requests stay unanswered; close releases them, and the reload started
        // meanwhile fails.
        AutoCloseable held = holdRequests();
        // The "ALL" target asks every home grid to reload at once.
        app().getBus().post(new RequestUpdateWebcams("ALL"));
        // Home is left before the held reload ends, so its failure reaches an activity no longer
        // showing the home grids.
        tapDrawer(home, DrawerMenuItem.EXPLORE);
        held.close();
        // The dataset's loading flag clears once the failed request has been handled.
        waitFor("the failed reload", () -> !app().getWebcamDataset().isLoading());
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---------------------------------------------------------------- Nearby

    @Test
    public void nearbyTabAsksTheServerWithTheFixAndShowsTheNearestFirst() throws Exception {
        // Permission is granted before launch so the Nearby grid can ask for a location fix at
        // once.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = launchHome();
        filledGrid(page(home, TopRecyclerView.class));
        // One gps fix at Athens' coordinates; the Nearby request must carry these numbers.
        fix(37.98, 23.72); // Athens

        home.getTabs().getTabAt(2).select();
        RecyclerView nearby = filledGrid(page(home, NearbyRecyclerView.class));
        // The server records the last position it was asked about; the tolerance of 1e-6 absorbs
        // floating-point rounding.
        assertArrayEquals(new double[] {37.98, 23.72}, server.lastNearbyPosition(), 1e-6);
        // All eight webcams come back ordered by distance from the fix: Athens first, then Oia,
        // with Barcelona last.
        assertEquals(Arrays.asList(ATHENS, OIA, NAPLES, COLOSSEUM, TREVI, VENICE, VERONA, BARCELONA), titles(nearby));
        assertEquals(View.GONE, page(home, NearbyRecyclerView.class).findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void nearbyWithoutPermissionAsksForItAndShowsNoGpsError() throws Exception {
        HomeActivity home = launchHome();
        home.getTabs().getTabAt(2).select();
        settle();
        assertEmptyText(home, R.string.no_gps_error);
        // Robolectric records a permission request as a started activity with the platform's
        // request action and the asked names as an extra.
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertTrue(Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void nearbyWithLocationTurnedOffShowsGpsDisabledError() throws Exception {
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With both the gps and network providers off, the grid has no source of location even
        // though it may have permission.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HomeActivity home = launchHome();
        home.getTabs().getTabAt(2).select();
        settle();
        assertEmptyText(home, R.string.gps_disabled_error);
    }

    @Test
    public void leavingHomeBeforeItsLocationClientConnectsLeavesNoLocationUpdates() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = launchHome();
        tapDrawer(home, DrawerMenuItem.EXPLORE);
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Leaving Home after a normal tap must remove any location listener its client registered.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());

        // Home and away again within one pass of the looper: the new client is still connecting.
        ListView list = drawerList(home);
        // These taps skip tapDrawer's looper idle and only run fragment transactions, so Home's
        // new location client is created and Home is left before that client connects.
        for (DrawerMenuItem item : new DrawerMenuItem[] {DrawerMenuItem.HOME, DrawerMenuItem.EXPLORE}) {
            int pos = drawerRow(home, item);
            list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
            home.getFragmentManager().executePendingTransactions();
        }
        settle();
        // Once the looper runs, a client that connects after Home was left must not register
        // location updates.
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    // ---------------------------------------------------------------- share

    @Test
    public void gridShareIconStartsAChooserWithTheWebcamsShareUrl() throws Exception {
        HomeActivity home = launchHome();
        RecyclerView top = filledGrid(page(home, TopRecyclerView.class));
        // Drops the permission request recorded at launch, so the next started intent is the
        // chooser.
        drainStarted(home);
        holder(top, 0).findViewById(R.id.share).performClick();
        // The share click posts its work; idling the looper lets the chooser start.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the Colosseum's page address, the first Top item.
        assertEquals("https://webcams.example.org/webcam/rome-colosseum.html", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---------------------------------------------------------------- search

    @Test
    public void searchFiltersByNameRegionAndCountry() throws Exception {
        HomeActivity home = launchHome();
        filledGrid(page(home, TopRecyclerView.class));
        drainStarted(home);
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        // Returns true only if the toolbar menu handled the search item.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        // startNext takes the next started intent and expects it to open SearchActivity.
        SearchActivity search = startNext(home, SearchActivity.class);

        EditText field = searchField((ViewGroup) search.findViewById(R.id.toolbar));
        RecyclerView grid = (RecyclerView) search.findViewById(R.id.recyclerView);
        // Each query must give exactly these titles in this order: "rome" matches names, "Veneto"
        // a region, "greece" a country.
        type(field, grid, "rome", COLOSSEUM, TREVI);       // name
        type(field, grid, "Veneto", VENICE, VERONA);       // region
        type(field, grid, "greece", ATHENS, OIA);          // country
    }

    // ---------------------------------------------------------------- drawer actions

    @Test
    public void drawerAboutOpensTheAboutLink() {
        HomeActivity home = launchHome();
        drainStarted(home);
        tapDrawer(home, DrawerMenuItem.ABOUT);
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals(Uri.parse(home.getString(R.string.aboutLink)), about.getData());
    }

    @Test
    public void drawerTellAFriendStartsTheInviteWithTheMessage() {
        HomeActivity home = launchHome();
        drainStarted(home);
        tapDrawer(home, DrawerMenuItem.TELL_A_FRIENDS);
        Intent invite = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        // Only containment is checked, so text added around the invite message does not fail the
        // test.
        assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.invite_message)));
    }

    @Test
    public void drawerRateShowsTheRateDialog() {
        HomeActivity home = launchHome();
        tapDrawer(home, DrawerMenuItem.RATE_APP);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals(home.getString(R.string.rate_dialog_title), shadowOf(dialog).getTitle().toString());
    }

    // ---------------------------------------------------------------- rules

    /** A press more than 2 s after the hint shows the hint again and restarts the window. */
    @Test
    public void backAfterTheWindowShowsTheHintAgain() {
        HomeActivity home = launchHome();
        home.onBackPressed();
        // 2100 ms lies past the 2000 ms exit window, so the next press counts as a first press
        // again.
        pass(2100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        home.onBackPressed();
        // The third press falls inside the window the second press opened, so the activity
        // finishes.
        assertTrue(home.isFinishing());
    }

    /** Checkable items swap the section and move the check; the others leave both as they were. */
    @Test
    public void updateCurrentItemSwapsOnlyForCheckableItems() {
        HomeActivity home = launchHome();
        tapDrawer(home, DrawerMenuItem.EXPLORE);
        assertTrue(section(home) instanceof ExploreFragment);
        assertEquals(View.GONE, home.getTabs().getVisibility());
        assertEquals(drawerRow(home, DrawerMenuItem.EXPLORE), drawerList(home).getCheckedItemPosition());
        assertEquals(home.getString(R.string.drawermenu__explore_live_cams), home.getSupportActionBar().getTitle().toString());

        // About is not checkable: it must leave both the Explore section and the checked row
        // unchanged.
        tapDrawer(home, DrawerMenuItem.ABOUT);
        assertTrue(section(home) instanceof ExploreFragment);
        assertEquals(drawerRow(home, DrawerMenuItem.EXPLORE), drawerList(home).getCheckedItemPosition());
    }

    // ---------------------------------------------------------------- helpers

    private static Fragment section(HomeActivity home) {
        // The current section is whatever fragment sits in the container view.
        return home.getFragmentManager().findFragmentById(R.id.container);
    }

    private static List<String> tabLabels(HomeActivity home) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < home.getTabs().getTabCount(); i++)
            labels.add(String.valueOf(home.getTabs().getTabAt(i).getText()));
        return labels;
    }

    private static ListView drawerList(HomeActivity home) {
        return (ListView) home.findViewById(R.id.menuList);
    }

    /**
     * Items are compared by identity, which works because DrawerMenuItem values are enum
     * constants; an item with no row fails the test.
     */
    private static int drawerRow(HomeActivity home, DrawerMenuItem item) {
        ListView list = drawerList(home);
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) == item)
                return i;
        throw new AssertionError("no drawer row for " + item);
    }

    /** Taps the drawer row of the item, as a user does with the drawer open. */
    private static void tapDrawer(HomeActivity home, DrawerMenuItem item) {
        ListView list = drawerList(home);
        int pos = drawerRow(home, item);
        // getChildAt counts only rows on screen, so the adapter position is offset by the first
        // visible one; with the first visible at 2, row 5 is child 3.
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
        // Idling the main looper lets the click's posted work, such as fragment swaps, run before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets real time pass: HomeActivity reads System.currentTimeMillis(), which Robolectric leaves
     * on the wall clock in app classes (only instrumented classes get the looper's clock).
     */
    private static void pass(long millis) {
        // idleFor moves the looper's clock for posted work, and the sleep moves the wall clock
        // HomeActivity reads; both are needed for the window to expire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Interruption fails the test instead of silently shortening the wait.
            throw new AssertionError(e);
        }
    }

    /** Forgets what was started so far (e.g. the location permission request). */
    private static void drainStarted(HomeActivity home) {
        // Each call removes one recorded start; the loop ends when none remain.
        while (shadowOf(home).getNextStartedActivity() != null) { }
    }

    /** The pager's page of the given grid type (built by HomeViewPagerAdapter). */
    private static View page(HomeActivity home, Class<? extends HomeWebcamGrid> type) throws Exception {
        ViewGroup pager = (ViewGroup) home.findViewById(R.id.viewPager);
        // A one-slot array carries the match out of the lambda, which can only capture effectively
        // final locals.
        View[] found = new View[1];
        // The page may be added only after the pager lays out, so the search repeats until a child
        // of the type exists.
        waitFor(type.getSimpleName(), () -> {
            for (int i = 0; i < pager.getChildCount(); i++)
                if (type.isInstance(pager.getChildAt(i)))
                    found[0] = pager.getChildAt(i);
            return found[0] != null;
        });
        return found[0];
    }

    /** The item view at this position: the laid-out one, or one bound by the grid's adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View holder(RecyclerView grid, int position) {
        // Positions on screen reuse their laid-out holder; others get a fresh holder created and
        // bound by the adapter, so any position yields its title.
        RecyclerView.ViewHolder shown = grid.findViewHolderForAdapterPosition(position);
        if (shown != null)
            return shown.itemView;
        RecyclerView.Adapter a = grid.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(grid, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** The titles the grid's adapter binds, in grid order. */
    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        // Counting adapter items instead of child views includes items scrolled off screen.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            titles.add(((TextView) holder(grid, i).findViewById(R.id.title)).getText().toString());
        return titles;
    }

    private static void assertEmptyText(HomeActivity home, int text) throws Exception {
        // Nearby shows its error messages in the empty view of its page.
        TextView empty = (TextView) page(home, NearbyRecyclerView.class).findViewById(R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(home.getString(text), empty.getText().toString());
    }

    /** One position fix from the platform's gps provider. */
    private static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Stamping the fix with the current time gives it a current timestamp, as a real fix would
        // have.
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // Idling delivers the simulated fix to listeners registered on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText searchField(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof SearchBox)
                return (EditText) ((SearchBox) toolbar.getChildAt(i)).getChildAt(0);
        throw new AssertionError("no SearchBox in the toolbar");
    }

    private static void type(EditText field, RecyclerView grid, String query, String... expected) throws Exception {
        field.setText(query);
        List<String> want = Arrays.asList(expected);
        // Results arrive asynchronously, so the wait ends only when the titles equal the expected
        // list, order included.
        waitFor("results for " + query, () -> titles(grid).equals(want));
    }

    private static void rank(JsonObject data, String id, int top) {
        // Every webcam whose id matches gets the new top value; an unknown id leaves the data
        // unchanged.
        for (JsonElement w : data.getAsJsonArray("webcams"))
            if (id.equals(w.getAsJsonObject().get("id").getAsString()))
                w.getAsJsonObject().addProperty("top", top);
    }
}
