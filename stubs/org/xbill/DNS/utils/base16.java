// Stand-in for dnsjava org.xbill.DNS.utils.base16 (plain; only members merged code calls).
package org.xbill.DNS.utils;

public class base16 {
    public static void zzb(long t, Object d, Object x) {}
}
