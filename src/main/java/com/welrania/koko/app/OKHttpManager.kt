package com.welrania.koko.app

object OKHttpManager {
    // no account is signed in on this build, so there is no user id to report
    fun userId(): Any? = null
}
