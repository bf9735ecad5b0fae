/*
 * Stand-in for the event-subscription service, a server not had here: prints the event number and
 * its JSON on one line of standard output.
 */
package kd.bos.servicehelper.workflow;

public class EventServiceHelper {

    public static void triggerEventSubscribe(String eventNumber, String params) {
        System.out.println(eventNumber + " " + params);
    }
}
