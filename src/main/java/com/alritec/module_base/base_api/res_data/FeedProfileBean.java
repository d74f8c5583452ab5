package com.alritec.module_base.base_api.res_data;

/**
 * The feed part of a user profile; the app reads none of its fields.
 */
public class FeedProfileBean {
}
