/*
 * Covers robot sharing from both sides. The owner shares a robot with another account, is refused
 * when sharing with themselves, and then cancels the share. The receiving account gets two shared
 * robots, accepts one, refuses the other, and finally removes the accepted one. Server state is
 * checked through `cloud.robotsOf`.
 */
package com.dalritro.blap.module.mycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalritro.blap.module.mycenter.adapter.RobotMessageAdapter;
import com.dalritro.blap.testing.UserTest;

import org.junit.Test;

import standin.Cloud;
import standin.Robot;

/** Sharing a robot: the owner shares and cancels; the other account accepts, refuses and removes. */
public class ShareRobotActivityTest extends UserTest {

    @Test
    public void ownerSharesWithAnotherAccountAndCancels() {
        newUser(false);
        // The friend's name is saved here, because the next `newUser` makes the owner the current
        // account.
        String friendName = name;
        cloud.bindRobot(newUser(false));
        start();
        open("rdoBtnFour", "rl_share");
        screens.waitFor(500);
        screens.click("carview", 0);
        screens.waitFor(500);
        assertEquals("RobotShareUserListActivity", screens.screen());

        screens.click("tv_share_center", 0);
        ((EditText) screens.find("edit_name", 0)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(lang("CT_InputAccountYouShare"), toast());
        screens.click("tv_share_center", 0);
        fill("tv_confirm", "edit_name", name);
        // Sharing with one's own account shows a dialog, not a toast, and the dialog is closed
        // before the next try.
        assertEquals(lang("CT_YouCantShareTheRobotToYourself"), text("dialog_selection"));
        screens.click("tv_confirm", 0);
        screens.click("tv_share_center", 0);
        fill("tv_confirm", "edit_name", friendName);
        assertEquals(lang("COM_OperateSuccesful"), toast());

        back();
        screens.click("carview", 0);
        screens.waitFor(500);
        assertEquals(friendName, text("user_account"));
        // Tapping the shared account's row and confirming cancels the share, which brings the
        // share button back.
        tapRow("rv_list", 0);
        screens.click("tv_confirm", 0);
        screens.waitFor(500);
        assertNotNull(screens.find("tv_share_center", 0));
    }

    @Test
    public void sharedRobotIsAcceptedRefusedAndRemoved() {
        Robot first = cloud.bindRobot(newUser(false));
        // Both robots are bound to the owner created just above, before `me` replaces `user`.
        Robot second = cloud.bindRobot(user);
        Cloud.Account me = newUser(false);
        cloud.share(first, me);
        cloud.share(second, me);
        start();
        ShareRobotActivity.launch(screens.top().get(), 1);
        screens.waitFor(500);
        RecyclerView list = (RecyclerView) screens.find("recyclerView", 0);
        // The screen has two `RecyclerView`s with the same id. The one whose adapter is
        // `RobotMessageAdapter` holds the invitations.
        if (!(list.getAdapter() instanceof RobotMessageAdapter)) {
            list = (RecyclerView) screens.find("recyclerView", 1);
        }
        assertEquals(2, list.getAdapter().getItemCount());

        screens.click("textAccept", 0);
        screens.waitFor(500);
        // Accepting adds one robot. Refusing the other leaves the count at 1.
        assertEquals(1, cloud.robotsOf(me).size());
        screens.click("textReject", 0);
        screens.waitFor(500);
        assertEquals(1, cloud.robotsOf(me).size());

        // Removing the accepted robot and confirming leaves the account with no robots.
        screens.click("lt_item", 0);
        screens.click("tv_confirm", 0);
        screens.waitFor(500);
        assertEquals(0, cloud.robotsOf(me).size());
        assertEquals(lang("COM_OperateSuccesful"), toast());
    }
}
