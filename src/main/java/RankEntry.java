/**
 * Pairs a name with a long value; both fields are public.
 */
final class RankEntry
{
	public String name;

	public long value;

	RankEntry(String pName, long pValue)
	{
		name = pName;
		value = pValue;
	}
}
