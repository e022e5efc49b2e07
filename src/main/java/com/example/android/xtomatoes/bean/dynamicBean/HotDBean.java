/*
 * Holds one post as a greenDAO table row that can also be passed in an Android Parcel and shown in
 * a multi-type list adapter. The post's files are stored as a JSON string in momentsFiles. That
 * string is parsed into the transient momentsFileList the first time the list is read, and
 * setMomentsFileList writes both so they stay in step. getOtherH turns a width into a height using
 * showType, and getItemType picks the list view type from momentsType. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them.
 */
package com.example.android.xtomatoes.bean.dynamicBean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.android.xtomatoes.bean.showbeans.MomentsFileBean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * 说明：
 * 动态模板
 */
@Entity
public class HotDBean implements Parcelable,MultiItemEntity {
    /**
     * Primary key column; as a primitive long it can never be null, so an object built with the
     * empty constructor starts with key 0.
     */
    @Id
    private long Id;

    /**
     * Boxed so it can be null; the Parcel form writes a presence byte before it.
     */
    private Long aloneMomentsId;//动态id（单条数据id）

    private Long indexPosition;

    private String momentsInfo;//动态内容

    private String momentTitle;

    /**
     * getItemType maps the value 3 to view type 1 and every other value to view type 0.
     */
    private int momentsType;//动态类型

    private int momentsHeat;//动态热度

    private Long userId;//用户ID

    private String userPortrait;//用户头像

    private String userName;//用户名称

    private String nickName;//用户昵称

    private int userType;//用户等级，1-普通用户，3-种子用户

    private int anonymous;

    private String createTime;//创建时间

    private int leafAgreeNum;//点赞数

    private String momentLogo;//动态封面

    private int fileNum;//文件数量

    private int fileType;//文件类型
    //0-文件，1-图片，2-视频，3-音频

    private String fileUrl;//文件url

    /**
     * Selects the height rule in getOtherH, where any value other than 0, 1 or 2 falls to the
     * showRatio division; the field is a primitive long even though getShowType returns a boxed
     * Long.
     */
    private long showType;//展示类型
    //0-1:1
    //1-16:9
    // 2-9:16
    // 3-自定义

    private Double showRatio;//自定义比例

    private int nextPage;//下一页

    /**
     * The JSON text is the form that is persisted and parcelled; momentsFileList is only derived
     * from it.
     */
    private String momentsFiles;  //文件列表

    /**
     * Not stored in the database and not written to the Parcel, so after loading or unparcelling
     * it starts as null and is rebuilt from momentsFiles.
     */
    @Transient
    private List<MomentsFileBean> momentsFileList;  //文件列表

    //多条数据
    private String fileUrlThreeSecond;//文件url

    //拿文件列表
    public List<MomentsFileBean> getMomentsFileList() {
        // Parses only while the cache is null; if parsing yields null, the cache stays null and
        // the next call parses again.
        if(momentsFileList==null){
            // The anonymous TypeReference subclass keeps the generic element type, so elements
            // come back as MomentsFileBean objects rather than generic JSON objects.
            momentsFileList = JSON.parseObject(getMomentsFiles(), new TypeReference<List<MomentsFileBean>>() {
            });
        }
        // Returns the cached instance itself; adding to or removing from it does not change
        // momentsFiles until setMomentsFileList is called.
        return momentsFileList;
    }

    public void setMomentsFileList(List<MomentsFileBean> momentsFileList) {
        // Serializing first keeps the persisted and parcelled string equal to the cached list.
        setMomentsFiles(JSON.toJSONString(momentsFileList));
        this.momentsFileList = momentsFileList;
    }

