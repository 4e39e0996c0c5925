/*
 * Lets the user change the editor font: run opens a font dialog preset with the stored
 * "text_font", saves the choice through Font_Manager, then applies it to the single editor widget.
 */
package jp.normebex.memocalc.memocalc_gui.action;

import jp.normebex.memocalc.memocalc_gui.MemoCalc_Main;
import jp.normebex.memocalc.memocalc_gui.MemoCalc_Text;
import jp.normebex.memocalc.memocalc_lib.Font_Manager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.FontDialog;

/**
 * フォント設定
 */
public class Action_Config_Font extends Action {
	ApplicationWindow window;
	public Action_Config_Font(ApplicationWindow w){
		setText("フォントの設定(&O)");
		window=w;
		setImageDescriptor(ImageDescriptor.createFromFile(MemoCalc_Main.class,"res/fonts16.png"));
	}
	@Override
	public void run() {
		FontDialog fdlg = new FontDialog(window.getShell());
		fdlg.setFontList(Font_Manager.get("text_font").getFontData());
		FontData fd = fdlg.open();
		// A null result means the dialog was cancelled, so nothing changes.
		if(fd != null) {
			Font_Manager.overwrite_text_font(fd);
			
			// Reads the font back by name so the widget gets the newly stored one.
			MemoCalc_Text.get_inst().viewer.getTextWidget().setFont(Font_Manager.get("text_font"));
		}
	}
}
