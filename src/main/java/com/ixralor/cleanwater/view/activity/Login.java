/*
 * Logs the device in without user credentials. After the agreement box is checked, LoginToekn
 * passes the device id through SecretKey.encryption. It then signs that value together with
 * SecretKey.ykey and sends both through LoginImpl. Replies come back to LoginSuccess or
 * Loginerror, and both close the loading dialog. A code of 1 posts a MessageEvent on the default
 * EventBus and finishes. The agreement and privacy links open X5WebView with a "url" extra. Clicks
 * on login_qq, login_wx, login_lastlogin and login_check reach onClick but match no case there.
 */
package com.ixralor.cleanwater.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.cleanwater.R;
import com.ixralor.cleanwater.presenter.my.LoginImpl;
import com.ixralor.cleanwater.utlis.DeviceIdUtil;
import com.ixralor.cleanwater.utlis.SecretKey;
import com.ixralor.cleanwater.view.base.BaseActivity;
import com.ixralor.cleanwater.view.webview.X5WebView;
import com.ixralor.cleanwater.widget.MessageEvent;
import com.ixralor.cleanwater.widget.ToastUtil;
import com.ixralor.cleanwater.widget.Unitls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 */
public class Login extends BaseActivity implements View.OnClickListener, com.ixralor.cleanwater.presenter.my.Login {
    private TextView login_lastlogin;
    private TextView login_xieyi;
    private TextView login_yinsi;
    private CheckBox login_check;
    private LoginImpl loginl;

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(View view) {
        TextView login_login = view.findViewById(R.id.login_login);
        login_login.setOnClickListener(this);

        ImageView login_qq = view.findViewById(R.id.login_qq);
        login_qq.setOnClickListener(this);

        ImageView login_wx = view.findViewById(R.id.login_wx);
        login_wx.setOnClickListener(this);

        login_lastlogin=view.findViewById(R.id.login_lastlogin);
        login_lastlogin.setOnClickListener(this);

        login_xieyi=view.findViewById(R.id.login_xieyi);
        login_xieyi.setOnClickListener(this);

        login_yinsi=view.findViewById(R.id.login_yinsi);
        login_yinsi.setOnClickListener(this);

        login_check=view.findViewById(R.id.login_check);
        login_check.setOnClickListener(this);
    }

    @Override
    public void Binevent(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_login:
                // The agreement check comes before the click throttle, so an unchecked box is
                // refused however slowly the user taps.
                if (!login_check.isChecked()){
                    ToastUtil.showToast(this,"您必须同意协议才可以登录");
                    return;
                }
                // lastClickTime comes from BaseActivity. Example: lastClickTime 5000 and now 5600
                // gives 600, which is under 1000 ms, so only the "too fast" toast appears.
                if (System.currentTimeMillis() - lastClickTime >= 1000) {  //防止重复点击
                    ToastUtil.showToast(this,"正在登录中....");
                    LoginToekn();
                }else {
                    ToastUtil.showToast(this,"您点的太快了");
                }
                break;
            case R.id.login_xieyi:  //用户协议
                // The page address travels in the "url" extra, which X5WebView receives.
                Intent xieyi=new Intent(Login.this, X5WebView.class);
                xieyi.putExtra("url","http://www.portal.example/FcFrontEnd/fileabout/serviceagreement.html");
                startActivity(xieyi);
                break;
            case R.id.login_yinsi:  //隐私政策
                Intent yinsi=new Intent(Login.this, X5WebView.class);
                yinsi.putExtra("url","http://www.portal.example/FcFrontEnd/fileabout/privacyagreementna.html");
                startActivity(yinsi);
                break;
        }
    }

    /**
     * 使用设备唯一码登录
     */
    private void LoginToekn() {
        // The loading dialog is closed in LoginSuccess, whatever the code, or in Loginerror.
        Unitls.showLoadingDialog(this,"",true);
        //获取设备唯一码  需要对唯一码加密
        String deviceId = DeviceIdUtil.getDeviceId(Login.this);
        // The encrypted device id becomes the login name, sent under the "appleid" key.
        String userName = SecretKey.encryption(deviceId.toString());
        Map<String,String> map=new HashMap();
        map.put("appleid",userName+"");
        //对加密进行验证 需要对唯一码+秘钥方式验签
        String toSecret="&appleid="+userName+SecretKey.ykey;
        map.put("secret",SecretKey.encryption(toSecret));
        // This activity implements the presenter's Login interface, so the answer comes back
        // through LoginSuccess or Loginerror.
        loginl=new LoginImpl(this,this);
        loginl.Login(map);
    }
    @Override
    public void LoginSuccess(int code) {
        Unitls.closeLoadingDialog();
        // Only code 1 counts as success. Any other code shows a failure toast and leaves the
        // screen open for another try.
        if (code==1){
            ToastUtil.showToast(this,"登录成功");
            // The event carries 200 and "loginSuccess"; subscribers to the default EventBus
            // receive it.
            EventBus.getDefault().post(new MessageEvent(200,"loginSuccess"));
             finish();
        }else {
            ToastUtil.showToast(this,"登录失败");
        }
    }

    @Override
    public void Loginerror(String error) {
        // Closing the dialog here as well as in LoginSuccess means it is dismissed whichever way
        // the request ends.
        Unitls.closeLoadingDialog();
        ToastUtil.showToast(this,error);
    }
}
