/*
 * Picks the title text appearance for each table car type: white body text for DEFAULT and gray
 * for FULL_CHARACTERISTICS.
 */
package ru.welratec.keyauto.catalog.ui.resourceproviders

import android.content.Context
import ru.welratec.keyauto.catalog.ui.delegates.TableCarType
import ru.welratec.keyauto.designsystem.R

class TableCarCharacteristicResourceProvider(private val context: Context) {


    fun getTitleTextAppearance(tableCarType: TableCarType): Int {
        return when(tableCarType) {
            TableCarType.DEFAULT -> R.style.TextAppearance_App_Body1_White
            TableCarType.FULL_CHARACTERISTICS -> R.style.TextAppearance_App_Body1_Gray4
        }
    }
}
