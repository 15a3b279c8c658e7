/*
 * Turns a device angle into full-screen changes for the player, tracking the current state in the
 * shared DataShare.nOrientation. Angles near upright leave full screen, and angles from 80 to 280
 * degrees enter it when the player is not already full screen; everything else is ignored.
 */
package cc.soltavio.player.activity.youtubeplayer;

import android.util.Log;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataShare;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class OrientationChangeProcessor {
    public static void process(
            Control control, boolean fullScreen, BottomSheetBehavior<?> bottomSheetBehavior,
            FullScreen fullScreenView, int degreesFromNaturalOrientation) {
        boolean isScreenRotationLocked = control.onGetSystemRotation();
        boolean autoRotationOn = control.onGetSharedPreferencesBool("ORIENTATION", false);

        // Processing continues if onGetSystemRotation is true, or if the ORIENTATION preference is
        // on and the bottom sheet is not mid-drag.
        boolean canProc = isScreenRotationLocked || (autoRotationOn && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_DRAGGING);
        if(!canProc) { return; }

        final int nAngle = degreesFromNaturalOrientation;

        if (nAngle == -1 || nAngle == 0) { return; }

        // Angles from 11 to 79 and from 281 to 349 fall in a dead zone where nothing happens.
        // State values 0 and 2 block leaving full screen.
        if (nAngle < 80 || 280 < nAngle) {
            if (!(nAngle <= 10 || 350 <= nAngle)) { return; }
            if (!fullScreen) { return; }
            if (DataShare.nOrientation == 0) { return; }
            if (DataShare.nOrientation == 2) { return; }

            Log.w("로그", "회전 설정 : 세로 회전 : " + nAngle);

            DataShare.nOrientation = 0;

            fullScreenView.clear();
            return;
        }

        // Already full screen in this band: only state 2 is reset to -1, with no change to the
        // view.
        if (fullScreen) {
            if (DataShare.nOrientation == 2) {
                Log.w("로그", "회전 설정 : 전체 화면 회전 : " + DataShare.nOrientation);

                DataShare.nOrientation = -1;
            }
        } else {

            // Example: 270 sets state 1 and 90 sets state 3. Either is skipped if the state
            // already matches, so repeated angle reports do not rebuild full screen.
            if (200 < nAngle) {
                if (DataShare.nOrientation == 1) { return; }

                Log.w("로그", "회전 설정 : 왼쪽 회전 : " + nAngle);

                DataShare.nOrientation = 1;

                fullScreenView.make();
            }
            else {
                if (DataShare.nOrientation == 3) { return; }

                Log.w("로그", "회전 설정 : 오른쪽 회전 : " + nAngle);

                DataShare.nOrientation = 3;

                fullScreenView.make();
            }
        }
    }
}
