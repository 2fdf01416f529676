/*
 * Shows contact details fetched once through ProviderApi.callUs and turns them into tap actions.
 * setupSocialLinks attaches every listener before any data exists. The four social icons read
 * nullable URL fields, which loadContactInfo fills from the reply. The email, phone and WhatsApp
 * rows instead read whatever text their TextViews hold at click time. The progress container is
 * hidden when a reply arrives, and a reply with code "419" clears the stored user ID and restarts
 * at AuthActivity.
 */
package com.telsadex.availability

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.network.ProviderApi
import com.telsadex.network.model.contact.ContactResponse
import com.telsadex.ui.activity.AuthActivity
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.openDialer
import com.telsadex.util.openFacebookProfile
import com.telsadex.util.openGmail
import com.telsadex.util.openInstagramProfile
import com.telsadex.util.openLinkedInPage
import com.telsadex.util.openTwitterProfile
import com.telsadex.util.openWhatsapp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContactUsFragment : BaseContactFragment() {

    lateinit var mainApi: ProviderApi
    lateinit var sharedPrefManager: PreferencesStore
    lateinit var loadingProgress: LoadingButtonHelper
    /**
     * Each URL stays null until a reply with value "1" lists that network, and while it is null
     * the icon's click does nothing.
     */
    var facebookUrl: String? = null
    var instagramUrl: String? = null
    var twitterUrl: String? = null
    var linkedinUrl: String? = null

    /**
     * Listeners are set before loadContactInfo and read the URL fields only when clicked, so they
     * pick up values the reply sets later.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        setupSocialLinks()
        loadContactInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_contact_us, container, false)

    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.call_us)

        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupSocialLinks() {

        requireView().findViewById<ImageView>(ViewIds.ivFacebook).setOnClickListener {
            // The host activity is cast to MainActivity, whose extension helper opens the given
            // profile URL.
            facebookUrl?.let { url -> (activity as MainActivity).openFacebookProfile(url) }
        }

        requireView().findViewById<ImageView>(ViewIds.ivInsta).setOnClickListener {
            instagramUrl?.let { url -> (activity as MainActivity).openInstagramProfile(url) }
        }

        requireView().findViewById<ImageView>(ViewIds.ivTwitter).setOnClickListener {
            twitterUrl?.let { url -> (activity as MainActivity).openTwitterProfile(url) }
        }

        requireView().findViewById<ImageView>(ViewIds.ivLinkedIn).setOnClickListener {
            linkedinUrl?.let { url -> (activity as MainActivity).openLinkedInPage(url) }
        }

        requireView().findViewById<LinearLayout>(ViewIds.emailContainer).setOnClickListener {
            // The address is read from the TextView at click time, so a click before the reply
            // fills it passes whatever text the view holds then.
            val email = requireView().findViewById<TextView>(ViewIds.tvEmail).text.toString()
            (activity as MainActivity).openGmail(email)
        }

        requireView().findViewById<LinearLayout>(ViewIds.phoneContainer).setOnClickListener {
            val phoneNumber = requireView().findViewById<TextView>(ViewIds.tvPhone).text.toString()
            (activity as MainActivity).openDialer(phoneNumber)
        }

        // The WhatsApp number has its own TextView, separate from the dialer phone number.
        requireView().findViewById<LinearLayout>(ViewIds.whatsappContainer).setOnClickListener {

            val phoneNumber = requireView().findViewById<TextView>(ViewIds.tvWhatsapp).text.toString()

            (activity as MainActivity).openWhatsapp(phoneNumber)
        }

    }

    private fun loadContactInfo() {
        mainApi.callUs().enqueue(object : Callback<ContactResponse> {
            override fun onResponse(
                call: Call<ContactResponse>,
                response: Response<ContactResponse>
            ) {
                // Skips all updates if the view was destroyed before the reply arrived, since
                // requireView() would throw otherwise.
                if (view == null) return

                // The progress container is hidden on any reply that reaches here, whatever its
                // value or code.
                loadingProgress.toggleVisibility(
                    requireView().findViewById(ViewIds.liProgressContainer),
                    false
                )

                val contact = response.body()

                if (contact != null) {
                    when {
                        contact.value.equals("1") -> {
                            // An exception here stops the filling at that point, and any values
                            // already set stay in place.
                            try {
                                requireView().findViewById<TextView>(ViewIds.tvEmail).text =
                                    contact.data?.email
                                requireView().findViewById<TextView>(ViewIds.tvPhone).text =
                                    contact.data?.phoneNo
                                requireView().findViewById<TextView>(ViewIds.tvWhatsapp).text =
                                    contact.data?.phoneNoWhats

                                // Names are matched exactly in lower case, and other names are
                                // ignored. If a name repeats, the last entry wins; for example,
                                // two "twitter" items leave twitterUrl at the second link.
                                contact.data?.socialMedia?.forEach { item ->
                                    when (item.linkName) {
                                        "facebook" -> facebookUrl = item.linkUrl
                                        "instagram" -> instagramUrl = item.linkUrl
                                        "twitter" -> twitterUrl = item.linkUrl
                                        "linkedin" -> linkedinUrl = item.linkUrl
                                    }
                                }
                            } catch (e: Exception) {

                            }
                        }
                    }

                    when {
                        // Checked separately from the value test, so a body carrying code "419"
                        // ends the session whatever its value.
                        contact.code.equals("419") -> {
                            Toast.makeText(
                                activity,
                                contact.message,
                                Toast.LENGTH_LONG
                            ).show()

                            // Clears the stored user ID before AuthActivity starts. NEW_TASK and
                            // CLEAR_TASK drop the existing back stack, and finish() closes this
                            // activity.
                            sharedPrefManager.userID = null

                            Intent(activity, AuthActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                startActivity(this)
                            }
                            activity?.finish()
                        }
                    }
                }
            }

            // Nothing on screen is updated on failure, and the social icons keep null URLs.
            override fun onFailure(
                call: Call<ContactResponse>,
                t: Throwable
            ) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
