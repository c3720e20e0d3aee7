/*
 * Stand-in for the Google Maps SDK's map fragment, which is not available here: no tiles are
 * drawn. Its view is a plain light panel, getMapAsync hands a GoogleMap to the callback once
 * that view exists, and a tap on the view becomes a LatLng around the camera target that goes to
 * the map's click listener.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;


/**
 * Hosts one GoogleMap for its whole life. Callbacks given before the view exists wait for
 * onViewCreated.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap controller = new GoogleMap();
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<OnMapReadyCallback>();
    /**
     * Position of the last touch in the view, NaN until the view is touched. A click without a
     * touch taps the middle of the view, that is the camera target.
     */
    private float lastTouchX = Float.NaN, lastTouchY = Float.NaN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is a plain FrameLayout with no map drawn in it, unlike the Maps SDK fragment,
        // whose view renders the map.
        FrameLayout mapView = new FrameLayout(inflater.getContext());
        mapView.setBackgroundColor(0xFFEAE6DC);
        return mapView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The touch listener consumes the events, so an ACTION_UP is a tap and never also a click.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    tap(v);
                }
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tap(v);
            }
        });
        List<OnMapReadyCallback> callbacks = new ArrayList<OnMapReadyCallback>(pendingCallbacks);
        pendingCallbacks.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(controller);
        }
    }

    /**
     * Calls back at once when the view exists, otherwise once it has been created.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (getView() != null) {
            callback.onMapReady(controller);
        } else {
            pendingCallbacks.add(callback);
        }
    }

    private void tap(View v) {
        float x = Float.isNaN(lastTouchX) ? v.getWidth() / 2f : lastTouchX;
        float y = Float.isNaN(lastTouchY) ? v.getHeight() / 2f : lastTouchY;
        controller.click(controller.fromScreen(x, y, v.getWidth(), v.getHeight()));
    }
}
