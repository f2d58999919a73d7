/*
 * Reads an opCode from an incoming JSON object into a RefreshContentInfo. In the other direction
 * it writes the model's date as a single quoted key-value pair without braces.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.RefreshContentInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonRefreshContentInfoConverter extends JsonDataConverter {

    public JsonRefreshContentInfoConverter(ServiceManager manager) {
        super(manager, ModelConstant.REFRESH_CONTENT_INFO, JsonDataConverter.TRUNK);
    }

    @Override
    public Info parseInfo(JSONObject info)
            throws Exception {
        RefreshContentInfo refreshContentInfo = new RefreshContentInfo();
        String temp = info.getString("opCode");
        // Integer.parseInt yields the primitive directly, so "3" sets opCode 3, and non-numeric
        // text throws NumberFormatException.
        refreshContentInfo.setOpCode(Integer.parseInt(temp));
        return refreshContentInfo;
    }

    @Override
    public Info parseInfo(JSONArray array)
            throws Exception {
        return null;
    }

    @Override
    public String infoToString(Info info)
            throws Exception {
        RefreshContentInfo refreshContentInfo = (RefreshContentInfo) info;
        String data = "";
        String date = refreshContentInfo.getDate();
        // The date is wrapped in quotes by plain concatenation rather than JSONObject.quote, so
        // its characters go out unescaped and a null date is written as the text null inside the
        // quotes.
        data += "\"date\":\"" + date + "\"";

        return data;
    }

}
