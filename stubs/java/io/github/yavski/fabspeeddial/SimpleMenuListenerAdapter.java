/*
 * Stand-in for fab-speed-dial's listener adapter (io.github.yavski fab-speed-dial is not served
 * here): override onMenuItemSelected to handle the item chosen in a FabSpeedDial.
 */
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

public class SimpleMenuListenerAdapter {

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
