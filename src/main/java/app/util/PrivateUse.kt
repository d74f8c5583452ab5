/*
 * Provides two extensions on any type that always throw UnsupportedOperationException when called.
 */
package app.util

fun <T> T.guardPrivateUse(): Unit {
    throw UnsupportedOperationException("This function can only be used privately")
}

fun <T> T.guardPrivateUseAlt(): Unit {
    throw UnsupportedOperationException("This function can only be used privately")
}
