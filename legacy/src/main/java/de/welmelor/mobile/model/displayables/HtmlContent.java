/*
 * A displayable carrying an HTML string, a hash string and overlays, whose asObservable keeps the
 * item pending until the rendered content reports a height. asObservable first pushes an insertion
 * of this item into the adapter's insertion stream. It then returns an Observable that completes
 * after the first value sent to the subject from getHeightChanges(). The parcel data follows the
 * kind with hashed, html and overlays. isArticle, pager_position and the height subject are not
 * parcelled, and equals and hashCode use only the kind, hashed, html and overlays.
 */
package de.welmelor.mobile.model.displayables;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.welmelor.mobile.adapters.RecyclerViewAdapterOperationContainer;
import de.welmelor.mobile.adapters.RecyclerViewItemAdapter;
import de.welmelor.mobile.helper.ArraysHelper;
import de.welmelor.mobile.model.Overlay;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class HtmlContent extends Displayable implements Parcelable {

    public static final Parcelable.Creator<HtmlContent> CREATOR = new Parcelable.Creator<HtmlContent>() {

        @Override
        public HtmlContent createFromParcel(Parcel source) {
            return new HtmlContent(source);
        }


        @Override
        public HtmlContent[] newArray(int size) {

            return new HtmlContent[size];
        }
    };

    /**
     * Not parcelled; it is transient, so Java serialization skips it, and so does Gson under its
     * default settings.
     */
    public transient boolean isArticle;
    /**
     * Not parcelled and not part of equals or hashCode.
     */
    public int pager_position;

    private String hashed;
    private String html;
    private List<Overlay> overlays;

    public HtmlContent(@NonNull Parcel in) {
        super(in);
        this.hashed = (String) in.readValue(String.class.getClassLoader());
        this.html = (String) in.readValue(String.class.getClassLoader());
        // A fresh list is created because readList fills an existing list.
        this.overlays = new ArrayList<>();
        in.readList(this.overlays, Overlay.class.getClassLoader());
    }

    /**
     * Created on first access through getHeightChanges and never parcelled, so an instance rebuilt
     * from a parcel starts with a new subject.
     */
    private PublishSubject<Float> heightChanges;

    @Override
    public Observable<Displayable> asObservable(RecyclerViewItemAdapter adapter) {
        // The insertion is emitted when asObservable is called, before anyone subscribes to the
        // returned Observable.
        adapter.getItemInsertionStream().onNext(RecyclerViewAdapterOperationContainer.insertionContainerForItems(this));
        return Observable.create(new Observable.OnSubscribe<Displayable>() {
            @Override
            public void call(final Subscriber<? super Displayable> subscriber) {
                // The returned Observable emits no Displayable and only completes. A
                // PublishSubject does not replay, so a height sent before subscription is missed
                // and completion waits for the next one. take(1) ends the inner subscription after
                // that one value. Adding it to the subscriber means an unsubscribe downstream also
                // detaches it from the subject.
                subscriber.add(getHeightChanges().take(1).subscribe(new Action1<Float>() {
                    @Override
                    public void call(Float height) {
                        // completes on the first reported height change
                        subscriber.onCompleted();
                    }
                }));
            }
        });
    }

    public PublishSubject<Float> getHeightChanges() {
        // Once created, the same subject is returned on every later call, so producers and
        // asObservable share it.
        if (this.heightChanges == null)
            this.heightChanges = PublishSubject.create();

        return this.heightChanges;
    }


    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeValue(this.hashed);
        dest.writeValue(this.html);
        dest.writeList(this.overlays);
    }

    @Override
    public int describeContents() {

        return 0;
    }


    @NonNull
    public String getHashed() {

        return this.hashed;
    }

    @NonNull
    public String getHtml() {

        return this.html;
    }

    @NonNull
    public List<Overlay> getOverlays() {

        return this.overlays;
    }

    public void setHashed(@NonNull String hashed) {

        this.hashed = hashed;
    }

    public void setHtml(@NonNull String html) {

        this.html = html;
    }

    public void setOverlays(@NonNull List<Overlay> overlays) {

        this.overlays = overlays;
    }


    @Override
    public int hashCode() {

        // Hashes the same fields that equals compares, with the kind included through
        // super.hashCode().
        return ArraysHelper.deepHashCode(super.hashCode(), this.hashed, this.html, this.overlays);
    }


    @Override
    public boolean equals(@Nullable Object o) {

        boolean result = false;
        if (o != null && o instanceof HtmlContent && super.equals(o)) {
            HtmlContent otherObject = (HtmlContent) o;
            result = ArraysHelper.equals(otherObject.hashed, this.hashed,
                    otherObject.html, this.html, otherObject.overlays, this.overlays);
        }

        return result;
    }

}
