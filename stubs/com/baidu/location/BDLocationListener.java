// Stand-in for the Baidu location SDK listener of the old 3.x API (not the SDK).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
