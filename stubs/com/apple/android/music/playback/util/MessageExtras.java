// Stand-in for com.apple.android.music.playback.util.MessageExtras (Apple MusicKit for Android, playback library; never published to a registry): carries a long in a
// Message's data bundle, since a Message's own arguments are ints.
package com.apple.android.music.playback.util;

import android.os.Message;

public final class MessageExtras {

    private static final String KEY_LONG = "com.apple.android.music.playback.util.MessageExtras.long";

    private MessageExtras() {
    }

    public static void putLong(Message message, long value) {
        message.getData().putLong(KEY_LONG, value);
    }

    public static long getLong(Message message) {
        return message.getData().getLong(KEY_LONG);
    }
}
