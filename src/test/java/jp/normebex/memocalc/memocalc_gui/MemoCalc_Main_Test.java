/*
 * Starts MemoCalc through Window_Runner and checks, on the UI thread, the opened window's title,
 * icon, size and place, its menus, toolbar tooltips, status line and focus, then closes it from
 * the ファイル menu.
 */
package jp.normebex.memocalc.memocalc_gui;

import static jp.normebex.memocalc.memocalc_gui.Window_Runner.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import jp.normebex.memocalc.memocalc_lib.Image_Manager;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The order matters: close_menu_closes_the_program needs the window that start_opens_the_window
 * starts, and this class starts it nowhere else.
 */
@TestMethodOrder( MethodOrderer.OrderAnnotation.class )
public class MemoCalc_Main_Test
{

	//========================================
	//起動：ウィンドウ、メニュー、ツールバー、ステータスライン
	//========================================
	@Test
	@Order( 1 )
	public void start_opens_the_window() throws Exception
	{
		start();
		display.syncExec( () -> {
			assertEquals( "MemoCalc_JFace", shell().getText() );
			assertSame( Image_Manager.get( "appli_image" ), shell().getImage() );
			Rectangle bounds = shell().getBounds();
			Rectangle screen = display.getPrimaryMonitor().getBounds();
			// The 500 by 500 shell must sit centred on the primary monitor; on a 1920 by 1080
			// screen at 0,0 that is x = (1920-500)/2 = 710 and y = (1080-500)/2 = 290.
			assertEquals( new Rectangle( screen.x + ( screen.width - 500 ) / 2,
				screen.y + ( screen.height - 500 ) / 2, 500, 500 ), bounds );

			assertArrayEquals( new String[]{ "ファイル(&F)", "編集(&E)", "ツール(&T)", "ヘルプ(&H)" },
				Arrays.stream( shell().getMenuBar().getItems() ).map( MenuItem::getText ).toArray() );
			// The null entries are tool items with no tooltip, standing between the three groups.
			assertArrayEquals( new String[]{ "新規作成", null, "元に戻す", "やり直し", null, "切り取り", "コピー", "貼り付け" },
				Arrays.stream( MemoCalc_Main.get_inst().getToolBarManager().getControl().getItems() ).map( ToolItem::getToolTipText ).toArray() );
			assertTrue( status( shell() ).isVisible() );
			assertSame( text(), display.getFocusControl() );
		} );
	}

	//========================================
	//ファイル > 終了
	//========================================
	@Test
	@Order( 2 )
	public void close_menu_closes_the_program() throws Exception
	{
		display.syncExec( () -> {
			select_menu( "ファイル(&F)", "終了" );
		} );
		// closed() waits up to ten seconds for the UI thread to end and then also needs the
		// display disposed.
		assertTrue( closed() );
	}
}
