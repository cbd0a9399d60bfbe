package com.zentador.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zentador.R;

/**
 * The menu of the photo viewers, at the bottom of the screen: two items (menu3 "Save picture",
 * menu4 "Share") and "Cancel". A tap on an item goes to the OnMenuClickListener with the item's
 * TextView, whose id tells which it was; the listener decides whether the menu closes. Cancel and
 * the back key close it.
 */
public class ImageMenuDialog extends Dialog implements View.OnClickListener {

    /**
     * Told which menu item was tapped.
     */
    public interface OnMenuClickListener {
        void onClick(TextView menuItem);
    }

    private OnMenuClickListener onMenuClickListener;

    public ImageMenuDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_menu);
        // Only menu3 and menu4 are routed to onClick(View); Cancel has its own listener, so it
        // never reaches OnMenuClickListener.
        findViewById(R.id.menu3).setOnClickListener(this);
        findViewById(R.id.menu4).setOnClickListener(this);
        findViewById(R.id.image_menu_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        // The transparent background lets the layout draw its own; bottom gravity and MATCH_PARENT
        // width pin the menu full width to the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here; the listener must call dismiss() if the menu should
        // close. Without a listener, a tap does nothing.
        if (onMenuClickListener != null) {
            // Only menu3 and menu4 reach here, so both must be TextViews or this cast throws.
            onMenuClickListener.onClick((TextView) v);
        }
    }
}
