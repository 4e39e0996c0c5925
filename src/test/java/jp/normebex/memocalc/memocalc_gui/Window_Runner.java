package jp.normebex.memocalc.memocalc_gui;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * Runs MemoCalc_Main.main on a thread of its own, as a user starts it, and drives the window
 * from the test thread. One JVM holds one window, so each test class starts it once.
 */
public class Window_Runner
{
	public static Thread  ui_thread;
	public static Display display;

	//========================================
	//プログラムの起動
	//========================================
	public static void start() throws InterruptedException
	{
		ui_thread = new Thread( () -> MemoCalc_Main.main( new String[ 0 ] ) );
		ui_thread.start();
		for( int i = 0; i < 200; i ++ )
		{
			display = Display.findDisplay( ui_thread );
			if( display != null && sync( () -> shell() != null && shell().isVisible() ) )
			{
				return;
			}
			Thread.sleep( 100 );
		}
		throw new IllegalStateException( "the window did not open" );
	}

	//========================================
	//UIスレッドでの実行
	//========================================
	public static < T > T sync( Supplier< T > code )
	{
		AtomicReference< T > result = new AtomicReference<>();
		display.syncExec( () -> result.set( code.get() ) );
		return result.get();
	}

	public static Shell shell()
	{
		return MemoCalc_Main.get_inst().getShell();
	}

	public static StyledText text()
	{
		return MemoCalc_Text.get_inst().viewer.getTextWidget();
	}

	/**
	 * The status line's message label, the one CLabel in the window.
	 */
	public static CLabel status( Composite parent )
	{
		for( Control child : parent.getChildren() )
		{
			CLabel found = child instanceof CLabel ? (CLabel)child
				: child instanceof Composite ? status( (Composite)child ) : null;
			if( found != null )
			{
				return found;
			}
		}
		return null;
	}

	//========================================
	//メニュー項目の選択（UIスレッドで呼ぶ）
	//========================================
	public static void select_menu( String menu_text, String item_text )
	{
		select_item( menu( menu_text ), item_text );
	}

	public static Menu menu( String menu_text )
	{
		for( MenuItem top : shell().getMenuBar().getItems() )
		{
			if( top.getText().equals( menu_text ) )
			{
				return top.getMenu();
			}
		}
		throw new IllegalArgumentException( menu_text );
	}

	public static void select_item( Menu menu, String item_text )
	{
		// The menu manager fills the items when the menu is shown, as a click on it does.
		menu.notifyListeners( SWT.Show, new Event() );
		for( MenuItem item : menu.getItems() )
		{
			if( item.getText().startsWith( item_text ) )
			{
				item.notifyListeners( SWT.Selection, new Event() );
				return;
			}
		}
		throw new IllegalArgumentException( item_text );
	}

	//========================================
	//キー入力（UIスレッドで呼ぶ）
	//========================================
	public static void type( String keys )
	{
		for( char c : keys.toCharArray() )
		{
			Event e = new Event();
			e.character = c;
			e.keyCode = c;
			text().notifyListeners( SWT.KeyDown, e );
		}
	}

	//========================================
	//プログラムの終了待ち
	//========================================
	public static boolean closed() throws InterruptedException
	{
		ui_thread.join( 10000 );
		return !ui_thread.isAlive() && display.isDisposed();
	}
}
