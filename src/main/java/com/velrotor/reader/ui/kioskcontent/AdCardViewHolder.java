/*
 * Holder for ad cards; it adds nothing to the shared ViewHolder.
 */
package com.velrotor.reader.ui.kioskcontent;

import android.view.View;

public class AdCardViewHolder extends ViewHolder {
    public AdCardViewHolder(View view) {
        super(view);
    }
}
