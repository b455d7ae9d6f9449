// Stands in for the Facebook SDK's FacebookException under its obfuscated name b6.n_2: the same class.
package b6

typealias n_2 = com.facebook.FacebookException
