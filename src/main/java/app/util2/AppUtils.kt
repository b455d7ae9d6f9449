/*
 * Groups small helpers in one singleton: an instant-app check cached for the last application
 * context, collection-to-array copies that cope with a collection changing size during iteration,
 * and hash mixers for Int and Long. It also implements SizeProvider and Gson's ObjectConstructor.
 * The cache fields are read and written only inside the synchronized isInstantApp.
 */
package app.util2

import android.content.Context
import bridge.SizeProvider
import com.google.android.gms.common.util.PlatformVersion
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import report.ReportHost
import java.util.Arrays

object AppUtils : SizeProvider, ObjectConstructor<Any> {
    private val EMPTY_ARRAY = arrayOf<Any?>()
    private var cachedContext: Context? = null
    private var cachedInstantApp: Boolean? = null

    @JvmStatic
    @Synchronized
    fun isInstantApp(context: Context): Boolean {
        // The cache holds one entry, so a call with a different application context recomputes and
        // replaces it.
        val appContext = context.applicationContext
        // Hit the cache?
        if (cachedContext != null && cachedInstantApp != null && cachedContext === appContext) {
            return cachedInstantApp!!
        }

        // Reset and compute value
        cachedInstantApp = null
        // From Android O the package manager answers directly; older systems are judged by whether
        // the instant-apps runtime class can be loaded.
        if (PlatformVersion.isAtLeastO()) {
            cachedInstantApp = appContext.packageManager.isInstantApp
        } else {
            // Pre-O devices: check whether the instant apps runtime class exists.
            try {
                val classLoader = context.classLoader
                classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                cachedInstantApp = true
            } catch (e: ClassNotFoundException) {
                cachedInstantApp = false
            }
        }

        // Update cache and return the new value
        cachedContext = appContext
        return cachedInstantApp!!
    }

    /**
     * Sizes the array from size but trusts the iterator. With size 2 and three elements, next is 2
     * after the second slot, so the array grows to (2*3+1) ushr 1 = 3 and three elements are
     * returned. With fewer elements than size, the array is trimmed to next.
     */
    @JvmStatic
    fun Collection<*>.toArray(): Array<Any?> {
        val size = this.size
        if (size != 0) {
            val iterator = this.iterator()
            if (iterator.hasNext()) {
                var result = arrayOfNulls<Any>(size)
                var i = 0
                while (true) {
                    val next = i + 1
                    result[i] = iterator.next()
                    if (next >= result.size) {
                        if (!iterator.hasNext()) {
                            return result
                        }
                        // Grow by about 1.5x, capped near Int.MAX_VALUE
                        var newSize = (next * 3 + 1) ushr 1
                        // If next*3+1 overflows, the new size is capped at Int.MAX_VALUE - 2, and
                        // OutOfMemoryError is thrown once that cap is reached.
                        if (newSize <= next) {
                            if (next >= Int.MAX_VALUE - 2) {
                                throw OutOfMemoryError()
                            }
                            newSize = Int.MAX_VALUE - 2
                        }
                        result = Arrays.copyOf(result, newSize)
                    } else if (!iterator.hasNext()) {
                        return Arrays.copyOf(result, next)
                    }
                    i = next
                }
            }
        }
        // Empty collections, and ones whose iterator yields nothing, share this one empty array.
        return EMPTY_ARRAY
    }

    /**
     * Fills the caller's array when it is large enough; otherwise it fills a new array of the same
     * component type. It then applies the same grow and trim rules as toArray.
     */
    @JvmStatic
    fun Collection<*>.toTypedArray(array: Array<Any?>): Array<Any?> {
        val size = this.size
        if (size == 0) {
            if (array.isNotEmpty()) {
                array[0] = null
            }
            return array
        }
        val iterator = this.iterator()
        if (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var i = 0
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grow by about 1.5x, capped near Int.MAX_VALUE
                    var newSize = (next * 3 + 1) ushr 1
                    if (newSize <= next) {
                        if (next >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    if (result === array) {
                        // When the elements fit in the caller's array, the slot just after the
                        // last one is set to null, which marks where they end.
                        array[next] = null
                        return array
                    }
                    return Arrays.copyOf(result, next)
                }
                i = next
            }
        }
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    @JvmStatic
    fun Int.mixHash(): Int {
        // MurmurHash3 C1/C2 constants
        val h = (this * -862048943).rotateLeft(15)
        return h * 461845907
    }

    override fun getSize(): Int {
        return ReportHost.instance.get().count().toInt()
    }

    /**
     * Gives Gson a fresh LinkedTreeMap on each call.
     */
    override fun construct(): Any {
        return LinkedTreeMap<Any, Any>()
    }

    @JvmStatic
    fun hashLong(value: Long): Int {
        // Folds the high half into the low half, so 0x1_0000_0001 hashes to 1 xor 1 = 0.
        return (value xor (value ushr 32)).toInt()
    }
}
