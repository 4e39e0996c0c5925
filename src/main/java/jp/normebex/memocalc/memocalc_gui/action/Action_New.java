package jp.normebex.memocalc.memocalc_gui.action;

import jp.normebex.memocalc.memocalc_gui.MemoCalc_Main;
import jp.normebex.memocalc.memocalc_gui.MemoCalc_Text;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 新規作成
 */
public class Action_New extends Action {
	
	public Action_New(){
		setText("新規作成(&N)@Ctrl+N");
		setToolTipText("新規作成");
		setImageDescriptor(ImageDescriptor.createFromFile(MemoCalc_Main.class,"res/filenew16.png"));
	}
	@Override
	public void run() {
		// Works on the single editor text from get_inst().
		// Replaces the whole document with empty text, with no prompt, so any text is lost.
		MemoCalc_Text.get_inst().viewer.getDocument().set("");
	}

}
