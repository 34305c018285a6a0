/*
 * Holds the installed app version in a lazily created singleton and compares it with the version
 * that the store API reports. getInstance creates the single instance and reads the version from
 * the package manager straight away, recording 0.0 if the lookup fails.
 * isNewVersionAvailableOnAppstore returns an Observable that fetches the store version on the io
 * scheduler when subscribed. It emits whether that version is newer, together with the version,
 * and for 0.0 it emits false without any request.
 */
package de.welmelor.mobile.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Pair;

import de.welmelor.mobile.SZdeApplication;
import de.welmelor.mobile.data.RetrofitManager;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AppVersionHelper {

    private Version appVersion;

    private static AppVersionHelper instance;
    /**
     * The constructor is private, so getInstance is the only way in, and its first call also
     * determines the version, which means appVersion is set before any check.
     */
    public static AppVersionHelper getInstance() {
        if(instance == null) {
            instance = new AppVersionHelper();
            instance.determineVersion();
        }
        return instance;
    }
    private AppVersionHelper(){}


    public static final String LOGGING_TAG = "AppVersionHelper";
    public static final String VERSION_KEY = "appVersion";

    public Version determineVersion(){
        // Computed once; later calls return the cached Version.
        if(appVersion == null) {

            String versionName;
            Context context = SZdeApplication.getAppContext();
            PackageManager pManager = context.getPackageManager();
            PackageInfo pInfo;
            try {
                pInfo = pManager.getPackageInfo(context.getPackageName(), 0);
                versionName = pInfo.versionName;
                appVersion = new Version(versionName);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(LOGGING_TAG, "Error determining app version: " + e.toString());
                // unknown version, no store check is done for it
                appVersion = new Version("0.0");
            }
        }
        return this.appVersion;
    }

    public Observable<Pair<Boolean,Version>> isNewVersionAvailableOnAppstore(){
        Observable<Pair<Boolean,Version>> result;
        // 0.0 marks an unknown version, so the result is false and no store request is made.
        if(appVersion.toString().equals("0.0"))
            result = Observable.just(new Pair<>(false, appVersion));
        else {
            final RetrofitManager.ApiManagerService apiManager = new RetrofitManager().getServiceV2();
            // Deferred: the request runs only on subscription, and its result goes to the outer
            // subscriber.
            result = Observable.create(new Observable.OnSubscribe<Pair<Boolean, Version>>() {
                @Override
                public void call(final Subscriber<? super Pair<Boolean, Version>> subscriber) {
                    Observable<Version> storeVersionObservable = apiManager.getCurrentAppVersionFromStore();
                    storeVersionObservable.subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new Action1<Version>() {
                                @Override
                                public void call(Version version) {
                                    // A result of -1 is taken to mean the installed version is
                                    // older than the store version.
                                    boolean isNewVersionAvailable = (appVersion.compareTo(version) == -1);
                                    subscriber.onNext(new Pair<>(isNewVersionAvailable, version));
                                    subscriber.onCompleted();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e(LOGGING_TAG, "an error occurred while checking store version", throwable);
                                    // On failure nothing is emitted and the stream simply
                                    // completes, so subscribers get no value and no error.
                                    subscriber.onCompleted();
                                }
                            });
                }
            });
        }
        return result;
    }
}
