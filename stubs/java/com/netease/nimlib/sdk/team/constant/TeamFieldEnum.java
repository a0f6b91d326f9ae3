// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name, ICON, Introduce, Announcement, Extension, VerifyType, InviteMode, BeInviteMode, TeamUpdateMode,
    TeamExtensionUpdateMode, AllMute, MaxMemberCount
}
