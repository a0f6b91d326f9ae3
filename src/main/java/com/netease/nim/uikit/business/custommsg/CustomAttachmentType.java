/*
 * Integer codes one through six for kinds of custom attachment.
 */
package com.netease.nim.uikit.business.custommsg;

public interface CustomAttachmentType {
    int Guess = 1;
    int SnapChat = 2;
    int Sticker = 3;
    int RTS = 4;
    int RedPacket = 5;
    int OpenedRedPacket = 6;
}
