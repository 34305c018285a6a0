/*
 * Binder proxy that sends module queries over an IBinder. Each method writes its arguments into
 * the parcel from T3 in a fixed order and passes it with a numeric code to o2. It then decodes
 * what o2 returns with ComposeRuntime.readModuleResult.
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

public final class LoaderProxy extends P4_2 {

    public LoaderProxy(IBinder iBinder, String module, int threshold) {
        super(iBinder, module, threshold);
    }

    public final ModuleResult queryModule(ObjectWrapper context, String module, int source) throws RemoteException {
        Parcel parcel = T3();
        ParcelHelper.writeBinder(parcel, context);
        parcel.writeString(module);
        parcel.writeInt(source);

        // The field order context, module, int must match what the receiving side reads for code
        // 2; reordering breaks the call.
        return ComposeRuntime.readModuleResult(o2(2, parcel));
    }

    public final ModuleResult queryModuleWithAlt(ObjectWrapper context, String module, int source, ObjectWrapper alt) throws RemoteException {
        Parcel parcel = T3();
        ParcelHelper.writeBinder(parcel, context);
        parcel.writeString(module);
        parcel.writeInt(source);
        // Same layout as queryModule plus a trailing second binder, sent under code 8.
        ParcelHelper.writeBinder(parcel, alt);

        return ComposeRuntime.readModuleResult(o2(8, parcel));
    }

    public final ModuleResult queryLocalModule(ObjectWrapper context, String module, int version) throws RemoteException {
        Parcel parcel = T3();
        ParcelHelper.writeBinder(parcel, context);
        parcel.writeString(module);
        parcel.writeInt(version);

        return ComposeRuntime.readModuleResult(o2(4, parcel));
    }
}
