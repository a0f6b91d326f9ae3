package com.alnelix.newhotspot.hotissue.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the hotspot service request for sharing an issue's report page with its charts' data.
 */
public class HotIssueShareReq {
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
        private H5ContentDataBean h5ContentData;
        private H5AreaDataBean h5AreaData;
        private H5EmotionDataBean h5EmotionData;
        private H5MediaDataBean h5MediaData;
        private List<H5VienDataBean> h5VienData;

        public void setH5HeaderData(H5HeaderDataBean h5HeaderData) {
            this.h5HeaderData = h5HeaderData;
        }

        public void setH5SurveyData(H5SurveyDataBean h5SurveyData) {
            this.h5SurveyData = h5SurveyData;
        }

        public void setH5ContentData(H5ContentDataBean h5ContentData) {
            this.h5ContentData = h5ContentData;
        }

        public void setH5AreaData(H5AreaDataBean h5AreaData) {
            this.h5AreaData = h5AreaData;
        }

        public void setH5EmotionData(H5EmotionDataBean h5EmotionData) {
            this.h5EmotionData = h5EmotionData;
        }

        public void setH5MediaData(H5MediaDataBean h5MediaData) {
            this.h5MediaData = h5MediaData;
        }

        public void setH5VienData(List<H5VienDataBean> h5VienData) {
            this.h5VienData = h5VienData;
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
            private int media_total;
            private int news_total;
            private double poi;
            private HotTrendOptionBean hotTrendOption;

            public int getMedia_total() {
                return media_total;
            }

            public void setMedia_total(int media_total) {
                this.media_total = media_total;
            }

            public int getNews_total() {
                return news_total;
            }

            public void setNews_total(int news_total) {
                this.news_total = news_total;
            }

            public double getPoi() {
                return poi;
            }

            public void setPoi(double poi) {
                this.poi = poi;
            }

            public void setHotTrendOption(HotTrendOptionBean hotTrendOption) {
                this.hotTrendOption = hotTrendOption;
            }

            public static class HotTrendOptionBean {
                private ArrayList<String> xAxisData;
                private ArrayList<SeriesBean> series;

                public void setXAxisData(ArrayList<String> xAxisData) {
                    this.xAxisData = xAxisData;
                }

                public void setSeries(ArrayList<SeriesBean> series) {
                    this.series = series;
                }

                public static class SeriesBean {
                    private String name;
                    private String type;
                    private double smooth;
                    private List<Integer> data;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public void setSmooth(double smooth) {
                        this.smooth = smooth;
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

        public static class H5ContentDataBean {
            private ContentOption1Bean contentOption1;
            private ContentOption2Bean contentOption2;

            public void setContentOption1(ContentOption1Bean contentOption1) {
                this.contentOption1 = contentOption1;
            }

            public void setContentOption2(ContentOption2Bean contentOption2) {
                this.contentOption2 = contentOption2;
            }

            public static class ContentOption1Bean {
                private List<SeriesDataBean> seriesData;
                private List<RadarIndicatorBean> radarIndicator;

                public void setSeriesData(List<SeriesDataBean> seriesData) {
                    this.seriesData = seriesData;
                }

                public void setRadarIndicator(List<RadarIndicatorBean> radarIndicator) {
                    this.radarIndicator = radarIndicator;
                }

                public static class RadarIndicatorBean {
                    private int max;
                    private String name;

                    public void setMax(int max) {
                        this.max = max;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }

                public static class SeriesDataBean {
                    private String name;
                    private List<Integer> value;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public List<Integer> getValue() {
                        return value;
                    }

                    public void setValue(List<Integer> value) {
                        this.value = value;
                    }
                }
            }

            public static class ContentOption2Bean {
                private List<SeriesDataBeanX> seriesData;

                public void setSeriesData(List<SeriesDataBeanX> seriesData) {
                    this.seriesData = seriesData;
                }

                public static class SeriesDataBeanX {
                    private String name;
                    private float value;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public float getValue() {
                        return value;
                    }

                    public void setValue(float value) {
                        this.value = value;
                    }
                }
            }
        }

        public static class H5AreaDataBean {
            private List<PubHotAreaBean> pubHotArea;
            private List<ReferHotAreaBean> referHotArea;

            public void setPubHotArea(List<PubHotAreaBean> pubHotArea) {
                this.pubHotArea = pubHotArea;
            }

            public void setReferHotArea(List<ReferHotAreaBean> referHotArea) {
                this.referHotArea = referHotArea;
            }

            public static class ReferHotAreaBean {
                private String name_en;
                private int count;

                public String getName_en() {
                    return name_en;
                }

                public void setName_en(String name_en) {
                    this.name_en = name_en;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }
            }

            public static class PubHotAreaBean {
                private String name_en;
                private int count;

                public String getName_en() {
                    return name_en;
                }

                public void setName_en(String name_en) {
                    this.name_en = name_en;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }
            }
        }

        public static class H5EmotionDataBean {
            private WeiboBean weibo;
            private WechatBean wechat;
            private WebBean web;

            public void setWeibo(WeiboBean weibo) {
                this.weibo = weibo;
            }

            public void setWechat(WechatBean wechat) {
                this.wechat = wechat;
            }

            public void setWeb(WebBean web) {
                this.web = web;
            }

            public static class WeiboBean {
                private EmotionOption1BeanXX emotionOption1;
                private EmotionOption2BeanXX emotionOption2;

                public void setEmotionOption1(EmotionOption1BeanXX emotionOption1) {
                    this.emotionOption1 = emotionOption1;
                }

                public void setEmotionOption2(EmotionOption2BeanXX emotionOption2) {
                    this.emotionOption2 = emotionOption2;
                }

                public static class EmotionOption1BeanXX {
                    private List<SeriesDataBeanXXXX> seriesData;

                    public void setSeriesData(List<SeriesDataBeanXXXX> seriesData) {
                        this.seriesData = seriesData;
                    }

                    public static class SeriesDataBeanXXXX {
                        private String name;
                        private int value;
                        private ItemStyleBeanXX itemStyle;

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

                        public void setItemStyle(ItemStyleBeanXX itemStyle) {
                            this.itemStyle = itemStyle;
                        }

                        public static class ItemStyleBeanXX {
                            private String color;

                            public String getColor() {
                                return color;
                            }

                            public void setColor(String color) {
                                this.color = color;
                            }
                        }
                    }
                }

                public static class EmotionOption2BeanXX {
                    private List<String> xAxisData;
                    private List<SeriesBeanXXX> series;

                    public void setXAxisData(List<String> xAxisData) {
                        this.xAxisData = xAxisData;
                    }

                    public void setSeries(List<SeriesBeanXXX> series) {
                        this.series = series;
                    }

                    public static class SeriesBeanXXX {
                        private List<Integer> data;
                        private String name;
                        private String type;
                        private double smooth;

                        public List<Integer> getData() {
                            return data;
                        }

                        public void setData(List<Integer> data) {
                            this.data = data;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getType() {
                            return type;
                        }

                        public void setType(String type) {
                            this.type = type;
                        }

                        public void setSmooth(double smooth) {
                            this.smooth = smooth;
                        }
                    }
                }
            }

            public static class WechatBean {
                private EmotionOption1BeanX emotionOption1;
                private EmotionOption2BeanX emotionOption2;

                public void setEmotionOption1(EmotionOption1BeanX emotionOption1) {
                    this.emotionOption1 = emotionOption1;
                }

                public void setEmotionOption2(EmotionOption2BeanX emotionOption2) {
                    this.emotionOption2 = emotionOption2;
                }

                public static class EmotionOption1BeanX {
                    private List<SeriesDataBeanXXX> seriesData;

                    public void setSeriesData(List<SeriesDataBeanXXX> seriesData) {
                        this.seriesData = seriesData;
                    }

                    public static class SeriesDataBeanXXX {
                        private String name;
                        private int value;
                        private ItemStyleBeanX itemStyle;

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

                        public void setItemStyle(ItemStyleBeanX itemStyle) {
                            this.itemStyle = itemStyle;
                        }

                        public static class ItemStyleBeanX {
                            private String color;

                            public String getColor() {
                                return color;
                            }

                            public void setColor(String color) {
                                this.color = color;
                            }
                        }
                    }
                }

                public static class EmotionOption2BeanX {
                    private List<String> xAxisData;
                    private List<SeriesBeanXX> series;

                    public void setXAxisData(List<String> xAxisData) {
                        this.xAxisData = xAxisData;
                    }

                    public void setSeries(List<SeriesBeanXX> series) {
                        this.series = series;
                    }

                    public static class SeriesBeanXX {
                        private List<Integer> data;
                        private String name;
                        private String type;
                        private double smooth;

                        public List<Integer> getData() {
                            return data;
                        }

                        public void setData(List<Integer> data) {
                            this.data = data;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getType() {
                            return type;
                        }

                        public void setType(String type) {
                            this.type = type;
                        }

                        public void setSmooth(double smooth) {
                            this.smooth = smooth;
                        }
                    }
                }
            }

            public static class WebBean {
                private EmotionOption1Bean emotionOption1;
                private EmotionOption2Bean emotionOption2;

                public void setEmotionOption1(EmotionOption1Bean emotionOption1) {
                    this.emotionOption1 = emotionOption1;
                }

                public void setEmotionOption2(EmotionOption2Bean emotionOption2) {
                    this.emotionOption2 = emotionOption2;
                }

                public static class EmotionOption1Bean {
                    private List<SeriesDataBeanXX> seriesData;

                    public void setSeriesData(List<SeriesDataBeanXX> seriesData) {
                        this.seriesData = seriesData;
                    }

                    public static class SeriesDataBeanXX {
                        private String name;
                        private int value;
                        private ItemStyleBean itemStyle;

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

                        public void setItemStyle(ItemStyleBean itemStyle) {
                            this.itemStyle = itemStyle;
                        }

                        public static class ItemStyleBean {
                            private String color;

                            public String getColor() {
                                return color;
                            }

                            public void setColor(String color) {
                                this.color = color;
                            }
                        }
                    }
                }

                public static class EmotionOption2Bean {
                    private List<String> xAxisData;
                    private List<SeriesBeanX> series;

                    public void setXAxisData(List<String> xAxisData) {
                        this.xAxisData = xAxisData;
                    }

                    public void setSeries(List<SeriesBeanX> series) {
                        this.series = series;
                    }

                    public static class SeriesBeanX {
                        private List<Integer> data;
                        private String name;
                        private String type;
                        private double smooth;

                        public List<Integer> getData() {
                            return data;
                        }

                        public void setData(List<Integer> data) {
                            this.data = data;
                        }

                        public String getName() {
                            return name;
                        }

                        public void setName(String name) {
                            this.name = name;
                        }

                        public String getType() {
                            return type;
                        }

                        public void setType(String type) {
                            this.type = type;
                        }

                        public void setSmooth(double smooth) {
                            this.smooth = smooth;
                        }
                    }
                }
            }
        }

        public static class H5MediaDataBean {
            private MediaOption1Bean mediaOption1;
            private MediaOption2Bean mediaOption2;

            public void setMediaOption1(MediaOption1Bean mediaOption1) {
                this.mediaOption1 = mediaOption1;
            }

            public void setMediaOption2(MediaOption2Bean mediaOption2) {
                this.mediaOption2 = mediaOption2;
            }

            public static class MediaOption1Bean {
                private List<SeriesDataBeanXXXXX> seriesData;

                public void setSeriesData(List<SeriesDataBeanXXXXX> seriesData) {
                    this.seriesData = seriesData;
                }

                public static class SeriesDataBeanXXXXX {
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

            public static class MediaOption2Bean {
                private WeiboBeanX weibo;
                private WechatBeanX wechat;
                private WebBeanX web;

                public void setWeibo(WeiboBeanX weibo) {
                    this.weibo = weibo;
                }

                public void setWechat(WechatBeanX wechat) {
                    this.wechat = wechat;
                }

                public void setWeb(WebBeanX web) {
                    this.web = web;
                }

                public static class WeiboBeanX {
                    private List<Integer> seriesData;
                    private List<String> xAxisData;

                    public void setSeriesData(List<Integer> seriesData) {
                        this.seriesData = seriesData;
                    }

                    public void setXAxisData(List<String> xAxisData) {
                        this.xAxisData = xAxisData;
                    }
                }

                public static class WechatBeanX {
                    private List<Integer> seriesData;
                    private List<String> xAxisData;

                    public void setSeriesData(List<Integer> seriesData) {
                        this.seriesData = seriesData;
                    }

                    public void setXAxisData(List<String> xAxisData) {
                        this.xAxisData = xAxisData;
                    }
                }

                public static class WebBeanX {
                    private List<Integer> seriesData;
                    private List<String> xAxisData;

                    public void setSeriesData(List<Integer> seriesData) {
                        this.seriesData = seriesData;
                    }

                    public void setXAxisData(List<String> xAxisData) {
                        this.xAxisData = xAxisData;
                    }
                }
            }
        }

        public static class H5VienDataBean {
            private String originUrl;
            private String title;
            private String publishTime;
            private String standardPublishMediaName;

            public String getOriginUrl() {
                return originUrl;
            }

            public void setOriginUrl(String originUrl) {
                this.originUrl = originUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getStandardPublishMediaName() {
                return standardPublishMediaName;
            }

            public void setStandardPublishMediaName(String standardPublishMediaName) {
                this.standardPublishMediaName = standardPublishMediaName;
            }
        }
    }
}
