// Stand-in for Minecraft's Options: the real game is not available here.
package net.minecraft.client;

/** The client's settings, at their defaults until changed. */
public class Options {
    private CloudStatus cloudStatus = CloudStatus.FANCY;
    private int renderDistance = 12;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CloudStatus getCloudStatus() {
        return cloudStatus;
    }

    public void setCloudStatus(CloudStatus cloudStatus) {
        this.cloudStatus = cloudStatus;
    }

    public int getEffectiveRenderDistance() {
        return renderDistance;
    }

    public void setRenderDistance(int renderDistance) {
        this.renderDistance = renderDistance;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
