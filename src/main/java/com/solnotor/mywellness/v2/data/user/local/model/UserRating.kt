/*
 * Lists the three ratings a user can give, from worst to best.
 */
package com.solnotor.mywellness.v2.data.user.local.model

enum class UserRating {
    Negative,
    Neutral,
    Positive
}
