// Stand-in for the video-doctor SDK (outside code that no registry serves): a card message; content is the card's JSON.
package com.galmenix.android.sdk.module.card.entity;

public class CardMessageInfo {
    public String content;
}
