/*
 * Cuts line comments out of a calculator input line: the text from the first "//" is removed, and
 * then the text from the first "#" is removed, before the line is parsed.
 */
package jp.normebex.memocalc.memocalc_gui;

public class MemoCalc_Comment_Check
{

	//========================================
	//コメントアウト処理(  //,# ）
	//========================================	
	public static String comment_out( String line )
	{
		
		if( line.contains("//") )
		{
			int cut_at = line.indexOf("//");
			StringBuffer buffer = new StringBuffer( line );
			buffer = buffer.replace(cut_at, line.length(), "");
			line = buffer.toString();
		}

		// This runs after the "//" cut, so "1+2 # a // b" first becomes "1+2 # a " and then "1+2
		// ". Spaces before a marker are kept.
		if( line.contains("#") )
		{
			int cut_at = line.indexOf("#");
			StringBuffer buffer = new StringBuffer( line );
			buffer = buffer.replace(cut_at, line.length(), "");
			line = buffer.toString();
		}

		return line;
	}


}
