/*
 * Fills the packId field of a RedPackRevRecordAc target from its Intent's "packId" string extra,
 * after fetching the SerializationService through ARouter.
 */
package com.alritec.room.activity;

import template.ISyringe;

import service.SerializationService;

import launcher.ARouter;

public class RedPackRevRecordAc$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RedPackRevRecordAc substitute = (RedPackRevRecordAc)target;
    substitute.packId = substitute.getIntent().getStringExtra("packId");
  }
}
