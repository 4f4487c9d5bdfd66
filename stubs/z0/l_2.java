// Ads SDK stand-in: the listener told when a rewarded ad has been watched and earns its reward.
package z0;

public interface l_2 {
    void a(l1.a_2 reward);
}
