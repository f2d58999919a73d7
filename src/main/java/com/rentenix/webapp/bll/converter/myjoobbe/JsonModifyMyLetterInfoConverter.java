/*
 * Reads a request into a ModifyMyLetterInfo that holds only an integer opCode; no other key of the
 * JSON object is read. The array parse returns null and serialising returns an empty string.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.ModifyMyLetterInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonModifyMyLetterInfoConverter extends JsonDataConverter {

    public JsonModifyMyLetterInfoConverter(ServiceManager manager) {
        super(manager, ModelConstant.MODIFY_MY_LETTER_INFO, JsonDataConverter.LEAF);
    }

    @Override
    public Info parseInfo(JSONObject info)
            throws Exception {
        ModifyMyLetterInfo modifyMyLetterInfo = new ModifyMyLetterInfo();

        String temp = info.getString("opCode");
        // A decimal string such as "2" gives opCode 2, while text like "x" throws
        // NumberFormatException out of parseInfo.
        int iTemp = Integer.valueOf(temp);
        modifyMyLetterInfo.setOpCode(iTemp);

        return modifyMyLetterInfo;
    }

    @Override
    public Info parseInfo(JSONArray array)
            throws Exception {
        return null;
    }

    /**
     * Returns an empty string, so nothing is serialised for this model.
     */
    @Override
    public String infoToString(Info info)
            throws Exception {
        return "";
    }

}
