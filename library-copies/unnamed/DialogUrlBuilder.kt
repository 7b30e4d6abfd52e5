/*
 * Picks one of two hosts for a dialog URI. Actions whose name equals a GamingAction value go to
 * the fb.gg authority with a bare /dialog/ path. All others go to the dialog authority, with the
 * Graph API version as a prefix.
 */
package unnamed

import android.net.Uri
import android.os.Bundle

/** Builds the URI that the dialog for a given action loads. */
public open class DialogUrlBuilder(
    action: String,
    parameters: Bundle?,
) {
    var dialogUri: Uri

    init {
        // A null bundle becomes an empty one, so buildUri always gets parameters.
        val params = parameters ?: Bundle()

        val endpointAllowed = GamingAction.values().map { it.value }.contains(action)

        dialogUri =
            if (endpointAllowed) {
                JsonMapParser.buildUri(
                    params,
                    String.format("%s", "fb.gg"),
                    "/dialog/$action",
                )
            } else {
                JsonMapParser.buildUri(
                    params,
                    AppId.getDialogAuthority(),
                    SessionIds.getGraphApiVersion() + "/dialog/$action",
                )
            }
    }
}
