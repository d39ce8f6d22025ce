/*
 * Gives tests an appcompat ContextThemeWrapper that accepts a Theme but passes 0 to the framework
 * wrapper as its theme resource, ignoring the argument.
 */
package androidx.appcompat.view;

import android.content.Context;
import android.content.res.Resources;

/** Test-only: Glide's error drawable names this appcompat class, which the JVM's verifier loads. */
public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, 0);
    }
}
