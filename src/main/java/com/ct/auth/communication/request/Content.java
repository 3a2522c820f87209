/*
 * Turns the public fields map into a JSON object with an "attach" label and a "fieldData" object.
 * A null value becomes "", String and JSONArray values are kept, a List becomes an array of
 * strings, and anything else is stored as its toString text.
 */
package com.ct.auth.communication.request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Content {
    public String attach = "test";
    public Map<String, Object> fields = new HashMap<String, Object>();

    public JSONObject toJsonObject(){
        JSONObject jObject = new JSONObject();
        JSONObject fieldData = new JSONObject();
        for(String key:fields.keySet()){
            Object value = fields.get(key);
            if(value == null){
                value = "";
            }
            if (value instanceof String) {
                fieldData.put(key, value.toString());
            }else if(value instanceof List){
                // A null list element becomes "" and every other element becomes its toString
                // text, so a list [1, null] serialises as ["1",""].
                List valueList = (List)value;
                JSONArray valueArray = new JSONArray();
                for(Object tmp:valueList){
                    valueArray.put(tmp == null ? "" : tmp.toString());
                }
                fieldData.put(key, valueArray);
            }else {
                if(value instanceof JSONArray){
                    fieldData.put(key, value);
                } else {
                    fieldData.put(key, value.toString());
                }

            }
        }
        jObject.put("attach", attach);
        jObject.put("fieldData", fieldData);
        return jObject;
    }

    public void addField(String name, Object value){
        this.fields.put(name, value);
    }

}
