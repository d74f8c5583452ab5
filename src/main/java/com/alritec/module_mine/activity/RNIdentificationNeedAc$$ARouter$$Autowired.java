/*
 * Copies the title and des string extras from the target activity's intent into its fields of the
 * same names, and looks up ARouter's SerializationService. The target must be an
 * RNIdentificationNeedAc or the cast throws, and a missing extra sets its field to null.
 */
package com.alritec.module_mine.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.launcher.ARouter;

public class RNIdentificationNeedAc$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        RNIdentificationNeedAc substitute = (RNIdentificationNeedAc) target;
        substitute.title = substitute.getIntent().getStringExtra("title");
        substitute.des = substitute.getIntent().getStringExtra("des");
    }
}
