// Stand-in for Cicerone's FragmentParams (not served by any registry): written from this app's callers.
package ru.terrakok.cicerone.android.support;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

/** A fragment given by class and arguments, for the fragment factory to create. */
public final class FragmentParams {
    final Class<? extends Fragment> fragmentClass;
    final Bundle arguments;

    public FragmentParams(Class<? extends Fragment> fragmentClass, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
