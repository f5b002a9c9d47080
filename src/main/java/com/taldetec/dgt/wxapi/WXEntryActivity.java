/*
 * Receives callbacks from the WeChat open SDK. On creation it registers the app id and hands the
 * launching intent to the SDK, which calls back onReq or onResp. Login results are posted on the
 * event bus as a LoginEvent carrying the error code and the authorization code, while share
 * results are only logged. Each response ends with the activity finishing.
 */
package com.taldetec.dgt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.taldetec.dgt.base.Config;
import com.taldetec.dgt.event.LoginEvent;
import com.galmeno.library.bus.EventBusManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxAPI = WXAPIFactory.createWXAPI(this, Config.getWxAppId(), true);
        wxAPI.registerApp(Config.getWxAppId());
        wxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent the SDK is now
        // parsing.
        setIntent(intent);
        wxAPI.handleIntent(intent, this);
        Log.i("morgan", "WXEntryActivity onNewIntent");
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i("morgan", "WXEntryActivity onReq:" + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            Log.i("morgan", "微信分享操作.....");
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Log.i("morgan", "微信登录操作.....");

            // The type check above means this response is a SendAuth.Resp, which carries the
            // authorization code.
            SendAuth.Resp authResp = (SendAuth.Resp)resp;
            EventBusManager.post(new LoginEvent(1, resp.errCode, authResp.code));
        }
        // Finishes after every response type, including unrecognized ones.
        finish();
    }
}
