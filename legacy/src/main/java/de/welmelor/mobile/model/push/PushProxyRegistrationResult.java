package de.welmelor.mobile.model.push;

/**
 * This class represents a result of an api request.
 */
public class PushProxyRegistrationResult
{
    /**
     * The result text of a request. This class declares no accessor for it.
     */
    private String result;
}
