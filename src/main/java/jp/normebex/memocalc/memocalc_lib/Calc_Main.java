/*
 * Evaluates one line of calculator text and returns either the result as a trimmed number string
 * or a Japanese error message. parse first rewrites the text: '@' becomes the last answer,
 * whitespace is removed, the text is lower-cased and pi becomes its value. main_routine then
 * replaces each function call with the parenthesized value of its argument, splits the rest into
 * Math_Formula_Struct slots, and collapses the innermost parentheses one pair at a time. It then
 * reduces what remains by powers first, then multiplication and division, then addition and
 * subtraction. Function arguments are evaluated by re-entering main_routine, which shares the
 * answer and stringbuffer fields with its caller, so each value must be read right after the
 * nested call returns. Internal steps return a non-negative slot count or string position on
 * success and a negative ID_ERROR code on failure.
 */
package jp.normebex.memocalc.memocalc_lib;

/**
 * 計算処理を担う計算処理クラス
 *
 * 機能注意点：
 *   ・stringbufferはあくまで一時的なもので保存やパースは行われない
 *   ・各関数処理(calc_sin等)は処理後の文字列をstringbufferへ格納する
 *
 */
public class Calc_Main
{
	/********************************************************************************/
	/*                                                                              */
	/*                             フィールド                                       */
	/*                                                                              */
	/********************************************************************************/

		//  singletonクラス化の設定
		private static Calc_Main calc_inst = null;

		/**
		 * Tags stored in Math_Formula_Struct.myflag, marking a number slot or an
		 * operator/parenthesis slot; unused slots keep the int default 0, which matches neither
		 * tag.
		 */
		private final int       MYID_NUM = 1;										//各数式を算出する際のクラス毎の判定用ID
		private final int       MYID_OPER = 2;
		/**
		 * Error codes are all negative, so they can share a return value with slot counts and
		 * string positions, which start at zero. calc_error_proc can use them as case labels
		 * because each one is a final field with a constant initializer.
		 */
		private final int		ID_ERROR_FORBIDDEN = -1;						/* エラー処理*/
		private final int		ID_ERROR_WRONG_FORMULA = -2;
		private final int		ID_ERROR_DOUBLE_DECIMAL_POINT = -3;
		private final int		ID_ERROR_LACKING_PARENTHESIS = -4;
		private final int		ID_ERROR_LACKING_FORMULA_IN_PARENTHESIS = -5;
		private final int		ID_ERROR_SEQUENTIAL_OPERATOR = -6;
		private final int		ID_ERROR_DIVIDE_BY_ZERO = -7;
		private final int		ID_ERROR_LACKING_OPERATOR = -8;

		/**
		 * Hand-off slot for rewritten text: each calc_ function stage stores its result here, and
		 * calc_func and main_routine read it back. Nested evaluation through calc_func_common
		 * overwrites this field, so the stages keep their working text in a local variable and
		 * write the field only when they finish.
		 */
		private String 			stringbuffer = null;					//各関数向けのオーダーバッファ
		/**
		 * Value of the most recent successful main_routine. parse reads it, and so does each calc_
		 * stage right after a nested argument evaluation, before anything else can replace it.
		 */
		private double			answer = 0;										//メイン処理からの回答格納

		/**
		 * Text substituted for '@'. It starts as "0" and changes only when parse succeeds, so
		 * errors and blank lines keep the previous answer.
		 */
		public String			last_answer = "0";													//前回の回答格納


	/********************************************************************************/
	/*                                                                              */
	/*                             コンストラクタ　                                */
	/*                                                                              */
	/********************************************************************************/
		/**
		 * 唯一のインスタンスを返す
		 * @return
		 */
		public static Calc_Main get_inst(){
			// The instance is created lazily on the first call and returned by every later call,
			// so last_answer carries over from one line to the next.
			if ( calc_inst == null ) {
				calc_inst = new Calc_Main();
			}
			return calc_inst;
		}


	/********************************************************************************/
	/*                                                                              */
	/*                             プライベートメソッド　                           */
	/*                                                                              */
	/********************************************************************************/
		/****************************************************************
		 * クラス
		 ****************************************************************/
		/**
		 * 数式インデックスとその値、および文字列を格納しておくためのクラス
		 *
		 */
		private class Math_Formula_Struct
		{
			// フィールド
			String mystring;
			/**
			 * Parsed value, filled for number slots by set_formula_struct_number and overwritten
			 * by each intermediate result.
			 */
			double mynumber;
			/**
			 * Holds MYID_NUM or MYID_OPER. The operator stages test mystring's first character, so
			 * each merged result sets mystring to "number" so that it cannot match an operator.
			 */
			int myflag;
		}	//end of private class

		/**
		 * 計算処理パーサのメインエントリ
		 * @param text
		 * @return
		 */
		public String parse( String text )
		{
			/* 事前処理*/
			text = initialize( text );
			// A line of only spaces or tabs gives an empty result and leaves last_answer
			// unchanged.
			if( text.equals( "" ) ){
				return "";
			}

			/* メイン処理*/
			int ret = main_routine( text );
			if( ret < 0 ){
				// On error the message text is returned and last_answer is left untouched.
				return calc_error_proc( ret );
			}

			/* 回答により内部状態を更新*/
			String answer_text = String.valueOf( answer );

			/* 返却値を含めて回答を更新する*/
			last_answer = reform_answer( answer_text );
			// Example: 7/2 gives answer 3.5 and the text "3.5"; 6/2 gives "3.0", which
			// reform_answer trims to "3" before it is stored for '@'.
			return last_answer;
		}


