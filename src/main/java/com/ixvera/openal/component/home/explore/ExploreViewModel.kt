package com.ixvera.openal.component.home.explore

import unnamed.BaseViewModel

/** View model of the explore tab; the tools it lists are fixed, so it holds no state. */
class ExploreViewModel : BaseViewModel()
