// Consent SDK stand-in: the listener told that the consent information was updated.
package d3;

public interface a_2 {
    void a();
}
