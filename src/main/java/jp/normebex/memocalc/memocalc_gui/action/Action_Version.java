/*
 * Shows a version dialog with the application image, name and version line. run opens a
 * Version_Dialog on the window's shell, a MessageDialog whose area is replaced by three white
 * labels with image, fonts and colours looked up by name in the shared managers.
 */
package jp.normebex.memocalc.memocalc_gui.action;

import jp.normebex.memocalc.memocalc_lib.Color_Manager;
import jp.normebex.memocalc.memocalc_lib.Font_Manager;
import jp.normebex.memocalc.memocalc_lib.Image_Manager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * バージョン情報
 */
public class Action_Version extends Action {
	/**
	 * Supplies the parent shell for the dialog.
	 */
	ApplicationWindow window;
	public Action_Version(ApplicationWindow w){
		window=w;
		setText("バージョン情報(&A)");
	}

	private class Version_Dialog extends MessageDialog{
		public Version_Dialog(Shell shell, String title, Image image,
				String msg, int icon, String[] button_labels, int default_index) {
			super(shell, title, image, msg, icon, button_labels, default_index);
		}
		@Override
		protected Control createDialogArea(Composite parent){
			// Layout is set on the shell itself, since label2 below is added to the shell rather
			// than to the dialog area.
			parent.getShell().setLayout(new GridLayout());
			Label label1 = new Label(parent, SWT.NONE);
			label1.setImage(Image_Manager.get("appli_image"));
			label1.setBackground(Color_Manager.get("white"));
			Label label2 = new Label(parent.getShell(),SWT.NONE);
			label2.setText("MemoCalc_JFace");
			label2.setBackground(Color_Manager.get("white"));
			label2.setFont(Font_Manager.get("label_font"));
			Label label3 = new Label(parent,SWT.NONE);
			label3.setText("Ver. 1.01\nCopyritht (C) 2007. sample_dev");
			label3.setFont(Font_Manager.get("label2_font"));
			label3.setBackground(Color_Manager.get("white"));
			// label1 sits in parent, so this whitens the dialog area behind the image and text
			// labels.
			label1.getParent().setBackground(Color_Manager.get("white"));
			
			// The labels are already attached, so no area control is returned.
			return null;
		}
	}
	@Override
	public void run() {
		// The message is null and the icon kind is NONE, so only the custom labels show; OK is button
		// 0 and the default.
		Version_Dialog dlg=new Version_Dialog(window.getShell(),"バージョン情報",Image_Manager.get("appli_image"),null,MessageDialog.NONE,new String[]{"OK"},0);
		dlg.open();
	}
	

}
