/*
 * Maps payment category strings to constants. fromString returns PLACEMENT_TYPE_NONE for null or
 * unmatched input, so its result is never null.
 */
package de.welmelor.mobile.model.enums;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum PayCategory
{


    PAY_CATEGORY_TYPE_FREE("free"),
    PAY_CATEGORY_TYPE_METERED("metered"),
    PAY_CATEGORY_TYPE_PAID("paid"),

    /**
     * This fallback holds the four-letter text "null", so the literal input "null" matches it by
     * equality rather than through the fallback.
     */
    PLACEMENT_TYPE_NONE("null");

    private String paymentCategory;

    PayCategory(@NonNull String type)
    {
        this.paymentCategory = type;
    }

    public @NonNull String getPaymentCategoryString()
    {
        return this.paymentCategory;
    }

    public static @NonNull PayCategory fromString(@Nullable String category)
    {
        if (category != null)
        {
            for (PayCategory p : values())
            {
                if (category.equals(p.getPaymentCategoryString()))
                {
                    return p;
                }
            }
        }

        return PayCategory.PLACEMENT_TYPE_NONE;
    }
}
