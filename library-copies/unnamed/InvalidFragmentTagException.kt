/*
 * Strict-mode violation for adding a fragment through a <fragment> tag; its message names both the
 * fragment and the container.
 */
package unnamed

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class InvalidFragmentTagException(fragment: Fragment, val container: ViewGroup?) : StrictModeViolation(fragment, "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + container)
