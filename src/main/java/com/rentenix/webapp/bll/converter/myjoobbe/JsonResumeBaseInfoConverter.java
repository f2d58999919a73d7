/*
 * Converts a résumé's personal details between a JSON object and a ResumeBaseInfo model,
 * registered with the manager under the RESUME_BASE_INFO id. parseInfo reads each field from the
 * object, turning id-style fields into ints, and infoToString writes the same key names back as a
 * comma-separated run of "key":value pairs. Both directions share one set of key names, so
 * renaming a key on one side means renaming it on the other. Four of the name fields are optional
 * in both directions.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ResumeBaseInfo;
import com.rentenix.webapp.utils.UtilsConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResumeBaseInfoConverter extends JsonDataConverter {

	public JsonResumeBaseInfoConverter(ServiceManager manager) {
		super(manager, ModelConstant.RESUME_BASE_INFO, JsonDataConverter.TRUNK);
	}

	/**
	 * Builds a fresh ResumeBaseInfo from one JSON object, field by field in a fixed order. The
	 * first missing required key throws a JSONException, and the first id, age or height text that
	 * is not an integer throws a NumberFormatException. Either way the partly filled object is
	 * discarded, because nothing is returned.
	 */
	public Info parseInfo(JSONObject info) throws Exception {
		ResumeBaseInfo resumeBaseInfo = new ResumeBaseInfo();
		// Required fields go through getString, while the personalState, sex, currentResidence,
		// politicsStatus and martialStatus names use optString, so an absent name is stored as an
		// empty string instead of failing the parse.
		String temp = info.getString("personalStateId");
		resumeBaseInfo.setPersonalStateId(Integer.parseInt(temp));
		temp = info.optString("personalStateName");
		resumeBaseInfo.setPersonalStateName(temp);
		temp = info.getString("name");
		resumeBaseInfo.setName(temp);
		temp = info.getString("sexId");
		resumeBaseInfo.setSexId(Integer.parseInt(temp));
		temp = info.optString("sexName");
		resumeBaseInfo.setSexName(temp);
		temp = info.getString("age");
		resumeBaseInfo.setAge(Integer.parseInt(temp));
		temp = info.getString("mobilePhone");
		resumeBaseInfo.setMobilePhone(temp);
		temp = info.getString("email");
		resumeBaseInfo.setEmail(temp);
		temp = info.getString("currentResidenceId");
		resumeBaseInfo.setCurrentResidenceId(Integer.parseInt(temp));
		temp = info.optString("currentResidenceName");
		resumeBaseInfo.setCurrentResidenceName(temp);
		temp = info.getString("nativePlaceId");
		resumeBaseInfo.setNativePlaceId(Integer.parseInt(temp));
		temp = info.getString("nativePlaceName");
		resumeBaseInfo.setNativePlaceName(temp);
		// A birthday that UtilsConstant.verifyDate rejects is kept as an empty string, so a bad
		// date clears the field without aborting the whole parse.
		temp = info.getString("birthday");
		if (!UtilsConstant.verifyDate(temp)) {
			temp = "";
		}
		resumeBaseInfo.setBirthday(temp);
		temp = info.getString("nationId");
		resumeBaseInfo.setNationId(Integer.parseInt(temp));
		temp = info.getString("nationName");
		resumeBaseInfo.setNationName(temp);
		temp = info.getString("politicsStatusId");
		resumeBaseInfo.setPoliticsStatusId(Integer.parseInt(temp));
		temp = info.optString("politicsStatusName");
		resumeBaseInfo.setPoliticsStatusName(temp);
		// The JSON keys are spelled martialStatusId and martialStatusName, and they feed the
		// maritalStatus setters. infoToString writes the same spelling back, so both places must
		// change together.
		temp = info.getString("martialStatusId");
		resumeBaseInfo.setMaritalStatusId(Integer.parseInt(temp));
		temp = info.optString("martialStatusName");
		resumeBaseInfo.setMaritalStatusName(temp);
		temp = info.getString("height");
		resumeBaseInfo.setHeight(Integer.parseInt(temp));
		temp = info.getString("contactAddress");
		resumeBaseInfo.setContactAddress(temp);
		temp = info.getString("zipCode");
		resumeBaseInfo.setZipCode(temp);
		temp = info.getString("interests");
		resumeBaseInfo.setInterests(temp);
		return resumeBaseInfo;
	}

	public Info parseInfo(JSONArray info) throws Exception {
		return null;
	}

	/**
	 * Flattens a ResumeBaseInfo into JSON member text with no surrounding braces. The caller must
	 * pass a ResumeBaseInfo, or the cast throws a ClassCastException. Pairs are appended in a
	 * fixed order, each followed by a comma except the last.
	 */
	public String infoToString(Info info) throws Exception {
		ResumeBaseInfo resumeBaseInfo = (ResumeBaseInfo) info;
		int personalStateId = resumeBaseInfo.getPersonalStateId();
		String personalStateName = resumeBaseInfo.getPersonalStateName();
		String name = resumeBaseInfo.getName();
		int sexId = resumeBaseInfo.getSexId();
		String sexName = resumeBaseInfo.getSexName();
		int age = resumeBaseInfo.getAge();
		String mobilePhone = resumeBaseInfo.getMobilePhone();
		String email = resumeBaseInfo.getEmail();
		int currentResidenceId = resumeBaseInfo.getCurrentResidenceId();
		String currentResidenceName = resumeBaseInfo.getCurrentResidenceName();
		int nativePlaceId = resumeBaseInfo.getNativePlaceId();
		String nativePlaceName = resumeBaseInfo.getNativePlaceName();
		String birthday = resumeBaseInfo.getBirthday();
		int nationId = resumeBaseInfo.getNationId();
		String nationName = resumeBaseInfo.getNationName();
		int politicsStatusId = resumeBaseInfo.getPoliticsStatusId();
		String politicsStatusName = resumeBaseInfo.getPoliticsStatusName();
		int maritalStatusId = resumeBaseInfo.getMaritalStatusId();
		String maritalStatusName = resumeBaseInfo.getMaritalStatusName();
		int height = resumeBaseInfo.getHeight();
		String contactAddress = resumeBaseInfo.getContactAddress();
		String zipCode = resumeBaseInfo.getZipCode();
		String interests = resumeBaseInfo.getInterests();
		String data = "";
		// Int fields are written as quoted strings. For example, age 30 becomes "age":"30", which
		// matches parseInfo reading every numeric field through getString and parseInt.
		data += "\"personalStateId\":\"" + personalStateId + "\",";
		// The optional names are left out entirely when empty, mirroring their optString reads in
		// parseInfo. An absent name therefore stays absent after a round trip.
		if (personalStateName.length() != 0) {
			data += "\"personalStateName\":" + JSONObject.quote(personalStateName) + ",";
		}
		data += "\"name\":" + JSONObject.quote(name) + ",";
		data += "\"sexId\":\"" + sexId + "\",";
		if (sexName.length() != 0) {
			data += "\"sexName\":" + JSONObject.quote(sexName) + ",";
		}
		data += "\"age\":\"" + age + "\",";
		data += "\"mobilePhone\":" + JSONObject.quote(mobilePhone) + ",";
		data += "\"email\":" + JSONObject.quote(email) + ",";
		data += "\"currentResidenceId\":\"" + currentResidenceId + "\",";
		if (currentResidenceName.length() != 0) {
			data += "\"currentResidenceName\":" + JSONObject.quote(currentResidenceName) + ",";
		}
		data += "\"nativePlaceId\":\"" + nativePlaceId + "\",";
		data += "\"nativePlaceName\":" + JSONObject.quote(nativePlaceName) + ",";
		data += "\"birthday\":" + JSONObject.quote(birthday) + ",";
		data += "\"nationId\":\"" + nationId + "\",";
		data += "\"nationName\":" + JSONObject.quote(nationName) + ",";
		data += "\"politicsStatusId\":\"" + politicsStatusId + "\",";
		if (politicsStatusName.length() != 0) {
			data += "\"politicsStatusName\":" + JSONObject.quote(politicsStatusName) + ",";
		}
		data += "\"martialStatusId\":\"" + maritalStatusId + "\",";
		if (maritalStatusName.length() != 0) {
			data += "\"martialStatusName\":" + JSONObject.quote(maritalStatusName) + ",";
		}
		data += "\"height\":\"" + height + "\",";
		data += "\"contactAddress\":" + JSONObject.quote(contactAddress) + ",";
		data += "\"zipCode\":" + JSONObject.quote(zipCode) + ",";
		// interests is always written and always last, so it carries no trailing comma. The
		// conditional pairs sit earlier in the sequence and cannot leave a dangling comma at the
		// end.
		data += "\"interests\":" + JSONObject.quote(interests);
		return data;
	}

}
