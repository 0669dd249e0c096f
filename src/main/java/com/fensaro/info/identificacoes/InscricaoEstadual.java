/*
 * Validates state registration numbers keyed by two-letter Brazilian state codes by recomputing
 * their check digits. validaIE picks one private per-state method by matching the code
 * case-insensitively. Most state methods reject input that is not numeric, has the wrong length
 * or, for four states, the wrong leading digits with ExcecaoCodigoInvalido("MENSIE001"). They then
 * strip the check digit or digits, recompute them and throw ExcecaoDigitoInvalido("MENSIE002") on
 * a mismatch. Most share somaPesos, a right-to-left weighted digit sum with cycling weights; Minas
 * Gerais, Pernambuco, Roraima and the first São Paulo digit build their sums inline. No instance
 * state is kept, and intermediate values are printed to standard output as they are computed.
 */
package com.fensaro.info.identificacoes;

import com.fensaro.util.StringUtil;

public class InscricaoEstadual {

	public InscricaoEstadual() {
	}

	/**
	 * Runs the Minas Gerais check on one fixed 13-digit number, prints any exception, then ends
	 * the JVM with status 0 whether or not validation failed.
	 */
	public static void main(String[] args) {
	    String inscEstadual = "5180427223762";

		InscricaoEstadual inscEstadual1 = new InscricaoEstadual();
		try {
			// Calls the private state method directly, so validaIE's dispatch is not exercised
			// here.
			inscEstadual1.validaIEMinasGerais(inscEstadual);
		} catch (Exception e) {
			System.out.println(e);
		}
		System.exit(0);
	}



	// Soma os digitos da direita para a esquerda, com pesos de pesoIni ate pesoFim, reiniciando o ciclo
	private int somaPesos(String numIE, int pesoIni, int pesoFim ){
		// Weights start at pesoIni on the rightmost character and go up by one to pesoFim before
		// wrapping back to pesoIni. Example with "1234" and weights 2 to 3: 4*2 + 3*3 + 2*2 + 1*3
		// = 24. Each character becomes its digit value by subtracting '0', so callers pass digits
		// only; an empty string sums to 0.
		int pesoAux = pesoIni;
		int soma = 0;
		for (int i = numIE.length() - 1 ; i >= 0; i--) {
			soma = soma + ( (int)numIE.charAt(i) - '0') * pesoAux;
			System.out.println("soma D = " + soma);
			if ( pesoAux < pesoFim ){
				pesoAux++;
			} else {
				pesoAux = pesoIni;
			}
		}
		return soma;
	}

	/**
	 * Tests UF against each code in turn, and the first match runs that state's method and passes
	 * back its check-digit string. A code that matches no branch leaves dig empty, so "" comes
	 * back without any exception. A null UF fails with NullPointerException on the first
	 * equalsIgnoreCase call.
	 */
	public String validaIE(String numIE, String UF) throws
			ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		String dig = "";

