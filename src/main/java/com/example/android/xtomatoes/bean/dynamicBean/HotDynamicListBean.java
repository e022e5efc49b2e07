package com.example.android.xtomatoes.bean.dynamicBean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.android.xtomatoes.bean.HotDynamicBean;
import com.example.android.xtomatoes.bean.user.UserInfoBean;
import com.example.android.xtomatoes.greendao.DaoSession;
import com.example.android.xtomatoes.greendao.HotDynamicListBeanDao;
import com.example.android.xtomatoes.greendao.UserInfoBeanDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToOne;
import org.greenrobot.greendao.annotation.Transient;

@Entity //声明一个需要存到数据库的表
public class HotDynamicListBean implements MultiItemEntity {
    @Id //主键
    private Long id;
    private boolean hotPage;
    private int type; //数据类型
    private String moments; //数据具体 json数组 对应热门娱乐大厅表
    private Long hotType; //类型

    @Property(nameInDb = "user_id") //自定义列名
    private Long userId;
    @ToOne(joinProperty="userId") //外键。一对一关联
    private UserInfoBean userInfoBean;
    @Transient
    private List<HotDynamicBean> hotDynamicBeanList;

    @Generated(hash = 1255584773)
    public HotDynamicListBean(Long id, boolean hotPage, int type,
                              String moments, Long hotType, Long userId) {
        this.id = id;
        this.hotPage = hotPage;
        this.type = type;
        this.moments = moments;
        this.hotType = hotType;
        this.userId = userId;
    }

    @Generated(hash = 2125558079)
    public HotDynamicListBean() {
    }

    @Override
    public int getItemType() {
        return type;
    }

    public List<HotDynamicBean> getDataItem(){
        if(hotDynamicBeanList!=null){
            return hotDynamicBeanList;
        }else if (!TextUtils.isEmpty(this.getMoments())){
            hotDynamicBeanList = JSON.parseObject(getMoments(), new TypeReference<List<HotDynamicBean>>() {
            });
            return hotDynamicBeanList;
        }
        return null;
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public boolean getHotPage() {
        return this.hotPage;
    }
    public void setHotPage(boolean hotPage) {
        this.hotPage = hotPage;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getMoments() {
        return this.moments;
    }
    public void setMoments(String moments) {
        this.moments = moments;
    }
    public Long getUserId() {
        return this.userId;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    /** To-one relationship, resolved on first access. */
    public UserInfoBean getUserInfoBean() {
        Long __key = this.userId;
        if (userInfoBean__resolvedKey == null
                || !userInfoBean__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserInfoBeanDao targetDao = daoSession.getUserInfoBeanDao();
            UserInfoBean userInfoBeanNew = targetDao.load(__key);
            synchronized (this) {
                userInfoBean = userInfoBeanNew;
                userInfoBean__resolvedKey = __key;
            }
        }
        return userInfoBean;
    }
    /** Sets the related user and its key. */
    @Generated(hash = 1312269000)
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        synchronized (this) {
            this.userInfoBean = userInfoBean;
            userId = userInfoBean == null ? null : userInfoBean.getId();
            userInfoBean__resolvedKey = userId;
        }
    }


    private transient Long userInfoBean__resolvedKey;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    @Generated(hash = 869378165)
    private transient HotDynamicListBeanDao myDao;
    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 378408158)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getHotDynamicListBeanDao() : null;
    }
    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public Long getHotType() {
        return hotType;
    }

    public void setHotType(Long hotType) {
        this.hotType = hotType;
    }

}
