/*
 * Forwards each sensor reading to SketchBook.updateOrientation and ignores accuracy changes.
 */
package com.cyvatro.sketchbook;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

// SketchBook Listener for sensor values
class SketchBookSensorListener implements SensorEventListener {

    SketchBookSensorListener(SketchBook sketchbook) {
        sketchBook = sketchbook;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // no-op
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Expects at least three values per event and passes the first three as x, y and z; an
        // event with fewer values would throw here.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        sketchBook.updateOrientation(x, y, z);
    }

    final SketchBook sketchBook;
}
