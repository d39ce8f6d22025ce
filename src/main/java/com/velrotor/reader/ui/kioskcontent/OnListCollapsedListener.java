/*
 * Marker interface with no methods; the adapter's constructor accepts one, and KioskActivity
 * passes null.
 */
package com.velrotor.reader.ui.kioskcontent;

public interface OnListCollapsedListener {
}
