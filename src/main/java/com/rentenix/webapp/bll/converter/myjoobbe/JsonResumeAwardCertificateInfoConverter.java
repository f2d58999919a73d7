/*
 * Converts one award or certificate entry of a resume between JSON and a
 * ResumeAwardCertificateInfo. Parsing reads id as an integer string and keeps date only if
 * UtilsConstant.verifyDate accepts it. Serialising emits the same five fields, in the same order,
 * as comma-separated key-value pairs without braces. The plural converter in this package fetches
 * this converter from the ServiceManager to handle each entry of a list.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfo;
import com.rentenix.webapp.utils.UtilsConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResumeAwardCertificateInfoConverter extends JsonDataConverter {

    public JsonResumeAwardCertificateInfoConverter(ServiceManager manager) {
        super(manager, ModelConstant.RESUME_AWARD_CERTIFICATE_INFO, JsonDataConverter.TRUNK);
    }

    @Override
    public Info parseInfo(JSONObject info)
            throws Exception {
        ResumeAwardCertificateInfo resumeAwardCertificateInfo = new ResumeAwardCertificateInfo();

        String temp = info.getString("id");
        // parseInt runs on the id string, so "7" gives 7, while a missing key or non-numeric text
        // throws.
        resumeAwardCertificateInfo.setId(Integer.parseInt(temp));

        temp = info.getString("name");
        resumeAwardCertificateInfo.setName(temp);

        temp = info.getString("date");
        // A date that verifyDate rejects is replaced by an empty string instead of failing the
        // parse, so the entry is kept with no date.
        if (!UtilsConstant.verifyDate(temp)) {
            temp = "";
        }
        resumeAwardCertificateInfo.setDate(temp);

        temp = info.getString("number");
        resumeAwardCertificateInfo.setNumber(temp);

        temp = info.getString("authority");
        resumeAwardCertificateInfo.setAuthority(temp);

        return resumeAwardCertificateInfo;
    }

    @Override
    public Info parseInfo(JSONArray array)
            throws Exception {
        return null;
    }

    @Override
    public String infoToString(Info info)
            throws Exception {
        // The cast requires a ResumeAwardCertificateInfo; anything else throws ClassCastException.
        ResumeAwardCertificateInfo resumeAwardCertificateInfo = (ResumeAwardCertificateInfo) info;

        int id = resumeAwardCertificateInfo.getId();
        String name = resumeAwardCertificateInfo.getName();
        String date = resumeAwardCertificateInfo.getDate();
        String number = resumeAwardCertificateInfo.getNumber();
        String authority = resumeAwardCertificateInfo.getAuthority();

        String data = "";
        // id is written as a quoted string, which matches how parseInfo reads it back with
        // getString and parseInt; id 7 becomes "id":"7". The other values go through
        // JSONObject.quote so that embedded quotes stay valid JSON.
        data += "\"id\":\"" + String.valueOf(id) + "\",";
        data += "\"name\":" + JSONObject.quote(name) + ",";
        data += "\"date\":" + JSONObject.quote(date) + ",";
        data += "\"number\":" + JSONObject.quote(number) + ",";
        // The last pair has no trailing comma, so the caller can wrap the result in braces as is.
        data += "\"authority\":" + JSONObject.quote(authority);

        return data;
    }

}
