package com.hk515.framework.history;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 输入历史记录<br/>
 */
@Table(name = "input_history")
public class InputHistory {
    /**
     * xUtils needs an id column to save an entity; the database assigns it.
     */
    @Column(name = "id", isId = true)
    public int id;
    /**
     * Fields default to empty strings, so a new entity never holds null.
     */
    @Column(name = "belongTo")
    public String belongTo = "";
    @Column(name = "belongUser")
    public String belongUser = "";
    @Column(name = "content")
    public String content = "";

    /**
     * 工厂方法，创建实体<br/>
     * @param belongTo   数据归属模块
     * @param belongUser 数据归属用户
     * @param content    当前的输入内容（文本）
     * @return 输入历史对象
     */
    public static InputHistory create(String belongTo, String belongUser,
                                      String content) {
        // Arguments are stored as given, so passing null replaces the empty-string defaults.
        InputHistory instance = new InputHistory();
        instance.belongTo = belongTo;
        instance.belongUser = belongUser;
        instance.content = content;
        return instance;
    }
}
