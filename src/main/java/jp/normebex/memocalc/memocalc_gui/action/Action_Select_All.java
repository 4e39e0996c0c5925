/*
 * Selects all text in the single editor widget from MemoCalc_Text.get_inst(); the window argument
 * is ignored and no tooltip or icon is set.
 */
package jp.normebex.memocalc.memocalc_gui.action;

import jp.normebex.memocalc.memocalc_gui.MemoCalc_Text;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

/**
 * すべて選択
 */
public class Action_Select_All extends Action {
	
	public Action_Select_All(ApplicationWindow w){
		setText("全て選択(&A)@Ctrl+A");
	}
	@Override
	public void run() {
		MemoCalc_Text.get_inst().viewer.getTextWidget().selectAll();
	}

}
