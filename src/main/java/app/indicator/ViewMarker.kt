/*
 * Marks view builder types as a DSL scope, blocking implicit access to outer receivers.
 */
package app.indicator

@DslMarker
internal annotation class ViewMarker
