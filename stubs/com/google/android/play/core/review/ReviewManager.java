// Stand-in (stubs/) for Play Core's ReviewManager: the store grants every review request, and
// launching the flow opens the stand-in dialog activity, which completes at once.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewManager(Context context) {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        Task<ReviewInfo> task = new Task<>();
        // Done before returning, so listeners run at once; Play Core completes it later.
        task.setResult(new ReviewInfo(null, false));
        return task;
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Task<Void> task = new Task<>();
        if (!reviewInfo.b()) {
            activity.startActivity(new Intent(activity, PlayCoreDialogWrapperActivity.class));
        }
        // Done at once, not when the dialog closes as in Play Core.
        task.setResult(null);
        return task;
    }
}
