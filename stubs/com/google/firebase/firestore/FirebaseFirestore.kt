// Stand-in for Firebase Cloud Firestore's FirebaseFirestore: an in-memory database, one per process.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.postToMain
import java.util.TreeMap
import kotlin.random.Random

class FirebaseFirestore private constructor() {
    internal val store = Store()

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(this, childPath(null, collectionPath, collection = true))

    /** Empties the database and drops every snapshot listener (they receive nothing more). */
    fun clearPersistence(): Task<Void> {
        // This empties the whole store. The real clearPersistence drops only the local cache and
        // fails while the instance is running.
        store.clear()
        return Task.forResult(null)
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

/** Documents by collection path, then by id (id order, as Firestore returns unordered queries). */
internal class Store {
    private val collections = HashMap<String, TreeMap<String, Map<String, Any?>>>()
    private val watches = HashMap<String, LinkedHashSet<Watch<*>>>() // by document path or collection path

    /** The security rules: paths (document or collection) whose reads and writes are refused. None unless a test sets it. */
    @Volatile var denied: (String) -> Boolean = { false }

    fun check(path: String) {
        if (denied(path)) throw FirebaseFirestoreException("PERMISSION_DENIED: Missing or insufficient permissions.")
    }

    @Synchronized
    fun document(path: String): Map<String, Any?>? = collections[path.substringBeforeLast('/')]?.get(path.substringAfterLast('/'))

    @Synchronized
    fun documents(collection: String): List<Pair<String, Map<String, Any?>>> =
        collections[collection]?.map { it.key to it.value }.orEmpty()

    /**
     * Stores what [change] makes of the current fields (null deletes the document); it may throw to refuse.
     * Stored maps are never modified afterwards, so snapshots can share them.
     */
    @Synchronized
    fun write(path: String, change: (Map<String, Any?>?) -> Map<String, Any?>?) {
        val collection = path.substringBeforeLast('/')
        val id = path.substringAfterLast('/')
        check(path)
        val next = change(collections[collection]?.get(id))
        if (next != null) collections.getOrPut(collection) { TreeMap() }[id] = next
        else collections[collection]?.remove(id)
        (watches[path].orEmpty() + watches[collection].orEmpty()).forEach { it.refresh() }
    }

    @Synchronized
    fun <S> watch(key: String, snapshot: () -> S, content: (S) -> Any?, listener: EventListener<S>): ListenerRegistration {
        try {
            check(key)
        } catch (e: FirebaseFirestoreException) { // a refused listener gets the error once, then nothing
            postToMain { listener.onEvent(null, e) }
            return object : ListenerRegistration { override fun remove() {} }
        }
        val watch = Watch(this, key, snapshot, content, listener)
        watches.getOrPut(key) { LinkedHashSet() } += watch
        watch.refresh()
        return watch
    }

    @Synchronized
    fun unwatch(watch: Watch<*>) {
        watches[watch.key]?.remove(watch)
    }

    @Synchronized
    fun clear() {
        collections.clear()
        denied = { false }
        watches.values.flatten().forEach { it.active = false }
        watches.clear()
    }
}

/** One snapshot listener: posts a snapshot whenever what it sees has changed. */
internal class Watch<S>(
    private val store: Store,
    val key: String,
    private val snapshot: () -> S,
    private val content: (S) -> Any?,
    private val listener: EventListener<S>,
) : ListenerRegistration {
    @Volatile var active = true
    private var seen: Any? = Unseen

    // Called with the store locked, right after the listener is added and after each write it may see.
    fun refresh() {
        val current = snapshot()
        val now = content(current)
        if (seen !== Unseen && seen == now) return
        seen = now
        postToMain { if (active) listener.onEvent(current, null) }
    }

    override fun remove() {
        active = false
        store.unwatch(this)
    }

    private object Unseen
}

/** The path of a child collection or document; blank segments and wrong depths are refused, as Firestore does. */
internal fun childPath(parent: String?, relative: String, collection: Boolean): String {
    val full = if (parent == null) relative else "$parent/$relative"
    val segments = full.split('/')
    require(segments.none { it.isEmpty() }) { "Invalid path ($relative). Paths must not be empty, begin with '/', end with '/', or contain '//'." }
    require(segments.size % 2 == (if (collection) 1 else 0)) {
        "Invalid ${if (collection) "collection" else "document"} reference ($full): it has ${segments.size} segments."
    }
    return full
}

private const val ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

/** A random 20-character id, as document() and add() make. */
internal fun newId(): String = String(CharArray(20) { ID_CHARS[Random.nextInt(ID_CHARS.length)] })

/** Marks a field that is absent (as opposed to stored as null). */
internal object Missing

/** The value at a dotted field path ("reactions.<uid>"), or [Missing]. */
internal fun lookup(fields: Map<String, Any?>?, path: String): Any? {
    var current: Any? = fields ?: return Missing
    for (segment in path.split('.')) {
        val map = current as? Map<*, *> ?: return Missing
        if (!map.containsKey(segment)) return Missing
        current = map[segment]
    }
    return current
}

// Firestore's order across types: null, booleans, numbers, strings, lists, maps.
internal fun typeRank(value: Any?): Int = when (value) {
    null -> 0
    is Boolean -> 1
    is Number -> 2
    is String -> 3
    is List<*> -> 4
    is Map<*, *> -> 5
    else -> 6
}

internal fun compareStored(a: Any?, b: Any?): Int {
    val byType = typeRank(a).compareTo(typeRank(b))
    return when {
        byType != 0 -> byType
        a is Boolean && b is Boolean -> a.compareTo(b)
        a is Long && b is Long -> a.compareTo(b)
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        // Lists and maps compare as equal here, and every other type ranks after maps. Real
        // Firestore compares arrays element by element and places timestamps, bytes and references
        // before arrays.
        a is String && b is String -> a.compareTo(b)
        else -> 0
    }
}

internal fun sameStored(a: Any?, b: Any?): Boolean =
    if (a is Number && b is Number) compareStored(a, b) == 0 else a == b
