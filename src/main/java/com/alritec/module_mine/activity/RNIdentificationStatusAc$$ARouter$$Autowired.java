/*
 * Sets the target RNIdentificationStatusAc's status from the intent's status int extra, and looks
 * up ARouter's SerializationService. When the extra is missing, the field keeps its current value,
 * which starts at 1.
 */
package com.alritec.module_mine.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.launcher.ARouter;

public class RNIdentificationStatusAc$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        RNIdentificationStatusAc substitute = (RNIdentificationStatusAc) target;
        substitute.status = substitute.getIntent().getIntExtra("status", substitute.status);
    }
}
