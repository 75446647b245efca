/*
 * Callback that DownloadAdapter invokes with the file name of a tapped download row.
 */
package app.callbacks;

public interface ItemClickListener {
    void onItemClick(String fileName);
}
