/*
 * Plays the device's image library and a user tapping through the image picker. of writes named
 * files to the cache directory, keeps them in one static list and registers this class as the
 * MediaStore provider, so the picker's queries reach query, which builds its rows from that list.
 * pick then drives the picker screen the app has just started.
 */
package com.garsarex.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ypx.imagepicker.activity.MultiImagePickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The device's pictures, as MediaStore lists them to the picker, and a user's picks in the picker screen. */
public class Gallery extends ContentProvider {
    /**
     * Shared by of, pick and query; its order is the cursor's row order and the grid's order after
     * the camera cell.
     */
    private static final List<File> PICTURES = new ArrayList<>();

    /** Picture files of these names on the device. */
    public static List<File> of(String... names) throws Exception {
        // Each call replaces the previous pictures rather than adding to them.
        PICTURES.clear();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            // A file's bytes are only its name in UTF-8.
            Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
            PICTURES.add(file);
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return PICTURES;
    }

    /** In the picker screen the app has just started, taps the pictures at these places, then its done button. */
    public static void pick(int... pictures) throws Exception {
        MultiImagePickerActivity picker = Robolectric.buildActivity(MultiImagePickerActivity.class,
                LoggedIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        LoggedIn.await(() -> grid.getAdapter().getCount() > PICTURES.size());  // the camera cell, then the pictures
        for (int picture : pictures) {
            // Positions skip the camera cell: pick(0, 2) taps grid positions 1 and 3.
            grid.performItemClick(null, picture + 1, picture + 1);
        }
        ViewGroup titleBar = (ViewGroup) root.getChildAt(0);
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();  // 完成(n/max)
        // Runs what the done tap posted before the test checks the result.
        LoggedIn.idle();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            for (int i = 0; i < PICTURES.size(); i++) {
                // Values go by position, so the projection must have three columns, id, path and
                // MIME type, in that order; ids start at 1.
                cursor.addRow(new Object[]{i + 1, PICTURES.get(i).getPath(), "image/jpeg"});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * The provider is read-only: inserts give null, and deletes and updates change nothing.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
