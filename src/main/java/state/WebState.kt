package state

import androidx.lifecycle.MutableLiveData

object WebState {
    /** A URL for the web layer to load; it sets the value back to null once loaded. */
    val urlLiveData = MutableLiveData<String?>()

    /** Posted when the page has mounted: the web layer fades in. */
    val showWebLiveData = MutableLiveData<Boolean>()
}
