/*
 * Shared consent state: ConsentTask writes both fields under lock, while canRequestAds reads the
 * volatile status without locking and is false until the status becomes NOT_REQUIRED.
 */
package consentinfo;

/**
 * The consent information: whether an update is under way and the consent state it set.
 */
public final class ConsentInfo {

    public static final int NOT_REQUIRED = 1;

    public final Object lock = new Object();
    public final ConsentComponents components;
    public boolean updateRequested;
    public volatile int consentStatus;

    public ConsentInfo(ConsentComponents components) {
        this.components = components;
    }

    public boolean canRequestAds() {
        return consentStatus == NOT_REQUIRED;
    }
}
