// Stand-in for the update manager's IUpdatePrompter: asks the user about an available update.
package ezy.boost.update;

public interface IUpdatePrompter {
    void prompt(IUpdateAgent agent);
}
