// Stand-in for the update manager's DefaultPromptClickListener: a dialog button listener whose positive button starts the update.
package ezy.boost.update;

import android.content.DialogInterface;

public class DefaultPromptClickListener implements DialogInterface.OnClickListener {

    private final IUpdateAgent agent;

    public DefaultPromptClickListener(IUpdateAgent agent, boolean autoDismiss) {
        this.agent = agent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            agent.update();
        }
        dialog.dismiss();
    }
}
