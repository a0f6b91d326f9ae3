package com.alnelix.newhotspot.tracedetail.info;

import java.util.List;

/**
 * Body of the hotspot service request for sharing an event trace's report page.
 */
public class TraceShareReq {
    private String id;
    private String type;
    private DataBean data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private H5HeaderDataBean h5HeaderData;
        private H5SurveyDataBean h5SurveyData;
        private H5TrendDataBean h5TrendData;
        private H5MediaDataBean h5MediaData;
        private H5EmotionDataBean h5EmotionData;
        private List<H5ArticleDataBean> h5ArticleData;

        public void setH5HeaderData(H5HeaderDataBean h5HeaderData) {
            this.h5HeaderData = h5HeaderData;
        }

        public void setH5SurveyData(H5SurveyDataBean h5SurveyData) {
            this.h5SurveyData = h5SurveyData;
        }

        public void setH5TrendData(H5TrendDataBean h5TrendData) {
            this.h5TrendData = h5TrendData;
        }

        public void setH5MediaData(H5MediaDataBean h5MediaData) {
            this.h5MediaData = h5MediaData;
        }

        public void setH5EmotionData(H5EmotionDataBean h5EmotionData) {
            this.h5EmotionData = h5EmotionData;
        }

        public void setH5ArticleData(List<H5ArticleDataBean> h5ArticleData) {
            this.h5ArticleData = h5ArticleData;
        }

        public static class H5HeaderDataBean {
            private String title;
            private String beginTime;
            private String endTime;
            private String eid;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }
        }

        public static class H5SurveyDataBean {
            private String info;
            private int newsCount;
            private long mediaCount;

            public void setInfo(String info) {
                this.info = info;
            }

            public int getNewsCount() {
                return newsCount;
            }

            public void setNewsCount(int newsCount) {
                this.newsCount = newsCount;
            }

            public void setMediaCount(long mediaCount) {
                this.mediaCount = mediaCount;
            }
        }

        public static class H5TrendDataBean {
            private String info;
            private OptionBean option;

            public void setInfo(String info) {
                this.info = info;
            }

            public void setOption(OptionBean option) {
                this.option = option;
            }

            public static class OptionBean {
                private List<String> xAxisData;
                private List<SeriesBean> series;

                public void setXAxisData(List<String> xAxisData) {
                    this.xAxisData = xAxisData;
                }

                public void setSeries(List<SeriesBean> series) {
                    this.series = series;
                }

                public static class SeriesBean {
                    private String name;
                    private double smooth;
                    private String type;
                    private List<Integer> data;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setSmooth(double smooth) {
                        this.smooth = smooth;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public List<Integer> getData() {
                        return data;
                    }

                    public void setData(List<Integer> data) {
                        this.data = data;
                    }
                }
            }
        }

        public static class H5MediaDataBean {
            private String info;
            private OptionBeanX option;

            public void setInfo(String info) {
                this.info = info;
            }

            public void setOption(OptionBeanX option) {
                this.option = option;
            }

            public static class OptionBeanX {
                private List<SeriesDataBean> seriesData;

                public void setSeriesData(List<SeriesDataBean> seriesData) {
                    this.seriesData = seriesData;
                }

                public static class SeriesDataBean {
                    private String name;
                    private int value;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getValue() {
                        return value;
                    }

                    public void setValue(int value) {
                        this.value = value;
                    }
                }
            }
        }

        public static class H5EmotionDataBean {
            private String info;
            private OptionBeanXX option;

            public void setInfo(String info) {
                this.info = info;
            }

            public void setOption(OptionBeanXX option) {
                this.option = option;
            }

            public static class OptionBeanXX {
                private List<SeriesDataBeanX> seriesData;

                public void setSeriesData(List<SeriesDataBeanX> seriesData) {
                    this.seriesData = seriesData;
                }

                public static class SeriesDataBeanX {
                    private String name;
                    private int value;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public int getValue() {
                        return value;
                    }

                    public void setValue(int value) {
                        this.value = value;
                    }
                }
            }
        }

        public static class H5ArticleDataBean {
            private String news_title;
            private String news_url;

            public String getNews_title() {
                return news_title;
            }

            public void setNews_title(String news_title) {
                this.news_title = news_title;
            }

            public String getNews_url() {
                return news_url;
            }

            public void setNews_url(String news_url) {
                this.news_url = news_url;
            }
        }
    }
}
