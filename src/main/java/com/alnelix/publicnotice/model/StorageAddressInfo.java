package com.alnelix.publicnotice.model;

/**
 * Reply of the storage addresses (StorageController/getStorage), declared by the notices' HTTP interfaces; no screen reads its fields.
 */
public class StorageAddressInfo {
}
