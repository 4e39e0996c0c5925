/*
 * Drives MemoCalc's actions from the context menu, toolbar, menu bar and dialogs and checks their
 * effect on the text, the clipboard and the font. One window is started before all tests and
 * closed after them, and before each test the text is reset to "abc". Items are fired with
 * synthetic Selection events on the UI thread, while the modal dialogs are opened with asyncExec
 * so the test can reach them while they block.
 */
package jp.normebex.memocalc.memocalc_gui.action;

import static jp.normebex.memocalc.memocalc_gui.Window_Runner.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.normebex.memocalc.memocalc_gui.MemoCalc_Main;
import jp.normebex.memocalc.memocalc_lib.Image_Manager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class Action_Test
{

	@BeforeAll
	public static void start_program() throws Exception
	{
		start();
	}

	@AfterAll
	public static void close_program() throws Exception
	{
		// asyncExec returns at once, so the test thread goes on to closed(), which waits for the
		// UI thread to finish and the display to be disposed.
		display.asyncExec( () -> MemoCalc_Main.get_inst().action_close.run() );
		assertTrue( closed() );
	}

	@BeforeEach
	public void set_text()
	{
		display.syncExec( () -> {
			text().setText( "" );
			type( "abc" );
		} );
	}

	//========================================
	//ツールバーの項目を選ぶ
	//========================================
	private static void select_tool( String tool_tip )
	{
		// The loop does not stop at a match, so every item with this tooltip is fired; items
		// without a tooltip give null and never match.
		for( ToolItem item : MemoCalc_Main.get_inst().getToolBarManager().getControl().getItems() )
		{
			if( tool_tip.equals( item.getToolTipText() ) )
			{
				item.notifyListeners( SWT.Selection, new Event() );
			}
		}
	}

	//========================================
	//新規作成（コンテキストメニュー）
	//========================================
	@Test
	public void new_clears_the_text()
	{
		assertEquals( "", sync( () -> {
			select_item( text().getMenu(), "新規作成" );
			return text().getText();
		} ) );
	}

	//========================================
	//元に戻す・やり直し（ツールバー）
	//========================================
	@Test
	public void undo_and_redo_the_last_edit()
	{
		display.syncExec( () -> {
			text().selectAll();
			// With all of abc selected, typing d replaces it, so one undo step brings back abc and
			// redo gives d again.
			type( "d" );
			select_tool( "元に戻す" );
			assertEquals( "abc", text().getText() );
			select_tool( "やり直し" );
			assertEquals( "d", text().getText() );

			// Alt+E and a letter reach an item only where no other item of 編集 shares it
			Menu edit_menu = menu( "編集(&E)" );
			edit_menu.notifyListeners( SWT.Show, new Event() );
			Set< Character > mnemonics = new HashSet<>();
			for( MenuItem item : edit_menu.getItems() )
			{
				String label = item.getText();
				// Empty labels are skipped; for a label without &, indexOf gives -1 and its first
				// character is taken, so that too must not clash.
				assertTrue( label.isEmpty() || mnemonics.add( label.charAt( label.indexOf( '&' ) + 1 ) ), label );
			}
		} );
	}

	//========================================
	//切り取り・コピー・貼り付け（編集メニュー）
	//========================================
	@Test
	public void cut_copy_and_paste_go_through_the_clipboard()
	{
		display.syncExec( () -> {
			Clipboard clipboard = new Clipboard( display );
			// Selection 1 to 3 covers bc, and copying must leave the text alone.
			text().setSelection( 1, 3 );
			select_menu( "編集(&E)", "コピー" );
			assertEquals( "bc", clipboard.getContents( TextTransfer.getInstance() ) );
			assertEquals( "abc", text().getText() );

			text().setSelection( 0, 2 );
			select_menu( "編集(&E)", "切り取り" );
			assertEquals( "ab", clipboard.getContents( TextTransfer.getInstance() ) );
			assertEquals( "c", text().getText() );

			// After cutting ab the text is c; with the caret at 1, after the c, pasting ab gives
			// cab.
			text().setCaretOffset( 1 );
			select_menu( "編集(&E)", "貼り付け" );
			assertEquals( "cab", text().getText() );
			clipboard.dispose();
		} );
	}

	//========================================
	//全て選択
	//========================================
	@Test
	public void select_all_selects_the_whole_text()
	{
		// Point(0, 3) is the selection's start and end, covering the three letters of abc.
		assertEquals( new Point( 0, 3 ), sync( () -> {
			select_menu( "編集(&E)", "全て選択" );
			return text().getSelection();
		} ) );
	}

	//========================================
	//フォントの設定：選んだフォントになり、キャンセルでは変わらない
	//========================================
	@Test
	public void font_dialog_sets_the_text_font() throws Exception
	{
		// The keys go to the native font dialog; the test expects them to pick a bold face whose
		// name contains Serif.
		choose_font( "serif bold\u2193\r" );
		FontData chosen = sync( () -> text().getFont().getFontData()[ 0 ] );
		assertTrue( chosen.getName().contains( "Serif" ) );
		assertEquals( SWT.BOLD, chosen.getStyle() );

		// Escape cancels the dialog, and the font must stay the one chosen above.
		choose_font( "" + SWT.ESC );
		assertEquals( chosen, sync( () -> text().getFont().getFontData()[ 0 ] ) );
	}

	/**
	 * Opens the font dialog from the ツール menu and types keys into it; '\u2193' stands for Down.
	 */
	private static void choose_font( String keys ) throws Exception
	{
		// done is set only when select_menu returns, which happens once the modal dialog has
		// closed.
		AtomicBoolean done = new AtomicBoolean();
		display.asyncExec( () -> {
			select_menu( "ツール(&T)", "フォントの設定" );
			done.set( true );
		} );
		// Three seconds are left for the dialog to open and take focus before any key is posted.
		Thread.sleep( 3000 );
		for( char c : keys.toCharArray() )
		{
			for( int type : new int[]{ SWT.KeyDown, SWT.KeyUp } )
			{
				Event e = new Event();
				e.type = type;
				e.character = c;
				e.keyCode = c == '\u2193' ? SWT.ARROW_DOWN : c;
				display.post( e );
			}
			Thread.sleep( 100 );
		}
		// The dialog then gets up to 50 times 100 ms, five seconds in all, to close.
		for( int i = 0; i < 50 && !done.get(); i ++ )
		{
			Thread.sleep( 100 );
		}
		assertTrue( done.get() );
	}

	//========================================
	//簡易ヘルプ・バージョン情報：ラベルを表示し、OKで閉じる
	//========================================
	@Test
	public void help_dialog_lists_the_operators()
	{
		List< String > labels = open_dialog( "簡易ヘルプ" );
		assertTrue( labels.contains( "MemoCalc_JFace Help" ) );
		assertTrue( labels.stream().anyMatch( label -> label.startsWith(
			"Operator:\n   +  -  *  /  ^\nFunction:\n   sin(), cos(), tan(), exp(), ln(), log(), sqrt()\nOthers:" ) ) );
	}

	@Test
	public void version_dialog_shows_the_version()
	{
		List< String > labels = open_dialog( "バージョン情報" );
		assertTrue( labels.contains( "MemoCalc_JFace" ) );
		assertTrue( labels.contains( "image" ) );
		assertTrue( labels.stream().anyMatch( label -> label.startsWith( "Ver. 1.01" ) ) );
	}

	/**
	 * Opens a dialog from the ヘルプ menu, reads its labels ("image" for the program's icon) and
	 * closes it with OK.
	 */
	private static List< String > open_dialog( String title )
	{
		// asyncExec queues the menu selection ahead of the sync block, because opening the dialog
		// blocks until it closes; the block then spins readAndDispatch until a visible shell
		// carries the dialog's title.
		display.asyncExec( () -> select_menu( "ヘルプ(&H)", title ) );
		return sync( () -> {
			Shell dialog = null;
			while( dialog == null )
			{
				display.readAndDispatch();
				for( Shell shell : display.getShells() )
				{
					if( shell.isVisible() && title.equals( shell.getText() ) )
					{
						dialog = shell;
					}
				}
			}
			List< String > labels = new ArrayList<>();
			Button ok = read_labels( dialog, labels );
			assertEquals( "OK", ok.getText() );
			ok.notifyListeners( SWT.Selection, new Event() );
			// Selecting OK must dispose the dialog at once.
			assertTrue( dialog.isDisposed() );
			return labels;
		} );
	}

	/**
	 * Collects label texts depth first in child order, writing "image" for a label that shows the
	 * program's icon, and returns the last Button met, where a nested Composite's button replaces
	 * an earlier one only when one is found.
	 */
	private static Button read_labels( Composite parent, List< String > labels )
	{
		Button ok = null;
		for( Control child : parent.getChildren() )
		{
			if( child instanceof Label )
			{
				Label label = (Label)child;
				labels.add( label.getImage() == Image_Manager.get( "appli_image" ) ? "image" : label.getText() );
			}
			else if( child instanceof Button )
			{
				ok = (Button)child;
			}
			else if( child instanceof Composite )
			{
				Button found = read_labels( (Composite)child, labels );
				ok = found != null ? found : ok;
			}
		}
		return ok;
	}
}
