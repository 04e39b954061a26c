package com.ow.kin4u.model.users

import android.content.Context

// This class represents a user model with various properties
class User(context: Context) {

    // This is a lazy initialization of the UserStore object, which is used to store and retrieve user data
    private val store: UserStore by lazy { UserStore(context) }

    // These are the various properties of the user, which are retrieved from the UserStore object
    val email = store.getData().getString("email")
    /**
     * Every property re-parses the whole stored string; getBoolean also accepts the strings "true"
     * and "false" in any case.
     */
    val isAdmin = store.getData().getBoolean("isAdmin")
    val isNewUser = store.getData().getBoolean("isNewUser")
    val isBanned = store.getData().getBoolean("isBanned")
    val isToken = store.getData().getBoolean("isToken")
    val isCheckIn = store.getData().getBoolean("isCheckIn")
    /**
     * getLong truncates a fractional number and also parses a numeric string, so "1700" reads as
     * 1700.
     */
    val timeLogin = store.getData().getLong("timeLogin")
    val watch = store.getData().getInt("watch")
    val spin = store.getData().getInt("spin")
    val scratch = store.getData().getInt("scratch")

    // This is an override of the toString function, which returns a formatted string representing the user object
    override fun toString() = "User(email=$email, isAdmin=$isAdmin, isNewUser=$isNewUser, isBanned=$isBanned, isToken=$isToken, isCheckIn=$isCheckIn, timeLogin=$timeLogin, watch=$watch, spin=$spin, scratch=$scratch)"

}
