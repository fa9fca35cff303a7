package com.brinedor.launcher.config;

/**
 * Holds the one DeviceProfile of the app.
 */
public class DynamicGrid {
    private final DeviceProfile profile;

    public DynamicGrid(DeviceProfile profile) {
        this.profile = profile;
    }

    public DeviceProfile getDeviceProfile() {
        return profile;
    }
}
