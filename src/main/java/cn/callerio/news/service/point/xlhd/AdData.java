package cn.callerio.news.service.point.xlhd;

/**
 * The ids that tag an ad event sent through {@link LDTracking#setAdEvent}: the ad's slot (sid),
 * placement (pid), request (rid), bidding (bid) and its place in the waterfall (sort), plus the
 * aggregator's slot and placement when the ad came through one (empty / 0 otherwise).
 */
public class AdData {
    public String sid;
    public int pid;
    public String rid;
    public String bid;
    public int sort;
    public String ad_aggregate_sid;
    public int ad_aggregate_pid;
}
