package jp.normebex.memocalc.memocalc_gui.action;

import jp.normebex.memocalc.memocalc_gui.MemoCalc_Main;
import jp.normebex.memocalc.memocalc_gui.MemoCalc_Text;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 切り取り
 */
public class Action_Cut extends Action {
	
	public Action_Cut(){
		setText("切り取り(&T)@Ctrl+X");
		setToolTipText("切り取り");
		setImageDescriptor(ImageDescriptor.createFromFile(MemoCalc_Main.class,"res/editcut16.png"));
	}
	@Override
	public void run() {
		// Works on the single editor text from get_inst(), not on a viewer passed in.
		// The widget's own cut removes the selection and puts it on the clipboard.
		MemoCalc_Text.get_inst().viewer.getTextWidget().cut();

	}

}
