package common;

import java.util.WeakHashMap;

/**
 * Views known to the side sheet, held weakly.
 */
public final class ViewRegistry {

    public static final WeakHashMap views = new WeakHashMap();
}
