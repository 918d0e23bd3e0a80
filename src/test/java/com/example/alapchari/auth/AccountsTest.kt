/*
 * Drives the account screens through sign-in, registration with a profile photo, password reset,
 * logout from the drawer and account deletion, typing into fields and clicking views as a user
 * would. The private helpers type text and click then idle, so each click's auth or database
 * callback has run before errors, toasts, started intents or documents are read. Two tests use
 * denyAccess or idleFor to make an operation fail, then check that the user can try again or that
 * the stored profile is kept.
 */
package com.example.alapchari.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.example.alapchari.ForgotPasswordActivity
import com.example.alapchari.MainActivity
import com.example.alapchari.R
import com.example.alapchari.auth
import com.example.alapchari.contentRoot
import com.example.alapchari.createUser
import com.example.alapchari.databinding.ActivityRegisterBinding
import com.example.alapchari.denyAccess
import com.example.alapchari.doc
import com.example.alapchari.emailOf
import com.example.alapchari.home.DeleteAccountActivity
import com.example.alapchari.home.SettingsActivity
import com.example.alapchari.idle
import com.example.alapchari.idleFor
import com.example.alapchari.pickedImage
import com.example.alapchari.latestToast
import com.example.alapchari.launch
import com.example.alapchari.nextStarted
import com.example.alapchari.PASSWORD
import com.example.alapchari.resetBackend
import com.example.alapchari.signInAs
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Runs under Robolectric, so activities, toasts and dialogs are real Android classes running on a
 * simulated main looper.
 */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    @Before
    fun setUp() = resetBackend()

    /**
     * Only sets the text and does not idle, because typing starts no auth or database work.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Idles after the click, so any validation error or callback result is in place before the
     * next assertion.
     */
    private fun Activity.click(id: Int) {
        findViewById<android.view.View>(id).performClick()
        idle()
    }

    /**
     * Binds over the activity's content root so the register form's fields and TextInputLayouts
     * can be reached by name.
     */
    private fun RegisterActivity.binding() = ActivityRegisterBinding.bind(contentRoot())

    @Test
    fun signInChecksFieldsAndOpensTheFeed() {
        val uid = createUser("Rina Das")
        auth.signOut()

        val login = launch<LoginActivity>()
        // An empty form is rejected with an error on the email field.
        login.click(R.id.btnLogin)
        assertEquals("Email is required!", login.findViewById<EditText>(R.id.etEmail).error)

        login.type(R.id.etEmail, emailOf(uid))
        login.type(R.id.etPassword, "wrong-password")
        login.click(R.id.btnLogin)
        // A wrong password only shows a toast: no activity is started and the screen stays open.
        assertTrue(latestToast()!!.startsWith("Login failed"))
        assertNull(login.nextStarted())
        assertFalse(login.isFinishing)

        login.type(R.id.etPassword, PASSWORD)
        login.click(R.id.btnLogin)
        assertEquals(MainActivity::class.java.name, login.nextStarted()!!.component!!.className)
        assertEquals(uid, auth.currentUser!!.uid)

        // Signed in already: straight to the feed
        val again = launch<LoginActivity>()
        // With a user already signed in, a fresh LoginActivity goes straight to MainActivity and
        // finishes itself.
        assertEquals(MainActivity::class.java.name, again.nextStarted()!!.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun registerWritesTheProfileThenUploadsThePhoto() {
        val login = launch<LoginActivity>()
        login.click(R.id.tvRegister)
        assertEquals(RegisterActivity::class.java.name, login.nextStarted()!!.component!!.className)

        // Launched directly, because nextStarted only records the intent and does not start the
        // activity.
        val register = launch<RegisterActivity>()
        val b = register.binding()
        b.etFullName.setText("Karim Uddin")
        b.etEmail.setText("karim-at-example")
        b.etPassword.setText("secret12")
        // The password and its confirmation differ on purpose, so the first attempt shows that an
        // invalid email is reported even while the passwords do not match.
        b.etConfirmPassword.setText("secret13")
        b.etDob.setText("01/02/1999")
        b.actvGender.setText("Male")
        b.actvMaritalStatus.setText("Single")
        b.etCity.setText("Dhaka")
        b.etCountry.setText("Bangladesh")
        b.btnNext.performClick(); idle()
        assertEquals("Please provide a valid email!", b.tilEmail.error)

        b.etEmail.setText("karim@example.com")
        b.btnNext.performClick(); idle()
        assertEquals("Passwords do not match!", b.tilConfirmPassword.error)

        // With City emptied the required-field error appears, and no account has been created yet.
        b.etCity.setText("")
        b.btnNext.performClick(); idle()
        assertEquals("This field is required!", b.tilCity.error)
        assertNull(auth.currentUser)

        b.etCity.setText("Dhaka")
        b.etConfirmPassword.setText("secret12")
        // Once every field passes, an account is created and signed in, and users/{uid} holds the
        // form values. Country is stored under nationality, and the photo URL starts empty.
        b.btnNext.performClick(); idle()
        val uid = auth.currentUser!!.uid
        val user = doc("users/$uid")!!
        assertEquals(uid, user.getString("uid"))
        assertEquals("Karim Uddin", user.getString("fullName"))
        assertEquals("Bangladesh", user.getString("nationality"))
        assertEquals("Single", user.getString("maritalStatus"))
        assertEquals("", user.getString("profileImageUrl"))
        assertEquals(false, user.getBoolean("isVerified"))
        assertEquals(RegisterProfileActivity::class.java.name, register.nextStarted()!!.component!!.className)

        // Choose a photo, then Done: uploaded, its URL stored, the feed opened
        val profile = launch<RegisterProfileActivity>()
        val photo = pickedImage()
        profile.findViewById<android.view.View>(R.id.cvProfileContainer).performClick()
        val pick = shadowOf(profile).nextStartedActivityForResult
        // Answers the picker request with the drawable URI, as if the user had picked a picture.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        profile.findViewById<Button>(R.id.btnDone).performClick(); idle()
        // After Done, the stored URL ends in profile_images/{uid}.jpg and its path names a file
        // whose bytes exactly match the picked picture.
        val url = doc("users/$uid")!!.getString("profileImageUrl")!!
        assertTrue(url.endsWith("profile_images/$uid.jpg"))
        assertTrue(File(Uri.parse(url).path!!).readBytes().contentEquals(profile.contentResolver.openInputStream(photo)!!.readBytes()))
        assertEquals(MainActivity::class.java.name, profile.nextStarted()!!.component!!.className)

        // "Already have an account" goes back to sign-in
        val second = launch<RegisterActivity>()
        second.binding().tvAlreadyAccount.performClick()
        // tvAlreadyAccount finishes the register screen.
        assertTrue(second.isFinishing)
    }

    @Test
    fun aRefusedProfileWriteLetsTheUserTryAgain() {
        // Refuses reads and writes under users, so saving the profile during registration fails.
        denyAccess("users")
        val b = launch<RegisterActivity>().binding()
        listOf(b.etFullName, b.etEmail, b.etPassword, b.etConfirmPassword, b.etDob, b.actvGender, b.actvMaritalStatus, b.etCity, b.etCountry)
            .zip(listOf("Karim Uddin", "karim.uddin@example.com", "secret12", "secret12", "01/02/1999", "Male", "Single", "Dhaka", "Bangladesh"))
            .forEach { (field, text) -> field.setText(text) }
        b.btnNext.performClick(); idle()
        // After the failure the Next button is enabled again and no user remains signed in, so the
        // same form can be submitted again.
        assertTrue(b.btnNext.isEnabled)
        assertTrue(latestToast()!!.startsWith("Registration failed: "))
        assertNull(auth.currentUser)
    }

    @Test
    fun resetPasswordFromSignInAndSettings() {
        val uid = createUser("Mita Roy")
        launch<SettingsActivity>().apply {
            click(R.id.layoutForgotPassword)
            assertEquals(ForgotPasswordActivity::class.java.name, nextStarted()!!.component!!.className)
        }
        // Signing out is needed here, because with a user signed in LoginActivity jumps to the
        // feed and finishes.
        auth.signOut()
        launch<LoginActivity>().apply {
            click(R.id.tvForgotPassword)
            assertEquals(ForgotPasswordActivity::class.java.name, nextStarted()!!.component!!.className)
        }

        val reset = launch<ForgotPasswordActivity>()
        reset.click(R.id.btnSendResetLink)
        assertEquals("Email is required!", reset.findViewById<EditText>(R.id.etEmailReset).error)
        reset.type(R.id.etEmailReset, "not-an-email")
        reset.click(R.id.btnSendResetLink)
        assertEquals("Please provide a valid email!", reset.findViewById<EditText>(R.id.etEmailReset).error)

        // A well-formed address with no account gets a generic failure toast, and the screen stays
        // open for another try.
        reset.type(R.id.etEmailReset, "nobody@example.com")
        reset.click(R.id.btnSendResetLink)
        assertEquals("Try again! Something went wrong.", latestToast())
        assertFalse(reset.isFinishing)

        reset.type(R.id.etEmailReset, emailOf(uid))
        reset.click(R.id.btnSendResetLink)
        assertEquals("Check your email to reset your password!", latestToast())
        // Only a successful send closes the reset screen.
        assertTrue(reset.isFinishing)
    }

    @Test
    fun logOutFromTheDrawer() {
        createUser("Jamal Khan")
        val main = launch<MainActivity>()
        val nav = main.findViewById<NavigationView>(R.id.navigationView)
        // The drawer header shows the signed-in user's fullName from users/{uid}.
        assertEquals("Jamal Khan", nav.getHeaderView(0).findViewById<TextView>(R.id.tvMenuUserName).text)

        // performIdentifierAction runs the drawer item's handler without opening the drawer.
        nav.menu.performIdentifierAction(R.id.nav_logout, 0); idle()
        assertNull(auth.currentUser)
        val next = main.nextStarted()!!
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // CLEAR_TASK together with NEW_TASK starts sign-in in a cleared task, so Back cannot
        // return to the signed-in screens.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
        assertTrue(main.isFinishing)
    }

    @Test
    fun deleteAccountAfterConfirmation() {
        val uid = createUser("Nila Akter")
        val email = emailOf(uid)
        launch<SettingsActivity>().apply {
            click(R.id.layoutDeleteAccount)
            assertEquals(DeleteAccountActivity::class.java.name, nextStarted()!!.component!!.className)
        }

        val screen = launch<DeleteAccountActivity>()
        screen.click(R.id.btnDeleteAccount)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); idle()
        // Cancelling the confirmation dialog leaves the profile in place.
        assertNotNull(doc("users/$uid"))

        screen.click(R.id.btnDeleteAccount)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertNull(doc("users/$uid"))
        assertNull(auth.currentUser)
        // After confirming, the profile document and the session are gone, and the old email and
        // password no longer sign in, so the auth account was deleted too.
        assertFalse(auth.signInWithEmailAndPassword(email, PASSWORD).also { idle() }.isSuccessful)
        assertEquals(LoginActivity::class.java.name, screen.nextStarted()!!.component!!.className)

        val back = launch<DeleteAccountActivity>()
        back.click(R.id.btnBack)
        // Back only finishes the screen.
        assertTrue(back.isFinishing)
    }

    @Test
    fun aRefusedAccountDeletionKeepsTheProfile() {
        val uid = createUser("Nila Akter")
        signInAs(uid)
        // Lets six minutes of main-thread time pass between sign-in and the deletion attempt. The
        // test expects this deletion to fail with a toast and to leave the profile document
        // unchanged.
        idleFor(6 * 60_000)
        val screen = launch<DeleteAccountActivity>()
        screen.click(R.id.btnDeleteAccount)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertTrue(latestToast()!!.startsWith("Failed to delete account: "))
        assertEquals("Nila Akter", doc("users/$uid")!!.getString("fullName"))
    }
}
