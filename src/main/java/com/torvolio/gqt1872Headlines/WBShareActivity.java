/*
 * Empty subclass; all behaviour comes unchanged from Umeng's WBShareCallBackActivity.
 */
package com.torvolio.gqt1872Headlines;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
