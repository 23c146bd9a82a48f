/*
 * Keeps an in-memory list of name and score entries and writes it to the "RANKING_RMS" store
 * through RmsStore, as alternating name and score records. initialize must run first: it tries to
 * load the store, and if that fails it fills ten default entries and saves them. save rewrites the
 * whole store from ranks 0 to 9. The getters return "" or 0 for ranks outside the list.
 */
import java.util.Vector;

public final class Ranking {
	/**
	 * Holds RankEntry objects in the order they were added. Nothing here sorts or trims the list.
	 */
	Vector records = new Vector();
	RankEntry entry;

	public Ranking() {
	}

	public final void initialize() {
		System.out.println("---Ranking.initial()---");
		// On a failed load, any entries read before the failure are discarded by replacing the
		// list.
		boolean check = loadRanking();
		if (!check) {
			records = new Vector();
			for (int i = 0; i < 10; i++) {
				addRecord("PLAYER", 9999L);
			}
			save();
		}

		System.out.println("---Ranking.initial() Done---");
	}
	

	public final void save() {
		System.out.println("---Ranking.saveRanking()---");
		// The store is deleted and recreated, so the ten name and score pairs are written from
		// scratch in the order loadRanking reads them.
		RmsStore.closeStore();
		RmsStore.deleteStore("RANKING_RMS");
		RmsStore.openOrCreate("RANKING_RMS");
		for (int i = 0; i < 10; ++i) {
			System.out.println("---getName:" + i + "---");
			String n = getName(i);
			System.out.println("---return:" + n + "---");
			System.out.println("---getScore:" + i + "---");
			// Scores are stored as decimal text. A rank past the end of the list writes "" and
			// "0".
			String s = "" + getScore(i);
			System.out.println("---return:" + s + "---");
			RmsStore.saveRecord(n);
			RmsStore.saveRecord(s);
		}
		RmsStore.closeStore();
	}

	/**
	 * Returns true only if all ten pairs are read and parsed. The loop advances i twice per round,
	 * reading name i and score i + 1 across indices 0 to 19. A missing record or a score that is
	 * not a number returns false.
	 */
	private boolean loadRanking() {
		System.out.println("---Ranking.loadRanking() ---");
		if (RmsStore.openExisting("RANKING_RMS")) {
			try {
				records = new Vector();
				for (int i = 0; i < 20; i++) {
					String name_str = RmsStore.loadRecord(i++);
					String s = RmsStore.loadRecord(i);
					long score = Long.parseLong(s);
					this.addRecord(name_str,score);
				}
			} catch (Exception e) {
				System.out.println("***loadRanking Fail***");
				RmsStore.closeStore();
				return false;
			}
			System.out.println("***loadRanking Done***");
			RmsStore.closeStore();
			return true;
		} else {
			System.out.println("***loadRanking Fail***");
			RmsStore.closeStore();
			return false;
		}
	}

	/**
	 * Returns "" for a rank at or past the end of the list. A negative rank throws inside
	 * elementAt, which is caught and also returns "".
	 */
	public final String getName(int rank) {
		try {
			if (rank >= records.size())
				return "";
			else {
				return ((RankEntry) records.elementAt(rank)).name;
			}
		} catch (Exception ex) {
			return "";
		}
	}
	

	public final long getScore(int rank) {
		try {
			if (rank >= records.size())
				return 0L;
			else {
				return ((RankEntry) records.elementAt(rank)).score;
			}
		} catch (Exception ex) {
			return 0L;
		}
	}

	/**
	 * Appends to the end of the list with no sorting or size limit.
	 */
	private void addRecord(String n, long s) {
		System.out.println("---Ranking.addRecord(" + n + "," + s + ")---");
		try {
			records.addElement(new RankEntry(n, s));
		} catch (Exception ex) {
		}
	}
}
