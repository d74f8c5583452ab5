/*
 * Static helpers that work on files and directories given as path strings. They read a whole file
 * into a byte array, write bytes, copy a file by reading and then writing it, create, clear and
 * recursively delete directories, and pick an app storage directory under external storage or the
 * internal data path. copyFile builds on readFileBytes, createDir and writeFileBytes. The instance
 * methods moveFile and copyDir build on copyFile and deleteDir. Results come back as booleans, and
 * several methods catch exceptions instead of throwing them.
 */
package app.chat.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

public class FileUtils {
    //删除文件
    public static boolean deleteFile(String fileName){

        // A path that is missing or is a directory counts as success, so a true result does not
        // prove that a file was deleted.
        boolean result = true;
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            result =  file.delete();
        }
        return result;
    }
//add the separator at the end of the string
    public static String addSeparator(String strDir){
        // For example "/a/b" becomes "/a/b/", while "/a/b/" is returned unchanged.
        if(!strDir.endsWith(File.separator)){
            return strDir + File.separator;
        }
        return strDir;
    }

    public static boolean isExternalStorageWritable() {
        boolean result = false;
        try {
            Date myDate = new Date();
            long lTime = myDate.getTime();
            // The current time in milliseconds goes into the probe file name, so repeated probes
            // use different names.
            String strPath = Environment.getExternalStorageDirectory().toString() + File.separator + "delete"
                    + lTime + ".test";
            File smFile = new File(strPath);
            result = smFile.createNewFile();
            smFile.delete();
            // The result becomes true whenever creating and deleting the probe throw no exception,
            // even when createNewFile returned false; only an exception leaves it false.
            result = true;
        } catch (Exception e) {
        }

        return  result;
    }

    public static boolean copyFile(String sSrcPath, String sDesPath, String sSrcFileName,
                                              String sDesFileName){
        // The source is read whole into memory; a null result (missing file, not a regular file,
        // or short read) returns false without touching the destination.
        byte[] data = readFileBytes(addSeparator(sSrcPath) + sSrcFileName);
        if (data != null) {
            //create des folder if needed
            String strFolder = addSeparator(sDesPath);
            // Any existing destination file is overwritten, because writeFileBytes opens a
            // truncating output stream.
            if (createDir(strFolder)) {
                return writeFileBytes(strFolder + sDesFileName, data);
            }
        }
        return false;
    }

    public static boolean createDir(String fullDir) {
        File file = new File(fullDir);
        if(file.exists()){
            if (file.isDirectory()) {
                return true;
            } else {
                // A regular file sitting at the path is deleted so that mkdirs can create the
                // directory; if the delete fails, mkdirs returns false.
                file.delete();
            }
        }

        return file.mkdirs();
    }
    public static String getAppStorageDir(Context ct) {
        String strDir = null;
        // Both branches return a path ending in a separator, or null when ct is null.
        if (isExternalStorageWritable()) {
            strDir = getExternalAppDir(ct);
        }else {
            strDir = getInternalDataDir(ct);
        }

        return strDir;
    }
    public static boolean createAppSubDir(Context ct, String strDir) {

        // Always uses the external base whether or not it is writable; strDir is appended right
        // after the base's trailing separator.
        String CacheBase = FileUtils.getExternalAppDir(ct) + strDir;

        File file = new File(CacheBase);
        if(file.exists()){
            if (file.isDirectory()) {
                return true;
            } else {
                file.delete();
            }
        }

        return file.mkdirs();
    }
    public static boolean  deleteDir(String sDir, boolean bDelSelf) {

        boolean result = true;

        File dir = new File(sDir);

        if (dir.exists()) {
            if (dir.isDirectory()) {
                File[] fileList = dir.listFiles();
                // The result reflects only the last child deleted, so a failure on an earlier
                // child is hidden when a later one succeeds.
                for(int i =0; i<fileList.length ; i++) {
                    if (fileList[i].isFile()) {
                        result = deleteFile(fileList[i].getAbsolutePath());
                    } else {
                        result = deleteDir(fileList[i].getAbsolutePath(), true);
                    }
                }
            }
        }

        if (bDelSelf) {
            // When bDelSelf is set, the return value is only whether the directory itself was
            // removed, which fails if any child remains.
            result = dir.delete();
        }
        return result;
    }

    public static boolean  clearDir(String strDir) {
        boolean result = true;

        File fDir = new File(strDir);
        try {
            if (fDir.exists() && fDir.isDirectory()) {
                File[] fArr = fDir.listFiles();
                // An empty directory is deleted, including the top one. For dir/a.txt and
                // dir/sub/b.txt, both files are deleted while dir and sub stay.
                if (fArr.length == 0) {
                    fDir.delete();
                } else {
                    for (int i = 0; i < fArr.length; i++) {
                        if (fArr[i].isFile()) {
                            result = deleteFile(fArr[i].getAbsolutePath());
                        } else {
                            result = clearDir(fArr[i].getAbsolutePath());
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }

        return result;

    }
    public static boolean  fileExists(String fileName) {
        boolean result = false;
            File file = new File(fileName);
            if (file.exists()) {
                result = true;
            }

        return result;
    }

    public static boolean  hasFiles(String fileName) {
        boolean result = false;
        try {
            File file = new File(fileName);
            if (file.exists() && file.isDirectory()) {
                File[] flst = file.listFiles();
                // True only for an existing directory with at least one entry; a regular file
                // gives false.
                if (flst.length > 0) {
                    result = true;
                }
            }
        } catch (Exception ex) {
        }

        return result;
    }


    public static String  getInternalDataDir(Context ct) {

        String strDir = null;
        if (ct !=null) {
            // Builds "/data/data/<package>/" from the package name without checking the
            // filesystem.
            strDir = File.separator+"data" + File.separator +"data" + File.separator + ct.getPackageName().toString() + File.separator;
        }
        return strDir;
    }

    public static long getFileLastModified(File file) {
        Calendar filecal = Calendar.getInstance();
        // File.lastModified gives milliseconds since the epoch, or 0 when the file does not exist.
        long lastModified = file.lastModified();

        return lastModified;
    }



        public static String  getExternalAppDir(Context ct) {

        String strDir = null;
        if (ct !=null) {

            // External storage root, then a folder named after the package, with a trailing
            // separator; nothing is created here.
            strDir = Environment.getExternalStorageDirectory().toString()+  File.separator + ct.getPackageName().toString() + File.separator;
        }
        return strDir;
    }


    public static boolean isDirEmpty(String strDir) {

        File file = new File(strDir);

        // A missing path counts as empty.
        if (!file.exists()){
            return  true;

        }

        String[] fileList = file.list();

        if( fileList.length == 0){

            return true;
        }else{

            return false;
        }
    }


    public static byte[] readFileBytes(String fullfilename) {
        byte[] buffer = null;
        try {
            File file = new File(fullfilename);

            if (file.exists() && file.isFile()) {
                InputStream is = new FileInputStream(file);

                // The length is cast to int and read with a single read call. A 10-byte file that
                // returns 8 bytes yields null instead of partial data.
                int size = (int) file.length();
                byte[] data = new byte[size];
                int read = is.read(data, 0, size);
                if (read == size) {
                    buffer = data;
                }

                is.close();

            }
        } catch (Exception ex) {
            try {
                String sTest = ex.getMessage().trim();
            } catch (Exception e) {
            }
        }

        return buffer;
    }


    public static void renameFile(String sSrcFileName, String sDesFileName) {
        if (!sSrcFileName.equals(sDesFileName)) {
            File filesrc = new File(sSrcFileName);
            File fileDes = new File(sDesFileName);
            filesrc.renameTo(fileDes);
        }
    }

    public static boolean writeFileBytes(String fullfilename, byte[] pData) {
    boolean result = false;
    try {
        File file = new File(fullfilename);

        {
            OutputStream os = new FileOutputStream(file);


            try {
                // Null data still creates or truncates the file and returns true, leaving a
                // zero-length file.
                if (pData != null) {
                    os.write(pData);
                }
            } finally {
                os.close();
            }

            // Set only after close succeeds; any exception from opening, writing or closing leaves
            // the result false.
            result = true;
        }
    } catch (Exception ex) {
    }
        return result;
}


    public boolean moveFile(String sSrcPath, String sDesPath, String sFileName) {
        boolean result =false;

        // The source is deleted only after a successful copy; the result of that delete is not
        // checked, so true can still leave the source in place.
        if (copyFile(sSrcPath, sDesPath, sFileName, sFileName)) {
            deleteFile(addSeparator(sSrcPath) + sFileName);
            result = true;
        }

        return result;

    }

    public boolean copyDir(String sSrcFileName, String sDesFileName) {
        File filesourcedir = new File(sSrcFileName);
        File desDir = new File(sDesFileName);

        boolean result = false;
        boolean allCopied = true;
        // mkdir creates only the last path level; if the parent is missing, desDir is not a
        // directory and the method returns false.
        if (!desDir.exists()) {
            desDir.mkdir();
        }

        if (filesourcedir.isDirectory() && desDir.isDirectory()) {
            File[] filelist = filesourcedir.listFiles();

            for (int i = 0; i < filelist.length; i++) {
                if (filelist[i].isFile()) {
                    // Each file keeps its name at the destination.
                    if (!copyFile(sSrcFileName, sDesFileName, filelist[i].getName(), filelist[i].getName())) {
                        allCopied = false;
                    }
                } else if (filelist[i].isDirectory()) {
                    // The recursive call also deletes each source subtree it copied fully, before
                    // the top-level delete below.
                    if (!copyDir(addSeparator(sSrcFileName) + filelist[i].getName() + File.separator,
                            addSeparator(sDesFileName) + filelist[i].getName() + File.separator)) {
                        allCopied = false;
                    }
                }

                result = true;
            }

            // The source tree is deleted only when every copy succeeded, so this moves rather than
            // copies. The result is true only when both paths are directories and every copy succeeded.
            if (allCopied) {
                deleteDir(sSrcFileName, true);
            }
            result = allCopied;
        }

        return result;
    }

}
