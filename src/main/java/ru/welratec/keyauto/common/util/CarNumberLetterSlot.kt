/*
 * Decoro slot validator that admits only the twelve listed uppercase Cyrillic letters and refuses
 * every other character.
 */
package ru.welratec.keyauto.common.util

import ru.tinkoff.decoro.slots.Slot

class CarNumberLetterSlot : Slot.SlotValidator {
    private val symbols = listOf('А', 'В', 'Е', 'К', 'М', 'Н', 'О', 'Р', 'С', 'Т', 'У', 'Х')

    override fun validate(value: Char): Boolean {
        return symbols.contains(value)
    }
}
