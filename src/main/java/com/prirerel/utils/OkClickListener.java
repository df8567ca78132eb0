package com.prirerel.utils;

import android.content.DialogInterface;

/**
 * The OK button of AppHelper.showAlertDialog: the alert only informs, so OK just closes it.
 */
class OkClickListener implements DialogInterface.OnClickListener {
    final AppHelper helper;

    OkClickListener(AppHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
