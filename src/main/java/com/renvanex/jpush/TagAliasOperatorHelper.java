/*
 * Turns the game's tag, alias and mobile-number requests into JPush calls. Each call carries a
 * fresh sequence number from next, which records that call's success and failure codes in actions.
 * When the receiver later hands back a JPushMessage, sendResult looks up its sequence, removes it
 * and reports either the value or JPush's error code through the plugin. init must be given the
 * plugin before any call, because both context() and sendResult go through it.
 */
package com.renvanex.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import static com.renvanex.jpush.YmnJPushInterface.*;

/**
 * Runs the tag, alias and mobile-number calls. JPush answers each later through the receiver, by
 * sequence number; the helper remembers which action each sequence was and sends that action's
 * success code with the value, or its failure code with JPush's error code.
 */
class TagAliasOperatorHelper {

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    private YmnJPushInterface plugin;

    /**
     * Last sequence number handed out; it starts at 0, so the first call in a process gets 1.
     */
    private int sequence;

    /** Sequence number to the {success, failure} codes of its action. */
    private final Map<Integer, int[]> actions = new HashMap<Integer, int[]>();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void init(YmnJPushInterface plugin) {
        this.plugin = plugin;
    }

    public void setMobileNumber(String mobileNumber) {
        JPushInterface.setMobileNumber(context(), next(SET_MOBILE_NUMBER_SUC, SET_MOBILE_NUMBER_FAIL), mobileNumber);
    }

    /**
     * @param tags comma-separated, e.g. "vip,level10"
     */
    public void addTags(String tags) {
        JPushInterface.addTags(context(), next(TAGS_ADD_SUC, TAGS_ADD_FAIL), toSet(tags));
    }

    public void setTags(String tags) {
        JPushInterface.setTags(context(), next(TAGS_SET_SUC, TAGS_SET_FAIL), toSet(tags));
    }

    public void deleteTags(String tags) {
        JPushInterface.deleteTags(context(), next(TAGS_DELETE_SUC, TAGS_DELETE_FAIL), toSet(tags));
    }

    public void checkTagBindState(String tag) {
        JPushInterface.checkTagBindState(context(), next(CHECK_TAG_BIND_STATE_SUC, CHECK_TAG_BIND_STATE_FAIL), tag);
    }

    public void getAllTags() {
        JPushInterface.getAllTags(context(), next(TAGS_GET_ALL_SUC, TAGS_GET_ALL_FAIL));
    }

    public void cleanTags() {
        JPushInterface.cleanTags(context(), next(TAGS_CLEAN_SUC, TAGS_CLEAN_FAIL));
    }

    public void getAlias() {
        JPushInterface.getAlias(context(), next(ALIAS_GET_SUC, ALIAS_GET_FAIL));
    }

    public void deleteAlias() {
        JPushInterface.deleteAlias(context(), next(ALIAS_DELETE_SUC, ALIAS_DELETE_FAIL));
    }

    public void setAlias(String alias) {
        JPushInterface.setAlias(context(), next(ALIAS_SET_SUC, ALIAS_SET_FAIL), alias);
    }

    void onTagOperatorResult(JPushMessage message) {
        // Tags come back joined with commas, so the set {vip, level10} reaches the game as
        // "vip,level10", and an empty set gives an empty string.
        sendResult(message, TextUtils.join(",", message.getTags()));
    }

    void onCheckTagOperatorResult(JPushMessage message) {
        // The check result is a boolean, so it reaches the game as "true" or "false".
        sendResult(message, String.valueOf(message.getTagCheckStateResult()));
    }

    void onAliasOperatorResult(JPushMessage message) {
        sendResult(message, message.getAlias());
    }

    void onMobileNumberOperatorResult(JPushMessage message) {
        sendResult(message, message.getMobileNumber());
    }

    private void sendResult(JPushMessage message, String value) {
        // A sequence not asked for in this run (e.g. before a restart) has no action to answer.
        int[] codes = actions.remove(message.getSequence());
        if (codes == null) {
            return;
        }
        // Error code 0 means success and sends the value under codes[0]; any other code is sent as
        // its own text under codes[1], e.g. "6001".
        if (message.getErrorCode() == 0) {
            plugin.sendResult(codes[0], value);
        } else {
            plugin.sendResult(codes[1], String.valueOf(message.getErrorCode()));
        }
    }

    private int next(int successCode, int failureCode) {
        // Numbers are incremented before use and run 1, 2, 3 within one process. An entry leaves
        // the map only when its answer arrives.
        sequence++;
        actions.put(sequence, new int[]{successCode, failureCode});
        return sequence;
    }

    private Context context() {
        // getContext returns the activity that attach gave the plugin, so this needs the plugin
        // attached first.
        return plugin.getContext().getApplicationContext();
    }

    private static Set<String> toSet(String tags) {
        // Splits on commas, trims each piece and drops empty ones, keeping first-seen order and no
        // duplicates: " vip, level10,,vip" becomes [vip, level10], and an empty string gives an
        // empty set.
        Set<String> set = new LinkedHashSet<String>();
        for (String tag : tags.split(",")) {
            if (!TextUtils.isEmpty(tag.trim())) {
                set.add(tag.trim());
            }
        }
        return set;
    }
}
