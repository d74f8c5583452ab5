/*
 * Declares a single-method contract for anything that can hand back a View, or null.
 */
package app.cache

import android.view.View

interface ViewProvider {
    fun getView(): View?
}
