package com.valvivia.app.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Hands a stack widget its views: one StackRemoteViewsFactory per widget intent.
 */
public class StackWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new StackRemoteViewsFactory(this.getApplicationContext(), intent);
    }
}
