/*
 * Handles a list of resume award certificates as a JSON array, passing each element to the
 * single-entry converter fetched from the ServiceManager. parseInfo(JSONArray) builds a
 * ResumeAwardCertificateInfos by parsing the elements in array order, and infoToString joins each
 * entry's serialised form with commas. The object-form parse returns null, so only arrays produce
 * a result.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfo;
import com.rentenix.webapp.model.myjoobbe.ResumeAwardCertificateInfos;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResumeAwardCertificateInfosConverter extends JsonDataConverter {

    public JsonResumeAwardCertificateInfosConverter(ServiceManager manager) {
        super(manager, ModelConstant.RESUME_AWARD_CERTIFICATE_INFOS, JsonDataConverter.ARRAY);
    }

    @Override
    public Info parseInfo(JSONObject info)
            throws Exception {
        return null;
    }

    @Override
    public Info parseInfo(JSONArray array)
            throws Exception {
        ResumeAwardCertificateInfos infos = new ResumeAwardCertificateInfos();
        // 40 selects the single award certificate converter
        JsonDataConverter converter = (JsonDataConverter) getManager().getDataConverter(ModelConstant.RESUME_AWARD_CERTIFICATE_INFO);
        // Each element is cast to JSONObject, so an element that is not an object, JSON null
        // included, throws ClassCastException. An empty array yields an empty collection.
        for (int i = 0; i < array.length(); i++) {
            JSONObject valueObject = (JSONObject) array.opt(i);
            ResumeAwardCertificateInfo info = (ResumeAwardCertificateInfo) converter.parseInfo(valueObject);
            infos.addInfo(info);
        }

        return infos;
    }

    @Override
    public String infoToString(Info info)
            throws Exception {
        ResumeAwardCertificateInfos resumeAwardCertificateInfos = (ResumeAwardCertificateInfos) info;
        String data = "";

        Iterator<ResumeAwardCertificateInfo> iter = resumeAwardCertificateInfos.getInfos().iterator();
        // Here the lookup is cast to the concrete converter class rather than to
        // JsonDataConverter, so any other converter registered under that key would throw
        // ClassCastException.
        JsonResumeAwardCertificateInfoConverter converter = (JsonResumeAwardCertificateInfoConverter) getManager()
                .getDataConverter(ModelConstant.RESUME_AWARD_CERTIFICATE_INFO);
        while (iter.hasNext()) {
            ResumeAwardCertificateInfo resumeEducationInfo = iter.next();
            // Each entry goes through the base class's two-argument infoToString with true, not
            // the one-argument form defined in the single converter.
            data += converter.infoToString(resumeEducationInfo, true);
            // The comma is added only between entries, so two entries give a,b and an empty list
            // gives an empty string.
            if (iter.hasNext()) {
                data += ",";
            }
        }

        return data;
    }

}
