/*
 * Shows one shared, non-cancelable progress spinner dialog and hides it again. show() builds the
 * dialog on first use and reuses it afterwards. dismiss() drops it so that the next show() builds
 * a fresh one.
 */
package app.sticker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import zenrono.manhairstyle.photoeditor.R;

public class LoadingDialog {

    /**
     * One dialog is shared by every caller, so a second show() without a dismiss() reuses the
     * dialog made for the first caller's context.
     */
    private static Dialog dialog;

    public static void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            // The reference is cleared even when dismissing throws, so a later show() never reuses
            // a dead dialog.
            dialog = null;
        }
    }

    public static void show(Context context) {

        if (dialog == null) {
            dialog = new Dialog(context, R.style.TransDialog);
            ProgressBar progressBar = new ProgressBar(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            dialog.addContentView(progressBar, lp);
            // The user cannot close it, so only dismiss() removes it.
            dialog.setCancelable(false);
        }
        dialog.show();
    }
}
