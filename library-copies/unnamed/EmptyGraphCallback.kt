/*
 * Graph callback that ignores every response it is given.
 */
package unnamed

import com.facebook.GraphRequest

class EmptyGraphCallback : GraphRequest.b {
    override fun a(response: GraphResponse) { /* no-op */ }
}
