/*
 * Value holder whose id, name and int position are fixed in the constructor and exposed only
 * through getters, so an instance never changes after it is built.
 */
package com.ellato.zhoushanPublicTrafic.bean;

/**
 * 蓝牙读卡器
 */
public class BlueDeviceEntity {

    private String id;
    private String name;
    private int position;

    public BlueDeviceEntity(String id, String name, int position) {
        this.id = id;
        this.name = name;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}
