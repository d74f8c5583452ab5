// Stand-in for the Tencent face-check SDK verification status holder.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE, REFLECTION, ACT
    }
}
