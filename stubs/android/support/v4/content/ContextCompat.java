// Stand-in for the support library's ContextCompat, which is not served here: hands on to the platform.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // Needs API 23; the library also answers on older versions.
        return context.checkSelfPermission(permission);
    }
}
