package player.controls;

/**
 * 播放器控制接口
 */
public interface MediaControl {

    /**
     * 是否已准备
     */
    boolean isPrepared();

    /**
     * 播放开始
     */
    void start();

    /**
     * 播放暂停
     */
    void pause();

    /**
     * 播放停止
     */
    void stopPlayback();

    /**
     * Kept separate from stopPlayback, which by its note only stops playback.
     */
    void release();

    /**
     * 播放总时长
     *
     * @return 时长
     */
    long getDuration();

    /**
     * 播放当前播放时间
     *
     * @return 播放时间
     */
    long getCurrentPosition();

    /**
     * 是否正在播放
     *
     * @return 是否正常播放
     */
    boolean isPlaying();

    /**
     * 播放缓冲的进度百分比
     *
     * @return 百分比
     */
    int getBufferedPercentage();

    /**
     * 播放重放
     */
    void replay();
}
