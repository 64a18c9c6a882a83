// Stand-in for Google Play services' SupportMapFragment (the Maps SDK is a renderer that cannot run here): an empty androidx Fragment whose getMapAsync calls back on the main looper with the stand-in GoogleMap that keeps the map's state.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<OnMapReadyCallback> waitingCallbacks = new ArrayList<>();
	private GoogleMap googleMap;

	public SupportMapFragment() {
	}

	public static SupportMapFragment newInstance() {
		return new SupportMapFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (googleMap == null) {
			googleMap = new GoogleMap(view.getContext().getApplicationContext(), view);
		} else {
			googleMap.setView(view);
		}
		List<OnMapReadyCallback> callbacks = new ArrayList<>(waitingCallbacks);
		waitingCallbacks.clear();
		for (OnMapReadyCallback callback : callbacks) {
			deliver(callback);
		}
	}

	public void getMapAsync(OnMapReadyCallback callback) {
		if (callback == null) {
			throw new NullPointerException("callback must not be null");
		}
		if (googleMap != null && getView() != null) {
			deliver(callback);
		} else {
			waitingCallbacks.add(callback);
		}
	}

	private void deliver(final OnMapReadyCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (getView() != null) { // a map whose view is gone (the fragment removed or its activity recreated) calls back no more
					callback.onMapReady(googleMap);
				}
			}
		});
	}
}
