package com.videogo.openapi.bean;

/**
 * Stand-in for the EZVIZ bean or utility that the Hikvision cloud SDK hands back (the SDK cannot
 * be had here): only the members that the project calls.
 * A device of the stand-in cloud: put there by the example or a test through its setters.
 */
public class EZDeviceInfo {
  /** Talkback capability of a device. */
  public enum Talkback {
    NONE(0), FULL_DUPLEX(1), HALF_DUPLEX(3);

    private final int capability;

    Talkback(int capability) {
      this.capability = capability;
    }

    public int getCapability() {
      return capability;
    }
  }

  private final String deviceSerial;
  private final String deviceName;
  private final int cameraNum;
  /** 1 online, 2 offline. */
  private int status = 1;
  /** 1 when play needs the device's verify code. */
  private int isEncrypt;
  private Talkback talk = Talkback.NONE;
  private boolean ptz, soundWave, mirrorCenter, audioOnOff, zoom;

  public EZDeviceInfo(String deviceSerial, String deviceName, int cameraNum) {
    this.deviceSerial = deviceSerial;
    this.deviceName = deviceName;
    this.cameraNum = cameraNum;
  }

  public String getDeviceSerial() {
    return deviceSerial;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public int getCameraNum() {
    return cameraNum;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getIsEncrypt() {
    return isEncrypt;
  }

  public void setIsEncrypt(int isEncrypt) {
    this.isEncrypt = isEncrypt;
  }

  public Talkback isSupportTalk() {
    return talk;
  }

  public boolean isSupportPTZ() {
    return ptz;
  }

  public boolean isSupportSoundWave() {
    return soundWave;
  }

  public boolean isSupportMirrorCenter() {
    return mirrorCenter;
  }

  public boolean isSupportAudioOnOff() {
    return audioOnOff;
  }

  public boolean isSupportZoom() {
    return zoom;
  }

  /** Sets the capabilities that the device reports. */
  public EZDeviceInfo setSupport(Talkback talk, boolean ptz, boolean soundWave, boolean mirrorCenter,
                                 boolean audioOnOff, boolean zoom) {
    this.talk = talk;
    this.ptz = ptz;
    this.soundWave = soundWave;
    this.mirrorCenter = mirrorCenter;
    this.audioOnOff = audioOnOff;
    this.zoom = zoom;
    return this;
  }
}
