/*
 * Picks one of five car-card background drawables by counter, cycling every five.
 */
package ru.welratec.keyauto.common.util

import ru.welratec.keyauto.designsystem.R

object CarBackgroundChooser {

    fun getCarBackgroundByCounter(counter: Int): Int {
        // Negative counters give remainders -1 to -4, which fall to the else branch and return
        // bg_car_card1; e.g. -3 % 5 is -3.
        return when (counter % 5) {
            0 -> R.drawable.bg_car_card1
            1 -> R.drawable.bg_car_card2
            2 -> R.drawable.bg_car_card3
            3 -> R.drawable.bg_car_card4
            4 -> R.drawable.bg_car_card5
            else -> when (counter) {
                0 -> R.drawable.bg_car_card1
                else -> R.drawable.bg_car_card1
            }
        }
    }
}
