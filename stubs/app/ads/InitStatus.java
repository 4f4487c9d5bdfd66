// Ads SDK stand-in: the ads SDK's start-up status handed to InitListener; the app reads nothing from it.
package app.ads;

public class InitStatus {
}
