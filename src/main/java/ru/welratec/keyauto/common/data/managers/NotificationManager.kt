/*
 * Declares a contract with one operation for removing a token.
 */
package ru.welratec.keyauto.common.data.managers

interface NotificationManager {
    fun removeToken()
}
