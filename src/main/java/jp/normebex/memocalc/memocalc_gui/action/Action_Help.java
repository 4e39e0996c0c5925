/*
 * Shows a short help dialog listing the calculator's operators, functions and special symbols. run
 * builds a Help_Dialog on the window's shell and opens it; the dialog is a MessageDialog whose
 * area is filled by white labels whose fonts and colours come from the shared managers by name.
 */
package jp.normebex.memocalc.memocalc_gui.action;

import jp.normebex.memocalc.memocalc_gui.MemoCalc_Main;
import jp.normebex.memocalc.memocalc_lib.Color_Manager;
import jp.normebex.memocalc.memocalc_lib.Font_Manager;
import jp.normebex.memocalc.memocalc_lib.Image_Manager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * ヘルプ
 */
public class Action_Help extends Action {
	/**
	 * Supplies the parent shell for the dialog.
	 */
	ApplicationWindow window;
	public Action_Help(ApplicationWindow w){
		window=w;
		setText("簡易ヘルプ(&H)");
		setImageDescriptor(ImageDescriptor.createFromFile(MemoCalc_Main.class,"res/help16.png"));
	}

	private class Help_Dialog extends MessageDialog{
		public Help_Dialog(Shell shell, String title, Image image,
				String msg, int icon, String[] button_labels, int default_index) {
			super(shell, title, image, msg, icon, button_labels, default_index);
		}
		@Override
		protected Control createDialogArea(Composite parent){
			// Layout goes on the shell itself, and the title label below is made a child of the
			// shell rather than of the dialog area.
			parent.getShell().setLayout(new GridLayout());
			Label label2 = new Label(parent.getShell(),SWT.NONE);
			label2.setText("MemoCalc_JFace Help");
			label2.setBackground(Color_Manager.get("white"));
			label2.setFont(Font_Manager.get("label_font"));
			Label label3 = new Label(parent,SWT.NONE);
			label3.setText("Operator:\n   +  -  *  /  ^\nFunction:\n   sin(), cos(), tan(), exp(), ln(), log(), sqrt()\nOthers:\n   pi(pi), @(last answer), // or # (comment out)");
			label3.setFont(Font_Manager.get("label2_font"));
			label3.setBackground(Color_Manager.get("white"));
			// label2's parent is the shell, so this whitens the shell to match the labels.
			label2.getParent().setBackground(Color_Manager.get("white"));
			
			// The labels are already attached, so no area control is returned.
			return null;
		}
	}
	@Override
	public void run() {
		// The message is null and the icon kind is NONE, so only the labels show; OK is button 0 and
		// the default.
		Help_Dialog dlg=new Help_Dialog(window.getShell(),"簡易ヘルプ",Image_Manager.get("help_image"),null,MessageDialog.NONE,new String[]{"OK"},0);
		dlg.open();
	}
	

}
