package com.ixlanix.lib_suw.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixlanix.lib_suw.R;

/**
 * The loading dialog: the LoadView spinner alone.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
    }
}
