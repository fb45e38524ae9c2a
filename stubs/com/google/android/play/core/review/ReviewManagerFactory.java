// Stand-in for Play Core 1.x's ReviewManagerFactory (not served here). With no app store to show a
// review in, the manager is the same as the testing one: the flow completes and shows nothing.
package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.play.core.review.testing.FakeReviewManager;

public class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new FakeReviewManager(context);
    }
}
