package com.example.alapchari

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.alapchari.databinding.ItemPostBinding
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import java.time.Duration
import java.util.UUID
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// Helpers shared by the tests: a clean stand-in backend, users, activities and what the screen shows.

val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()
val auth: FirebaseAuth get() = FirebaseAuth.getInstance()

const val PASSWORD = "secret123"
/**
 * Maps each uid to its generated email. createUser fills it, and emailOf and signInAs read it.
 */
private val emails = HashMap<String, String>()

/** Runs everything posted to the main thread (the stand-ins deliver their callbacks there). */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Empties the database and signs out, so that each test starts clean. */
fun resetBackend() {
    auth.signOut()
    // idle() after this lets the clearing finish before the test writes anything.
    db.clearPersistence()
    idle()
}

/** Creates an account and its users/{uid} document as RegisterActivity writes it; leaves it signed in. */
fun createUser(name: String, extra: Map<String, Any> = emptyMap()): String {
    // Example: "Rina Das" becomes "rina.das.<8 random chars>@example.com". The suffix keeps emails
    // distinct when tests reuse a name.
    val email = "${name.lowercase().replace(' ', '.')}.${UUID.randomUUID().toString().take(8)}@example.com"
    // result is read without idling first, so the task must already be complete. Task.getResult
    // throws if it is not.
    val uid = auth.createUserWithEmailAndPassword(email, PASSWORD).result!!.user!!.uid
    emails[uid] = email
    db.collection("users").document(uid).set(
        mapOf("uid" to uid, "fullName" to name, "email" to email, "profileImageUrl" to "",
            "isVerified" to false, "isOnline" to false, "lastSeen" to 0L) + extra
    )
    idle()
    return uid
}

/** Makes two users friends, as accepting a request does. */
fun befriend(a: String, b: String) {
    // A friendship is stored under both users, so each side lists the other.
    docRef("users/$a/friends/$b").set(mapOf("timestamp" to 1L))
    docRef("users/$b/friends/$a").set(mapOf("timestamp" to 1L))
    idle()
}

/** Has the stand-in's security rules refuse reads and writes at [path] and below, until the next reset. */
fun denyAccess(path: String) {
    // Matches the path itself and anything below it. "users" matches "users/x" but not
    // "users_old".
    db.store.denied = { it == path || it.startsWith("$path/") }
}

fun emailOf(uid: String): String = emails.getValue(uid)

fun signInAs(uid: String) {
    auth.signOut()
    auth.signInWithEmailAndPassword(emailOf(uid), PASSWORD)
    idle()
}

/** Writes a post document as CreatePostActivity does. */
fun createPost(uid: String, text: String, privacy: String = "Public", ageMillis: Long = 0L, images: List<String> = emptyList()): String {
    val ref = db.collection("posts").document()
    // Falls back to "User" when the author has no profile document.
    val name = doc("users/$uid")?.getString("fullName") ?: "User"
    ref.set(mapOf("postId" to ref.id, "userId" to uid, "fullName" to name, "profileImageUrl" to "", "postText" to text,
        "postImageUrls" to images, "privacy" to privacy, "isVerified" to false, "timestamp" to System.currentTimeMillis() - ageMillis))
    idle()
    return ref.id
}

/** A document by its path ("users/uid/notifications/id"), read through the app's own API. */
fun docRef(path: String): DocumentReference {
    // Segments must alternate collection and document with an even count, such as
    // "users/a/friends/b". With an odd count, parts[i + 1] or parts[1] is out of bounds.
    val parts = path.split('/')
    var ref = db.collection(parts[0]).document(parts[1])
    for (i in 2 until parts.size step 2) ref = ref.collection(parts[i]).document(parts[i + 1])
    return ref
}

/** The document at [path], or null when it does not exist. */
fun doc(path: String): DocumentSnapshot? = docRef(path).get().await()!!.takeIf { it.exists() }

/** The documents of a collection ("posts", "users/uid/friends"). */
fun docs(path: String): List<DocumentSnapshot> {
    // Example: "users/u/friends" becomes document "users/u" and then its "friends" collection.
    val ref = if ('/' in path) docRef(path.substringBeforeLast('/')).collection(path.substringAfterLast('/')) else db.collection(path)
    return ref.get().await()!!.documents
}

fun <T> Task<T>.await(): T? {
    // Idling runs the callbacks that complete the task. Reading result still throws if the task
    // failed or is not yet done.
    idle()
    return result
}

inline fun <reified A : Activity> launch(intent: Intent? = null): A {
    val activity = Robolectric.buildActivity(A::class.java, intent).setup().get()
    idle()
    return activity
}

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

fun Activity.nextStarted(): Intent? = shadowOf(this).nextStartedActivity

/** Every text shown in a view tree, in order. */
fun View.texts(): List<String> {
    // A hidden or gone view contributes nothing, even if its children are marked visible.
    if (visibility != View.VISIBLE) return emptyList()
    val own = if (this is TextView && text.isNotEmpty()) listOf(text.toString()) else emptyList()
    return own + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else emptyList()
}

/** Lays out a RecyclerView so that its rows exist, and returns them. */
fun RecyclerView.rows(): List<View> {
    // The fixed 1080×20000 size lets every row of a test list be created at once. Rows beyond
    // 20000 px are not created.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
    return (0 until childCount).map { getChildAt(it) }
}

/** The root of the layout an activity set as its content (to bind a ViewBinding over it). */
fun Activity.contentRoot(): View = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

/**
 * A picture as a picker hands it back. Robolectric's legacy graphics can't decode file or content
 * URIs in ImageView.setImageURI, so the picture is one of the app's own drawables.
 */
fun pickedImage(): Uri = Uri.parse("android.resource://com.example.alapchari/${R.drawable.ic_image_placeholder}")

/** Lets [millis] of main-thread time pass (animations, delayed posts). */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The post rows a list shows (the feed, a profile), bound as their adapters bind them. */
fun RecyclerView.postRows(): List<ItemPostBinding> =
    rows().filter { it.findViewById<View>(R.id.btnLike) != null }.map { ItemPostBinding.bind(it) }

/** The post row whose text is [text]. */
fun RecyclerView.postRow(text: String): ItemPostBinding = postRows().first { it.tvPostText.text.toString() == text }

val Activity.feed: RecyclerView get() = findViewById(R.id.rvHomeFeed)
