/*
 * Lazily builds a JFace ImageRegistry with two images described by files found relative to
 * MemoCalc_Main's class, and returns SWT Images by name. The first get creates the instance, whose
 * constructor fills the static registry through set; later calls go straight to the registry. Only
 * descriptors are stored at first, and the registry creates each Image when its name is first
 * requested.
 */
package jp.normebex.memocalc.memocalc_lib;

import jp.normebex.memocalc.memocalc_gui.MemoCalc_Main;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

/**
 * SWTイメージ管理クラス
 * JFaceのImageRegistryでイメージを名前付きで保持する
 *
 */
public class Image_Manager {

/********************************************************************************/
/*                                                                              */
/*                             フィールド                                       */
/*                                                                              */
/********************************************************************************/
	/**  singletonクラス化の設定      */
	private static Image_Manager inst = null;

	/**
	 * Static and assigned only in set, so it exists once the first get has run.
	 */
	private static ImageRegistry image_registry ;
	
/********************************************************************************/
/*                                                                              */
/*                             コンストラクタ　                                */
/*                                                                              */
/********************************************************************************/
	/**
	 * イメージファイルをImage_Managerへ登録する
	 */
	private Image_Manager(){
		set();
	}


/********************************************************************************/
/*                                                                              */
/*                             パブリックメソッド　                             */
/*                                                                              */
/********************************************************************************/
	/**
	 * イメージ名を指定し対応するイメージを返却する
	 * @param name イメージ属性文字列
	 * @return イメージ
	 */
	public static Image get( String name ){
		if ( inst == null ) {
	        inst = new Image_Manager();
	    }
        // Valid names are "appli_image" and "help_image".
        return image_registry.get( name );
	}

/********************************************************************************/
/*                                                                              */
/*                             プライベートメソッド　                           */
/*                                                                              */
/********************************************************************************/

	/**
	 * イメージファイルをImage_Managerへセットする
	 */
	private static void set(){
		image_registry = new ImageRegistry();

		// createFromFile resolves the path as a resource of MemoCalc_Main's class, so
		// "res/kcalc64.png" is looked up relative to that class's package.
		image_registry.put( "appli_image", ImageDescriptor.createFromFile( MemoCalc_Main.class, "res/kcalc64.png" ) );
		image_registry.put( "help_image", ImageDescriptor.createFromFile( MemoCalc_Main.class, "res/help16.png" ) );
	}

}//end of class
