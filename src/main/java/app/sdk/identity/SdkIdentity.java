/*
 * Gives access to device identifiers only after a one-time initialize call. That call asks the
 * shared provider whether identifiers are supported and stores the answer, with an initialized
 * flag, in IdSdkState. Every other method throws a RuntimeException until then. Each getter asks
 * the same provider for one identifier by its key, always passing the application context, and
 * checks only the initialized flag.
 */
package app.sdk.identity;

import android.content.Context;

import idcore.IdSdkState;
import idcore.IdProviders;

/**
 * sdk 入口类 获取id
 */
public class SdkIdentity {

    public static void initialize(Context context){
        // The support flag is written first, so if isSupported throws, initialized stays false and
        // later calls still fail.
        IdSdkState.supported = IdProviders.Holder.instance.isSupported(context.getApplicationContext());
        IdSdkState.initialized = true;
    }

    /**
     * 初始化时得到的支持状态
     */
    public static boolean isInitialized(){
        if(!IdSdkState.initialized) throw new RuntimeException("SDK Need Init First!");
        // After initialization this returns the recorded support flag, not whether initialization
        // happened.
        return IdSdkState.supported;
    }

    /**
     * 获取GUID
     * @param context app context
     */
    public static String getGuid(Context context){
        if(!IdSdkState.initialized) throw new RuntimeException("SDK Need Init First!");
        return IdProviders.Holder.instance.getId(context.getApplicationContext(), "GUID");
    }

    /**
     * 获取OUID
     * @param context app context
     */
    public static String getOuid(Context context){
        if(!IdSdkState.initialized) throw new RuntimeException("SDK Need Init First!");
        return IdProviders.Holder.instance.getId(context.getApplicationContext(), "OUID");
    }

    /**
     * 获取AUID
     * @param context app context
     */
    public static String getAuid(Context context){
        if(!IdSdkState.initialized) throw new RuntimeException("SDK Need Init First!");
        return IdProviders.Holder.instance.getId(context.getApplicationContext(), "AUID");
    }

    /**
     * 获取DUID
     * @param context app context
     */
    public static String getDuid(Context context){
        if(!IdSdkState.initialized) throw new RuntimeException("SDK Need Init First!");
        return IdProviders.Holder.instance.getId(context.getApplicationContext(), "DUID");
    }

}
