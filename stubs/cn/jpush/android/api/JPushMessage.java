/*
 * Stand-in for the JPush SDK's tag, alias and mobile-number result (see JPushInterface).
 */
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.Set;

/**
 * Unlike the JPush SDK's class, this stub has no getCheckTag getter.
 */
public class JPushMessage implements Serializable {

    int sequence;
    int errorCode;
    Set<String> tags;
    String alias;
    boolean tagCheckStateResult;
    String mobileNumber;

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getAlias() {
        return alias;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
