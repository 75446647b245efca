/*
 * Handles taps in two roles picked by the constructor. Built with a list row holder, it opens the
 * detail screen for the row's map item, passing every item field as an intent extra, then requests
 * a new interstitial ad and shows whichever ad the maps screen already holds. Built with the
 * detail screen, it shows that screen's loaded interstitial, if any, and starts the file download,
 * asking first for storage write permission on API 23 (M) and later.
 */
package app.callbacks;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalriza.mapsforminecraft.DetailActivity;
import com.zalriza.mapsforminecraft.MapsActivity;
import com.zalriza.mapsforminecraft.MapsAdapter;
import com.zalriza.mapsforminecraft.R;

import java.util.Objects;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class ClickListener implements View.OnClickListener {
    /**
     * 0 when target is a MapsAdapter.ViewHolder, 1 when it is a DetailActivity; onClick treats
     * every value other than 0 as the detail case.
     */
    public final int kind;
    public final Object target;

    public ClickListener(DetailActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public ClickListener(MapsAdapter.ViewHolder target) {
        this.kind = 0;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MapsAdapter.ViewHolder viewHolder = (MapsAdapter.ViewHolder) this.target;
                // Without a listener the tap is ignored; the listener is cast to MapsActivity
                // below, so any other listener type throws ClassCastException.
                if(viewHolder.adapter.listener != null) {
                    int position = viewHolder.getAdapterPosition();

                    // NO_POSITION means the row is no longer bound to an adapter item, for example
                    // after removal, so no screen is opened.
                    if(position != RecyclerView.NO_POSITION) {
                        // ini untuk mengeluarkan intent ke detail activity
                        MapsActivity mapsActivity = (MapsActivity) viewHolder.adapter.listener;
                        Objects.requireNonNull(mapsActivity);
                        Intent i = new Intent(mapsActivity, DetailActivity.class);
                        // position indexes the adapter's shown list, which a search may have
                        // filtered.
                        MapItem item = viewHolder.adapter.items.get(position);
                        i.putExtra("imageUrl", item.imageUrl);
                        i.putExtra("title", item.title);
                        i.putExtra("description", item.description);
                        i.putExtra("screenone", item.screenone);
                        i.putExtra("screensec", item.screensec);
                        i.putExtra("version", item.version);
                        i.putExtra("size", item.size);
                        i.putExtra("categorie", item.categorie);
                        i.putExtra("file", item.file);
                        // The detail screen is started before any ad work, so a missing ad never
                        // blocks navigation.
                        mapsActivity.startActivity(i);

                        // tampilan interstisial
                        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
                        // Loading runs asynchronously and reports to MapsAdCallback; the check
                        // below looks only at whatever ad mapsActivity.interstitialAd holds at
                        // this moment.
                        InterstitialAd.load(mapsActivity, mapsActivity.getString(R.string.interstitial_ads_id), adRequest, new MapsAdCallback(mapsActivity));
                        if (mapsActivity.interstitialAd != null) {
                            mapsActivity.interstitialAd.show(mapsActivity);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    }
                }

                break;
            default:
                DetailActivity detailActivity = (DetailActivity) this.target;
                if(detailActivity.interstitialAd != null) {
                    detailActivity.interstitialAd.show(detailActivity);
                }

                // Runtime permission checks exist only from API 23; older versions grant the
                // permission at install, so the download starts directly.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When denied, the request is made with code 1000 and no download is started
                    // here; otherwise the text of the file URL field is downloaded now.
                    if(detailActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        // izin tidak diizinkan
                        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

                        // tunjukkan popup untuk meminta izin
                        detailActivity.requestPermissions(permission, 1000);
                    } else {
                        // izin diizinkan sebelumnya
                        // lanjutkan ke fungsi unduhan file
                        detailActivity.downloadFile(detailActivity.fileUrlText.getText().toString());
                    }
                } else {
                    // izin diizinkan sebelumnya
                    // lanjutkan ke fungsi unduhan file
                    detailActivity.downloadFile(detailActivity.fileUrlText.getText().toString());
                }
        }
    }
}
