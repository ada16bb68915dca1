/*
 * Callback for a font tap, given the view and the tapped adapter position.
 */
package com.jallero.badyinvitation.postermaker.adapter;

import android.view.View;

import java.io.IOException;

public interface OnFontClickListener {
    void onClick(View v, int position) throws IOException;
}
