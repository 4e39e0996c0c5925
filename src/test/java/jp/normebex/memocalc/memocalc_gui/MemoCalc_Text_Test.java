/*
 * Types into the running MemoCalc window's text widget and checks what Enter writes: the result or
 * error on a new line, its colour, the status line, and how comments and empty lines are treated.
 * All tests share one window started once; each begins from empty text, and the exit test closes
 * the program last.
 */
package jp.normebex.memocalc.memocalc_gui;

import static jp.normebex.memocalc.memocalc_gui.Window_Runner.*;
import static org.junit.jupiter.api.Assertions.*;

import jp.normebex.memocalc.memocalc_lib.Calc_Main;
import jp.normebex.memocalc.memocalc_lib.Color_Manager;

import org.eclipse.swt.graphics.Color;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder( MethodOrderer.OrderAnnotation.class )
public class MemoCalc_Text_Test
{

	@BeforeAll
	public static void start_program() throws Exception
	{
		start();
	}

	@BeforeEach
	public void clear_text()
	{
		display.syncExec( () -> {
			text().setText( "" );
		} );
	}

	private static Color color_at( int offset )
	{
		return text().getStyleRangeAtOffset( offset ).foreground;
	}

	//========================================
	//計算：結果の行、色、ステータスライン
	//========================================
	@Test
	public void enter_writes_the_result_below_the_line()
	{
		display.syncExec( () -> {
			type( "1+2*3\r" );
			assertEquals( "1+2*3\n 7\n", text().getText() );
			// Offset 7 falls on the digit of the answer line: 0 to 4 hold the expression, 5 the
			// break, 6 the leading space, 7 the 7.
			assertEquals( Color_Manager.get( "mediumblue" ), color_at( 7 ) );
			assertEquals( "Last answer = 7 ( answer of  1+2*3  )", status( shell() ).getText() );

			// Enter in the middle of a line puts the result after the whole line.
			type( "10-4" );
			// Offset 11 falls between "10" and "-4" on the third line.
			text().setCaretOffset( 11 );
			type( "\r" );
			assertEquals( "1+2*3\n 7\n10-4\n 6\n", text().getText() );
		} );
	}

	//========================================
	//計算できない行：エラーの行、ステータスと前回の答えは保つ
	//========================================
	@Test
	public void a_wrong_line_writes_the_error_below_it()
	{
		display.syncExec( () -> {
			type( "5\r" );
			String status = status( shell() ).getText();
			type( "2/0\r" );
			assertEquals( "5\n 5\n2/0\n error: 0で割ってしまった\n", text().getText() );
			// Offset 10 is the first letter of the error line, just after "5\n 5\n2/0\n ".
			assertEquals( Color_Manager.get( "tomato" ), color_at( 10 ) );
			assertEquals( status, status( shell() ).getText() );
			// A failed line leaves both the status text and Calc_Main's last answer at the 5
			// computed before it.
			assertEquals( "5", Calc_Main.get_inst().last_answer );
		} );
	}

	//========================================
	//コメント：計算から外し、紫で表示。コメントだけの行と空行は改行のみ
	//========================================
	@Test
	public void comments_are_left_out_and_coloured()
	{
		display.syncExec( () -> {
			type( "1+2 // 3\r# 4\r\r" );
			// The comment-only line and the empty line each get a line break but no result line.
			assertEquals( "1+2 // 3\n 3\n# 4\n\n", text().getText() );
			assertEquals( Color_Manager.get( "darkviolet" ), color_at( 4 ) );
			// Offset 4 is the first / of "// 3", and offset 12 is the # that starts the third
			// line.
			assertEquals( Color_Manager.get( "darkviolet" ), color_at( 12 ) );
		} );
	}

	//========================================
	//exit でプログラムを終了
	//========================================
	@Test
	@Order( Integer.MAX_VALUE )
	public void exit_closes_the_program() throws Exception
	{
		display.syncExec( () -> {
			type( "exit\r" );
		} );
		assertTrue( closed() );
	}
}
