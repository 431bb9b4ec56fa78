/*
 * Builds a Documents/MSA folder tree on external storage for calibration certificates, events and
 * atmospheric sampling, and returns File handles inside it. Every getter resolves through
 * getAppSubDir, so each call checks the folders and creates any that are missing. A failed
 * creation is only logged, and the File is returned whether or not the folder exists. scanFile
 * asks the media scanner to index a file once it has been written.
 */
package com.miverex.a4x_a5x.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import com.miverex.interop.networking.connection.Logger;

import java.io.File;

public class AppStorage {
    private static final String TAG = "com.miverex.a4x_a5x.app.ak";

    /**
     * Joined as Documents/<root>/<sub>, so getEventsDir resolves to Documents/MSA/Events under the
     * external storage root.
     */
    private static String rootFolderName = "MSA",
                calCertsFolderName = "CalCerts",
                eventsFolderName = "Events",
                atmosphericFolderName = "AtmosphericSampling";

    public static File getCalCertsDir(Context context){
        return getAppSubDir(context, calCertsFolderName);
    }

    public static File getEventsDir(Context context){
        return getAppSubDir(context, eventsFolderName);
    }

    public static File getAtmosphericDir(Context context){
        return getAppSubDir(context, atmosphericFolderName);
    }

    public static void scanFile(Context context, File f){
        try {
            // Any exception from the scan request is caught and logged, so a failed scan does not
            // abort the caller.
            MediaScannerConnection.scanFile(context, new String[] { f.toString() }, null, null);
        } catch (Exception ex){
            Logger.error(TAG, "Error scanning file '" + f.toString() + "'", ex);
        }
    }

    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static File getAppSubDir(Context context, String subdirName){
        File documentsDir;

        documentsDir = new File(Environment.getExternalStorageDirectory(), "Documents");
        if(!documentsDir.exists()){
            boolean success = documentsDir.mkdirs();
            if(!success){
                Logger.error(TAG, "COULD NOT MAKE DOCUMENTS DIRECTORY!");
            }
        }

        File rootDir = new File(documentsDir, rootFolderName);
        File finalDir = new File(rootDir, subdirName);
        if(!finalDir.exists()){
            boolean success = finalDir.mkdirs();
            if(!success){
                Logger.error(TAG, "Error creating folder '" + finalDir.toString() + "'");
            }
        }
        return finalDir;
    }

    /**
     * Returns a path only. The folder is created, but the file itself is not.
     */
    public static File getCalCertFile(Context context, String fileName){
        return new File(getCalCertsDir(context), fileName);
    }

    public static File getEventFile(Context context, String fileName){
        return new File(getEventsDir(context), fileName);
    }

    public static File getAtmosphericFile(Context context, String fileName){
        return new File(getAtmosphericDir(context), fileName);
    }
}
