/*
 * Finds the line holding the caret in an SWT StyledText and returns either its start offset or its
 * text without the line delimiter. One shared instance recomputes the delimiter, caret line and
 * end-of-text positions on every public call.
 */
package jp.normebex.memocalc.memocalc_lib;

import org.eclipse.swt.custom.StyledText;

public class Read_Line {
	
	/**
	 * Created on the first get_inst call and reused afterwards.
	 */
	private static Read_Line inst = null;
	private String delim;
	private int line_index;
	private int line_head_offset;
	private int EOF_line_index;
	private int EOF_offset;
	
	public static Read_Line get_inst() {
		if (inst==null) inst = new Read_Line();
		return inst;
	}
	
	private void set_param(StyledText text) {
		delim = text.getLineDelimiter();
		
		// The line index comes from the caret's pixel y position, which getLineIndex maps back to
		// a line.
		int caret_offset = text.getCaretOffset();
		int caret_pos_y = text.getLocationAtOffset(caret_offset).y;
		line_index = text.getLineIndex(caret_pos_y);
		line_head_offset = text.getOffsetAtLine(line_index);
		
		EOF_offset = text.getCharCount();
		int EOF_pos_y = text.getLocationAtOffset(EOF_offset).y;
		EOF_line_index = text.getLineIndex(EOF_pos_y);
	}
	
	public int get_line_head_offset(StyledText text) {
		set_param(text);
		return(line_head_offset);
	}
	
	public String get_line_string(StyledText text) {
		String str=null;
		set_param(text);
		
		// getText takes an inclusive end offset, so for "ab\ncd" with the caret on the last line,
		// head 3 and EOF 5 give getText(3,4) = "cd".
		if (line_index==EOF_line_index) {
			// |が最終行と同じ場合は、行頭位置と最終行が同じかで場合分け
			if (line_head_offset==EOF_offset) {
				// |が最終行の行頭=終行は空
				return(str);
			} else {
				// |が最終行の行頭ではない=終行は空ではない
				str = text.getText(line_head_offset,EOF_offset-1);
				return(str);
			}
		} else {
			// |が最終行ではない
			// 次行の行頭位置を取りに行く
			int next_line_offset = text.getOffsetAtLine(line_index+1);
			// An empty line returns null, not "". With "\n" and "ab\ncd", head 0 and next head 3
			// give getText(0,1) = "ab".
			if ((line_head_offset+delim.length())==next_line_offset) {
				// 次行の行頭位置=現在行の行頭位置+改行と同じ=終行は空
				return(str);
			} else {
				// 次行の行頭位置>現在行の行頭位置+改行=終行は空ではない
				str = text.getText(line_head_offset,next_line_offset-delim.length()-1);
				return(str);
			}
		}
	}
	
}
