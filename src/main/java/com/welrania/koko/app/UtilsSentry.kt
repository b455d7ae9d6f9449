/*
 * Holds at most one transaction: startUnity opens it, and finishUnity sets its description,
 * finishes it and clears it.
 */
package com.welrania.koko.app

import io.sentry.ITransaction
import io.sentry.Sentry

/** A Sentry transaction around the Unity start. */
object UtilsSentry {
    private var unityTransaction: ITransaction? = null

    fun startUnity(parent: Any?, description: String) {
        unityTransaction = Sentry.startTransaction("unity.start", description)
    }

    /**
     * When no transaction is open, this only clears the field.
     */
    fun finishUnity(parent: Any?, description: String) {
        unityTransaction?.apply {
            this.description = description
            finish()
        }
        unityTransaction = null
    }
}
