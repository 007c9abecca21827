/*
 * Declares one callback an implementer handles to switch to a given tab.
 */
package ru.welratec.keyauto.ui

import ru.welratec.keyauto.app.bottomnavhost.BottomNavHostView

interface BottomNavigationParent {

    fun changeTab(tab: BottomNavHostView.TabScreen)
}
