package kd.bos.lang;

/** Stand-in for the platform's Lang. */
public enum Lang {
    zh_CN, en_US
}
