/*
 * Stores a music path with its id, name and author, an audio and a video volume, lists of
 * per-segment speeds and start and end times, a list of clip paths, two flags, and a trim start
 * and end. It implements Parcelable: writeToParcel writes the fields in one fixed sequence, and
 * VideoInfoBean(Parcel), reached through CREATOR, reads them back in that same sequence. Both
 * constructors set the two volumes to 0.5f.
 */
package cn.elrevia.show.linkus.srsc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 上传视频前，选择的音频和视频等信息
 */

public class VideoInfoBean implements Parcelable{
    public String mMusicPath; //音乐地址
    public float mAudioVolume; //音频音量
    public float mVideoVolume; //视频音量
    /**
     * The three lists start null in a new bean, and nothing ties their sizes together, so code
     * that indexes them by segment must check the size of each list.
     */
    public ArrayList<Float> m_speed; //视频段落速度
    public ArrayList<Long> m_musicTime; //视频开始时间
    public ArrayList<Long> m_musicOutTime; //视频结束时间
    public ArrayList<String> videoClips; //视频地址
    public boolean isTakeVideo = true; //是否是拍摄视频
    public boolean isSelectMusic = false; //是否选择了音乐
    public String musicId = "0"; //音乐id
    public String musicName = ""; //音乐名
    public String musicAuthor = ""; //音乐作者
    /**
     * intTime and outTime are longs that start at 0; nothing here checks that intTime is below
     * outTime.
     */
    public long intTime = 0; //剪辑的开始时间
    public long outTime = 0; //剪辑的结束时间

    /**
     * Sets only the two volumes, to 0.5f each. The lists and videoClips stay null, and the other
     * fields take their initialiser values.
     */
    public VideoInfoBean() {
        mAudioVolume = 0.5f;
        mVideoVolume = 0.5f;
    }

    public float getAudioVolume() {
        return mAudioVolume;
    }

    public long getIntTime() {
        return intTime;
    }

    public ArrayList<Long> getM_musicOutTime() {
        return m_musicOutTime;
    }

    public ArrayList<Long> getM_musicTime() {
        return m_musicTime;
    }

    public ArrayList<Float> getM_speed() {
        return m_speed;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicPath() {
        return mMusicPath;
    }

    public long getOutTime() {
        return outTime;
    }

    public ArrayList<String> getVideoClips() {
        return videoClips;
    }

    public float getVideoVolume() {
        return mVideoVolume;
    }

    public boolean isSelectMusic() {
        return isSelectMusic;
    }

    public boolean isTakeVideo() {
        return isTakeVideo;
    }

    public void setAudioVolume(float audioVolume) {
        mAudioVolume = audioVolume;
    }

    public void setIntTime(long intTime) {
        this.intTime = intTime;
    }

    public void setM_musicOutTime(ArrayList<Long> m_musicOutTime) {
        this.m_musicOutTime = m_musicOutTime;
    }

    public void setM_musicTime(ArrayList<Long> m_musicTime) {
        this.m_musicTime = m_musicTime;
    }

    public void setM_speed(ArrayList<Float> m_speed) {
        this.m_speed = m_speed;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicPath(String musicPath) {
        mMusicPath = musicPath;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public void setSelectMusic(boolean selectMusic) {
        isSelectMusic = selectMusic;
    }

    public void setTakeVideo(boolean takeVideo) {
        isTakeVideo = takeVideo;
    }

    public void setVideoClips(ArrayList<String> videoClips) {
        this.videoClips = videoClips;
    }

    public void setVideoVolume(float videoVolume) {
        mVideoVolume = videoVolume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The volumes are written last even though they are declared first. The parcel constructor
        // also reads them last, and the two sequences must stay in step.
        dest.writeString(this.mMusicPath);
        // writeList stores each Float or Long with a type tag, which readList later decodes using
        // the class loader passed in the constructor.
        dest.writeList(this.m_speed);
        dest.writeList(this.m_musicTime);
        dest.writeList(this.m_musicOutTime);
        dest.writeStringList(this.videoClips);
        // Each boolean travels as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isTakeVideo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelectMusic ? (byte) 1 : (byte) 0);
        dest.writeString(this.musicId);
        dest.writeString(this.musicName);
        dest.writeString(this.musicAuthor);
        dest.writeLong(this.intTime);
        dest.writeLong(this.outTime);
        dest.writeFloat(this.mAudioVolume);
        dest.writeFloat(this.mVideoVolume);
    }

    public VideoInfoBean(Parcel in) {
        // Resets the same defaults as the field initialisers and the no-argument constructor. The
        // reads below then overwrite every one of them, so the values from the parcel win.
        this.isTakeVideo = true;
        this.isSelectMusic = false;
        this.musicId = "0";
        this.musicName = "";
        this.musicAuthor = "";
        this.intTime = 0;
        this.outTime = 0;
        this.mAudioVolume = 0.5f;
        this.mVideoVolume = 0.5f;
        this.mMusicPath = in.readString();
        // Each list is created before readList fills it, so m_speed, m_musicTime and
        // m_musicOutTime hold list objects after this constructor, not null.
        this.m_speed = new ArrayList<Float>();
        in.readList(this.m_speed, Float.class.getClassLoader());
        this.m_musicTime = new ArrayList<Long>();
        in.readList(this.m_musicTime, Long.class.getClassLoader());
        this.m_musicOutTime = new ArrayList<Long>();
        in.readList(this.m_musicOutTime, Long.class.getClassLoader());
        // videoClips is built by createStringArrayList to match writeStringList, rather than being
        // created first like the three lists above.
        this.videoClips = in.createStringArrayList();
        this.isTakeVideo = in.readByte() != 0;
        this.isSelectMusic = in.readByte() != 0;
        this.musicId = in.readString();
        this.musicName = in.readString();
        this.musicAuthor = in.readString();
        this.intTime = in.readLong();
        this.outTime = in.readLong();
        this.mAudioVolume = in.readFloat();
        this.mVideoVolume = in.readFloat();
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels the bean; createFromParcel
     * calls VideoInfoBean(Parcel).
     */
    public static final Creator<VideoInfoBean> CREATOR = new Creator<VideoInfoBean>() {
        @Override
        public VideoInfoBean createFromParcel(Parcel source) {
            return new VideoInfoBean(source);
        }

        @Override
        public VideoInfoBean[] newArray(int size) {
            return new VideoInfoBean[size];
        }
    };
}
