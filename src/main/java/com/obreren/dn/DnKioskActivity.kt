package com.obreren.dn

import com.velrotor.reader.ui.KioskActivity

/**
 * Edition without kiosk title or subtitle text; both draw hooks are empty.
 */
class DnKioskActivity : KioskActivity() {
    override fun drawTitleText() {
        // Nothing to draw in this edition
    }

    override fun drawSubtitleText() {
        // Nothing to draw in this edition
    }
}