		/**
		 * 処理前の初期化を行う
		 * @param text
		 * @return
		 */
		private String initialize( String text )
		{
			/* 回答の挿入*/
			if( text.contains( "@" ) ){
				// The previous answer is wrapped in parentheses so a negative value keeps its sign
				// inside its own group. With last_answer "-2", "3*@" becomes "3*(-2)" rather than
				// "3*-2", which the operator checks would reject.
				text = text.replace( "@", "(" + last_answer + ")" );
			}

			/* スペースがあれば削除する*/
			if( text.contains( " " ) ){
				text = text.replace( " ", "" );
			}
			if( text.contains( "\t" ) ){
				text = text.replace( "\t", "" );
			}

			/* スペースのみの行の場合、何もせずに返す*/
			if( text.equals( "" ) ){
				// This runs after whitespace removal, so a line made only of spaces or tabs counts
				// as empty.
				return "";
			}

			/* 小文字に整形する*/
			text = text.toLowerCase();

			/* pi処理を行う・・・*/
			if( text.contains( "pi" ) ){
				// This runs after lower-casing, so "PI" and "Pi" are replaced too, and the
				// tokenizer then sees only digits, '.' and parentheses in their place.
				text = text.replace( "pi", "(" + Math.PI + ")" );		//こうしないとformulaにパースする際「pi」という小数文字が扱えない
			}
			return text;
		}//end of initialize

		/**
		 * 計算結果の整形を行う。末尾の0は削除する*/
		private String reform_answer( String text )		//private
		{
			/* stringにつめかえて余計な0は排除する*/
			StringBuffer buffer = new StringBuffer( text );
			/* 指数表記の場合は指数部の0を削除しない*/
			if( !text.contains( "E" ) ){
				// Drops trailing zeros of the fraction. The loop stops at the '.', so "10.0"
				// becomes "10." and keeps the zero of the integer part. E-notation text is skipped
				// because its last zero belongs to the exponent, as in "1.0E10".
				for( int length = text.length(); buffer.charAt( length-1 ) == '0'; length -- ){
					buffer.deleteCharAt( length-1 );
				}
			}

			/* 小数点で終わっていたら末尾も小数点を削除する*/
			if( buffer.charAt( buffer.length()-1 ) == '.' ){
				// Completes the example: "10." becomes "10", while "2.5" is left as it is.
				buffer.deleteCharAt( buffer.length()-1 );
			}

			return buffer.toString();
		}

		/**
		 * 計算処理のメインエントリポイント。
		 * この関数内では　text->mathformula->最答値　の一連の流れをつかさどる
		 * @param text
		 * @return エラーIDまたは0
		 */
		private int main_routine( String text )			//private
		{
			/* local変数 */
			int ret = 0;

			/* 最初にsin,cosなどを処理する*/
			ret = calc_func( text );
			if( ret < 0 ){
				return ret;
			}else{
				// From here on the text has no function names left, because each call was replaced
				// by a parenthesized number; "2*sqrt(9)" becomes "2*(3.0)".
				text = stringbuffer;
			}

			/* テキストをMathmaic_Formula_Structに分割する*/
			Math_Formula_Struct[] MFS = new Math_Formula_Struct[ text.length() ];
			for( int i = 0; i < text.length(); i ++ ){		//多めにとっていおく
				MFS[i] = new Math_Formula_Struct();
			}
			/* stringを項目ごとに格納し、エレメント数を取得する*/
			int element = set_formula_struct_string( text, MFS );
			if( element < 0 ){
				return element;
			}

			/* 数値エレメントの文字列を数値に変換する*/
			element = set_formula_struct_number( MFS, element );
			if( element < 0 ){
				return element;
			}

			/* 括弧を外した区間の解析へ*/
			/*　フォーマットを確認しながら括弧の計算を行う*/
			/*　解析処理は終わっていたら親へ戻り、括弧の評価判定処理へと移る*/
			for( ; ; ){
				// Each pass removes one innermost pair and returns a count two lower; an unchanged
				// count means no parentheses remain. For example, "2*(3+4)" goes from 7 slots to 3
				// (2, *, 7).
				int next_element = parenthesis_proc( MFS, element );
				if( next_element == element ){
					break;
				}else if( next_element < 0 ){
					return next_element;
				}else{
					element = next_element;
				}
			}

			/*　括弧を省いた部分の計算処理へ vvv*/
			/* この時点でもう括弧はないので第4引数はelementの値をそのまま入れる*/
			element = calc_after_omit_parenthesis( MFS, 0, element - 1, element );		//-1なのは、text同様index範囲に合わせるため
			if( element < 0 ){
				return element;
			}else if( element != 1 ){
				// More than one slot left means values with no operator between them; "(2)(3)"
				// reduces to the two slots 2 and 3 and ends here.
				return ID_ERROR_LACKING_OPERATOR;		/* 演算子のエラー*/
			}

			// Stored in a field so that parse and the calc_ stages can read it; a nested call
			// replaces it.
			answer = MFS[0].mynumber;
			return 0;		/* 計算終了を通知する*/
		}


