/*
 * Lets the user pick a map point, either from the device location, from a Places autocomplete
 * search or by panning the map. onActivityCreated wires everything in order: the map, a debounced
 * text stream that queries autocomplete, and a list whose taps fetch place details. Each source
 * writes the shared selectedLatLng and recenters the camera. When the camera settles, the map's
 * centre overwrites selectedLatLng again. The Pick button hands the current selectedLatLng to the
 * host activity's LocationPickListener.
 */
package com.telsadex.location

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

import com.telsadex.R
import com.telsadex.adapter.places.PlacesAdapter
import com.telsadex.network.PlacesApi
import com.telsadex.autocomplete.model.AutocompleteResponse
import com.telsadex.geocode.model.GeocodeResponse
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.LocationHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.hideFragmentKeyboard
import com.telsadex.util.hideSoftKeyboardQuietly

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_search_location.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchLocationFragment:BaseFragment2(R.layout.fragment_search_location),OnMapReadyCallback {

    private var map: GoogleMap? = null

    @Inject lateinit var loadingProgress: LoadingButtonHelper
    @Inject lateinit var locationHelper: LocationHelper
    @Inject lateinit var mainApi: PlacesApi
    @Inject lateinit var placesAdapter: PlacesAdapter
    @Inject lateinit var sharedPrefManager: PreferencesStore





    /** The search box's subscription, disposed with the view. */
    private var searchSubscription: Disposable? = null

    /**
     * Set only by selectPlace and read by loadPlaceLocation, which runs right after it.
     */
    private var selectedPlaceId:String?=null
    /**
     * Last chosen point, written by device location, place details and camera idle; whichever ran
     * last wins.
     */
    private var selectedLatLng:LatLng?=null

    private fun setupButtons() {
        ivBack.setOnClickListener {
            activity?.onBackPressed()
        }
        btnPick.setOnClickListener {


            // The tap is ignored while no point is set or while latitude or longitude is exactly 0.0.
            if (selectedLatLng==null||selectedLatLng?.latitude==0.0||selectedLatLng?.longitude==0.0) {
                return@setOnClickListener
            }



            // listener is read after going back, but it is a field set in onAttach, so the call
            // still reaches the host; the !! holds because the check above ran on the same thread.
            activity?.onBackPressed()
            listener?.onLocationPicked(selectedLatLng!!)
        }
    }

    private fun setupToolbar() {
        tvToolbarTitle.text = getString(R.string.detect_location)
    }



    private fun setupMap(savedInstanceState: Bundle?) {
        mapView.onCreate(savedInstanceState)
        // The MapView needs its lifecycle calls passed on by hand; here only onCreate and onResume
        // are passed, one after the other, so the map starts drawing at once.
        mapView.onResume()
        // Initializes the Maps SDK so CameraUpdateFactory can be used in moveCamera.
        MapsInitializer.initialize(activity)
        mapView.getMapAsync(this)
    }

    private fun setupSearchInput() {
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            etDestination!!.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(word: Editable) {
                    // Once the subscription is disposed, further edits complete the emitter
                    // instead of emitting; the watcher itself stays attached.
                    if (!emitter.isDisposed) {
                        emitter.onNext(word.toString())
                    } else {
                        emitter.onComplete()
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }
            })
        })
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {
                    searchSubscription = d
                }

                override fun onNext(word: String) {
                    // Clearing hides the list only when there are predictions to drop; any other
                    // text, including an empty one while predictions is already null, shows the
                    // list and queries.
                    if (word.isEmpty() && placesAdapter.predictions != null) {
                        placesAdapter.predictions = null
                        rvPlaces.visibility = View.GONE
                    } else {
                        rvPlaces.visibility = View.VISIBLE

                        // Each debounced word starts its own request, so responses can arrive out
                        // of order and the last one to arrive fills the list.
                        searchPlaces(word)
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    private fun searchPlaces(query: String) {
        val apiKey=getString(R.string.google_maps_key)
        val language="en"
        mainApi.autocompletePlace(apiKey,language,query)
            .enqueue(object : Callback<AutocompleteResponse> {
                override fun onResponse(
                    call: Call<AutocompleteResponse>,
                    response: Response<AutocompleteResponse>) {
                    val body = response.body()
                    // Only an "OK" status updates the list; other statuses, empty bodies and
                    // failures leave the current predictions in place.
                    if (body!=null&&body.status.equals("OK")) {
                        placesAdapter.updatePredictions(body.predictions)
                    }
            }
            override fun onFailure(call: Call<AutocompleteResponse>, t: Throwable) {}
        })
    }


    private fun setupPlacesList() {
        rvPlaces!!.layoutManager = LinearLayoutManager(activity)
        rvPlaces!!.adapter = placesAdapter
        rvPlaces!!.isNestedScrollingEnabled = false

        // The adapter passes a place id, which selectPlace turns into coordinates.
        placesAdapter.onPlaceClick = {
            selectPlace(it)
        }

    }

    private fun moveCamera() {
        // map is null until onMapReady has run; the picked point is kept all the same.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 16f))
    }

    fun selectPlace(placeId: String) {
        view?.let { hideSoftKeyboardQuietly(it, requireActivity()) }
        rvPlaces!!.visibility = View.GONE
        selectedPlaceId = placeId
        loadPlaceLocation()
    }



    @SuppressLint("MissingPermission")
    private fun requestLocation() {
        // Both fine and coarse permissions are required; otherwise both are requested with code 3
        // and onRequestPermissionsResult calls this again once they are granted.
        if (ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(requireActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION), 3)
            return
        }

        locationHelper.requestLocation()


        // The callback is assigned after requestLocation, so it has to be in place before the
        // helper first reports; each report replaces the chosen point and recenters.
        locationHelper.onLocationChanged = { latitude, longitude ->
            this.selectedLatLng = LatLng(latitude,longitude)
            moveCamera()
        }

    }

    private fun loadPlaceLocation() {

        val apiKey=getString(R.string.google_maps_key)
        mainApi.getPlaceDetails(apiKey,selectedPlaceId!!)
            .enqueue(object : Callback<GeocodeResponse> {
                override fun onResponse(call: Call<GeocodeResponse>, response: Response<GeocodeResponse>) {
                    val body = response.body()
                    // A non-OK status leaves selectedLatLng and the camera as they were.
                    if (body!=null&&body.status.equals("OK")) {
                        val location = body.result.geometry.location
                        selectedLatLng = LatLng(location.lat, location.lng)
                        moveCamera()
                    }
                }
                override fun onFailure(call: Call<GeocodeResponse>, t: Throwable) {}
            })
    }


    /**
     * Set from the host context in onAttach; only this class can change it.
     */
    var listener: LocationPickListener? = null
        private set

    interface LocationPickListener {
        fun onLocationPicked(latLng:LatLng)
    }


    override fun onMapReady(map: GoogleMap) {
        this.map = map


        // Every camera stop, including the one after moveCamera, makes the centre of the map the
        // chosen point, so panning overrides a searched or located point.
        this.map!!.setOnCameraIdleListener {
            selectedLatLng = this.map!!.cameraPosition.target

        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar()
        setupButtons()
        setupMap(savedInstanceState)
        setupSearchInput()
        setupPlacesList()
        // Runs last, after setupMap, so a location that arrives quickly can move the map if it is
        // ready.
        requestLocation()


        hideFragmentKeyboard(this@SearchLocationFragment)
    }



    override fun onDestroyView() {
        // Disposed before the view goes, so a pending debounced word never reaches rvPlaces after
        // it is gone.
        searchSubscription?.dispose()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement LocationPickListener; a context of any other type makes this
        // cast throw ClassCastException.
        listener=context as LocationPickListener?
    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when(requestCode) {

            // 3 is the request code used by requestLocation.
            3->{
                // Only a grant checks again; a denial leaves the search and the map to the user.
                if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    requestLocation()
                }
            }

        }

    }

}
