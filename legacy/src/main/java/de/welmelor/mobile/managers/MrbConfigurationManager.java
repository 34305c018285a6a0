/*
 * Keeps two BehaviorSubjects in a lazily created singleton: one fed by backend fetches of the MRB
 * configuration, one by explicit region selections. Each new subscriber at once gets the latest
 * value, or nothing until the first one arrives. Neither subject is completed or errored here.
 */
package de.welmelor.mobile.managers;

import android.util.Log;

import java.util.Collection;
import java.util.SortedSet;
import java.util.TreeSet;

import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.model.mrb.MRBConfiguration;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Holds the "my region" (MRB) configuration fetched from the backend and the districts currently selected;
 * subscribers get the latest of each and every change.
 */
public final class MrbConfigurationManager {
    private static final String LOGGING_TAG = "MrbConfigurationManager";
    private static MrbConfigurationManager instance;

    private final BehaviorSubject<MRBConfiguration> mrbConfiguration = BehaviorSubject.create();
    private final BehaviorSubject<SortedSet<String>> selectedRegions = BehaviorSubject.create();

    private MrbConfigurationManager() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized MrbConfigurationManager getInstance() {
        if (instance == null) {
            instance = new MrbConfigurationManager();
        }
        return instance;
    }

    /** Loads the configuration; it reaches the subscribers of {@link #mrbConfigurationObservable()}. A failure is logged. */
    public void fetchMRBConfiguration() {
        // The request runs on the io scheduler, so values reach the subject, and any subscriber
        // without its own observeOn, on an io thread. Each call starts a new request.
        SZdeApplication.getApiManager().getMRBConfig().subscribeOn(Schedulers.io()).subscribe(new Action1<MRBConfiguration>() {
            @Override
            public void call(MRBConfiguration configuration) {
                mrbConfiguration.onNext(configuration);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The error is only logged and not passed on, so subscribers keep the previous
                // configuration and stay subscribed.
                Log.e(LOGGING_TAG, "could not fetch the MRB configuration", throwable);
            }
        });
    }

    public Observable<MRBConfiguration> mrbConfigurationObservable() {
        return mrbConfiguration;
    }

    public Observable<SortedSet<String>> selectedRegions() {
        return selectedRegions;
    }

    public void setSelectedRegions(Collection<String> regions) {
        // The copy sorts and drops duplicates: ["b","a","b"] is emitted as {a, b}.
        selectedRegions.onNext(new TreeSet<>(regions));
    }
}
