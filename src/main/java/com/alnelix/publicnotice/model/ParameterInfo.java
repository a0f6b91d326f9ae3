package com.alnelix.publicnotice.model;

/**
 * Reply of the system parameters (ParameterController/getParameter), declared by the notices' HTTP interfaces; no screen reads its fields.
 */
public class ParameterInfo {
}
