/*
 * Predicate that tells whether a given JsApiRequest is accepted.
 */
package app.bridge2

import web.JsApiRequest

interface RequestMatcher {
    fun matches(request: JsApiRequest): Boolean
}
