package kd.bos.dataentity.entity;

/**
 * Stand-in for the platform's multi-language text: the text of the one locale here.
 */
public class LocaleString {
    private final String localeValue;

    public LocaleString(String localeValue) {
        this.localeValue = localeValue;
    }

    public String getLocaleValue() {
        return localeValue;
    }
}
