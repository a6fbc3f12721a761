/*
 * Abstract base whose constructor passes 10 to the CapacityHolder superclass.
 */
package app.facedetect;

public abstract class BaseDetector extends common.CapacityHolder {

    public BaseDetector() {
        super(10);
    }

}
