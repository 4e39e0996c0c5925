package jp.normebex.memocalc.memocalc_gui.action;

import jp.normebex.memocalc.memocalc_gui.MemoCalc_Main;
import jp.normebex.memocalc.memocalc_gui.MemoCalc_Text;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * やり直し
 */
public class Action_Redo extends Action {
	
	public Action_Redo(){
		setText("やり直し(&R)@Ctrl+Y");
		setToolTipText("やり直し");
		setImageDescriptor(ImageDescriptor.createFromFile(MemoCalc_Main.class,"res/redo16.png"));
	}
	@Override
	public void run() {
		// Works on the single editor text from get_inst().
		// Redo goes through the viewer's undo manager, so it only covers edits that manager
		// recorded.
		MemoCalc_Text.get_inst().viewer.getUndoManager().redo();
	}

}