	/*　＜＜＜＜関数処理セクション＞＞＞＞*/
		private int calc_func( String text )			/* private*/
		{
			// Runs the seven function stages in a fixed order, each on the previous stage's
			// output. The first negative code stops the chain and is returned as it is.
			int ret = 0;
			stringbuffer = text;		//各関数へはこうして渡すこととした

			/* 各種関数を処理する*/
			ret = calc_sin( text );
			if( ret < 0 ){
				return ret;
			}else{
				text = stringbuffer;
			}

			ret = calc_cos( text );
			if( ret < 0 ){
				return ret;
			}else{
				text = stringbuffer;
			}

			ret = calc_tan( text );
			if( ret < 0 ){
				return ret;
			}else{
				text = stringbuffer;
			}

			ret = calc_exp( text );
			if( ret < 0 ){
				return ret;
			}else{
				text = stringbuffer;
			}

			ret = calc_ln( text );
			if( ret < 0 ){
				return ret;
			}else{
				text = stringbuffer;
			}

			ret = calc_log( text );			//常用対数
			if( ret < 0 ){
				return ret;
			}else{
				text = stringbuffer;
			}

			ret = calc_sqrt( text );			//平方根
			if( ret < 0 ){
				return ret;
			}else{
				text = stringbuffer;
			}

		 	// On success stringbuffer holds the text with every recognized call replaced. A name
		 	// not followed directly by '(' stays in the text: "sin 30" becomes "sin30", which the
		 	// tokenizer rejects as forbidden characters.
		 	return 0;
		}

		/**
		 * 「関数名　括弧」処理の共通部分。
		 * text内の左かっこ部位からの括弧内の引数を処理する。
		 * ただしtextは変更しないものとする。
		 * @param text
		 * @param open_paren	括弧始まりの位置
		 * @return　エラーコードまたは右括弧の位置
		 */
		private int calc_func_common( String text, int open_paren )
		{
			// Finds the ')' that matches the '(' at open_paren and evaluates the enclosed text,
			// both parentheses included, through main_routine, leaving the value in answer.
			int close_paren = 0;
			int depth = 0;
			String sub_text = "";
			int ret = 0;

			/* 終始位置を決定する*/
			for( int j = open_paren; j < text.length(); j ++ ){
				// open_paren always points at '(' because the search strings end in '('. Depth is
				// therefore 1 after the first character and reaches 0 only at the matching ')'.
				if( text.charAt(j) == '(' ){
					depth ++;
				}
				if( text.charAt(j) == ')' ){
					depth --;
				}
				if( depth == 0 ){
					close_paren = j;
					break;
				}else if( j == text.length()-1 ){		//j+1がtextの0スタートに影響なく文字数に一致することから
					// Reaching the last character with depth still above zero means the group
					// never closes, as in "sin((1)".
					return ID_ERROR_LACKING_PARENTHESIS;
				}
			}

			// In "2+sin(1+2)" the substring is "(1+2)". Because this re-enters calc_func, calls of
			// other functions inside the argument are resolved first.
			sub_text = text.substring( open_paren, close_paren + 1 );

			/* 実処理を行う*/
			ret = main_routine( sub_text );		//階層的に順次deeper to deeperとなり、括弧の深い所からの解析がループされる
			if( ret < 0 ){
				return ret;
			}else{
				// The returned index includes the ')', which is why callers replace up to
				// close_paren + 1.
				return close_paren;
			}
	 	}//end of common

		/**
		 * sin関数の処理を行う
		 * @param text
		 */
		private int calc_sin( String text )				//private
		{
			int open_paren = 0;
			int close_paren = 0;
			StringBuffer sb;

			/* 関数が見つかる間処理を繰り返す*/
			while( true == text.contains( "sin(" ) ){
				// lastIndexOf takes the rightmost call first, so in "sin(1)+sin(2)" the "sin(2)"
				// part is evaluated and replaced before "sin(1)".
				open_paren = text.lastIndexOf( "sin(" ) + "sin".length();		//左括弧の位置を得る
				close_paren =  calc_func_common( text, open_paren );
				if( close_paren < 0 ){
					return close_paren;
				}
				/* 左括弧位置から、右括弧位置間の数値を括弧つきで置換する*/		/* 括弧つきでないと演算順番エラーとなる*/
				sb = new StringBuffer( text );
				// The replaced span starts at the 's', so the name is removed together with its
				// argument. The parentheses keep a negative result grouped: "1-sin(5)" bare would
				// become "1--0.958...", which the operator checks reject.
				sb = sb.replace( open_paren - "sin".length(), close_paren + 1, "(" + String.valueOf( Math.sin( answer ) ) + ")" );
				text = sb.toString();

				// String.valueOf can produce E notation for very small or very large values, and
				// the tokenizer accepts only a lowercase 'e'.
				text = text.toLowerCase();				/* テキスト小文字整形*/
			}//end of while
			// Written only after the loop, because each calc_func_common call re-enters
			// main_routine and overwrites the field in the meantime.
			stringbuffer = text;			//引数textには影響なく戻りstringbufferへ格納

			return 0;
		}

