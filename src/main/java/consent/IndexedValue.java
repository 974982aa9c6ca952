/*
 * Holds one final int, fixed at construction; AdMobHelper keeps one with index 0.
 */
package consent;

/**
 * A value chosen by its int; serves as a lock and as the consent request.
 */
public final class IndexedValue {

    public final int index;

    public IndexedValue(int index) {
        this.index = index;
    }
}
