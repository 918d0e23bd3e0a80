// Stand-in for Firebase Cloud Firestore's small value types: FieldValue, SetOptions, listeners, the exception and the mapping annotations.
package com.google.firebase.firestore

/** A write sentinel: remove the field, or add to a number (a missing field counts as 0). */
sealed class FieldValue {
    internal object Delete : FieldValue()
    internal class Increment(val by: Long) : FieldValue()

    companion object {
        @JvmStatic fun delete(): FieldValue = Delete
        @JvmStatic fun increment(l: Long): FieldValue = Increment(l)
    }
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        @JvmStatic fun merge(): SetOptions = SetOptions(true)
    }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

interface ListenerRegistration {
    fun remove()
}

/**
 * Carries only a message here; Firestore's exception also has a code, read with getCode().
 */
class FirebaseFirestoreException internal constructor(message: String) : Exception(message)

/** Names the stored key of a property; put it on the getter and setter (`@get:` / `@set:`) or on the field. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class PropertyName(val value: String)

/** Accepted for compatibility: unknown keys are always ignored when reading objects. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class IgnoreExtraProperties
