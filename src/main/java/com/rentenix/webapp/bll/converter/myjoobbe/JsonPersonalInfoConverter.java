/*
 * Parses a JSON object of six string-encoded integer counters into a PersonalInfo, reading them in
 * a fixed order inside one try block. The array parse returns null and serialising returns an
 * empty string.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.PersonalInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonPersonalInfoConverter extends JsonDataConverter {

    public JsonPersonalInfoConverter(ServiceManager manager) {
        super(manager, ModelConstant.PERSONAL_INFO, JsonDataConverter.TRUNK);
    }

    @Override
    public Info parseInfo(JSONObject info)
            throws Exception {

        // Starts as null, so if the PersonalInfo constructor itself throws, the method returns
        // null instead of an object.
        PersonalInfo personalInfo = null;
        // Any failure in here, such as a missing key or a non-numeric value, is caught and
        // dropped. The object is still returned, with the counters read before the failure set and
        // the rest left as the constructor made them. If "score" is "abc", viewCount and
        // logedCount are set, but score, invitedCount, appliedCount and collectedCount are not.
        try {
            personalInfo = new PersonalInfo();

            int itemp = Integer.valueOf(info.getString("viewCount"));
            personalInfo.setViewCount(itemp);

            itemp = Integer.valueOf(info.getString("logedCount"));
            personalInfo.setLogedCount(itemp);

            itemp = Integer.valueOf(info.getString("score"));
            personalInfo.setScore(itemp);

            itemp = Integer.valueOf(info.getString("invitedCount"));
            personalInfo.setInvitedCount(itemp);

            itemp = Integer.valueOf(info.getString("appliedCount"));
            personalInfo.setAppliedCount(itemp);

            itemp = Integer.valueOf(info.getString("collectedCount"));
            personalInfo.setCollectedCount(itemp);
        } catch (Exception e) {
        }
        return personalInfo;
    }

    @Override
    public Info parseInfo(JSONArray array)
            throws Exception {
        return null;
    }

    /**
     * Serialising returns an empty string.
     */
    @Override
    public String infoToString(Info info)
            throws Exception {
        return "";
    }

}
