/*
 * Adds one-tap phone-number login to the host plugin framework through JVerificationInterface and
 * reports each outcome back with sendResult codes. onInit starts the SDK and reports 100 or 101.
 * login reads a timeout and calls preLogin, and only preLogin's success callback calls loginAuth,
 * so the login page opens only after pre-fetching succeeds. loginAuth sets up the portrait and
 * landscape page configs, either as a dialog or full-screen depending on a meta-data flag, and
 * returns the session token under result 102. Any failure after init, at any stage, reports 105
 * with a message.
 */
package com.renvanex.ymnsdk.jglogin;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.renvanex.ymnsdk.feature.YmnDataBuilder;
import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.jglogin.utils.WindAdToolUtils;
import com.renvanex.ymnsdk.util.ResourceManger;

/**
 * getActivity, getContext and sendResult are not declared here and come from YmnChannelInterface.
 * Every callback below reports to the framework only through sendResult or YmnDataBuilder.
 */
@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy= YPlugin.Policy.FORCE)
public class JGLoginInterface extends YmnChannelInterface {

    /*
     * @param context
     */
    @Override
    public void onInit(Context context) {

        // 调试模式 生产环境请关闭
        JVerificationInterface.setDebugMode(true);
        // 设置应用基础信息
        JVerificationInterface.init(context, new RequestCallback<String>() {
            // This runs asynchronously once init finishes. Only code 8000 counts as success and
            // sends 100 with no payload. Any other code sends 101 with the code and message joined
            // with no separator, so code 1 with message "err" gives "1err".
            @Override
            public void onResult(int code, String result) {
                if(code == 8000) {
                    sendResult(100,null);
                } else {
                    sendResult(101,code+result);
                }
            }
        });
    }

    /*
     * 登录时使用
     */
    @Override
    public void login() {
        String time = WindAdToolUtils.getMetaData(getActivity(), "JG_TIME_OUT");
        // JG_TIME_OUT holds whole seconds as text and must parse as an integer, so "5" gives 5000
        // ms. When it is absent (null), the timeout is 10000 ms.
        int timeOut  = time != null ? Integer.valueOf(time) * 1000 : 10000;
        // This timeout applies only to pre-fetching; loginAuth uses its own fixed 15000 ms
        // timeout.
        preLogin(timeOut);
    }


    /*
     * 在调用授权页前调用预取号
     *
     * @param timeOut 超时时间（单位毫秒）
     */
    private void preLogin(final int timeOut) {
        // 判断当前网络环境是否支持认证
        if (!JVerificationInterface.checkVerifyEnable(getActivity())) {
            // The network check runs before JVerificationInterface.preLogin, so an unsupported
            // network ends the flow at once with 105 and nothing is pre-fetched.
            sendResult(105, "当前网络环境不支持");
            return;
        }
        // The SDK calls this listener back asynchronously, and loginAuth is started from inside
        // it. Calling loginAuth directly from login would skip pre-fetching.
        JVerificationInterface.preLogin(getActivity(), timeOut, new PreLoginListener() {
            @Override
            public void onResult(final int code, final String message) {
                // Only code 7000 counts as a successful pre-fetch. Any other code sends 105 with
                // the SDK message after a "|" separator.
                if (7000 == code) {
                    loginAuth();
                } else {
                    sendResult(105, "预登录失败|"+message);
                }
            }
        });
    }


