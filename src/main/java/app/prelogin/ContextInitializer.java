/*
 * Declares the contract for a setup step that needs an Android Context.
 */
package app.prelogin;

import android.content.Context;

public abstract class ContextInitializer {
    public abstract void initialize(Context context);
}
