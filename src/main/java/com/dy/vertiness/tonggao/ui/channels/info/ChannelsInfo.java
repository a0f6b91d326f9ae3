package com.dy.vertiness.tonggao.ui.channels.info;

import java.util.List;

public class ChannelsInfo {

    private boolean status;
    private String msg;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private ChannelListBean channelList;

        public ChannelListBean getChannelList() {
            return channelList;
        }

        public static class ChannelListBean {

            private String channelId;
            private List<ColumnListBean> columnList;
            private List<MouldsBean> moulds;
            private List<CategoryListBean> categoryList;
            private String channelName;
            private boolean checked;
            private String channelType;
            private String distrMould;

            public String getChannelId() {
                return channelId;
            }

            public List<ColumnListBean> getColumnList() {
                return columnList;
            }

            public void setColumnList(List<ColumnListBean> columnList) {
                this.columnList = columnList;
            }

            public List<MouldsBean> getMoulds() {
                return moulds;
            }

            public void setMoulds(List<MouldsBean> moulds) {
                this.moulds = moulds;
            }

            public List<CategoryListBean> getCategoryList() {
                return categoryList;
            }

            public void setCategoryList(List<CategoryListBean> categoryList) {
                this.categoryList = categoryList;
            }

            public String getChannelName() {
                return channelName;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public String getChannelType() {
                return channelType;
            }

            public String getDistrMould() {
                return distrMould;
            }

            public static class CategoryListBean {

                private Node<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean> categoryId;
                private Node<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean> categoryPId;
                private Node<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean> categoryName;
                private boolean checked;

                public Node<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean> getCategoryId() {
                    return categoryId;
                }

                public Node<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean> getCategoryPId() {
                    return categoryPId;
                }

                public Node<ChannelsInfo.DataBean.ChannelListBean.CategoryListBean> getCategoryName() {
                    return categoryName;
                }

                public boolean isChecked() {
                    return checked;
                }

                public static class Node {

                }
            }

            public static class ColumnListBean {

                private Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> columnId;
                private Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> columnPId;
                private Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> columnName;
                private boolean checked;

                public Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> getColumnId() {
                    return columnId;
                }

                public Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> getColumnPId() {
                    return columnPId;
                }

                public Node<ChannelsInfo.DataBean.ChannelListBean.ColumnListBean> getColumnName() {
                    return columnName;
                }

                public boolean isChecked() {
                    return checked;
                }

                public static class Node {

                }
            }

            public static class MouldsBean {

                private boolean checked;
                private String name;
                private String url;
                private String id;

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
