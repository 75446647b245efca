/*
 * Backs a RecyclerView of map rows, each showing a title and an image loaded by Picasso, and
 * filters those rows by title. The adapter keeps two lists: allItems, the full list given to the
 * constructor, and items, the list currently shown. MapsFilter builds a result from allItems on
 * the filter's worker thread, and publishResults then swaps that result into items and redraws
 * every row.
 */
package com.zalriza.mapsforminecraft;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ClickListener;
import app.callbacks.MapItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class MapsAdapter extends RecyclerView.Adapter<MapsAdapter.ViewHolder> implements Filterable {

    public Context context;
    /**
     * The list currently shown; getItemCount and onBindViewHolder read it, and publishResults
     * replaces it.
     */
    public ArrayList<MapItem> items;
    /**
     * The full list that every query is matched against. It starts as the same list object as
     * items, and since only items is reassigned, earlier queries never narrow it.
     */
    public ArrayList<MapItem> allItems;
    public Listener listener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MapItem item = items.get(position);
        String imageURL = item.imageUrl;
        String title = item.title;
        holder.titleView.setText(title);
        // fit delays the request until the ImageView has been measured and resizes the image to
        // its bounds, and centerCrop keeps the aspect ratio by cropping the overflow.
        RequestCreator artworkRequest = Picasso.get().load(imageURL);
        artworkRequest.fit();
        artworkRequest.centerCrop();
        artworkRequest.into(holder.imageView , null);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while passing parent
        // still lets the row layout's own layout parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.row, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public MapsAdapter(Context context, ArrayList<MapItem> items) {
        this.context = context;
        this.items = items;
        this.allItems = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on every call, and it holds no state of its own besides the adapter
        // reference.
        return new MapsFilter(this);
    }

    public class MapsFilter extends Filter {

        private final MapsAdapter adapter;

        public MapsFilter(MapsAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence c) {
            String str = c.toString();
            // An empty query restores the full list, and any other query builds a new one. This
            // runs on a background thread, so the shown list is only replaced in publishResults.
            ArrayList<MapItem> filtered = str.isEmpty() ? allItems : getFilteredResults(str);
            FilterResults filterResults = new FilterResults();
            filterResults.values = filtered;
            return filterResults;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // For an empty query this puts allItems itself back, so items and allItems again refer
            // to the same list.
            adapter.items = (ArrayList<MapItem>) results.values;
            adapter.notifyDataSetChanged();
        }

        @SuppressLint("DefaultLocale")
        protected ArrayList<MapItem> getFilteredResults(String constraint) {
            ArrayList<MapItem> results = new ArrayList<>();

            // Example: with the query "CASTLE", a title "Skyblock Castle" is kept because
            // "skyblock castle" contains "castle", and a title without that substring is dropped.
            for (MapItem item : adapter.allItems) {
                // This is a substring test on the lowercased title and the lowercased constraint.
                if (item.title.toLowerCase().contains(constraint.toLowerCase())) {
                    results.add(item);
                }
            }
            return results;
        }
    }

    public interface Listener {
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public MapsAdapter adapter = MapsAdapter.this;
        public ImageView imageView;
        public TextView titleView;


        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            titleView = (TextView) itemView.findViewById(R.id.titleView);
            TextView categorieView = (TextView) itemView.findViewById(R.id.categorieView);
            TextView versionView = (TextView) itemView.findViewById(R.id.versionView);
            TextView sizeView = (TextView) itemView.findViewById(R.id.sizeView);

            itemView.setOnClickListener(new ClickListener(this));

        }
    }
}
