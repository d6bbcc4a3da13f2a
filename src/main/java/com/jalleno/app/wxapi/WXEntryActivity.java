package com.jalleno.app.wxapi;

/**
 * Same empty subclass as the siton package; both inherit identical behavior.
 */
public class WXEntryActivity extends cn.pelrito.ytcore.wxapi.WXEntryActivity{

}
