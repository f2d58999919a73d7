/*
 * Turns a JSON object with a string opCode into a ResumeActionInfo carrying only that integer. The
 * array parse returns null and serialising returns an empty string.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeActionInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResumeActionInfoConverter extends JsonDataConverter {

    public JsonResumeActionInfoConverter(ServiceManager manager) {
        super(manager, ModelConstant.RESUME_ACTION_INFO, JsonDataConverter.TRUNK);
    }

    @Override
    public Info parseInfo(JSONObject info)
            throws Exception {
        ResumeActionInfo actionInfo = new ResumeActionInfo();

        String temp = info.getString("opCode");
        // When this branch is skipped the opCode keeps the model's default. With "opCode":"5" it
        // is set to 5, and text that is not a number throws NumberFormatException.
        if (temp != null) {
            int code = Integer.valueOf(temp);
            actionInfo.setOpCode(code);
        }

        return actionInfo;
    }

    @Override
    public Info parseInfo(JSONArray array)
            throws Exception {
        return null;
    }

    /**
     * Returns an empty string, so the model has no outgoing form here.
     */
    @Override
    public String infoToString(Info info)
            throws Exception {
        return "";
    }

}
