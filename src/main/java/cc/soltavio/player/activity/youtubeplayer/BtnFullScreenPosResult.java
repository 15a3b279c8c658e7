/*
 * Gson-parsed button position; clientWidth sets the scale for x and y.
 */
package cc.soltavio.player.activity.youtubeplayer;

public class BtnFullScreenPosResult
{
    public float clientWidth;
    public float x;
    public float y;
}
