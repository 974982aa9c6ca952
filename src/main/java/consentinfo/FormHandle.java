package consentinfo;

/**
 * A consent form that may be shown to the user.
 */
public final class FormHandle {
}
