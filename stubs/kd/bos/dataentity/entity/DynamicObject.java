/* Stand-in for the platform's data object: holds only its primary key. */
package kd.bos.dataentity.entity;

public class DynamicObject {

    private final Object pkValue;

    public DynamicObject(Object pkValue) {
        this.pkValue = pkValue;
    }

    public Object getPkValue() {
        return pkValue;
    }
}
