/*
 * A bridge message from web content: func names the action and params carries its arguments as a
 * name-to-value map. putParam fills the map and toJson turns the object into Gson JSON. dispatch
 * switches on func and hands the params to the given fragment, checking the fragment's type for
 * several actions. Some actions set a mode on the idiom fragment before they show a dialog or pass
 * the result on.
 */
package com.fentedor.idiom.js;

import android.util.Log;

import app.fragment.BaseFragment;
import lib.base.core.util.GsonHolder;
import app.util.SdkUtils;
import lib.base.core.util.LogConfig;
import lib.base.core.bridge.BridgeCall;
import app.dialog.AppDialog;
import app.gamesdk.prefs.PrefsHelper;
import app.activity.pages.IdiomFragment;
import app.activity.pages.AdRewardBaseFragment;
import game.gold.GoldRewardCallback;
import game.ui.AdDialogHelper;
import app.remote.api.AccountApi;

import com.android.base.proguard.Keep;
import com.fentedor.idiom.R;

import java.util.HashMap;
import java.util.Map;

public class JsBridgeData implements Keep {

    /**
     * 方法名
     */
    public String func;


    public String path;

    /**
     * 参数内容
     */
    public Map<String, Object> params;


    public JsBridgeData() {
    }

    public JsBridgeData(String func) {
        this.func = func;
    }

    // 根据 对象 转成 json
    public String toJson() {
        // Any serialization failure is logged, only when LogConfig.level is Log.WARN or lower, and
        // then yields an empty string.
        try {
            return GsonHolder.GSON.toJson(this);
        } catch (Exception e) {
            if (LogConfig.level <= Log.WARN) {
                Log.e(LogConfig.tag, SdkUtils.joinWithSpaces(e.toString()));
            }
        }
        return "";
    }


    /**
     * Creates the map on first use, so params stays null until a value is added. A repeated name
     * replaces the earlier value, for example putParam("a",1).putParam("a",2) leaves a=2. Returns
     * this for chaining.
     */
    public JsBridgeData putParam(String name, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(name, value);
        return this;
    }


    /**
     * Does nothing when func is empty or matches no case. The cases that read params expect it to
     * be non-null and its values to be Strings, since each get is cast directly.
     */
    public <F extends BaseFragment> void dispatch(final F fragment, BridgeCall call, JsBridgeData data, boolean is) {
        if (SdkUtils.isEmpty(func)) {
            return;
        }
        switch (func) {
            case "notifyGoldUpdate":
                // Refreshes account data and hands the result to a GoldRewardCallback built from
                // this message and the fragment's owner.
                AccountApi.AccountApiHolder.INSTANCE.fetchAccountInfo().subscribe(new GoldRewardCallback(this, fragment.getOwner()));
                break;
            case "playAd":
                // Fragments of any other type ignore this action.
                if (fragment instanceof AdRewardBaseFragment) {
                    AdRewardBaseFragment adRewardBaseFragment = (AdRewardBaseFragment) fragment;
                    adRewardBaseFragment.handleAdResult(params);
                }
                break;

            // Expects an IdiomFragment, which is put in mode 0 before the bonus dialog opens with
            // the gold and attr params.
            case "openTreasure":
                ((IdiomFragment) fragment).setMode(0);
                String gold = (String) params.get("gold");
                String attr = (String) params.get("attr");
                new AdDialogHelper().showBonusDialog(fragment, 0, gold, attr);
                break;

            // Uses mode 3 and shows an ad card dialog that can't be cancelled; the same helper
            // fills the card and is released when the dialog is dismissed.
            case "winPk":
                if (fragment instanceof IdiomFragment) {
                    String adId = (String) params.get("adId");
                    String adType = (String) params.get("adType");
                    String extendType = (String) params.get("extendType");
                    String attr2 = (String) params.get("attr");
                    String gold2 = (String) params.get("gold");
                    ((IdiomFragment) fragment).setMode(3);
                    AdDialogHelper helper = new AdDialogHelper();
                    AppDialog.create(R.layout.dialog_ad)
                            .setViewBinder((dialog, context) ->
                                    helper.showAdCard(fragment, gold2, adId, adType, extendType, attr2, dialog, context))
                            .setCancelable(false)
                            .setOnDismiss(helper::release)
                            .show(fragment.getHostActivity());
                }
                break;
            // getStrength uses mode 1 and getRemind uses mode 2; both store num as the answer
            // before calling handleAdResult with the full params.
            case "getStrength":
                if (fragment instanceof IdiomFragment) {
                    ((IdiomFragment) fragment).setMode(1);
                    ((IdiomFragment) fragment).setAnswer((String) params.get("num"));
                    ((IdiomFragment) fragment).handleAdResult(params);
                }

                break;
            case "getRemind":
                if (fragment instanceof IdiomFragment) {
                    ((IdiomFragment) fragment).setMode(2);
                    ((IdiomFragment) fragment).setAnswer((String) params.get("num"));
                    ((IdiomFragment) fragment).handleAdResult(params);
                }
                break;


            case "showDialog":
                if (fragment instanceof AdRewardBaseFragment) {
                    String clickType = (String) params.get("type");
                    String rewardType = (String) params.get("reward");
                    String attr2 = (String) params.get("attr");
                    ((AdRewardBaseFragment) fragment).showRewardDialog(attr2, clickType, rewardType);
                }
                break;
            // Both tab actions only record their own name through PrefsHelper.
            case "showTab":
                PrefsHelper.put("showTab");
                break;
            case "hideTab":
                PrefsHelper.put("hideTab");
                break;
            default:
                break;
        }
    }


}
