/*
 * Closes the given application window when run; the label carries an '&' mnemonic and, after '@',
 * the accelerator text JFace shows beside it.
 */
package jp.normebex.memocalc.memocalc_gui.action;

import jp.normebex.memocalc.memocalc_gui.MemoCalc_Main;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.ApplicationWindow;

/**
 * 終了
 */
public class Action_Close extends Action {
	/**
	 * Window to close, fixed at construction.
	 */
	private ApplicationWindow window;

	public Action_Close(ApplicationWindow w){
		window=w;
		setText("終了(&X)@Ctrl+W");
		setToolTipText("終了");
		setImageDescriptor(ImageDescriptor.createFromFile(MemoCalc_Main.class,"res/cancel16.png"));
	}
	@Override
	public void run() {
		window.close();
	}

}
