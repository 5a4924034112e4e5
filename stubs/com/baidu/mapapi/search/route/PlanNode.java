// Stand-in for the Baidu map SDK (not the SDK): a start or end of a route, by place name.
package com.baidu.mapapi.search.route;

public class PlanNode {
    final String city, name;

    private PlanNode(String city, String name) {
        this.city = city;
        this.name = name;
    }

    public static PlanNode withCityNameAndPlaceName(String city, String name) {
        return new PlanNode(city, name);
    }
}
