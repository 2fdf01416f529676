/*
 * Shows the user's sections in a reorderable list held by an injected adapter, and drives three
 * server calls through the injected API: load, delete and save order. onActivityCreated wires the
 * toolbar, click listeners and list before loadSections fills the adapter. Deletes are optimistic:
 * the row leaves the adapter's list first and is reinserted if the call fails or the server's
 * value is not "1". Arranging is a two-state header where Arrange reveals Save, and any response
 * to the order call switches it back. Every call passes userID with !!, so a missing user ID
 * throws.
 */
package com.telsadex.injection.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.ItemTouchHelper

import com.telsadex.ItemTouchCallback
import com.telsadex.R
import com.telsadex.adapter.SectionsAdapter
import com.telsadex.api.models.sections.Sections
import com.telsadex.api.models.sections.SectionsResponse
import com.telsadex.network.ProviderApi
import com.telsadex.model.dto.ApiResponse
import com.telsadex.ui.activity.MainActivity
import com.telsadex.navigation.addFragmentWithBack
import com.telsadex.util.PreferencesStore

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_sections.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SectionsFragment : HiltBaseFragmentC() {
    @Inject lateinit var mainApi: ProviderApi
    @Inject lateinit var sharedPrefManager: PreferencesStore

    @Inject lateinit var sectionsRecyclerAdapter: SectionsAdapter

    private fun setupToolbar() {
        tvToolbarTitle.text = getString(R.string.sections)
    }

    private fun setupSectionsList() {
        rvSections.adapter = sectionsRecyclerAdapter

        // Drag-and-drop reordering of the sections list
        val callback = ItemTouchCallback(sectionsRecyclerAdapter)
        // saveArrangement reads the adapter's sections in their current order, so any move this
        // callback makes to that list is the order that gets sent.
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(rvSections)

        // EditSectionFragment receives the tapped section as a Parcelable under the key "section".
        sectionsRecyclerAdapter.onEditClick = {
            val bundle = Bundle()
            bundle.putParcelable("section", it)
            (activity as MainActivity).addFragmentWithBack(EditSectionFragment(), bundle, "")

        }

        sectionsRecyclerAdapter.onDeleteClick = { position, section ->
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.are_you_sure_to_delete_this)
            builder.setPositiveButton(R.string.yes) { dialog, _ ->
                dialog?.cancel()
                // The row is removed before the server answers; if the list is null nothing is
                // removed but the delete is still sent. For example, deleting position 2 of 5 rows
                // leaves 4, and a refusal reinserts at position 2.
                sectionsRecyclerAdapter.sections?.removeAt(position)
                sectionsRecyclerAdapter.notifyDataSetChanged()
                deleteSection(section.departProductId, position, section)
            }
            builder.setNegativeButton(R.string.no, DialogCancelListener)
            builder.show()
        }
    }

    private fun saveArrangement() {
        progress.visibility = View.VISIBLE
        // The IDs follow the adapter's display order; a null list sends an empty ID list.
        val sectionIds = arrayListOf<String>()
        val sections = sectionsRecyclerAdapter.sections
        if (sections != null) {
            for (section in sections) {
                sectionIds.add(section.departProductId)
            }
        }
        mainApi.rangeDepartProducts(sharedPrefManager.userID!!, sectionIds).enqueue(object :
            Callback<ApiResponse> {
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                // The header stays in Save mode, so the order can be sent again.
                try {
                    progress.visibility = View.GONE
                    Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                }
            }

            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>
            ) {
                // Any HTTP response, whatever its value, returns the header to Arrange mode.
                try {
                    progress.visibility = View.GONE
                    tvArrange.visibility = View.VISIBLE
                    tvSave.visibility = View.GONE
                } catch (e: Exception) {
                }

            }

        })
    }

    /**
     * The row was removed before the call; unless the server confirms, section goes back at
     * position.
     */
    private fun deleteSection(sectionId: String, position: Int, section: Sections) {
        progress.visibility = View.VISIBLE
        mainApi.deleteDepartProduct(sharedPrefManager.userID!!, sectionId).enqueue(object :
            Callback<ApiResponse> {
            override fun onFailure(call: Call<ApiResponse>, t: Throwable) {
                // minOf clamps the index if the list shrank meanwhile: position 4 with size 3
                // reinserts at 3, the end, instead of throwing. This runs outside the try, so the
                // row is restored even if the view is gone.
                sectionsRecyclerAdapter.sections?.let { it.add(minOf(position, it.size), section) }
                sectionsRecyclerAdapter.notifyDataSetChanged()
                try {
                    progress.visibility = View.GONE
                    Toast.makeText(activity, getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                }
            }

            override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {
                // A refused delete, such as of a section that still has products, puts the row back.
                if (response.body()?.value != "1") {
                    sectionsRecyclerAdapter.sections?.let { it.add(minOf(position, it.size), section) }
                    sectionsRecyclerAdapter.notifyDataSetChanged()
                }
                try {
                    progress.visibility = View.GONE
                    // The server's message is shown whether the delete succeeded or not.
                    Toast.makeText(activity, response.body()?.message, Toast.LENGTH_LONG).show()
                } catch (e: Exception) {
                }
            }

        })
    }

    private fun setupClickListeners() {
        ivBack.setOnClickListener { activity?.onBackPressed() }

        btnAddSection.setOnClickListener {
            (activity as MainActivity).addFragmentWithBack(AddSectionFragment(), null, "")
        }

        // Arrange only swaps the header buttons; nothing is sent until Save is tapped.
        tvArrange.setOnClickListener {
            tvArrange.visibility = View.GONE
            tvSave.visibility = View.VISIBLE
        }

        tvSave.setOnClickListener {
            saveArrangement()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupToolbar()
        setupClickListeners()
        setupSectionsList()

        loadSections()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sections, container, false)
    }

    /**
     * A failed call is ignored and a value other than "1" leaves the current list untouched; on
     * success the adapter's list is replaced by the response's list rather than merged.
     */
    fun loadSections() {
        mainApi.getDepartProducts(sharedPrefManager.userID!!).enqueue(object : Callback<SectionsResponse> {
            override fun onFailure(call: Call<SectionsResponse>, t: Throwable) {
            }

            override fun onResponse(call: Call<SectionsResponse>, response: Response<SectionsResponse>) {
                val sectionsResponse = response.body() ?: return
                if (sectionsResponse.value == "1") {
                    sectionsRecyclerAdapter.sections = sectionsResponse.sections
                    sectionsRecyclerAdapter.notifyDataSetChanged()
                }

            }

        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The negative button only closes the dialog; the row stays because removal happens only in
     * the positive handler.
     */
    private object DialogCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.cancel()
        }
    }

}
