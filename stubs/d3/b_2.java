// Consent SDK stand-in: the listener told how a consent step ended: the error, or null for none.
package d3;

import consent.ConsentFormError;

public interface b_2 {
    void a(ConsentFormError error);
}
