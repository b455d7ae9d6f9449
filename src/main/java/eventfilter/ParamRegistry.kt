/*
 * Global mutable switch and key set, shared by every caller.
 */
package eventfilter

object ParamRegistry {
    var enabled: Boolean = false
    var keys: HashSet<String> = HashSet()
}
