/*
 * Plays one memory match round reached from the menu. It flips a mismatched pair and sees both
 * turn back, then flips every matching pair and sees the end message. A card counts as face up
 * when its ImageView has a drawable, and game.pics holds the picture behind each card.
 */
package com.mimelix.glittercoloringpages.unicorns.girlgames.memoryMatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.draw.game.R;
import com.mimelix.glittercoloringpages.unicorns.girlgames.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    private MatchActivity game;

    private boolean up(int i) {
        return game.cards[i].getDrawable() != null;
    }

    private void settle() {
        // One second of looper time runs the delayed turn-back of a mismatched pair.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void matchStaysMismatchTurnsBackAllPairsEndRound() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.unicorn_8).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());
        game = Robolectric.buildActivity(MatchActivity.class, intent).setup().get();
        int[] p = game.pics;
        int n = p.length;
        for (int i = 0; i < n; i++) {
            assertFalse(up(i));
        }

        // Finds the first card whose picture differs from card 0's.
        int a = 1;
        while (p[a] == p[0]) a++;
        game.cards[0].performClick();
        game.cards[a].performClick();
        assertTrue(up(0) && up(a));
        settle();
        assertFalse(up(0) || up(a));

        View msg = game.findViewById(R.id.match_msg);
        // Taps every pair of cards with equal pictures; the end message must stay hidden until the
        // final pair.
        for (int i = 0; i < n; i++) {
            for (int k = i + 1; k < n; k++) {
                if (p[k] == p[i]) {
                    assertEquals(View.GONE, msg.getVisibility());
                    game.cards[i].performClick();
                    game.cards[k].performClick();
                    settle();
                    assertTrue(up(i) && up(k));
                }
            }
        }
        assertEquals(View.VISIBLE, msg.getVisibility());
    }
}
