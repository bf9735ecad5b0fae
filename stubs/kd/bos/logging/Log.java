/* Stand-in for the platform's log: hands on to java.util.logging. */
package kd.bos.logging;

import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    Log(String name) {
        logger = Logger.getLogger(name);
    }

    public void info(String msg) {
        logger.info(msg);
    }
}
