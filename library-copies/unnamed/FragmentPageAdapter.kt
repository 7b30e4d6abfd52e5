package unnamed

import androidx.fragment.app.Fragment

abstract class FragmentPageAdapter(hashedId: Int, source: Fragment, npmPkg: String) : PageAdapterBase(source, npmPkg)
