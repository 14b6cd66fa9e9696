package com.torverex.skylinewebcams.models;

import com.torverex.skylinewebcams.listeners.FavoritesListener;
import com.torverex.skylinewebcams.models.ws.ResponseType;
import com.torverex.skylinewebcams.models.ws.WSResponse;
import com.torverex.skylinewebcams.models.ws.WSWebcam;
import com.torverex.skylinewebcams.models.ws.WSWebcams;
import com.torverex.skylinewebcams.utils.TopWebcamComparator;
import com.torverex.skylinewebcams.ws.WSManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * In-memory copy of the webcam list from webcams.php, shared by every screen. It is meant to be
 * used from the main thread only; the download runs on an io thread and its result is applied on
 * the main thread.
 *
 * The lists from getAllWebcams, getTopWebcams and getNewWebcams are long-lived: a reload refills
 * them in place, so views may keep the references. The other getters build a new list per call.
 */
public class WebcamDataset {

    /**
     * Called on the main thread when a load ends. On success ok is true and extra null; on failure
     * extra is the WSError the server sent, or the Throwable of the request.
     */
    public interface Callback {
        void onComplete(boolean ok, Object extra);
    }

    private final WSWebcams allWebcams = new WSWebcams();
    private final WSWebcams topWebcams = new WSWebcams();
    private final WSWebcams newWebcams = new WSWebcams();
    private final Map<String, WSWebcam> webcamsById = new HashMap<>();

    private final List<FavoritesListener> listeners = new CopyOnWriteArrayList<>();
    /** Callbacks of the load in progress; callers asking while it runs join it. */
    private final List<Callback> pendingCallbacks = new ArrayList<>();
    private boolean loading = false;

    public WebcamDataset() {
    }

//================================================================================
// Loading
//--------------------------------------------------------------------------------

    public boolean isEmpty() {
        return allWebcams.isEmpty();
    }

    /**
     * True from the moment reloadDatasetFromWs is called until its callbacks have run.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Downloads the list for the given user (null token: anonymous). If a load is already running
     * no second request is sent: the callback is called when that one ends.
     */
    public void reloadDatasetFromWs(WSManager wsManager, String token, Callback callback) {
        if (callback != null) {
            pendingCallbacks.add(callback);
        }
        if (loading) {
            return;
        }
        loading = true;

        wsManager.getWebcams(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WSResponse<WSWebcams>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishLoading(false, e);
                    }

                    @Override
                    public void onNext(WSResponse<WSWebcams> response) {
                        if (response.type == ResponseType.CORRECT) {
                            setWebcams(response.data);
                            finishLoading(true, null);
                        } else {
                            finishLoading(false, response.error);
                        }
                    }
                });
    }

    /**
     * Reloads only when nothing is loaded yet; otherwise calls back at once with ok = true.
     */
    public void shouldReloadDatasetFromWS(WSManager wsManager, String token, Callback callback) {
        if (isEmpty()) {
            reloadDatasetFromWs(wsManager, token, callback);
        } else if (callback != null) {
            callback.onComplete(true, null);
        }
    }

    /**
     * Empties every list, e.g. so the next screen reloads them in another language.
     */
    public void clearDataset() {
        allWebcams.clear();
        topWebcams.clear();
        newWebcams.clear();
        webcamsById.clear();
        notifyFavoritesChanged();
    }

    private void finishLoading(boolean ok, Object extra) {
        loading = false;
        List<Callback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (Callback c : callbacks) {
            c.onComplete(ok, extra);
        }
    }

    private void setWebcams(List<WSWebcam> webcams) {
        allWebcams.clear();
        webcamsById.clear();
        allWebcams.addAll(webcams);
        for (WSWebcam w : webcams) {
            webcamsById.put(w.getId(), w);
        }

        topWebcams.clear();
        newWebcams.clear();
        for (WSWebcam w : allWebcams) {
            if (w.getTop() > 0) {
                topWebcams.add(w);
            }
            if (w.isNew()) {
                newWebcams.add(w);
            }
        }
        Collections.sort(topWebcams, new TopWebcamComparator());

        // The favourite flags may have changed with the new list.
        notifyFavoritesChanged();
    }

