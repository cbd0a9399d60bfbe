/*
 * Abstract BaseAdapter subtype that declares no members of its own.
 */
package com.zentador.adapter;

import android.widget.BaseAdapter;

public abstract class BaseCardAdapter extends BaseAdapter {
}
