/*
 * Checks the active network's connected state through ConnectivityManager.
 */
package ru.welratec.keyauto.core.util.internet

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network now.
 */
@Suppress("DEPRECATION")
fun Context.hasInternetConnection(): Boolean =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

/**
 * Gives Java callers a name distinct from the extension's static method, whose signature would
 * otherwise be the same.
 */
@JvmName("hasInternetConnectionOf")
fun hasInternetConnection(context: Context): Boolean = context.hasInternetConnection()
