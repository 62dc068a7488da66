/*
 * Describes one chat contact as seen from an owner account: the owner's hkId, the other side's
 * chat key, chat id, hkId, name, avatar, age and sex, and the contact's role. A group chat fits
 * the same shape as role 9. The eight-argument constructor copies its arguments, then derives
 * oppositeDbId from hkId and role through ChatSender.buildChatKey. The no-argument constructor
 * leaves that key empty, so the caller must set it.
 */
package com.hk515.jybdoctor.entity;

import com.hk515.jybdoctor.common.im.send.ChatSender;

import java.io.Serializable;

public class Vcard implements Serializable{
    /**
     * 这些是id区分用的
     */
	public final static String SYS="sys_";
	public final static String PAT ="pat_";
	public final static String DOC="doc_";
	public final static String ROOM="room_";
    /**
     * id starts empty, and neither constructor assigns it, so it has to be set separately.
     */
    public String id = "";
    /**
     * 主人的hkId，拥有多个云信账号id：真实id、管家id、私有id（分别对应主人的hkId）
     */
    public String ownerHkId = "";

    /**
     * --------------chatkey----------------
     * 对方的dbid(id_role)，管家和私有的dbid一样，可以认为是chatkey。
     */
    public String oppositeDbId = "";//same as ChatSender.buildChatKey(hkId,role)

    /**
     * 对方的云信id
     */
    public String chatId = "";
    /**
     * 对方的hkId
     */
    public String hkId = "";

    /**
     * 对方的名字/群聊名称
     */
    public String name = "";
    /**
     * 对方的头像链接/群聊头像url
     */
    public String avatarUrl = "";
    /**
     * 对方的年龄/群聊0
     */
    public int age = 0;
    /**
     * 对方的性别/群聊0 0=未知 1=男 2=女
     */
    public int sex = 0;

    /**
     * ------------连系人的角色--------------
     * 0为病人 1为医生，9为群聊
     */
    public int role = 0;

    /**
     * Leaves every string empty and every number 0, oppositeDbId included.
     */
    public Vcard() {
    }

    /**
     * 至少应该有oppositeDbId这个属性
     */
    public Vcard(String ownerHkId,String hkId,int role, String chatId, String name, String avatarUrl, int sex, int age) {
        this.ownerHkId = ownerHkId;
        this.hkId = hkId;
        this.role = role;
        this.chatId = chatId;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.sex = sex;
        this.age = age;
        // This runs after hkId and role are assigned. The key is not recomputed if either field
        // changes later.
        this.oppositeDbId = ChatSender.buildChatKey(hkId, role);
    }

    @Override
    public String toString() {
        return "Vcard{" +
                "id='" + id + '\'' +
                ", ownerHkId='" + ownerHkId + '\'' +
                ", oppositeDbId='" + oppositeDbId + '\'' +
                ", chatId='" + chatId + '\'' +
                ", hkId='" + hkId + '\'' +
                ", name='" + name + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", age=" + age +
                ", sex=" + sex +
                ", role=" + role +
                '}';
    }
}
