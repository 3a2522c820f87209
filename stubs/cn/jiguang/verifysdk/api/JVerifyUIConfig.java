/*
 * Stand-in for the JVerification SDK's auth page config (see JVerificationInterface): the Builder
 * records what each setter was given, under the setter's name, so that a run can see the chosen
 * layout and privacy items.
 */
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JVerifyUIConfig {

    public final Map<String, List<Object>> settings;

    private JVerifyUIConfig(Map<String, List<Object>> settings) {
        this.settings = settings;
    }

    public static class Builder {

        private final Map<String, List<Object>> settings = new LinkedHashMap<String, List<Object>>();

        private Builder record(String setter, Object... values) {
            settings.put(setter, Arrays.asList(values));
            return this;
        }

        public Builder setAuthBGImgPath(String path) {
            return record("setAuthBGImgPath", path);
        }

        public Builder setNavColor(int color) {
            return record("setNavColor", color);
        }

        public Builder setNavText(String text) {
            return record("setNavText", text);
        }

        public Builder setNavTextColor(int color) {
            return record("setNavTextColor", color);
        }

        public Builder setNavTransparent(boolean transparent) {
            return record("setNavTransparent", transparent);
        }

        public Builder setLogoWidth(int width) {
            return record("setLogoWidth", width);
        }

        public Builder setLogoHeight(int height) {
            return record("setLogoHeight", height);
        }

        public Builder setLogoHidden(boolean hidden) {
            return record("setLogoHidden", hidden);
        }

        public Builder setLogoOffsetY(int offset) {
            return record("setLogoOffsetY", offset);
        }

        public Builder setLogoImgPath(String path) {
            return record("setLogoImgPath", path);
        }

        public Builder setNumberColor(int color) {
            return record("setNumberColor", color);
        }

        public Builder setNumberSize(Integer size) {
            return record("setNumberSize", size);
        }

        public Builder setNumFieldOffsetY(int offset) {
            return record("setNumFieldOffsetY", offset);
        }

        public Builder setLogBtnText(String text) {
            return record("setLogBtnText", text);
        }

        public Builder setLogBtnTextColor(int color) {
            return record("setLogBtnTextColor", color);
        }

        public Builder setLogBtnImgPath(String path) {
            return record("setLogBtnImgPath", path);
        }

        public Builder setLogBtnOffsetY(int offset) {
            return record("setLogBtnOffsetY", offset);
        }

        public Builder setSloganTextColor(int color) {
            return record("setSloganTextColor", color);
        }

        public Builder setSloganOffsetY(int offset) {
            return record("setSloganOffsetY", offset);
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            return record("setAppPrivacyColor", baseColor, linkColor);
        }

        public Builder setAppPrivacyOne(String title, String url) {
            return record("setAppPrivacyOne", title, url);
        }

        public Builder setAppPrivacyTwo(String title, String url) {
            return record("setAppPrivacyTwo", title, url);
        }

        public Builder setUncheckedImgPath(String path) {
            return record("setUncheckedImgPath", path);
        }

        public Builder setCheckedImgPath(String path) {
            return record("setCheckedImgPath", path);
        }

        public Builder setPrivacyState(boolean checked) {
            return record("setPrivacyState", checked);
        }

        public Builder setPrivacyOffsetY(int offset) {
            return record("setPrivacyOffsetY", offset);
        }

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean bottom) {
            return record("setDialogTheme", width, height, offsetX, offsetY, bottom);
        }

        public Builder setLoadingView(View view, Animation animation) {
            return record("setLoadingView", view, animation);
        }

        public Builder enableHintToast(boolean enable, Toast toast) {
            return record("enableHintToast", enable, toast);
        }

        public Builder addCustomView(View view, boolean finishOnClick, View.OnClickListener listener) {
            // Each call replaces the one before, because record keys by setter name, so only the
            // last custom view is kept; the real builder adds every view it is given.
            return record("addCustomView", view, finishOnClick, listener);
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(settings);
        }
    }
}
