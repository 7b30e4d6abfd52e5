package com.ixvera.openal.data.repositories

/** In-app billing data; AppComponentImpl provides the one instance. */
class IABRepository
