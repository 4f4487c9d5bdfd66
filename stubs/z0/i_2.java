// Ads SDK stand-in: the error an ad load answers with; toString says what went wrong.
package z0;

public class i_2 {
    private final int code;
    private final String message;

    public i_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The error for a load with an empty or null ad unit id, or null when the id is set.
     */
    public static i_2 forUnitId(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new i_2(1, "Invalid request: no ad unit id");
        }
        return null;
    }

    @Override
    public String toString() {
        return "Ad failed to load, code " + code + ": " + message;
    }
}
