// Stands in for an unidentified library's supplier interface (ValueSource.Provider.getEmpty).
package source

class ValueSource {
    interface Provider {
        fun getEmpty(): Any?
    }
}
