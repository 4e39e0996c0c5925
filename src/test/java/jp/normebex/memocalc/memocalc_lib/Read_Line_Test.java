package jp.normebex.memocalc.memocalc_lib;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

public class Read_Line_Test
{

	//=========================================
	//キャレット行の文字列と行頭位置
	//=========================================
	@Test
	public void reads_the_caret_line()
	{
		Display display = new Display();
		Shell shell = new Shell( display );
		StyledText text = new StyledText( shell, SWT.MULTI );
		text.setSize( 300, 300 );
		text.setText( "1+2\n\n3*4" );
		Read_Line rl = Read_Line.get_inst();

		// The last line runs to the end of the text.
		text.setCaretOffset( 6 );
		assertEquals( "3*4", rl.get_line_string( text ) );
		assertEquals( 5, rl.get_line_head_offset( text ) );

		// A middle line stops before its line break.
		text.setCaretOffset( 1 );
		assertEquals( "1+2", rl.get_line_string( text ) );
		assertEquals( 0, rl.get_line_head_offset( text ) );

		// An empty middle line and an empty last line give null.
		text.setCaretOffset( 4 );
		assertNull( rl.get_line_string( text ) );
		text.setText( "1+2\n" );
		text.setCaretOffset( 4 );
		assertNull( rl.get_line_string( text ) );

		display.dispose();
	}
}
