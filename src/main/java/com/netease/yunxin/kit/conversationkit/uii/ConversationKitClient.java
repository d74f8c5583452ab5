package com.netease.yunxin.kit.conversationkit.uii;

/**
 * Holds the conversation list's settings for the app.
 */
public class ConversationKitClient {
    private static final ConversationUIConfig conversationUIConfig = new ConversationUIConfig();

    public static ConversationUIConfig getConversationUIConfig() {
        return conversationUIConfig;
    }
}
