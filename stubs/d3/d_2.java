// Consent SDK stand-in: the parameters of a consent information update, made with the builder a_2.
package d3;

public class d_2 {
    final boolean underAge;

    private d_2(boolean underAge) {
        this.underAge = underAge;
    }

    public static class a_2 {
        private boolean underAge;

        /**
         * Tags the user as under the age of consent.
         */
        public a_2 b(boolean underAge) {
            this.underAge = underAge;
            return this;
        }

        public d_2 a() {
            return new d_2(underAge);
        }
    }
}
