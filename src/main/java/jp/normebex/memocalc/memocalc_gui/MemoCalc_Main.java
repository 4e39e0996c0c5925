/*
 * Builds and runs the application's main JFace window, with a menu bar, a flat tool bar, a status
 * line, and the text viewer from MemoCalc_Text as its content. main creates the single window,
 * stores it in a static field that get_inst returns, blocks in open until the window closes, and
 * then disposes the current Display. The action objects are created once as fields and shared by
 * the menus, the tool bar and the viewer's context menu. One Separator instance is reused the same
 * way. The add calls in the constructor only request the bars; ApplicationWindow builds them later
 * through the overridden create methods.
 */
package jp.normebex.memocalc.memocalc_gui;

import jp.normebex.memocalc.memocalc_gui.action.Action_Close;
import jp.normebex.memocalc.memocalc_gui.action.Action_Config_Font;
import jp.normebex.memocalc.memocalc_gui.action.Action_Copy;
import jp.normebex.memocalc.memocalc_gui.action.Action_Cut;
import jp.normebex.memocalc.memocalc_gui.action.Action_Help;
import jp.normebex.memocalc.memocalc_gui.action.Action_New;
import jp.normebex.memocalc.memocalc_gui.action.Action_Paste;
import jp.normebex.memocalc.memocalc_gui.action.Action_Redo;
import jp.normebex.memocalc.memocalc_gui.action.Action_Select_All;
import jp.normebex.memocalc.memocalc_gui.action.Action_Undo;
import jp.normebex.memocalc.memocalc_gui.action.Action_Version;
import jp.normebex.memocalc.memocalc_lib.Image_Manager;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Monitor;

public class MemoCalc_Main extends ApplicationWindow
{
	/**
	 * Set once in main. Until then get_inst returns null.
	 */
	private static ApplicationWindow window;
	
	//========================================
	//アクションの作成
	//========================================	
	private Action_New          action_new          = new Action_New();
	/**
	 * Public so that the Enter listener in MemoCalc_Text can run it when the user types "exit".
	 */
	public  Action_Close        action_close        = new Action_Close( this );
	private Action_Undo         action_undo         = new Action_Undo();
	private Action_Redo         action_redo         = new Action_Redo();
	private Action_Cut          action_cut          = new Action_Cut();
	private Action_Copy         action_copy         = new Action_Copy();
	private Action_Paste        action_paste        = new Action_Paste();
	private Action_Select_All   action_select_all   = new Action_Select_All( this );
	private Action_Config_Font  action_config_font  = new Action_Config_Font( this );
	private Action_Help         action_help         = new Action_Help( this );
	private Action_Version      action_version      = new Action_Version( this );
	/**
	 * This one Separator instance is added to the file, edit and help menus, the tool bar and the
	 * context menu.
	 */
	private Separator          sep               = new Separator();	
	
	//========================================
	//レイアウト用コンポ
	//========================================
	private SourceViewer viewer;


	//========================================
	//コンストラクタ
	//========================================	
	private MemoCalc_Main() 
	{
		// A null parent shell makes this a top-level window.
		super( null );
		// These calls only flag the bars. ApplicationWindow creates them later through
		// createMenuManager and createToolBarManager, so those overrides must return fully built
		// managers.
		addMenuBar();
		addToolBar( SWT.FLAT );
		addStatusLine();
	}


