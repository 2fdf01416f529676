/*
 * Shows one image: onCreateView inflates the layout, then onActivityCreated, which runs after the
 * view exists, loads the URL passed under the "image" argument into iv with Glide.
 */
package com.telsadex.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.telsadex.R

import kotlinx.android.synthetic.main.fragment_veiw_image.*

class ImageViewerFragment :Fragment() {



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val url=arguments?.getString("image")

        // The Glide request is bound to the activity's lifecycle, not to this fragment's view.
        Glide.with(requireActivity())
            .load(url)
            .into(iv)

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_veiw_image,container,false)
    }


}
