// Stand-in for Play Billing's QueryProductDetailsParams, built from the builder whose state holds the product list.
package billingapi;

import java.util.List;

import compat.ResourceHolder;

public final class QueryDetailsParams {
    public final List products;

    public QueryDetailsParams(ResourceHolder builder) {
        products = (List) builder.state;
    }
}
