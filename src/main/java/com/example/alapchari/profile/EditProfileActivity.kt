/*
 * Lets the signed-in user edit their profile document at users/{uid} in Firestore. On start it
 * fills text fields and visibility switches from that document. Either image button opens the
 * gallery, and both share one result callback; the isChoosingProfilePic flag, set just before
 * launching, decides whether the picked image becomes the profile or the cover photo. On save, any
 * picked images go to Firebase Storage first, and the chained success and failure callbacks then
 * pass their download URLs, or null, into a single Firestore update.
 */
package com.example.alapchari.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.example.alapchari.databinding.ActivityEditProfileBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage

class EditProfileActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEditProfileBinding
    private lateinit var auth: FirebaseAuth
    private lateinit var firestore: FirebaseFirestore
    
    /**
     * URIs picked during this screen's lifetime; null means no new image was chosen, so saving
     * leaves the stored URL field as it is.
     */
    private var profileImageUri: Uri? = null
    private var coverImageUri: Uri? = null
    /**
     * Read by the picker callback to choose the target slot, so each button must set it before
     * calling openGallery.
     */
    private var isChoosingProfilePic = true

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // A cancelled pick or a result without data leaves both image slots and previews
            // unchanged.
            val uri = result.data?.data
            if (uri != null) {
                if (isChoosingProfilePic) {
                    profileImageUri = uri
                    // Only a local preview; nothing is uploaded until the save button runs
                    // uploadImagesAndSaveData.
                    binding.ivEditProfilePic.setImageURI(uri)
                } else {
                    coverImageUri = uri
                    binding.ivEditCoverPhoto.setImageURI(uri)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        auth = FirebaseAuth.getInstance()
        firestore = FirebaseFirestore.getInstance()

        loadCurrentData()

        binding.btnBack.setOnClickListener { finish() }

        binding.btnChangeProfilePic.setOnClickListener {
            isChoosingProfilePic = true
            openGallery()
        }

        binding.btnChangeCoverPhoto.setOnClickListener {
            isChoosingProfilePic = false
            openGallery()
        }

        binding.btnSave.setOnClickListener {
            uploadImagesAndSaveData()
        }
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        imagePickerLauncher.launch(intent)
    }

    private fun loadCurrentData() {
        // With no signed-in user the form keeps its layout defaults and no read is made.
        val uid = auth.currentUser?.uid ?: return
        
        firestore.collection("users").document(uid).get()
            .addOnSuccessListener { doc ->
                if (isFinishing || isDestroyed) return@addOnSuccessListener
                // A missing document leaves every field and switch at its layout default.
                if (doc.exists()) {
                    binding.etBio.setText(doc.getString("bio") ?: "")
                    binding.etWork.setText(doc.getString("work") ?: "")
                    binding.etEducation.setText(doc.getString("education") ?: "")
                    binding.etNationality.setText(doc.getString("nationality") ?: "")
                    binding.etCity.setText(doc.getString("city") ?: "")
                    binding.etRelationship.setText(doc.getString("maritalStatus") ?: "")
                    binding.etGender.setText(doc.getString("gender") ?: "")
                    binding.etLanguages.setText(doc.getString("languages") ?: "")
                    binding.etLocation.setText(doc.getString("location") ?: "")
                    binding.etEmail.setText(doc.getString("email") ?: "")
                    binding.etDob.setText(doc.getString("dob") ?: "")
                    
                    // An absent visibility flag counts as shown, so a document without showWork
                    // turns the switch on.
                    binding.switchWork.isChecked = doc.getBoolean("showWork") ?: true
                    binding.switchEducation.isChecked = doc.getBoolean("showEducation") ?: true
                    binding.switchNationality.isChecked = doc.getBoolean("showNationality") ?: true
                    binding.switchCity.isChecked = doc.getBoolean("showCity") ?: true
                    binding.switchRelationship.isChecked = doc.getBoolean("showRelationship") ?: true
                    binding.switchGender.isChecked = doc.getBoolean("showGender") ?: true
                    binding.switchLanguages.isChecked = doc.getBoolean("showLanguages") ?: true
                    binding.switchLocation.isChecked = doc.getBoolean("showLocation") ?: true
                    binding.switchEmail.isChecked = doc.getBoolean("showEmail") ?: true
                    binding.switchDob.isChecked = doc.getBoolean("showDob") ?: true

                    // An empty or absent URL skips Glide and leaves the image view as it is.
                    val pUrl = doc.getString("profileImageUrl") ?: ""
                    if (pUrl.isNotEmpty()) Glide.with(this).load(pUrl).into(binding.ivEditProfilePic)
                    
                    val cUrl = doc.getString("coverImageUrl") ?: ""
                    if (cUrl.isNotEmpty()) Glide.with(this).load(cUrl).into(binding.ivEditCoverPhoto)
                }
            }
    }

    private fun uploadImagesAndSaveData() {
        // With no signed-in user, saving does nothing and shows no toast.
        val uid = auth.currentUser?.uid ?: return
        Toast.makeText(this, "Saving profile...", Toast.LENGTH_SHORT).show()

        // Object names depend only on the uid, so a new upload replaces the user's previous image
        // at the same path, always named .jpg whatever format was picked.
        val pRef = FirebaseStorage.getInstance().reference.child("profile_images/$uid.jpg")
        val cRef = FirebaseStorage.getInstance().reference.child("cover_images/$uid.jpg")

        // Function to update data after images are uploaded
        val updateFirestoreWithUrls = { pUrl: String?, cUrl: String? ->
            val map = mutableMapOf<String, Any>(
                "bio" to binding.etBio.text.toString().trim(),
                "work" to binding.etWork.text.toString().trim(),
                "education" to binding.etEducation.text.toString().trim(),
                "nationality" to binding.etNationality.text.toString().trim(),
                "city" to binding.etCity.text.toString().trim(),
                "maritalStatus" to binding.etRelationship.text.toString().trim(),
                "gender" to binding.etGender.text.toString().trim(),
                "languages" to binding.etLanguages.text.toString().trim(),
                "location" to binding.etLocation.text.toString().trim(),
                "email" to binding.etEmail.text.toString().trim(),
                "dob" to binding.etDob.text.toString().trim(),
                
                "showWork" to binding.switchWork.isChecked,
                "showEducation" to binding.switchEducation.isChecked,
                "showNationality" to binding.switchNationality.isChecked,
                "showCity" to binding.switchCity.isChecked,
                "showRelationship" to binding.switchRelationship.isChecked,
                "showGender" to binding.switchGender.isChecked,
                "showLanguages" to binding.switchLanguages.isChecked,
                "showLocation" to binding.switchLocation.isChecked,
                "showEmail" to binding.switchEmail.isChecked,
                "showDob" to binding.switchDob.isChecked
            )
            if (pUrl != null) map["profileImageUrl"] = pUrl
            if (cUrl != null) map["coverImageUrl"] = cUrl

            firestore.collection("users").document(uid).update(map)
                .addOnSuccessListener {
                    // Finishing here only after the write succeeds keeps the screen open on
                    // failure, so the user can retry with the same input.
                    Toast.makeText(this, "Profile Updated Successfully!", Toast.LENGTH_SHORT).show()
                    finish()
                }
                .addOnFailureListener { e ->
                    Toast.makeText(this, "Failed to update: ${e.message}", Toast.LENGTH_LONG).show()
                }
        }

        // updateFirestoreWithUrls reads the form when it runs, after the uploads, and omits null
        // URL keys so stored image URLs survive; because update is used, a missing users document
        // makes the write fail and shows the failure toast.
        val pUri = profileImageUri
        val cUri = coverImageUri

        // Both images picked: the profile upload runs, then the cover upload, then one write with
        // both URLs. If the profile upload fails, the cover upload is still tried and only its URL
        // is written.
        if (pUri != null) {
            pRef.putFile(pUri).addOnSuccessListener {
                pRef.downloadUrl.addOnSuccessListener { pUrl ->
                    if (coverImageUri != null) {
                        // A failed cover upload still saves the profile URL: the failure listener
                        // passes pUrl with a null cover URL.
                        cRef.putFile(coverImageUri!!).addOnSuccessListener {
                            cRef.downloadUrl.addOnSuccessListener { cUrl ->
                                updateFirestoreWithUrls(pUrl.toString(), cUrl.toString())
                            }
                        }.addOnFailureListener { updateFirestoreWithUrls(pUrl.toString(), null) }
                    } else {
                        // Only a profile image was picked, so the cover URL field is not written.
                        updateFirestoreWithUrls(pUrl.toString(), null)
                    }
                }
            }.addOnFailureListener { 
                // Fallback when the profile upload fails: the cover image, if any, is still
                // uploaded, and the text fields are saved either way.
                if (coverImageUri != null) {
                    cRef.putFile(coverImageUri!!).addOnSuccessListener {
                        cRef.downloadUrl.addOnSuccessListener { cUrl -> updateFirestoreWithUrls(null, cUrl.toString()) }
                    }.addOnFailureListener { updateFirestoreWithUrls(null, null) }
                } else {
                    // Both uploads are out of the picture here, so only text fields and switches
                    // are written.
                    updateFirestoreWithUrls(null, null)
                }
            }
        } else if (cUri != null) {
            // Only a cover image was picked; its upload failure still saves the text fields
            // without any image URL.
            cRef.putFile(cUri).addOnSuccessListener {
                cRef.downloadUrl.addOnSuccessListener { cUrl ->
                    updateFirestoreWithUrls(null, cUrl.toString())
                }
            }.addOnFailureListener { updateFirestoreWithUrls(null, null) }
        } else {
            // No image was picked, so the write carries just the eleven text fields and ten
            // switches.
            updateFirestoreWithUrls(null, null)
        }
    }
}
