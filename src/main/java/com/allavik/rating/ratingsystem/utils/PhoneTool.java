/*
 * Opens the dialer with a number, and checks phone text against mainland China and Hong Kong
 * mobile patterns or against a plain rule of 6 to 12 characters.
 */
package com.allavik.rating.ratingsystem.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PhoneTool {
    private PhoneTool() {
    }

    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only fills in the dialer, and the user still places the call, so no call
        // permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        //非活动跟Activity启动Activty  就需要加入这个  FLAG
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 是否是合法的手机号码
     */
    public static boolean isPhoneLegal(String str) throws PatternSyntaxException {
        return isChinaPhoneLegal(str) || isHKPhoneLegal(str);
    }

    /**
     * 大陆手机号码11位数，匹配规则：
     * 11位数，第一位1，第二位3、4、5、7、8、9其中一个，第三位到第十一位是0-9
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // The pattern accepts 13x, 15x except 154, 18x except 181, 170 to 178, 147 and 198, each
        // followed by 8 more digits, so 15412345678 and 16612345678 both fail.
        String regExp = "^((13[0-9])|(15[0-35-9])|(18[02-9])|(17[0-8])|(147)|(198))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 香港手机号码8位数，5|6|8|9开头+7位任意数
     */
    public static boolean isHKPhoneLegal(String str) throws PatternSyntaxException {
        // It matches exactly 8 digits starting with 5, 6, 8 or 9, so 91234567 passes and 71234567
        // fails.
        String regExp = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    // 长度在6到12位之间时有效
    public static boolean isValid(CharSequence str) {
        // Null returns false rather than throwing. Length counts characters and both ends are
        // inclusive, so "abcdef" passes and "abcde" fails.
        return str != null && str.length() >= 6 && str.length() <= 12;
    }
}
