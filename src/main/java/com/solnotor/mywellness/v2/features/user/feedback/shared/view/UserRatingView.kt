/*
 * A horizontal rating row: a title fills the left half and three tappable face icons (negative,
 * neutral, positive) fill the right half. Styled attributes supply the title and the selected and
 * unselected tint colours. The property initializers read these attributes and build the icons and
 * their container. The init block then adds both halves and recycles the attributes. A tap on an
 * icon goes through setUserRating, which toggles the stored rating, repaints all three icons with
 * updateIcons and then notifies the registered listener.
 */
package com.solnotor.mywellness.v2.features.user.feedback.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.solnotor.mywellness.completecorporatewellness.R
import com.solnotor.mywellness.sdk.android.core.utils.text.style.MyWellnessTextStyle
import com.solnotor.mywellness.sdk.android.core.widget.MyWellnessTextView
import com.solnotor.mywellness.utils.android.ui.color.ColorUtils
import com.solnotor.mywellness.v2.data.user.local.model.UserRating

class UserRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Callback for rating changes; userRating is null when a tap clears the current selection.
     */
    interface UserRatingListener {
        fun onUserRatingSelected(view: UserRatingView, userRating: UserRating?)
    }

    /**
     * Read only by the initializers below and recycled at the end of init, so no attribute can be
     * read after construction.
     */
    private val typedArray = context.obtainStyledAttributes(attrs, com.solnotor.mywellness.R.styleable.userSelectableRatingView)
    private val title = typedArray.getString(com.solnotor.mywellness.R.styleable.userSelectableRatingView_title) ?: ""

    /**
     * The colours must be declared before the icon properties, since createRatingIcon tints each
     * new icon with unSelectedColor when it is created.
     */
    private var selectedColor = typedArray.getColor(com.solnotor.mywellness.R.styleable.userSelectableRatingView_selectedColor, ColorUtils.getColor(context, R.color.main_colour))
    private var unSelectedColor = typedArray.getColor(com.solnotor.mywellness.R.styleable.userSelectableRatingView_unSelectedColor, ColorUtils.getColor(context, R.color.action_colour))

    /**
     * Null means no face is selected; it starts null, so every icon begins with its outline
     * drawable and the unselected tint.
     */
    private var userRating: UserRating? = null
    private var listener: UserRatingListener? = null

    private val titleView = createTitleView(title)
    private var negativeView = createRatingIcon(UserRating.Negative, R.id.userratingview_rating_negative, R.drawable.ic_rating_bad)
    private var neutralView = createRatingIcon(UserRating.Neutral, R.id.userratingview_rating_neutral, R.drawable.ic_rating_neutral)
    private var positiveView = createRatingIcon(UserRating.Positive, R.id.userratingview_rating_positive, R.drawable.ic_rating_good)
    /**
     * Declared after the three icons because getSmilesLayout adds them, and Kotlin initializes
     * properties in declaration order.
     */
    private var smilesLayout = getSmilesLayout()

    init {
        orientation  = HORIZONTAL
        gravity      = Gravity.CENTER_VERTICAL
        // With weightSum 1 and weight 0.5 on each child, the title and the icon container each
        // take half of the row width.
        weightSum    = 1.0f

        val contentViewsParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f)

        addView(titleView, contentViewsParams)
        addView(smilesLayout, contentViewsParams)

        typedArray.recycle()
    }

    private fun createRatingIcon(rating: UserRating, resId: Int, resDrawable: Int): ImageView {
        return ImageView(context).apply {
            this.id = resId
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            this.setImageResource(resDrawable)
            this.setColorFilter(unSelectedColor)

            // Each click passes this icon's fixed rating into the shared toggle logic.
            setOnClickListener {
                setUserRating(rating)
            }

            // Caps the icon at 30dp in both directions; CENTER_INSIDE scales the drawable down to
            // fit without cropping.
            with(resources.getDimensionPixelSize(R.dimen.icon_size_30dp)) {
                this@apply.maxWidth     = this
                this@apply.maxHeight    = this
            }
        }
    }

    private fun createTitleView(titleText: String) = MyWellnessTextView(context).apply {
        this.id = R.id.userratingview_title_id
        this.text = titleText
        this.setMyWellnessStyle(MyWellnessTextStyle.Large)
        this.setTextColor(ColorUtils.getColor(context, R.color.main_colour))
    }

    private fun getSmilesLayout() = LinearLayout(context).apply {
        id = R.id.userratingview_rating_container
        orientation = HORIZONTAL
        gravity = Gravity.END
        with(resources.getDimensionPixelSize(R.dimen.element_spacing_8dp)) {
            // Each icon gets weight 1, so the three split the container's width equally, with 8dp
            // margins on every side.
            val viewsParams  = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            viewsParams.setMargins(this, this, this, this)
            addView(negativeView, viewsParams)
            addView(neutralView, viewsParams)
            addView(positiveView, viewsParams)
        }
    }

    private fun setUserRating(rating: UserRating) {
        // Tapping the face that is already selected clears it: Neutral then Neutral gives null,
        // while Neutral then Positive gives Positive.
        userRating = if(userRating == rating) {
            null
        } else {
            rating
        }
        // The icons are repainted before the listener is called.
        updateIcons()
        listener?.onUserRatingSelected(this, userRating)
    }

    /**
     * At most one comparison is true, so at most one icon shows its filled drawable and the
     * selected tint.
     */
    private fun updateIcons() {
        negativeView.updateIconState(userRating == UserRating.Negative, R.drawable.ic_rating_bad_full, R.drawable.ic_rating_bad)
        neutralView.updateIconState(userRating == UserRating.Neutral, R.drawable.ic_rating_neutral_full, R.drawable.ic_rating_neutral)
        positiveView.updateIconState(userRating == UserRating.Positive, R.drawable.ic_rating_good_full, R.drawable.ic_rating_good)
    }

    private fun ImageView.updateIconState(selected: Boolean, drawableFull: Int, drawable: Int) {
        setColorFilter(when(selected) {
            true    -> selectedColor
            false   -> unSelectedColor
        })
        setImageResource(when(selected) {
            true    -> drawableFull
            false   -> drawable
        })
    }

    /**
     * Both overloads replace the title read from the styled attributes.
     */
    fun setTitle(res: Int) {
        titleView.setText(res)
    }

    fun setTitle(text: String) {
        titleView.text = text
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    fun setUserRatingSelectedListener(userRatingListener: UserRatingListener) {
        listener = userRatingListener
    }
}
