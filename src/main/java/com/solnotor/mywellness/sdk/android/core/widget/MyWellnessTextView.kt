/*
 * Gives a text view that turns each wellness text style into a platform text appearance.
 */
package com.solnotor.mywellness.sdk.android.core.widget

import android.content.Context
import android.widget.TextView
import com.solnotor.mywellness.sdk.android.core.utils.text.style.MyWellnessTextStyle

class MyWellnessTextView(context: Context) : TextView(context) {

    /**
     * The when must cover every enum constant, so a new style needs a branch here before it
     * compiles.
     */
    fun setMyWellnessStyle(style: MyWellnessTextStyle) = setTextAppearance(when(style) {
        MyWellnessTextStyle.Large   -> android.R.style.TextAppearance_Large
    })
}
