/*
 * Fills the toUserId field of a PersonSendRedPackAc target from its Intent's "toUserId" string
 * extra, after fetching the SerializationService through ARouter.
 */
package com.alritec.room.activity;

import template.ISyringe;

import service.SerializationService;

import launcher.ARouter;

public class PersonSendRedPackAc$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonSendRedPackAc substitute = (PersonSendRedPackAc)target;
    substitute.toUserId = substitute.getIntent().getStringExtra("toUserId");
  }
}
