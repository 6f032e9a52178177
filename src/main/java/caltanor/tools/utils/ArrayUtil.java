/*
 * Tests whether an array holds an element equal to a given object, comparing with the object's
 * equals.
 */
package caltanor.tools.utils;

public class ArrayUtil {

    public static boolean contains(Object[] objects , Object object){
        // A null target or a null array gives false, so null elements are never matched.
        if(object == null || objects == null){
            return false;
        }else{
            for(Object tmp: objects){
                if(object.equals(tmp)){
                    return true;
                }
            }
            return false;
        }
    }


}
