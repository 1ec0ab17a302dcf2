/*
 * Posts a form id and free text as JSON to the nl2sql4Filter path on the host in
 * portal.search.nlp.host and returns the raw reply; get() makes a fresh stateless instance.
 */
package kd.bos.ais.core;

import java.util.Map;

import kd.bos.ais.util.HttpUtil;
import kd.bos.dataentity.serialization.SerializationUtils;

public class NLUInvoker {

    public static NLUInvoker get() {
        return new NLUInvoker();
    }

    public String nl2sql4Filter(String billFormId, String input) {
        return HttpUtil.post("http://" + System.getProperty("portal.search.nlp.host") + "/nl2sql4Filter",
                SerializationUtils.toJsonString(Map.of("formId", billFormId, "input", input)));
    }
}
