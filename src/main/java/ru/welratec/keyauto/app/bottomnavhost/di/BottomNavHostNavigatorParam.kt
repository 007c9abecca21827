/*
 * Groups the four constructor arguments of BottomNavHostNavigator so they can be passed together
 * as one value.
 */
package ru.welratec.keyauto.app.bottomnavhost.di

import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView

data class BottomNavHostNavigatorParam(
    val fragment: Fragment,
    val navView: BottomNavigationView,
    val navListener: BottomNavigationView.OnNavigationItemSelectedListener,
    val onExit: () -> Unit
)
