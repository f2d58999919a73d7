/*
 * Converts a MyLetterInfo to and from JSON through its single content field. Parsing copies the
 * content string, and serialising writes it back as one escaped key-value pair.
 */
package com.rentenix.webapp.bll.converter.myjoobbe;

import com.rentenix.webapp.bll.ServiceManager;
import com.rentenix.webapp.bll.converter.JsonDataConverter;
import com.rentenix.webapp.model.Info;
import com.rentenix.webapp.model.ModelConstant;
import com.rentenix.webapp.model.myjoobbe.MyLetterInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonMyLetterInfoConverter extends JsonDataConverter {

    public JsonMyLetterInfoConverter(ServiceManager manager) {
        super(manager, ModelConstant.MY_LETTER_INFO, JsonDataConverter.TRUNK);
    }

    @Override
    public Info parseInfo(JSONObject info)
            throws Exception {
        MyLetterInfo myLetterInfo = new MyLetterInfo();

        String content = info.getString("content");
        myLetterInfo.setContent(content);

        return myLetterInfo;
    }

    @Override
    public Info parseInfo(JSONArray array)
            throws Exception {
        return null;
    }

    @Override
    public String infoToString(Info info)
            throws Exception {
        // The cast requires a MyLetterInfo; any other Info throws ClassCastException.
        MyLetterInfo myLetterInfo = (MyLetterInfo) info;

        String data = "";
        // JSONObject.quote escapes quotes, backslashes and control characters, so content
        // containing a double quote still yields valid JSON text, and a null content becomes an
        // empty quoted string.
        String content = myLetterInfo.getContent();
        // Output is a bare "content" pair without surrounding braces.
        data += ("\"content\":" + JSONObject.quote(content));

        return data;
    }

}
