/*
 * Looks up recharge sites near a latitude and longitude under the RechargeSiteRequest type code.
 * Both coordinates are doubles and are turned into text when the parameter map is built.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 充值网点查询请求
 */
public class RechargeSiteRequest extends AbstractMessage {
    private double lat;
    private double lng;

    public RechargeSiteRequest() {
        super(MessageTypeEnum.RechargeSiteRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        // String.valueOf uses Java's double format: 31.23 becomes "31.23". An unset coordinate
        // defaults to 0.0 and becomes "0.0" rather than being left out.
        paramMap.put("lat", String.valueOf(lat));
        paramMap.put("lng", String.valueOf(lng));
        return paramMap;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",lat=" + lat
                + ",lng=" + lng + "]";
    }
}
