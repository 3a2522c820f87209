/*
 * Stand-in for the JPush SDK's notification style with action buttons (see
 * BasicPushNotificationBuilder). Each action is kept as {icon id, label, extra}.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MultiActionsNotificationBuilder extends BasicPushNotificationBuilder {

    public final List<Object[]> actions = new ArrayList<Object[]>();

    public MultiActionsNotificationBuilder(Context context) {
        super(context);
    }

    public void addJPushAction(int iconId, String label, String extra) {
        actions.add(new Object[]{iconId, label, extra});
    }
}
