/**
 * Pairs a player's name with a score.
 */
final class RankEntry
{
	public String name;

	public long score;

	RankEntry(String pName, long pValue)
	{
		name = pName;
		score = pValue;
	}
}
