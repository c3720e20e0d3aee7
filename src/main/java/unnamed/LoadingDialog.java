/*
 * Builds a ProgressDialog through one static factory that sets the message, indeterminate mode,
 * cancelability and cancel listener before returning it. Nothing here calls show, so the caller
 * decides when the dialog appears.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A progress dialog with a message, shown when the caller asks.
 */
public class LoadingDialog extends ProgressDialog {

    /**
     * Private, so every instance is made through create.
     */
    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context, CharSequence message, boolean indeterminate,
                                       boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
