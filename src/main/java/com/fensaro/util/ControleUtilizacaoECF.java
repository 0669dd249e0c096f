/*
 * Command-line tool that turns an ECF number and serial, plus optional GT and COO values, into an
 * encoded control string. main and gerarArquivoControle handle arguments the same way: the first
 * two arguments are positional, while "GT:" and "COO:" values are found by prefix, wherever they
 * appear, through buscaEmArrayString. The joined values are shifted character by character, with
 * wraparound at the ends of the digit and letter ranges. When the identification file can be read,
 * its authentication code is appended on a second line. main prints the result and exits, while
 * gerarArquivoControle writes it to a file; the substitui and valida pairs hold the forward and
 * reverse wraparound tables.
 */
package com.fensaro.util;

import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal;
import com.fensaro.util.analisadores.sefaz.AnalisadorIdentificacaoPAFECF;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Programa para criptografar numero ECF, serial do ECF e GT atual do ECF,
 * para controle de utilizacao.
 */
public class ControleUtilizacaoECF
{
	/**
	 * Converte o numero de ECF e o serial para uma string criptografada.
	 * @param args Lista com os parametros (NumeroECF SerialECF GT(opcional)
	 *        NumeroUltimoCupomECF(opcional).
	 */     
	public static void main(String[] args)
	{
		String numeroECF = "";
		String serialECF = "";
		String gtECF = "";
		String numeroUltimoCupomECF = "";
		
		// With fewer than two arguments the usage text is printed instead; both branches exit with
		// status 0.
		if (args.length >= 2)
		{
			numeroECF = "" + args[0];
			// Padded to three characters, matching the '999' format shown in the usage text.
			numeroECF = StringUtil.completeStringZERO(numeroECF,3).trim();
			
			serialECF = "" + args[1];
			serialECF = serialECF.toUpperCase().trim();
			
			try
			{
				// A missing GT: argument yields "", so GT then adds nothing to the encoded value.
				gtECF = buscaEmArrayString(args,"GT:");
				gtECF = StringUtil.removeChar(gtECF,'.');
				gtECF = StringUtil.removeChar(gtECF,',');
				gtECF = gtECF.trim();
			}
			catch (Exception e)
			{
				//gtECF opcional
                System.out.println(e.getMessage());
			}
			
			numeroUltimoCupomECF = buscaEmArrayString(args,"COO:");
			
			// Padding is skipped for a missing COO, so an absent value stays empty instead of
			// becoming zeros.
			if (numeroUltimoCupomECF.length() > 0)
			{
				numeroUltimoCupomECF = StringUtil.completeStringZERO(numeroUltimoCupomECF,8).trim();
			}
			
			String retornoCriptografado = criptografaParametros(numeroECF,serialECF,gtECF,numeroUltimoCupomECF);
            DadosIdentPAFECF dados = null;
            try
            {
                // A failure to read the identification file only prints the stack trace; dados
                // stays null and the output has a single line.
                dados = AnalisadorIdentificacaoPAFECF.recuperaDadosArquivoIdentificacaoPAFECFWindowsLinux(false,"Linux");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // sem arquivo de identificacao da aplicacao, o codigo de autenticacao fica em branco
            if(dados != null)
            {
                retornoCriptografado  = retornoCriptografado + "\n" + dados.getCodAutenticacaoMD5();                
            }

			System.out.println("##########################################################################################");
			System.out.println("");
			System.out.println( retornoCriptografado );
			System.out.println("");
			System.out.println("##########################################################################################");
			
			// Exits explicitly even on success, as the usage branch also does.
			System.exit(0);
		}
		else
		{
			System.out.println("##########################################################################################");
			System.out.println("");
			System.out.println("Os parametros nao foram especificados corretamente!");
			System.out.println("");
			System.out.println("");
			System.out.println("O formato do comando e:");
			System.out.println("");
			System.out.println("    ControleUtilizacaoECF <NUMERO ECF> <SERIAL ECF> [ GT:<GT ECF> COO:<NUMERO ULTIMO CUPOM ECF> ]");
			System.out.println("");
			System.out.println("        <NUMERO ECF>................Numero do ECF no formato '999'.");
			System.out.println("");
			System.out.println("        <SERIAL ECF>................Numero de Serie do ECF");
			System.out.println("");
			System.out.println("        <GT ECF>....................(opcional) Grande Total do ECF sem ponto separador");
			System.out.println("                                    de milhar nem virgula separadora de decimal.");
			System.out.println("");
			System.out.println("        <NUMERO ULTIMO CUPOM ECF>...(opcional) Numero do Ultimo Cupom emitido no ECF.");
			System.out.println("");
			System.out.println("##########################################################################################");
			
			System.exit(0);
		}
	}
	
	/**
	 * Concatenates the four values with no separator and encodes each character on its own, so the
	 * output is as long as the input. Characters outside the wraparound table (letters a-w, digits
	 * 0-6 and any punctuation) move up three code points. The table characters 7-9 and x-z, in
	 * either case, wrap to the start of their range through substituiCaractere. Example: "001",
	 * "AB7", "", "" gives "001AB7" and then "334DE0".
	 */
	public static String criptografaParametros(String numeroECF, String serialECF, String gtECF, String numeroUltimoCupomECF)
	{
		String valorCriptografado = "";
		String valorOriginal      = numeroECF + serialECF + gtECF + numeroUltimoCupomECF;
		char caractere;
		char resultadoTemp;
		boolean caractereOk;
		
		// desloca cada caractere 3 posicoes; os finais de digitos e de x-z voltam ao inicio
		for (int i=0;i<valorOriginal.length();i++)
		{
			caractere = valorOriginal.charAt(i);
			
			// validaCaractere returns false for exactly the nine characters that need wraparound.
			caractereOk = validaCaractere(caractere);

			resultadoTemp = caractere;
 
			if ( caractereOk )
			{
				resultadoTemp = (char)(caractere + 3);
			}
			else
			{
				resultadoTemp =  substituiCaractere( caractere );
			}

			valorCriptografado = valorCriptografado + resultadoTemp;			
		}
		
		// Upper-casing happens after the shift, so a lowercase 'a' first becomes 'd' and is output
		// as 'D'.
		return valorCriptografado.toUpperCase();
	}
	
	/**
	 * Reverse of substituiCaractere, used on the encoded side: it maps the wrapped results 0-2,
	 * a-c and A-C back to 7-9, x-z and X-Z and leaves any other character unchanged.
	 */
	public static char substituiCaractereCriptografado(char caractereOriginal)
	{
		char novoCaractere = caractereOriginal;
		
		if (caractereOriginal == '0')
		{
			novoCaractere = '7';
		}
		else if (caractereOriginal == '1')
		{
			novoCaractere = '8';
		}
		else if (caractereOriginal == '2')
		{
			novoCaractere = '9';
		}
		else if (caractereOriginal == 'a')
		{
			novoCaractere = 'x';
		}
		else if (caractereOriginal == 'A')
		{
			novoCaractere = 'X';
		}
		else if (caractereOriginal == 'b')
		{
			novoCaractere = 'y';
		}
		else if (caractereOriginal == 'B')
		{
			novoCaractere = 'Y';
		}
		else if (caractereOriginal == 'c')
		{
			novoCaractere = 'z';
		}
		else if (caractereOriginal == 'C')
		{
			novoCaractere = 'Z';
		}
		
		return novoCaractere;
	}
	
	/**
	 * True for every character that takes the plain +3 shift; false for 7, 8, 9, x, y, z, X, Y and
	 * Z.
	 */
	public static boolean validaCaractere(char caractere)
	{
		boolean caractereOk = true;
		
		if (  (caractere == '7')
			||(caractere == '8')
			||(caractere == '9')
			||(caractere == 'y')
			||(caractere == 'Y')
			||(caractere == 'x')
			||(caractere == 'X')
			||(caractere == 'z')
			||(caractere == 'Z') )
		{
			caractereOk = false;
		}
		
		return caractereOk;
	}
	
	/**
	 * Wraps the nine end characters to the start of their range: 7→0, 8→1, 9→2, x→a, y→b, z→c, and
	 * the upper-case letters the same way. Any other character is returned unchanged.
	 */
	public static char substituiCaractere(char caractereOriginal)
	{
		char novoCaractere = caractereOriginal;
		
		if (caractereOriginal == '7')
		{
			novoCaractere = '0';
		}
		else if (caractereOriginal == '8')
		{
			novoCaractere = '1';
		}
		else if (caractereOriginal == '9')
		{
			novoCaractere = '2';
		}
		else if (caractereOriginal == 'x')
		{
			novoCaractere = 'a';
		}
		else if (caractereOriginal == 'X')
		{
			novoCaractere = 'A';
		}
		else if (caractereOriginal == 'y')
		{
			novoCaractere = 'b';
		}
		else if (caractereOriginal == 'Y')
		{
			novoCaractere = 'B';
		}
		else if (caractereOriginal == 'z')
		{
			novoCaractere = 'c';
		}
		else if (caractereOriginal == 'Z')
		{
			novoCaractere = 'C';
		}
		
		return novoCaractere;
	}
	
	
	/**
	 * Counterpart of validaCaractere for encoded text: false for the nine wraparound results 0, 1,
	 * 2, a, b, c, A, B and C.
	 */
	public static boolean validaCaractereCriptografado(char caractere)
	{
		boolean caractereOk = true;
		
		if (  (caractere == '0')
			||(caractere == '1')
			||(caractere == '2')
			||(caractere == 'b')
			||(caractere == 'B')
			||(caractere == 'a')
			||(caractere == 'A')
			||(caractere == 'c')
			||(caractere == 'C') )
		{
			caractereOk = false;
		}

		return caractereOk;
	}
	
	
	//gera o arquivo de controle do imp fiscal
	public static void gerarArquivoControle(String[] args)
	{
		String numeroECF = "";
		String serialECF = "";
		String gtECF = "";
		String numeroUltimoCupomECF = "";
		String nomeArquivo = "controleImpFiscal.dat";
		PrintWriter out;
		String retornoCriptografado = "";
				
		if (args.length >= 2)
		{
			numeroECF = args[0];
			numeroECF = StringUtil.completeStringZERO(numeroECF,3).trim();
			System.out.println("numeroECF = " + numeroECF);				
			
			serialECF = args[1];
			serialECF = serialECF.toUpperCase().trim();
			serialECF = StringUtil.zerosEsquerda(serialECF);
			System.out.println("serialECF = " + serialECF);				
			
			try
			{
				gtECF = buscaEmArrayString(args,"GT:");
				gtECF = StringUtil.removeChar(gtECF,'.');
				gtECF = StringUtil.removeChar(gtECF,',');
				gtECF = gtECF.trim();
				System.out.println("gtECF = " + gtECF);
			}
			catch (Exception e)
			{
				//gtECF opcional
			    System.out.println(e.getMessage());
			}
			
			numeroUltimoCupomECF = buscaEmArrayString(args,"COO:");
			
			if (numeroUltimoCupomECF.length() > 0)
			{
				numeroUltimoCupomECF = StringUtil.completeStringZERO(numeroUltimoCupomECF,8).trim();
				System.out.println("numeroUltimoCupomECF = " + numeroUltimoCupomECF);				
			}
			
			retornoCriptografado = ValidacaoImpressoraFiscal.criptografaParametros(numeroECF,serialECF,gtECF,numeroUltimoCupomECF);
            
			DadosIdentPAFECF dados = null;
            try
            {
                dados = AnalisadorIdentificacaoPAFECF.recuperaDadosArquivoIdentificacaoPAFECFWindowsLinux(false,"Linux");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // sem arquivo de identificacao da aplicacao, o codigo de autenticacao fica em branco
            if(dados != null)
            {
                retornoCriptografado  = retornoCriptografado + "\n" + dados.getCodAutenticacaoMD5();                
            }
            

			// These banners frame an empty area; the encoded value goes only to the file.
			System.out.println("##########################################################################################");
			System.out.println("");
			System.out.println("");
			System.out.println("##########################################################################################");
			
			
			try 
			{
				// FileOutputStream truncates an existing file, so each call replaces the previous
				// control data; a path that cannot be opened only prints the stack trace.
				out = new PrintWriter(new FileOutputStream(nomeArquivo));
				out.print(retornoCriptografado);
				out.flush();
				out.close();
			} 
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			}
			
			
		}
		else
		{
			System.out.println("##########################################################################################");
			System.out.println("");
			System.out.println("Os parametros nao foram especificados corretamente!");
			System.out.println("");
			System.out.println("");
			System.out.println("O formato do comando e:");
			System.out.println("");
			System.out.println("    ControleUtilizacaoECF <NUMERO ECF> <SERIAL ECF> [ GT:<GT ECF> COO:<NUMERO ULTIMO CUPOM ECF> ]");
			System.out.println("");
			System.out.println("        <NUMERO ECF>................Numero do ECF no formato '999'.");
			System.out.println("");
			System.out.println("        <SERIAL ECF>................Numero de Serie do ECF");
			System.out.println("");
			System.out.println("        <GT ECF>....................(opcional) Grande Total do ECF sem ponto separador");
			System.out.println("                                    de milhar nem virgula separadora de decimal.");
			System.out.println("");
			System.out.println("        <NUMERO ULTIMO CUPOM ECF>...(opcional) Numero do Ultimo Cupom emitido no ECF.");
			System.out.println("");
			System.out.println("##########################################################################################");
		}
	}
	
	
	/**
	 * Returns the text after the first argument whose start matches chave, ignoring case, or ""
	 * when none matches. Arguments shorter than the key make substring throw and are skipped.
	 * Example: with {"1", "ABC", "gt:1.234,56"} and "GT:", the result is "1.234,56".
	 */
	private static String buscaEmArrayString(String[] array, String chave)
	{
		String retorno = "";
	
		for (int i=0; i < array.length; i++)
		{
			try
			{
				if ( array[i].substring(0,chave.length()).equalsIgnoreCase(chave) )
				{
					retorno = array[i].substring(chave.length());
					break;
				}
			}
			catch (StringIndexOutOfBoundsException e)
			{
			}
		}
		
		return retorno;
	}	
}
