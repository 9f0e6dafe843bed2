// Small working replacement for the dmax progress dialog (SpotsDialog, shrunk names; not served by any registry).
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A progress dialog: an AlertDialog showing a message, which setMessage can change before show. */
public class j extends AlertDialog {

    j(Context context, CharSequence message) {
        super(context);
        setMessage(message);
    }

    /** Builder: b sets the context, a builds the dialog. */
    public static class b_2 {
        private Context context;

        public b_2 b(Context context) {
            this.context = context;
            return this;
        }

        public AlertDialog a() {
            // This is a plain AlertDialog here, without the animated spots SpotsDialog draws.
            return new j(context, "Loading...");
        }
    }
}
