/*
 * Has no fields or methods, so instances differ only by identity.
 */
package com.dy.vertiness.wailiangao.ui.detail.model;

public class UpdatePublishEvent {
}
