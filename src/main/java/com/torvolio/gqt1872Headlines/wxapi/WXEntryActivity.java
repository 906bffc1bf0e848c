/*
 * Empty activity that takes all of its behaviour from the Umeng WXCallbackActivity.
 */
package com.torvolio.gqt1872Headlines.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
