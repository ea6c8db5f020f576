/*
 * Glide request listener that makes a given ImageView visible once a load succeeds.
 * InviteFriendAdapter uses it to reveal the QR overlay only after the base image is ready.
 */
package com.taldalia.fensigou.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ShowOnLoadListener(private val  view: ImageView): RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        view.visibility=View.VISIBLE
        // Returning false lets Glide still place the drawable on its own target; this listener
        // only changes the other view's visibility.
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
       // On failure the view keeps its current visibility, and returning false leaves failure
       // handling to Glide.
       return false
    }
}
