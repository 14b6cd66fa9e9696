package com.torverex.skylinewebcams;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torverex.skylinewebcams.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webservice.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void starts() throws Exception {
        WebServiceStandIn server = WebServiceStandIn.start(8089);
        try {
            HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
            for (int i = 0; i < 200; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
            RecyclerView rv = (RecyclerView) a.findViewById(R.id.recyclerView);
            System.out.println("RV items: " + (rv == null ? null : rv.getAdapter().getItemCount()));
        } finally { server.stop(); }
    }
}
