package kd.bos.logging;

import org.slf4j.LoggerFactory;

/** Stand-in for the platform's LogFactory. */
public class LogFactory {

    public static Log getLog(Class<?> type) { return new Log(LoggerFactory.getLogger(type)); }
}
