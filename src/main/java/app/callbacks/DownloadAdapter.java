package app.callbacks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalriza.mapsforminecraft.R;

import java.util.ArrayList;
import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this list with the caller's list, which is assigned rather than
     * copied.
     */
    public List<DownloadItem> items = new ArrayList<>();
    public ItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.download_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DownloadItem item = items.get(position);  // item dari daftar DownloadItem
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.titleView.setText(item.realmGet$title());  // judul file / item
        viewHolder.statusView.setText(item.realmGet$status());    // status unduhan (diunduh, dijeda, gagal, dll)
        // progress is stored as text and must hold an integer such as "42". Null or non-numeric
        // text throws during bind.
        viewHolder.progressBar.setProgress(Integer.parseInt(item.realmGet$progress()));   // progress bar unduhan
        viewHolder.sizeView.setText("Downloaded : " + item.realmGet$downloaded());    // ukuran file / item
        // A new listener is attached on every bind, so a recycled row reports its current item.
        viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be non-null. It receives the row's file name.
                listener.onItemClick(item.realmGet$fileName());
                // panggil metode onItemClick (String namaFile) interface
            }
        });
        
        // keluaran hasil adegan:
        // membuat tampilan atau layar untuk setiap item dari daftar DownloadItem
        // memberikan setiap bidang dengan teks dari item tertentu
        // menetapkan nilai kemajuan kemajuan batang dari status kemajuan item
        // menetapkan ukuran file yang diunduh dari item
    }

    @Override
    public int getItemCount() {
        return items.size();    // ukuran daftar item dari kelas DownloadItem
    }

    public DownloadAdapter(Context context, List<DownloadItem> items, ItemClickListener listener) {
        this.listener = listener;
        this.items = items;
    }

    // untuk membuat tampilan adegan untuk setiap baris dalam RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView sizeView;
        public TextView statusView;
        public ProgressBar progressBar;
        public RelativeLayout rowLayout;

        public ViewHolder(View view) {
            // These ids must exist in download_row, or the fields stay null.
            super(view);
            titleView = view.findViewById(R.id.file_title);
            sizeView = view.findViewById(R.id.file_size);
            statusView = view.findViewById(R.id.file_status);
            progressBar = view.findViewById(R.id.file_progress);
            rowLayout = view.findViewById(R.id.main_rel);
        }
    }
}
