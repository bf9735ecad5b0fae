/*
 * Packages a batch of objects and their operation context into a JSON payload and passes it to the
 * event-subscription service under the fixed event number botp.autopush. triggerAsyncEvent checks
 * the input, and buildEventParams joins the primary keys into one comma-separated string and
 * copies the option variables. The helper keeps no state between calls.
 */
package kd.bos.service.operation.bizrule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.workflow.EventServiceHelper;

import org.apache.commons.collections.MapUtils;

public class AutoPushEventHelper {

    private static final Log log = LogFactory.getLog(AutoPushEventHelper.class);
    
    private static final String EVENT_NUMBER = "botp.autopush";

    public void triggerAsyncEvent(String entityNumber, String operateKey, 
            OperateOption operateOption, DynamicObject[] objs, String autoPushKey) {
        // Null or empty input returns before any payload is built, so no event is triggered.
        if (objs == null || objs.length == 0) {
            log.info("AutoPushEventHelper triggerAsyncEvent: objs is empty, skip trigger");
            return;
        }
        
        // Only the first object's key is checked; when it is null the whole batch is skipped.
        if (objs[0].getPkValue() == null) {
            log.info("AutoPushEventHelper triggerAsyncEvent: pkValue is null, skip trigger");
            return;
        }
        
        String json = buildEventParams(entityNumber, operateKey, operateOption, objs, autoPushKey);
        log.info("AutoPushEventHelper triggerAsyncEvent: trigger event, entityNumber=" + entityNumber + ", operateKey=" + operateKey);
        
        EventServiceHelper.triggerEventSubscribe(EVENT_NUMBER, json);
    }

    /**
     * Package-private, so the payload can be built without triggering the event; for example, keys
     * 101 and 102 give "101,102".
     */
    String buildEventParams(String entityNumber, String operateKey, OperateOption operateOption, DynamicObject[] objs, String autoPushKey) {
        List<String> billIds = getBillIds(objs);
        String billIdsStr = String.join(",", billIds);
        Map<String, String> operateOptions = getOperateOptions(operateOption);
        
        Map<String, Object> jsonMap = new HashMap<>(16);
        jsonMap.put("entityNumber", entityNumber);
        // The joined id string is stored under both businesskey and billIdsPara, and entityNumber
        // is also stored twice, so each pair carries identical values.
        jsonMap.put("businesskey", billIdsStr);
        jsonMap.put("entityNumberPara", entityNumber);
        jsonMap.put("billIdsPara", billIdsStr);
        jsonMap.put("opKeyPara", operateKey);
        jsonMap.put("optionPara", operateOptions);
        jsonMap.put("autoPushKey", autoPushKey);
        
        return SerializationUtils.toJsonString(jsonMap);
    }

    private List<String> getBillIds(DynamicObject[] objs) {
        // Ids keep the order of the input array.
        List<String> billIds = new ArrayList<>(objs.length);
        for (DynamicObject obj : objs) {
            billIds.add(obj.getPkValue().toString());
        }
        return billIds;
    }

    /**
     * Always returns a new map, which is empty when the option is null or has no variables, so
     * optionPara is never null in the payload.
     */
    private Map<String, String> getOperateOptions(OperateOption operateOption) {
        Map<String, String> operateOptions = new HashMap<>(16);
        if (operateOption != null) {
            Map<String, String> variables = operateOption.getVariables();
            if (MapUtils.isNotEmpty(variables)) {
                operateOptions.putAll(variables);
            }
        }
        return operateOptions;
    }
}
