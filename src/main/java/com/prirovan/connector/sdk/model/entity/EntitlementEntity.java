/*
 * Entitlement entity whose Retrieve enum formats a store id as a key=value fragment.
 */
package com.prirovan.connector.sdk.model.entity;

public class EntitlementEntity<T extends Enum<T>> extends ManagerEntity<T>
{
    public EntitlementEntity()
    {
        super();
    }

    public enum Retrieve
    {
        STORE_ID(0, "store_id");

        private String value;
        private String key;

        Retrieve(int index, String key)
        {
            this.key = key;
        }

        public final String getValue() {
            return value;
        }

        /**
         * STORE_ID.initValue("7") makes getValue return "store_id=7"; the text is kept on the
         * shared enum constant.
         */
        public final Retrieve initValue(String value)
        {
            this.value = String.format(key + "=%s", value);
            return this;
        }
    }
}
