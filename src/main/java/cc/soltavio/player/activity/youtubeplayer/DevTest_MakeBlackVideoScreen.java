/*
 * Rotates the player to a random orientation different from the current one. start() works out the
 * current rotation from the full-screen state and the last reported sensor angle. It then picks
 * one of the other two rotations at random and passes its angle to
 * OrientationChangeProcessor.process. init must run before start, and onOrientationChanged keeps
 * curAngle up to date. The running flag is only set and read here; start performs a single
 * rotation.
 */
package cc.soltavio.player.activity.youtubeplayer;

import cc.soltavio.player.Control;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Random;

import kotlin.jvm.functions.Function0;

public class DevTest_MakeBlackVideoScreen
{
    private Control control;
    private BottomSheetBehavior<?> bottomSheetBehavior;
    private FullScreen fullScreen;
    private Function0<Boolean> isFullScreen;
    private Rotation lastRotation;
    private int curAngle;
    private boolean isRunning;

    public void init(Control control, BottomSheetBehavior<?> bottomSheetBehavior, FullScreen fullScreen, Function0<Boolean> isFullScreen)
    {
        this.control = control;
        this.bottomSheetBehavior = bottomSheetBehavior;
        this.fullScreen = fullScreen;
        this.isFullScreen = isFullScreen;
    }

    public void start()
    {
        isRunning = true;

        if (!isFullScreen.invoke()) {
            lastRotation = Rotation.Vertical;
        } else {
            // In full screen, an angle of 270 or more counts as top-on-left, and anything lower
            // (0, 90 and so on) counts as top-on-right. For example, 300 gives TopOnLeft and 90
            // gives TopOnRight. Outside full screen, the angle is ignored.
            if (270 <= curAngle) {
                lastRotation = Rotation.Horizontal_TopOnLeft;

            } else {
                lastRotation = Rotation.Horizontal_TopOnRight;
            }
        }

        doRandomRotate();
    }

    /**
     * Maps each rotation to its angle: vertical is 0, top-on-left 270, top-on-right 90. The
     * trailing return 0 is reached by no enum value.
     */
    private int angle(Rotation rotation)
    {
        switch (rotation) {
            case Vertical:
                return 0;
            case Horizontal_TopOnLeft:
                return 270;
            case Horizontal_TopOnRight:
                return 90;
        }
        return 0;
    }

    private Rotation randomSelect(Rotation... rotations)
    {
        // Uniform choice among the arguments, using a new Random on each call.
        return rotations[new Random().nextInt(rotations.length)];
    }

    private void doRandomRotate()
    {
        // The initial Vertical is always replaced, since each switch case selects from the two
        // rotations other than lastRotation.
        Rotation select = Rotation.Vertical;
        switch (lastRotation) {
            case Horizontal_TopOnLeft:
                select = randomSelect(Rotation.Vertical, Rotation.Horizontal_TopOnRight);
                break;

            case Horizontal_TopOnRight:
                select = randomSelect(Rotation.Vertical, Rotation.Horizontal_TopOnLeft);
                break;

            case Vertical:
                select = randomSelect(Rotation.Horizontal_TopOnLeft, Rotation.Horizontal_TopOnRight);
                break;
        }

        int changeAngle = angle(select);
        // The full-screen state is read again at this point rather than reused from start.
        OrientationChangeProcessor.process(control, isFullScreen.invoke(), bottomSheetBehavior, fullScreen, changeAngle);
    }

    public void stop()
    {
        isRunning = false;
    }

    public boolean isRunning()
    {
        return isRunning;
    }

    public void onOrientationChanged(int angle)
    {
        this.curAngle = angle;
    }

    private enum Rotation
    {
        Horizontal_TopOnLeft, Horizontal_TopOnRight, Vertical
    }
}
