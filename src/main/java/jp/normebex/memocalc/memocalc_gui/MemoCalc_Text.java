/*
 * Creates the one SourceViewer the main window shows and makes it work as a line calculator. The
 * document is partitioned by MemoCalc_Partition_Scanner, so text from "#", "//" or "error:" to the
 * end of the line gets the comment or error color through the reconciler in
 * MemoCalc_Configuration. On Enter, Enter_Key_Listener takes the line from Read_Line and closes
 * the app on "exit". Otherwise it strips comments, passes the rest to Calc_Main.parse, inserts any
 * result as a new line, and shows the last answer in the main window's status line.
 * get_inst(Composite) must be called first.
 */
package jp.normebex.memocalc.memocalc_gui;

import jp.normebex.memocalc.memocalc_lib.Calc_Main;
import jp.normebex.memocalc.memocalc_lib.Color_Manager;
import jp.normebex.memocalc.memocalc_lib.Font_Manager;
import jp.normebex.memocalc.memocalc_lib.Read_Line;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IAutoEditStrategy;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.TextViewerUndoManager;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.BufferedRuleBasedScanner;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

public class MemoCalc_Text
{

	//=========================================
	//メンバ変数宣言
	//=========================================
	private static MemoCalc_Text text_inst = null;
	/**
	 * Public so that MemoCalc_Main can attach its context menu and use the viewer's control as
	 * window content.
	 */
	public  SourceViewer viewer;
	/**
	 * Keeps up to 100 undo steps for the viewer.
	 */
	private TextViewerUndoManager undo_man = new TextViewerUndoManager( 100 );

	
	//=========================================
	//コンストラクタ
	//=========================================	
	private MemoCalc_Text( Composite parent )
	{
		//----------レイアウトを設定
		viewer = new SourceViewer( parent, null , SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL );
		set_viewer();
	}
	
	
	//=========================================
	//インスタンスの取得
	//=========================================	
	public static MemoCalc_Text get_inst( Composite parent )
	{
		// Only the first call creates the viewer. Later calls return the same instance and ignore
		// their parent argument.
		if( text_inst == null )
		{
			text_inst = new MemoCalc_Text( parent );
		}
		return text_inst;
	}
	public static MemoCalc_Text get_inst()
	{
		// Returns null until get_inst(Composite) has run.
		return text_inst;
	}
	
	
	//=========================================
	//ビューワの設定
	//=========================================	
	private void set_viewer()
	{
//-----SourceViewerの設定
		//----------フォント設定
		viewer.getTextWidget().setFont( Font_Manager.get( "text_font" ) );
		
		//----------コメントカラーの設定
		Document doc = new Document();
		// Only these two content types get their own partitions. All other text falls in the
		// default content type, which has no damager or repairer set, so it is not restyled.
		IDocumentPartitioner partitioner = new FastPartitioner(
		 new MemoCalc_Partition_Scanner(),
		 new String[]{
		 MemoCalc_Partition_Scanner.MEMOCALC_COMMENT ,
		 MemoCalc_Partition_Scanner.MEMOCALC_ERROR
		 } );
		partitioner.connect( doc );
		doc.setDocumentPartitioner( partitioner );

		//----------ビューワを設定
		viewer.configure( new MemoCalc_Configuration() );
		// configure comes before setDocument so that the reconciler from MemoCalc_Configuration is
		// already installed when the document arrives.
		viewer.setDocument( doc );
		viewer.setUndoManager( undo_man );
		// The undo manager is registered with the viewer and then connected to it, so that it
		// records edits to the viewer's text.
		undo_man.connect( viewer );
		
		//-----フォーカスをビュアーに設定
		viewer.getTextWidget().setFocus();
		
		//-----タブ幅の設定
		viewer.getTextWidget().setTabs( 4 );
		//-----追加インデント桁数
		viewer.getTextWidget().setIndent( 5 );		
		//-----行間の設定
		viewer.getTextWidget().setLineSpacing( 1 );
		
		//----------Enterキーのイベントリスナを追加
		viewer.getTextWidget().addVerifyKeyListener( new Enter_Key_Listener() );
	}

	
	
//======================================================================
//リスナの設定
//======================================================================
	//=========================================
	//Enterキーが押された際のリスナ
	//=========================================
	private class Enter_Key_Listener implements VerifyKeyListener
	{
  	/**
  	 * verifyKey is called before the key changes the text. e.doit decides whether Enter's own line
  	 * break is inserted.
  	 */
  	public void verifyKey( VerifyEvent e ) 
  	{
  		// Only the carriage return is handled. All other keys pass through untouched.
  		if( e.character == '\r' )
  		{
				enter_key_proc( e );
			}
		}
					
