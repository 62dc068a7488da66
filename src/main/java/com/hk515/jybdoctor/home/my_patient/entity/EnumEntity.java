/*
 * Groups the chat-session enums, each pairing an int code with a Chinese display label. The static
 * lookups turn a code back into its constant and never return null: an unknown code gets a
 * default. ConsultType's codes 1–3 match Order's CONSULTTYPE_* int constants.
 */
package com.hk515.jybdoctor.home.my_patient.entity;

/**
 * Description:会话的所有枚举类
 *
 */
public interface EnumEntity {


    /**
     * 医生端咨询类型
     */
    enum ConsultType {
        PRIVATE_DOCTOR(1, "私人医生"),
        CONSULTATION(2, "图文咨询"),
        CONSULT_FREE(3, "免费咨询");

        int type;

        String text;

        ConsultType(int type, String text) {
            this.type = type;
            this.text = text;
        }

        public int getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        /**
         * Linear scan over values(). An unmatched code such as 0 or 9 yields PRIVATE_DOCTOR, so
         * callers cannot tell an unknown code from a real 1.
         */
        public static ConsultType getConsultType(int intType) {
            for (ConsultType consultType : ConsultType.values()) {
                if (consultType.getType() == intType) {
                    return consultType;
                }
            }
            return PRIVATE_DOCTOR;
        }
    }


    /**
     * 评论类型
     */
    enum ConmentType {
        UNCONMENT(1, "待评价"),
        CONMENT(2, "已评价"),
        APPEALING(3, "申诉中"),
        APPEAL_SUCCESS(4, "申诉成功"),
        APPEAL_FAIL(5, "申诉失败"),
        CLOSE(6, "已关闭");

        int type;

        String text;

        ConmentType(int type, String text) {
            this.type = type;
            this.text = text;
        }

        public int getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        /**
         * Same scan. An unmatched code such as 7 falls back to UNCONMENT, the code-1 constant.
         */
        public static ConmentType getConmentType(int intType) {
            for (ConmentType commentType : ConmentType.values()) {
                if (commentType.getType() == intType) {
                    return commentType;
                }
            }
            return UNCONMENT;
        }
    }
}
