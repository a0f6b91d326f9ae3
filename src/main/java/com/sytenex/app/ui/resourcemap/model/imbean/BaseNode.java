/*
 * Common generic base for the IM team tree nodes, adding nothing to DataNode beyond fixing the
 * source type parameter.
 */
package com.sytenex.app.ui.resourcemap.model.imbean;

import cn.okayj.util.DataNode;

public class BaseNode<S> extends DataNode<S> {
}
