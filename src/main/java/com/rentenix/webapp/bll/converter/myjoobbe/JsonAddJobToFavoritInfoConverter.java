/*
 * Reads a JSON object carrying a string-encoded jobId and opCode into an AddJobToFavoritInfo. Only
 * this parsing direction does anything: the array parse returns null and serialising returns an
 * empty string.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.AddJobToFavoritInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonAddJobToFavoritInfoConverter extends JsonDataConverter {

    public JsonAddJobToFavoritInfoConverter(ServiceManager manager) {
        super(manager, ModelConstant.ADD_JOB_TO_FAVORIT_INFO, JsonDataConverter.LEAF);
    }

    @Override
    public Info parseInfo(JSONObject info)
            throws Exception {
        AddJobToFavoritInfo addJobToFavoritInfo = new AddJobToFavoritInfo();

        String temp = info.getString("jobId");
        // Both numbers arrive as JSON strings, so "jobId":"17" gives 17. A missing key makes
        // getString throw, and non-numeric text makes Integer.valueOf throw NumberFormatException;
        // either error leaves parseInfo.
        int iTemp = Integer.valueOf(temp);
        addJobToFavoritInfo.setJobId(iTemp);

        iTemp = Integer.valueOf(info.getString("opCode"));
        addJobToFavoritInfo.setOpCode(iTemp);

        return addJobToFavoritInfo;
    }

    @Override
    public Info parseInfo(JSONArray array)
            throws Exception {
        return null;
    }

    @Override
    public String infoToString(Info info)
            throws Exception {
        return "";
    }

}
