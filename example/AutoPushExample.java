/* Example start: AutoPushExample entityNumber operateKey autoPushKey [name=value ...] [primary key ...] */
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.service.operation.bizrule.AutoPushEventHelper;

public class AutoPushExample {

    /**
     * Args 0 to 2 are entity number, operate key and autoPush key; each later arg with '=' becomes
     * an option variable, and any other becomes an object whose primary key is that string.
     */
    public static void main(String[] args) {
        OperateOption option = new OperateOption();
        List<DynamicObject> objs = new ArrayList<>();
        for (int i = 3; i < args.length; i++) {
            // The limit of 2 keeps any later '=' in the value: "note=a=b" gives key note, value
            // a=b.
            String[] pair = args[i].split("=", 2);
            if (pair.length == 2) {
                option.getVariables().put(pair[0], pair[1]);
            } else {
                objs.add(new DynamicObject(args[i]));
            }
        }
        new AutoPushEventHelper().triggerAsyncEvent(args[0], args[1], option, objs.toArray(new DynamicObject[0]), args[2]);
    }
}
