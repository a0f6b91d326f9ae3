package com.alnelix.publicnotice.model.model;

/**
 * Reply of one page of manuscripts (ManuscriptMainController), declared by the notices' HTTP interfaces; no screen reads its fields.
 */
public class ManuscriptByPageInfo {
}
