// Ads SDK stand-in: the listener told when the ads SDK has started.
package app.ads;

public interface InitListener {
    void onInitialized(InitStatus status);
}
