package com.ixsario.lcgk.bean;

/**
 * EventBus 消息：type 为动作编号，object 为附带的数据
 */
public class SubscribeBean {

    public int type;
    /**
     * May hold a String, an Integer or null, depending on the type; readers call toString() on it.
     */
    public Object object;

    public SubscribeBean(int type, Object object) {
        this.type = type;
        this.object = object;
    }
}
