// Stand-in for a part of the host that Robolectric lacks: Google Play services' fused location
// provider. A Robolectric shadow of LocationServices, registered for every run in
// src/test/resources/robolectric.properties. Its client's getLastLocation() gives the host's last
// known location from its LocationManager (the newest of any provider), or null when there is none;
// the client answers no other call.
package playservices;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

@Implements(value = LocationServices.class, isInAndroidSdk = false)
public class ShadowLocationServices {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (client, method, args) -> {
                    if (!method.getName().equals("getLastLocation") || args != null) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    Location last = null;
                    for (String provider : manager.getAllProviders()) {
                        Location l = manager.getLastKnownLocation(provider);
                        if (l != null && (last == null || l.getTime() > last.getTime())) {
                            last = l;
                        }
                    }
                    return Tasks.forResult(last);
                });
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return getFusedLocationProviderClient((Context) activity);
    }
}
