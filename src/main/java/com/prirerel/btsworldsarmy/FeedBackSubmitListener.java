/*
 * Click handler for the feedback submit button: it calls sendFeedback only when validateFields
 * returns true, so a failed check sends nothing.
 */
package com.prirerel.btsworldsarmy;

import android.view.View;

class FeedBackSubmitListener implements View.OnClickListener {
    final FeedBackActivity feedBackActivity;

    FeedBackSubmitListener(FeedBackActivity feedBackActivity) {
        this.feedBackActivity = feedBackActivity;
    }

    public void onClick(View view) {
        if (feedBackActivity.validateFields()) {
            feedBackActivity.sendFeedback();
        }
    }
}
