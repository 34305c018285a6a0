package de.welmelor.mobile.model.push;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a registration making up the body of registration requests to the push proxy.
 */
public class PushProxyRegistration extends PushProxyIdentification
{
    private String deviceId;
    private List<Integer> channels;

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public PushProxyRegistration(@NonNull String deviceId, @NonNull List<Integer> channels)
    {
        this.deviceId = deviceId;
        this.channels = channels;
    }

    public PushProxyRegistration(@NonNull String deviceId, @NonNull String channels)
    {
        this.deviceId = deviceId;
        this.channels = extractChannels(channels);
    }

    /**
     * Parses a comma separated list of channel ids, skipping entries that are no numbers.
     */
    @NonNull
    private List<Integer> extractChannels(@NonNull String inChannels)
    {
        List<Integer> extractedChannels;

        // Without this check, splitting "" would yield one empty entry and log a warning.
        if (inChannels.isEmpty())
            extractedChannels = new ArrayList<>();
        else
        {
            // Entries are not trimmed. " 2" or an empty entry from "1,,2" fails to parse and is
            // skipped. Example: "1,x,3" gives [1, 3].
            String[] channelsStrings = inChannels.split(",");
            extractedChannels = new ArrayList<>();

            for (String channelString : channelsStrings)
            {
                try
                {
                    extractedChannels.add(Integer.parseInt(channelString));
                } catch (NumberFormatException e)
                {
                    Log.w("PushRegistration","number format exception on " + channelString);
                }
            }
        }
        return extractedChannels;
    }
}
