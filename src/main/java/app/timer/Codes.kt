/*
 * Holds one compile-time Int constant, inlined into every call site that reads it.
 */
package app.timer

object Codes {
    const val CODE = 111
}
