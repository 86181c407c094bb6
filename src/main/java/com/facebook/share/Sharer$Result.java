/*
 * Wraps one object picked by the constructor and acts on it from one of two callbacks. accept
 * treats it as telemetry data: it writes it into a parcel taken from the client's service, sends
 * that parcel as a one-way binder transaction with code 1, recycles the parcel and then completes
 * the task with null. zza(boolean) treats it as a zzl and calls zzZ on that object's zzd. Each
 * callback casts the field, so it must be called on an instance built with the matching
 * constructor.
 */
package com.facebook.share;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.service.zai;
import com.google.android.gms.common.internal.service.zao;
import com.google.android.gms.common.internal.service.zap;
import com.google.android.gms.internal.ads.zzcop;
import com.google.android.gms.internal.ads.zzcqa;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.tasks.TaskCompletionSource;

public class Sharer$Result implements zzcqa, RemoteCall {
    /**
     * Held as Object so each constructor can store its own type; the callbacks cast it back.
     */
    public final Object postId;

    public Sharer$Result(zzl overlay) {
        this.postId = overlay;
    }

    @Override
    public void accept(Object clientArg, Object sourceArg) throws RemoteException {
        TelemetryData telemetryData = (TelemetryData) this.postId;
        BaseGmsClient client = (zap) clientArg;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) sourceArg;
        // reading the API constant makes sure its holder class is initialised
        Api<TelemetryLoggingOptions> api = zao.zae;
        zaa service = (zai) client.getService();
        Parcel parcel = service.zaa();
        zac.zac(parcel, telemetryData);
        try {
            // One way, so no reply parcel is passed and the call does not wait for the remote side.
            service.zaa.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycled in finally so the parcel goes back even when transact throws.
            parcel.recycle();
        }
        // Reached only after transact returns, so a RemoteException propagates to the caller and
        // leaves the task uncompleted here.
        taskCompletionSource.zza.zzb(null);
    }

    @Override
    public void zza(boolean value) {
        zzcop zzd = ((zzl) this.postId).zzd;
        // The boolean argument is never read; the call is skipped when zzd is null.
        if (zzd != null) {
            zzd.zzZ();
        }
    }

    public Sharer$Result(TelemetryData telemetryData) {
        this.postId = telemetryData;
    }

    public Sharer$Result(String str) {
        this.postId = str;
    }
}
