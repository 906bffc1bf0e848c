/*
 * Empty subclass; all behaviour comes from Umeng's WXCallbackActivity, with nothing overridden.
 */
package com.torvolio.gqt1872Headlines;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
