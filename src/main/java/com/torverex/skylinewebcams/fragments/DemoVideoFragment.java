/*
 * Demo home screen that turns a button tap, the checked stream type and the audio switch into a
 * video URL, and opens WebcamDetailsActivity with that URL. The demo button opens a fixed HLS
 * sample directly. The stream buttons go through generateVideoUrl, an Observable subscribed on the
 * io scheduler and observed on the main thread; its subscription is kept in subscriptions and
 * dropped in onDestroy. URLs come from string-array resources that are loaded lazily into cached
 * fields. HLS URLs are fetched as the body of an HTTP response, RTSP URLs are formatted directly,
 * and timelapse URLs are used as listed.
 */
package com.torverex.skylinewebcams.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.activities.SearchActivity;
import com.torverex.skylinewebcams.activities.WebcamDetailsActivity;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.Vars;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DemoVideoFragment extends AbsHomeFragment {

    @Bind(R.id.options)
    RadioGroup options;

    @Bind(R.id.audio)
    Switch audio;

    @Bind(R.id.demoVideo)
    View demoVideoBnt;

    @Bind({R.id.stream1, R.id.stream2})
    Button[] streams;

    /**
     * Hides the inherited ctx; it is set in onAttach to the application context and used to build
     * intents and read resources.
     */
    private Context ctx;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ctx = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__demovideo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Assign click listener to all button
        for (Button b : streams) {
            b.setOnClickListener(clickListener);
        }
        demoVideoBnt.setOnClickListener(clickListener);
    }

    /** The pending URL requests, dropped in onDestroy. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onDestroy() {
        Tools.msg(" ## DESTROYED");
        // Unsubscribing drops any pending URL request, so its onNext cannot start an activity
        // after the fragment is destroyed.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == R.id.action_search) {
            Intent i = new Intent(ctx, SearchActivity.class);
            startActivity(i);

            handled = true;
        }

        // Items other than search fall through to the superclass.
        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.drawermenu__home);
    }

    /**
     * The declaration order must match radioIds, because getStreamType maps a radio index straight
     * to values()[i].
     */
    enum StreamType {
        RTSP, HLS, TIMELAPSE
    }

    /**
     * Index i here is the StreamType ordinal: rtsp maps to RTSP, hls to HLS and timelapse to
     * TIMELAPSE.
     */
    private int[] radioIds = new int[]{R.id.rtsp, R.id.hls, R.id.timelapse};

    /**
     * These are filled from resources on first use inside generateVideoUrl, on the io thread, and
     * reused afterwards.
     */
    private String[] streamsWithAudio;
    private String[] streamNoAudio;
    private String[] timelapseUrls;

    /**
     * Finds the index of the checked radio button in radioIds and returns the StreamType with that
     * ordinal; returns null when no id matches, for example when nothing is checked and the group
     * reports -1.
     */
    private StreamType getStreamType() {
        int target = options.getCheckedRadioButtonId();

        for (int i = 0; i < radioIds.length; i++) {
            if (radioIds[i] == target) {
                return StreamType.values()[i];
            }
        }

        return null;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.demoVideo) {
                // -1 marks the demo button, which onButtonTapped treats as the fixed sample.
                onButtonTapped(-1);
            } else {
                // A stream button's index in streams becomes the position into the URL arrays; for
                // example, stream2 gives 1.
                for (int i = 0; i < streams.length; i++) {
                    if (id == streams[i].getId()) {
                        onButtonTapped(i);
                    }
                }
            }
        }
    };

    private void onButtonTapped(final int position) {
        Log.i(Vars.TAG, "Tapped: #" + position + "\nType: " + getStreamType().name() + "\nWith audio: " + audio.isChecked());

        // The sample URL is shown as live, with no network request or resource lookup.
        if (position < 0) {
            showVideo(getString(R.string.hls_video_sample), true);
        } else {
            // The type is read once, so the live flag matches the generated URL.
            final StreamType type = getStreamType();
            // Generate video Url
            subscriptions.add(generateVideoUrl(position, type, audio.isChecked())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                            // Nothing to do...
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(Vars.TAG, "Errore in generateVideoUrl: ", e);
                        }

                        @Override
                        public void onNext(final String videoUrl) {
                            // A timelapse clip opens as not live; RTSP and HLS open as live.
                            showVideo(videoUrl, type != StreamType.TIMELAPSE);
                        }
                    }));
        }
    }

    /**
     * Starts the details screen with the URL and a fixed 1280 by 1024 size, under the keys
     * AbstractDetailsWebcamFragment reads; IS_LIVE is a separate key outside that set.
     */
    private void showVideo(String videoUrl, boolean isLive) {
        Intent i = new Intent(ctx, WebcamDetailsActivity.class);
        i.putExtra(AbstractDetailsWebcamFragment.STREAM_URL_ID, videoUrl);
        i.putExtra(AbstractDetailsWebcamFragment.VIDEO_WIDTH, 1280);
        i.putExtra(AbstractDetailsWebcamFragment.VIDEO_HEIGHT, 1024);
        i.putExtra("IS_LIVE", isLive);
        startActivity(i);
    }

    /**
     * Hands the URL to any app that can play video, through a chooser with no title.
     */
    private void showVideoWithIntent(String videoUrl) {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);

        viewIntent.setDataAndType(Uri.parse(videoUrl), "video/*");

        startActivity(Intent.createChooser(viewIntent, null));
    }

    /**
     * Nothing runs until the Observable is subscribed; the work then runs on the scheduler that
     * subscribeOn sets, which is io in onButtonTapped. On success it emits one URL and completes;
     * any exception, such as an out-of-range position or a failed request, goes to onError
     * instead.
     */
    private Observable<String> generateVideoUrl(final int position, final StreamType type, final boolean enableAudio) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String[] array;
                    switch (type) {
                        case HLS:
                            if (enableAudio) {
                                // HLS and RTSP share these arrays, picked by the audio switch, and
                                // cache them in fields for later calls.
                                if (streamsWithAudio == null) {
                                    streamsWithAudio = ctx.getResources().getStringArray(R.array.streams_with_audio);
                                }
                                array = streamsWithAudio;
                            } else {
                                if (streamNoAudio == null) {
                                    streamNoAudio = ctx.getResources().getStringArray(R.array.streams_no_audio);
                                }
                                array = streamNoAudio;
                            }

                            // The formatted hls_baseurl is requested, and the response body is
                            // emitted as the video URL; the io thread blocks until the body
                            // arrives.
                            String url = getBodyFromUrl(getString(R.string.hls_baseurl, array[position]));

                            subscriber.onNext(url);
                            break;

                        case RTSP:
                            if (enableAudio) {
                                if (streamsWithAudio == null) {
                                    streamsWithAudio = ctx.getResources().getStringArray(R.array.streams_with_audio);
                                }
                                array = streamsWithAudio;
                            } else {
                                if (streamNoAudio == null) {
                                    streamNoAudio = ctx.getResources().getStringArray(R.array.streams_no_audio);
                                }
                                array = streamNoAudio;
                            }

                            // RTSP needs no request: the array entry is formatted into
                            // rtsp_baseurl and emitted.
                            subscriber.onNext(getString(R.string.rtsp_baseurl, array[position]));
                            break;

                        case TIMELAPSE:
                            if (timelapseUrls == null) {
                                timelapseUrls = ctx.getResources().getStringArray(R.array.timelapse_mp4);
                            }
                            // Timelapse entries are emitted as listed and ignore the audio switch.
                            subscriber.onNext(timelapseUrls[position]);
                            break;
                    }
                    // Runs after whichever branch was taken, so a subscriber sees onNext and then
                    // onCompleted.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private String getBodyFromUrl(String url) throws Exception {
        // Builds a new client for each call and returns the whole body as text; OkHttp does not
        // throw on a non-success status, so an error page body would be returned too.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }
}
