// Stand-in for the update manager's UpdateInfo: the update check reply, read from JSON by field name.
package ezy.boost.update;

public class UpdateInfo {

    public boolean hasUpdate;
    public boolean isForce;
    public int versionCode;
    public String versionName;
    public String updateContent;
    public String url;
}