    //获取非第一个的图片的高度
    public int getOtherH(int with){
        // Worked example for width 720: type 0 gives 720, type 1 gives 720/9 = 80 then 80*7 = 560,
        // and type 2 gives 720/7 = 102 then 102*9 = 918. With showRatio 1.5 the other branch gives
        // 480. Division happens before multiplication in integers, so width 100 with type 1 gives
        // 11*7 = 77. A null showRatio throws NullPointerException on unboxing.
        if(showType ==0){
            return with;
        }else if(showType ==1){
            return with/9*7;
        }else if(showType ==2){
            return with/7*9;
        }else{
            return (int)(with/getShowRatio());
        }
    }

    /**
     * Leaves every field at its default (null, 0 or false) for callers that fill it through
     * setters.
     */
    public HotDBean() {
    }

    public long getId() {
        return this.Id;
    }

    /**
     * Takes every persisted column but not momentsFileList, which stays null until
     * getMomentsFileList parses momentsFiles.
     */
    public HotDBean(long Id, Long aloneMomentsId, Long indexPosition, String momentsInfo, String momentTitle, int momentsType, int momentsHeat, Long userId, String userPortrait, String userName, String nickName, int userType, int anonymous, String createTime, int leafAgreeNum, String momentLogo, int fileNum, int fileType, String fileUrl, long showType, Double showRatio, int nextPage, String momentsFiles, String fileUrlThreeSecond) {
        this.Id = Id;
        this.aloneMomentsId = aloneMomentsId;
        this.indexPosition = indexPosition;
        this.momentsInfo = momentsInfo;
        this.momentTitle = momentTitle;
        this.momentsType = momentsType;
        this.momentsHeat = momentsHeat;
        this.userId = userId;
        this.userPortrait = userPortrait;
        this.userName = userName;
        this.nickName = nickName;
        this.userType = userType;
        this.anonymous = anonymous;
        this.createTime = createTime;
        this.leafAgreeNum = leafAgreeNum;
        this.momentLogo = momentLogo;
        this.fileNum = fileNum;
        this.fileType = fileType;
        this.fileUrl = fileUrl;
        this.showType = showType;
        this.showRatio = showRatio;
        this.nextPage = nextPage;
        this.momentsFiles = momentsFiles;
        this.fileUrlThreeSecond = fileUrlThreeSecond;
    }

