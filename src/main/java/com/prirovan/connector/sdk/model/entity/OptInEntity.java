/*
 * Defines opt-in parameter sets. Retrieve constants format their value as key=value text, while
 * Modify constants keep the raw value and expose their key separately.
 */
package com.prirovan.connector.sdk.model.entity;

import com.prirovan.connector.sdk.model.ParameterConstant;

public class OptInEntity<T extends Enum<T>> extends ManagerEntity<T>
{
    public OptInEntity()
    {
        super();
    }

    public enum Retrieve
    {
        LEVEL(ParameterConstant.LEVEL),
        SERVICE_ID(ParameterConstant.SERVICE_ID),
        OPT_IN_ID(ParameterConstant.OPT_IN),
        ACTIVATION_STATE(ParameterConstant.ACTIVATION_STATE);

        private String value;
        private String key;

        Retrieve(String key)
        {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }

        public final String getValue() {
            return value;
        }

        /**
         * LEVEL.initValue("2") yields "level=2", stored on the shared constant.
         */
        public final Retrieve initValue(String value)
        {
            this.value = String.format(key + "=%s", value);
            return this;
        }
    }

    public enum Modify
    {
        SERVICE_ID(ParameterConstant.SERVICE_ID),
        OPT_IN_ID(ParameterConstant.OPT_IN),
        VALID_FROM(ParameterConstant.VALID_FROM),
        VALID_TO(ParameterConstant.VALID_TO);

        private String value;
        private String key;

        Modify(String key)
        {
            this.key = key;
        }

        public final String getKey() {
            return key;
        }

        public final String getValue() {
            return value;
        }

        /**
         * Converts by string concatenation, so 1500 becomes "1500" and a negative number keeps its
         * sign.
         */
        public final Modify initValue(long value)
        {
            return initValue("" + value);
        }

        /**
         * Unlike Retrieve, no key is prefixed here; getKey supplies the name, such as valid_from
         * for VALID_FROM.
         */
        public final Modify initValue(String value)
        {
            this.value = value;
            return this;
        }
    }
}
