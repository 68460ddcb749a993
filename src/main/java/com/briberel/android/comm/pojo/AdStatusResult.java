/*
 * Plain holder of a status code and a nested Data with six int fields, read through getters only.
 * No setters exist, so any field left unset keeps its default of 0.
 */
package com.briberel.android.comm.pojo;

/**
 * getAllAdsStatus的返回结果
 */
public class AdStatusResult {
    private int status;
    /**
     * May be null; App.setAdStatusResult then keeps the previous value.
     */
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int qidongye;
        private int tableScreenId;
        private int interactionState;
        private int haoping;
        private int jili;
        private int banner;

        public int getQidongye() {
            return qidongye;
        }

        public int getTableScreenId() {
            return tableScreenId;
        }

        public int getInteractionState() {
            return interactionState;
        }

        public int getHaoping() {
            return haoping;
        }

        public int getJili() {
            return jili;
        }

        public int getBanner() {
            return banner;
        }
    }
}
