// Stand-in for Cicerone's SupportAppScreen (not served by any registry): written from this app's callers.
// Java, so that Kotlin callers may both override getFragment() and read `screen.fragment`.
package ru.terrakok.cicerone.android.support;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import ru.terrakok.cicerone.Screen;

/** A screen shown as a fragment, or as an activity when it gives an intent. */
public abstract class SupportAppScreen extends Screen {
    public Fragment getFragment() {
        return null;
    }

    public Intent getActivityIntent(Context context) {
        return null;
    }

    public FragmentParams getFragmentParams() {
        return null;
    }
}
