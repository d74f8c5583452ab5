/*
 * Copies the "roomId" string extra from a RoomAc's intent into its roomId field when ARouter calls
 * inject, after fetching ARouter's SerializationService; a non-RoomAc target fails the cast.
 */
package com.alritec.room;

import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.launcher.ARouter;

public class RoomAc$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        RoomAc substitute = (RoomAc)target;
        substitute.roomId = substitute.getIntent().getStringExtra("roomId");
    }
}
