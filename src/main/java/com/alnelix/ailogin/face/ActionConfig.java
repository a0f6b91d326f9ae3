/*
 * String action names for face operations: listing, creating and deleting face databases, adding
 * and searching faces, and adding and deleting face entities.
 */
package com.alnelix.ailogin.face;

/** 具体操作指令参数 */
public interface ActionConfig {

  String ACTION_LIST_DBS = "ListFaceDbs";
  String ACTION_CREATE_FACE_LIBRARY = "CreateFaceDb";
  String ACTION_DELETE_DB = "DeleteFaceDb";
  String ACTION_ADD_FACE = "AddFace";
  String ACTION_SEARCH_FACE = "SearchFace";
  String ACTION_ADD_FACE_SAMPLE = "AddFaceEntity";
  String ACTION_DELETE_FACE_SAMPLE = "DeleteFaceEntity";

}
