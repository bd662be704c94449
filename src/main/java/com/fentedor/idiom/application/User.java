/*
 * Holds the signed-in account, persists it through SdkUtils remembered storage under a single
 * class-name key, and writes its fields into views. Setters and show methods return this so calls
 * chain, e.g. user.setGold(5).showGold(tv). Setting a non-empty user id through setUserId or save
 * also tags crash reports with that id.
 */
package com.fentedor.idiom.application;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.util.SdkUtils;

import com.android.base.helper.Pref;
import com.bumptech.glide.request.RequestOptions;
import com.fentedor.idiom.R;
import com.tencent.bugly.crashreport.CrashReport;

import game.wheel.ImageLoader;
import game.wheel.ImageRequest;

import java.util.Locale;

public class User implements Pref.Rememberable {

    public String userId, nickName, accessKey, photoUrl, mobile, wxCode;
    public int credit;
    public long createTime;
    public int gold;

    /**
     * A non-empty photoUrl loads a circle-cropped image through Glide; otherwise the bundled
     * default avatar is shown.
     */
    public User showAvatar(ImageView avatar) {
        if (SdkUtils.isNotEmpty(photoUrl)) {
            ImageLoader.prepare((ImageRequest) Glide.with(avatar.getContext())
                    .asDrawable()
                    .load(photoUrl))
                    .apply(new RequestOptions().circleCrop())
                    .into(avatar);
        } else {
            avatar.setImageResource(R.drawable.bg_avatar);
        }
        return this;
    }

    /**
     * Clears the identity fields in memory, then deletes the stored copy; mobile, wxCode, credit,
     * gold and createTime stay in this object.
     */
    public void logout() {
        clearFields();

        String key = getKey();
        if (key != null) {
            SdkUtils.getPrefsEditor().remove(key).apply();
        }
    }

    public User setCredit(int credit) {
        this.credit = credit;
        return this;
    }

    public User showCredit(TextView tv) {
        tv.setText(SdkUtils.formatPrice(credit));
        return this;
    }

    public User setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    @Override
    public String getKey() {
        // Every User shares this key, so only one account is remembered at a time and each save
        // overwrites it.
        return User.class.getName();
    }

    public void save(String accessKey, String mobile, String photoUrl, String nickName, long createTime) {
        // The user id is the second underscore-separated token of the key: "k_123_x" gives "123".
        // A key without an underscore throws ArrayIndexOutOfBoundsException, and a null key throws
        // NullPointerException, before any field changes.
        String[] token = accessKey.split("_");
        this.userId = token[1];
        this.nickName = nickName;
        this.mobile = mobile;
        this.photoUrl = photoUrl;
        this.accessKey = accessKey;
        this.createTime = createTime;
        if (SdkUtils.isNotEmpty(this.userId)) {
            CrashReport.setUserId(this.userId);
        }
        // Credit, gold and wxCode are not set here, but they are saved with whatever values they
        // already hold.
        SdkUtils.saveRemembered(this);
    }

    public User showGold(TextView tv) {
        tv.setText(String.valueOf(gold));
        return this;
    }

    public User setGold(int gold) {
        this.gold = gold;
        return this;
    }

    public User setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public User showUserId(TextView tv) {
        // A null id prints as "ID: null".
        tv.setText(String.format(Locale.CHINA, "ID: %s", this.userId));
        return this;
    }

    public User setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public int getCredit() {
        return credit;
    }

    public User showNickname(TextView tv) {
        tv.setText(this.nickName);
        return this;
    }

    /**
     * Shows the bound mobile number as it is stored; none shows an empty text.
     */
    public User showMobile(TextView tv) {
        tv.setText(this.mobile);
        return this;
    }

    public User setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public int getGold() {
        return gold;
    }

    public User setUserId(String userId) {
        this.userId = userId;
        if (SdkUtils.isNotEmpty(this.userId)) {
            CrashReport.setUserId(this.userId);
        }
        return this;
    }

    public User setWxCode(String wxCode) {
        this.wxCode = wxCode;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserId() {
        return userId;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void clearFields() {
        userId = null;
        accessKey = null;
        photoUrl = null;
        nickName = null;
    }

    public Pref.Rememberable remember() {
        return SdkUtils.saveRemembered(this);
    }

}