		/**
		 * cos関数の処理を行う
		 * @param text
		 */
		private int calc_cos( String text )			//private
		{
			int open_paren = 0;
			int close_paren = 0;
			StringBuffer sb;

			/* 関数が見つかる間処理を繰り返す*/
			while( true == text.contains( "cos(" ) ){
				/* 逆順で検索する(nested)*/
				open_paren = text.lastIndexOf( "cos(" ) + "cos".length();
				close_paren =  calc_func_common( text, open_paren );
				if( close_paren < 0 ){
					return close_paren;
				}
				/* 左括弧位置から、右括弧位置間の数値を括弧つきで置換する*/		/* 括弧つきでないと演算順番エラーとなる*/
				sb = new StringBuffer( text );
				// Same steps as calc_sin but with Math.cos; like the other trig stages, it takes
				// the argument in radians.
				sb = sb.replace( open_paren - "cos".length(), close_paren + 1, "(" + String.valueOf( Math.cos( answer ) ) + ")" );
				text = sb.toString();

				text = text.toLowerCase();																														/* テキスト小文字整形*/
			}//end of while

			stringbuffer = text;
			return 0;
		}

		/**
		 * tan計算を行う
		 * @param text
		 * @return
		 */
		private int calc_tan( String text )
		{
			int open_paren = 0;
			int close_paren = 0;
			StringBuffer sb;

			/* 関数が見つかる間処理を繰り返す*/
			while( true == text.contains( "tan(" ) ){
				/* 逆順で検索する(nested)*/
				open_paren = text.lastIndexOf( "tan(" ) + "tan".length();
				close_paren =  calc_func_common( text, open_paren );
				if( close_paren < 0 ){
					return close_paren;
				}
				/* 左括弧位置から、右括弧位置間の数値を括弧つきで置換する*/		/* 括弧つきでないと演算順番エラーとなる*/
				sb = new StringBuffer( text );
				// Same steps with Math.tan.
				sb = sb.replace( open_paren - "tan".length(), close_paren + 1, "(" + String.valueOf( Math.tan( answer ) ) + ")" );
				text = sb.toString();

				text = text.toLowerCase();
			}//end of while

			stringbuffer = text;
			return 0;
		}

		/**
		 * eのべき乗計算を行う
		 * @param text
		 * @return
		 */
		private int calc_exp( String text )
		{
			int open_paren = 0;
			int close_paren = 0;
			StringBuffer sb;

			/* 関数が見つかる間処理を繰り返す*/
			while( true == text.contains( "exp(" ) ){
				/* 逆順で検索する(nested)*/
				open_paren = text.lastIndexOf( "exp(" ) + "exp".length();
				close_paren =  calc_func_common( text, open_paren );
				if( close_paren < 0 ){
					return close_paren;
				}
				/* 左括弧位置から、右括弧位置間の数値を括弧つきで置換する*/		/* 括弧つきでないと演算順番エラーとなる*/
				sb = new StringBuffer( text );
				// A result too large for a double prints as "Infinity", as exp(1000) does. After
				// lower-casing it contains letters the tokenizer rejects with ID_ERROR_FORBIDDEN.
				sb = sb.replace( open_paren - "exp".length(), close_paren + 1, "(" + String.valueOf( Math.exp( answer ) ) + ")" );
				text = sb.toString();

				text = text.toLowerCase();
			}//end of while

			stringbuffer = text;
			return 0;
		}

		/**
		 * natural log計算を行う
		 * @param text
		 * @return
		 */
		private int calc_ln( String text )
		{
			int open_paren = 0;
			int close_paren = 0;
			StringBuffer sb;

			/* 関数が見つかる間処理を繰り返す*/
			while( true == text.contains( "ln(" ) ){
				/* 逆順で検索する(nested)*/
				open_paren = text.lastIndexOf( "ln(" ) + "ln".length();
				close_paren =  calc_func_common( text, open_paren );
				if( close_paren < 0 ){
					return close_paren;
				}
				/* 左括弧位置から、右括弧位置間の数値を括弧つきで置換する*/		/* 括弧つきでないと演算順番エラーとなる*/
				sb = new StringBuffer( text );
				// Math.log gives NaN for negative input and -Infinity for zero. Either one prints
				// with letters and ends in ID_ERROR_FORBIDDEN once it is tokenized.
				sb = sb.replace( open_paren - "ln".length(), close_paren + 1, "(" + String.valueOf( Math.log( answer ) ) + ")" );
				text = sb.toString();

				text = text.toLowerCase();
			}//end of while

			stringbuffer = text;
			return 0;
		}

		/**
		 * common log計算を行う
		 * @param text
		 * @return
		 */
		private int calc_log( String text )
		{
			int open_paren = 0;
			int close_paren = 0;
			StringBuffer sb;

			/* 関数が見つかる間処理を繰り返す*/
			while( true == text.contains( "log(" ) ){
				/* 逆順で検索する(nested)*/
				open_paren = text.lastIndexOf( "log(" ) + "log".length();
				close_paren =  calc_func_common( text, open_paren );
				if( close_paren < 0 ){
					return close_paren;
				}
				/* 左括弧位置から、右括弧位置間の数値を括弧つきで置換する*/		/* 括弧つきでないと演算順番エラーとなる*/
				sb = new StringBuffer( text );
				// Base-10 logarithm; log(1000) gives exactly 3.0. Zero and negative input fail the
				// same way as ln.
				sb = sb.replace( open_paren - "log".length(), close_paren + 1, "(" + String.valueOf( Math.log10( answer ) ) + ")" );
				text = sb.toString();

				text = text.toLowerCase();
			}//end of while

			stringbuffer = text;
			return 0;
		}//end of calc_log

