/*
 * Lazily builds a JFace ColorRegistry holding five named RGB values and returns SWT Colors by
 * name. The first get creates the instance, whose constructor fills the static registry through
 * set; later calls go straight to the registry. The no-argument ColorRegistry binds to the current
 * SWT display, so the first get has to run where a display is current. The registry creates each
 * Color from its stored RGB when that name is first requested.
 */
package jp.normebex.memocalc.memocalc_lib;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * 色管理クラス
 * JFaceのColorRegistryで色を名前付きで保持する
 *
 *　機能注意：同じカラーでも名前変えると２つメモリを取るので注意
 *
 */
public class Color_Manager {

/********************************************************************************/
/*                                                                              */
/*                             フィールド                                       */
/*                                                                              */
/********************************************************************************/
	/**  singletonクラス化の設定      */
	private static Color_Manager inst = null;

	/**
	 * Static and assigned in set, so it exists only after the first get has created the instance.
	 */
	private static ColorRegistry color_registry;


/********************************************************************************/
/*                                                                              */
/*                             コンストラクタ　                                */
/*                                                                              */
/********************************************************************************/
	/**
	 * シングルトンのためprivateとする
	 */
	private Color_Manager(){
		set();
	}

/********************************************************************************/
/*                                                                              */
/*                             パブリックメソッド　                             */
/*                                                                              */
/********************************************************************************/
	/**
	 * 初回は色リソースをセットし、名前に対応する色を返す
	 * @return 色
	 */
    public static Color get( String name ){
		// The null check makes construction, and with it registration, happen once.
		if ( inst == null )
            inst = new Color_Manager();
	    // Valid names are those put in set, such as "tomato"; the registry turns the RGB into a
	    // Color on demand.
	    return color_registry.get( name );
    }


/********************************************************************************/
/*                                                                              */
/*                             プライベートメソッド　                           */
/*                                                                              */
/********************************************************************************/

	/**
	 * 色をセットする
	 * @return
	 */
	private ColorRegistry set(){
		// A new registry bound to the current display.
		color_registry = new ColorRegistry();

		/* カラーの生成*/
		final RGB mediumblue = new RGB( 0, 0, 205 );
	    final RGB tomato = new RGB( 255, 99, 71 );
	    final RGB black = new RGB( 0, 0, 0  );
	    final RGB darkviolet = new RGB( 148, 0, 211 );
	    final RGB white = new RGB( 255, 255, 255  );

	    /* カラーレジストリに登録する*/
	    color_registry.put( "mediumblue"  , mediumblue  );
	    color_registry.put( "tomato"  , tomato  );
	    color_registry.put( "black"  , black  );
	    color_registry.put( "darkviolet"  , darkviolet  );
	    color_registry.put( "white"  , white  );

	    return color_registry;
	}//end of set

}
