// Stand-in for Firebase Cloud Firestore's Query, CollectionReference and DocumentReference, over the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<(Map<String, Any?>) -> Boolean> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val inequalityField: String? = null,
    private val limit: Long? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query {
        val wanted = Mapper.encode(value)
        return copy(filters = filters + { doc -> lookup(doc, field).let { it !== Missing && sameStored(it, wanted) } })
    }

    /** Matches values of the same kind (number, string, boolean) that are greater. */
    fun whereGreaterThan(field: String, value: Any): Query {
        val bound = Mapper.encode(value)
        return copy(
            filters = filters + { doc -> lookup(doc, field).let { it !== Missing && typeRank(it) == typeRank(bound) && compareStored(it, bound) > 0 } },
            inequalityField = inequalityField ?: field,
        )
    }

    /** Documents without the field are left out, as in Firestore. */
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        copy(orders = orders + (field to direction))

    /**
     * A zero or negative limit is accepted here and gives no documents, while the real Query.limit
     * throws IllegalArgumentException for a limit that is not positive.
     */
    fun limit(limit: Long): Query = copy(limit = limit)

    fun get(): Task<QuerySnapshot> = read(firestore, path, ::snapshot)

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.store.watch(path, ::snapshot, { snap -> snap.map { it.id to it.fields } }, listener)

    private fun copy(
        filters: List<(Map<String, Any?>) -> Boolean> = this.filters,
        orders: List<Pair<String, Direction>> = this.orders,
        inequalityField: String? = this.inequalityField,
        limit: Long? = this.limit,
    ) = Query(firestore, path, filters, orders, inequalityField, limit)

    private fun snapshot(): QuerySnapshot {
        // Without orderBy, an inequality filter orders by its field, as Firestore does; ties go by document id.
        val sorting = orders.ifEmpty { listOfNotNull(inequalityField?.let { it to Direction.ASCENDING }) }
        val idDirection = sorting.lastOrNull()?.second ?: Direction.ASCENDING
        var rows = firestore.store.documents(path).filter { (_, doc) ->
            filters.all { it(doc) } && sorting.all { (field, _) -> lookup(doc, field) !== Missing }
        }
        if (sorting.isNotEmpty()) {
            rows = rows.sortedWith { a, b ->
                sorting.firstNotNullOfOrNull { (field, direction) ->
                    compareStored(lookup(a.second, field), lookup(b.second, field))
                        .let { if (direction == Direction.DESCENDING) -it else it }
                        .takeIf { it != 0 }
                } ?: a.first.compareTo(b.first).let { if (idDirection == Direction.DESCENDING) -it else it }
            }
        }
        limit?.let { rows = rows.take(it.coerceIn(0, Int.MAX_VALUE.toLong()).toInt()) }
        return QuerySnapshot(rows.map { (id, doc) -> QueryDocumentSnapshot(DocumentReference(firestore, "$path/$id"), doc) })
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    /** A reference with a new random id; nothing is written until it is set. */
    fun document(): DocumentReference = document(newId())

    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, childPath(path, documentPath, collection = false))

    fun add(data: Any): Task<DocumentReference> {
        val reference = document()
        val written = reference.set(data)
        return written.exception?.let { Task.forFailure(it) } ?: Task.forResult(reference)
    }
}

