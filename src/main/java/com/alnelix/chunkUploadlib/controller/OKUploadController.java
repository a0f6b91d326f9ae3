/*
 * Gives OkHttp controllers a base for upload tasks that send a File as a multipart form body.
 * BaseUpLoadTask builds that body in postBody: an optional file part, then one text part for each
 * pair the subclass puts into addParams.
 */
package com.alnelix.chunkUploadlib.controller;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class OKUploadController<Listener> extends OKHttpController<Listener> {
    

    public OKUploadController() {
        super();
    }

    public OKUploadController(Listener listener) {
        super();

        this.setListener(listener);
    }



    //上传任务基类
    protected abstract class BaseUpLoadTask<Output> extends LoadTask<File, Output> {


        @Override
        protected RequestBody postBody(File param) {
            MultipartBody.Builder builder = new MultipartBody.Builder();

            builder.setType(MultipartBody.FORM);

            //上传文件
            if(param != null && param.exists()) {
                String filename = param.getName();
                RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(filename)), param);
                builder.addFormDataPart("file", filename, fileBody);
            }

            //上传参数
            HashMap<String, String> params = new HashMap<String,String>();
            // Subclasses fill params; each pair becomes a form-data part with a hand-built
            // Content-Disposition header and a body with no media type.
            addParams(params);

            if(!params.isEmpty()){
                for(String key : params.keySet()){
                    builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\"") , RequestBody.create(null, params.get(key)));
                }
            }

            // OkHttp's build throws IllegalStateException when no part was added, that is with no
            // existing file and no params.
            MultipartBody body = builder.build();

            return body;
        }


        /**
         * 根据文件名获取对应的mime类型
         *
         * @param name
         * @return
         */
        private String guessMimeType(String name) {
            // Uses the JDK's table from file name to content type, e.g. a name ending in .pdf
            // gives application/pdf when the table lists it; names it doesn't know fall back to
            // application/octet-stream.
            FileNameMap fileNameMap = URLConnection.getFileNameMap();
            String contentTypeFor = fileNameMap.getContentTypeFor(name);

            if (contentTypeFor == null) {
                return "application/octet-stream";
            } else {
                return contentTypeFor;
            }
        }


        /**
         * 添加上传参数
         *
         * @param params
         */
        protected abstract void addParams(HashMap<String, String> params);
    }
}