		//===================================================
		//リターンキーが押された際の処理
		//===================================================
		private void enter_key_proc( VerifyEvent e )
		{
		
			//----------テキストエリア情報の取得
			Calc_Main calc_inst = Calc_Main.get_inst();
			StyledText text = viewer.getTextWidget();
			String delim = text.getLineDelimiter();
			String str;
							
			//----------計算処理
			Read_Line rl = Read_Line.get_inst();			
			//----------最終行の取得
			str = rl.get_line_string( text );

			//----------戻り値がnullの場合は通常の改行
			if( str == null )
			{
				// When Read_Line returns no line, Enter behaves as a plain newline.
				e.doit = true;
				return;
			}
			//-----exitの場合はアプリを終了
			if( str.equals("exit") )
			{
				MemoCalc_Main.get_inst().action_close.run();
				// Cancels the line break, because the window is closing.
				e.doit = false;
				return;
			}
			
			//-----コメントアウト処理
			String no_comment = MemoCalc_Comment_Check.comment_out( str );			
			// Moving the caret to line_head + str.length() puts it at the end of the read line.
			// For example, a head of 20 and "1+2" give 23, so the result goes below the whole line
			// even when Enter was pressed mid-line.
			int line_head = rl.get_line_head_offset( text );
			//----------キャレットを最終行の改行部分へ移動
			text.setCaretOffset( line_head + str.length() );				
												
			// parse receives the comment-free text. An empty result means there is nothing to
			// show, and Enter just adds its newline.
			String result = calc_inst.parse( no_comment );
			
			//----------計算結果を表示
			if( result.equals("") )
			{
				e.doit = true;
			}
			else
			{
				String spaced_result = " " + result;
				// insert places the delimiter, a space and the result at the caret but does not
				// move the caret. The next step therefore moves it forward by hand. For example,
				// "\n" and " 3" move it forward by 3.
				text.insert( delim + spaced_result );
			
				//-----キャレットを改行部分へ移動
				text.setCaretOffset( text.getCaretOffset() +
				delim.length() + spaced_result.length() );
			
				// Enter's own line break now goes after the result, leaving the caret on a new
				// empty line.
				e.doit = true;
			
				//----------エラー以外の場合計算結果の色付け
				if( !result.contains("error") )
				{
					//----------リザルトに色をつける
					text.setStyleRange( new StyleRange(
					line_head + str.length() + delim.length(),
					spaced_result.length() ,
					Color_Manager.get("mediumblue"), null ) );
				}
			}
			
			//----------エラー以外の場合下部メッセージを更新
			if( !( result.contains("error") | result.equals("") ) )
			{
				MemoCalc_Main.get_inst().setStatus( "Last answer = " +
				calc_inst.last_answer + " ( answer of  " +
				no_comment + "  )" );
			}
		}
 	}//----------end Key_Listener	
	
	
//======================================================================
//クラスの定義
//======================================================================
	//=========================================
	//プリファレンスの設定
	//=========================================
	private class MemoCalc_Configuration extends SourceViewerConfiguration
	{
		@Override
		public IAutoEditStrategy[] getAutoEditStrategies( ISourceViewer sourceViewer , String contenttype )
		{
			return null;
		}		
	
		//----------ソースシンタックスの設定
		@Override
		public IPresentationReconciler getPresentationReconciler( ISourceViewer sourceViewer )
		{
			//----------フォーマットオブジェクト
			PresentationReconciler reconciler = new PresentationReconciler();
		
			//----------色オブジェクトを取得
			Color darkviolet    = Color_Manager.get( "darkviolet" );   //------コメントカラー
			// Colors come from Color_Manager by name. One color is used for comments and one for
			// errors.
			Color tomato        = Color_Manager.get( "tomato" );   //------エラーカラー
			
			//----------コメントアウト色の設定
			DefaultDamagerRepairer commentDR =
			new DefaultDamagerRepairer(
			new Single_Token_Scanner( new TextAttribute( darkviolet ) ) );
			// The same object serves as damager and repairer for its partition type. Through
			// Single_Token_Scanner, it paints the whole partition in one attribute.
			reconciler.setDamager( commentDR,
				MemoCalc_Partition_Scanner.MEMOCALC_COMMENT );
			reconciler.setRepairer( commentDR,
				MemoCalc_Partition_Scanner.MEMOCALC_COMMENT );
		
			//----------エラー色の設定
			DefaultDamagerRepairer errorDR =
			new DefaultDamagerRepairer(
			new Single_Token_Scanner( new TextAttribute( tomato ) ) );
			reconciler.setDamager( errorDR,
				MemoCalc_Partition_Scanner.MEMOCALC_ERROR );
			reconciler.setRepairer( errorDR,
				MemoCalc_Partition_Scanner.MEMOCALC_ERROR );
		
			return reconciler;
		}
	}


	//=========================================
	//パーティションルールの設定
	//=========================================
	private class MemoCalc_Partition_Scanner extends RuleBasedPartitionScanner
	{
		//-------- コメントアウト用文字列の定義
		public static final String MEMOCALC_COMMENT = "__memocalc_comment";
		/**
		 * These strings are the content-type names. They must match the names given to
		 * FastPartitioner in set_viewer and the names used by the reconciler.
		 */
		public static final String MEMOCALC_ERROR   = "__memocalc_error";
					
		public MemoCalc_Partition_Scanner() 
		{
			//----------コメントアウト文字(#,//)を定義
			IPredicateRule[] rules = new IPredicateRule[3];

			//----------#以降にコメント
			IToken comment = new Token( MEMOCALC_COMMENT );
			// Each rule runs from its marker to end of line.
			rules[0] = new EndOfLineRule( "#", comment );
		
			//----------スラッシュ2つ以降にコメント
			rules[1] = new EndOfLineRule( "//", comment );
			
			//----------error:以降にエラー
			IToken error = new Token( MEMOCALC_ERROR   );
			// Text from "error:" to the end of the line becomes an error partition and is drawn in
			// the tomato color.
			rules[2] = new EndOfLineRule( "error:", error );
			
			// At each position the rules are tried in array order, and the first match decides the
			// partition.
			setPredicateRules( rules );
		}
	}


	//=========================================
	//シングルトークンスキャナ
	//=========================================
	private class Single_Token_Scanner extends BufferedRuleBasedScanner{
		public Single_Token_Scanner( TextAttribute attribute )
		{
			// No rules are set, so every character returns this default token, and a whole
			// partition gets the single attribute passed in.
			setDefaultReturnToken( new Token( attribute ) );
		}
	}



	}//----------end class
