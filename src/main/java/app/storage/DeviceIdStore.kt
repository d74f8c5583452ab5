/*
 * Writes the OAID under one key of the private device_ids preferences file with apply, so the
 * write is asynchronous and each save replaces the last.
 */
package app.storage

import android.content.Context
import appprovider.AppContext

/**
 * Keeps the device's advertising id (OAID) across starts.
 */
class DeviceIdStore {
    companion object {
        private const val FILE_NAME = "device_ids"
        private const val KEY_OAID = "oaid"

        fun saveOaid(oaid: String) {
            AppContext.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_OAID, oaid).apply()
        }
    }
}
