/*
 * Holds a header block and a Content body and joins their JSON forms into one string under the
 * keys "headerInfos" and "content". Fields passed to addField go to the body, so they appear under
 * content.fieldData.
 */
package com.ct.auth.communication.request;

import org.json.JSONObject;

public class Request {
    public HeaderInfos headerInfos = new HeaderInfos();

    public Content content = new Content();

    public Content getContent(){
        return content;
    }

    public void addField(String name, Object value){
        this.getContent().addField(name, value);
    }

    public HeaderInfos getHeaderInfos() {
        return headerInfos;
    }
    public String toJsonString(){
        JSONObject jObject = new JSONObject();
        jObject.put("headerInfos", this.getHeaderInfos().toJsonObject());
        jObject.put("content", this.getContent().toJsonObject());
        return jObject.toString();
    }
}
