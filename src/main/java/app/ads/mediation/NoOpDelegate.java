/*
 * Scheduler with no members beyond a constructor that ignores its config.
 */
package app.ads.mediation;

final class NoOpDelegate implements Scheduler {

   NoOpDelegate(SchedulerConfig config) {
   }
}
