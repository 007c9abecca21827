/*
 * Starts file downloads through the system DownloadManager once write-storage permission is
 * confirmed, and manages JPEG files in an "images" folder under the app cache directory.
 * downloadFileViaDownloadManager asks PermissionsManager which permissions are missing and
 * requests them if needed. It then either enqueues the download through startDownloading or emits
 * a DownloadStartingResult saying why it did not. The cache folder is created when the manager is
 * constructed, so createCachePhotoImage can make an empty temp file there, which bitmapToFile then
 * fills.
 */
package ru.welratec.keyauto.core.util.managers

import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.URLUtil
import io.reactivex.Observable
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class AppFileManager(
        private val context: Context,
        private val permissionsManager: PermissionsManager) {


    /**
     * Manage for downloading files
     */
    fun downloadFileViaDownloadManager(url: String, verboseFilename: String): Observable<DownloadStartingResult> =
            permissionsManager.check(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .flatMap { notGrantedPermissions ->
                        when {
                            // An empty not-granted list means the permission is already held.
                            // fromCallable delays startDownloading until subscription, and any
                            // exception it throws reaches the subscriber as onError.
                            notGrantedPermissions.isEmpty() -> Observable.fromCallable { startDownloading(url, verboseFilename);DownloadStartingResult.Started }
                            else -> {
                                // The spread operator turns the list of missing permission names
                                // into the vararg that request expects.
                                permissionsManager.request(*notGrantedPermissions.toTypedArray())
                                        .flatMap { results ->
                                            when {
                                                // An empty items list is treated as nothing refused,
                                                // so the download starts exactly as in the
                                                // already-granted branch.
                                                results.items.isEmpty() -> Observable.fromCallable { startDownloading(url, verboseFilename);DownloadStartingResult.Started }
                                                else -> {
                                                    // Only refused permissions flagged for rationale are
                                                    // kept. If any exist they are returned in
                                                    // CanNotShowPermissionDialog; otherwise the result
                                                    // is NotEnoughPermissions.
                                                    val shoulShowPermissions = results.items.filter { it.shouldShowRequestPermissionRationale }
                                                    when {
                                                        shoulShowPermissions.isNotEmpty() -> Observable.just(DownloadStartingResult.CanNotShowPermissionDialog(shoulShowPermissions))
                                                        else -> Observable.just(DownloadStartingResult.NotEnoughPermissions)
                                                    }
                                                }
                                            }
                                        }
                            }
                        }
                    }

    internal fun startDownloading(url: String, verboseFilename: String) {
        // The extension is everything from the last dot of the guessed name, including the dot.
        // For example, a guessed name "report.pdf" gives ".pdf".
        val fileExt = URLUtil.guessFileName(url, null, null).run {
            substring(lastIndexOf("."))
        }
        // The extension is appended to the caller's display name. For example, "Invoice" and
        // ".pdf" give "Invoice.pdf".
        val filePathVerbose = verboseFilename.run {
            if (fileExt.isNotBlank()) {
                this + fileExt
            } else {
                this
            }

        }


        // The same name is used for the notification title and for the file in the public
        // Downloads directory. The notification stays visible during the download and after it
        // completes.
        DownloadManager.Request(Uri.parse(url)).apply {
            setTitle(filePathVerbose)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filePathVerbose)
        }.run {
            (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?)?.enqueue(this)
        }
    }

    /**
     * Sealed class representing success or fail cases of result after starting downloading of file
     */
    sealed class DownloadStartingResult {
        /**
         * Permissions in [list] were denied and a rationale should be shown for them
         */
        data class CanNotShowPermissionDialog(val list: List<PermissionsManager.Permission>) : DownloadStartingResult()

        /**
         * Not enough permissions for downloading
         */
        object NotEnoughPermissions : DownloadStartingResult()

        /**
         * Downloading was started
         */
        object Started : DownloadStartingResult()
    }
    /**
     * End manage for downloading files
     */





    /**
     * Photo cache manager
     */

    private val cacheImagePath = (context.cacheDir.absolutePath + File.separator + IMAGE_DIR_NAME + File.separator).run {
        // This property initializer runs during construction, so the cache folder exists before
        // any photo method is called.
        File(checkPath(this))
    }

    /**
     * mkdir creates only the last path segment and its result is ignored. The path is returned
     * unchanged either way.
     */
    private fun checkPath(path: String): String {
        val directory = File(path)
        if (!directory.exists()) {
            directory.mkdir()
        }

        return path
    }


    /**
     * Create empty file in [cacheImagePath]
     */
    fun createCachePhotoImage(): File? {
        var photo: File? = null
        try {
            // createTempFile builds a unique name from the prefix, generated characters and the
            // ".jpg" suffix inside the cache folder. It also creates the file on disk.
            photo = File.createTempFile(
                    filePrefix,  /* prefix */
                    fileSuffix,  /* suffix */
                    cacheImagePath /* directory */
            )
        } catch (e: FileNotFoundException) {
            // Every failure is logged and leaves photo null, so callers must check for null.
            Log.e(IO_EXCEPTION_TAG, e.message.toString())
        } catch (e: IOException) {
            Log.e(IO_EXCEPTION_TAG, e.message.toString())
        } catch (e: Exception) {
            Log.e(IO_EXCEPTION_TAG, e.message.toString())
        }
        return photo
    }


    /**
     * Compress [bitmap] to JPEG and write it in [file]
     *
     * @param bitmap bitmap - image
     * @param file file where will be saved bitmap
     *
     * @return true - when success and false if failure
     */
    fun bitmapToFile(bitmap: Bitmap, file: File): Boolean {
        var result = false
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Quality 100 is the highest JPEG setting. The whole encoded image is held in memory
            // before anything is written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            // FileOutputStream replaces any existing contents of the file, such as the empty temp
            // file from createCachePhotoImage.
            val fileOutputStream = FileOutputStream(file)
            fileOutputStream.write(byteArrayOutputStream.toByteArray())
            fileOutputStream.close()
            byteArrayOutputStream.close()
            result = true
        } catch (e: FileNotFoundException) {
            Log.e(IO_EXCEPTION_TAG, e.message.toString())
        } catch (e: IOException) {
            Log.e(IO_EXCEPTION_TAG, e.message.toString())
        } catch (e: java.lang.Exception) {
            Log.e(IO_EXCEPTION_TAG, e.message.toString())
        }
        // true only when compression, writing and both closes all completed without throwing.
        return result
    }

    /**
     * End cache manager
     */

    companion object {
        private const val IO_EXCEPTION_TAG = "IO_EXCEPTION"
        private const val filePrefix = "JPEG_CACHE"
        private const val fileSuffix = ".jpg"
        private const val IMAGE_DIR_NAME = "images"
    }
}
