/*
 * Empty subclass that inherits all behavior from the ytcore WXEntryActivity under this package's
 * name.
 */
package com.ralvadex.jalleno.wxapi;

public class WXEntryActivity extends cn.pelrito.ytcore.wxapi.WXEntryActivity{

}
