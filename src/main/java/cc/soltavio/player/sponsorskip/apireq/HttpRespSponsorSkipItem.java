/*
 * Holds one response item. The start and end accessors prefer the segment list and fall back to
 * the flat time fields when that list is null or empty.
 */
package cc.soltavio.player.sponsorskip.apireq;

import java.util.List;

public class HttpRespSponsorSkipItem {

    public String UUID;
    public float startTime;
    public float endTime;
    public float videoDuration;
    public String category;
    public String actionType;
    public String description;
    public int votes;
    public int locked;
    public List<Float> segment; // segment[0] = start, segment[1] = end

    /**
     * Example: segment [12.5, 40.0] gives 12.5 whatever the startTime field holds, while a null or
     * empty segment gives startTime.
     */
    public float startTime() {
        if(segment == null) return startTime;
        if(segment.isEmpty()) return startTime;
        return segment.get(0);
    }
    public float endTime() {
        if(segment == null) return endTime;
        if(segment.isEmpty()) return endTime;
        return segment.get(1);
    }
}