		/**
		 * ルート計算を行う
		 * @param text
		 * @return
		 */
		private int calc_sqrt( String text )
		{
			int open_paren = 0;
			int close_paren = 0;
			StringBuffer sb;

			/* 関数が見つかる間処理を繰り返す*/
			while( true == text.contains( "sqrt(" ) ){
				/* 逆順で検索する(nested)*/
				open_paren = text.lastIndexOf( "sqrt(" ) + "sqrt".length();
				close_paren =  calc_func_common( text, open_paren );
				if( close_paren < 0 ){
					return close_paren;
				}
				/* 左括弧位置から、右括弧位置間の数値を括弧つきで置換する*/		/* 括弧つきでないと演算順番エラーとなる*/
				sb = new StringBuffer( text );
				// The square root of a negative number is NaN and fails the same way. "sqrt(" is
				// matched last, after all other names have been removed.
				sb = sb.replace( open_paren - "sqrt".length(), close_paren + 1, "(" + String.valueOf( Math.sqrt( answer ) ) + ")" );
				text = sb.toString();

				text = text.toLowerCase();
			}//end of while

			stringbuffer = text;
			return 0;
		}//end of calc_sqrt




		/*　＜＜＜＜計算処理セクション＞＞＞＞*/
			/**
			 * テキストをMathmaic_Formula_Structに分割する
			 * @param text
			 * @return
			 */
			private int set_formula_struct_string( String text, Math_Formula_Struct[] MFS )				// private
			{
				/* local変数*/
				int i = 0;
				// k counts filled slots and becomes the return value.
				int k = 0;
				// Index of the last operator character. The number token in progress spans
				// last_oper+1 up to the current index.
				int last_oper = -1;
				int str_length = text.length();


				for( i = 0; i <= str_length-1; i ++ ){		//text.length()は変化しないと思われ
					// Splits on + - * / ^ ( ), emitting the pending number text before each
					// operator; digits, '.' and a valid 'e' only extend the number. "12*(3+4)"
					// gives 12, *, (, 3, +, 4, ).
					switch( text.charAt( i ) ){
					// A sign right after 'e' is the exponent sign, so "2e-3" stays one number
					// token; the 'e' case below has already checked the characters around the 'e'.
					case '+':
					case '-':
						/* 直前がeの+-は指数部の符号なので区切らない*/
						if( ((text.charAt(i)=='+') | (text.charAt(i)=='-')) && i != 0 && text.charAt(i-1) == 'e' ){

						}else{
							/* 記号の前の部分に文字があるなら文字列エレメントを登録する*/
							if( i != last_oper + 1 ){
								// The pending text runs from just after the last operator up to i.
								// Nothing is emitted when two operators are adjacent, so "(-"
								// produces only the two operator slots.
								MFS[k].mystring = text.substring( last_oper+1, i );
								MFS[k].myflag = MYID_NUM;
								k ++;
							}
							/* 記号のエレメントを登録する*/
							MFS[k].mystring = text.substring( i, i+1 );
							MFS[k].myflag = MYID_OPER;
							k ++;
							last_oper = i;
						}
						break;
					case '*':
					case '/':
					case '^':
					case '(':
					case ')':
						/* 記号の前の部分に文字があるなら文字列エレメントを登録する*/
						if( i != last_oper + 1 ){
							MFS[k].mystring = text.substring( last_oper+1, i );
							MFS[k].myflag = MYID_NUM;
							k ++;
						}
						/* 記号のエレメントを登録する*/
						MFS[k].mystring = text.substring( i, i+1 );
						MFS[k].myflag = MYID_OPER;
						k ++;
						last_oper = i;
						break;
					// 'e' is accepted only as an exponent marker: a digit must come before it and
					// a sign or digit after it. "1e5" and "1e-5" pass while ".e5" and "1e*2" fail;
					// the index checks keep charAt(i-1) and charAt(i+1) inside the text.
					case 'e':
						/*先頭と最後がeの場合はエラー*/
						if( i == 0 | i == str_length-1 ){
							return ID_ERROR_WRONG_FORMULA;
						}

						switch( text.charAt( i-1 ) ){
						default:
							return ID_ERROR_WRONG_FORMULA;
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							break;
						}
						switch( text.charAt( i+1 ) ){
						default:
							return ID_ERROR_WRONG_FORMULA;
						case '+':
						case '-':
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							break;
						}
						break;
					case '.' :
					case '0':
					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
						break;
					default:
						// Any other character ends tokenizing with ID_ERROR_FORBIDDEN, including
						// letters such as "nan" left by a function stage.
						return ID_ERROR_FORBIDDEN;
					}//end of switch
				}// end of for

				/* 最後の文字の処理・・・記号であれば何もしない。文字であれば登録する*/
				if( last_oper == str_length-1 ){
				}else{
						// Emits the trailing number when the text does not end with an operator or
						// parenthesis.
						MFS[k].mystring = text.substring( last_oper+1, str_length );
						MFS[k].myflag = MYID_NUM;
					k ++;
				}
				// Slots from k onward keep their default values.
				return k;
			}//end of set_formula_struct_string


/********************************************************************************/
/*                                                                              */
/*      その他                                                            */
/*                                                                              */
/********************************************************************************/
		/**
		 * 数値エレメントの文字列を数値に変換する
		 * @param MFS
		 * @param element
		 * @return
		 */
		private int set_formula_struct_number( Math_Formula_Struct[] MFS, int element )			//private
		{
			int i = 0;

			/* IDとmystringに応じて数値を記録する*/
			for( i = 0; i <= element - 1; i++ ){
				// Only number slots are parsed; operator slots keep mynumber at 0.
				if( MFS[i].myflag == MYID_NUM ){
					/* .が2つ以上存在するならエラーとする*/
					int j = 0;
					int dotcount = 0;
					for( j =0; j < MFS[i].mystring.length(); j++ ){
						if( MFS[i].mystring.charAt(j) == '.' ){
							dotcount ++;
						}
					}
					// "1.2.3" is a single token with two dots, and it is rejected here rather than
					// by Double.valueOf.
					if( dotcount >= 2 ){
						return ID_ERROR_DOUBLE_DECIMAL_POINT;
					}

					if( MFS[i].mystring.equals( "." ) == true ){		/* ただの小数点の場合*/
						// Double.valueOf would throw on a lone ".", so it counts as 0 here; forms
						// like "1." and ".5" are left to Double.valueOf below.
						MFS[i].mynumber = 0;
					/* 指数表記の書式を確認する*/
					}else if( MFS[i].mystring.contains( "e" ) == true ){
						/* eが２つ以上存在するならエラーとする*/
						if( MFS[i].mystring.indexOf( "e" ) != MFS[i].mystring.lastIndexOf( "e" ) ){
							return ID_ERROR_WRONG_FORMULA;
						}
						/* e+で終わっていたらエラーとする*/
						if( MFS[i].mystring.contains( "+" ) &&
								MFS[i].mystring.indexOf( '+' ) == MFS[i].mystring.length()-1 ){
							// Catches "1e+", which the tokenizer lets through because the sign
							// after 'e' stays in the token.
							return ID_ERROR_WRONG_FORMULA;
						}
						/* e-で終わっていたらエラーとする*/
						if( MFS[i].mystring.contains( "-" ) &&
								MFS[i].mystring.indexOf( '-' ) == MFS[i].mystring.length()-1 ){
							return ID_ERROR_WRONG_FORMULA;
						}
						/* .がeよりも後に存在するならエラーとする*/
						if( MFS[i].mystring.contains( "." ) ){
							if( MFS[i].mystring.indexOf( 'e' ) < MFS[i].mystring.indexOf( '.' ) ){
								// Rejects forms such as "1e2.5", where the exponent would carry a
								// fraction.
								return ID_ERROR_WRONG_FORMULA;
							}
						}
						MFS[i].mynumber = Double.valueOf( MFS[i].mystring );
					}else{
						MFS[i].mynumber = Double.valueOf( MFS[i].mystring );
					}
				}
			}//end of for

			/* 値を返す*/
			return element;
		}//end of set_formula_struct_number

