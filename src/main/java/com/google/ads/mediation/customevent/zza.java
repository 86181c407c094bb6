/*
 * Packs many unrelated roles into one class: each constructor stores a numeric tag and two untyped
 * slots, and each method casts those slots to the types its role expects. The roles include a
 * URL-safe Base64 encoder that accumulates bytes and yields its text once, a registry that
 * dispatches calls to handlers by command code with a fallback, a closed-caption track set-up plus
 * payload router, and forwarders to a view controller, a delegate/failure-handler pair and a
 * URL-failure callback. A method works only on an instance built by the constructor for its role;
 * otherwise its casts throw ClassCastException.
 */
package com.google.ads.mediation.customevent;

import android.util.Base64;
import android.util.Base64OutputStream;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.core.Cache;
import androidx.emoji2.text.flatbuffer.Table;

import com.google.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.internal.util.zzbp;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationNativeListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.internal.ads.zzab;
import com.google.android.gms.internal.ads.zzagw;
import com.google.android.gms.internal.ads.zzahb;
import com.google.android.gms.internal.ads.zzaop;
import com.google.android.gms.internal.ads.zzaz;
import com.google.android.gms.internal.ads.zzbnv;
import com.google.android.gms.internal.ads.zzcjt;
import com.google.android.gms.internal.ads.zzcjv;
import com.google.android.gms.internal.ads.zzcnu;
import com.google.android.gms.internal.ads.zzcof;
import com.google.android.gms.internal.ads.zzdh;
import com.google.android.gms.internal.ads.zzdi;
import com.google.android.gms.internal.ads.zzdka;
import com.google.android.gms.internal.ads.zzdqx;
import com.google.android.gms.internal.ads.zzdrw;
import com.google.android.gms.internal.ads.zzdy;
import com.google.android.gms.internal.ads.zzel;
import com.google.android.gms.internal.ads.zzfd;
import com.google.android.gms.internal.ads.zzfss;
import com.google.android.gms.internal.ads.zzfug;
import com.google.android.gms.internal.ads.zzfwm;
import com.google.android.gms.internal.ads.zzfy;
import com.google.android.gms.internal.ads.zzlc;
import com.google.android.gms.internal.ads.zzld;
import com.google.android.gms.internal.ads.zztf;
import com.google.android.gms.internal.ads.zzws;
import com.google.android.gms.internal.ads.zzxt;
import com.google.android.gms.internal.ads.zzz;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzaq;
import com.google.android.gms.internal.measurement.zzav;
import com.google.android.gms.internal.measurement.zzaw;
import com.google.android.gms.internal.measurement.zzay;
import com.google.android.gms.internal.measurement.zzbc;
import com.google.android.gms.internal.measurement.zzbh;
import com.google.android.gms.internal.measurement.zzbi;
import com.google.android.gms.internal.measurement.zzbj;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xbill.DNS.utils.base16;

public final class zza implements CustomEventBannerListener, zzagw, CustomEventNativeListener, zzfwm, zzdh, zzdka, zzbnv, zzel {
    /**
     * Role tag set by each constructor; toString and zza(Object) switch on it, and the other
     * methods rely on it implicitly through their casts.
     */
    public final int $r8$classId;
    /**
     * First slot, whose type depends on the tag.
     */
    public Object zza;
    /**
     * Second slot; for the encoder and caption roles it is filled in by the constructor from the
     * first slot or a size.
     */
    public Object zzb;

    public zza(long[] values, long[] otherValues) {
        this.$r8$classId = 12;
        this.zza = values;
        this.zzb = otherValues;
    }

    /**
     * Tag 13 builds the call registry; any other value builds the Base64 encoder pair, though
     * toString only finishes the encoding for tag 4.
     */
    public zza(int i) {
        this.$r8$classId = i;
        if (i != 13) {
            // Initial capacity only; the buffer grows as encoded bytes arrive.
            this.zza = new ByteArrayOutputStream(4096);
            // Single-line, URL-safe output.
            this.zzb = new Base64OutputStream((ByteArrayOutputStream) this.zza, Base64.NO_WRAP | Base64.URL_SAFE);
            return;
        }
        // Map from command-code strings to handlers; zzbj is the fallback for names not in it.
        this.zza = new HashMap<>();
        this.zzb = new zzbj();
        // Each registration adds one entry per command code the handler lists, so a later handler
        // with a shared code replaces an earlier one.
        zzb(new zzav());
        zzb(new zzay());
        zzb(new com.google.android.gms.internal.measurement.zzaz());
        zzb(new zzbc());
        zzb(new zzbh());
        zzb(new zzbi());
        zzb(new zzbk());
    }

