/*
 * Checks each location passed in against the engine's f() and, when it passes, sends one copy to
 * the engine through e.access$4700 with the value 29 and the original to the engine's ae member.
 * Before that, it may blank the indoor fields or overlay GPS satellite data. It then calls the
 * engine's d() when both of ad's timestamps are more than 30 seconds old.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

class f implements o.a {
    final e engine;

    f(final e engine) {
        this.engine = engine;
    }

    @Override
    public void a(final BDLocation primitive) {
        if (this.engine.f()) {
            // Example: if ad.c is 25 s old and ad.e_3 is 5 s old, the location becomes type 61 and
            // loses its floor and building fields. If ad.c is only 15 s old, nothing changes.
            if (this.engine.ad != null && System.currentTimeMillis() - this.engine.ad.c > 20000L && System.currentTimeMillis() - this.engine.ad.e_3 < 10000L) {
                primitive.setLocType(61);
                primitive.setFloor(null);
                primitive.setBuildingID(null);
                primitive.setBuildingName(null);
            }
            // Only the copy gets the GPS overlay below, so ae receives the location without speed,
            // altitude or direction from GPS.
            final BDLocation copy = new BDLocation(primitive);
            if (com.baidu.location.f.f.a().k()) {
                final String gpsInfo = com.baidu.location.f.f.a().g();
                if (gpsInfo != null) {
                    final BDLocation gpsLocation = new BDLocation(gpsInfo);
                    // Take over satellite data only while a moving GPS fix is available
                    if (gpsLocation.getSatelliteNumber() > 0 && gpsLocation.getSpeed() > 0.0f) {
                        copy.setLocType(61);
                        copy.setSatelliteNumber(gpsLocation.getSatelliteNumber());
                        copy.setSpeed(gpsLocation.getSpeed());
                        copy.setAltitude(gpsLocation.getAltitude());
                        copy.setDirection(gpsLocation.getDirection());
                    }
                }
            }
            e.access$4700(this.engine, copy, 29);
            this.engine.ae.a(primitive);
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // This runs whether or not f() passed. A refresh of either ad timestamp within the last 30
        // s skips d().
        if (this.engine.ad != null && currentTimeMillis - this.engine.ad.c > 30000L && currentTimeMillis - this.engine.ad.e_3 > 30000L) {
            this.engine.d();
        }
    }
}
