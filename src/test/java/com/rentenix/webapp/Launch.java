/*
 * Prints a text snapshot of the home screen: the city and action button labels on one line, then
 * every grid tile on its own line. Nothing is asserted, so the run fails only when startup, a view
 * lookup or a cast throws.
 */
package com.rentenix.webapp;

import android.widget.GridView;

import com.rentenix.webapp.gui.pages.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric and prints what the home screen shows. It uses the server at
 * webapp.host/webapp.port when webapp.host is set, else it starts the stand-in server. Not part of
 * the test run: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        if (System.getProperty("webapp.host") == null) App.serve();
        Home home = App.startHome();
        StringBuilder screen = new StringBuilder("Home: [" + App.text(home, R.id.common_city_button) + "] ["
                + App.text(home, R.id.action_btn) + "]\n");
        GridView grid = (GridView) home.findViewById(R.id.home_gridview);
        // The count and the items come from the grid's adapter rather than its child views, so
        // every tile is listed even if it is not laid out; tiles are numbered from 1.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            screen.append("  tile ").append(i + 1).append(": ").append(grid.getAdapter().getItem(i)).append('\n');
        }
        System.out.println(screen);
    }
}