		/**
		 * 括弧があるなら括弧の計算を行う
		 * @param MFS
		 * @param element
		 * @return
		 */
		private int parenthesis_proc( Math_Formula_Struct[] MFS, int element )				//private
		{
			int i = 0;
			int flag = 0;
			int open_paren = -1;
			int close_paren = -1;

			/* 項目からelementの最後から最初に向かって( ) の組み合わせを探し位置を指定する*/
			for( i = element - 1; i >= 0; i -- ){
				// Scans right to left, so open_paren ends at the rightmost '(', and the first ')'
				// after it closes the innermost pair. flag records whether any ')' was passed
				// before that point.
				if( MFS[i].mystring.charAt(0) == ')' ){
					flag = 1;
				}
				if( MFS[i].mystring.charAt(0) == '(' ){
					open_paren = i;
					for( int j = i + 1; j <= element -1; j ++ ){
						if( MFS[j].mystring.charAt(0) == ')' ){
							close_paren = j;
							break;
						}
					}
					break;
				}// endof if( '(' )
			}// endof for

			/* 括弧の片割れが存在しないエラーを処理する*/
			switch( flag ){
			default:
				break;
			// No '(' and no ')' means the unchanged count tells main_routine to stop looping. A
			// '(' with no ')' to its right is unbalanced, as in "(1+2".
			case 0:
				if( open_paren == -1 ){
					return element;
				}else{
					return ID_ERROR_LACKING_PARENTHESIS;
				}
			case 1:
				// A ')' with no '(' to its left, as in "1+2)".
				if( open_paren == -1 ){
					return ID_ERROR_LACKING_PARENTHESIS;
				}
				break;
			}

			/* 左括弧右括弧両方が見つかったところの処理*/
			if( open_paren + 1 == close_paren ){
				// An empty pair, as in "2*()".
				return ID_ERROR_LACKING_FORMULA_IN_PARENTHESIS;			//括弧内に文字が存在しない
			}
			/* 括弧を除いた部分を計算へ*/
			int ret = calc_after_omit_parenthesis( MFS, open_paren + 1, close_paren - 1, element );		//return 数値*/
			if( ret < 0 ){
				return ret;
			}

			/* 括弧を除いた結果を括弧対の片方に保存して添字をずらす*/
			MFS[open_paren] = MFS[open_paren+1];
			for( i = open_paren+1; i <= element - 3; i ++ ){
				MFS[i] = MFS[i+2];
			}
			// For "2*(3+4)", ret is 5 after the inner sum (2, *, (, 7, )), and this returns 3 (2,
			// *, 7).
			element = ret - 2;

			/* 添字を調整してelementを返す*/
			return element;
		}//end of parenthesis_proc


