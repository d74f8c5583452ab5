package unnamed

import android.view.View

/** Click listener that drops a second tap within half a second of the last one handled. */
fun View.setOnClick(action: (View) -> Unit) = ViewClickHelper.setOnClick(this, action)
