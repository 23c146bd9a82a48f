/*
 * LanguageStrings.java
 *
 */
public final class LanguageStrings {
	
 	/**
 	 * Fills every public text field for one language chosen by languageID. The values 0, 1 and 2
 	 * each set the whole group, and any other value leaves every field as the empty string from
 	 * its initializer. Field initializers run before this body, so the assignments here are not
 	 * overwritten by those defaults, even though the declarations come later in the source.
 	 */
 	public LanguageStrings(int languageID) {
 		// s is only an alias for this, so every assignment below lands on this object's own
 		// fields.
 		LanguageStrings s=this;
		if (languageID == 0) {
			// The console line only reports which branch ran and has no effect on the strings.
			System.out.println("Language = ENG");
			
			s.gameTitle = "Dodge This!";
			s.newGame = "New Game";
			s.ranking = "Ranking";
			s.option = "Option";
			s.about = "About";
			s.end = "End";
			s.back = "Back";
			s.pause = "Pause";
			s.resume = "Resume";
			s.sound = "Sound";
			s.vibrate = "Vibrate";
			s.language = "Language";
			s.gameOver = "Game Over";
			s.playTimeLabel = "Play time:";
			s.enterNameHint = "Please enter player name.";
			s.done = "Done";
			s.totalBulletsLabel = "Total Bullets:";
			s.exit = "Exit";
			// The warning is split over two fields so it can be shown as two lines. The other two
			// languages put the whole warning in rotateWarningLine1 and leave this second field
			// empty.
			s.rotateWarningLine1 = "Please do not rotate the";
			s.rotateWarningLine2 = "screen during the game";
			s.help = "Help";
			s.disclaimerTitle = "Nokia Disclaimer";
			// The \n\n pairs split the text into paragraphs separated by a blank line. This text
			// names the OK button, so it stays consistent with the ok field below.
			s.disclaimerText = "You are about to use a third party application that is not owned or developed by Nokia. Nokia shall have no liability for any aspect of the application whatsoever, including but not limited to its performance, all cost incurred during usage, intellectual property rights or support. Please check the corresponding Application Guide for full details. \n\nBy clicking 'OK' below you acknowledge that you have read and understand, and that you agree to be bound by the terms above and in the online Application Guide. \n\nThis application is created and designed by Examplesoft Ltd.\n\n[support@examplesoft.example]\n\n";
			s.ok = "OK";
			
		} else if (languageID == 1) {
			System.out.println("Language = CT");
			
			s.gameTitle = "\u907F\u5B50\u5F48\uFF01";
			s.newGame = "\u65B0\u904A\u6232";
			s.ranking = "\u6392\u540D";
			s.option = "\u8A2D\u5B9A";
			s.about = "\u95DC\u65BC";
			s.end = "\u7D50\u675F";
			s.back = "\u8FD4\u56DE";
			s.pause = "\u66AB\u505C";
			s.resume = "\u6062\u5FA9";
			s.sound = "\u8072\u97F3";
			s.vibrate = "\u9707\u52D5";
			s.language = "\u8A9E\u8A00";
			// gameOver keeps a Latin-letter text in this branch, unlike the labels around it.
			s.gameOver = "GAME OVER";
			s.playTimeLabel = "\u904A\u6232\u6642\u9593\uFF1A";
			s.enterNameHint = "\u8ACB\u8F38\u5165\u73A9\u5BB6\u540D\u7A31\u3002";
			s.done = "\u5B8C\u6210";
			s.totalBulletsLabel = "\u5B50\u5F48\u6578\u91CF\uFF1A";
			s.exit = "\u9000\u51FA";
			s.rotateWarningLine1 = "\u904A\u6232\u4E2D\u9014\u8ACB\u52FF\u65CB\u8F49\u5C4F\u5E55";
			// Left empty because rotateWarningLine1 holds the whole warning for this language.
			s.rotateWarningLine2 = "";
			s.help = "\u5E6B\u52A9";
			s.disclaimerTitle = "Nokia\u514D\u8CAC\u8072\u660E";
			s.disclaimerText = "\u60A8\u5C07\u4F7F\u7528\u7684\u7B2C\u4E09\u65B9\u61C9\u7528\u7A0B\u5F0F\u4E26\u975E\u7531\u8AFE\u57FA\u4E9E\u64C1\u6709\u6216\u958B\u767C\u3002\u8AFE\u57FA\u4E9E\u4E0D\u627F\u64D4\u8A72\u61C9\u7528\u7A0B\u5F0F\u4EFB\u4F55\u65B9\u9762\u7684\u4EFB\u4F55\u8CAC\u4EFB\uFF0C\u5305\u62EC\u4F46\u4E0D\u9650\u65BC\u5176\u904B\u884C\u72C0\u6CC1\u3001\u4F7F\u7528\u6642\u7522\u751F\u7684\u8CBB\u7528\u3001\u77E5\u8B58\u7522\u6B0A\u6216\u652F\u63F4\u3002\u6B32\u77AD\u89E3\u8A73\u60C5\uFF0C\u8ACB\u53C3\u95B1\u76F8\u61C9\u7684\u9644\u52A0\u61C9\u7528\u6307\u5357\u3002 \n\n\u901A\u904E\u9EDE\u64CA\u9801\u9762\u4E0B\u65B9\u7684 \u2018 \u78BA\u5B9A \u2019 \uFF0C\u60A8\u627F\u8A8D\u60A8\u5DF2\u95B1\u8B80\u3001\u7406\u89E3\u4EE5\u4E0A\u689D\u6B3E\u548C\uFE5D\u8AFE\u57FA\u4E9E\u7DB2\u7AD9\u4E0A\u7684\u9644\u52A0\u61C9\u7528\u6307\u5357\uFE5E\u4E2D\u7684\u689D\u6B3E\uFF0C\u4E26\u4E14\u60A8\u540C\u610F\u53D7\u5176\u7D04\u675F\u3002 \n\n\u9019\u500B\u61C9\u7528\u7A0B\u5F0F\u662F\u7531Examplesoft\u8A2D\u8A08\u8207\u88FD\u9020\u3002\n\n[support@examplesoft.example]\n\n";
			s.ok = "\u78BA\u5B9A";
			
		} else if (languageID == 2) {
			System.out.println("Language = CS");
			
			// Sets the same fields as the branch above, with its own escaped texts. It follows the
			// same pattern for gameOver and for the empty second warning line.
			s.gameTitle = "\u907F\u5B50\u5F39\uFF01";
			s.newGame = "\u65B0\u6E38\u620F";
			s.ranking = "\u6392\u540D";
			s.option = "\u8BBE\u5B9A";
			s.about = "\u5173\u4E8E";
			s.end = "\u7ED3\u675F";
			s.back = "\u8FD4\u56DE";
			s.pause = "\u6682\u505C";
			s.resume = "\u6062\u590D";
			s.sound = "\u58F0\u97F3";
			s.vibrate = "\u9707\u52A8";
			s.language = "\u8BED\u8A00";
			s.gameOver = "GAME OVER";
			s.playTimeLabel = "\u6E38\u620F\u65F6\u95F4\uFF1A";
			s.enterNameHint = "\u8BF7\u8F93\u5165\u73A9\u5BB6\u540D\u79F0\u3002";
			s.done = "\u5B8C\u6210";
			s.totalBulletsLabel = "\u5B50\u5F39\u6570\u91CF\uFF1A";
			s.exit = "\u9000\u51FA";
			s.rotateWarningLine1 = "\u6E38\u620F\u4E2D\u9014\u8BF7\u52FF\u65CB\u8F6C\u5C4F\u5E55";
			s.rotateWarningLine2 = "";
			s.help = "\u5E2E\u52A9";
			s.disclaimerTitle = "Nokia\u514D\u8D23\u58F0\u660E";
			s.disclaimerText = "\u60A8\u5C06\u4F7F\u7528\u7684\u7B2C\u4E09\u65B9\u5E94\u7528\u7A0B\u5E8F\u5E76\u975E\u7531\u8BFA\u57FA\u4E9A\u62E5\u6709\u6216\u5F00\u53D1\u3002\u8BFA\u57FA\u4E9A\u4E0D\u627F\u62C5\u5E94\u7528\u7A0B\u5E8F\u4EFB\u4F55\u65B9\u9762\u7684\u4EFB\u4F55\u8D23\u4EFB\uFF0C\u5305\u62EC\u4F46\u5E76\u4E0D\u9650\u4E8E\u5176\u6027\u80FD\u3001\u4F7F\u7528\u65F6\u4EA7\u751F\u7684\u8D39\u7528\uFF0C\u77E5\u8BC6\u4EA7\u6743\u6216\u652F\u6301\u3002\u6B32\u4E86\u89E3\u8BE6\u60C5\uFF0C\u8BF7\u53C2\u9605\u76F8\u5E94\u7684\u9644\u52A0\u5E94\u7528\u6307\u5357\u3002\n\n\u901A\u8FC7\u70B9\u51FB\u9875\u9762\u4E0B\u65B9\u7684\u201C\u786E\u8BA4\u201D\uFF0C\u60A8\u627F\u8BA4\u60A8\u5DF2\u9605\u8BFB\u3001\u7406\u89E3\u4EE5\u4E0A\u6761\u6B3E\u548C\uFF08\u76F8\u5E94\u7684\u9644\u52A0\u5E94\u7528\u6307\u5357\uFF09\u4E2D\u7684\u6761\u6B3E\uFF0C\u5E76\u4E14\u60A8\u5DF2\u540C\u610F\u53D7\u5176\u7EA6\u675F\u3002\n\n\u4EE5\u4E0A\u5E94\u7528\u7A0B\u5E8F\u7531Examplesoft\u516C\u53F8\u63D0\u4F9B\u3002\n\n(support@examplesoft.example)\n\n";
			s.ok = "\u786E\u5B9A";			
		}
 	}

	/**
	 * Every field starts as an empty string, so reading any label never yields null, even for an
	 * unknown languageID.
	 */
	public String gameTitle = "";
	public String newGame = "";
	public String ranking = "";
	public String option = "";
	public String about = "";
	public String end = "";
	public String back = "";
	public String pause = "";
	public String resume = "";
	public String sound = "";
	public String vibrate = "";
	public String language = "";
	public String gameOver = "";
	public String playTimeLabel = "";
	public String enterNameHint = "";
	public String done = "";
	public String totalBulletsLabel = "";
	public String exit = "";
	public String rotateWarningLine1 = "";
	public String rotateWarningLine2 = "";
	public String help = "";
	public String disclaimerTitle = "";
	public String disclaimerText = "";
	/**
	 * Label for the button that accepts the disclaimer. The disclaimer text in each language
	 * refers to pressing it.
	 */
	public String ok = "";

}
