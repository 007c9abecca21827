/*
 * String constants naming two operations, auth and exit, used for server calls.
 */
package ru.welratec.keyauto.common.server

object MindboxOperationNames {

    const val auth = "MobApp.Auth"

    const val exit = "MobApp.Exit"
}
