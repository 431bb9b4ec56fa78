/*
 * Builds content URIs for the app's files through a FileProvider whose authority is the package
 * name plus ".fileprovider", and wraps them in view or send intents that grant the receiving app
 * read access. canOpenPdf checks the same view intent that openPdf starts, so a caller can test
 * for a PDF viewer before opening one.
 */
package com.miverex.a4x_a5x.app.logging;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Opens and shares the app's files through its own FileProvider. With no app for the intent,
 * startActivity throws ActivityNotFoundException, which the callers report.
 */
public class FileIntents {
    private static Uri uriFor(Context context, File file) {
        // The authority must match the provider declared for this package. getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static Intent viewPdfIntent(Context context, File file) {
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uriFor(context, file), "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static boolean canOpenPdf(Context context, File file) {
        // An empty list means no installed activity handles this view intent, so openPdf would
        // throw.
        return !context.getPackageManager().queryIntentActivities(viewPdfIntent(context, file), 0).isEmpty();
    }

    public static void openPdf(Context context, File file) {
        context.startActivity(viewPdfIntent(context, file));
    }

    public static void shareFile(Context context, String subject, String body, File file, String mimeType) {
        context.startActivity(new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
                .putExtra(Intent.EXTRA_STREAM, uriFor(context, file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