		if ( UF.equalsIgnoreCase("AC" )) { //Acre
		   dig = validaIEAcre(numIE);
		}
		else { if ( UF.equalsIgnoreCase("AL" )) { //Alagoas
		   dig = validaIEAlagoas(numIE);
		}
		else {  if ( UF.equalsIgnoreCase("AM" )){ // Amazonas
		   dig = validaIEAmazonas(numIE);
		}
		else { if ( UF.equalsIgnoreCase("AP" )){ // Amapa
		   dig = validaIEAmapa(numIE);
		}
		else { if ( UF.equalsIgnoreCase("BA" )){ // Bahia
		   dig = validaIEBahia(numIE);
		}
		else { if ( UF.equalsIgnoreCase("CE" )){ // Ceara
		   dig = validaIECeara(numIE);
		}
		else { if ( UF.equalsIgnoreCase("DF" )){ //Distrito Federal
		   dig = validaIEDistritoFederal(numIE);
		}
		else { if ( UF.equalsIgnoreCase("ES" )){ //Espirito Santo
		   dig = validaIEEspSanto(numIE);
		}
		else { if ( UF.equalsIgnoreCase("GO" )){ //Goias
		   dig = validaIEGoias(numIE);
		}
		else { if ( UF.equalsIgnoreCase("MA" )){ //Maranhao
		   dig = validaIEMaranhao(numIE);
		}
		else { if ( UF.equalsIgnoreCase("MG" )){ // Minas Gerais
		   dig = validaIEMinasGerais(numIE);
		}
		else { if ( UF.equalsIgnoreCase("MS" )){ // Mato Grosso do Sul
		   dig = validaIEMatoGrossoSul(numIE);
		}
		else { if ( UF.equalsIgnoreCase("MT" )){ // Mato Grosso
		   dig = validaIEMatoGrosso(numIE);
		}
		else { if ( UF.equalsIgnoreCase("PA" )){ // Para
		   dig = validaIEPara(numIE);
		}
		else { if ( UF.equalsIgnoreCase("PB" )){ // Paraiba
		   dig = validaIEParaiba(numIE);
		}
		else { if ( UF.equalsIgnoreCase("PE" )) { //Pernambuco
		   dig = validaIEPernambuco(numIE);
		}
		else { if ( UF.equalsIgnoreCase("PI" )) { //Piaui
		   dig = validaIEPiaui(numIE);
		}
		else { if ( UF.equalsIgnoreCase("PR" )){  //Parana
		   dig = validaIEParana(numIE);
		}
		else { if ( UF.equalsIgnoreCase("RJ" )){  // Rio de Janeiro
		   dig = validaIERioJaneiro(numIE);
		}
		else { if ( UF.equalsIgnoreCase("RN" )) { //Rio Grande do Norte
		   dig = validaIERioGrandeNorte(numIE);
		}
		else { if ( UF.equalsIgnoreCase("RO" )){  //Rondonia
		   dig = validaIERondonia(numIE);
		}
		else { if ( UF.equalsIgnoreCase("RR" )){  //Roraima
		   dig = validaIERoraima(numIE);
		}
		else { if ( UF.equalsIgnoreCase("RS" )){  //Rio Grande do Sul
		   dig = validaIERioGrandeSul(numIE);
		}
		else { if ( UF.equalsIgnoreCase("SC" )){  //Santa Catarina
		   dig = validaIESantaCatarina(numIE);
		}
		else { if ( UF.equalsIgnoreCase("SE" )){ //Sergipe
		   dig = validaIESergipe(numIE);
		}
		else { if ( UF.equalsIgnoreCase("SP" )){ //Sao Paulo
		   dig = validaIESaoPaulo(numIE);
		}
		else { if ( UF.equalsIgnoreCase("TO" )){ //Tocantins
		   dig = validaIETocantins(numIE);
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
		}
	   return dig;
	}


    /**
     * Expects 13 digits: an 11-digit body plus two check digits. Length is tested before parsing,
     * so a null numIE fails with NullPointerException rather than ExcecaoCodigoInvalido.
     */
    private String validaIEAcre(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
      if ( numIE.length() != 13 ){
        throw new
            ExcecaoCodigoInvalido(
            "MENSIE001");
      }
      try {
          Long.parseLong(numIE);
      }
      catch(Exception e){
				throw new
            ExcecaoCodigoInvalido(
            "MENSIE001");
      }
      // The two trailing digits are read as one int, so "05" becomes 5. The computed pair is built
      // the same way, so the comparison is consistent, but the returned string has no leading
      // zero.
      int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 2));
			numIE = numIE.substring(0, numIE.length() - 2);
			int soma = 0;
			soma = somaPesos(numIE,2,9);
			int restDiv = soma % 11;
			// restDiv is 0..10, so dig1 is 1..11, and both 10 and 11 map to 0. Example: a soma of
			// 57 gives 57 % 11 = 2 and dig1 = 9.
			int dig1 = 11 - restDiv;
			if ( dig1 == 10 || dig1 == 11 ) {
				dig1 = 0;
			}
			// The second digit is computed over the body with dig1 appended, so it depends on the
			// first; weights again run 2 to 9 from the right, now over 12 digits.
			soma = somaPesos(numIE + dig1, 2, 9);
			restDiv = soma % 11;
			int dig2 = 11 - restDiv;
			if ( dig2 == 10 || dig2 == 11) {
				dig2 = 0;
			}
			int dig = Integer.parseInt("" + dig1 + dig2);
			if (digNumIE != dig) {
				throw new
					ExcecaoDigitoInvalido(
					"MENSIE002");
			}
			return digNumIE + "";

    }

    private String validaIEAlagoas(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        // Parsing comes before the length test. Long.parseLong throws NumberFormatException for
        // null as well as for a non-numeric string, and both end here as ExcecaoCodigoInvalido.
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
          throw new
              ExcecaoCodigoInvalido(
              "MENSIE001");
        }
        if ( numIE.length() != 9 ){
			throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
        }
        System.out.println("numIE.substring(0,2) = " + numIE.substring(0,2));
        // Only numbers starting with "24" are accepted.
        if ( !(numIE.substring(0,2)).equals("24") ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        // The weighted sum is multiplied by 10, and the remainder itself is the check digit, with
        // 10 mapped to 0. Example: a sum of 100 gives 1000 % 11 = 10, so the digit must be 0.
        soma = 10 * somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = restDiv;
        if ( dig1 == 10 ) {
        	dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIEAmapa(String numIE) throws
			ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
		// Holds the 8-digit body as a number so that its range can pick the extra addend p and the
		// replacement digit d.
		long numLong = 0;
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
		  throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
        }
        if ( numIE.length() != 9 ){
          throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
		}
		System.out.println("numIE.substring(0,2) = " + numIE.substring(0,2));
		// The "03" prefix check means the parsed 8-digit body always lies between 3000000 and
		// 3999999.
		if ( !(numIE.substring(0,2)).equals("03") ){
		  throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
		}
		int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
		numIE = numIE.substring(0, numIE.length() - 1);
		numLong = Long.parseLong(numIE);
		int p = 0;
		int d = 0;
		// Bodies from 3000001 to 3017000 add 5 and use 0 when 11 - remainder is 11; bodies from
		// 3017001 to 3019022 add 9 and use 1. A body of exactly 3000000 matches no branch and
		// keeps p = 0 and d = 0.
		if ( numLong > 3000000L && numLong < 3017001L ) {
			p = 5;
			d = 0;
		}
		else {
		    if ( numLong > 3017000L && numLong < 3019023L ){
				p = 9;
				d = 1;
		    }
			else {
			   // A body from 3019023 up adds nothing to the sum.
			   if ( numLong > 3019022L ){
				  p = 0;
				  d = 0;
				}
		   }
		}
		int soma = 0;
		// Example: body 03012345 parses to 3012345, which is in the first range, so 5 is added to
		// the weighted sum before the remainder is taken.
		soma = p + somaPesos(numIE,2,9);
		int restDiv = soma % 11;
		int dig1 = 11 - restDiv;
		// A result of 10 always becomes 0, but 11 (remainder 0) becomes d, so the same remainder
		// can give different digits in different ranges.
		if ( dig1 == 10 ) {
			dig1 = 0;
		} else {
			if ( dig1 == 11 ) {
				dig1 = d;
			}
		}
		System.out.println("Dig1 = " + dig1);
		if (digNumIE != dig1) {
			throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
		}
		return digNumIE + "";
    }

    private String validaIEAmazonas(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        long numLong = 0;
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
			throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
        }
        if ( numIE.length() != 9 ){
          throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
		}

		int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
		numIE = numIE.substring(0, numIE.length() - 1);
		numLong = Long.parseLong(numIE);
		int soma = 0;
		int dig1 = 0;
		soma = somaPesos(numIE,2,9);
		int restDiv = soma % 11;
		// Sums below 11 are handled apart: the digit is 11 - soma directly, so soma 7 gives 4. For
		// larger sums, remainders 0 and 1 give 0 and any other remainder r gives 11 - r.
		if ( soma < 11 ) {
			dig1 = 11 - soma;
		} else {
			if ( restDiv <= 1 ){
				dig1 = 0;
			} else {
				dig1 = 11 - restDiv;
			}
		}
		System.out.println("Dig1 = " + dig1);
		if (digNumIE != dig1) {
			throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
		}
		return digNumIE + "";


    }

// obs: essa IE só trabalha com 8 digitos, onde os 2 ultimos sao os digitos verificadores
	private String validaIEBahia(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        // Only 8-digit numbers pass: a 6-digit body followed by two check digits. Length is tested
        // before parsing, so a null argument throws NullPointerException here.
        if ( numIE.length() != 8 ) {
    	      throw new
                  ExcecaoCodigoInvalido(
                  "MENSIE001");
        }
        try {
		    Long.parseLong(numIE);
        }
        catch(Exception e){
          	throw new
                ExcecaoCodigoInvalido(
                "MENSIE001");
        }
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 2));
        numIE = numIE.substring(0, numIE.length() - 2);
        // The body's first digit picks the modulus: 6, 7 or 9 use modulus 11, and 0 to 5 or 8 use
        // modulus 10.
        int d1NumIE = Integer.parseInt(numIE.substring(0,1));
        int soma = 0;
        int dig2 = 0;
        int dig1 = 0;
        int restDiv = 0;
        System.out.println("d1NumIE =" + d1NumIE);
        if (d1NumIE >=6 && d1NumIE != 8) {
            // The last check digit (dig2) is computed first, from the 6-digit body with weights 2
            // to 7. The one before it (dig1) is then computed over the body plus dig2, with
            // weights 2 to 8.
            soma = somaPesos(numIE,2,7);
            restDiv = soma % 11;
            dig2 = 11 - restDiv;
            // Remainders 0 and 1 give 0; any other remainder gives 11 - remainder, from 2 to 9.
            if ( restDiv == 0 || restDiv == 1 ) {
                dig2 = 0;
            }

            soma = somaPesos(numIE + dig2, 2, 8);
            restDiv = soma % 11;
            dig1 = 11 - restDiv;
            if ( restDiv == 0 || restDiv == 1 ) {
                dig1 = 0;
            }
        } else {
            soma = somaPesos(numIE,2,7);
            // Modulus 10 variant: a soma of 34 leaves remainder 4 and gives digit 6, while a
            // remainder of 0 gives 0 instead of 10.
            restDiv = soma % 10;
            dig2 = 10 - restDiv;
            if ( restDiv == 0 ) {
                dig2 = 0;
            }
            System.out.println("Dig2 = " + dig2);
            soma = somaPesos(numIE + dig2, 2, 8);
            restDiv = soma % 10;
            dig1 = 10 - restDiv;
            if ( restDiv == 0 ) {
                dig1 = 0;
            }
            System.out.println("Dig1 = " + dig1);
        }
        // dig1 is placed first, so it is compared with the seventh character of the input and dig2
        // with the eighth.
        int dig = Integer.parseInt("" + dig1 + dig2);
        if (digNumIE != dig) {
            throw new
        		ExcecaoDigitoInvalido(
        		"MENSIE002");
        }
        System.out.println("Digito = " + dig);
        // Returns the computed pair, which equals the input digits at this point, with any leading
        // zero dropped by the int conversion.
        return dig + "";
    }

    private String validaIECeara(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
			throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
        }
        if ( numIE.length() != 9 ){
          throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
		}
        // Single-check-digit rule: over 9 digits, the last one must equal 11 minus the remainder
        // of the 2-to-9 weighted sum, with remainders 0 and 1 giving 0. Example: a sum of 100
        // leaves 1 and needs 0; a sum of 101 leaves 2 and needs 9.
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        if ( restDiv == 0 || restDiv == 1 ) {
          dig1 = 0;
        }
		System.out.println("Dig1 = " + dig1);
		if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
		}
		return digNumIE + "";
    }

    private String validaIEDistritoFederal(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
      if ( numIE.length() != 13 ){
        throw new
            ExcecaoCodigoInvalido(
            "MENSIE001");
      }
      try {
          Long.parseLong(numIE);
      }
      catch(Exception e){
				throw new
            ExcecaoCodigoInvalido(
            "MENSIE001");
      }
      // Same two-digit scheme as validaIEAcre: 13 digits, dig1 over the 11-digit body, dig2 over
      // the body plus dig1, weights 2 to 9, and results 10 and 11 mapped to 0.
      int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 2));
			numIE = numIE.substring(0, numIE.length() - 2);
			int soma = 0;
			soma = somaPesos(numIE,2,9);
			int restDiv = soma % 11;
			int dig1 = 11 - restDiv;
			if ( dig1 == 10 || dig1 == 11 ) {
				dig1 = 0;
			}
			soma = somaPesos(numIE + dig1, 2, 9);
			restDiv = soma % 11;
			int dig2 = 11 - restDiv;
			if ( dig2 == 10 || dig2 == 11) {
				dig2 = 0;
			}
			int dig = Integer.parseInt("" + dig1 + dig2);
			if (digNumIE != dig) {
				throw new
					ExcecaoDigitoInvalido(
					"MENSIE002");
			}
			return digNumIE + "";
    }

    private String validaIEEspSanto(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
          throw new
              ExcecaoCodigoInvalido(
              "MENSIE001");
        }
        if ( numIE.length() != 9 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
        }
        // Same 9-digit rule as Ceará: the last digit must equal 11 - (sum % 11), or 0 when the
        // remainder is 0 or 1.
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        if ( restDiv == 0 || restDiv == 1 ){
			dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIEGoias(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
          throw new
              ExcecaoCodigoInvalido(
              "MENSIE001");
        }
        if ( numIE.length() != 9 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        System.out.println("restDiv = " + restDiv);
        // Remainder 0 always gives 0. Remainder 1 gives 1 only for bodies from 10103105 to
        // 10119997 and 0 for any other body. Every other remainder keeps 11 - remainder.
        if ( restDiv == 0 ) {
			dig1 = 0;
        } else {
			if ( restDiv == 1 ) {
				if (
					( Integer.parseInt(numIE) > 10103104) &&
					( Integer.parseInt(numIE) < 10119998)
						){
					dig1 = 1;
				} else {
					dig1 = 0;
				}
			}
        }
		System.out.println("Dig1 = " + dig1);
		if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIEMaranhao(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
          throw new
              ExcecaoCodigoInvalido(
              "MENSIE001");
        }
        if ( numIE.length() != 9 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
        }
        System.out.println("numIE.substring(0,1) = " + numIE.substring(0,1));
        // No prefix rule applies to this state; the first character is only printed.
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
		if ( restDiv == 0 || restDiv == 1 ) {
			dig1 = 0;
		}
		System.out.println("Dig1 = " + dig1);
		if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIEMatoGrosso(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
          throw new
              ExcecaoCodigoInvalido(
              "MENSIE001");
        }
        if ( numIE.length() != 11 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        // 11 digits: the 10-digit body takes weights 2 to 9 from the right, then 2 and 3 on its
        // two leftmost digits as the cycle restarts.
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        if ( restDiv == 0 || restDiv == 1 ) {
          dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIEMatoGrossoSul(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
          throw new
              ExcecaoCodigoInvalido(
              "MENSIE001");
        }
        if ( numIE.length() != 9 ){
          throw new
   		  ExcecaoCodigoInvalido(
            "MENSIE001");
		}
        System.out.println("numIE.substring(0,2) = " + numIE.substring(0,2));
        // Only numbers starting with "28" are accepted; the check digit then follows the usual
        // 2-to-9 rule, with remainder 0 or 1 giving 0.
        if ( !(numIE.substring(0,2)).equals("28") ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
        }
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        if ( restDiv == 0 || restDiv == 1 ) {
          dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }


	// Eh NECESSARIO saber o tipo de estabelecimento, se eh Partiox, Prod.Rural,etc ???
    private String validaIEMinasGerais(String numIE) throws
		ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {

		// A numeric input of any length other than 13 is not rejected. It is passed to
		// StringUtil.completeStringZERO with target length 13 before splitting, so this method
		// raises no length error.
		int tamanhoIEMG = 13;
		String ie;
		String ie2;
		String digito;
		int aux;
		int num;
		int d1;
		int d2;

		try {
			Long.parseLong(numIE);
		}
		catch(Exception e){
				throw new ExcecaoCodigoInvalido("MENSIE001");
		}

		if (numIE.length() != tamanhoIEMG) {
			numIE = StringUtil.completeStringZERO(numIE, tamanhoIEMG);
		}

		ie = "";
		ie2 = "";
		digito = "";

		// Everything from here on runs inside a catch-all. Any exception is caught, including the
		// ExcecaoDigitoInvalido thrown for a mismatch and any parse or substring failure. Its
		// stack trace is printed and it is replaced by a new ExcecaoDigitoInvalido("MENSIE002").
		try {

			ie = numIE;
			// digito keeps the last two characters as text, so, unlike most states, the return
			// value keeps a leading zero. ie2 keeps the 11-digit body for the second digit.
			digito = ie.substring(ie.length() - 2, ie.length());
			ie = ie.substring(0, ie.length() - 2);
			ie2 = ie;
			// insere um zero apos o codigo do municipio
			ie = ie.substring(0,3) + "0" + ie.substring(3,ie.length());
			String seq = "";


		// Positions count from 1: odd positions contribute the digit and even positions the digit
		// doubled. The results are joined as text, not added.
		for (int i=1;i<=ie.length();i++) {
			if (i%2 == 1){
			seq = seq.concat(""+Integer.parseInt(ie.substring(i-1,i)));
			} else {
			seq = seq.concat(""+Integer.parseInt(ie.substring(i-1,i)) * 2);
				}
			}
			System.out.println("D1 seq => " + seq);

			num = 0;
			// Summing the characters of seq adds the decimal digits of each product, so a doubled
			// 7 gives "14" and contributes 1 + 4 = 5, not 14.
			for (int i=0;i<seq.length();i++) {
			num += Integer.parseInt(seq.substring(i, i+1));
		}
			System.out.println("D1 num => " + num);
			// The first character of str, plus one, followed by 0, is used as the next multiple of
			// ten: if str is "37" this gives 40 and d1 = 40 - 37 = 3. A num that is already a
			// multiple of ten gives d1 = 0.
			String str = StringUtil.completeNumberZERO(num,2);

			int proxDezenaExata=0;
			if ((num % 10) != 0) {
				proxDezenaExata = Integer.parseInt(""+(Integer.parseInt(str.substring(0,1))+1)+"0");
			}
			else {
				proxDezenaExata = num;
			}

			d1 = (int)(proxDezenaExata - num);
			System.out.println("Digito 1 => " + d1);

			// d1 is appended to the 11-digit body without the inserted zero, so the second digit
			// is computed over 12 digits.
			ie2 += d1;
			System.out.println("D1 ie2=> " + ie2);

			aux = 2;
			num = 0;

			// Weights run from 2 to 11 starting at the right, then restart at 2. With 12 digits,
			// the two leftmost digits get 3 and 2.
			for (int i= ie2.length()-1;i>=0;i--) {
				num += Integer.parseInt(ie2.substring(i,i+1)) * aux;

				if (aux == 11)
					aux = 2;
				else
					aux ++;

			}
			System.out.println("D2  num (ant) => " + num);
			// Remainders 0 and 1 give 0 and others give 11 - remainder. Example: a weighted sum of
			// 150 gives 150 % 11 = 7, so d2 = 4.
			num = num % 11;
			System.out.println("D2 num => " + num);


			if(num == 1 || num == 0)
				d2=0;
			else
				d2 = (11 - num);

			System.out.println("Digito 2 => " + d2);
			System.out.println("Digito1 + Digito 2 => " + d1 + "" + d2);
			// The comparison is on strings, so both digits, including a leading 0 from d1, must
			// match the last two input characters exactly.
			if (!(digito.equals(""+d1+""+d2)))
			   throw new ExcecaoDigitoInvalido("MENSIE002");
			return digito;

		}
		catch(Exception e){
			e.printStackTrace();
			throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
		}
	}


    private String validaIEPara(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
          throw new
              ExcecaoCodigoInvalido(
              "MENSIE001");
        }
        if ( numIE.length() != 9 ){
          throw new
			  ExcecaoCodigoInvalido("MENSIE001");
		}
        // Only numbers starting with "15" are accepted.
        System.out.println("numIE.substring(0,2) = " + numIE.substring(0,2));
        if ( !(numIE.substring(0,2)).equals("15") ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        if ( restDiv == 0 || restDiv == 1 ) {
          dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIEParaiba(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
          throw new
              ExcecaoCodigoInvalido(
              "MENSIE001");
        }
        if ( numIE.length() != 9 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        // Same 9-digit, 2-to-9 rule as Ceará, with remainder 0 or 1 giving 0 and no prefix check.
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        if ( restDiv == 0 || restDiv == 1 ) {
          dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIEParana(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
	      // 10 digits: an 8-digit body and two check digits, both weighted 2 to 7 from the right,
	      // the second over the body plus the first. Length is tested before parsing, so null
	      // throws NullPointerException.
	      if ( numIE.length() != 10 ){
	        throw new
	            ExcecaoCodigoInvalido(
	            "MENSIE001");
	      }
	      try {
	          Long.parseLong(numIE);
	      }
	      catch(Exception e){
					throw new
	            ExcecaoCodigoInvalido(
	            "MENSIE001");
	      }
	      int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 2));
				numIE = numIE.substring(0, numIE.length() - 2);
				int soma = 0;
				soma = somaPesos(numIE,2,7);
				int restDiv = soma % 11;
				int dig1 = 11 - restDiv;
				// 11 - remainder ranges over 1..11, and 10 and 11 become 0. Body digits past the
				// sixth from the right restart at weight 2.
				if ( dig1 == 10 || dig1 == 11 ) {
					dig1 = 0;
				}
				soma = somaPesos(numIE + dig1, 2, 7);
				restDiv = soma % 11;
				int dig2 = 11 - restDiv;
				if ( dig2 == 10 || dig2 == 11) {
					dig2 = 0;
				}
				int dig = Integer.parseInt("" + dig1 + dig2);
				if (digNumIE != dig) {
					throw new
						ExcecaoDigitoInvalido(
						"MENSIE002");
				}
				return digNumIE + "";
    }

	//Eh NECESSARIO saber o tipo de estabelecimento, se eh Partiox, Prod.Rural,etc ???

    private String validaIEPernambuco(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        // 14 digits, with one check digit over a 13-digit body.
        try {
			Long.parseLong(numIE);
        }
        catch(Exception e){
				throw new
					ExcecaoCodigoInvalido(
					"MENSIE001");
        }
        if ( numIE.length() != 14 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
        }
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        System.out.println("numIE = " + numIE);
        int soma = 0;
        // With 13 body digits the weights from the right are 2 through 9 and then 1, 2, 3, 4, 5.
        int pesoAux = 2;
        // pesos de 2 a 9, reiniciando em 1
        for (int i = numIE.length() - 1 ; i >= 0; i--) {
			soma = soma + ( (int)numIE.charAt(i) - '0') * pesoAux;
			System.out.println("soma D = " + soma);
			if ( pesoAux < 9 ){
				pesoAux++;
			} else {
				pesoAux = 1;
		    }
		}
        System.out.println("soma = " + soma);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        // 11 - remainder lies in 1..11, and 10 and 11 wrap to 0 and 1. Example: remainder 0 gives
        // 11, so the digit is 1; remainder 1 gives 10, so the digit is 0.
        if ( dig1 > 9 ) {
            dig1 -= 10;
        }
		System.out.println("Dig1 = " + dig1);
		if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
		}
		return digNumIE + "";
    }

    private String validaIEPiaui(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
		    throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
		}
        if ( numIE.length() != 9 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        // Same rule as Ceará: 9 digits, the last checked with weights 2 to 9, and remainders 0 or
        // 1 giving 0.
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        if ( restDiv == 0 || restDiv == 1 ) {
          dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIERioGrandeNorte(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
			throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
        }
        if ( numIE.length() != 9 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}

        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        // Same times-ten remainder scheme as Alagoas, but without a prefix check.
        soma = 10 * somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = restDiv;
        if ( dig1 == 10 ) {
			dig1 = 0;
		}
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIERioGrandeSul(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
		     throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
		}
        if ( numIE.length() != 10 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
        }
        // 10 digits; the 9-digit body takes weights 2 to 9 from the right and then 2 on its
        // leftmost digit.
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        if ( restDiv == 0 || restDiv == 1 ) {
          dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIERioJaneiro(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
			throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
        }
        if ( numIE.length() != 8 ){

          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        // 8 digits; the 7-digit body takes weights 2 to 7 from the right and then 2 on its
        // leftmost digit.
        soma = somaPesos(numIE,2,7);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
		if ( restDiv == 0 || restDiv == 1 ) {
			dig1 = 0;
		}
		System.out.println("Dig1 = " + dig1);
		if (digNumIE != dig1) {
		    throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
		}
		return digNumIE + "";
    }

    private String validaIERondonia(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
			throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
        }
        if ( numIE.length() != 14 ){
	      throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        // 14 digits; the 13-digit body's weights run 2 to 9 and then 2 to 6 from the right.
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        if ( restDiv == 0 || restDiv == 1 ) {
          dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIERoraima(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
			throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
        }
        if ( numIE.length() != 9 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        int peso;
        // pesos crescentes da esquerda para a direita, digito = soma mod 9
        for (int i = 0; i < numIE.length(); i++) {
			peso =  (i+1);
			System.out.println("((int)numIE.charAt("+i+") - '0') = " + ((int)numIE.charAt(i) - '0'));
			System.out.println("peso = " + peso);
			soma = soma + ( (int)numIE.charAt(i) - '0') * peso;
			System.out.println("soma D = " + soma);
        }
        // Example: body 24001234 gives 2*1 + 4*2 + 0*3 + 0*4 + 1*5 + 2*6 + 3*7 + 4*8 = 80, and 80
        // % 9 = 8, so the ninth digit must be 8; the digit is always in 0..8.
        int dig1 = soma % 9;
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIESantaCatarina(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {

        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
				throw new
					ExcecaoCodigoInvalido(
					"MENSIE001");
        }
        if ( numIE.length() != 9 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        numIE = numIE.substring(0, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        if ( restDiv == 0 || restDiv == 1 ) {
          dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

// Eh NECESSARIO saber o tipo de estabelecimento, se eh Partiox, Prod.Rural,etc ???
    private String validaIESaoPaulo(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        // 12 digits holding two check digits, one at the ninth position and one at the end.
        int dig1NumIE;
        int dig2NumIE;
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
		    throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
        }
        if ( numIE.length() != 12 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        // primeiro digito verificador na 9a posicao, segundo na ultima
        dig1NumIE = Integer.parseInt(numIE.substring(8, 9));
        dig2NumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        System.out.println("dig1NumIE = " + dig1NumIE);
        System.out.println("dig2NumIE = " + dig2NumIE);

        // The first check uses only the first eight characters of this 9-character slice, weighted
        // left to right by the fixed array below.
        String numIEPrimDig = numIE.substring(0, 9);
        int pesosPrimDig[] = {1, 3, 4, 5, 6, 7, 8, 10};

        numIE = numIE.substring(0, numIE.length() - 1);
        System.out.println("numIE = " + numIE);
        int soma = 0;

        int pesoAux = 2;
        for (int i = 0; i < 8; i++) {
			soma = soma + ( (int)numIEPrimDig.charAt(i) - '0') * pesosPrimDig[i];
			System.out.println("((int)numIEPrimDig.charAt("+i+") - '0') = " + ((int)numIEPrimDig.charAt(i) - '0'));
			System.out.println("pesosPrimDig["+i+"] = " + pesosPrimDig[i]);
			System.out.println("soma D = " + soma);
        }
        System.out.println("soma = " + soma);
        // The remainder itself is the digit, and 10 becomes 0. Example: a sum of 120 gives 120 %
        // 11 = 10, so the ninth digit must be 0.
        int restDiv = soma % 11;
		int dig1 = restDiv;
        if ( restDiv == 10 ) {
          dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        // The first digit is checked before the second sum is built, so a wrong ninth digit fails
        // without the last digit being examined.
        if (dig1NumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
		soma = 0;
        // The second sum covers the first 11 characters, including the ninth-position digit as
        // given. Weights run 2 to 10 from the right, then 2 and 3 on the two leftmost characters.
        soma = somaPesos(numIE,2,10);
        System.out.println("soma2 = " + soma);
        restDiv = soma % 11;
		int dig2 = restDiv;
		if ( restDiv == 10 ) {
			dig2 = 0;
		}
		System.out.println("Dig2 = " + dig2);
		if (dig2NumIE != dig2) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
		}
		// Returns both input check digits as text, the ninth first and then the last.
		return "" + dig1NumIE + "" + dig2NumIE;
    }

    private String validaIESergipe(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
		    throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
        }
        if ( numIE.length() != 10 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        // Both the first character and the check digit are left out, so the sum runs over the
        // eight characters between them, with weights 2 to 9.
        numIE = numIE.substring(1, numIE.length() - 1);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        if ( restDiv == 0 || restDiv == 1 ) {
          dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }

    private String validaIETocantins(String numIE) throws
        ExcecaoCodigoInvalido, ExcecaoDigitoInvalido {
        try {
            Long.parseLong(numIE);
        }
        catch(Exception e){
		    throw new
				ExcecaoCodigoInvalido(
				"MENSIE001");
        }
        if ( numIE.length() != 11 ){
          throw new
			  ExcecaoCodigoInvalido(
				  "MENSIE001");
		}
        // 11 digits with one check digit at the end.
        int digNumIE = Integer.parseInt(numIE.substring(numIE.length() - 1));
        // desconsidera a 3a e a 4a posicoes no calculo
        String numIEInic = numIE.substring(0, 2);
        numIE = numIE.substring(4, numIE.length() - 1);
        // The body becomes the first two characters plus characters 5 to 10, eight digits in all,
        // weighted 2 to 9 from the right. Example: 29010227836 gives body 29022783 and check digit
        // 6.
        numIE = numIEInic + numIE;
		System.out.println("numIE = " + numIE);
        int soma = 0;
        soma = somaPesos(numIE,2,9);
        int restDiv = soma % 11;
        int dig1 = 11 - restDiv;
        if ( restDiv == 0 || restDiv == 1 ) {
          dig1 = 0;
        }
        System.out.println("Dig1 = " + dig1);
        if (digNumIE != dig1) {
            throw new
				ExcecaoDigitoInvalido(
				"MENSIE002");
        }
        return digNumIE + "";
    }
}
