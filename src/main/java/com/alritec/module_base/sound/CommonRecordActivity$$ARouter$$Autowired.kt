/*
 * Fills a CommonRecordActivity's route parameter. inject reads the "recordTime" int extra from the
 * activity's intent and keeps the field's current value when the extra is absent.
 */
package com.alritec.module_base.sound

import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.launcher.ARouter

/**
 * AutoWired 工具类
 */
class `CommonRecordActivity$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is any other class.
        val injectTarget = target as CommonRecordActivity
        // Inject fields
        injectTarget.recordTime = injectTarget.intent.getIntExtra(
            "recordTime",
            injectTarget.recordTime
        )
    }
}
