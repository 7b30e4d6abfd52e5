/*
 * Exception for a fragment, with a message naming the requested user-visible-hint value.
 */
package unnamed

import androidx.fragment.app.Fragment

class FragmentUserVisibleHintException(fragment: Fragment, isVisibleToUser: Boolean) : FragmentException(fragment, "Attempting to set user visible hint to $isVisibleToUser for fragment $fragment")
