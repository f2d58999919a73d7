/*
 * Builds a FavoritRecord from one JSON object describing a saved job. The string jobId is
 * converted to an int and the remaining fields are copied as text; array parsing and serialising
 * do no work.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.FavoritRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonFavoritRecordConverter extends JsonDataConverter {

    public JsonFavoritRecordConverter(ServiceManager manager) {
        super(manager, ModelConstant.FAVORIT_RECORD, JsonDataConverter.LEAF);
    }

    @Override
    public Info parseInfo(JSONObject info)
            throws Exception {
        FavoritRecord record = new FavoritRecord();

        // getString throws JSONException when a key is absent, so all five keys must be present
        // for a record to be returned.
        String temp = info.getString("jobId");
        int id = Integer.valueOf(temp);
        record.setJobId(id);

        temp = info.getString("jobName");
        record.setJobName(temp);

        temp = info.getString("companyName");
        record.setCompanyName(temp);

        temp = info.getString("area");
        record.setArea(temp);

        // addedDate is stored unchecked, in whatever format the sender used.
        temp = info.getString("addedDate");
        record.setAddedDate(temp);

        return record;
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
