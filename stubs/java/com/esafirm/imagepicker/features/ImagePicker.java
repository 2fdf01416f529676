/*
 * Stand-in for com.esafirm.imagepicker.features.ImagePicker of esafirm's android-image-picker
 * (com.github.esafirm.android-image-picker:imagepicker 2.x, JitPack only, not served here).
 * start() opens the system picker (ACTION_PICK for one image, ACTION_GET_CONTENT with
 * EXTRA_ALLOW_MULTIPLE for several; with showCamera(true) a chooser that also offers the camera)
 * for a result of the fragment; shouldHandle/getImages/getFirstImageOrNull read that result and
 * turn each returned image into a local file.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    /** Request code of the picker; results with another code are not the picker's. */
    public static final int RC_IMAGE_PICKER = 553;

    /** Application context kept by start(), used to turn content URIs into files. */
    private static Context appContext;

    private final Fragment fragment;
    private boolean multiple = true;
    private boolean showCamera = true;

    private ImagePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    /** A picker whose result comes back to the fragment's onActivityResult. */
    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    public ImagePicker single() {
        multiple = false;
        return this;
    }

    public ImagePicker multi() {
        multiple = true;
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    /**
     * Opens the platform's own picker, or a chooser that also offers the camera, and expects the
     * result on the fragment under RC_IMAGE_PICKER; the library instead opens its own screen with
     * a grid of the device's images.
     */
    public void start() {
        appContext = fragment.requireContext().getApplicationContext();
        Intent pick;
        if (multiple) {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        } else {
            pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
        }
        Intent intent = pick;
        if (showCamera) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        fragment.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }

    /** The picked images in the order returned; null when the result holds none. */
    public static List<Image> getImages(Intent data) {
        if (data == null) {
            return null;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<Image> images = new ArrayList<>();
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null) {
                images.add(new Image(path));
            }
        }
        // the camera answers with a thumbnail bitmap instead of a URI
        Object thumbnail = data.getExtras() != null ? data.getExtras().get("data") : null;
        if (images.isEmpty() && thumbnail instanceof Bitmap && appContext != null) {
            File file = new File(appContext.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
                images.add(new Image(file.getAbsolutePath()));
            } catch (IOException ignored) {
                // nothing usable came back
            }
        }
        return images.isEmpty() ? null : images;
    }

    public static Image getFirstImageOrNull(Intent data) {
        List<Image> images = getImages(data);
        return images == null ? null : images.get(0);
    }

    /** A file path for the URI: the file itself, the media store's file, or a copy in the cache. */
    private static String toPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
            // the provider has no DATA column: copy the stream below
        }
        File copy = new File(appContext.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
