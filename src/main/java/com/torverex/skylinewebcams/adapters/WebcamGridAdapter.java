/*
 * Adapter for webcam grids: it keeps an original list and a displayed list, binds each displayed
 * webcam into a card with thumbnail, title, flag, share and favourite controls, and turns taps
 * into bus events. Its filter rebuilds the displayed list from the original by matching name,
 * region or country. The bus registration follows the RecyclerView attach and detach calls. The
 * constructor's autoFill flag decides whether the displayed list starts out as the full list or
 * empty.
 */
package com.torverex.skylinewebcams.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.events.homefragment.FavoriteToggleEvent;
import com.torverex.skylinewebcams.events.homefragment.OpenWebcamEvent;
import com.torverex.skylinewebcams.events.homefragment.ShareWebcamUrlEvent;
import com.torverex.skylinewebcams.models.ws.WSWebcam;
import com.torverex.skylinewebcams.models.ws.WSWebcams;
import com.torverex.skylinewebcams.ui.support.ScaleToFitParamTrasform;
import com.torverex.skylinewebcams.utils.Tools;

public class WebcamGridAdapter extends RecyclerView.Adapter<WebcamGridAdapter.ViewHolder> implements Filterable {

    //======================================================
    // Inner classes
    //======================================================
    public static class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.title) TextView title;
        @Bind(R.id.thumb)  ImageView thumb;
        @Bind(R.id.share)  ImageView share;
        @Bind(R.id.favorite) CheckedTextView favorite;
        @Bind(R.id.flag) TextView flagTv;
        @Bind(R.id.container) View container;
        @BindColor(R.color.flag__worldheritage) int worldHeritageBg;
        @BindColor(R.color.flag__worldwonder) int worldWonderBg;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
    private class ItemFilter extends Filter {
        /**
         * Runs on the Filter worker thread, reading ori_webcams and building a new list, so the
         * displayed list is replaced only in publishResults.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // An empty query yields an empty result, whatever autoFill was, so clearing a search
            // shows no cards.
            if(filterString.isEmpty()){
                results.values = new WSWebcams();
                results.count = 0;
            }else{
                // The else-if chain adds each webcam at most once; "ita" matches a webcam whose
                // country is "Italy" even when its name does not contain it.
                final WSWebcams nlist = new WSWebcams(ori_webcams.size());
                for (WSWebcam w : ori_webcams) {
                    if(w.getName()!=null && w.getName().toLowerCase().contains(filterString)){
                        nlist.add(w);
                    }else if(w.getRegion()!=null && w.getRegion().toLowerCase().contains(filterString)){
                        nlist.add(w);
                    }else if(w.getCountry()!=null && w.getCountry().toLowerCase().contains(filterString)){
                        nlist.add(w);
                    }

                }
                results.values = nlist;
                results.count = nlist.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Publishing swaps in the new list object on the UI thread, so after a filter the
            // displayed list is no longer the one the constructor set.
            filtered_webcams = (WSWebcams) results.values;
            notifyDataSetChanged();
        }
    }

    //======================================================
    // Instance Methods
    //======================================================
    private WSWebcams ori_webcams, filtered_webcams;
    private Bus bus;
    private Context ctx;
    private ScaleToFitParamTrasform trasform;
    private ItemFilter mFilter = new ItemFilter();
    private int lastPosition = -1;
    private boolean autoFill = true;


    public WebcamGridAdapter(Bus bus, WSWebcams webcams){
        this(bus, webcams, true);
    }

    /**
     * With autoFill true both fields point to the same list object; otherwise the grid starts
     * empty and is filled only by filtering.
     */
    public WebcamGridAdapter(Bus bus, WSWebcams webcams, boolean autoFill){
        this.bus = bus;
        this.ori_webcams = webcams;
        this.autoFill = autoFill;
        this.filtered_webcams =  autoFill ? webcams : new WSWebcams();
    }


    /**
     * With a shared list, the second clear also empties the newly added items, and the autoFill
     * branch adds them back once. No notify call is made here.
     */
    public void updateDataset(WSWebcams webcams){
        this.ori_webcams.clear();
        this.ori_webcams.addAll(webcams);

        this.filtered_webcams.clear();
        if(autoFill){
            this.filtered_webcams.addAll(webcams);
        }
    }



    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and the thumbnail transform are made once from the first parent and then
        // reused for every holder.
        if(this.ctx ==null){
            this.ctx = parent.getContext();

        }

        if(this.trasform == null){
            // The transform is built from the webcam_thumb_height dimension converted to pixels.
            this.trasform = new ScaleToFitParamTrasform(ctx.getResources().getDimensionPixelSize(R.dimen.webcam_thumb_height), true);
        }
        View v = LayoutInflater.from(ctx).inflate(R.layout.adapter__webcamgrid_item, parent, false);
        return new ViewHolder(v);
    }

    @Override public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Positions index the displayed list, which matches getItemCount.
        final WSWebcam webcam = filtered_webcams.get(position);

        holder.title.setText(webcam.getName());
        Picasso.with(ctx).load(webcam.getThumbUrl())
                .transform(this.trasform)
                .into(holder.thumb);

        // World heritage wins when both flags are set; the GONE branch stops a recycled card from
        // keeping the previous webcam's flag.
        if(webcam.isWorldHeritage()){
            holder.flagTv.setVisibility(View.VISIBLE);
            holder.flagTv.setBackgroundColor(holder.worldHeritageBg);
            holder.flagTv.setText(R.string.flag__worldheritage);
        }else if(webcam.isWorldWonder()){
            holder.flagTv.setVisibility(View.VISIBLE);
            holder.flagTv.setBackgroundColor(holder.worldWonderBg);
            holder.flagTv.setText(R.string.flag__worldwonder);
        }else{
            holder.flagTv.setVisibility(View.GONE);
        }


        // Listeners are set anew on each bind because holders are recycled, and each one captures
        // the webcam of the current bind.
        holder.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bus.post(new ShareWebcamUrlEvent(webcam.getShareUrl()));
            }
        });


        holder.thumb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bus.post(new OpenWebcamEvent(webcam));
            }
        });

        // The checked state comes from the model on each bind, so a recycled card shows the right
        // favourite.
        holder.favorite.setChecked(webcam.isFavorite());
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The view is toggled by hand and the event carries the new state: an unchecked
                // star becomes checked and the event reports true.
                holder.favorite.toggle();
                bus.post(new FavoriteToggleEvent(webcam, holder.favorite.isChecked()));
            }
        });
    }


    @Override public int getItemCount() {
        return filtered_webcams.size();
    }

    /**
     * The bus holds the adapter only between attach and detach; each detach unregisters what the
     * matching attach registered.
     */
    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        bus.register(this);
        Tools.msg(" #### ++ Attached to recyclerview ");
    }

    @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Unregistering comes before the base call, mirroring the order used on attach.
        bus.unregister(this);
        super.onDetachedFromRecyclerView(recyclerView);
        Tools.msg(" #### -- Detached to recyclerview ");
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }
}
