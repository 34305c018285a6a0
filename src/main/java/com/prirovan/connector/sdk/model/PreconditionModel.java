/*
 * Plain mutable holder for setup values: base URL, service id, origin, IP, batch size, and an API
 * key and secret. Nothing is validated here; unset text fields stay null and batchCount stays 0.
 */
package com.prirovan.connector.sdk.model;

public class PreconditionModel
{
    /**
     * Stored as given; no URL check happens here.
     */
    private String baseUrl;
    private String serviceId;
    private String origin;
    private String ip;
    /**
     * Stays 0 until set; no range is enforced.
     */
    private int batchCount;
    private String key;
    private String secret;

    public PreconditionModel()
    {
    }

    public String getBaseUrl()
    {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl)
    {
        this.baseUrl = baseUrl;
    }

    public String getServiceId()
    {
        return serviceId;
    }

    public void setServiceId(String serviceId)
    {
        this.serviceId = serviceId;
    }

    public String getOrigin()
    {
        return origin;
    }

    public void setOrigin(String origin)
    {
        this.origin = origin;
    }

    public String getIp()
    {
        return ip;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public int getBatchCount()
    {
        return batchCount;
    }

    public void setBatchCount(int batchCount)
    {
        this.batchCount = batchCount;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getSecret()
    {
        return secret;
    }

    public void setSecret(String secret)
    {
        this.secret = secret;
    }

    @Override
    public String toString()
    {
        // Key and secret contents never reach this text: a set value appears as *** and an unset
        // one as null.
        return "PreconditionModel{" +
                "mBaseUrl='" + baseUrl + '\'' +
                ", mServiceId='" + serviceId + '\'' +
                ", mOrigin='" + origin + '\'' +
                ", mIp='" + ip + '\'' +
                ", mBatchCount=" + batchCount +
                ", mKey='" + (key == null ? null : "***") + '\'' +
                ", mSecret='" + (secret == null ? null : "***") + '\'' +
                '}';
    }
}
