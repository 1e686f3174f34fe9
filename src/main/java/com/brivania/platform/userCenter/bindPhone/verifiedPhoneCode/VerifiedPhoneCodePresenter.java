/*
 * Sends and verifies SMS codes for the bind, unbind and rebind flows, and drives a once-per-second
 * resend countdown on the main thread. initVerifiedCode must run first, because doGetCode and
 * verifiedCode both read type and mobile. The four public fields are static, so all instances
 * share the values the latest one stored, including code and verified_token_id after a successful
 * check. On success, one event per type is posted on the message bus so another component can
 * continue the flow.
 */
package com.brivania.platform.userCenter.bindPhone.verifiedPhoneCode;

import android.os.Handler;
import android.os.Looper;

import com.brivania.core.base.FYAPP;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;
import com.brivania.platform.base.FYPresenter;
import com.brivania.platform.bean.FYLoginUserInfo;
import com.brivania.platform.http.FYPHttpUtil;
import com.brivania.platform.msgbus.MsgBus;
import com.brivania.platform.util.FYToast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 获取并验证短信验证码，需要参数mobile当前手机号，type为bind_mobile、unbind_mobile或rebind_mobile
 * 验证成功后记录输入的 code 以及返回结果 data{} 里面的 verified_token_id
 */
public class VerifiedPhoneCodePresenter extends FYPresenter<VerifiedPhoneCodeContract.View> implements VerifiedPhoneCodeContract.Presenter {

    public static String code;
    public static String type;
    public static String mobile;
    public static String verified_token_id;

    /**
     * Bound to the main looper so that countdown ticks can update the view directly.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public int sec = 60;
    public Runnable countDown = new Runnable() {
        @Override
        public void run() {
            doCountDownValue();
        }
    };

    @Override
    public void initVerifiedCode(String type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }

    /**
     * 发送短信验证码
     */
    @Override
    public void doGetCode() {
        FYPHttpUtil.getInstance().apiCommonSendTextVcode(type, mobile, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                // Nothing happens when the request fails to connect or returns an empty body.
                // optInt yields 0 when "status" is absent, so a missing status counts as success
                // and restarts the countdown; any other status toasts the server message.
                if (connected){
                    if (!FYStringUtils.isEmpty(resp)){
                        JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                        String status=String.valueOf(data.optInt("status"));
                        if ("0".equals(status)){
                             doGetCodeWaiting();
                        }else {
                            FYToast.show(FYAPP.getInstance().getTopActivity(),data.optString("message"));
                        }

                    }
                }
            }
        });
    }

    /**
     * 发送验证码开始等待读秒 timer 倒计时
     */
    @Override
    public void doGetCodeWaiting() {
        // Removing any queued tick before posting keeps a single countdown chain running, so
        // repeated calls restart the count rather than speed it up.
        sec = 60;
        mHandler.removeCallbacks(countDown);
        mHandler.post(countDown);
    }

    /**
     * 取消定时器倒计时
     */
    @Override
    public void cancelGetCodeWaiting() {
        mHandler.removeCallbacks(countDown);
        mView.onSendCodeEnable("获取验证码", true);
    }

    /**
     * 验证短信验证码
     */
    @Override
    public void verifiedCode(String code) {

        // An empty code never reaches the network; the view only shakes the input.
        if (FYStringUtils.isEmpty(code)) {
            mView.onErrorView();
            return;
        }

        FYPHttpUtil.getInstance().apiCommonVerifyTextVcode(type,FYLoginUserInfo.getInstence().getUserId(),mobile,code, new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean connected, String resp, Map httpInfo) {
                if (connected){
                    if (!FYStringUtils.isEmpty(resp)){
                        JSONObject data = FYJSONUtils.jsonToJSONObject(resp);
                        // The server message is toasted for every non-empty reply, whether it
                        // reports success or not.
                        FYToast.show(FYAPP.getInstance().getTopActivity(),data.optString("message"));

                       String status=String.valueOf(data.optInt("status"));
                       if (status.equals("0")){
                             try {
                                 // getJSONObject throws JSONException when "data" is absent or not
                                 // an object. The exception is printed and skipped, the stored
                                 // code and token keep their earlier values, and the success event
                                 // below is still posted.
                                 if (data.getJSONObject("data")!=null){
                                     JSONObject _data = data.getJSONObject("data");
                                     VerifiedPhoneCodePresenter.code=code;
                                     VerifiedPhoneCodePresenter.verified_token_id=_data.optString("verified_token_id");
                                 }
                             } catch (JSONException e) {
                                 e.printStackTrace();
                             }

                             // type must be non-null here, and a value other than the three known
                             // types posts nothing.
                             if (type.equals("bind_mobile")){
                                 //绑定手机
                                 MsgBus.get().post("", "bind_mobile_success");
                             }else if (type.equals("unbind_mobile")){
                                 //解绑手机
                                 MsgBus.get().post(mobile, "unbind_mobile_success");
                             }else if (type.equals("rebind_mobile")){
                                 //换绑手机
                                 MsgBus.get().post(mobile, "rebind_mobile_success");
                             }
                       }
                    }
                }
            }
        });

    }

    @Override
    public void unBindView() {
        // Runs before super.unBindView because cancelGetCodeWaiting itself calls mView. Removing
        // the callback also stops ticks from arriving after unbinding.
        cancelGetCodeWaiting();
        super.unBindView();
    }

    private void doCountDownValue() {
        // The count is decremented before it is checked. Starting from 60, the immediate first
        // tick shows 59s, and the 60th tick, 59 seconds later, reaches 0, re-enables the label and
        // stops the chain.
        --sec;
        if (sec == 0) { // 倒计时结束
            mView.onSendCodeEnable("获取验证码", true);
            mHandler.removeCallbacks(countDown);
            return;
        }
        mView.onSendCodeEnable("发送中(" + sec + "s)", false);
        mHandler.postDelayed(countDown, 1000);
    }
}
