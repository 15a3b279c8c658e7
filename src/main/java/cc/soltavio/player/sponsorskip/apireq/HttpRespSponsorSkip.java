/*
 * A list type for parsed response items, adding nothing to ArrayList.
 */
package cc.soltavio.player.sponsorskip.apireq;

import java.util.ArrayList;

public class HttpRespSponsorSkip extends ArrayList<HttpRespSponsorSkipItem> {
}
