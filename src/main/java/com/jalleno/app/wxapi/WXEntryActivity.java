package com.jalleno.app.wxapi;

/**
 * Same empty subclass as the com.ralvadex.jalleno.wxapi one; both inherit identical behavior.
 */
public class WXEntryActivity extends cn.pelrito.ytcore.wxapi.WXEntryActivity{

}
