package kd.bos.context;

import kd.bos.lang.Lang;

/** Stand-in for the platform's RequestContext: the setting lang, zh_CN when unset. */
public class RequestContext {

    public static RequestContext get() { return new RequestContext(); }
    public Lang getLang() { return Lang.valueOf(System.getProperty("lang", "zh_CN")); }
    public String getUserId() { return System.getProperty("user.name"); }
}
