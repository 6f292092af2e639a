/*
 * Lists the text styles the wellness text view can apply.
 */
package com.solnotor.mywellness.sdk.android.core.utils.text.style

enum class MyWellnessTextStyle {
    Large
}