    @Override
    public int getItemType() {
        // Only the exact value 3 produces the second view type.
        if(getMomentsType()==3){
            return 1;
        }else{
            return 0;
        }
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public Long getAloneMomentsId() {
        return aloneMomentsId;
    }

    public void setAloneMomentsId(Long aloneMomentsId) {
        this.aloneMomentsId = aloneMomentsId;
    }

    public Long getIndexPosition() {
        return indexPosition;
    }

    public void setIndexPosition(Long indexPosition) {
        this.indexPosition = indexPosition;
    }

    public String getMomentsInfo() {
        return this.momentsInfo;
    }

    public void setMomentsInfo(String momentsInfo) {
        this.momentsInfo = momentsInfo;
    }

    public int getMomentsType() {
        return this.momentsType;
    }

    public void setMomentsType(int momentsType) {
        this.momentsType = momentsType;
    }

    public int getMomentsHeat() {
        return this.momentsHeat;
    }

    public void setMomentsHeat(int momentsHeat) {
        this.momentsHeat = momentsHeat;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserPortrait() {
        return this.userPortrait;
    }

    public void setUserPortrait(String userPortrait) {
        this.userPortrait = userPortrait;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getAnonymous() {
        return this.anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLeafAgreeNum() {
        return this.leafAgreeNum;
    }

    public void setLeafAgreeNum(int leafAgreeNum) {
        this.leafAgreeNum = leafAgreeNum;
    }

    public String getMomentLogo() {
        return this.momentLogo;
    }

    public void setMomentLogo(String momentLogo) {
        this.momentLogo = momentLogo;
    }

    public int getFileNum() {
        return this.fileNum;
    }

    public void setFileNum(int fileNum) {
        this.fileNum = fileNum;
    }

    public int getFileType() {
        return this.fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Long getShowType() {
        return this.showType;
    }

    /**
     * Unboxes on assignment, so passing null throws NullPointerException; a primitive long
     * argument binds to the long overload below instead.
     */
    public void setShowType(Long showType) {
        this.showType = showType;
    }

    public Double getShowRatio() {
        return this.showRatio;
    }

    public void setShowRatio(Double showRatio) {
        this.showRatio = showRatio;
    }

    public int getNextPage() {
        return this.nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public String getMomentsFiles() {
        return this.momentsFiles;
    }

    public void setMomentsFiles(String momentsFiles) {
        this.momentsFiles = momentsFiles;
    }

    public String getFileUrlThreeSecond() {
        return this.fileUrlThreeSecond;
    }

    public void setFileUrlThreeSecond(String fileUrlThreeSecond) {
        this.fileUrlThreeSecond = fileUrlThreeSecond;
    }

    public String getMomentTitle() {
        return momentTitle;
    }

    public void setMomentTitle(String momentTitle) {
        this.momentTitle = momentTitle;
    }

    public void setShowType(long showType) {
        this.showType = showType;
    }

    /**
     * Rebuilds a post from a Parcel in the same sequence writeToParcel uses; reading one field out
     * of order shifts every later field.
     */
    protected HotDBean(Parcel in) {
        Id = in.readLong();
        // A presence byte of 0 means the Long was null and no long follows; any other value means
        // the long comes next.
        if (in.readByte() == 0) {
            aloneMomentsId = null;
        } else {
            aloneMomentsId = in.readLong();
        }
        if (in.readByte() == 0) {
            indexPosition = null;
        } else {
            indexPosition = in.readLong();
        }
        momentsInfo = in.readString();
        momentTitle = in.readString();
        momentsType = in.readInt();
        momentsHeat = in.readInt();
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readLong();
        }
        userPortrait = in.readString();
        userName = in.readString();
        nickName = in.readString();
        userType = in.readInt();
        anonymous = in.readInt();
        createTime = in.readString();
        leafAgreeNum = in.readInt();
        momentLogo = in.readString();
        fileNum = in.readInt();
        fileType = in.readInt();
        fileUrl = in.readString();
        // Read with readLong to match writeLong, because the field is a primitive long.
        showType = in.readLong();
        if (in.readByte() == 0) {
            showRatio = null;
        } else {
            showRatio = in.readDouble();
        }
        nextPage = in.readInt();
        // Only the JSON string crosses the Parcel; the file list is parsed again lazily on first
        // access.
        momentsFiles = in.readString();
        fileUrlThreeSecond = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(Id);
        // writeLong cannot take null, so a flag byte of 0 or 1 comes first and the value is
        // written only when it is present.
        if (aloneMomentsId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(aloneMomentsId);
        }
        if (indexPosition == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(indexPosition);
        }
        parcel.writeString(momentsInfo);
        parcel.writeString(momentTitle);
        parcel.writeInt(momentsType);
        parcel.writeInt(momentsHeat);
        if (userId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(userId);
        }
        parcel.writeString(userPortrait);
        parcel.writeString(userName);
        parcel.writeString(nickName);
        parcel.writeInt(userType);
        parcel.writeInt(anonymous);
        parcel.writeString(createTime);
        parcel.writeInt(leafAgreeNum);
        parcel.writeString(momentLogo);
        parcel.writeInt(fileNum);
        parcel.writeInt(fileType);
        parcel.writeString(fileUrl);
        parcel.writeLong(showType);
        if (showRatio == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(showRatio);
        }
        parcel.writeInt(nextPage);
        parcel.writeString(momentsFiles);
        parcel.writeString(fileUrlThreeSecond);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The Android framework uses this factory to rebuild instances and typed arrays when
     * unparcelling.
     */
    public static final Creator<HotDBean> CREATOR = new Creator<HotDBean>() {
        @Override
        public HotDBean createFromParcel(Parcel in) {
            return new HotDBean(in);
        }

        @Override
        public HotDBean[] newArray(int size) {
            return new HotDBean[size];
        }
    };

}