		/**
		 * 括弧を除いた部分の計算を行う
		 * @param MFS
		 * @param arg_init
		 * @param arg_last
		 * @param element
		 * @return
		 */
		private int calc_after_omit_parenthesis( Math_Formula_Struct[] MFS, int arg_init, int arg_last, int element )				//private
		{
			/* local変数 */
			int i = 0;

			/* 異常項目処理 */
			switch( MFS[arg_init].mystring.charAt(0) ){
			// A leading sign in the range is unary and is folded into the number after it, so "-",
			// "3" becomes -3 and the range shrinks by one. A sign on its own, or one followed by
			// another operator, fails.
			case '+':
			case '-':
				/* 項目が[+]のみの場合はエラーとする*/
				if( arg_last - arg_init == 0 ){
					return ID_ERROR_WRONG_FORMULA;
				}else if( MFS[arg_init+1].myflag == MYID_OPER ){
					return ID_ERROR_SEQUENTIAL_OPERATOR;
				}

				/* +-から始まってる場合は対応先の数値を符号付きで取り込み+-を削除する*/
				if( MFS[arg_init].mystring.charAt(0) == '+' ){
					MFS[arg_init].mynumber = MFS[arg_init+1].mynumber;
					MFS[arg_init].mystring = "number";
				}else{
					MFS[arg_init].mynumber = MFS[arg_init+1].mynumber;
					MFS[arg_init].mynumber = MFS[arg_init].mynumber * -1;
					MFS[arg_init].mystring = "number";
				}
				MFS[arg_init].myflag = MYID_NUM;

				/* entityを前にずらす*/
				for( i = arg_init +1; i <= element - 2; i ++ ){
					// Shifts everything after the merged slot left by one across the whole array,
					// not just the range, so both element and arg_last drop by one.
					MFS[i] = MFS[i+1];
				}
				/* エレメント数とarg_lastの調整 */
				arg_last = arg_last - 1;
				element = element -1;		//戻り値用
			// The sign case falls through into default, which only breaks.
			default:					//上記以外であれば何もしない
				break;
			}

			/* 先頭または末尾が演算子ならエラーとする*/
			if( MFS[arg_init].myflag == MYID_OPER ){
				// Rejects ranges such as "*2" or "2+". With numbers at both ends, every operator's
				// i-1 and i+1 reads in the stages below stay inside the range.
				return ID_ERROR_WRONG_FORMULA;
			}else if( MFS[arg_last].myflag == MYID_OPER ){
				return ID_ERROR_WRONG_FORMULA;
			}

			/* べき乗、乗算、除数、足し算引き算処理を行う*/
			for( ; ; ){
				// Each stage merges the first matching operator and reports a count two lower, and
				// an unchanged count ends that stage. Finishing ^ first, then * and /, then + and
				// -, gives the usual precedence, grouping left to right within a level: "2^3^2" is
				// 64 and "8/4/2" is 1.
				int next_element = calc_pow( MFS, arg_init, arg_last, element );		//return変更されたelement値
				if( next_element == element ){
					break;
				}else if( next_element < 0 ){
					return next_element;
				}else{
					/* 添字の調整　伴いエレメント数の削減*/
					element = next_element;
					// Each merge removes an operator and its right operand, so the end of the
					// range moves two places left.
					arg_last = arg_last - 2;
				}
			}

			for( ; ; ){
				int next_element = calc_multiplication_division( MFS, arg_init, arg_last, element );		//return変更されたelement値
				if( next_element == element ){
					break;
				}else if( next_element < 0 ){
					return next_element;
				}else{
					/* 添字の調整　伴いエレメント数の削減*/
					element = next_element;
					arg_last = arg_last - 2;
				}
			}

			for( ; ; ){
				int next_element = calc_addition_subtraction( MFS, arg_init, arg_last, element );		//return変更されたelement値
				if( next_element == element ){
					// Returns the final slot count; a fully reduced range leaves one value at
					// arg_init.
					return element;
				}else if( next_element < 0 ){
					return next_element;
				}

				/* 添字の調整　伴いエレメント数の削減*/
				element = next_element;
				arg_last = arg_last - 2;
			}

		}// end of calc_after_omit_parenthesis

