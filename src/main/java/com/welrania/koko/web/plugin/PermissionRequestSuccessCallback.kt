/*
 * Serves as reqPermission's dialog apply action and resumes the waiting coroutine with false, but
 * only while its Job is active.
 */
package com.welrania.koko.web.plugin

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Job

internal class PermissionRequestSuccessCallback(
    private val continuation: Continuation<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (continuation.context[Job]?.isActive == true) {
            continuation.resume(false)
        }
    }
}
