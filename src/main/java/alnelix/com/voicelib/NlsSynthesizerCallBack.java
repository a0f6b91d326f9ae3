package alnelix.com.voicelib;

/**
 * Each startSynthesizer call replaces the listener from the previous call.
 */
public interface NlsSynthesizerCallBack {

    /**
     * 开始合成声音
     */
    void start();

    /**
     * 声音合成完毕
     */
    void success();

    /**
     * 声音合成出错
     * 如有出错的回调函数 可以在里面调用上面的success() 方法结束阅读
     *
     * @param msg  错误信息
     */
    void error(String msg);

}
