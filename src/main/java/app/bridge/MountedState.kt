package app.bridge

import androidx.lifecycle.MutableLiveData
import state.WebState

// the page's "mounted" flag: the same LiveData the web layer fades in on
object MountedState {
    var enabled = false

    val liveData: MutableLiveData<Boolean>
        get() = WebState.showWebLiveData
}
