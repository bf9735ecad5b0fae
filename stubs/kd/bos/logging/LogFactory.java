/* Stand-in for the platform's log factory: one java.util.logging logger per class. */
package kd.bos.logging;

public class LogFactory {

    public static Log getLog(Class<?> type) {
        return new Log(type.getName());
    }
}
