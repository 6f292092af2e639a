/*
 * Checks the rating view under Robolectric. Covered are the title and colours read from
 * attributes, a tap selecting an icon, a second tap clearing it, listener replacement, setTitle
 * with text or string resources, and the fallback colours. Each test builds the view through
 * ratingView and taps icons by id. assertIcons then checks each icon's drawable resource and tint,
 * while listeners append every rating they hear to a list.
 */
package com.solnotor.mywellness.v2.features.user.feedback.shared.view

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView
import android.widget.TextView
import app.briteza.ResourceIdsSecondary
import app.ids.ResourceIdsPrimary
import com.solnotor.mywellness.completecorporatewellness.R
import com.solnotor.mywellness.v2.data.user.local.model.UserRating
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserRatingViewTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and an empty
     * heard list.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val heard = mutableListOf<UserRating?>()
    private val negative = R.id.userratingview_rating_negative
    private val neutral = R.id.userratingview_rating_neutral
    private val positive = R.id.userratingview_rating_positive

    // As the layout inflater builds it
    private fun ratingView(title: Boolean = true, colours: Boolean = true): UserRatingView {
        val attrs = Robolectric.buildAttributeSet()
        if (title) attrs.addAttribute(R.attr.title, "Rate us")
        if (colours) attrs.addAttribute(R.attr.selectedColor, "#00FF00").addAttribute(R.attr.unSelectedColor, "#FF0000")
        // Setting the view as the activity's content puts it on screen the way inflating a layout
        // would.
        return UserRatingView(activity, attrs.build()).also { activity.setContentView(it) }
    }

    /**
     * By default a listener records into the shared heard list, and passing a separate list lets a
     * test tell two listeners apart.
     */
    private fun listener(into: MutableList<UserRating?> = heard) = object : UserRatingView.UserRatingListener {
        override fun onUserRatingSelected(view: UserRatingView, userRating: UserRating?) {
            into += userRating
        }
    }

    private fun UserRatingView.title() = requireViewById<TextView>(R.id.userratingview_title_id).text.toString()

    private fun UserRatingView.tap(id: Int) = requireViewById<ImageView>(id).performClick()

    /**
     * The default colours are the ones ratingView passes as attributes. Selected is null when no
     * icon should show as chosen.
     */
    private fun UserRatingView.assertIcons(selected: Int?, selectedColour: Int = Color.GREEN, unSelectedColour: Int = Color.RED) {
        listOf(
            Triple(negative, R.drawable.ic_rating_bad, R.drawable.ic_rating_bad_full),
            Triple(neutral, R.drawable.ic_rating_neutral, R.drawable.ic_rating_neutral_full),
            Triple(positive, R.drawable.ic_rating_good, R.drawable.ic_rating_good_full)
        ).forEach { (id, plain, full) ->
            val icon = requireViewById<ImageView>(id)
            // Robolectric's drawable shadow records the resource id a drawable was loaded from,
            // which tells the full icon from the plain one.
            assertEquals(if (id == selected) full else plain, shadowOf(icon.drawable).createdFromResId)
            // Only the selected icon should carry the selected colour, and every other icon the
            // unselected one, both applied in SRC_ATOP mode.
            assertEquals(PorterDuffColorFilter(if (id == selected) selectedColour else unSelectedColour, PorterDuff.Mode.SRC_ATOP), icon.colorFilter)
        }
    }

    @Test
    fun showsTitleAndPlainIconsFromAttributes() {
        assertEquals("Rate us", ratingView().apply { assertIcons(selected = null) }.title())
        // With no title attribute the title text is expected to be empty, not null.
        assertEquals("", ratingView(title = false).title())
    }

    @Test
    fun tapRatesAndMovesTheSelection() {
        val view = ratingView().apply { setUserRatingSelectedListener(listener()) }
        view.tap(negative)
        view.assertIcons(selected = negative)
        view.tap(positive)
        view.assertIcons(selected = positive)
        // The listener hears each new rating in tap order, and moving the selection does not
        // report a separate clear.
        assertEquals(listOf(UserRating.Negative, UserRating.Positive), heard)
    }

    @Test
    fun tappingTheSelectedIconAgainClearsIt() {
        val view = ratingView().apply { setUserRatingSelectedListener(listener()) }
        view.tap(neutral)
        view.tap(neutral)
        view.assertIcons(selected = null)
        // The second tap on the same icon reports null, and all icons go back to plain.
        assertEquals(listOf(UserRating.Neutral, null), heard)
    }

    @Test
    fun onlyTheLastListenerHears() {
        val view = ratingView()
        // No listener is set yet, so this tap selects neutral but nothing records it.
        view.tap(neutral)
        view.assertIcons(selected = neutral)
        val first = mutableListOf<UserRating?>()
        view.setUserRatingSelectedListener(listener(first))
        view.setUserRatingSelectedListener(listener())
        view.tap(positive)
        // Only the most recent listener hears the tap, and setting a new one does not replay the
        // earlier neutral selection.
        assertEquals(listOf(emptyList(), listOf(UserRating.Positive)), listOf(first, heard))
    }

    @Test
    fun setTitleShowsTextAndStringResources() {
        val view = ratingView()
        view.setTitle("Your rating")
        assertEquals("Your rating", view.title())
        // The Int overload resolves the id as a string resource and shows that text.
        view.setTitle(ResourceIdsPrimary.firstResourceId)
        assertEquals("How was your workout?", view.title())
        view.setTitle(ResourceIdsSecondary.secondResourceId)
        assertEquals("How was your visit?", view.title())
    }

    @Test
    fun defaultColoursWithoutColourAttributes() {
        val view = ratingView(colours = false)
        view.tap(positive)
        // Without colour attributes the view is expected to use main_colour for the selected icon
        // and action_colour for the rest.
        view.assertIcons(positive, activity.getColor(R.color.main_colour), activity.getColor(R.color.action_colour))
    }
}
