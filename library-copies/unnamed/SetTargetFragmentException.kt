/*
 * Exception for an attempt to set a target fragment, with both fragments and the request code
 * written into its message.
 */
package unnamed

import androidx.fragment.app.Fragment

class SetTargetFragmentException(fragment: Fragment, targetFragment: Fragment, requestCode: Int) : TargetFragmentException(1, fragment, "Attempting to set target fragment $targetFragment with request code $requestCode for fragment $fragment")
