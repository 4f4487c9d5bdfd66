package app.services;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

// Base for prompts that are shown once enough play time has accumulated.
// The accumulated time and whether to keep asking are stored in preferences.
public abstract class TimedPrompt
{
    private long startTime;
    private long elapsedTime;
    private long totalTime;
    private int askState;

    protected TimedPrompt() { }

    abstract public String getAskKey();
    abstract public String getTimeKey();
    abstract public int getLimit();

    public void load(SharedPreferences prefs) {
        totalTime = prefs.getLong(this.getTimeKey(), 0);
        // askState 1 means keep asking and is the default; disable() stores 0.
        askState = prefs.getInt(this.getAskKey(), 1);
    }

    public void reset(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        // The stored, total and elapsed time are zeroed, so shouldShow waits another full limit.
        editor.putLong(this.getTimeKey(), 0L);
        editor.commit();
        totalTime = 0;
        elapsedTime = 0;
    }

    public void disable(SharedPreferences prefs) {
        askState = 0;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(this.getAskKey(), 0);
        editor.commit();
    }

    public boolean shouldShow(boolean userInitiated) {
        if(askState == 1) {
            if(userInitiated) {
                return true;
            }
            // elapsedTime is set only by stopTiming (reset zeroes it), so it stays 0 until the
            // first stop after load, however large the stored total is.
            if(elapsedTime >= this.getLimit()) {
                return true;
            }
        }
        return false;
    }

    abstract public void show(SharedPreferences prefs, Context context, Activity activity, boolean exit);

    public void startTiming() {
        if(askState == 1) {
            startTime = System.currentTimeMillis();
        }
    }

    public void stopTiming(SharedPreferences prefs) {
        if(askState == 1) {
            // Example: start at 1000, stop at 61000, stored total 540000 gives 600000 ms.
            elapsedTime = System.currentTimeMillis() - startTime + totalTime;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(this.getTimeKey(), elapsedTime);
            editor.commit();
            totalTime = elapsedTime;
        }
        // Restarts the clock so the next stop adds only the time since this one.
        this.startTiming();
    }
}
