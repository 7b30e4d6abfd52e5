// Part of the Firebase Realtime Database stand-in (see FirebaseDatabase.kt): marks a class whose records may hold keys
// it has no property for. The stand-in skips such keys for every class.
package com.google.firebase.database

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class IgnoreExtraProperties
