// Stand-in for the AppUpdate library (com.azhon.appupdate, not served by Maven Central): the options
// BaseActivity.showNoticeDialog sets. The download stand-in reads jumpInstallPage and forcedUpgrade;
// it shows a plain dialog and no notification or toast, so the other options are taken and dropped.
package com.azhon.appupdate.config;

public class UpdateConfiguration {

    private boolean jumpInstallPage = true;
    private boolean forcedUpgrade;

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }
}
