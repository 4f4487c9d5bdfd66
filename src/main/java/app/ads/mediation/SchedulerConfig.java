/*
 * Interface that declares no methods.
 */
package app.ads.mediation;

public interface SchedulerConfig {
}
