/*
 * Creates its ConsentInfo once at construction and returns that same object on every provide call.
 */
package consentinfo;

/**
 * Gives the one ConsentInfo of its components.
 */
public final class ConsentInfoProvider {

    public final ConsentInfo info;

    public ConsentInfoProvider(ConsentComponents components) {
        this.info = new ConsentInfo(components);
    }

    public ConsentInfo provide() {
        return info;
    }
}