class DocumentReference internal constructor(internal val firestore: FirebaseFirestore, internal val path: String) {
    val id: String
        get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, childPath(path, collectionPath, collection = true))

    fun get(): Task<DocumentSnapshot> = read(firestore, path, ::snapshot)

    /** Replaces the whole document. */
    fun set(data: Any): Task<Void> = write { merged(emptyMap(), fieldsOf(data)) }

    /** With SetOptions.merge(), creates the document or merges into it (nested maps too). */
    fun set(data: Any, options: SetOptions): Task<Void> =
        write { old -> merged(if (options.merge) old.orEmpty() else emptyMap(), fieldsOf(data)) }

    /** Keys are dotted field paths. Fails if the document does not exist. */
    fun update(data: Map<String, Any?>): Task<Void> = write { old -> updated(old, data.toList()) }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> = write { old ->
        require(moreFieldsAndValues.size % 2 == 0) { "Missing value in call to update(). There must be an even number of arguments that alternate between field names and values" }
        val more = moreFieldsAndValues.toList().chunked(2) { (k, v) -> (k as? String ?: throw IllegalArgumentException("Field names must be Strings")) to v }
        updated(old, listOf(field to value) + more)
    }

    fun delete(): Task<Void> = write { null }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.store.watch(path, ::snapshot, { it.fields }, listener)

    override fun equals(other: Any?): Boolean = other is DocumentReference && other.firestore === firestore && other.path == path

    override fun hashCode(): Int = path.hashCode()

    private fun snapshot() = DocumentSnapshot(this, firestore.store.document(path))

    // Applies the change at once; the Task only reports how it went.
    private fun write(change: (Map<String, Any?>?) -> Map<String, Any?>?): Task<Void> = try {
        // Argument errors raised while the change is built, such as an odd update() vararg count,
        // a blank field path or data that is not a map or object, come back here as a failed Task,
        // while the real SDK throws them from the call itself.
        firestore.store.write(path, change)
        Task.forResult(null)
    } catch (e: Exception) {
        Task.forFailure(e)
    }

    private fun updated(old: Map<String, Any?>?, changes: List<Pair<String, Any?>>): Map<String, Any?> {
        if (old == null) throw FirebaseFirestoreException("NOT_FOUND: No document to update: $path")
        @Suppress("UNCHECKED_CAST")
        val doc = Mapper.deepCopy(old) as MutableMap<String, Any?>
        for ((fieldPath, value) in changes) {
            val segments = fieldPath.split('.')
            require(segments.none { it.isEmpty() }) { "Invalid field path ($fieldPath). Paths must not be empty, begin with '.', end with '.', or contain '..'" }
            var map = doc
            for (segment in segments.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                map = map[segment] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>().also { map[segment] = it }
            }
            put(map, segments.last(), Mapper.encode(value))
        }
        return doc
    }
}

// A read's outcome: the snapshot, or the refusal of the security rules.
private fun <S> read(firestore: FirebaseFirestore, path: String, snapshot: () -> S): Task<S> = try {
    firestore.store.check(path)
    Task.forResult(snapshot())
} catch (e: FirebaseFirestoreException) {
    Task.forFailure(e)
}

@Suppress("UNCHECKED_CAST")
private fun fieldsOf(data: Any): Map<String, Any?> = Mapper.encode(data) as? Map<String, Any?>
    ?: throw IllegalArgumentException("Invalid data. Data must be a Map or a custom object, but it was ${data.javaClass.name}")

/** A copy of [base] with [changes] merged in, nested maps merged key by key. */
private fun merged(base: Map<String, Any?>, changes: Map<String, Any?>): Map<String, Any?> {
    @Suppress("UNCHECKED_CAST")
    val result = Mapper.deepCopy(base) as MutableMap<String, Any?>
    for ((key, value) in changes) put(result, key, value, mergeMaps = true)
    return result
}

// Stores an encoded value under key, carrying out FieldValue sentinels (also inside maps).
private fun put(map: MutableMap<String, Any?>, key: String, value: Any?, mergeMaps: Boolean = false) {
    when {
        // A delete sentinel just removes the key, even in set() without merge, where the real SDK
        // rejects FieldValue.delete() with IllegalArgumentException.
        value === FieldValue.Delete -> map.remove(key)
        value is FieldValue.Increment -> map[key] = when (val old = map[key]) {
            is Long -> old + value.by
            is Double -> old + value.by
            else -> value.by
        }
        value is Map<*, *> && value.isNotEmpty() -> {
            @Suppress("UNCHECKED_CAST")
            map[key] = merged((map[key] as? Map<String, Any?>).takeIf { mergeMaps }.orEmpty(), value as Map<String, Any?>)
        }
        else -> map[key] = value
    }
}
