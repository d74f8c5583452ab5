/*
 * Computes an uppercase hex MD5 of the first signing certificate of the package that OperatorUtil
 * reports for the context. It returns "-1" when there is no context, no package info or no
 * signature; md5Hex does the hashing and hex encoding for any byte array.
 */
package app.prelogin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class AppSignature {
  /**
   * 获取应用程序签名
   */
  public static String getAppSignature(Context context) {
    if (context != null) {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = null;
      try {
        // A NameNotFoundException is swallowed, which leaves packageInfo null so the method falls
        // through to "-1".
        packageInfo =
            packageManager.getPackageInfo(
                OperatorUtil.getInstance().getPackageName(context), PackageManager.GET_SIGNATURES);
      } catch (PackageManager.NameNotFoundException e) {
      }
      if (packageInfo != null) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures != null && signatures.length > 0) {
          // Only the first signature is hashed, and md5Hex yields lowercase hex, so the result is
          // 32 uppercase hex characters.
          return md5Hex(signatures[0].toByteArray()).toUpperCase();
        }
      }
    }
    return "-1";
  }

  /**
   * 将字节byte[]转为MD5
   */
  public static String md5Hex(byte[] b) {
    MessageDigest messageDigest = null;

    StringBuffer sb = new StringBuffer();
    try {
      messageDigest = MessageDigest.getInstance("MD5");
      messageDigest.reset();
      messageDigest.update(b);
      byte[] md5 = messageDigest.digest();
      for (byte aMd5 : md5) {
        // Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString gives "ff"
        // rather than "ffffffff".
        int i = aMd5 & 0xFF;
        // Values below 16 give one digit, for example 10 gives "a", so a leading "0" keeps every
        // byte at two characters.
        if (Integer.toHexString(i).length() == 1) {
          sb.append("0").append(Integer.toHexString(i));
        } else {
          sb.append(Integer.toHexString(i));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // If getInstance throws, the trace is printed and an empty string is returned.
    return sb.toString();
  }
}
