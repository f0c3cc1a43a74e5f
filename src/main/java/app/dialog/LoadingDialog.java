/*
 * Plain dialog in the shared dialog style whose loading layout is set in onCreate, so it is
 * inflated on first show rather than at construction.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.evlavel.trade.R;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context base) {
        super(base, R.style.common_dialog);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.dialog_loading);
    }
}
