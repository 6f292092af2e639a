/*
 * Builds a rating view in a plain Robolectric activity from the same attributes a layout would
 * supply, then gives it a listener that prints each rating it hears. It prints the title read from
 * the view's title child, then taps icons by id the way a user would.
 */
package com.solnotor.mywellness.v2.features.user.feedback.shared.view

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.solnotor.mywellness.completecorporatewellness.R
import com.solnotor.mywellness.v2.data.user.local.model.UserRating
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The host's part, as an app does it
@RunWith(RobolectricTestRunner::class)
class UserRatingViewExample {

    @Test
    fun run() {
        // setup drives the activity through its start-up lifecycle, so it is ready to host a
        // content view.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = UserRatingView(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Rate us")
            .addAttribute(R.attr.selectedColor, "#2E7D32").addAttribute(R.attr.unSelectedColor, "#9E9E9E").build())
        activity.setContentView(view)
        view.setUserRatingSelectedListener(object : UserRatingView.UserRatingListener {
            override fun onUserRatingSelected(view: UserRatingView, userRating: UserRating?) = println("Heard: $userRating")
        })
        println("Title: " + view.requireViewById<TextView>(R.id.userratingview_title_id).text)
        // The list holds positive and then negative twice, so the last tap lands on the icon that
        // is already selected.
        for (id in listOf(R.id.userratingview_rating_positive, R.id.userratingview_rating_negative, R.id.userratingview_rating_negative))
            view.requireViewById<View>(id).performClick()
    }
}
