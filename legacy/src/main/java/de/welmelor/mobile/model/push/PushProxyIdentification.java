package de.welmelor.mobile.model.push;

/**
 * This class identifies a client.
 */
public class PushProxyIdentification
{
    /**
     * Registration bodies extend this class, so this field is part of each one.
     */
    private String clientId = "YOUR_PUSH_PROXY_CLIENT_ID";
}