//================================================================================
// Lists
//--------------------------------------------------------------------------------

    public WSWebcams getAllWebcams() {
        return allWebcams;
    }

    /**
     * Webcams with a top rank, rank 1 first. Always the same object.
     */
    public WSWebcams getTopWebcams() {
        return topWebcams;
    }

    /**
     * Webcams flagged new, in the server's order. Always the same object.
     */
    public WSWebcams getNewWebcams() {
        return newWebcams;
    }

    /**
     * The favourites, in the server's order, in a new list on each call.
     */
    public WSWebcams getFavoriteWs() {
        WSWebcams favorites = new WSWebcams();
        for (WSWebcam w : allWebcams) {
            if (w.isFavorite()) {
                favorites.add(w);
            }
        }
        return favorites;
    }

    /**
     * The webcams with the given ids, in the order of the ids; unknown ids are skipped.
     */
    public WSWebcams getNearyWebcam(String[] ids) {
        WSWebcams result = new WSWebcams();
        if (ids != null) {
            for (String id : ids) {
                WSWebcam w = getWebcamById(id);
                if (w != null) {
                    result.add(w);
                }
            }
        }
        return result;
    }

    /**
     * The dataset's own webcam with this id, or null.
     */
    public WSWebcam getWebcamById(String id) {
        return id == null ? null : webcamsById.get(id);
    }

    /**
     * Every country once, sorted alphabetically for the current language.
     */
    public List<String> getOrderedCountries() {
        Set<String> countries = new LinkedHashSet<>();
        for (WSWebcam w : allWebcams) {
            if (w.getCountry() != null) {
                countries.add(w.getCountry());
            }
        }
        return sorted(countries);
    }

    /**
     * Every region of a country once, sorted alphabetically for the current language.
     */
    public List<String> getOrderedRegions(String country) {
        Set<String> regions = new LinkedHashSet<>();
        for (WSWebcam w : allWebcams) {
            if (w.getRegion() != null && same(country, w.getCountry())) {
                regions.add(w.getRegion());
            }
        }
        return sorted(regions);
    }

    /**
     * The webcams of one region of a country, in the server's order.
     */
    public WSWebcams getWebcamFromCountryAndRegion(String country, String region) {
        WSWebcams result = new WSWebcams();
        for (WSWebcam w : allWebcams) {
            if (same(country, w.getCountry()) && same(region, w.getRegion())) {
                result.add(w);
            }
        }
        return result;
    }

//================================================================================
// Favourites
//--------------------------------------------------------------------------------

    /**
     * Marks the webcam as favourite. The argument may be a copy (e.g. from a Parcel): the
     * dataset's webcam with the same id is marked too.
     */
    public void addWebcamToFavorite(WSWebcam webcam) {
        setFavorite(webcam, true);
    }

    public void removeWebcamToFavorite(WSWebcam webcam) {
        setFavorite(webcam, false);
    }

    /**
     * Makes exactly these ids the favourites (null: none).
     */
    public void setFavoriteWebcams(String[] ids) {
        Set<String> favoriteIds = new HashSet<>();
        if (ids != null) {
            Collections.addAll(favoriteIds, ids);
        }
        for (WSWebcam w : allWebcams) {
            w.setFavorite(favoriteIds.contains(w.getId()));
        }
        notifyFavoritesChanged();
    }

    public void clearFavorites() {
        setFavoriteWebcams(null);
    }

    public void addListener(FavoritesListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FavoritesListener listener) {
        listeners.remove(listener);
    }

    private void setFavorite(WSWebcam webcam, boolean favorite) {
        if (webcam == null) {
            return;
        }
        webcam.setFavorite(favorite);
        WSWebcam own = getWebcamById(webcam.getId());
        if (own != null) {
            own.setFavorite(favorite);
        }
        notifyFavoritesChanged();
    }

    private void notifyFavoritesChanged() {
        for (FavoritesListener l : listeners) {
            l.onFavoritesChanged();
        }
    }

//================================================================================
// Helpers
//--------------------------------------------------------------------------------

    private static List<String> sorted(Set<String> items) {
        List<String> list = new ArrayList<>(items);
        Collections.sort(list, Collator.getInstance());
        return list;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
