/*
 * Typed view over the key-value store that ModelContext shares with it. Each property is read and
 * written under its ParameterConstant key, and no copy is held here. Getters are public, while
 * setters are package-private and final, so only classes in this package, such as ModelContext,
 * write these values.
 */
package com.prirovan.connector.sdk.model;

public class UserModel
{
    /**
     * Removals and clears that ModelContext makes on this same store change what these getters
     * return.
     */
    private KeyValueStore<String, String> store;

    public UserModel(KeyValueStore<String, String> store)
    {
        this.store = store;
    }

    public String getUserId()
    {
        return store.get(ParameterConstant.USER_ID);
    }

    final void setUserId(String userId)
    {
        store.put(ParameterConstant.USER_ID, userId);
    }

    public String getTrackingId()
    {
        return store.get(ParameterConstant.TRACKING_ID);
    }

    /**
     * Written after REGISTER_DEVICE; other cases remove this key directly from the store.
     */
    final void setTrackingId(String trackingId)
    {
        store.put(ParameterConstant.TRACKING_ID, trackingId);
    }

    public String getLoginTicket()
    {
        return store.get(ParameterConstant.LOGIN_TICKET);
    }

    final void setLoginTicket(String loginTicket)
    {
        store.put(ParameterConstant.LOGIN_TICKET, loginTicket);
    }

    public String getSessionId()
    {
        return store.get(ParameterConstant.SESSION_ID);
    }

    final void setSessionId(String sessionId)
    {
        store.put(ParameterConstant.SESSION_ID, sessionId);
    }

    public String getSessionServiceId()
    {
        return store.get(ParameterConstant.SESSION_SERVICE_ID);
    }

    final void setSessionServiceId(String sessionServiceId)
    {
        store.put(ParameterConstant.SESSION_SERVICE_ID, sessionServiceId);
    }

    public String getServiceTicket()
    {
        return store.get(ParameterConstant.SERVICE_TICKET);
    }

    final void setServiceTicket(String serviceTicket)
    {
        store.put(ParameterConstant.SERVICE_TICKET, serviceTicket);
    }
}
