// Stand-in for the Baidu map SDK (not the SDK): one step of a route.
package com.baidu.mapapi.search.core;

public class RouteStep {
    private final RouteNode entrance, exit;
    private final String instructions;
    private final int distance, duration;

    public RouteStep(RouteNode entrance, RouteNode exit, String instructions, int distance, int duration) {
        this.entrance = entrance;
        this.exit = exit;
        this.instructions = instructions;
        this.distance = distance;
        this.duration = duration;
    }

    public RouteNode getEntrance() {
        return entrance;
    }

    public RouteNode getExit() {
        return exit;
    }

    public String getInstructions() {
        return instructions;
    }

    /** 距离（米） */
    public int getDistance() {
        return distance;
    }

    /** 耗时（秒） */
    public int getDuration() {
        return duration;
    }
}
