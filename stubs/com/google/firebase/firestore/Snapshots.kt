// Stand-in for Firebase Cloud Firestore's DocumentSnapshot, QueryDocumentSnapshot and QuerySnapshot: read-only views of stored documents.
package com.google.firebase.firestore

open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    internal val fields: Map<String, Any?>?, // null: the document does not exist
) {
    val id: String
        get() = reference.id

    fun exists(): Boolean = fields != null

    /** The value at a (dotted) field path, copied: maps and lists come back mutable. */
    fun get(field: String): Any? = Mapper.deepCopy(value(field))

    /**
     * A value of another type gives null here, unlike Firestore, which throws a RuntimeException.
     */
    fun getString(field: String): String? = value(field) as? String

    fun getBoolean(field: String): Boolean? = value(field) as? Boolean

    fun getLong(field: String): Long? = (value(field) as? Number)?.toLong()

    /** The document's fields, copied, or null if it does not exist. */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any>? get() = fields?.let { Mapper.deepCopy(it) as Map<String, Any> }

    /** The document as a new object of the class, or null if it does not exist. */
    open fun <T : Any> toObject(valueType: Class<T>): T? = fields?.let { Mapper.toObject(it, valueType) }

    private fun value(field: String): Any? = lookup(fields, field).takeIf { it !== Missing }
}

/** A document of a query result: it always exists. */
class QueryDocumentSnapshot internal constructor(reference: DocumentReference, fields: Map<String, Any?>) :
    DocumentSnapshot(reference, fields) {
    override fun <T : Any> toObject(valueType: Class<T>): T = Mapper.toObject(fields!!, valueType)
}

class QuerySnapshot internal constructor(private val snapshots: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    val documents: List<DocumentSnapshot>
        get() = snapshots

    val isEmpty: Boolean
        get() = snapshots.isEmpty()

    fun size(): Int = snapshots.size

    fun <T : Any> toObjects(clazz: Class<T>): List<T> = snapshots.map { it.toObject(clazz) }

    override fun iterator(): Iterator<QueryDocumentSnapshot> = snapshots.iterator()
}
