/*
 * Launches system pickers, either for gallery images or for PDF and image files, through
 * ActivityResultManager, and maps their results, matched by request code, into sealed result
 * types. The gallery path first checks storage permission through PermissionsManager and requests
 * it if needed, and launches the picker only once nothing is missing. Starting a picker and
 * observing its result are separate calls: the caller subscribes to getOnPhotoCapturedObservable
 * or getOnPdfPickedObservable with the same request code that started the picker.
 * getPhotosFromData turns a returned Intent into a list of Uris.
 */
package ru.welratec.keyauto.core.util.managers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import io.reactivex.Observable

class GalleryManager(
    private val permissionsManager: PermissionsManager,
    private val activityResultManager: ActivityResultManager
) {

    /**
     * Nothing is launched until the returned Observable is subscribed, because the picker starts
     * as a side effect inside flatMap.
     */
    fun openGallery(requestCode: Int): Observable<GalleryStartingResult> {
        return permissionsManager.check(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .flatMap {
                // An empty collection from check means there is nothing to request, so the picker
                // starts at once without prompting.
                if (it.isEmpty()) {
                    getPhotoFromGallery(requestCode)
                    Observable.just(GalleryStartingResult.GalleryStarted)
                } else {
                    permissionsManager.request(*it.toTypedArray())
                        .flatMap { result ->
                            if (result.items.isEmpty()) {
                                getPhotoFromGallery(requestCode)
                                Observable.just(GalleryStartingResult.GalleryStarted)
                            } else {
                                // Permissions still refused after the request are split here:
                                // those flagged shouldShowRequestPermissionRationale go into
                                // CanNotShowPermissionDialog, and otherwise NotEnoughPermissions
                                // is emitted.
                                val permissionsToShowDialog = result.items.filter { permission ->
                                    permission.shouldShowRequestPermissionRationale
                                }

                                if (permissionsToShowDialog.isNotEmpty()) {
                                    Observable.just(
                                        GalleryStartingResult.CanNotShowPermissionDialog(
                                            permissionsToShowDialog
                                        )
                                    )
                                } else {
                                    Observable.just(GalleryStartingResult.NotEnoughPermissions)
                                }
                            }
                        }
                }
            }
    }

    fun openPdfSelection(requestCode: Int): Observable<Unit> {
        // fromCallable defers the launch until subscription, so each new subscription starts the
        // picker again and emits Unit.
        return Observable.fromCallable {
            getPdfFiles(requestCode)
        }
    }

    fun openMediaSelection(requestCode: Int): Observable<Unit> {
        return Observable.fromCallable {
            getPdfFiles(requestCode)
        }
    }

    fun getOnPhotoCapturedObservable(requestCode: Int): Observable<PhotoCapturingResult> {
        return activityResultManager.getOnActivityResultObservable(requestCode)
            .map {
                // Any result code other than RESULT_OK maps to Canceled.
                if (it.resultCode == Activity.RESULT_OK) {
                    PhotoCapturingResult.Success(it)
                } else {
                    PhotoCapturingResult.Canceled
                }
            }
    }

    fun getOnPdfPickedObservable(requestCode: Int): Observable<PdfCapturingResult> {
        return activityResultManager.getOnActivityResultObservable(requestCode)
            .map {
                if (it.resultCode == Activity.RESULT_OK) {
                    // A null returned Intent gives a Success with an empty list, not Canceled.
                    PdfCapturingResult.Success(getPhotosFromData(it.data))
                } else {
                    PdfCapturingResult.Canceled
                }
            }
    }

    private fun getPhotoFromGallery(requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = FILE_TYPE_IMAGE
        activityResultManager.startActivityForResult(intent, null, requestCode)
    }

    private fun getMediaFile(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = FILE_TYPE_PDF
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        activityResultManager.startActivityForResult(intent, null, requestCode)
    }

    private fun getPdfFiles(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = FILE_TYPE_ALL
        // The wildcard type is narrowed by EXTRA_MIME_TYPES to PDFs and images, and multiple
        // selection is allowed.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(FILE_TYPE_PDF, FILE_TYPE_IMAGE))
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        activityResultManager.startActivityForResult(intent, null, requestCode)
    }

    sealed class GalleryStartingResult {

        object GalleryStarted : GalleryStartingResult()

        object NotEnoughPermissions : GalleryStartingResult()

        /**
         * Carries the refused permissions whose rationale flag is set, as filtered in openGallery.
         */
        data class CanNotShowPermissionDialog(val list: List<PermissionsManager.Permission>) :
            GalleryStartingResult()

        object Canceled : GalleryStartingResult()
    }

    sealed class PhotoCapturingResult {

        /**
         * Wraps the raw ActivityResult unchanged, so extracting Uris is left to the caller.
         */
        data class Success(val result: ActivityResult) : PhotoCapturingResult()

        object Canceled : PhotoCapturingResult()
    }

    sealed class PdfCapturingResult {

        data class Success(val files: List<Uri>) : PdfCapturingResult()

        object Canceled : PdfCapturingResult()
    }

    companion object {

        private const val FILE_TYPE_IMAGE = "image/*"
        private const val FILE_TYPE_ALL = "*/*"
        private const val FILE_TYPE_PDF = "application/pdf"

        fun getPhotosFromData(data: Intent?): List<Uri> {
            if (data == null) {
                return emptyList()
            }

            val clipData = data.clipData
            // clipData is checked first because multiple selection returns its items there, so
            // three picked files give a three-Uri list. A single pick may arrive only in data.data
            // and gives a one-element list.
            return if (clipData != null) {
                (0 until clipData.itemCount).map {
                    clipData.getItemAt(it).uri
                }
            } else if (data.data != null) {
                listOf(Uri.parse(data.data.toString()))
            } else {
                emptyList()
            }
        }
    }
}
