// Play Games stand-in: the player's score on a leaderboard.
package app.leaderboard;

public class ScoreEntry {
    private final long value;

    public ScoreEntry(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
