// Stand-in for androidx.emoji2 FontRequestEmojiCompatConfig (plain; only members merged code calls).
package androidx.emoji2.text;

public class FontRequestEmojiCompatConfig {
    public static class FontRequestMetadataLoader {
        public void loadInternal() {}
    }
}
