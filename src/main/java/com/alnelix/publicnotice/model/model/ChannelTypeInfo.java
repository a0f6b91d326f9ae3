package com.alnelix.publicnotice.model.model;

/**
 * Reply of the distribution channels of a type (CreDistributeController/getChannels), declared by the notices' HTTP interfaces; no screen reads its fields.
 */
public class ChannelTypeInfo {
}