    public zza(com.google.android.gms.ads.mediation.customevent.CustomEventAdapter customEventAdapter, MediationNativeListener mediationNativeListener) {
        this.$r8$classId = 2;
        this.zza = customEventAdapter;
        this.zzb = mediationNativeListener;
    }

    public zza(List formats) {
        this.$r8$classId = 3;
        this.zza = formats;
        // One slot per format, left null until zzb(zzws, Table) creates the tracks.
        this.zzb = new zzxt[formats.size()];
    }

    public zza(String url, zzbp callback) {
        this.$r8$classId = 1;
        this.zza = url;
        this.zzb = callback;
    }

    public zza(zzdh factory, byte[] data) {
        this.$r8$classId = 6;
        this.zza = factory;
        this.zzb = data;
    }

    public zza(zzlc source, zzaz payload) {
        this.$r8$classId = 9;
        this.zza = source;
        this.zzb = payload;
    }

    public zza(zzlc source, zzfy payload) {
        this.$r8$classId = 10;
        this.zza = source;
        this.zzb = payload;
    }

    public zza(CustomEventAdapter customEventAdapter, MediationBannerListener mediationBannerListener) {
        this.$r8$classId = 0;
        this.zza = customEventAdapter;
        this.zzb = mediationBannerListener;
    }

    public zza(zzlc source, String payload) {
        this.$r8$classId = 11;
        this.zza = source;
        this.zzb = payload;
    }

    public zza(zzcjv delegate, zzcjt failureHandler) {
        this.$r8$classId = 5;
        this.zza = delegate;
        this.zzb = failureHandler;
    }

    public zza(zzdrw controller, ViewGroup container) {
        this.$r8$classId = 8;
        this.zza = controller;
        this.zzb = container;
    }

    public zza(String first, String second) {
        this.$r8$classId = 7;
        this.zza = first;
        this.zzb = second;
    }

    @Override
    public String toString() {
        switch (this.$r8$classId) {
            // Closing the Base64 stream first flushes its pending partial group into the byte
            // buffer, so the text read below is complete.
            case 4:
                try {
                    ((Base64OutputStream) this.zzb).close();
                } catch (IOException e) {
                    zze.zzh("HashManager: Unable to convert to Base64.", e);
                }
                try {
                    ((ByteArrayOutputStream) this.zza).close();
                    return ((ByteArrayOutputStream) this.zza).toString();
                } catch (IOException e2) {
                    zze.zzh("HashManager: Unable to convert to Base64.", e2);
                    // An empty result stands in for the text when closing the buffer fails.
                    return "";
                } finally {
                    // Both slots are cleared whatever the outcome, so the encoded text can be read
                    // only once.
                    this.zza = null;
                    this.zzb = null;
                }
            default:
                // Every other tag falls back to the default Object text.
                return super.toString();
        }
    }

    /**
     * Tag 6: gets an upstream from the stored factory and wraps it with the byte array and its
     * length.
     */
    @Override
    public zzdi zza_4() {
        zzdh factory = (zzdh) this.zza;
        byte[] data = (byte[]) this.zzb;
        // reading this field makes sure zzcof is initialised
        int i = zzcof.$r8$clinit;
        zzdi upstream = factory.zza_4();
        return new zzcnu(new zztf(data), data.length, upstream);
    }

    /**
     * Tag 3: creates one output track per stored format, in list order, storing track i at index i
     * of the second slot.
     */
    public void zzb(zzws output, Table table) {
        for (int i = 0; i < ((zzxt[]) this.zzb).length; i++) {
            // The table is advanced before the track is requested, since the track uses
            // table.vtable_size and the format id comes from table.zzb().
            table.zzc();
            table.zzd();
            zzxt track = output.zzv(table.vtable_size, 3);
            zzab format = (zzab) ((List) this.zza).get(i);
            String mimeType = format.zzm;
            // For example "application/cea-708" gives true, while any other mime type gives false
            // and is reported with the message below.
            boolean z = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            zzdy.zze(z, "Invalid closed caption mime type provided: " + mimeType);
            // The new format copies only the id, mime type and four fields of the source format.
            zzz builder = new zzz();
            builder.zza = table.zzb();
            builder.zzj = mimeType;
            builder.zzd = format.zze;
            builder.zzc = format.zzd;
            builder.zzB = format.zzE;
            builder.zzl = format.zzo;
            track.zzk(new zzab(builder));
            ((zzxt[]) this.zzb)[i] = track;
        }
    }

