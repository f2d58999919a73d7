/*
 * Turns one JSON object describing a job application into an ApplicationRecord. The jobId is
 * parsed from its string form to an int, and the other four keys are copied across as text.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ApplicationRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonApplicationRecordConverter extends JsonDataConverter {

    public JsonApplicationRecordConverter(ServiceManager manager) {
        super(manager, ModelConstant.APPLICATION_RECORD, JsonDataConverter.LEAF);
    }

    @Override
    public Info parseInfo(JSONObject info)
            throws Exception {
        ApplicationRecord record = new ApplicationRecord();

        String temp = info.getString("jobId");
        // Integer.valueOf works on the string value, so "jobId":"42" becomes 42, while non-numeric
        // text throws NumberFormatException.
        int id = Integer.valueOf(temp);
        record.setJobId(id);

        temp = info.getString("jobName");
        record.setJobName(temp);

        temp = info.getString("companyName");
        record.setCompanyName(temp);

        temp = info.getString("area");
        record.setArea(temp);

        temp = info.getString("applicationDate");
        // applicationDate is stored as the raw string from the JSON, and no date check is applied
        // here.
        record.setApplicationDate(temp);

        return record;
    }

    /**
     * Array input and output are not handled: this returns null, and infoToString returns an empty
     * string.
     */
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
