/*
 * Checks AutoPushEventHelper in two ways: capturing the line that triggerAsyncEvent prints to
 * standard output, and parsing the JSON from buildEventParams with Gson. The tests expect nothing
 * to be printed when the objects are null, empty, or start with a null key.
 */
package kd.bos.service.operation.bizrule;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Map;

import com.google.gson.Gson;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import org.junit.Test;

public class AutoPushEventHelperTest {

    private final AutoPushEventHelper helper = new AutoPushEventHelper();

    private final DynamicObject[] objs = {new DynamicObject(101L), new DynamicObject(102L)};

    /**
     * Swaps System.out for a buffer around one triggerAsyncEvent call and restores it in finally,
     * even if the call throws; the trimmed result is "" when nothing was printed.
     */
    private String triggered(DynamicObject[] objs) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            helper.triggerAsyncEvent("bd_order", "audit", null, objs, "k1");
        } finally {
            System.setOut(old);
        }
        return out.toString().trim();
    }

    @Test
    public void triggersEventWithPayload() {
        // The expected line is "botp.autopush", a space, then the same JSON that buildEventParams
        // returns for identical arguments.
        assertEquals("botp.autopush " + helper.buildEventParams("bd_order", "audit", null, objs, "k1"), triggered(objs));
    }

    @Test
    public void skipsNullEmptyAndNullFirstKey() {
        assertEquals("", triggered(null));
        assertEquals("", triggered(new DynamicObject[0]));
        // A null key on the first object stops the event even though the second object has a key.
        assertEquals("", triggered(new DynamicObject[] {new DynamicObject(null), new DynamicObject(102L)}));
    }

    @Test
    public void buildsPayload() {
        OperateOption option = new OperateOption();
        option.getVariables().put("note", "hi");
        Map<?, ?> json = new Gson().fromJson(helper.buildEventParams("bd_order", "audit", option, objs, "k1"), Map.class);
        // Keys 101 and 102 are joined by commas with no spaces, in array order.
        assertEquals("101,102", json.get("businesskey"));
        assertEquals("101,102", json.get("billIdsPara"));
        assertEquals("bd_order", json.get("entityNumber"));
        assertEquals("bd_order", json.get("entityNumberPara"));
        assertEquals("audit", json.get("opKeyPara"));
        assertEquals("k1", json.get("autoPushKey"));
        assertEquals(Collections.singletonMap("note", "hi"), json.get("optionPara"));
        json = new Gson().fromJson(helper.buildEventParams("bd_order", "audit", null, objs, "k1"), Map.class);
        // A null option still gives an empty optionPara map rather than leaving the field out.
        assertEquals(Collections.emptyMap(), json.get("optionPara"));
    }
}
