/*
 * Binder proxy for loading modules. Each method writes the context binder, module name, an int and
 * a second binder into the parcel from T3, in that order, and decodes the reply of o2 with
 * ComposeRuntime.readModuleResult.
 */
package loader;

import runtime.ComposeRuntime;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelHelper;
import com.google.android.gms.internal.ads.P4_2;
import wrapper.ModuleResult;
import wrapper.ObjectWrapper;

public final class LoaderProxyV2 extends P4_2 {
    public LoaderProxyV2(IBinder iBinder, String module, int threshold) {
        super(iBinder, module, threshold);
    }

    public final ModuleResult loadModule(ObjectWrapper context, String module, int source, ObjectWrapper config) throws RemoteException {
        Parcel parcel = T3();
        ParcelHelper.writeBinder(parcel, context);
        parcel.writeString(module);
        parcel.writeInt(source);
        ParcelHelper.writeBinder(parcel, config);

        // Both methods share the same four-field layout and differ only in code, 2 or 3, so the
        // receiver tells them apart by code alone.
        return ComposeRuntime.readModuleResult(o2(2, parcel));
    }

    public final ModuleResult loadModuleWithAlt(ObjectWrapper context, String module, int source, ObjectWrapper alt) throws RemoteException {
        Parcel parcel = T3();
        ParcelHelper.writeBinder(parcel, context);
        parcel.writeString(module);
        parcel.writeInt(source);
        ParcelHelper.writeBinder(parcel, alt);

        return ComposeRuntime.readModuleResult(o2(3, parcel));
    }
}
