/*
 * Shows and edits a provider's delivery settings: it loads the profile from ProviderApi, fills the
 * availability switch, the delivery-way radios and the price fields, then validates the inputs and
 * posts them with editDelivery. onActivityCreated adds the switch and radio listeners before
 * loading, so filling the form runs those listeners, which set deliveryType, availability and the
 * nullable price fields. validateAndSave reads deliveryType to pick which inputs are required,
 * copies the parsed values into the fields, and saveDeliverySettings sends them. Both network
 * callbacks can arrive after the view is gone, so they swallow exceptions or check view first.
 */
package com.telsadex.availability

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.model.profile.ProfileResponse
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeliverySettingFragment: BaseFragment3() {

    /**
     * mainApi, sharedPrefManager and loadingProgress must be set before onActivityCreated runs,
     * because loadDeliverySettings uses the first two straight away; reading a lateinit property
     * before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var mainApi: ProviderApi
    lateinit var sharedPrefManager: PreferencesStore
    lateinit var loadingProgress: LoadingButtonHelper

    /**
     * Picks the branch in validateAndSave: exactly "constantDelivery" takes the constant branch,
     * and any other value takes the distance-depending branch. The radio listener and
     * setDeliveryType change it.
     */
    private var deliveryType: String = "constantDelivery"
    /**
     * These three stay null for the mode that is not in use, and editDelivery receives them as
     * they are, so the server gets null for the prices that do not apply.
     */
    private var constantPrice: Double? = null
    private var maxArea: Double? = null
    private var pricePerKilo: Double? = null
    private var availability: Boolean = false
    /**
     * Bounds for price per kilo, taken from the profile's min and max. Until the load succeeds
     * both are 0.0, so any per-kilo price above zero fails the max check.
     */
    var minPrice: Double = 0.0
    var maxPrice: Double = 0.0


    /**
     * Listeners are added before loadDeliverySettings so that filling the switch and radios from
     * the server also updates the containers and the backing fields.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // setup toolbar
        setupToolbar()
        
        // setup input form listeners
        setupAvailabilityListener()
        setupDeliveryWayListener()
        
        // bind buttons clicks
        bindClickListeners()

        // get user delivery data
        loadDeliverySettings()
    }


    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // inflate layout
        return inflater.inflate(R.layout.fragment_delivery_setting, container, false)
    }

    /**
     * Setup Toolbar
     */
    private fun setupToolbar() {
        // requireView works here because onCreateView has already returned the inflated layout.
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.delivery_setting)


    }


    /**
     * Load user Delivery Settings from server
     */
    private fun loadDeliverySettings() {

        // get user delivery data
        mainApi.getUserProfile(sharedPrefManager.userID!!).enqueue(object : Callback<ProfileResponse> {

            @SuppressLint("SetTextI18n")
            override fun onResponse(call: Call<ProfileResponse>, response: Response<ProfileResponse>) {
                // Any exception is swallowed. This includes requireView() throwing once the view
                // is destroyed, and the data!! below being null.
                try {

                    val result = response.body()
                    // A value of "1" marks success. Any other response changes nothing, and
                    // liProgressContainer stays visible.
                    if (result?.value == "1") {

                        val deliverySettings = response.body()?.data!!

                        requireView().findViewById<LinearLayout>(ViewIds.liProgressContainer).visibility = View.GONE

                        // availability
                        requireView().findViewById<SwitchCompat>(ViewIds.swAvailability).isChecked = deliverySettings.haveDelivery
                        // Set directly as well as through the switch, because the switch listener
                        // fires only when the checked state changes. If haveDelivery is false and
                        // the switch is already off, only this line syncs the field.
                        availability = deliverySettings.haveDelivery
                        minPrice = deliverySettings.min.toDouble()
                        maxPrice = deliverySettings.max.toDouble()

                        requireView().findViewById<EditText>(ViewIds.etPriceForKilo).setText("$minPrice ${getString(R.string.to)} $maxPrice ${getString(R.string.sar)}")
                        // delivery way
                        if (deliverySettings.kindDelivery == "constantDelivery"){
                            // Checking a button in the group fires the rgDeliveryWay listener,
                            // which sets deliveryType and shows the matching container. Any
                            // kindDelivery other than "constantDelivery", null included, selects
                            // the distance-depending button.
                            requireView().findViewById<RadioButton>(ViewIds.rbConstant).isChecked = true
                            requireView().findViewById<RadioButton>(ViewIds.rbDistanceDepending).isChecked = false
                        }else{
                            requireView().findViewById<RadioButton>(ViewIds.rbConstant).isChecked = false
                            requireView().findViewById<RadioButton>(ViewIds.rbDistanceDepending).isChecked = true
                        }

                        // delivery price
                        requireView().findViewById<EditText>(ViewIds.etDeliveryPrice).setText("${deliverySettings.deliveryPrice}")

                        // maxDeliveryDistance is passed to setText without a template, unlike the
                        // other fields, which are converted with string templates.
                        requireView().findViewById<EditText>(ViewIds.etMaxArea).setText(deliverySettings.maxDeliveryDistance)
                        requireView().findViewById<EditText>(ViewIds.etPriceForKilo).setText("${deliverySettings.priceKm}")
                        requireView().findViewById<EditText>(ViewIds.etMinDeliveryPrice).setText("${deliverySettings.minVaraibleDeliveryPrice}")

                    }


                }catch (e: Exception){

                }
            }

            override fun onFailure(call: Call<ProfileResponse>, t: Throwable) {


            }
        })


    }

    /**
     * Bind click listeners for buttons in views
     */
    private fun bindClickListeners() {

        // Goes back through the activity. activity?. does nothing if the fragment is already
        // detached.
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<Button>(ViewIds.btnSave).setOnClickListener {

            // validate the data
            validateAndSave()

        }



    }

    /**
     * Validate user inputs and store delivery to server
     */
    private fun validateAndSave() {

            // validate delivery value
            if (deliveryType == "constantDelivery") {

                // In constant mode the max area is checked first, then the delivery price. Only
                // the first empty field gets the error and focus, and nothing is saved.
                if (requireView().findViewById<EditText>(ViewIds.etMaxArea).text.toString().isEmpty()) {
                    requireView().findViewById<EditText>(ViewIds.etMaxArea).error = getString(R.string.required_field)
                    requireView().findViewById<EditText>(ViewIds.etMaxArea).requestFocus()
                } else if (requireView().findViewById<EditText>(ViewIds.etDeliveryPrice).text.toString().isEmpty()) {
                    requireView().findViewById<EditText>(ViewIds.etDeliveryPrice).error = getString(R.string.required_field)
                    requireView().findViewById<EditText>(ViewIds.etDeliveryPrice).requestFocus()
                } else {
                    // Both values are stored before the save, because saveDeliverySettings reads
                    // the fields, not the inputs.
                    constantPrice = requireView().findViewById<EditText>(ViewIds.etDeliveryPrice).text.toString().toDouble()
                    maxArea = requireView().findViewById<EditText>(ViewIds.etMaxArea).text.toString().toDouble()
                    saveDeliverySettings()
                }
            } else {

                // Checks run in a fixed order: max area, price per kilo, min delivery price, then
                // the min/max range. The first one that fails stops the save.
                if (requireView().findViewById<EditText>(ViewIds.etMaxArea).text.toString().isEmpty()) {
                    requireView().findViewById<EditText>(ViewIds.etMaxArea).error = getString(R.string.required_field)
                    requireView().findViewById<EditText>(ViewIds.etMaxArea).requestFocus()
                } else if (requireView().findViewById<EditText>(ViewIds.etPriceForKilo).text.toString().isEmpty()) {
                    requireView().findViewById<EditText>(ViewIds.etPriceForKilo).error = getString(R.string.required_field)
                    requireView().findViewById<EditText>(ViewIds.etPriceForKilo).requestFocus()
                } else if (requireView().findViewById<EditText>(ViewIds.etMinDeliveryPrice).text.toString().isEmpty()) {
                    requireView().findViewById<EditText>(ViewIds.etMinDeliveryPrice).error = getString(R.string.required_field)
                    requireView().findViewById<EditText>(ViewIds.etMinDeliveryPrice).requestFocus()
                } else if (requireView().findViewById<EditText>(ViewIds.etPriceForKilo).text.toString().toDouble() > maxPrice) {
                    requireView().findViewById<EditText>(ViewIds.etPriceForKilo).error = getString(R.string.max_price_is) + "  " + maxPrice.toString()
                    requireView().findViewById<EditText>(ViewIds.etPriceForKilo).requestFocus()
                }
                else if (requireView().findViewById<EditText>(ViewIds.etPriceForKilo).text.toString().toDouble() < minPrice) {
                    requireView().findViewById<EditText>(ViewIds.etPriceForKilo).error = getString(R.string.min_price_is) + "  " + minPrice.toString()
                    requireView().findViewById<EditText>(ViewIds.etPriceForKilo).requestFocus()
                } else {
                    // constantPrice is not touched here. Selecting the distance-depending radio
                    // cleared it, so it is sent as null.
                    maxArea = requireView().findViewById<EditText>(ViewIds.etMaxArea).text.toString().toDouble()
                    pricePerKilo = requireView().findViewById<EditText>(ViewIds.etPriceForKilo).text.toString().toDouble()
                    saveDeliverySettings()
                }
            }
    }

    /**
     * Store Delivery settings in server
     */
    private fun saveDeliverySettings() {

        // display loader
        loadingProgress.toggleButtonProgress(requireView().findViewById(ViewIds.btnSave),requireView().findViewById(ViewIds.btnProgress),true)


        // make post request
        mainApi.editDelivery(sharedPrefManager.userID!!, availability, deliveryType, maxArea, pricePerKilo, constantPrice,requireView().findViewById<EditText>(ViewIds.etMinDeliveryPrice).text.toString()).enqueue(object : Callback<ApiResponse> {
            // The progress is hidden whatever value comes back, but only "1" leaves the screen.
            // Other values show the server message and keep the form open for another try.
            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                // If the view is destroyed before the reply, requireView throws, and the catch
                // drops it, so no back navigation happens.
                try {

                    Toast.makeText(activity,response.body()?.message,Toast.LENGTH_LONG).show()
                    loadingProgress.toggleButtonProgress(requireView().findViewById(ViewIds.btnSave),requireView().findViewById(ViewIds.btnProgress),false)

                    if (response.body()?.value == "1") {
                        activity?.onBackPressed()
                    }

                }catch (e: Exception){


                }

            }

            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                // The reply can arrive after onDestroyView. Without this check, requireView would
                // throw IllegalStateException on a detached view.
                if (view == null) return
                loadingProgress.toggleButtonProgress(requireView().findViewById(ViewIds.btnSave),requireView().findViewById(ViewIds.btnProgress),false)
                Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
            }
        })



    }

    /**
     * Setup listener for availability switch
     */
    private fun setupAvailabilityListener() {

        // Turning the switch off hides the settings container and sets availability to false. The
        // next save still sends the hidden fields' current values.
        requireView().findViewById<SwitchCompat>(ViewIds.swAvailability).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<LinearLayout>(ViewIds.availabilityContainer).visibility = View.VISIBLE
                setAvailability(true)
            } else {
                requireView().findViewById<LinearLayout>(ViewIds.availabilityContainer).visibility = View.GONE
                setAvailability(false)
            }
        }
    }

    /**
     * Setup listener for Way of delivery radios
     */
    private fun setupDeliveryWayListener() {

        // The when compares the checked id with each button's id. Any other id, such as -1 after
        // the group is cleared, matches neither branch and leaves the state as it was.
        requireView().findViewById<RadioGroup>(ViewIds.rgDeliveryWay).setOnCheckedChangeListener { group, _ ->

            when (group.checkedRadioButtonId) {

                requireView().findViewById<RadioButton>(ViewIds.rbConstant).id -> {

                    // Clearing pricePerKilo means constant mode sends null for it. maxArea is
                    // cleared too, but validateAndSave fills it again from etMaxArea before
                    // saving.
                    deliveryType = "constantDelivery"

                    // clear other input
                    pricePerKilo = null
                    maxArea = null

                    // display input
                    requireView().findViewById<LinearLayout>(ViewIds.constantDeliveryContainer).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(ViewIds.dependOnPriceContainer).visibility = View.GONE
                }

                requireView().findViewById<RadioButton>(ViewIds.rbDistanceDepending).id -> {

                    // Sent as deliveryType. The load only tests for "constantDelivery", so this
                    // value and any other value select the distance-depending radio.
                    deliveryType = "varaibleDelivery"

                    // clear other data
                    constantPrice = null

                    // display input
                    requireView().findViewById<LinearLayout>(ViewIds.constantDeliveryContainer).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(ViewIds.dependOnPriceContainer).visibility = View.VISIBLE
                }
            }
        }
    }

    // <editor-fold desc="Setters">

    fun setConstantPrice(constantPrice: Double?) {
        // validateAndSave overwrites this in constant mode. In distance-depending mode the value
        // set here is sent unless the radio listener has cleared it.
        this.constantPrice = constantPrice
    }


    /**
     * Any value other than "constantDelivery" makes the next save take the distance-depending
     * checks.
     */
    fun setDeliveryType(deliveryType: String) {
        this.deliveryType = deliveryType
    }

    /**
     * Called by the availability switch listener. This value is what editDelivery sends.
     */
    fun setAvailability(availability: Boolean) {
        this.availability = availability
    }

    /**
     * validateAndSave replaces this in both modes with the parsed etMaxArea before saving.
     */
    fun setMaxArea(maxArea: Double?) {
        this.maxArea = maxArea
    }

    /**
     * Overwritten in distance-depending mode. In constant mode it is sent as set here, unless the
     * radio listener has cleared it.
     */
    fun setPricePerKilo(pricePerKilo: Double?) {
        this.pricePerKilo = pricePerKilo
    }

    // </editor-fold>

    override fun onDestroyView() {
        // Pending Retrofit calls are not cancelled here. Callbacks that arrive later depend on
        // their own try/catch or view check.
        super.onDestroyView()
    }

}
