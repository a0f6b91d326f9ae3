/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.dy.vertiness.wailiangao.ui.detail.model;

public class DeleteManuscriptResp {
}
