/*
 * Feeds expressions to the Calc_Main singleton's parse and checks the result strings: precedence,
 * parentheses and signs, number formats, functions, the @ last answer, and each error message. The
 * instance is shared, so last_answer carries over from test to test.
 */
package jp.normebex.memocalc.memocalc_lib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class Calc_Main_Test
{
	private Calc_Main calc = Calc_Main.get_inst();

	//========================================
	//演算子の優先順位：^ → * / → + -、それぞれ左から
	//========================================
	@Test
	public void operators_by_precedence_then_left_to_right()
	{
		assertEquals( "7", calc.parse( "1+2*3" ) );
		assertEquals( "18", calc.parse( "2*3^2" ) );
		// Operators of the same level go left to right, ^ included: (2^3)^2 = 64, not 2^9 = 512.
		assertEquals( "64", calc.parse( "2^3^2" ) );
		assertEquals( "8", calc.parse( "8/2*2" ) );
		assertEquals( "3", calc.parse( "10-4-3" ) );
		// The sum keeps the double rounding error instead of showing 0.3.
		assertEquals( "0.30000000000000004", calc.parse( "0.1 + 0.2" ) );
	}

	//========================================
	//括弧と先頭の符号
	//========================================
	@Test
	public void parentheses_and_leading_signs()
	{
		assertEquals( "12", calc.parse( "2*(3+(4-1))" ) );
		assertEquals( "-2", calc.parse( "-3+1" ) );
		assertEquals( "5", calc.parse( "+5" ) );
		assertEquals( "-6", calc.parse( "2*(-3)" ) );
	}

	//========================================
	//数値の書式：指数表記、小数点だけの端
	//========================================
	@Test
	public void numbers_in_exponent_and_decimal_form()
	{
		assertEquals( "1500", calc.parse( "1.5e3" ) );
		assertEquals( "0.002", calc.parse( "2e-3" ) );
		assertEquals( "100", calc.parse( "1E+2" ) );
		assertEquals( "0.5", calc.parse( ".5" ) );
		assertEquals( "0", calc.parse( "." ) );
		// Whole results such as 1500 drop the .0, but 1e10 comes back as 1.0E10; a lone . just
		// above counts as 0.
		assertEquals( "1.0E10", calc.parse( "1e10" ) );
	}

	//========================================
	//関数とpi
	//========================================
	@Test
	public void functions_and_pi()
	{
		assertEquals( "3.141592653589793", calc.parse( "pi" ) );
		assertEquals( "1", calc.parse( "sin(pi/2)" ) );
		// A negative value stays one operand after '^'.
		assertEquals( "0.5", calc.parse( "2^cos(pi)" ) );
		assertEquals( "0", calc.parse( "tan(0)" ) );
		assertEquals( "1", calc.parse( "exp(0)" ) );
		assertEquals( "2", calc.parse( "ln(exp(2))" ) );
		// Function names are matched without regard to case, and log is base 10.
		assertEquals( "3", calc.parse( "LOG(1000)" ) );
		assertEquals( "2", calc.parse( "sqrt(sqrt(16))" ) );
	}

	//========================================
	//@：前回の答え。エラーと空行では変わらない
	//========================================
	@Test
	public void at_sign_is_the_last_answer()
	{
		// Sets last_answer to -2 first, since the shared instance may hold any earlier answer.
		calc.parse( "-2" );
		// @ stands for -2, so 3*@ is 3*(-2) = -6, even though 2*-3 typed out is an error below.
		assertEquals( "-6", calc.parse( "3*@" ) );
		assertEquals( "error: 0で割ってしまった", calc.parse( "@/0" ) );
		assertEquals( "", calc.parse( " \t" ) );
		// The error and the blank line both left last_answer at -6.
		assertEquals( "-6", calc.last_answer );
		assertEquals( "-5", calc.parse( "@+1" ) );
	}

	//========================================
	//エラーメッセージ
	//========================================
	@Test
	public void each_error_has_its_message()
	{
		assertEquals( "error: 数字または演算子以外の文字が入ってる", calc.parse( "abc" ) );
		assertEquals( "error: 数字または演算子以外の文字が入ってる", calc.parse( "sqrt(-1)" ) );
		assertEquals( "error: 数式が変", calc.parse( "3*" ) );
		assertEquals( "error: 数式が変", calc.parse( "-" ) );
		// 1.e5 fails even though a lone . is accepted above.
		assertEquals( "error: 数式が変", calc.parse( "1.e5" ) );
		assertEquals( "error: 数式が変", calc.parse( "2e+" ) );
		assertEquals( "error: 数式が変", calc.parse( "1e5.5" ) );
		assertEquals( "error: 小数点が二つある", calc.parse( "1..2" ) );
		assertEquals( "error: 括弧の片割れが存在しない", calc.parse( "(1+2" ) );
		assertEquals( "error: 括弧の片割れが存在しない", calc.parse( "1+2)" ) );
		assertEquals( "error: 括弧の片割れが存在しない", calc.parse( "sin(1" ) );
		assertEquals( "error: 括弧の中身がない", calc.parse( "()" ) );
		assertEquals( "error: 演算子が連続してて計算できない", calc.parse( "2*-3" ) );
		assertEquals( "error: 0で割ってしまった", calc.parse( "2/0" ) );
		// A number directly before a parenthesis has no operator between them.
		assertEquals( "error: 演算子が足りない", calc.parse( "2(3)" ) );
	}
}
