package torlerio.autoblurdslrcamera.Subfile;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks the storage and camera permissions the manifest asks for.
 */
public class UserPermission {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * True when all are granted; otherwise requests them and returns false, so the caller launches
     * nothing this time.
     */
    public static boolean checkPermission(Activity activity) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 123);
                return false;
            }
        }
        return true;
    }
}
