/*
 * Checks that MemoCalc_Comment_Check.comment_out cuts a line from its first // or # mark to the
 * end, keeping the space before the mark.
 */
package jp.normebex.memocalc.memocalc_gui;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class MemoCalc_Comment_Check_Test
{

	//========================================
	//コメントアウト処理(  //,# ）
	//========================================
	@Test
	public void cuts_from_the_comment_mark_to_the_end()
	{
		assertEquals( "1+2 ", MemoCalc_Comment_Check.comment_out( "1+2 // a" ) );
		assertEquals( "1+2 ", MemoCalc_Comment_Check.comment_out( "1+2 # a" ) );
		// Only the first mark counts; the // after the # is already inside the part that is cut
		// away.
		assertEquals( "1 ", MemoCalc_Comment_Check.comment_out( "1 # a // b" ) );
		assertEquals( "1/2", MemoCalc_Comment_Check.comment_out( "1/2" ) );
	}
}
