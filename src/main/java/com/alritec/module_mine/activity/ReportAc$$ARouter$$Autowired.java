/*
 * Fills the target ReportAc's userId from the intent's userId string extra, and looks up ARouter's
 * SerializationService. A missing extra sets userId to null.
 */
package com.alritec.module_mine.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.launcher.ARouter;

public class ReportAc$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ReportAc substitute = (ReportAc) target;
        substitute.userId = substitute.getIntent().getStringExtra("userId");
    }
}
