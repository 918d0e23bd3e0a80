// Stand-in for Firebase Cloud Storage (FirebaseStorage, StorageReference, UploadTask): files kept in the app's filesDir/storage/.
package com.google.firebase.storage

import android.content.Context
import android.net.Uri
import com.google.android.gms.tasks.Task
import java.io.File

class FirebaseStorage private constructor() {
    /** The root of the bucket. */
    val reference: StorageReference = StorageReference("")

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}

class StorageReference internal constructor(private val path: String) {
    fun child(pathString: String): StorageReference {
        val relative = pathString.split('/').filter { it.isNotEmpty() }.joinToString("/")
        return StorageReference(listOf(path, relative).filter { it.isNotEmpty() }.joinToString("/"))
    }

    /** Copies the bytes behind the uri (file or content) into local storage, replacing what was there. */
    fun putFile(uri: Uri): UploadTask {
        val task = UploadTask()
        try {
            require(path.isNotEmpty()) { "Cannot upload to the root reference." }
            val context = application() ?: error("No application context to upload with.")
            val target = File(context.filesDir, "storage/$path")
            target.parentFile?.mkdirs()
            val input = context.contentResolver.openInputStream(uri) ?: error("Cannot read $uri")
            val bytes = input.use { it.readBytes() } // read fully first: a failed read leaves no partial file
            target.writeBytes(bytes)
            // The upload is finished before the task is returned, unlike Firebase, which uploads
            // in the background.
            task.succeed(UploadTask.TaskSnapshot())
        } catch (e: Exception) {
            task.fail(e)
        }
        return task
    }

    /** A file Uri of the stored copy; fails if nothing was uploaded here. */
    val downloadUrl: Task<Uri>
        get() {
            val file = application()?.let { File(it.filesDir, "storage/$path") }
            return if (path.isNotEmpty() && file != null && file.isFile) Task.forResult(Uri.fromFile(file))
            else Task.forFailure(Exception("Object does not exist at location."))
        }

    // The running Application (the SDK is used from places that have no Context at hand).
    private fun application(): Context? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    } catch (e: Exception) {
        null
    }
}

class UploadTask internal constructor() : Task<UploadTask.TaskSnapshot>() {
    class TaskSnapshot internal constructor()
}
