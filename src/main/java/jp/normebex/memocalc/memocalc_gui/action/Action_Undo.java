package jp.normebex.memocalc.memocalc_gui.action;

import jp.normebex.memocalc.memocalc_gui.MemoCalc_Main;
import jp.normebex.memocalc.memocalc_gui.MemoCalc_Text;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * 元に戻す
 */
public class Action_Undo extends Action {
	
	public Action_Undo(){
		setText("元に戻す(&U)@Ctrl+Z");
		setToolTipText("元に戻す");
		setImageDescriptor(ImageDescriptor.createFromFile(MemoCalc_Main.class,"res/undo16.png"));
	}
	@Override
	public void run() {
		// Works on the single editor text from get_inst().
		// Undo goes through the viewer's undo manager, so it only covers edits that manager
		// recorded.
		MemoCalc_Text.get_inst().viewer.getUndoManager().undo();
	}

}
