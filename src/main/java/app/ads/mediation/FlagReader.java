/*
 * Typed flag lookup by key; each method takes a primitive default and returns a boxed value.
 */
package app.ads.mediation;

public interface FlagReader {

    Double getDouble(String key, double defaultValue);

    String getString(String key, String defaultValue);

    Long getLong(String key, long defaultValue);

    Boolean getBoolean(String key, boolean defaultValue);
}
