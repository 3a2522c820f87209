/*
 * Holds one static reference to the push plugin so that code without the instance can still pass a
 * code and message to its sendResult.
 */
package com.renvanex.jpush;

class YmnHandlerUtils {

    private static YmnJPushInterface jPushInterface;


    public static void init(YmnJPushInterface jpushInterface){
        YmnHandlerUtils.jPushInterface = jpushInterface;
    }

    public static void sendMsg(int code,String msg){
        if(jPushInterface != null){
            jPushInterface.sendResult(code,msg);
        }
    }
}
