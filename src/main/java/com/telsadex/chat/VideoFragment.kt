/*
 * Hosts a single video player screen, handing the URL from the fragment arguments to the
 * AndExoPlayerView once the activity is created.
 */
package com.telsadex.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenledor.library.AndExoPlayerView
import com.telsadex.R
import com.telsadex.ViewIds

class VideoFragment : BaseVideoFragment() {
    /**
     * Plays the video whose URL is passed in the "videoUrl" argument.
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_video, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Null when there are no arguments or no videoUrl entry; the value goes to setSource
        // unchanged.
        val videoUrl = arguments?.getString("videoUrl")
        requireView()
            .findViewById<AndExoPlayerView>(ViewIds.andExoPlayerView)
            .setSource(videoUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
