package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.util.Date;

class g implements l.a {
    final e a_4;

    g(final e engine) {
        this.a_4 = engine;
    }

    @Override
    public synchronized void a(final double inputX, final double inputY, final double direction, final long time) {
        // Updates are dropped while n_2 is false. The method is synchronized, so concurrent
        // callbacks cannot interleave their changes to ad, M and u_2.
        if (!this.a_4.n_2) {
            return;
        }
        this.a_4.J = 0.4;
        this.a_4.ad.a(inputX, inputY, direction, time);
        final double[] result = com.baidu.location.indoor.mapversion.a.a.a(this.a_4.w, inputX, inputY, direction);
        // Only a result whose first element is exactly 0 is used. Null, -1 and any other value are
        // ignored.
        if (result != null && result[0] != -1.0 && result[0] == 0.0) {
            // result[2] is stored as latitude and result[1] as longitude, matching the location
            // built below.
            this.a_4.I = result[2];
            this.a_4.H = result[1];
            // M is cleared once it holds more than 50 entries, so it never exceeds 51 before this
            // add.
            if (this.a_4.M.size() > 50) {
                this.a_4.M.clear();
            }
            final e owner = this.a_4;
            this.a_4.M.add(owner.new h(owner.j.d(), inputX, direction, inputY));
            ++this.a_4.u_2;

            // Any exception while building or publishing drops this update without a trace.
            try {
                final BDLocation bdLocation = new BDLocation();
                bdLocation.setLocType(161);
                bdLocation.setLatitude(result[2]);
                bdLocation.setLongitude(result[1]);
                bdLocation.setDirection((float) direction);
                final Date date = new Date();
                bdLocation.setTime(this.a_4.b_3.format(date));
                bdLocation.setFloor(this.a_4.w);
                bdLocation.setBuildingID(this.a_4.x);
                bdLocation.setBuildingName(this.a_4.z);
                bdLocation.setParkAvailable(this.a_4.C);
                bdLocation.setIndoorLocMode(true);
                if (this.a_4.T) {
                    bdLocation.setRadius(8.0f);
                } else {
                    bdLocation.setRadius(15.0f);
                }
                // The final radius, direction and speed come from result[5], result[6] and
                // result[8].
                bdLocation.setFusionLocInfo("res", result);
                bdLocation.setRadius((float) result[5]);
                bdLocation.setDirection((float) result[6]);
                bdLocation.setSpeed((float) result[8]);
                bdLocation.setNetworkLocationType("dr");
                // The "dr2" copy is published, to U when U.c() is true and otherwise through
                // access$4700 with 21. The "dr" original is only used for the check on ad.
                final BDLocation bdLocation2 = new BDLocation(bdLocation);
                bdLocation2.setNetworkLocationType("dr2");
                if (this.a_4.U != null && this.a_4.U.c()) {
                    this.a_4.U.a(bdLocation2);
                } else {
                    e.access$4700(this.a_4, bdLocation2, 21);
                }

                // When the check on ad fails, d() is called.
                if (!e.e_2.access$3800(this.a_4.ad, bdLocation, result[5], "dr")) {
                    this.a_4.d();
                }
            } catch (Exception ex) {
            }
        }
    }
}
