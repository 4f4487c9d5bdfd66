// Ads SDK stand-in: the reward item a watched rewarded ad hands its listener; the app reads nothing from it.
package l1;

public class a_2 {
}
