// Stand-in for androidx.emoji2 flatbuffer Table (plain; only members merged code calls).
package androidx.emoji2.text.flatbuffer;

public class Table {
    public int vtable_size;
    public void zzc() {}
    public void zzd() {}
    public Object zzb() { return null; }
}
