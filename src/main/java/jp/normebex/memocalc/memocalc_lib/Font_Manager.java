/*
 * Lazily builds a JFace FontRegistry with three named font descriptions and returns SWT Fonts by
 * name. The first get creates the instance, whose constructor calls initialize to fill the static
 * registry; later gets go straight to the registry. overwrite_text_font replaces the "text_font"
 * description and uses the registry directly, so get must have been called at least once before
 * it.
 */
package jp.normebex.memocalc.memocalc_lib;

import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * フォント管理クラス
 * JFaceのFontRegistryでフォントを名前付きで保持する
 *
 */
public class Font_Manager {

/********************************************************************************/
/*                                                                              */
/*                             フィールド                                       */
/*                                                                              */
/********************************************************************************/
	/**  singletonクラス化の設定      */
	private static Font_Manager inst = null;

	/**  SWTフォント格納場所  */
	private static FontRegistry font_registry;


/********************************************************************************/
/*                                                                              */
/*                             コンストラクタ　                                */
/*                                                                              */
/********************************************************************************/
	/**
	 * コンストラクタ　
	 */
	private Font_Manager(){
		// Registration runs once, when the first get creates the instance.
		initialize();
	}


/********************************************************************************/
/*                                                                              */
/*                             パブリックメソッド　                             */
/*                                                                              */
/********************************************************************************/

	/**
	 * 初回はフォントを登録し、名前に対応するフォントを返す
	 * @return
	 */
    public static Font get( String name  ){
		if ( inst == null ) {
            inst = new Font_Manager();
        }
    	
    	// The registry builds the Font from its stored FontData when a name is requested.
    	return font_registry.get( name );
    }


/********************************************************************************/
/*                                                                              */
/*                             プライベートメソッド　                           */
/*                                                                              */
/********************************************************************************/
    /**
	 * 各種フォントを保持させる
	 */
	private static void initialize(){

        // Starts empty; the entries below are only FontData, so no Font exists until get asks for
        // one.
        font_registry = new FontRegistry();
        
		// Heights are point sizes; "text_font" is the entry that overwrite_text_font replaces.
		font_registry.put( "text_font", new FontData[ ]{ new FontData( "Lucida Console", 11, SWT.NORMAL ) } );
		font_registry.put( "label_font", new FontData[ ]{ new FontData( "Arial Black", 11, SWT.NORMAL ) } );
		font_registry.put( "label2_font", new FontData[ ]{ new FontData( "Arial", 10, SWT.NORMAL ) } );
	}

	/**
	 * フォントを設定にて置き換える
	 * @param font_data
	 */
	public static void overwrite_text_font( FontData font_data ){
		// Replaces the entry under the same key, so later get("text_font") calls return a font
		// built from font_data. font_registry is still null here until get has run once.
		font_registry.put( "text_font", new FontData[ ]{ font_data } );
	}
}//end of class
