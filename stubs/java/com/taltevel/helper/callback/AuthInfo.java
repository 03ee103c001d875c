// Stand-in for the sign-in SDK's account data: the channel user id and its token.
package com.taltevel.helper.callback;

public class AuthInfo {
    private final String channelUserId;
    private final String token;

    public AuthInfo(String channelUserId, String token) {
        this.channelUserId = channelUserId;
        this.token = token;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return channelUserId;
    }
}
