/*
 * Checks the map screen, MapsActivity2, with fine location granted and a known GPS fix. First,
 * lastKnownLocation must return the very Location object set on the shadow LocationManager. Then
 * the screen is built and recreated, and the test checks that a MapView sits inside R.id.map, that
 * drawer row 12 is marked and that the opener toggles the drawer both ways. Last, the lifecycle is
 * run down to destroy.
 */
package com.QuaneVio.rollcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.QuaneVio.TestServer;
import com.google.android.gms.maps.MapView;
import com.pririro.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapsActivity2Test {

    @Test
    public void opensWithTheMapAndTheDrawerAtRow12() {
        Context app = RuntimeEnvironment.getApplication();
        TestServer.loggedIn(app);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.6);
        here.setLongitude(52.5);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // assertSame checks identity, so a copy with the same coordinates would fail.
        assertSame(here, MapsActivity2.lastKnownLocation(app));

        ActivityController<MapsActivity2> screen = Robolectric.buildActivity(MapsActivity2.class).setup();
        // Recreating rebuilds the activity, so the checks below show that the map and the drawer
        // marking survive a rebuild.
        MapsActivity2 map = screen.recreate().get();
        assertTrue(((ViewGroup) map.findViewById(R.id.map)).getChildAt(0) instanceof MapView);
        assertEquals(12, ((ListView) map.findViewById(R.id.list_slidermenu)).getCheckedItemPosition());
        // Called twice: the first call must open the drawer and the second must close it, each
        // changing the state.
        assertTrue(NavConstructorTest.openerToggles(map));
        assertTrue(NavConstructorTest.openerToggles(map));
        // Drives pause, stop and destroy so the screen's teardown also runs.
        screen.pause().stop().destroy();
    }
}
