/*
 * Number formatting and Spanish number-to-words helpers. format renders a double with a fixed
 * number of fraction digits in the locale built from lang and country. The roundN methods treat
 * their input as an integer scaled by 10^N and divide before formatting. Their b variants turn on
 * digit grouping, their c variants return an HTML non-breaking space for zero, and the String
 * overloads parse a long first. The translateNumber methods split a value into millions, thousands
 * and a remainder, and number2letter spells each group of up to three digits.
 */
package com.zaldafen.utils;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

public class Calculo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Together with lang, builds the Locale in format; the no-argument constructor keeps these
	 * defaults.
	 */
	private String country="NI";
	private String lang="ES";
	
	public Calculo() {}
	
	public Calculo(String lang, String country) {
		this.lang=lang;
		this.country=country;
	}	
	
	/**
	 * Sample run: 12144.1 is formatted as 1.21441 cut to four fraction digits, and 2011 is spelled
	 * "dos mil once ".
	 */
	public static void main(String[] args) {
		System.out.println((new Calculo()).round4(12144.1));
		System.out.println((new Calculo()).round4(0.0));
		System.out.println((new Calculo()).translateNumber(2011L));
	}                                         

	
	/**
	 * Returns "OK" when the text parses as an int and "NOK" otherwise; surrounding spaces are not
	 * trimmed, so " 5" gives "NOK".
	 */
	public String testint(String varint){
		String ret="";
		try	{
			Integer.parseInt(varint);
			ret="OK";
		}
		catch(NumberFormatException nf)	{
			ret="NOK";
		}
		return ret;
	}

	/**
	 * Trims before parsing, so " 1.5 " gives "OK"; a null argument throws NullPointerException
	 * from trim, which is not caught.
	 */
	public String testflt(String varflt){
		String ret="";
		try	{
			Float.parseFloat(varflt.trim());
			ret="OK";
		}
		catch(NumberFormatException nf)	{
			ret="NOK";
		}
		return ret;
	 }

	 /**
	  * Setting the minimum and maximum fraction digits to the same value fixes the count, padding
	  * with zeros or rounding as needed.
	  */
	 public String format(double n, int digits, boolean separador) {
		NumberFormat formatter = NumberFormat.getNumberInstance(new Locale(lang, country) );
		formatter.setMinimumFractionDigits(digits);
		formatter.setMaximumFractionDigits(digits);
		formatter.setGroupingUsed(separador);
		return formatter.format(n); 
	}

	public String round0(double n) {
		return format(n, 0, true);																																
	}

	/**
	 * Input is in hundredths: 12345 becomes 123.45.
	 */
	public String round2(double var ) {
		return format(var/100, 2,false);
	}

	public String round2b(double var) {
		return format(var/100, 2,true);
	}

	public String round2c(double var) {
		// Zero becomes the non-breaking space entity so an HTML cell stays blank.
		if (var==0) return "&nbsp;";
		return format(var/100, 2,false);
	}

	public String round3(double var) {
		return format(var/1000, 3, false);
	}

	public String round3b(double var) {
		return format(var/1000, 3, true);
	}

	public String round4(double var) {
		return format(var/10000, 4,false);
	}

	public String round4b(double var) {
		return format(var/10000, 4,true); 
	}

	public String round4c(double var) {
		if (var==0) return "&nbsp;";
		return format(var/10000, 4,false); 
	}

	/**
	 * Input is in ten-thousandths but shown with two digits: 12345 becomes 1.2345 and then 1.23.
	 */
	public String round42(double var) {
		return format(var/10000, 2,false);
	}

	public String round42b(double var) {
		return format(var/10000, 2,true); 
	}

	/**
	 * 123456 becomes 12.3456 and is shown with no fraction digits as 12.
	 */
	public String round40(double var) {
		return format(var/10000, 0, false);
	}

	public String round40b(double var) {
		return format(var/10000, 0, true);
	}

	/**
	 * Parses as a long, so text with a decimal point throws NumberFormatException; the long then
	 * widens to the double overload.
	 */
	public String round2(String var) {
		return round2( Long.parseLong(var));
	}

	public String round2b(String var) {
		return round2b(Long.parseLong(var));
	}

	public String round2c(String var) {
		return round2c( Long.parseLong(var));
	}

	public String round3(String var) {
		return round3(Long.parseLong(var));
	}

	public String round4(String var) {
		return round4( Long.parseLong(var));																									
	}	

	//trasnlateNumber in spanish
	public String translateNumber(long miNo, String moneda){
		long miNo2=miNo/100;
		long miNo3=miNo%100;		
			
		String letras="";

		if (miNo2>0){
			if (miNo2>999999){
					letras+=number2letter(miNo2/1000000);
				if ((miNo2/1000000)==1)		
					letras+="million ";
					else
					letras+="milliones ";
				miNo2=miNo2%1000000;
			}
			if (miNo2>999){
				letras+=number2letter(miNo2/1000);
				letras+="mil ";
				miNo2=miNo2%1000;
			}	
				letras+=number2letter(miNo2);
		} else letras+="cero ";
		letras+=(""+moneda);
		// A whole part above 1 adds "s" for "cordoba" and "es" for any other currency; 1 or less
		// stays singular.
		letras+=((miNo/100)>1)?((moneda.equals("cordoba"))?"s":"es"):"";
		
		// Zero cents adds " neto", or " netos" when the whole part is above 1.
		if (miNo3==0)
			letras+=" neto"+(((miNo/100)>1)?"s":"");
		else
			{ letras+=" con " ;
				// Pads single-digit cents, so 5 cents is written "05/100".
				if (miNo3<10) 
					letras+="0";
				letras+=miNo3+"/100";
			}
		return letras;
	}	

	//trasnlateNumber in spanish
	public String translateNumber(long miNo){
		long miNo2=miNo;				
		String letras="";

		if (miNo2>0){
			if (miNo2>999999){
					letras+=number2letter(miNo2/1000000);
				if ((miNo2/1000000)==1)		
					letras+="million ";
					else
					letras+="milliones ";	
				miNo2=miNo2%1000000;
			}
			if (miNo2>999){
				letras+=number2letter(miNo2/1000);		
				letras+="mil ";
				miNo2=miNo2%1000;
			}	
			letras+=number2letter(miNo2);
		} else letras+="cero ";
	
		return letras;
	}	
	
	//trasnlateNumber in spanish
	public String translateNumber2(long miNo){
		long miNo2=miNo/100;
		long miNo3=miNo%100;		
		String letras="";

		if (miNo2>0){
			if (miNo2>999999){
				letras+=number2letter(miNo2/1000000);
				if ((miNo2/1000000)==1)		
					letras+="million ";
				else
					letras+="milliones ";
				miNo2=miNo2%1000000;
			}
			
			if (miNo2>999){
				letras+=number2letter(miNo2/1000);
				letras+="mil ";
				miNo2=miNo2%1000;
			}	
			
			letras+=number2letter(miNo2);
		} else letras+="cero ";
	
		if (miNo3==0)
			letras+=" neto"+(((miNo/100)>1)?"s":"");
		else
		{ letras+=" con " ;
			if (miNo3<10) 
				letras+="0"; 
			letras+=miNo3+"/100";
		}
		return letras;
	}	

	//trasnlateNumber in spanish
	private String number2letter(long miNo){
		String letras="";

		String[] centenas=new String[10];
		centenas[0]="";
		centenas[1]="ciento ";
		centenas[2]="doscientos ";
		centenas[3]="trescientos ";
		centenas[4]="cuatrocientos ";
		centenas[5]="quinientos ";
		centenas[6]="seiscientos ";
		centenas[7]="setecientos ";
		centenas[8]="ochocientos ";
		centenas[9]="novecientos ";

		String[] decenas=new String[10];
		decenas[0]="";
		decenas[1]="diez ";
        decenas[2]="veinte ";
        decenas[3]="treinta ";
        decenas[4]="cuarenta ";
        decenas[5]="cincuenta ";
        decenas[6]="sesenta ";
        decenas[7]="setenta ";
        decenas[8]="ochenta ";
        decenas[9]="noventa ";

        String[] decenas2=new String[10];
        decenas2[0]="";
        decenas2[2]="veinti";
        decenas2[3]="treinta y ";
        decenas2[4]="cuarenta y ";
        decenas2[5]="cincuenta y ";
        decenas2[6]="sesenta y ";
        decenas2[7]="setenta y ";
        decenas2[8]="ochenta y ";
        decenas2[9]="noventa y ";


        String[] unidades=new String[10];
        unidades[0]="";
        unidades[1]="un ";
        unidades[2]="dos ";
        unidades[3]="tres ";
        unidades[4]="cuatro ";
        unidades[5]="cinco ";
        unidades[6]="seis ";
        unidades[7]="siete ";
        unidades[8]="ocho ";
        unidades[9]="nueve ";

        String[] unidades2=new String[10];
        unidades2[0]="";
        unidades2[1]="once ";
        unidades2[2]="doce ";
        unidades2[3]="trece ";
        unidades2[4]="catorce ";
        unidades2[5]="quince ";
        unidades2[6]="dieciseis ";
        unidades2[7]="diecisiete ";
        unidades2[8]="dieciocho ";
        unidades2[9]="diecinueve ";

        int und = (int)miNo%10;
        int dec = (int)miNo%100;
        int cen = (int)miNo%1000;

        // Hundreds word when tens or units follow: 150 gives "ciento " and then the tens.
        if (cen>0 && (dec>0 || und>0)) letras+=centenas[cen/100];
        // Exact hundreds: 300 gives "trescientos ", while exactly 100 falls to the next line and
        // gives "cien ".
        if (cen>100 && dec==0 && und==0) letras+=centenas[cen/100];
        if (cen==100 && dec==0 && und==0) letras+="cien ";
        // Tens with no units: 10 gives "diez " and 40 gives "cuarenta ".
        if (dec/10>1 && und==0 || dec/10==1 && und==0) letras+=decenas[dec/10];
        // Compound tens from 21 to 99: 21 gives "veinti" plus "un ", and 45 gives "cuarenta y
        // cinco ".
        if (dec/10>1 && und>0) letras+=decenas2[dec/10];
        // Teens from 11 to 19 come from unidades2; for 10 the entry at index 0 adds nothing.
        if (dec/10==1) letras+=unidades2[und];
        // Units are added outside the teens only, since the teens already have their own word.
        if ((dec/10!=1) && (und>0) ) letras+=unidades[und];

		return letras;
	}
}
