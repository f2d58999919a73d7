/*
 * Parses the JSON request for applying to a job into an ApplyJobInfo, with jobId and opCode each
 * sent as numeric strings. Only the single-object direction does any work.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ApplyJobInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonApplyJobInfoConverter extends JsonDataConverter {

    public JsonApplyJobInfoConverter(ServiceManager manager) {
        super(manager, ModelConstant.APPLY_JOB_INFO, JsonDataConverter.LEAF);
    }

    @Override
    public Info parseInfo(JSONObject info)
            throws Exception {
        ApplyJobInfo applyJobInfo = new ApplyJobInfo();

        String temp = info.getString("jobId");
        int iTemp = Integer.valueOf(temp);
        applyJobInfo.setJobId(iTemp);

        // opCode is read after jobId, so when both are bad the jobId error is the one thrown.
        // "opCode":"1" sets 1.
        iTemp = Integer.valueOf(info.getString("opCode"));
        applyJobInfo.setOpCode(iTemp);

        return applyJobInfo;
    }

    @Override
    public Info parseInfo(JSONArray array)
            throws Exception {
        return null;
    }

    /**
     * Returns an empty string, so nothing of this model is written back out.
     */
    @Override
    public String infoToString(Info info)
            throws Exception {
        return "";
    }

}
