/*
 * Serves as reqPermission's dialog cancel action and resumes the waiting coroutine with true, but
 * only while its Job is active.
 */
package com.welrania.koko.web.plugin

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Job

internal class PermissionRequestDenyCallback(
    private val continuation: Continuation<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (continuation.context[Job]?.isActive == true) {
            continuation.resume(true)
        }
    }
}