    /**
     * Tag 8: on the first key from zzdqx.zza that has an entry in the controller's view map,
     * forwards a click with the stored container and stops; a null map or no match does nothing.
     */
    @Override
    public void zzc() {
        zzdrw controller = (zzdrw) this.zza;
        zzfss<String> keys = zzdqx.zza;
        Map<String, WeakReference<View>> views = controller.zzm();
        if (views != null) {
            zzfug keyList = (zzfug) keys;
            int count = keyList.zzc;
            for (int i = 0; i < count; i++) {
                // Only the map entry is checked, not whether its weak reference still holds a
                // view.
                if (views.get((String) keyList.get(i)) != null) {
                    ((zzdrw) this.zza).onClick((ViewGroup) this.zzb);
                    return;
                }
            }
        }
    }

    @Override
    public JSONObject zza() {
        return ((zzdrw) this.zza).zzo();
    }

    /**
     * Keys are decimal strings of each command code, so code 17 is stored under "17"; a repeated
     * code overwrites the previous handler.
     */
    public void zzb(zzaw function) {
        for (zzbl command : (List<zzbl>) function.zza) {
            String key = Integer.valueOf(command.zzaq).toString();
            ((Map) this.zza).put(key, function);
        }
    }

    @Override
    public void zzd(MotionEvent motionEvent) {
        ((zzdrw) this.zza).onTouch(null, motionEvent);
    }

    @Override
    public void zza(Object event) {
        switch (this.$r8$classId) {
            // Tag 7 hands both stored strings to the event.
            case 7:
                ((zzaop) event).zzbC((String) this.zza, (String) this.zzb);
                return;
            case 9:
            case 10:
            // All other tags only cast the event, so anything that is not a zzld throws
            // ClassCastException.
            default:
                // the event is only type-checked here
                zzld checkedEvent = (zzld) event;
                return;
        }
    }

    @Override
    public JSONObject zzb() {
        return ((zzdrw) this.zza).zzp();
    }

    /**
     * Tag 1: logs the URL with the error text, then reports a null result to the callback.
     */
    @Override
    public void zza(zzahb zzahbError) {
        String url = (String) this.zza;
        String error = zzahbError.toString();
        zze.zzj("Failed to load URL: " + url + "\n" + error);
        ((zzbp) this.zzb).zzd(null);
    }

    /**
     * Tag 13: values that are not calls come back unchanged; a call is looked up by name, so a
     * call named "17" goes to the handler registered under code 17, and unknown names go to the
     * zzbj fallback.
     */
    public zzap zza(Cache cache, zzap value) {
        // Runs before the type check, so it applies to every value, not just calls.
        zzh.zzc(cache);
        if (!(value instanceof zzaq)) {
            return value;
        }
        zzaq call = (zzaq) value;
        ArrayList arguments = call.zzb;
        String name = call.zza;
        zzaw function = ((Map) this.zza).containsKey(name) ? (zzaw) ((Map) this.zza).get(name) : (zzbj) this.zzb;
        return function.zza(name, cache, arguments);
    }

    /**
     * Tag 3: routes a payload to the caption tracks only when its two leading header values and
     * type match the expected constants.
     */
    public void zza(long timeUs, zzfd data) {
        // At least nine readable bytes are required before the header is read; shorter payloads
        // are skipped.
        if (data.zza() < 9) {
            return;
        }
        // These reads advance the payload's position even when the header does not match.
        int first = data.zze();
        int second = data.zze();
        int type = data.zzk();
        if (first == 434 && second == 1195456820 && type == 3) {
            base16.zzb(timeUs, data, (zzxt[]) this.zzb);
        }
    }

    /**
     * Tag 5: the throwable is not passed on; only the failure handler's zza_5 is called.
     */
    @Override
    public void zza(Throwable th) {
        ((zzcjt) this.zzb).zza_5();
    }

    /**
     * Tag 5: a success result goes straight to the delegate.
     */
    @Override
    public void zzb(Object result) {
        ((zzcjv) this.zza).zza(result);
    }
}
