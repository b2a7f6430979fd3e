/*
 * Applies one operation to two decimal strings with BigDecimal and strips trailing zeros. DIVIDE
 * keeps 12 decimal places, rounding away from zero, so 1/3 gives 0.333333333334; MARK and ROOT
 * return 0.
 */
package com.garneren.disktoppopapp.actions;

import java.math.BigDecimal;

public enum Counts
{

	ADD,MINUS,MULTIPLY,DIVIDE,MARK,ROOT;
	public  String Values(String num1,String num2)
	{
		BigDecimal number1 = new BigDecimal(num1);
		BigDecimal number2 = new BigDecimal(num2);
		BigDecimal number = BigDecimal.valueOf(0);
		switch(this)
		{
		case ADD:
			number= number1.add(number2);
			break;
		case MINUS:
			 number= number1.subtract(number2);
			break;
		case MULTIPLY:
			number= number1.multiply(number2);
			break;
		case DIVIDE:
			number = number1.divide(number2, 12, BigDecimal.ROUND_UP);
			break;
		default:
			break;
		}
		return number.stripTrailingZeros().toString();
	}
	
}
