package jsbridge;

import android.view.MotionEvent;

/** Gets each touch that a native view raises to its widget. */
public interface MotionEventListener {
	void onMotionEvent(MotionEvent motionEvent);
}
