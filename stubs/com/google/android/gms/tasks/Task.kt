// Stand-in for Google Play services' Task: the outcome of an operation, handed to listeners on the main thread.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

open class Task<T> internal constructor() {
    private var complete = false
    private var value: T? = null
    private var failure: Exception? = null
    private val waiting = ArrayList<() -> Unit>()

    val isSuccessful: Boolean
        get() = synchronized(this) { complete && failure == null }

    /** The result; like the real Task, reading it before completion or after a failure throws. */
    val result: T?
        get() = synchronized(this) {
            check(complete) { "Task is not yet complete" }
            // After a failure this stub throws IllegalStateException, while the real Task throws
            // RuntimeExecutionException wrapping the cause.
            failure?.let { throw IllegalStateException(it.message, it) }
            value
        }

    val exception: Exception?
        get() = synchronized(this) { failure }

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> = whenDone {
        // A Task<Void> succeeds with null: OnSuccessListener is Java, so Kotlin lambdas accept it.
        @Suppress("UNCHECKED_CAST")
        if (failure == null) listener.onSuccess(value as T)
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = whenDone {
        failure?.let { listener.onFailure(it) }
    }

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = whenDone {
        listener.onComplete(this)
    }

    // Runs the action on the main thread once the task is complete (posted even if it already is).
    private fun whenDone(action: () -> Unit): Task<T> {
        synchronized(this) {
            if (!complete) {
                waiting += action
                return this
            }
        }
        postToMain(action)
        return this
    }

    internal fun succeed(result: T?): Task<T> = finish(result, null)

    internal fun fail(e: Exception): Task<T> = finish(null, e)

    private fun finish(result: T?, e: Exception?): Task<T> {
        val actions = synchronized(this) {
            check(!complete) { "Task is already complete" }
            complete = true
            value = result
            failure = e
            waiting.toList().also { waiting.clear() }
        }
        actions.forEach { postToMain(it) }
        return this
    }

    internal companion object {
        fun <T> forResult(result: T?): Task<T> = Task<T>().succeed(result)
        fun <T> forFailure(e: Exception): Task<T> = Task<T>().fail(e)
    }
}

/** Posts to the main looper, as the real SDKs deliver their callbacks. */
internal fun postToMain(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post(action)
}
