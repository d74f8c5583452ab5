/*
 * Lists animation styles, each carrying a fixed Int value that here matches its ordinal.
 */
package app.indicator

enum class AnimationType(val value: Int) {
    NORMAL(0), ACCELERATE(1), BOUNCE(2)
}
