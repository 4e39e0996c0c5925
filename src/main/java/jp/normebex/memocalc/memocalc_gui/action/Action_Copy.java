package jp.normebex.memocalc.memocalc_gui.action;

import jp.normebex.memocalc.memocalc_gui.MemoCalc_Main;
import jp.normebex.memocalc.memocalc_gui.MemoCalc_Text;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * コピー
 */
public class Action_Copy extends Action {
	
	public Action_Copy(){
		setText("コピー(&C)@Ctrl+C");
		setToolTipText("コピー");
		setImageDescriptor(ImageDescriptor.createFromFile(MemoCalc_Main.class,"res/editcopy16.png"));
	}
	@Override
	public void run() {
		// Works on the single editor text from get_inst(), not on a viewer passed in.
		// The widget's own copy puts the current selection on the clipboard.
		MemoCalc_Text.get_inst().viewer.getTextWidget().copy();

	}

}
