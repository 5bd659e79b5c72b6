/*
 * Checks the score store: a new name starts at 5000, a returning one gets its latest chips, the
 * best only rises when beaten, registering sorts players by best score, and saved data loads back;
 * the score screen lists the top five.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ScoresTest
{
    private final vpoker app = Phone.app();

    @Test
    public void scoresListTheBestFivePlayersAbove5000() throws Exception
    {
        Phone.choose(5);
        Phone.show(app.scoreScreen);
        assertTrue(Phone.paint(app.scoreScreen).strings.contains("No Score Exist."));
        Phone.press(Phone.SOFT2);
        Phone.show(app.menuScreen);

        String[] names = {"C", "D", "A", "G", "B", "E", "F"};
        int[] best = {5000, 5500, 6000, 5200, 7000, 8000, 9000};
        // Each of the seven gets a distinct best score, so the listed order is fixed.
        for (int i = 0; i < names.length; i++) {
            app.scoreStore.registerName(names[i]);
            app.scoreStore.recordScore(names[i], best[i]);
        }
        Phone.choose(5);
        Phone.show(app.scoreScreen);
        // Only the five highest bests show, highest first, each as a name and then ":" with the
        // score; G at 5200 and C at 5000 fall below.
        assertEquals(Arrays.asList("HIGH SCORE", "Back", "F", ":9000", "E", ":8000", "B", ":7000", "A", ":6000", "D", ":5500"),
            Phone.paint(app.scoreScreen).strings);
        Phone.press(Phone.SOFT2);
        Phone.show(app.menuScreen);
    }

    @Test
    public void aNewNameStartsAt5000_aReturningOneAtItsLatest_andTheBestRisesOnlyWhenBeaten() throws Exception
    {
        // This store starts empty, as the single name counted below shows.
        ScoreStore store = ScoreStore.open(app, "players");
        store.registerName("Ann");
        assertEquals(5000, store.currentScore);
        assertEquals("Ann", store.lastName);
        store.recordScore("Ann", 4000);
        // Best is the highest score recorded (4000, 6000, 5500 give 6000); latest is the last one.
        store.recordScore("Ann", 6000);
        store.recordScore("Ann", 5500);
        assertEquals(Integer.valueOf(6000), store.bestScores.elementAt(0));
        assertEquals(Integer.valueOf(5500), store.latestScores.elementAt(0));
        store.recordScore("Ann", 4000);
        assertEquals(Integer.valueOf(6000), store.bestScores.elementAt(0));
        // Registering a known name restores its latest score and adds no second entry.
        store.registerName("Ann");
        assertEquals(4000, store.currentScore);
        assertEquals(1, store.names.size());
        store.registerName("Bob");
        assertEquals(5000, store.currentScore);
        assertEquals(Arrays.asList("Ann", "Bob"), store.names);
    }

    @Test
    public void registeringSortsByBestScoreKeepingEachPlayersScores() throws Exception
    {
        ScoreStore store = ScoreStore.open(app, "sort");
        store.registerName("X");
        store.registerName("Y");
        store.registerName("Z");
        store.recordScore("X", 4000);
        store.recordScore("Y", 7000);
        store.recordScore("Y", 6500);
        store.recordScore("Z", 6000);
        // Registering sorts by best score descending and moves each latest along with it; X and W
        // tie at 5000 and keep the order they were added.
        store.registerName("W");
        assertEquals(Arrays.asList("Y", "Z", "X", "W"), store.names);
        assertEquals(Arrays.asList(7000, 6000, 5000, 5000), store.bestScores);
        assertEquals(Arrays.asList(6500, 6000, 4000, 5000), store.latestScores);
    }

    @Test
    public void whatIsSavedLoadsBack() throws Exception
    {
        ScoreStore store = ScoreStore.open(app, "saved");
        store.registerName("Ann");
        store.registerName("Bob");
        store.recordScore("Ann", 7000);
        store.recordScore("Bob", 4000);
        store.soundEnabled = 1;
        // Names, both score lists, the last name and the sound setting are written, and opening
        // the same store name reads them back.
        store.save();
        ScoreStore loaded = ScoreStore.open(app, "saved");
        assertEquals(store.names, loaded.names);
        assertEquals(store.bestScores, loaded.bestScores);
        assertEquals(store.latestScores, loaded.latestScores);
        assertEquals("Bob", loaded.lastName);
        assertEquals(1, loaded.soundEnabled);
    }
}
