/**
 * Picks a phone vendor by probing system properties for an IMEI, then writes that vendor's key
 * codes into the midlet's key fields. The constructor tries the property names in a fixed order
 * and stops at the first one that gives a non-empty value. The matching detect method records the
 * platform name, and on Nokia and Sony Ericsson also a cell id and a series, before it sets the
 * key codes. An unknown property gives null, so the equals call throws, the empty catch swallows
 * it, and the next probe runs. When no probe matches, the default key codes are set.
 */
public final class GameAssets
{
	public String version = "";
	private String platform = "";
	private String platformSeries = "";
	private String imei = "";
	private String cellId = "";
	private gameMIDlet midlet = null;

	public GameAssets(gameMIDlet midlet)
	{

		this.midlet = midlet;

		version = midlet.getAppProperty("MIDlet-Version");

		// The vendor is guessed from which IMEI property the device exposes
		try
		{

			this.imei = System.getProperty("com.sonyericsson.imei");
			if (!this.imei.equals(""))
			{
				detectSonyEricsson();
				return;
			}
		}
		catch (Exception e)
		{
		}

		try
		{

			// The two Nokia property names and the generic "phone.imei" all lead to the Nokia
			// branch.
			this.imei = System.getProperty("com.nokia.IMEI");
			if (!this.imei.equals(""))
			{
				detectNokia();
				return;
			}
		}
		catch (Exception e)
		{
		}

		try
		{

			this.imei = System.getProperty("com.nokia.mid.imei");
			if (!this.imei.equals(""))
			{
				detectNokia();
				return;
			}
		}
		catch (Exception e)
		{
		}
		try
		{

			this.imei = System.getProperty("phone.imei");
			if (!this.imei.equals(""))
			{
				detectNokia();
				return;
			}
		}
		catch (Exception e)
		{
		}
		try
		{

			// A plain "IMEI" property is taken as a Motorola device, which gets its own key
			// mapping.
			this.imei = System.getProperty("IMEI");
			if (!this.imei.equals(""))
			{
				detectMotorola();
				return;
			}
		}
		catch (Exception e)
		{
		}

		try
		{

			this.imei = System.getProperty("com.motorola.IMEI");
			if (!this.imei.equals(""))
			{
				detectMotorola();
				return;
			}
		}
		catch (Exception e)
		{
		}
		try
		{

			this.imei = System.getProperty("com.samsung.imei");
			if (!this.imei.equals(""))
			{
				// Samsung sets its platform here, with no cell id lookup, and uses the same key
				// codes as the default.
				this.platform = "samsung";
				this.midlet.keyUp = -1;
			this.midlet.keyDown = -2;
			this.midlet.keyLeftArrow = -3;
			this.midlet.keyRightArrow = -4;
			this.midlet.keySoftLeft = -6;
			this.midlet.keySoftRight = -7;
			this.midlet.keySelect = -5;

				return;
			}
		}
		catch (Exception e)
		{
		}

		// Reached only when no probe returned a non-empty IMEI: platform stays "" and imei keeps
		// the last probe's result, which may be null.
		this.midlet.keyUp = -1;
      this.midlet.keyDown = -2;
      this.midlet.keyLeftArrow = -3;
      this.midlet.keyRightArrow = -4;
      this.midlet.keySoftLeft = -6;
      this.midlet.keySoftRight = -7;
      this.midlet.keySelect = -5;

	}

	private void detectNokia()
	{
		this.platform = "nokia";
		try
		{
			this.cellId = System.getProperty("com.nokia.mid.cellid");
		}
		catch (Exception e)
		{
		}
		// A cell id from the Nokia-specific property marks an S60 device; otherwise a "Cell-ID"
		// value marks S40, and with neither the series stays "".
		if (this.cellId != null && !this.cellId.equals(""))
			this.platformSeries = "s60";
		else
		{
			try
			{
				this.cellId = System.getProperty("Cell-ID");
			}
			catch (Exception e)
			{
			}
			if (this.cellId != null && !this.cellId.equals(""))
				this.platformSeries = "s40";
		}
		this.midlet.keyUp = -1;
		this.midlet.keyDown = -2;
		this.midlet.keyLeftArrow = -3;
		this.midlet.keyRightArrow = -4;
		this.midlet.keySoftLeft = -6;
		this.midlet.keySoftRight = -7;
		this.midlet.keySelect = -5;
	}

	private void detectSonyEricsson()
	{
		this.platform = "sonyericsson";
		try
		{
			this.cellId = System.getProperty("com.sonyericsson.net.cellid");
		}
		catch (Exception e)
		{
		}
		@SuppressWarnings("unused")
		String areaCode = "";
		try
		{
			areaCode = System.getProperty("com.sonyericsson.net.lac");
		}
		catch (Exception e)
		{
		}

		try
		{
			this.platformSeries = System.getProperty("com.sonyericsson.java.platform");
		}
		catch (Exception e)
		{
		}

		if ((this.platformSeries != null) && (this.platformSeries.indexOf("jp-8") > -1))
		{
		}
		else if ((this.platformSeries != null) && (this.platformSeries.indexOf("jp-7") > -1))
		{
		}
		else
		{
		}
		this.midlet.keyUp = -1;
      this.midlet.keyDown = -2;
      this.midlet.keyLeftArrow = -3;
      this.midlet.keyRightArrow = -4;
		this.midlet.keySoftLeft = -6;
      this.midlet.keySoftRight = -7;
		this.midlet.keySelect = -5;
	}

	private void detectMotorola()
	{
		this.platform = "motorola";
		try
		{
			this.cellId = System.getProperty("CellID");
		}

		catch (Exception e)
		{
		}
		// Motorola codes differ from the other vendors, for example down is -6 instead of -2 and
		// the soft keys are -21 and -22.
		this.midlet.keyUp = -1;
		this.midlet.keyDown = -6;
		this.midlet.keyLeftArrow = -2;
		this.midlet.keyRightArrow = -5;
		this.midlet.keySoftLeft = -21;
		this.midlet.keySoftRight = -22;
		this.midlet.keySelect = -20;
	}
}
