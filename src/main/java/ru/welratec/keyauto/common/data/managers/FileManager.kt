/*
 * Downloads a PDF from a caller-supplied URL and caches it under the app's cache "doc" directory,
 * returning a Uri to the local copy. downloadPdf fetches the body, turns non-2xx responses into
 * error results and pairs the body with a target file derived from the URL. getDecPdfUriWithoutUrl
 * then either reuses an existing file or streams the body to disk through downloadFileObservable.
 * Outcomes reach callers as FileLoadingResult values for network errors, I/O errors or success.
 */
package ru.welratec.keyauto.common.data.managers

import android.app.Application
import android.net.Uri
import androidx.core.net.toUri
import androidx.core.util.Pair
import io.reactivex.Observable
import okhttp3.ResponseBody
import okio.buffer
import okio.sink
import retrofit2.HttpException
import ru.welratec.keyauto.common.server.UserApiDataSource
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.ext.asErrorResult
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.retrofitResponseToResult
import ru.welratec.keyauto.core.ext.retryOnError
import ru.welratec.keyauto.core.server.base.RequestResult
import java.io.File
import java.io.IOException

class FileManager(private val api: UserApiDataSource, private var app: Application) {

    /**
     * Emits either a Success holding the response body and the intended output file, or an Error;
     * nothing is written to disk here.
     */
    private fun downloadPdf(url: String): Observable<RequestResult<Pair<ResponseBody, File>>> {
        return api.downloadFileWithDynamicUrlAsync(url)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .map { response ->
                when (response) {
                    is RequestResult.Success -> {
                        val retrofitResponse = response.data
                        // A successful call can still carry a non-2xx status, so such responses
                        // are wrapped in HttpException and mapped to an error result.
                        if (!retrofitResponse.isSuccessful) {
                            HttpException(retrofitResponse).asErrorResult(CommonUtils::mapServerErrors)
                        } else {
                            retrofitResponse.body()!!.asResult()
                        }
                    }
                    is RequestResult.Error -> response
                }
            }
            .mapResult(
                {
                    val docDir = File(app.cacheDir, "doc")
                    // The URL becomes path segments, for example "a/b" gives
                    // cacheDir/doc/a/b/doc.pdf, so "../" segments could leave the cache folder.
                    val filesDir = File(app.cacheDir, "/doc/" + url)
                    // Comparing canonical paths against docDir plus a trailing separator accepts
                    // only paths strictly inside "doc", not "doc" itself or a sibling such as
                    // "docs".
                    if (!filesDir.canonicalPath.startsWith(docDir.canonicalPath + File.separator)) {
                        throw IOException("Invalid file path")
                    }
                    // Each URL gets its own directory, and the PDF is always named doc.pdf inside
                    // it.
                    filesDir.mkdirs()
                    val outputFileLocation = filesDir.toString() + File.separator + "doc.pdf"
                    val outputFile = File(outputFileLocation)
                    Pair(it, outputFile).asResult()
                },
                { it }
            )
    }

    /**
     * The copy goes to a ".part" sibling and is renamed only after a full write, so the final path
     * exists only for complete downloads, which the exists() check below relies on.
     */
    private fun downloadFileObservable(body: ResponseBody, sourceFile: File): Observable<File> {
        return Observable.create<File> {
            try {
                val source = body.source()
                val partFile = File(sourceFile.path + ".part")
                val sink = partFile.sink().buffer()
                sink.writeAll(source)
                sink.close()
                if (!partFile.renameTo(sourceFile)) {
                    throw IOException("Could not move downloaded file into place")
                }
                it.onNext(sourceFile)
                it.onComplete()
            } catch (ex: IOException) {
                ex.printStackTrace()
                it.onError(ex)
            }
        }
    }

    fun getDecPdfUriWithoutUrl(
        url: String
    ): Observable<FileLoadingResult> {
        return downloadPdf(url)
            .flatMap {
                when (it) {
                    is RequestResult.Success -> {
                        val response = it.data
                        val outputFile = response.second!!
                        // An existing file is treated as already downloaded and reused; in that
                        // case the fetched body is not read.
                        if (outputFile.exists()) {
                            Observable.just(FileLoadingResult.Success(outputFile.toUri()))
                        } else {
                            downloadFileObservable(response.first!!, outputFile)
                                .map { file -> FileLoadingResult.Success(file.toUri()) as FileLoadingResult }
                                .onErrorReturn { ex ->
                                    if (ex is IOException) {
                                        FileLoadingResult.IOError(ex)
                                    } else {
                                        throw ex
                                    }
                                }
                        }
                    }
                    is RequestResult.Error -> {
                        Observable.just(FileLoadingResult.NetworkError(it))
                    }
                }
            }
    }

    /**
     * Result type for the PDF download, kept separate from RequestResult so that local I/O
     * failures can be told apart from network errors.
     */
    sealed class FileLoadingResult {
        data class NetworkError(val result: RequestResult.Error) : FileLoadingResult()
        data class IOError(val ex: IOException) : FileLoadingResult()
        data class Success(val uri: Uri) : FileLoadingResult()
    }
}
