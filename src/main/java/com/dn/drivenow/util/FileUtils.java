package com.dn.drivenow.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dn.drivenow.DnApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers for images kept in the app's internal files directory.
 */
public class FileUtils {

    /**
     * delete a single file that exists on the device
     * Param File uri the file to be deleted
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        boolean deleteSuccessful = false;
        try {
            // delete returns false when it fails, and a SecurityException is turned into false as
            // well.
            deleteSuccessful = file.delete();
        } catch (SecurityException ignored) {
        }
        return deleteSuccessful;
    }

    /**
     * Returns true if the media file with the given image name exists on the device
     * Param String the image name to be checked for existence
     */
    public static boolean mediaFileExists(Context context, String imageName) {
        // getMediaFileUri creates the media directory as a side effect, even when only checking
        // existence.
        File file = getMediaFileUri(context, imageName);
        return file.exists();
    }

    /**
     * Returns the jpg File for the supplied image name in the media storage directory
     * Param Context the context
     * Returns File the file corresponding to the given image name
     */
    public static File getMediaFileUri(Context context, String imageName) {
        File dir = getMediaStorageDir(context);
        // The result is ignored, and mkdirs returns false when the directory already exists.
        dir.mkdirs();
        // ".jpg" is always appended, so pass the name without an extension. For example "car"
        // becomes "<filesDir>/car.jpg".
        return new File(dir + File.separator + imageName + ".jpg");
    }

    /**
     * Copies file from uri to a local location
     * Param Context the context
     * Param Uri the image uri to be copied
     * Param the desired File where we want to copy the file to
     * Returns boolean true if the copy succeeds, otherwise false
     */
    public static boolean copyMediaFile(Context context, Uri uri, File to) {
        try {
            // Any failure, including no path found for the uri, is caught below and reported as
            // false.
            String imagePath = getRealImagePathFromURI(context, uri);
            org.apache.commons.io.FileUtils.copyFile(new File(imagePath), to);
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Copies file
     * Param Context the context
     * Param the File to be copied
     * Param the desired File where we want to copy the file to
     * Returns boolean true if the copy succeeds, otherwise false
     */
    public static boolean copyMediaFile(Context context, File from, File to) {
        try {
            org.apache.commons.io.FileUtils.copyFile(from, to);
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Deletes recursively a file with its children if any
     * Param the File to be deleted
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        // listFiles returns null on I/O error, and the file is then only passed to delete.
        if (file.isDirectory() && file.listFiles() != null) {
            File[] childFileList = file.listFiles();
            for (File child : childFileList) {
                deleteRecursively(child);
            }
        }
        // Runs after the children are gone, since File.delete does not remove a non-empty
        // directory.
        file.delete();
    }

    /**
     * Deletes all media files in the folder.
     */
    public static void deleteAllMediaFiles(Context context) {
        // The media directory is the whole files directory, so everything under it is deleted
        // along with the directory itself.
        deleteRecursively(getMediaStorageDir(context));
    }

    public static File getMediaStorageDir(Context context) {
        // Use its internal storage
        return context.getFilesDir();
    }

    /**
     * Get a file for saving an image with the given name
     */
    public static File getOutputImageFile(String fileName) {
        // To be safe, check whether the external storage is mounted
        // for our app.
        if (!isExternalStorageMounted()) {
            return null;
        }
        return getMediaFileUri(DnApplication.getInstance(), fileName);
    }

    public static String getRealImagePathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // Throws IllegalArgumentException when the provider has no DATA column. The finally
            // block still closes the cursor.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void saveDataToFile(byte[] bytes, File file) throws FileNotFoundException, IOException {
        // Replaces any existing content of the file.
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.flush();
        out.close();
    }

    /**
     * Check if external storage is writable or not
     *
     * @return True if writable, False otherwise
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // A read-only mount is not MEDIA_MOUNTED and gives false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
}
