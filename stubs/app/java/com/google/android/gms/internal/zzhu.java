// Small stand-in for a class of an outside library (Google Play services internals) that can't
// be had here. It offers only what the app calls: runOnUiThread, which runs the Runnable on
// Android's main thread.
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public class zzhu {

    /**
     * Like Activity.runOnUiThread: on the main thread the Runnable runs at once, from any other
     * thread it is posted to the main thread's queue.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
