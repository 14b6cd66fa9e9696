/*
 * Supplies the three home pages (top, new, nearby) to a ViewPager, sharing one event bus and
 * dataset among them. Each page is tagged with its position so that onNewPosition and
 * updateDatasets can later find it inside the container and switch visibility or refresh data.
 */
package com.torverex.skylinewebcams.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Bus;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.ui.home.HomeWebcamGrid;
import com.torverex.skylinewebcams.ui.home.NearbyRecyclerView;
import com.torverex.skylinewebcams.ui.home.NewRecyclerView;
import com.torverex.skylinewebcams.ui.home.TopRecyclerView;

public class HomeViewPagerAdapter extends PagerAdapter {
    private Bus bus;
    private String[] labels;
    private WebcamDataset dataset;

    public HomeViewPagerAdapter(Bus bus, WebcamDataset dataset, String[] labels) {
        this.bus = bus;
        this.labels = labels;
        this.dataset = dataset;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = null;
        // Only positions 0 to 2 build a page; any other position adds nothing and returns null.
        switch (position){
            case 0:
                v = new TopRecyclerView(container.getContext(), bus, dataset);
                break;
            case 1:
                v = new NewRecyclerView(container.getContext(), bus, dataset);
                break;
            case 2:
                v = new NearbyRecyclerView(container.getContext(), bus, dataset);
                break;
        }

        if(v!=null){
            // The "VIEW_" plus position tag is the only link between a position and its page view.
            v.setTag("VIEW_"+position);
            container.addView(v);
        }
        return v;
    }

    /**
     * Marks the selected page visible and its direct neighbours hidden; for position 1 with three
     * labels, VIEW_1 is shown while VIEW_0 and VIEW_2 are hidden, and pages further away are left
     * untouched.
     */
    public void onNewPosition(ViewGroup container, int position){
        View v = container.findViewWithTag("VIEW_"+position);
        if(v instanceof HomeWebcamGrid){
            ((HomeWebcamGrid) v).setVisible(true);
        }
        // Bounds checks skip neighbours outside 0 to labels.length - 1, such as the previous page
        // of position 0.
        int prevPosition = position - 1;
        if(prevPosition>=0){
            v = container.findViewWithTag("VIEW_"+prevPosition);
            if(v instanceof HomeWebcamGrid){
                ((HomeWebcamGrid) v).setVisible(false);
            }
        }
        int nextPosition = position + 1;
        if(nextPosition<labels.length){
            v = container.findViewWithTag("VIEW_"+nextPosition);
            if(v instanceof HomeWebcamGrid){
                ((HomeWebcamGrid) v).setVisible(false);
            }
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labels[position];
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The grid is told it is being destroyed before it leaves the container.
        if(object instanceof HomeWebcamGrid){
            ((HomeWebcamGrid) object).onViewDestroyed();
        }
        container.removeView((View) object);
    }

    /**
     * Walks only the direct children of the container, so only pages currently instantiated
     * receive updateDataset.
     */
    public void updateDatasets(ViewGroup container) {
        for(int i =0; i<container.getChildCount(); i++){
            View currView = container.getChildAt(i);
            if(currView instanceof HomeWebcamGrid){
                ((HomeWebcamGrid) currView).updateDataset();
            }
        }

    }
}
