/*
 * Immutable holder for the four values ParamsParcelCreator decodes. The tests show that any id not
 * present stays null, false or 0.
 */
package app.ads.mediation;

/**
 * The four fields that ParamsParcelCreator reads, named by their field ids.
 */
public final class ParamsParcel {

    public final String field1;
    public final boolean field2;
    public final int field3;
    public final String field4;

    public ParamsParcel(String field1, boolean field2, int field3, String field4) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
    }
}
