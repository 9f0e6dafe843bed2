/*
 * Applies the selected filter to the main activity's current bitmap off the UI thread and then
 * shows the result. A loading dialog stays up from onPreExecute to onPostExecute. Position 0 shows
 * the bitmap unfiltered and clears isEditing. Any other position filters the bitmap through
 * gpuImage and sets isEditing.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.sticker.LoadingDialog;

class FilterLoadTask extends AsyncTask<Void, Void, Void>{
    final FilterItemClickListener clickListener;
    /**
     * Carries the result from doInBackground to onPostExecute. It stays null when the activity has
     * no current bitmap, and the image view is then cleared.
     */
    Bitmap filteredBitmap;

    FilterLoadTask(FilterItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.show(clickListener.adapter.mainActivity);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // applyFilter runs for every position, including 0, before either branch picks the bitmap
        // to show.
        clickListener.adapter.mainActivity.applyFilter(clickListener.adapter.mainActivity.filterNames[clickListener.position]);
        if (clickListener.position == 0) {
            if (clickListener.adapter.mainActivity.currentBitmap != null) {
                clickListener.adapter.mainActivity.isEditing = false;
                filteredBitmap = clickListener.adapter.mainActivity.currentBitmap;
            }
        } else {
            if (clickListener.adapter.mainActivity.currentBitmap != null) {
                clickListener.adapter.mainActivity.isEditing = true;
                int currentWidth = clickListener.adapter.mainActivity.currentBitmap.getWidth();
                // An odd width is trimmed by one pixel, e.g. 1081 x 720 becomes 1080 x 720. The
                // rescaled bitmap replaces currentBitmap, so later filters start from the even
                // width and keep the same size.
                if (currentWidth % 2 != 0)
                    currentWidth = currentWidth - 1;
                clickListener.adapter.mainActivity.currentBitmap = Bitmap.createScaledBitmap(clickListener.adapter.mainActivity.currentBitmap, currentWidth, clickListener.adapter.mainActivity.currentBitmap.getHeight(), true);
                filteredBitmap = clickListener.adapter.mainActivity.gpuImage.getBitmapWithFilterApplied(clickListener.adapter.mainActivity.currentBitmap);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // AsyncTask runs this on the UI thread, so the view and adapter can be touched here.
        // Refreshing the adapter rebinds every row after typeSymbol has changed.
        clickListener.adapter.mainActivity.mainImageView.setImageBitmap(filteredBitmap);
        clickListener.adapter.notifyDataSetChanged();
        LoadingDialog.dismiss();
    }
}
