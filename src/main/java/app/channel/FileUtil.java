/*
 * Converts between files, byte arrays and Base64 text using Android's Base64 with DEFAULT flags.
 * writeBase64ToFile decodes the text and passes the bytes to writeBytesToFile, and
 * encodeFileToBase64 reads the bytes with readFileBytes and then encodes them. The String variants
 * catch any exception, print its stack trace and return an empty string instead of throwing.
 */
package app.channel;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具类
 */
public final class FileUtil {

    /**
     * Chunk size for both copy loops; readFileBytes also starts its output buffer at twice this
     * size (2048 bytes), and that buffer grows as needed.
     */
    public static final int BUFFER_SIZE = 1024;

    /**
     * 写字节数组到文件
     */
    public static void writeBytesToFile(byte[] data, String filePath) throws Exception {
        InputStream in = new ByteArrayInputStream(data);
        File destFile = new File(filePath);
        // Missing parent directories are created first, so opening the output stream does not fail
        // for a path whose folders don't exist yet.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        // If the file already exists, createNewFile just returns false, and the FileOutputStream
        // below still truncates and overwrites it.
        destFile.createNewFile();
        OutputStream out = new FileOutputStream(destFile);
        byte[] cache = new byte[BUFFER_SIZE];
        int nRead = 0;
        // read returns -1 once the array is used up, and only nRead bytes of each chunk are
        // written, so a 2500-byte array goes out as 1024, 1024 and 452 bytes.
        while ((nRead = in.read(cache)) != -1) {
            out.write(cache, 0, nRead);
            out.flush();
        }
        out.close();
        in.close();
    }

    /**
     * 解码
     */
    public static byte[] decodeBase64(String data) throws Exception {
        return Base64.decode(data.getBytes(), Base64.DEFAULT);
    }

    public static String decodeBase64String(String data) {
        String value = "";
        try {
            // The decoded bytes become text in the platform default charset; if decoding throws,
            // the empty string is returned.
            value = new String(decodeBase64(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * base64字符串解码并写文件
     */
    public static void writeBase64ToFile(String filePath, String base64) throws Exception {
        byte[] content = decodeBase64(base64);
        writeBytesToFile(content, filePath);
    }

    /**
     * 读取文件并编码为base64字符串
     */
    public static String encodeFileToBase64(String file) throws Exception {
        byte[] content = readFileBytes(file);
        String code = encodeBase64(content);
        return code;
    }

    public static String encodeBase64(byte[] data) throws Exception {
        // The DEFAULT flag wraps output lines, so long results contain newline characters.
        String code = new String(Base64.encode(data, Base64.DEFAULT));
        return code;
    }

    public static String encodeBase64String(String data) {
        String code = "";
        try {
            code = encodeBase64(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public static byte[] readFileBytes(String filePath) throws Exception {
        // A missing file yields an empty array rather than an exception, because the file is
        // opened only when it exists.
        byte[] content = {};
        File srcFile = new File(filePath);
        if (srcFile.exists()) {
            InputStream in = new FileInputStream(srcFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream(BUFFER_SIZE * 2);

            byte[] cache = new byte[BUFFER_SIZE];
            int nRead = 0;
            while ((nRead = in.read(cache)) != -1) {
                out.write(cache, 0, nRead);
                out.flush();
            }
            out.close();
            in.close();

            content = out.toByteArray();
        }
        return content;
    }
}
