/*
 * Stand-in for fab-speed-dial's widget (io.github.yavski fab-speed-dial is not served here): a
 * round button that, when tapped, offers the items of the menu named by the layout attribute
 * app:fabMenu and hands the chosen MenuItem to the listener set by setMenuListener.
 */
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

public class FabSpeedDial extends FrameLayout {

    private final int menuRes;
    private SimpleMenuListenerAdapter menuListener;

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        menuRes = a.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        a.recycle();

        // The button here is a fixed red 64 dp circle labelled Menu, whereas the library draws a
        // FloatingActionButton.
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.parseColor("#C62828"));
        Button fab = new Button(context);
        fab.setBackground(round);
        fab.setText("Menu");
        fab.setTextColor(Color.WHITE);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(fab, new LayoutParams(size, size));
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
    }

    public void setMenuListener(SimpleMenuListenerAdapter listener) {
        menuListener = listener;
    }

    /**
     * This stub lists the items in a PopupMenu; the library instead opens them as small round
     * buttons.
     */
    private void showMenu(View anchor) {
        PopupMenu popup = new PopupMenu(getContext(), anchor);
        popup.inflate(menuRes);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return menuListener != null && menuListener.onMenuItemSelected(item);
            }
        });
        popup.show();
    }
}
