/*
 * Builds per-category storage paths under one app root directory, and creates or empties those
 * folders through FileUtils. init must run first, because it sets rootDir from the app storage
 * location and creates that folder. Each getter then appends a category name and File.separator,
 * creates that folder and returns the path with its trailing separator.
 */
package app.storage;

import android.content.Context;

import java.io.File;

import app.chat.config.FileUtils;

public class StorageDirs {

    public static final String IMAGE_DIR= "image";
    public static final String DOWNLOAD_DIR= "download";
    public static final String CACHE_DIR= "cache";
    public static final String LOG_DIR= "log";
    public static final String ANIM_DIR= "anim";

    /**
     * Set by init, and read by every getter and clear method, so init must run before any of them.
     */
    public static String rootDir;


    public static void clearCacheDir(){
        String cachePath = rootDir + CACHE_DIR + File.separator;
        FileUtils.clearDir(cachePath);
    }

    /**
     * Empties all five category folders; rootDir itself is never passed to clearDir.
     */
    public static void clearAllDirs(){
        FileUtils.clearDir(rootDir + IMAGE_DIR + File.separator);
        FileUtils.clearDir(rootDir + DOWNLOAD_DIR + File.separator);
        FileUtils.clearDir(rootDir + CACHE_DIR + File.separator);
        FileUtils.clearDir(rootDir + LOG_DIR + File.separator);
        FileUtils.clearDir(rootDir + ANIM_DIR + File.separator);
    }

    /**
     * Each getter creates its folder on every call before returning it, e.g. if rootDir is
     * "/data/app/" the result is "/data/app/anim/".
     */
    public static String getAnimDir(){
        String animDir = rootDir + ANIM_DIR + File.separator;
        FileUtils.createDir(animDir);
        return animDir;
    }

    public static String getCacheDir(){
        String cacheDir = rootDir + CACHE_DIR + File.separator;
        FileUtils.createDir(cacheDir);
        return cacheDir;
    }

    public static String getImageDir(){
        String imageDir = rootDir + IMAGE_DIR + File.separator;
        FileUtils.createDir(imageDir);
        return imageDir;
    }
    public static String getDownloadDir(){
        String downDir = rootDir + DOWNLOAD_DIR + File.separator;
        FileUtils.createDir(downDir);
        return downDir;
    }

    public static String getLogDir(){
        String logDir = rootDir+LOG_DIR + File.separator;
        FileUtils.createDir(logDir);
        return logDir;
    }

    public static void init(Context context){
        rootDir=FileUtils.getAppStorageDir(context);
        FileUtils.createDir(rootDir);
    }

}
