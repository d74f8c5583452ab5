/*
 * Marks DSL builder types so nested lambdas cannot implicitly reach an outer builder's receiver.
 */
package app.indicator

@DslMarker
internal annotation class IndicatorMarker
