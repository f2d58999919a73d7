/*
 * Parses one JSON object describing an invitation into an InvitedRecord. Unlike the favourite and
 * application record converters here, it passes TRUNK rather than LEAF to the base class, and it
 * also reads a companyId and a free-text content field.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.InvitedRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonInvitedRecordConverter extends JsonDataConverter {

    public JsonInvitedRecordConverter(ServiceManager manager) {
        super(manager, ModelConstant.INVITED_RECORD, JsonDataConverter.TRUNK);
    }

    @Override
    public Info parseInfo(JSONObject info)
            throws Exception {
        InvitedRecord record = new InvitedRecord();

        String temp = info.getString("jobId");
        // Both jobId and companyId come as strings and go through Integer.valueOf. The local id is
        // reused for companyId only after jobId has already been stored, so setJobId must stay
        // before that reassignment.
        int id = Integer.valueOf(temp);
        record.setJobId(id);

        temp = info.getString("jobName");
        record.setJobName(temp);

        id = Integer.valueOf(info.getString("companyId"));
        record.setCompanyId(id);

        temp = info.getString("companyName");
        record.setCompanyName(temp);

        temp = info.getString("area");
        record.setArea(temp);

        temp = info.getString("invitedDate");
        record.setInvitedDate(temp);

        // content is copied verbatim; no escaping or trimming happens on the way in.
        temp = info.getString("content");
        record.setContent(temp);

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
