/*
 * Holds a process-wide Scheduler in a volatile field, set to a NoOpDelegate built with a null
 * config.
 */
package app.ads.mediation;

public final class SchedulerHolder {

   private static volatile Scheduler instance;
   private static final Scheduler noOpInstance = new NoOpDelegate(null);

   static {
      instance = noOpInstance;
   }

   public static Scheduler getInstance() {
      return instance;
   }
}
