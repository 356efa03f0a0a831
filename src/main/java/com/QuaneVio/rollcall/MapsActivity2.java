/*
 * Shows a map screen with the navigation drawer on row 12 and a marker at the last known position.
 * It also provides lastKnownLocation, which MainActivity uses. The MapView is built in code and
 * added beneath the frame's other children, and it must get every lifecycle call of the activity:
 * the overrides forward them after super while starting and before super while stopping.
 */
package com.QuaneVio.rollcall;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.PermissionChecker;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pririro.book.R;

/** The home screen after login: a map centred on the last known location, with the drawer. */
public class MapsActivity2 extends Activity {
    /**
     * Row 12 of NavConstructor.TITLES, the map row.
     */
    private static final int DEFAULT_POSITION = 12;
    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps2);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ListView drawerList = findViewById(R.id.list_slidermenu);
        ImageView opener = findViewById(R.id.opener);
        opener.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.END)) drawer.closeDrawer(Gravity.END);
            else drawer.openDrawer(Gravity.END);
        });
        NavConstructor.Build(this, drawerList, drawer, DEFAULT_POSITION);
        NavConstructor.displayView(DEFAULT_POSITION);

        mapView = new MapView(this);
        ((FrameLayout) findViewById(R.id.map)).addView(mapView, 0);
        // The MapView must get onCreate before getMapAsync and the other lifecycle calls; the
        // bundle restores the map's own saved state.
        mapView.onCreate(savedInstanceState);
        Location location = lastKnownLocation(this);
        // Without a location the map shows no marker and keeps its default camera.
        if (location != null) {
            LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
            // The callback runs once the map is ready, which can be after onCreate has returned.
            mapView.getMapAsync(map -> {
                map.addMarker(new MarkerOptions().position(here));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 15));
            });
        }
    }

    /** The host's last known location from any provider, or null without one or without permission. */
    static Location lastKnownLocation(Context context) {
        // Either permission is enough; null comes back only when both are missing, and then
        // LocationManager is never queried.
        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(false) lists providers whether or not they are enabled; the first one with
        // a cached fix wins, not the newest or most accurate fix.
        for (String provider : locationManager.getProviders(false)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        // Reached when no provider has a cached fix.
        return null;
    }

    // The map view is told of every step of the screen's life, as play-services-maps asks.
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy reach the map before super, the reverse of the start and resume
        // order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
