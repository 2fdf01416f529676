/*
 * Stand-in for android.support.media.ExifInterface of the support library
 * (com.android.support:exifinterface 27.1.0, not served here), with which Picasso 2.71828 reads the
 * orientation of a file it loads (the in-app message display's cached pictures). As the jetifier
 * would, it hands the work to its androidx successor, androidx.exifinterface.media.ExifInterface.
 */
package android.support.media;

import java.io.IOException;

public class ExifInterface {
    private final androidx.exifinterface.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new androidx.exifinterface.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
