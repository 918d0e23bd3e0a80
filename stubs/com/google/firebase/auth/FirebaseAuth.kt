// Stand-in for Firebase Authentication (FirebaseAuth, FirebaseUser, AuthResult): email accounts kept in memory, one set per process.
package com.google.firebase.auth

import android.net.Uri
import android.os.SystemClock
import com.google.android.gms.tasks.Task
import kotlin.random.Random

class FirebaseAuth private constructor() {
    private class Account(val user: FirebaseUser, val password: String) {
        var signedInAt = SystemClock.elapsedRealtime()
    }

    private val accounts = HashMap<String, Account>() // by lower-cased email

    /** The signed-in user, or null. */
    var currentUser: FirebaseUser? = null
        @Synchronized get
        private set

    /** Creates the account and signs it in. */
    @Synchronized
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val key = email.trim().lowercase()
        return when {
            // Failures here are plain Exception objects carrying the message text, while the real
            // SDK fails with FirebaseAuthException subclasses, so checks on the exception type see
            // another class.
            !EMAIL.matches(key) -> Task.forFailure(Exception("The email address is badly formatted."))
            password.length < 6 -> Task.forFailure(Exception("The given password is invalid. [ Password should be at least 6 characters ]"))
            key in accounts -> Task.forFailure(Exception("The email address is already in use by another account."))
            else -> {
                val user = FirebaseUser(this, newUid(), key)
                accounts[key] = Account(user, password)
                // currentUser is set before this call returns, while the real SDK sets it only
                // when its asynchronous task completes.
                currentUser = user
                Task.forResult(AuthResult(user))
            }
        }
    }

    @Synchronized
    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val account = accounts[email.trim().lowercase()]
        return when {
            account == null -> Task.forFailure(Exception(NO_USER))
            account.password != password -> Task.forFailure(Exception("The password is invalid or the user does not have a password."))
            else -> {
                currentUser = account.user
                account.signedInAt = SystemClock.elapsedRealtime()
                Task.forResult(AuthResult(account.user))
            }
        }
    }

    /** Succeeds for a known email (no mail is sent), fails otherwise. */
    @Synchronized
    fun sendPasswordResetEmail(email: String): Task<Void> =
        if (email.trim().lowercase() in accounts) Task.forResult(null) else Task.forFailure(Exception(NO_USER))

    @Synchronized
    fun signOut() {
        currentUser = null
    }

    @Synchronized
    internal fun deleteAccount(user: FirebaseUser): Task<Void> {
        val email = user.email
        val account = accounts[email]
        if (email == null || account == null || account.user !== user) return Task.forFailure(Exception(NO_USER))
        if (SystemClock.elapsedRealtime() - account.signedInAt > RECENT_LOGIN_MILLIS) return Task.forFailure(Exception(
            "This operation is sensitive and requires recent authentication. Log in again before retrying this request."))
        accounts.remove(email)
        if (currentUser === user) currentUser = null
        return Task.forResult(null)
    }

    companion object {
        private val instance = FirebaseAuth()
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private const val NO_USER = "There is no user record corresponding to this identifier. The user may have been deleted."
        private const val RECENT_LOGIN_MILLIS = 5 * 60 * 1000L
        private const val UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        private fun newUid() = String(CharArray(28) { UID_CHARS[Random.nextInt(UID_CHARS.length)] })
    }
}

/** An account. Nothing here sets a display name or photo, so those stay null. */
class FirebaseUser internal constructor(private val auth: FirebaseAuth, val uid: String, val email: String?) {
    val displayName: String? = null
    val photoUrl: Uri? = null

    /** Removes the account and signs it out; refused when the last sign-in is more than five minutes old. */
    fun delete(): Task<Void> = auth.deleteAccount(this)
}

class AuthResult internal constructor(val user: FirebaseUser?)
