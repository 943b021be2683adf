/*
 * Helpers for registering broadcast receivers and starting foreground services. registerReceiver
 * passes through to the platform when flag 4 is clear or a permission is given. Otherwise it
 * requires the app's own not-exported receiver permission and registers under that permission.
 */
package receiver;

import compat.ThemeColors;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import common.TypeNames;

import support.DrawableResolver;

public abstract class ReceiverCompat {
    public static Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str, Handler handler, int flags) {
        // Only bit 1 of the flags reaches the platform call. For example, flags 5 with a null
        // permission take the permission path, while flags 3 pass 1.
        if ((flags & 4) == 0 || str != null) {
            return context.registerReceiver(broadcastReceiver, intentFilter, str, handler, flags & 1);
        }
        Object obj = ThemeColors.lock;
        // Non-exported receivers are guarded by the app's own dynamic permission
        String permission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        // A non-zero result means the permission is not granted, because PERMISSION_GRANTED is 0.
        if (DrawableResolver.checkSelfPermission(context, permission) != 0) {
            throw new RuntimeException(TypeNames.concat("Permission ", permission, " is required by your application to receive broadcasts, please add it to your manifest"));
        }
        // On this path no flags are passed, and the permission alone limits the senders.
        return context.registerReceiver(broadcastReceiver, intentFilter, permission, handler);
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        // Context.startForegroundService exists only from API 26.
        return context.startForegroundService(intent);
    }
}
