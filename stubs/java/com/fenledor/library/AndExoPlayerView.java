/*
 * Stand-in for com.fenledor.library.AndExoPlayerView of the renamed video player library whose
 * enums are in the tree (com.fenledor.library.enums; resembles AndExoPlayer): a view that plays a
 * video from a URL or path with the platform's VideoView and media controls, from the start as
 * soon as it is prepared.
 */
package com.fenledor.library;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class AndExoPlayerView extends FrameLayout {
    private final VideoView videoView;

    public AndExoPlayerView(Context context) {
        this(context, null);
    }

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        MediaController controller = new MediaController(context);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(player -> videoView.start());
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Plays the video at the URL (or local path); null or empty stops playback. */
    public void setSource(String source) {
        if (source == null || source.isEmpty()) {
            videoView.stopPlayback();
            return;
        }
        videoView.setVideoURI(Uri.parse(source));
    }

    @Override
    protected void onDetachedFromWindow() {
        videoView.stopPlayback();
        super.onDetachedFromWindow();
    }
}
