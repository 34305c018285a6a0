/*
 * Draws subdistricts as tappable polygons with label markers on a satellite map, and keeps their
 * fill colors in step with a sorted set of selected region names that is shared through
 * MrbConfigurationManager. When the map is ready, or a new configuration arrives, an AsyncTask
 * builds one SubdistrictPolygon per subdistrict off the main thread. Its onPostExecute then
 * replaces every map polygon and marker and refills the lookup maps that link map objects, model
 * objects and names. Taps toggle a name in the selection and push the set to the manager, and the
 * manager's selection stream copies it back and recolors the polygons. Camera moves schedule a
 * debounced visibility pass, and configuration or visibility changes schedule a debounced zoom
 * that fits the selection; both run on mHandler, and each new request replaces the one still
 * pending.
 */
package de.welmelor.mobile.fragments;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import de.welmelor.mobile.R;
import de.welmelor.mobile.managers.MrbConfigurationManager;
import de.welmelor.mobile.model.mrb.District;
import de.welmelor.mobile.model.mrb.MRBConfiguration;
import de.welmelor.mobile.model.mrb.Subdistrict;
import de.welmelor.mobile.model.mrb.SubdistrictPolygon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class MRBMapFragment extends AbstractFragment implements
        OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.OnPolygonClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnCameraMoveListener {

	private static final String TAG = MRBMapFragment.class.getSimpleName();

	/**
	 * Initial camera target, animated to at zoom 11 in onMapReady; 11 equals
	 * ZOOM_LEVEL_LABEL_VISIBILITY, so labels show once that animation settles.
	 */
	private static final LatLng LAT_LNG_MUNICH = new LatLng(48.131401936695234, 11.585128103336256);

	/**
	 * Sizes every lookup map: with capacity 218 and load factor 1.0, a HashMap rounds its table up
	 * to 256 buckets, so up to 256 entries fit without rehashing.
	 */
	private static final int NUM_SUBDISTRICTS = 218;

	/**
	 * Debounce delays: a pending runnable is removed before a new one is posted, so only the last
	 * request within the window runs.
	 */
	private static final int DELAY_MILLIS_BEFORE_UPDATING_REGION_VISIBILITY = 80; // ms
	private static final int DELAY_MILLIS_BEFORE_ZOOMING_TO_SELECTED_REGIONS = 200; // ms

	/**
	 * Names of the selected subdistricts; the TreeSet keeps them unique and sorted. The whole set
	 * is replaced by each manager update and sent back to the manager on each tap.
	 */
	@NonNull
	private final SortedSet<String> selectedRegions = new TreeSet<>();

	/**
	 * This map and the next link map polygons and model objects both ways; both are filled only in
	 * onPostExecute and cleared together.
	 */
	@NonNull
	private final Map<Polygon, SubdistrictPolygon> polygonToSubdistrictPolygon = new HashMap<>(NUM_SUBDISTRICTS, 1.0f);

	@NonNull
	private final Map<SubdistrictPolygon, Polygon> subdistrictPolygonToPolygon = new HashMap<>(NUM_SUBDISTRICTS, 1.0f);

	/**
	 * Name-to-model lookup used for recoloring and for zooming; it is replaced as a whole after
	 * each polygon build.
	 */
	@NonNull
	private final Map<String, SubdistrictPolygon> subdistrictNameToSubdistrictPolygonMap = new HashMap<>(NUM_SUBDISTRICTS, 1.0f);

	/**
	 * Marker maps stay empty when no inflater was available during the build, so labels are then
	 * absent while polygons still exist.
	 */
	@NonNull
	private final Map<Marker, SubdistrictPolygon> markerToSubdistrictPolygonMap = new HashMap<>(NUM_SUBDISTRICTS, 1.0f);

	@NonNull
	private final Map<SubdistrictPolygon, Marker> subdistrictPolygonToMarker = new HashMap<>(NUM_SUBDISTRICTS, 1.0f);

	/**
	 * Bound to the looper of the thread that creates the fragment; both runnables are posted here
	 * and touch map objects when they run.
	 */
	@NonNull
	private final Handler mHandler = new Handler();

	/**
	 * Latest configuration from the manager; while it is still null, the polygon build yields an
	 * empty map and clears the map objects.
	 */
	private MRBConfiguration mrbConfiguration;

	@Nullable
	private Subscription selectedRegionsSubscription;

	@Nullable
	private Subscription mrbConfigSubscription;

	@Nullable
	private Runnable zoomToSelectedRegionsRunnable;

	@Nullable
	private Runnable regionVisibilityUpdaterRunnable;

	private LayoutInflater inflater;

	@Nullable
	private AsyncTask<MRBConfiguration, Void, Map<String, SubdistrictPolygon>> configurePolygonsAsyncTask;

	private GoogleMap mMap;

	/**
	 * Set only by onMapLoaded; zooming to bounds waits for it because camera updates based on
	 * bounds need a map that has been laid out.
	 */
	private boolean isMapLoaded;

	/**
	 * Both thresholds are compared with the camera zoom in RegionVisibilityUpdaterRunnable; a
	 * polygon threshold of 0 shows polygons at every zoom level.
	 */
	private static final int ZOOM_LEVEL_LABEL_VISIBILITY = 11;
	private static final int ZOOM_LEVEL_POLYGON_VISIBILITY = 0;

	/**
	 * Returns a new instance of this fragment.
	 */
	@NonNull
	public static MRBMapFragment newInstance() {
		MRBMapFragment fragment = new MRBMapFragment();
		return fragment;
	}

	/**
	 * Mandatory empty constructor for the fragment manager to instantiate the
	 * fragment (e.g. upon screen orientation changes).
	 */
	public MRBMapFragment() {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A retained instance survives configuration changes such as rotation, so the selection,
		// lookup maps and running task are kept instead of rebuilt.
		setRetainInstance(true);

		isMapLoaded = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// clear the polygon maps and drop the inflater
		polygonToSubdistrictPolygon.clear();
		subdistrictPolygonToPolygon.clear();
		subdistrictNameToSubdistrictPolygonMap.clear();
		inflater = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_mrb_map, container, false);
		this.setupLayoutAndAdapter();
		// keep the inflater for building the marker options later on
		this.inflater = inflater;
		return rootView;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The viewport size may change with the configuration, so the selection is fitted again.
		zoomMapToShowAllSelectedRegions();
	}

	@Override
	public void setupLayoutAndAdapter() {

	}

	@Override
	public void onMapReady(@NonNull final GoogleMap googleMap) {
		// Also re-entered from the configuration subscription with the same map, so each call
		// resets listeners and restarts the polygon build from the latest configuration.
		mMap = googleMap;

		// isMapLoaded is set once the map has finished loading
		mMap.setOnMapLoadedCallback(this);

		mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		mMap.getUiSettings().setMapToolbarEnabled(false);
		mMap.getUiSettings().setZoomControlsEnabled(true);
		mMap.getUiSettings().setZoomGesturesEnabled(true);
		mMap.setOnPolygonClickListener(this);
		mMap.setOnMarkerClickListener(this);
		mMap.setOnCameraMoveListener(this);

		// move camera
		mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LAT_LNG_MUNICH, 11));

		// A cancelled AsyncTask skips onPostExecute, so an older build can never overwrite the map
		// objects of a newer one.
		cancelConfigPolygonsAsyncTask(configurePolygonsAsyncTask);

		configurePolygonsAsyncTask = new AsyncTask<MRBConfiguration, Void, Map<String, SubdistrictPolygon>>() {

			@Override
			protected Map<String, SubdistrictPolygon> doInBackground(final MRBConfiguration... params) {
				// Receives mrbConfiguration from execute; the current selection is passed so that
				// each new SubdistrictPolygon starts with the right selected state.
				return configurePolygons(params.length > 0 ? params[0] : null, selectedRegions);
			}

			@Override
			protected void onPostExecute(Map<String, SubdistrictPolygon> subdistrictPolygons) {

				// Old polygons and markers are removed from the map first; without this, each
				// rebuild would stack another full set of shapes on the map.
				for (final Polygon oldPolygon : polygonToSubdistrictPolygon.keySet()) {
					oldPolygon.remove();
				}
				for (final Marker oldMarker : markerToSubdistrictPolygonMap.keySet()) {
					oldMarker.remove();
				}
				polygonToSubdistrictPolygon.clear();
				subdistrictPolygonToPolygon.clear();
				markerToSubdistrictPolygonMap.clear();
				subdistrictPolygonToMarker.clear();

				// An empty result (no configuration yet) leaves the map with no polygons, markers
				// or names.
				for (SubdistrictPolygon subdistrictPolygon : subdistrictPolygons.values()) {
					final Polygon polygon = mMap.addPolygon(subdistrictPolygon.getPolygonOptions());
					// default value: not visible (will be set to visible according to zoom information of googleMap)
					polygon.setVisible(false);
					polygonToSubdistrictPolygon.put(polygon, subdistrictPolygon);
					subdistrictPolygonToPolygon.put(subdistrictPolygon, polygon);

					// without an inflater no labels are added
					if (inflater != null) {
						final Marker marker = mMap.addMarker(subdistrictPolygon.getMarkerOptions(inflater));
						// default value: not visible (will be set to visible according to zoom information of googleMap)
						marker.setVisible(false);
						markerToSubdistrictPolygonMap.put(marker, subdistrictPolygon);
						subdistrictPolygonToMarker.put(subdistrictPolygon, marker);
					}
				}
				subdistrictNameToSubdistrictPolygonMap.clear();
				subdistrictNameToSubdistrictPolygonMap.putAll(subdistrictPolygons);
				// The selection may have changed while the task ran, so colors are applied again
				// from the current set.
				onChangedCurrentlySelectedRegions(selectedRegions);

				// now that all map items have been added and set to the default visibility = false, make them visible if necessary
				adjustRegionVisibility();
			}
		};
		configurePolygonsAsyncTask.execute(mrbConfiguration);

	}

	@Override
	public void onMapLoaded() {
		isMapLoaded = true;
	}

	private void zoomMapToShowAllSelectedRegions() {
		// Does nothing before the map has loaded or while nothing is selected. The runnable takes
		// copies of the selection and the name map when it is created, so edits made during the
		// 200 ms delay are not seen.
		if (mMap != null && isMapLoaded && !selectedRegions.isEmpty()) {
			if (zoomToSelectedRegionsRunnable != null) {
				mHandler.removeCallbacks(zoomToSelectedRegionsRunnable);
			}
			zoomToSelectedRegionsRunnable = new ZoomShowingSelectedRegionsRunnable(mMap, selectedRegions, subdistrictNameToSubdistrictPolygonMap);
			mHandler.postDelayed(zoomToSelectedRegionsRunnable, DELAY_MILLIS_BEFORE_ZOOMING_TO_SELECTED_REGIONS);
		}
	}

	@Override
	public void onPolygonClick(@NonNull final Polygon polygon) {
		Log.d(TAG, "onPolygonClick: " + polygon);
		// Yields null for a polygon this fragment did not add; onSubdistrictPolygonClick then only
		// logs.
		final SubdistrictPolygon tappedSubdistrictPolygon = polygonToSubdistrictPolygon.get(polygon);
		onSubdistrictPolygonClick(tappedSubdistrictPolygon);

	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		Log.d(TAG, "onMarkerClick: " + marker);
		// if this is a marker corresponding to a SubdistrictPolygon
		// handle it just like a tap on the polygon
		final SubdistrictPolygon tappedSubdistrictPolygon = markerToSubdistrictPolygonMap.get(marker);
		onSubdistrictPolygonClick(tappedSubdistrictPolygon);

		// consuming the event stops the infowindow from popping up
		return tappedSubdistrictPolygon != null;
	}

	/**
	 * Toggles membership by name: with {A, B} selected, tapping B leaves {A} and tapping C gives
	 * {A, B, C}. The method recolors nothing itself; colors change in
	 * onChangedCurrentlySelectedRegions, which the manager subscription calls.
	 */
	private void onSubdistrictPolygonClick(@Nullable final SubdistrictPolygon tappedSubdistrictPolygon) {
		if (tappedSubdistrictPolygon == null) {
			Log.d(TAG, "could not find subdistrict polygon corresponding to tapped marker/polygon");
		} else {
			Log.d(TAG, "contains id; matching subdistrict: " + tappedSubdistrictPolygon.getName());

			// now, toggle selection state of the tapped subdistrict
			final boolean currentlySelected = this.selectedRegions.contains(tappedSubdistrictPolygon.getName());
			if (currentlySelected) {
				this.selectedRegions.remove(tappedSubdistrictPolygon.getName());
			} else {
				this.selectedRegions.add(tappedSubdistrictPolygon.getName());
			}

			// notify manager that a selected region changed
			final MrbConfigurationManager mrbConfigurationManager = MrbConfigurationManager.getInstance();
			mrbConfigurationManager.setSelectedRegions(selectedRegions);
		}
	}

	@Override
	public void onCameraMove() {

		// Called repeatedly while the camera moves; because each call cancels the pending pass,
		// visibility is updated once, 80 ms after the last move.
		adjustRegionVisibility();
	}

	private void adjustRegionVisibility() {
		if (regionVisibilityUpdaterRunnable != null) {
			mHandler.removeCallbacks(regionVisibilityUpdaterRunnable);
		}
		if (mMap != null) {
			// The zoom is captured now, so the pass applies the zoom level from the time it was
			// scheduled.
			regionVisibilityUpdaterRunnable = new RegionVisibilityUpdaterRunnable(mMap.getCameraPosition().zoom);
			mHandler.postDelayed(regionVisibilityUpdaterRunnable, DELAY_MILLIS_BEFORE_UPDATING_REGION_VISIBILITY);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// retrieve initial selection data from manager and subscribe to updates if something changes about them
		selectedRegionsSubscription = MrbConfigurationManager.getInstance().selectedRegions()
				.subscribe(new Action1<SortedSet<String>>() {
					@Override
					public void call(@Nullable final SortedSet<String> regions) {
						MRBMapFragment.this.selectedRegions.clear();
						if (regions != null) {
							MRBMapFragment.this.selectedRegions.addAll(regions);
						}
						onChangedCurrentlySelectedRegions(selectedRegions);
					}
				});

		// Delivered on the main thread because the handler may call onMapReady, which touches the
		// map and starts an AsyncTask. If the map is not ready yet, the configuration is only
		// stored, and the later onMapReady picks it up.
		mrbConfigSubscription = MrbConfigurationManager.getInstance().mrbConfigurationObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<MRBConfiguration>() {
					@Override
					public void call(final MRBConfiguration mrbConfiguration) {
						MRBMapFragment.this.mrbConfiguration = mrbConfiguration;
						if (mMap != null) {
							onMapReady(mMap);
						}
					}
				});

		// hook up map with this fragment so that it may receive updates after click events etc.
		final SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
		// Requested on every start, so each start also runs onMapReady and rebuilds the polygons;
		// the cast expects the layout to hold a SupportMapFragment with id map.
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (selectedRegionsSubscription != null) {
			selectedRegionsSubscription.unsubscribe();
			selectedRegionsSubscription = null;
		}

		if (mrbConfigSubscription != null) {
			mrbConfigSubscription.unsubscribe();
			mrbConfigSubscription = null;
		}

		// Stops a pending build so that its result is not applied to the map after the fragment
		// has stopped.
		cancelConfigPolygonsAsyncTask(configurePolygonsAsyncTask);
	}

	/**
	 * Runs on the AsyncTask's worker thread. If two districts contain the same subdistrict name,
	 * the later subdistrict replaces the earlier one, so the map holds one entry per distinct
	 * name.
	 */
	@NonNull
	private static Map<String, SubdistrictPolygon> configurePolygons(@Nullable final MRBConfiguration mrbConfig,
			@NonNull final Collection<String> selectedSubdistricts) {
		final Map<String, SubdistrictPolygon> map;
		if (mrbConfig != null) {
			map = new HashMap<>(NUM_SUBDISTRICTS, 1.0f);
			for (final District district : mrbConfig.getDistricts()) {
				for (final Subdistrict subdistrict : district.getSubdistricts()) {
					final String subdistrictName = subdistrict.getName();
					final boolean selected = selectedSubdistricts.contains(subdistrictName);
					map.put(subdistrictName, new SubdistrictPolygon(subdistrict, selected));
				}
			}
		} else {
			// Immutable empty map, which callers only read.
			map = Collections.emptyMap();
		}
		return map;
	}

	private void onChangedCurrentlySelectedRegions(@NonNull final SortedSet<String> regions) {
		// Skipped before the first build and after an empty build, because both maps are then
		// empty.
		if (!subdistrictNameToSubdistrictPolygonMap.isEmpty() && !subdistrictPolygonToPolygon.isEmpty()) {
			// update the selection state of every SubdistrictPolygon and apply its fill color to the corresponding Polygon
			for (final String region : subdistrictNameToSubdistrictPolygonMap.keySet()) {
				final SubdistrictPolygon subdistrictPolygon = subdistrictNameToSubdistrictPolygonMap.get(region);
				final Polygon polygon = subdistrictPolygonToPolygon.get(subdistrictPolygon);
				if (subdistrictPolygon != null && polygon != null) {
					final boolean selected = regions.contains(region);
					subdistrictPolygon.setSelected(selected);
					// The color is read from the model's polygon options after setSelected, so the
					// model decides the color for each state.
					polygon.setFillColor(subdistrictPolygon.getPolygonOptions().getFillColor());
				}
			}
		} else {
			Log.d(TAG, "onChangedCurrentlySelectedRegions called but nothing to do since at least one of our maps is empty");
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// On becoming visible the fragment reapplies colors, visibility and the fit to the
		// selection, because these may have been skipped while it was hidden.
		if (isVisibleToUser) {
			// update selection state of polygons
			onChangedCurrentlySelectedRegions(selectedRegions);
			// refresh visibility of map items and zoom to the selection
			adjustRegionVisibility();
			zoomMapToShowAllSelectedRegions();
		}
	}

	private static void cancelConfigPolygonsAsyncTask(@Nullable AsyncTask<MRBConfiguration, Void, Map<String, SubdistrictPolygon>> configurePolygonsAsyncTask) {
		// Interrupts the worker if it is running; once cancelled, the task's onPostExecute is not
		// called.
		if (configurePolygonsAsyncTask != null && !configurePolygonsAsyncTask.isCancelled()) {
			configurePolygonsAsyncTask.cancel(true);
		}
	}

	/**
	 * Moves camera so that all selected regions are visible, zooming accordingly.
	 */
	private class ZoomShowingSelectedRegionsRunnable implements Runnable {

		/**
		 * Copies filled in the constructor, so a later rebuild or tap does not change the area
		 * this runnable will fit.
		 */
		@NonNull
		private final List<String> selectedRegions = new ArrayList<>();

		@NonNull
		private final Map<String, SubdistrictPolygon> subdistrictNameToSubdistrictPolygonMap = new HashMap<>(NUM_SUBDISTRICTS, 1.0f);

		@NonNull
		private final GoogleMap googleMap;

		ZoomShowingSelectedRegionsRunnable(@NonNull final GoogleMap googleMap,
				@NonNull final Collection<String> selections, @NonNull final Map<String, SubdistrictPolygon> mappedSubdistrictNamesAndPolygons) {
			this.selectedRegions.addAll(selections);
			this.subdistrictNameToSubdistrictPolygonMap.putAll(mappedSubdistrictNamesAndPolygons);
			this.googleMap = googleMap;
		}

		@Override
		public void run() {

			final List<LatLng> corners = new ArrayList<>();

			// Names missing from the copied map are skipped; if none is found, the camera does not
			// move.
			for (final String selectedRegion : selectedRegions) {
				final SubdistrictPolygon subdistrictPolygon = subdistrictNameToSubdistrictPolygonMap.get(selectedRegion);
				if (subdistrictPolygon != null) {
					// Adding both corners of each region's bounds makes the built box cover all of
					// them; two regions give four corners and one box spanning both.
					corners.add(subdistrictPolygon.getLatLngBounds().northeast);
					corners.add(subdistrictPolygon.getLatLngBounds().southwest);
				}
			}

			if (!corners.isEmpty()) {

				// build a new LatLngBounds that includes all the points contained in the corners list
				final LatLngBounds.Builder llbBuilder = LatLngBounds.builder();
				for (final LatLng latLng : corners) {
					llbBuilder.include(latLng);
				}
				// ready to go! build up the bounding box
				final LatLngBounds llb = llbBuilder.build();

				// start animation moving the map into place
				googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(llb, 7));
			}
		}
	}

	/**
	 * Adjusts visibility of map regions according to the current zoom level.
	 */
	private class RegionVisibilityUpdaterRunnable implements Runnable {

		private final float zoomLevel;

		RegionVisibilityUpdaterRunnable(final float zoomLevel) {
			this.zoomLevel = zoomLevel;
		}

		@Override
		public void run() {
			// At zoom 10.5 labels are hidden and polygons shown; at 11.0 both are shown.
			final boolean showLabels = this.zoomLevel >= ZOOM_LEVEL_LABEL_VISIBILITY;
			final boolean showPolygons = this.zoomLevel >= ZOOM_LEVEL_POLYGON_VISIBILITY;
			for (final Marker marker : subdistrictPolygonToMarker.values()) {
				marker.setVisible(showLabels);
			}
			for (final Polygon polygon : subdistrictPolygonToPolygon.values()) {
				polygon.setVisible(showPolygons);
			}
		}
	}
}
