package jp.normebex.memocalc.memocalc_gui.action;

import jp.normebex.memocalc.memocalc_gui.MemoCalc_Main;
import jp.normebex.memocalc.memocalc_gui.MemoCalc_Text;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 貼り付け
 */
public class Action_Paste extends Action {
	
	public Action_Paste(){
		setText("貼り付け(&P)@Ctrl+V");
		setToolTipText("貼り付け");
		setImageDescriptor(ImageDescriptor.createFromFile(MemoCalc_Main.class,"res/editpaste16.png"));
	}
	@Override
	public void run() {
		// Works on the single editor text from get_inst(), not on a viewer passed in.
		// The widget's own paste inserts clipboard text at the caret or over the selection.
		MemoCalc_Text.get_inst().viewer.getTextWidget().paste();
	}

}