		/**
		 * べき乗計算を行う
		 * @param MFS
		 * @param arg_last
		 * @return
		 */
		private int calc_pow( Math_Formula_Struct[] MFS, int arg_init, int arg_last, int element )			//return 数値
		{
			int i = 0;

			/* ^の前後が数値ならべき乗を計算し、そうでなければエラーとする*/
			for( i = arg_init; i <= arg_last; i ++ ){
				switch( MFS[i].mystring.charAt(0) ){
				default:
					break;
				case '^':
					// Both neighbours must be numbers. Since the range starts and ends with
					// numbers, a failure here means two operators in a row, as in "2^*3".
					if( MFS[i-1].myflag == MYID_NUM && MFS[i+1].myflag == MYID_NUM){
						MFS[i-1].mystring = "number";
						// The result goes into the left operand's slot. mystring becomes "number"
						// so that later first-character scans cannot mistake the slot for an
						// operator.
						MFS[i-1].mynumber = java.lang.Math.pow( MFS[i-1].mynumber, MFS[i+1].mynumber );
						MFS[i-1].myflag = MYID_NUM;
						/* MFSのエレメントを前にずらす*/
						for( int j = i; j <= element - 3; j ++ ){
							MFS[j] = MFS[j+2];
						}
						element = element - 2;
					}else{
						return ID_ERROR_SEQUENTIAL_OPERATOR;
					}
					// Returns after one merge; the caller keeps looping until the count stops
					// changing.
					return element;
				}
			}
			return element;
		}//end of pow


		/**
		 * 乗算、除数計算を行う
		 * @param MFS
		 * @param arg_last
		 * @return
		 */
		private int calc_multiplication_division( Math_Formula_Struct[] MFS, int arg_init, int arg_last, int element )			//return 数値
		{
			for( int i = arg_init; i <= arg_last; i ++ ){
				switch( MFS[i].mystring.charAt(0) ){
				default:
					break;
				case '*':
				case '/':
					// "2*-3" fails here because the '-' after '*' is an operator slot, whereas
					// "2*(-3)" works because the sign is folded in inside the parentheses.
					if( MFS[i-1].myflag == MYID_NUM && MFS[i+1].myflag == MYID_NUM){
						MFS[i-1].mystring = "number";
						if( MFS[i].mystring.charAt(0) == '*' ){
							MFS[i-1].mynumber = MFS[i-1].mynumber * MFS[i+1].mynumber;
						}else{
							// Checked before dividing, so a divisor of zero, including -0.0,
							// returns ID_ERROR_DIVIDE_BY_ZERO instead of producing an infinite or
							// NaN value.
							if( MFS[i+1].mynumber == 0 ){
								return ID_ERROR_DIVIDE_BY_ZERO;
							}
							MFS[i-1].mynumber = MFS[i-1].mynumber / MFS[i+1].mynumber;

						}
						MFS[i-1].myflag = MYID_NUM;
						/* MFSのエレメントを前にずらす*/
						for( int j = i; j <= element - 3; j ++ ){
							MFS[j] = MFS[j+2];
						}
						element = element - 2;
					}else{
						return ID_ERROR_SEQUENTIAL_OPERATOR;
					}
					return element;
				}
			}
			return element;
		}//end of multiplication_division

		/**
		 * 足し算引き算計算を行う
		 * @param MFS
		 * @param arg_last
		 * @return
		 */
		private int calc_addition_subtraction( Math_Formula_Struct[] MFS, int arg_init, int arg_last, int element )			//return 数値
		{
			int i = 0;

			/* +-の前後が数値なら計算し、そうでなければエラーとする*/
			for( i = arg_init; i <= arg_last; i ++ ){
				// Only operator slots are checked, and only + and - are acted on; by this point
				// every ^, * and / has already been merged.
				if( MFS[i].myflag == MYID_OPER ){
					switch( MFS[i].mystring.charAt(0) ){
					default:
						break;
					case '+':
					case '-':
						if( MFS[i-1].myflag == MYID_NUM && MFS[i+1].myflag == MYID_NUM){
							MFS[i-1].mystring = "number";
							if( MFS[i].mystring.charAt(0) == '+' ){
								MFS[i-1].mynumber = MFS[i-1].mynumber + MFS[i+1].mynumber;
							}else{
								MFS[i-1].mynumber = MFS[i-1].mynumber - MFS[i+1].mynumber;
							}
							MFS[i-1].myflag = MYID_NUM;
							/* MFSのエレメントを前にずらす*/
							for( int j = i; j <= element - 3; j ++ ){
								MFS[j] = MFS[j+2];
							}
							element = element - 2;
						}else{
							return ID_ERROR_SEQUENTIAL_OPERATOR;
						}
						return element;
					}
				}
			}
			return element;
		}

	/* エラー対応処理(エラーコードからエラーメッセージを返す)*/
		//<<<<<<  エラーコード用メッセージ
		private String calc_error_proc( int error_ID )
		{
			// Maps each ID_ERROR code to its message; any other value gives "??".
			switch( error_ID ){
				default:
					return "??";
				case ID_ERROR_FORBIDDEN:
					return "error: 数字または演算子以外の文字が入ってる";
				case ID_ERROR_WRONG_FORMULA:
					return "error: 数式が変";
				case ID_ERROR_DOUBLE_DECIMAL_POINT:
					return "error: 小数点が二つある";
				case ID_ERROR_LACKING_PARENTHESIS:
					return "error: 括弧の片割れが存在しない";
				case ID_ERROR_LACKING_FORMULA_IN_PARENTHESIS:
					return "error: 括弧の中身がない";
				case ID_ERROR_SEQUENTIAL_OPERATOR:
					return "error: 演算子が連続してて計算できない";
				case ID_ERROR_DIVIDE_BY_ZERO:
					return "error: 0で割ってしまった";
				case ID_ERROR_LACKING_OPERATOR:
					return "error: 演算子が足りない";
			}//end of switch( error_ID )
		}//end of calc_error_proc

}//end of class
