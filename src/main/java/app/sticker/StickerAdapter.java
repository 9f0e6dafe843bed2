/*
 * Fills a RecyclerView grid with numbered PNG images from the app's assets and reports the tapped
 * one to the hosting activity. The constructor works out a square cell size from the screen width
 * and builds Glide options around it. onBindViewHolder sizes each cell, loads the image whose file
 * name is the position and attaches a click handler. The handler passes that image's
 * asset-relative path to the activity through OnStickerClickListener.
 */
package app.sticker;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import zenrono.manhairstyle.photoeditor.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {


    Activity activity;
    /**
     * Positions 0 to itemCount-1 map directly to files 0.png and upward, so this must not exceed
     * the number of files in the folder.
     */
    int itemCount;
    int itemSize;
    String folder;
    OnStickerClickListener listener;
    int type;
    public com.bumptech.glide.request.RequestOptions requestOptions;

    public StickerAdapter(Activity activity, String folder, int itemCount, final int type) {
        this.activity = activity;
        this.itemCount = itemCount;
        this.folder = folder;
        this.type = type;
        Log.d("xxxxxxxxxxxxxxxx", folder + "");
        // The activity must implement OnStickerClickListener, or this cast throws
        // ClassCastException.
        listener = (OnStickerClickListener) activity;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // density is truncated to a whole number before scaling
        int dpAsPixels = (int) (64 * (float) (int) activity.getResources().getDisplayMetrics().density);
        itemSize = (displayMetrics.widthPixels - dpAsPixels) / 3;

        // Images are decoded at the cell size, fitted inside it without cropping, and cached on
        // disk.
        requestOptions = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerInside().override(itemSize, itemSize).dontAnimate();

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {
        Log.d("position", position + "");
        RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        holder.parentLayout.setLayoutParams(cellParams);
        // Only typeHairstyle reads from the hairstyles folder; any other type value falls through
        // to the symbol folder.
        if (type == AppConfig.typeHairstyle) {
            // Folder "a" at position 3 loads assets/hairstyles/a/3.png.
            com.bumptech.glide.Glide.with(activity).load(Uri.parse("file:///android_asset/hairstyles/" + folder + "/" + position + ".png")).apply(requestOptions).into(holder.image);
        } else {
            com.bumptech.glide.Glide.with(activity).load(Uri.parse("file:///android_asset/symbol/" + folder + "/" + position + ".png")).apply(requestOptions).into(holder.image);

        }
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type == AppConfig.typeHairstyle) {
                    listener.onStickerSelected("hairstyles/" + folder + "/" + position + ".png");
                } else {
                    listener.onStickerSelected("symbol/" + folder + "/" + position + ".png");
                }
            }
        });
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickeradapter, parent, false);
        return new StickerViewHolder(view);
    }

    /**
     * The layout must contain parentLyt and sticker_img; parentLyt is resized on every bind.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout parentLayout;

        public ImageView image;

        public StickerViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.sticker_img);
            parentLayout = view.findViewById(R.id.parentLyt);
        }
    }

    public interface OnStickerClickListener {
        void onStickerSelected(String sticker);
    }
}
