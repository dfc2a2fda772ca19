// Stand-in for the update manager's IUpdateAgent: the found update and the way to start it.
package ezy.boost.update;

public interface IUpdateAgent {

    UpdateInfo getInfo();

    void update();
}
