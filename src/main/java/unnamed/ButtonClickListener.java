/*
 * Click handler for a ButtonComponent that runs the owner's click action, if one is set, between
 * creating and releasing a ThreadGuard.
 */
package unnamed;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

    ButtonClickListener(ButtonComponent owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ThreadGuard threadGuard = new ThreadGuard();

        if (owner.onClickAction != null) {
            owner.onClickAction.run();
        }

        threadGuard.release();
    }


    private ButtonComponent owner;

}
