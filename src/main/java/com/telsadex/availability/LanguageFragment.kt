/*
 * Lets the user switch the app language between Arabic and English from a spinner. Once the
 * activity is created, the toolbar is set up and the spinner is filled with three entries, the
 * first a placeholder that reuses the screen title. Choosing an entry compares its code with the
 * stored language. If it differs, the code saves it, closes the screen and asks MainActivity to
 * apply the locale. All views come from the fragment's view, so setup has to run after
 * onCreateView.
 */
package com.telsadex.availability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.ui.activity.MainActivity
import com.telsadex.util.PreferencesStore
import com.telsadex.util.SpinnerHelper

class LanguageFragment : BaseSpinnerFragment() {
    lateinit var sharedPrefManger: PreferencesStore
    lateinit var spinnerUtil: SpinnerHelper

    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.language)
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * The order of entries fixes the positions that onItemSelected handles: 0 is the placeholder,
     * 1 is Arabic and 2 is English.
     */
    private val languageList: ArrayList<String> = ArrayList()

    private fun setupLanguageSpinner() {
        languageList.add(getString(R.string.language));
        languageList.add(getString(R.string.arabic));
        languageList.add(getString(R.string.english));
        spinnerUtil.populateSpinner(requireView().findViewById<Spinner>(ViewIds.spLanguage), languageList, R.layout.simple_spinner_dropdown)

        view?.findViewById<Spinner>(ViewIds.spLanguage)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0, the placeholder that a Spinner reports on its first layout, matches
                // no branch, so the initial selection changes nothing.
                when (position) {
                    1 -> {
                        // Picking the language that is already stored does nothing. For example,
                        // choosing Arabic while "ar" is saved skips the save, the back press and
                        // the locale change.
                        if (sharedPrefManger.getLanguage() != "ar") {
                            // The preference is saved before setLocale is called.
                            sharedPrefManger.setLanguage("ar");
                            // The activity reference is taken through the activity property. The
                            // cast on the next line assumes the host is MainActivity and throws
                            // ClassCastException otherwise.
                            activity?.onBackPressed()
                            (activity as MainActivity).setLocale("ar");
                        }
                    }
                    2 -> {
                        if (sharedPrefManger.getLanguage() != "en") {
                            sharedPrefManger.setLanguage("en");
                            activity?.onBackPressed()
                            (activity as MainActivity).setLocale("en");
                        }
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        setupLanguageSpinner()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_change_language, container, false)
    }
}
