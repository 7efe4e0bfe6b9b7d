// Stand-in for Google Maps' SupportMapFragment: a plain view that holds one GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    /** The map is ready at once, so the callback gets it now. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Runs before getMapAsync returns; the Maps SDK always calls back later, on the main
        // thread.
        callback.onMapReady(map);
    }
}
