/*
 * Lists offer query parameters as Offer constants, each tied to its ParameterConstant name.
 */
package com.prirovan.connector.sdk.model.entity;

import com.prirovan.connector.sdk.model.ParameterConstant;

public class OfferEntity<T extends Enum<T>> extends ManagerEntity<T>
{

    public OfferEntity()
    {
        super();
    }

    public enum Offer
    {
        REFERRER(ParameterConstant.REFERRER),
        ORIGIN(ParameterConstant.ORIGIN),
        MODE(ParameterConstant.MODE),
        STORE(ParameterConstant.STORE),
        DEVICE_CLASS(ParameterConstant.DEVICE_CLASS),
        OS_TYPE(ParameterConstant.OS_TYPE),
        APP_ID(ParameterConstant.APP_ID),
        OWNED_OFFER_ID(ParameterConstant.OWNED_OFFER_ID);

        private String value;
        private String key;

        Offer(String value)
        {
            this.key = value;
        }

        public final String getValue()
        {
            return value;
        }

        /**
         * Builds a key=value fragment: MODE.initValue("x") makes getValue return "mode=x", and
         * until then getValue returns null. The text is stored on the shared constant, so the
         * latest call wins.
         */
        public final Offer initValue(String value)
        {
            this.value = String.format(key + "=%s", value);
            return this;
        }
    }
}
