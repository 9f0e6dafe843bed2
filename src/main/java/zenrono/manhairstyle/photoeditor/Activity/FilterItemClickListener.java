/*
 * Handles a tap on one row of the filter list. It ignores the filter already stored in
 * AppConfig.typeSymbol, may show an ad, and nudges the list so that neighbours at the visible edge
 * come into view. It then records the new selection and starts a FilterLoadTask, which applies
 * that filter.
 */
package zenrono.manhairstyle.photoeditor.Activity;

import android.annotation.SuppressLint;
import android.view.View;

import app.sticker.AppConfig;

class FilterItemClickListener implements View.OnClickListener{
    /**
     * Adapter row this listener is bound to. FilterLoadTask also uses it as the index into
     * mainActivity.filterNames.
     */
    final int position;
    final ManPhotoEditorMainActivity.FilterAdapter adapter;

    FilterItemClickListener(final ManPhotoEditorMainActivity.FilterAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View view) {
        // Tapping the filter that is already selected does nothing, so the same filter is not
        // loaded again.
        if (position == AppConfig.typeSymbol) {
            return;
        }

        adapter.mainActivity.maybeShowFilterAd();

        // scroll one step further when an item at either visible edge is tapped
        int first = adapter.mainActivity.layoutManager.findFirstVisibleItemPosition();
        int last = adapter.mainActivity.layoutManager.findLastVisibleItemPosition();
        // With first = 3 and last = 8, tapping 3 or 4 scrolls toward 2 or 3, and tapping 7 or 8
        // scrolls toward 8 or 9. Position 0 has nothing before it.
        if (position == first || position == (first + 1)) {
            if (position != 0) {
                adapter.mainActivity.filterRecycler.smoothScrollToPosition(position - 1);
            }
        } else if (position == last || position == (last - 1)) {
            adapter.mainActivity.filterRecycler.smoothScrollToPosition(position + 1);
        }

        // The selection is stored before the task starts, so a second tap on this row returns
        // early even while the filter is still loading.
        AppConfig.typeSymbol = position;

        new FilterLoadTask(this).execute();
    }

}
