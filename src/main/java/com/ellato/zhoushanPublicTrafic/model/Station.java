/*
 * Pairs a Baidu map point of interest with a distance value set by the caller; nothing here
 * computes or checks the distance.
 */
package com.ellato.zhoushanPublicTrafic.model;

import com.baidu.mapapi.search.core.PoiInfo;

public class Station
{
	private PoiInfo statonPoi;
	private double distance;
	
	public PoiInfo getStatonPoi() {
		return statonPoi;
	}
	public void setStatonPoi(PoiInfo statonPoi) {
		this.statonPoi = statonPoi;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	
	
}
