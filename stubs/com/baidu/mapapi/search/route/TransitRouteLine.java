// Stand-in for the Baidu map SDK (not the SDK): one bus route, made of bus steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteLine {
    public static class TransitStep extends RouteStep {
        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }

        private final VehicleInfo vehicleInfo;

        public TransitStep(VehicleInfo vehicleInfo, RouteNode entrance, RouteNode exit, String instructions,
                           int distance, int duration) {
            super(entrance, exit, instructions, distance, duration);
            this.vehicleInfo = vehicleInfo;
        }

        public TransitRouteStepType getStepType() {
            return vehicleInfo == null ? TransitRouteStepType.WAKLING : TransitRouteStepType.BUSLINE;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }

    private final List<TransitStep> steps = new ArrayList<>();

    void addStep(TransitStep step) {
        steps.add(step);
    }

    public List<TransitStep> getAllStep() {
        return steps;
    }

    public RouteNode getStarting() {
        return steps.get(0).getEntrance();
    }

    public RouteNode getTerminal() {
        return steps.get(steps.size() - 1).getExit();
    }

    /** 距离（米） */
    public int getDistance() {
        int d = 0;
        for (TransitStep s : steps) {
            d += s.getDistance();
        }
        return d;
    }

    /** 耗时（秒） */
    public int getDuration() {
        int d = 0;
        for (TransitStep s : steps) {
            d += s.getDuration();
        }
        return d;
    }
}
