/*
 * Builds OkHttp request bodies for multipart uploads: strings become text/plain bodies, and image
 * files become form-data parts named by the caller, carrying the file's own name as filename. The
 * Uri and alias methods all end in createImagePartFromPath.
 */
package com.telsadex.util

import android.net.Uri
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * Builds the multipart pieces of the upload requests: text fields and image files.
 */
class MediaPartFactory {

    fun toTextRequestBody(value: String): RequestBody =
        RequestBody.create(MediaType.parse("text/plain"), value)

    /** The same text body as toTextRequestBody, for use as `"x".toTextRequestBody()`. */
    @JvmName("stringToTextRequestBody")
    fun String.toTextRequestBody(): RequestBody = toTextRequestBody(this)

    fun createRequestBody(value: String): RequestBody = toTextRequestBody(value)

    /** The Uri is a file Uri or a bare path (Uri.parse of a path). */
    fun createImagePartFromUri(name: String, uri: Uri): MultipartBody.Part =
        createImagePartFromPath(name, uri.path!!)

    fun createImagePart(name: String, uri: Uri): MultipartBody.Part = createImagePartFromUri(name, uri)

    fun createImagePartFromPath(name: String, path: String): MultipartBody.Part {
        val file = File(path)
        // The file is read when the body is written, not here, so a missing file fails during the
        // upload rather than at this call.
        val body = RequestBody.create(MediaType.parse("image/*"), file)
        return MultipartBody.Part.createFormData(name, file.name, body)
    }
}
