// Stand-in for Play Core 1.x's ReviewInfo (not served here): the ticket that a review request
// gives and a review flow takes.
package com.google.android.play.core.review;

public class ReviewInfo {
}