    /**
     * This is the second stage and is reached only from the preLogin success callback. It checks
     * network support again before building the page and reports 105 if the check now fails.
     */
    private void loginAuth() {
        // 判断当前网络环境是否支持认证
        if (!JVerificationInterface.checkVerifyEnable(getActivity())) {
            sendResult(105, "当前网络环境不支持");
            return;
        }

        // 设置授权页配置
        String isDialog = WindAdToolUtils.getMetaData(getActivity(), "JG_IS_Dialog");
        // Only the exact, case-sensitive string "true" selects the dialog layout. A missing value
        // or anything else, such as "TRUE", gives the full-screen layout.
        if("true".equals(isDialog)){
            setUIConfig(true);
        }else{
            setUIConfig(false);
        }
        LoginSettings loginSettings = new LoginSettings();
        loginSettings.setAutoFinish(true);
        // 设置超时时间，单位毫秒
        loginSettings.setTimeout(15 * 1000);
        // 设置授权页交互事件回调
        loginSettings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                // 授权页事件不做处理
            }
        });

        JVerificationInterface.loginAuth(getActivity(), loginSettings, new VerifyListener() {
            @Override
            public void onResult(int code, String content, String operator) {
                // 成功时content为登录凭证，不写入日志
                Log.d("TAG", "[" + code + "]message=" + (code == 6000 ? "***" : content) + ", operator=" + operator);
                // This callback ends the flow. For code 6000, the content string is sent as the
                // "session" field of a JSON result with code 102. Any other code forwards content
                // as the message with 105.
                if (code == 6000) {
                    YmnDataBuilder
                            .createJson(JGLoginInterface.this)
                            .append("session", content)
                            .sendResult(102);
                } else {
                    sendResult(105, content);
                }
            }
        });
    }

    /**
     * Both orientation configs are rebuilt from scratch each time loginAuth runs and are installed
     * before JVerificationInterface.loginAuth is called. New views and current meta-data values
     * are therefore picked up on every login.
     */
    private void setUIConfig(boolean isDialog) {
        JVerificationInterface.setCustomUIWithConfig(getPortraitConfig(isDialog),getLandscapeConfig(isDialog));

    }

    /**
     * The loading image, its animation and the back button are built as views first because the
     * builder takes them as finished View and Animation objects. The back button sits at a
     * 10-pixel margin from the top left.
     */
    private JVerifyUIConfig getPortraitConfig(boolean isDialog) {
        // 自定义Loading
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();

        ImageView imageView = new ImageView(getContext());
        // ResourceManger.getId looks up resource ids from "R.type.name" strings, so renaming a
        // drawable or anim resource is not caught at compile time.
        imageView.setImageResource(ResourceManger.getId(getActivity(),"R.drawable.umcsdk_load_dot_white"));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(lp);
        Animation operatingAnim = AnimationUtils.loadAnimation(
                getContext(), ResourceManger.getId(getActivity(),"R.anim.umcsdk_anim_loading")
        );

        // 自定义返回按钮
        ImageButton cancelBtn = new ImageButton(getContext());
        cancelBtn.setImageResource(ResourceManger.getId(getActivity(),"R.drawable.umcsdk_return_bg"));
        cancelBtn.setBackground(getActivity().getResources().getDrawable(ResourceManger.getId(getActivity(), "R.drawable.jg_reture_bg_ymn")));
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(10, 10, 0, 0);
        cancelBtn.setLayoutParams(lp2);
        // Both portrait branches use this value. The landscape config never calls setNumberSize.
        Integer numberSize = 18 ;
        // 自定义授权页样式
        if(isDialog){
            // Only the portrait dialog branch sets the loading view and a Toast for an unchecked
            // privacy box. Both dialog branches set setDialogTheme, and this one uses 360 by 390.
            // Its vertical offsets are tighter than full-screen: logo 25 against 50, number 130
            // against 190, button 184 against 254, privacy 5 against 35.
            configBuilder
                    .setAuthBGImgPath("main_bg") //设置背景图片
                    .setNavColor(0xff0086d0) //导航栏颜色
                    .setNavText("登录") //导航栏标题文字
                    .setNavTextColor(0xffffffff) //导航栏标题文字颜色
                    .setLogoWidth(70)
                    .setLogoHeight(70)
                    .setLogoHidden(false)
                    .setNumberColor(0xff333333) //号码栏字体颜色
                    .setLogBtnText("本机号码一键登录") //登录按钮文字
                    .setLogBtnTextColor(0xffffffff) //登录按钮文字颜色
                    .setLogBtnImgPath("umcsdk_login_btn_bg") //登录按钮背景图片
                    .setAppPrivacyColor(0xff666666, 0xff0085d0) //协议文字颜色
                    .setUncheckedImgPath("umcsdk_uncheck_image")//未选中时背景图片
                    .setCheckedImgPath("umcsdk_check_image")//选中时背景图片
                    .setSloganTextColor(0xff999999) //slogan文字颜色
                    .setLogoOffsetY(25)
                    .setLogoImgPath("jverification_logo")
                    .setNumFieldOffsetY(130)
                    .setSloganOffsetY(160)
                    .setLogBtnOffsetY(184)
                    .setNumberSize(numberSize)
                    .setPrivacyState(true)//设置隐私条款默认选中状态
                    .setNavTransparent(false)//不使用透明导航栏
                    .setPrivacyOffsetY(5)//隐私栏Y轴偏移
                    .setDialogTheme(360,390,0,0, false)//弹窗居中
                    .setLoadingView(imageView, operatingAnim) //设置自定义loading图标
                    .enableHintToast(true, Toast.makeText(getActivity(), "checkbox未选中，自定义提示", Toast.LENGTH_SHORT))
                    .addCustomView(cancelBtn, true, null);
        }else{
            // The full-screen portrait layout uses the same colours, texts and images with larger
            // offsets, and sets no dialog theme, loading view or hint toast.
            configBuilder
                .setAuthBGImgPath("main_bg") //设置背景图片
                .setNavColor(0xff0086d0) //导航栏颜色
                .setNavText("登录") //导航栏标题文字
                .setNavTextColor(0xffffffff) //导航栏标题文字颜色
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoHidden(false)
                .setNumberColor(0xff333333) //号码栏字体颜色
                .setLogBtnText("本机号码一键登录") //登录按钮文字
                .setLogBtnTextColor(0xffffffff) //登录按钮文字颜色
                .setLogBtnImgPath("umcsdk_login_btn_bg") //登录按钮背景图片
                .setAppPrivacyColor(0xff666666, 0xff0085d0) //协议文字颜色
                .setUncheckedImgPath("umcsdk_uncheck_image")//未选中时背景图片
                .setCheckedImgPath("umcsdk_check_image")//选中时背景图片
                .setSloganTextColor(0xff999999) //slogan文字颜色
                .setLogoOffsetY(50)
                .setLogoImgPath("jverification_logo")
                .setNumFieldOffsetY(190)
                .setSloganOffsetY(220)
                .setLogBtnOffsetY(254)
                .setNumberSize(numberSize)
                .setPrivacyState(true)//设置隐私条款默认选中状态
                .setNavTransparent(false)//不使用透明导航栏
                .setPrivacyOffsetY(35)//隐私栏Y轴偏移
                .addCustomView(cancelBtn, true, null);
        }
        // 配置协议
        String privacyOneTitle = WindAdToolUtils.getMetaData(getActivity(), "JG_PRIVACY_ONE_TITLE");
        String privacyOneUrl = WindAdToolUtils.getMetaData(getActivity(), "JG_PRIVACY_ONE_URL");

        // An agreement link is added only when both its title and its URL are present, so a title
        // without a URL, or a URL without a title, is dropped silently. The landscape config
        // applies the same two pairs by the same rule.
        if(privacyOneTitle!=null&&privacyOneUrl!=null){
            configBuilder.setAppPrivacyOne(privacyOneTitle, privacyOneUrl);
        }
        String privacyTwoTitle = WindAdToolUtils.getMetaData(getActivity(), "JG_PRIVACY_TWO_TITLE");
        String privacyTwoUrl = WindAdToolUtils.getMetaData(getActivity(), "JG_PRIVACY_TWO_URL");


        if(privacyTwoTitle!=null&&privacyTwoUrl!=null){
            configBuilder.setAppPrivacyTwo(privacyTwoTitle,privacyTwoUrl);
        }
        return configBuilder.build();
    }
    /**
     * The landscape counterpart uses the same back button, colours and texts, but sets no loading
     * view and no number size. Its dialog variant is 500 by 350 and passes null to enableHintToast
     * instead of a Toast.
     */
    private JVerifyUIConfig getLandscapeConfig(boolean isDialog){

        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();
        // 自定义返回按钮
        ImageButton cancelBtn = new ImageButton(getContext());
        cancelBtn.setImageResource(ResourceManger.getId(getActivity(),"R.drawable.umcsdk_return_bg"));
        cancelBtn.setBackground(getActivity().getResources().getDrawable(ResourceManger.getId(getActivity(), "R.drawable.jg_reture_bg_ymn")));

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(10, 10, 0, 0);
        cancelBtn.setLayoutParams(lp2);

        // 自定义授权页样式
        if(isDialog){
            // Landscape dialog offsets: logo 25, number 120, slogan 155, button 180, privacy 10.
            configBuilder
                    .setAuthBGImgPath("main_bg") //设置背景图片
                    .setNavColor(0xff0086d0) //导航栏颜色
                    .setNavText("登录") //导航栏标题文字
                    .setNavTextColor(0xffffffff) //导航栏标题文字颜色
                    .setLogoWidth(70)
                    .setLogoHeight(70)
                    .setLogoHidden(false)
                    .setNumberColor(0xff333333) //号码栏字体颜色
                    .setLogBtnText("本机号码一键登录") //登录按钮文字
                    .setLogBtnTextColor(0xffffffff) //登录按钮文字颜色
                    .setLogBtnImgPath("umcsdk_login_btn_bg") //登录按钮背景图片
                    .setAppPrivacyColor(0xff666666, 0xff0085d0) //协议文字颜色
                    .setUncheckedImgPath("umcsdk_uncheck_image")//未选中时背景图片
                    .setCheckedImgPath("umcsdk_check_image")//选中时背景图片
                    .setSloganTextColor(0xff999999) //slogan文字颜色
                    .setLogoOffsetY(25)
                    .setLogoImgPath("jverification_logo")
                    .setNumFieldOffsetY(120)
                    .setSloganOffsetY(155)
                    .setLogBtnOffsetY(180)
                    .setPrivacyOffsetY(10)
                    .setDialogTheme(500,350,0,0, false)//弹窗居中
                    .enableHintToast(true, null)
                    .setPrivacyState(true)//设置隐私条款默认选中状态
                    .addCustomView(cancelBtn, true, null);
        }else{
            // Landscape full-screen offsets: logo 30, number 150, slogan 185, button 210, privacy
            // 10. Unlike portrait, the privacy offset is the same in both landscape variants.
            configBuilder
                .setAuthBGImgPath("main_bg") //设置背景图片
                .setNavColor(0xff0086d0) //导航栏颜色
                .setNavText("登录") //导航栏标题文字
                .setNavTextColor(0xffffffff) //导航栏标题文字颜色
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoHidden(false)
                .setNumberColor(0xff333333) //号码栏字体颜色
                .setLogBtnText("本机号码一键登录") //登录按钮文字
                .setLogBtnTextColor(0xffffffff) //登录按钮文字颜色
                .setLogBtnImgPath("umcsdk_login_btn_bg") //登录按钮背景图片
                .setAppPrivacyColor(0xff666666, 0xff0085d0) //协议文字颜色
                .setUncheckedImgPath("umcsdk_uncheck_image")//未选中时背景图片
                .setCheckedImgPath("umcsdk_check_image")//选中时背景图片
                .setSloganTextColor(0xff999999) //slogan文字颜色
                .setLogoOffsetY(30)
                .setLogoImgPath("jverification_logo")
                .setNumFieldOffsetY(150)
                .setSloganOffsetY(185)
                .setLogBtnOffsetY(210)
                .setPrivacyOffsetY(10)
                .setPrivacyState(true)//设置隐私条款默认选中状态
                .addCustomView(cancelBtn, true, null);
        }
        // 配置协议
        String privacyOneTitle = WindAdToolUtils.getMetaData(getActivity(), "JG_PRIVACY_ONE_TITLE");
        String privacyOneUrl = WindAdToolUtils.getMetaData(getActivity(), "JG_PRIVACY_ONE_URL");

        // The same both-or-nothing rule as in the portrait config decides whether each agreement
        // link is added.
        if(privacyOneTitle!=null&&privacyOneUrl!=null){
            configBuilder.setAppPrivacyOne(privacyOneTitle, privacyOneUrl);
        }
        String privacyTwoTitle = WindAdToolUtils.getMetaData(getActivity(), "JG_PRIVACY_TWO_TITLE");
        String privacyTwoUrl = WindAdToolUtils.getMetaData(getActivity(), "JG_PRIVACY_TWO_URL");


        if(privacyTwoTitle!=null&&privacyTwoUrl!=null){
            configBuilder.setAppPrivacyTwo(privacyTwoTitle,privacyTwoUrl);
        }
        return configBuilder.build();
    }



    /**
     * These four methods return fixed identity values to the framework, and nothing in this class
     * reads them. The plugin id is the string "10214", not an integer, while getPluginVersion
     * returns an int.
     */
    @Override
    public String getSdkVersion() {
        return "2.6.7";
    }

    @Override
    public String getPluginId() {
        return "10214";
    }

    @Override
    public String getPluginName() {
        return "jglogin";
    }

    @Override
    public int getPluginVersion() {
        return 5;
    }

}
