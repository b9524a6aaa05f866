/*
 * Handles x, y, direction and time updates while the engine's n_2 flag is set. Each update goes to
 * ad and to a mapping routine keyed by the engine's w. When the routine's first result element is
 * 0, the result's coordinates are stored on the engine and a history entry is added to M. A
 * BDLocation of type 161 is then built and published as network type dr2, either through U when
 * U.c() is true or to the engine with the value 21.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.util.Date;

class g implements l.a {
    final e engine;

    g(final e engine) {
        this.engine = engine;
    }

    @Override
    public synchronized void a(final double inputX, final double inputY, final double direction, final long time) {
        if (!this.engine.n_2) {
            return;
        }
        this.engine.J = 0.4;
        this.engine.ad.a(inputX, inputY, direction, time);
        final double[] result = com.baidu.location.indoor.mapversion.a.a.a(this.engine.w, inputX, inputY, direction);
        // A result[0] of 0.0 counts as success. Index 2 then serves as latitude, index 1 as
        // longitude, 5 as radius, 6 as direction and 8 as speed.
        if (result != null && result[0] == 0.0) {
            this.engine.I = result[2];
            this.engine.H = result[1];
            // Once M holds 51 entries it is emptied before the next add, so it never holds more
            // than 51.
            if (this.engine.M.size() > 50) {
                this.engine.M.clear();
            }
            this.engine.M.add(this.engine.new h(this.engine.j.d(), inputX, direction, inputY));
            ++this.engine.u_2;

            // Any exception while building or publishing is caught and dropped, so a failure loses
            // only this one update.
            try {
                final BDLocation bdLocation = new BDLocation();
                bdLocation.setLocType(161);
                bdLocation.setLatitude(result[2]);
                bdLocation.setLongitude(result[1]);
                bdLocation.setDirection((float) direction);
                bdLocation.setTime(this.engine.b_3.format(new Date()));
                bdLocation.setFloor(this.engine.w);
                bdLocation.setBuildingID(this.engine.x);
                bdLocation.setBuildingName(this.engine.z);
                bdLocation.setParkAvailable(this.engine.C);
                bdLocation.setIndoorLocMode(true);
                if (this.engine.T) {
                    bdLocation.setRadius(8.0f);
                } else {
                    bdLocation.setRadius(15.0f);
                }
                bdLocation.setFusionLocInfo("res", result);
                bdLocation.setRadius((float) result[5]);
                bdLocation.setDirection((float) result[6]);
                bdLocation.setSpeed((float) result[8]);
                bdLocation.setNetworkLocationType("dr");
                // The copy tagged dr2 is what gets published. The original, tagged dr, goes to the
                // check on ad with result[5] as its radius, and a false result from that check
                // calls the engine's d().
                final BDLocation bdLocation2 = new BDLocation(bdLocation);
                bdLocation2.setNetworkLocationType("dr2");
                if (this.engine.U != null && this.engine.U.c()) {
                    this.engine.U.a(bdLocation2);
                } else {
                    e.access$4700(this.engine, bdLocation2, 21);
                }

                if (!e.e_2.access$3800(this.engine.ad, bdLocation, result[5], "dr")) {
                    this.engine.d();
                }
            } catch (Exception ex) {
            }
        }
    }
}
