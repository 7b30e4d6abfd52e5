/*
 * An abstract strict-mode violation about a fragment; it does not keep hashedId.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class TargetFragmentException(hashedId: Int, fragment: Fragment, message: String) : StrictModeViolation(fragment, message)
