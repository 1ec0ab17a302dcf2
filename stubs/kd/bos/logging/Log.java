package kd.bos.logging;

import org.slf4j.Logger;

/** Stand-in for the platform's Log: hands on to slf4j. */
public class Log {

    private final Logger logger;

    Log(Logger logger) { this.logger = logger; }
    public void info(String message, Object... args) { logger.info(message, args); }
    public void warn(String message, Object... args) { logger.warn(message, args); }
    public void warn(Throwable e) { logger.warn(e.getMessage(), e); }
    public void error(String message, Object... args) { logger.error(message, args); }
}
