package appprovider

import android.app.Application

/** Holds the running Application; BaseApplication.onCreate sets it, AppContext reads it. */
object AppHolder {
    lateinit var app: Application
}
