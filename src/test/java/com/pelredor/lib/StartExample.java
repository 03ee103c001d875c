/*
 * Prints its results instead of asserting them. Setting ShadowLog.stream sends every log line to
 * standard output, so the run shows each SDK call in order, followed by the scripts the SUtility
 * shadow collected. The order of the SSDK calls matters: feedback uses the user id that login set,
 * and deinit comes after userCenter and logout.
 */
package com.pelredor.lib;

import com.pelredor.engine.ShadowSUtility;
import com.taltevel.helper.test.MainActivity;
import com.tencent.tmgp.szr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: Android starts the game, the engine's stand-in makes the calls the engine
 * makes, then the SDK's test screen is opened and its buttons clicked. Run it with
 * mvn -B test -Dtest=StartExample.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        SNativeActivity game = Robolectric.setupActivity(SNativeActivity.class);

        SSDK.init(game, "szr");
        SSDK.login(game, "QQ");
        // gUserId is read after login, so the EnterGame report carries the signed-in id.
        SSDK.feedback("{\"Cmd\":\"EnterGame\",\"userId\":\"" + SSDK.gUserId + "\",\"serverId\":\"1\","
                + "\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":3}");
        SSDK.pay("order1", "6", "custom", "gold", "60 gold", "gold60", "10", "", "");
        SSDK.userCenter("");
        SSDK.logout("");
        System.out.println("SSDK.deinit returned " + SSDK.deinit());
        game.showVKeyboard(true, "hello", 5, 0);
        game.showWeb("http://localhost/notice.html", true);
        // showBlank also uses vWait, so the line printed below reports the blank cover through
        // that field.
        game.showBlank(true);
        System.out.println("On screen: text input " + game.vKeyboard.isShowing() + ", web page "
                + game.vWeb.isShowing() + ", blank cover " + game.vWait.isShowing());

        System.out.println("The engine received:");
        for (String line : ShadowSUtility.received) {
            System.out.println("  " + line);
        }

        MainActivity screen = Robolectric.setupActivity(MainActivity.class);
        // Each click runs one button of the SDK's test screen, and its log lines go to the output
        // stream set above.
        for (int id : new int[] {R.id.weixin, R.id.qq, R.id.pay, R.id.payOder, R.id.paySelect}) {
            screen.findViewById(id).performClick();
        }
    }
}
