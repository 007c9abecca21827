/*
 * Launches the system image-capture activity into a cache file shared through a FileProvider,
 * after making sure camera and storage permissions are granted, and reports each outcome as a
 * sealed result type over Rx. startCamera checks the permissions, requests them if needed, and
 * only when nothing is left missing calls capturePhoto. capturePhoto creates the file, stores its
 * path and content URI, and starts the activity for the given request code.
 * getOnPhotoCapturedObservable must be subscribed with that same request code to turn the activity
 * result into Success or Canceled. Success carries the URI from the companion slot, not from the
 * per-instance field.
 */
package ru.welratec.keyauto.core.util.managers

import android.Manifest
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import io.reactivex.Observable

class CameraManager constructor(
        private val context: Context,
        private val permissionsManager: PermissionsManager,
        private val activityResultManager: ActivityResultManager,
        private val appFileManager: AppFileManager
) {

    private var filePath: String? = null
    private var fileUri: Uri? = null

    /**
     * Returns the stored path and clears it, so each stored value can be read at most once.
     */
    private fun takeFilePath(): String? {
        val path = filePath
        filePath = null
        return path
    }

    private fun takeFileUri(): Uri? {
        val uri = fileUri
        fileUri = null
        return uri
    }

    fun startCamera(fileProviderName: String, requestCode: Int): Observable<CameraStartingResult> {
        return permissionsManager.check(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .flatMap { permissions ->
                    if (permissions.isEmpty()) {
                        // fromCallable runs capturePhoto only on subscription, and any exception
                        // it throws reaches the subscriber as an error instead of a result.
                        Observable
                                .fromCallable {
                                    val path = capturePhoto(fileProviderName, requestCode)
                                    CameraStartingResult.CameraStarted(path)
                                }
                    } else {
                        // Only the permissions that the check reported back are requested. The
                        // capture starts only when the request result has no items left.
                        permissionsManager.request(*permissions.toTypedArray())
                                .flatMap { operationResult ->
                                    if (operationResult.items.isEmpty()) {
                                        Observable
                                                .fromCallable {
                                                    val path = capturePhoto(fileProviderName, requestCode)
                                                    CameraStartingResult.CameraStarted(path)
                                                }
                                    } else {
                                        // Refused permissions are split by
                                        // shouldShowRequestPermissionRationale. For example, two
                                        // refused items with one of them flagged give a
                                        // one-element CanNotShowPermissionDialog, and none flagged
                                        // gives NotEnoughPermissions.
                                        val restricted = operationResult.items.filter { it.shouldShowRequestPermissionRationale }
                                        if (restricted.isNotEmpty()) {
                                            Observable.just(CameraStartingResult.CanNotShowPermissionDialog(restricted))
                                        } else {
                                            Observable.just(CameraStartingResult.NotEnoughPermissions)
                                        }
                                    }

                                }
                    }
                }
    }

    fun getOnPhotoCapturedObservable(requestCode: Int): Observable<PhotoCapturingResult> {
        return activityResultManager.getOnActivityResultObservable(requestCode)
                .map {
                    Log.d(javaClass.name, "getOnPhotoCapturedObservable: $it")
                    if (it.resultCode == android.app.Activity.RESULT_OK) {
                        // Besides logging, the takeFilePath and takeFileUri calls clear both
                        // instance fields, so fileUri() returns null after a successful result.
                        Log.d(javaClass.name, "getOnPhotoCapturedObservable: $it ${takeFilePath()} ${takeFileUri().toString()}")
                        // _fileUri is static, so when several instances launch captures, the URI
                        // from the most recent capturePhoto call is reported.
                        PhotoCapturingResult.Success(it, _fileUri)
                    } else {
                        PhotoCapturingResult.Canceled
                    }
                }
    }

    private fun capturePhoto(fileProviderName: String, requestCode: Int): String {
        // The !! throws if no cache file could be created, and startCamera's fromCallable passes
        // that on as an error.
        val file = appFileManager.createCachePhotoImage()!!
        filePath = file.absolutePath

        // The path is moved straight into the shared static slot, which leaves filePath null
        // again.
        _filePath = takeFilePath()

        val uri = FileProvider.getUriForFile(context, fileProviderName, file)
        fileUri = uri

        _fileUri = uri

        val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // The URI goes into clipData as well as EXTRA_OUTPUT so that the read and write grant
            // flags reach the camera app, which writes the photo into this cache file.
            clipData = ClipData.newUri(context.contentResolver, CACHE_IMAGE_URI, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }

        // The result comes back through getOnPhotoCapturedObservable when it is subscribed with
        // the same requestCode.
        activityResultManager.startActivityForResult(imageCaptureIntent, null, requestCode)
        return file.absolutePath
    }

    sealed class CameraStartingResult {
        object NotEnoughPermissions : CameraStartingResult()
        data class CameraStarted(val filePath: String) : CameraStartingResult()
        data class CanNotShowPermissionDialog(val list: List<PermissionsManager.Permission>) : CameraStartingResult()
    }

    sealed class PhotoCapturingResult {
        object Canceled : PhotoCapturingResult()
        class Success(val result: ActivityResult, val fileUri: Uri?) : PhotoCapturingResult()
    }

    /**
     * Consumes the stored URI, so a second call returns null until capturePhoto runs again.
     */
    fun fileUri(): Uri? = takeFileUri()

    companion object {
        private const val TYPE_IMAGE = "image/*"
        private const val CACHE_IMAGE_URI = "cache_image_uri"

        // These companion fields are shared by every CameraManager instance, and each capturePhoto
        // call overwrites them.
        private var _filePath: String? = null
        private var _fileUri: Uri? = null

        fun getPhotosFromData(data: Intent?): List<Uri> {
            Log.d(CameraManager::class.java.name, "getPhotosFromData: $data")
            return emptyList()
        }
    }
}
