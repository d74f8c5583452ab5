/*
 * Copies the "userId" string extra from a UserInfoAc's launching Intent into its public userId
 * field when ARouter injects autowired fields, after first looking up ARouter's
 * SerializationService.
 */
package com.alritec.module_mine.activity;

import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.launcher.ARouter;

public class UserInfoAc$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    UserInfoAc substitute = (UserInfoAc)target;
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    
  }
}