	//========================================
	//メインプロシージャ
	//========================================
	public static void main( String[] args )
	{
		window = new MemoCalc_Main();
		window.setBlockOnOpen( true );
		// Because blocking is on, open runs the event loop and returns only after the window has
		// closed.
		window.open();
		// Runs once the window is gone, releasing the Display that the event loop used.
		Display.getCurrent().dispose();	
		
		
	}
	
	
	//========================================
	//インスタンスの取得
	//========================================
	public static MemoCalc_Main get_inst()
	{
		// The cast holds because main only ever stores a MemoCalc_Main here. Callers get null if
		// main has not run.
		return (MemoCalc_Main)window;
	}	
	
	
	//========================================
	//メニューバーの作成
	//========================================
	@Override
	protected MenuManager createMenuManager()
	{
		// Each submenu is added in turn, and that order fixes the order of the menus on the bar.
		// The "&" in each label marks its keyboard mnemonic.
		MenuManager main_menu_manager = new MenuManager();
		
		//----ファイル
		MenuManager file_menu = new MenuManager( "ファイル(&F)" );
		file_menu.add( action_new );			//-----新規
		file_menu.add( sep );
		file_menu.add( action_close );  //-----閉じる
		main_menu_manager.add( file_menu );
		
		//----編集
		MenuManager edit_menu = new MenuManager( "編集(&E)" );
		edit_menu.add( action_undo );       //-----アンドゥ
		edit_menu.add( action_redo );       //-----リドゥ	
		edit_menu.add( sep );
		edit_menu.add( action_cut );        //-----カット
		edit_menu.add( action_copy );       //-----コピー
		edit_menu.add( action_paste );      //-----ペースト
		edit_menu.add( action_select_all ); //-----全選択
		main_menu_manager.add( edit_menu );		
		
//----ツール
		MenuManager tool_menu = new MenuManager( "ツール(&T)" );
		tool_menu.add( action_config_font );  //----フォントの設定
		main_menu_manager.add( tool_menu );
		
		//----ヘルプ
		MenuManager help_menu = new MenuManager( "ヘルプ(&H)" );
		help_menu.add( action_help );         //ヘルプの表示
		help_menu.add( sep );
		help_menu.add( action_version );      //バージョン情報
		main_menu_manager.add( help_menu );		
		
		
		return main_menu_manager;
	}	
	
	
	//========================================
	//ツールバーの作成
	//========================================
	@Override
	protected ToolBarManager createToolBarManager( int style )
	{
		// style is the SWT.FLAT value passed to addToolBar in the constructor.
		ToolBarManager manager = new ToolBarManager(style);	
		
		manager.add(action_new);
		manager.add(sep);
		manager.add(action_undo);
		manager.add(action_redo);
		manager.add(sep);
		manager.add(action_cut);
		manager.add(action_copy);
		manager.add(action_paste);
		
		
		return manager;		
	}	
	
	
	//========================================
	//ウィンドウ設定
	//========================================	
	@Override
	protected Control createContents( Composite parent ) 
	{

		//-----ウィンドウの設定
		getShell().setImage( Image_Manager.get("appli_image") );
		getShell().setText( "MemoCalc_JFace" );
		getShell().setSize( 500 , 500 );
		// Must come after setSize, because centering reads the shell's current bounds.
		set_window_center();
	
		//-----レイアウトを設定
		viewer = MemoCalc_Text.get_inst(parent).viewer;	

		//----------ポップアップメニュー
		MenuManager context_menu = new MenuManager();
		//----新規作成
		context_menu.add( action_new );
		//----セパレータ
		context_menu.add( sep );
		//----カット・コピー・ペースト・全選択
		context_menu.add( action_cut );
		context_menu.add( action_copy );
		context_menu.add( action_paste );
		context_menu.add( action_select_all );
		// The context menu is attached only to the viewer's control, so it opens over the text
		// area.
		viewer.getControl().setMenu( context_menu.createContextMenu( viewer.getControl() ) );

		// Returning the viewer's control makes the text area the window's content.
		return viewer.getControl();
	}
	
	
	//========================================
	//ウィンドウを画面中央に移動
	//========================================
	private void set_window_center()
	{
		//-----ディスプレイの表示領域情報を取得
		Monitor primary = Display.getCurrent().getPrimaryMonitor ();
		// Worked example: a monitor at 0,0 sized 1920x1080 and a 500x500 shell give x = 0 +
		// (1920-500)/2 = 710 and y = 0 + (1080-500)/2 = 290.
		Rectangle bounds = primary.getBounds ();
		Rectangle rect = getShell().getBounds ();
	
		//-----ウィンドウ表示位置座標を計算
		int x = bounds.x + (bounds.width - rect.width) / 2;
		// Integer division rounds the offset down. If the window is larger than the monitor, the
		// offset is negative.
		int y = bounds.y + (bounds.height - rect.height) / 2;
		
		//-----移動
		getShell().setLocation (x, y);
	}
	


}
