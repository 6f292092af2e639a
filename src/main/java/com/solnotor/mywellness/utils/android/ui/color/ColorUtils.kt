/*
 * Resolves a colour resource id to its colour value through the given context.
 */
package com.solnotor.mywellness.utils.android.ui.color

import android.content.Context

object ColorUtils {

    fun getColor(context: Context, colorRes: Int) = context.getColor(colorRes)
}
