/*
 * Shows a one-field form that asks for a player name, defaulting to PLAYER and capped at six
 * characters, and holds the score passed in at construction. When its OK command fires,
 * commandAction puts the name and score into the game's ranking list, trims the list back to ten
 * entries and saves it. It then sets the game's state to its transition value and makes the game
 * screen current again.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/*
 * NameEntryForm.java
 *
 */

/* 
 * Enter new name
 */
public final class NameEntryForm extends Form implements CommandListener {

	private GameScreen game;
	private Command okCommand;
	private TextField nameField;
	private long score;
	
	public NameEntryForm(String message, String okLabel, GameScreen game, long s) {
		super("");
		this.game = game;
		score = s;

		okCommand = new Command(okLabel, Command.OK, 1);
		nameField = new TextField("", "PLAYER", 6, TextField.ANY);

		append(message);
		append(nameField);
		addCommand(okCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable a) {
		if (c == okCommand) {
			Ranking ranking = game.ranking;
			String name = nameField.getString();
			System.out.println("---insertRanking value:" + name + "," + score + "---");
			try {
				if (ranking.records != null) {
					System.out.println();
					System.out.println("====in vector===");
					for (int i = 0; i < 10; i++) {
						// ranking.entry is a field on the ranking object, reused here as a scratch
						// slot for each element read; these loops read indexes 0 to 9 and so
						// expect at least ten records.
						ranking.entry = (RankEntry) ranking.records.elementAt(i);
						System.out.println("name:" + ranking.entry.name + " score:" + ranking.entry.score);
					}
					System.out.println();
					System.out.println();
					// insert before the first entry whose score is not higher
					for (int i = 0; i < 10; i++) {
						ranking.entry = (RankEntry) ranking.records.elementAt(i);
						// Ties go ahead of older entries: with scores 50, 40, 30 and a new 40, the
						// first match is index 1, so the new entry lands there and the old 40
						// moves to index 2. setSize(10) then drops whatever was pushed to index
						// 10. If every listed score is higher, nothing is inserted, but the list
						// is still saved.
						if (ranking.entry.score <= score) {
							System.out.println("insertRanking(" + i + ")");
							ranking.records.insertElementAt(new RankEntry(name, score), i);
							System.out.println("rankinglist.setSize(10)");
							ranking.records.setSize(10);
							break;
						}
					}
					System.out.println();
					System.out.println("====out vector===");
					for (int i = 0; i < 10; i++) {
						ranking.entry = (RankEntry) ranking.records.elementAt(i);
						System.out.println("name:" + ranking.entry.name + " score:" + ranking.entry.score);
					}
					System.out.println();
					System.out.println();
					ranking.save();
				} else {
					System.out.println("return as rankinglist null");
				}
			} catch (Exception e) {
				System.out.println("return as err:" + e.toString());
			}
			// Runs after every outcome, including a caught exception or a null list, so the player
			// always goes back to the game screen.
			game.state = GameScreen.stateTransition;
			game.midlet.display.setCurrent(game);
		}
	}
}
