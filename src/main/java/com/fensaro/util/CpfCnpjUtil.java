package com.fensaro.util;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpfCnpjUtil
{
	private CpfCnpjUtil()
	{
	}
	
	/**
	 * A null input throws NullPointerException here, outside the try, so it is not covered by the
	 * fallback to the original value. Input shorter than 14 is left-padded with zeros, for example
	 * "175" becomes "00000000000175" and then "00.000.000/0001-75". Input longer than 14 keeps
	 * every character from index 12 on in the last group.
	 */
	public static String formatarCnpj(String cnpjNormal)
	{
		String cnpjFormatado = new String(cnpjNormal);
		try
		{
			StringBuffer buffer = new StringBuffer(cnpjNormal);
			// Zeros are inserted at the front so that the fixed substring offsets below line up
			// with the 14 CNPJ positions.
			while( buffer.toString().length() < 14 )
			{
				buffer.insert(0, "0");
			}
			String cnpjCompleto = buffer.toString();
			
			cnpjFormatado = (new StringBuffer()).append(cnpjCompleto.substring(0,2)).append(".")
			                                    .append(cnpjCompleto.substring(2,5)).append(".")
			                                    .append(cnpjCompleto.substring(5,8)).append("/")
			                                    .append(cnpjCompleto.substring(8,12)).append("-")
			                                    .append(cnpjCompleto.substring(12)).toString();
		}
		catch(Exception ex)
		{
			// se nao eh possivel formatar retorna o original
		}
		
		return cnpjFormatado;
	}


	/**
	 * Same scheme as formatarCnpj with 11 positions. For example "1234567890" is padded to
	 * "01234567890" and becomes "012.345.678-90". Null input throws NullPointerException before
	 * the try.
	 */
	public static String formatarCpf(String cpfNormal)
	{
		String cpfFormatado = new String(cpfNormal);		
		try
		{
			StringBuffer buffer = new StringBuffer(cpfNormal);
			while( buffer.toString().length() < 11 )
			{
				buffer.insert(0, "0");
			}
			String cpfCompleto = buffer.toString();
			
			cpfFormatado = (new StringBuffer()).append(cpfCompleto.substring(0,3)).append(".")
			                                   .append(cpfCompleto.substring(3,6)).append(".")
			                                   .append(cpfCompleto.substring(6,9)).append("-")
			                                   .append(cpfCompleto.substring(9)).toString();
		}
		catch(Exception ex)
		{
			// se nao eh possivel formatar retorna o original
		}
		
		return cpfFormatado;
	}


	/**
	 * Only the last two check digits are split off after padding to 14. For example
	 * "6948969000175" becomes "069489690001-75".
	 */
	public static String separarDigitoCnpj(String cnpjNormal)
	{
		String cnpjFormatado = new String(cnpjNormal);
		try
		{
			StringBuffer buffer = new StringBuffer(cnpjNormal);
			while( buffer.toString().length() < 14 )
			{
				buffer.insert(0, "0");
			}
			String cnpjCompleto = buffer.toString();
			
			cnpjFormatado = (new StringBuffer()).append(cnpjCompleto.substring(0,12)).append("-")
												.append(cnpjCompleto.substring(12)).toString();
		}
		catch(Exception ex)
		{
			// se nao eh possivel formatar retorna o original
		}
		
		return cnpjFormatado; 
	}

		/**
		 * CPF counterpart of separarDigitoCnpj, padded to 11 and split as 9 plus 2. For example
		 * "12345678909" becomes "123456789-09".
		 */
		public static String separarDigitoCpf(String cpfNormal)
			{
			String cpfFormatado = new String(cpfNormal);
			try
			{
				StringBuffer buffer = new StringBuffer(cpfNormal);
				while( buffer.toString().length() < 11 )
				{
					buffer.insert(0, "0");
				}
				String cpfCompleto = buffer.toString();
		
				cpfFormatado = (new StringBuffer()).append(cpfCompleto.substring(0,9)).append("-")
	                                            .append(cpfCompleto.substring(9)).toString();
			}
			catch(Exception ex)
			{
				// se nao eh possivel formatar retorna o original
			}

		return cpfFormatado; 
		}

	/**
	 * Este metodo recebe uma string e retorna o objeto CPF ou CGC correspondente.
	 *
	 * Regras:- A entrada pode vir de qualquer forma
	 *        - Os caracteres nao numericos serao ignorados
	 *        - Se a string tiver menos de 11 digitos, "completar" a esquerda com zero's
	 *        - Se a string tiver entre 12 e 13 digitos, "completar" a esquerda com zeros ate 14
	 *        - Entrada sem digitos ou com todos os digitos iguais gera excecao
	 */
	public static CodigoPessoa validaCpfCgc(String entrada) throws ExcecaoDadoInvalido    
	{
		CSIDebug.println("validaCpfCgc -> Entra");
		String entradaNum = "";
		String msgCPF     = "";
		String msgCGC     = "";
		String msgCpfCgc  = "";
		CPF cpf           = null;
		CGC cgc           = null;
		
		// Carregar a string "entradaNum" com apenas os caracteres numericos da string "entrada"
		for (int i=0; i < entrada.length(); i++)
		{
			char caracAtual = entrada.charAt(i);
			
			if( Character.isDigit( caracAtual ) )
			{
			  entradaNum = ( new StringBuffer().append( entradaNum ).append( caracAtual ).toString());
			}
		}
		
		// Gerar exception se a entrada nao tem digitos numericos
		if( entradaNum.equals("") )
		{
			throw new ExcecaoDadoInvalido();
		}
		
		int numDigitos = 0;
		numDigitos = entradaNum.length();
		
		int interacoes = 0;
		// Anything up to 11 digits is treated as a CPF candidate, so "123" becomes "00000000123"
		// before the CPF check.
		if( numDigitos < 11 )
		{
			// Se a seqüencia de digitos gerada a partir de entrada for menor que 11, devera ser
			// completada com 0 a esquerda
			interacoes = 11 - numDigitos;
			for (int j=0; j < interacoes; j++)
			{
				entradaNum = (new StringBuffer().append("0").append( entradaNum ).toString());
			}
		}
		
		numDigitos = entradaNum.length();
		
		// Gerar exception caso a entrada tenha todos os números iguais  
		Pattern p = Pattern.compile(new StringBuffer().append(entradaNum.charAt( 0 )).append("{").append(entradaNum.length()).append("}").toString());
		Matcher m = p.matcher(entradaNum);
			
		// Se possuir todos os números iguais, gera uma exception   
		if(m.find()) 
		{
		  CSIDebug.println("CPF com todos números iguais");
		  throw new ExcecaoDadoInvalido();
		} 
		
		
		// Exactly 11 digits after padding means CPF. Any other length, which is always 12 or more
		// here, goes to the CGC branch.
		if(numDigitos == 11)
		{
			// Se possuir 11 digitos consideramos como CPF
			String codigo = entradaNum.substring( 0 ,9);
			String digito = entradaNum.substring( 9 ,11);
			
  		    try
				{
				  CSIDebug.println( new StringBuffer().append("CPF codigo = ").append(codigo).toString());
				  CSIDebug.println( new StringBuffer().append("CPF digito = ").append(digito).toString());

				  cpf = new CPF( codigo, digito );
				  cgc = null;
				}
			catch( ExcecaoCodigoInvalido e1 )
				{
				  throw new ExcecaoDadoInvalido( e1 );
				}
			catch( ExcecaoDigitoInvalido e2 )
				{
				  // Unlike the other branches, this one does not keep the digit exception as the
				  // cause.
				  throw new ExcecaoDadoInvalido();
				}
		}
		else
		{
			// numDigitos > 11
			if( numDigitos < 14 )
			{
				interacoes = 14 - numDigitos;
				// Se a seqüencia de digitos gerada a partir de entrada for menor que 14, devera ser
				// completada com 0 a esquerda

				for( int j = 0 ; j < interacoes; j ++ )
				{
					entradaNum = ( new StringBuffer().append( "0" ).append( entradaNum ).toString());
				}
			}
			// Consideramos como CGC
			String codigo = entradaNum.substring(0,12);
			String digito = entradaNum.substring(12,14);
			
  		    try
				{
      CSIDebug.println( new StringBuffer().append("CGC codigo = ").append(codigo).toString());
      CSIDebug.println( new StringBuffer().append("CGC digito = ").append(digito).toString());
					cgc = new CGC(codigo, digito);
					cpf = null;
				}
			catch( ExcecaoCodigoInvalido e1 )
				{
				throw new ExcecaoDadoInvalido( e1 );
				}
			catch( ExcecaoDigitoInvalido e2 ) 
				{
				throw new ExcecaoDadoInvalido( e2 );
				}
		}	
		// Exactly one of cpf and cgc is non-null at this point, because every failure path above
		// throws.
		return cpf != null?(CodigoPessoa)cpf:(CodigoPessoa)cgc;
	}
	
		/**
		 * Returns true when ufLoja appears in the semicolon-separated UF_ID_CLIENTE_OBRIGATORIA
		 * parameter, compared trimmed and ignoring case. For example "SP; RJ" matches "rj".
		 */
		public static boolean verificaObrigatoriedadeIdentificacaoCliente(String ufLoja)
					{
					boolean obrigatorioIdCliente = false;
					String ufIdClienteObrigatoria = ParametrosGeraisPDV.getDescricao("UF_ID_CLIENTE_OBRIGATORIA");
					String[] ufs = ufIdClienteObrigatoria.split(";");
					for( int i = 0; i < ufs.length; i++ )
						{
						CSIDebug.println("MicSolicitaCpfCgcFisco:: ufs[" + i + "] = " + ufs[i]);
						CSIDebug.println("MicSolicitaCpfCgcFisco:: ufs = " + ufLoja);
						if( ufs[i].toString().trim().equalsIgnoreCase(ufLoja ) )
							{
							obrigatorioIdCliente = true;
							break;
							}

						}
					return obrigatorioIdCliente;
					}

	/**
	 * Este metodo cria uma instancia de CPF ou CGC de acordo com o
	 * tipo informado ("PF" para CPF, "PJ" para CGC).
	 * Se o tamanho exceder 11 (CPF) ou 14 (CGC) caracteres sera gerada excecao.
	 * @throws ExcecaoLocal
	 */
	public static CodigoPessoa criaCpfCgc( String input, String tipo ) throws ExcecaoLocal
				{
				boolean resultadoNumerico = true; 

				// Any character outside '0'..'9' causes a null result rather than an exception.
				// Masks are not stripped here, unlike validaCpfCgc.
				for (int i=0;i<input.length();i++)
					{
						if ( (input.charAt(i) < '0') || (input.charAt(i) > '9') )
							{
							resultadoNumerico = false;
							}
					}
					
				CodigoPessoa cpfCgc = null;

				// Input that is empty or all zeros also yields null. A tipo other than "PF" or
				// "PJ" yields null as well.
				if ( resultadoNumerico && !input.replace('0',' ').trim().equals("") ) 
				{ 
					if ( tipo.equals("PF") ) 
					{ 
						if ( input.length() > 11 ) 
						{
							// Caso o cpf seja maior que 11 emite excecao
							throw new ExcecaoLocal("INV001");
					 	}
						input = StringUtil.completaString( input, 11, '0', true );

						// The last two characters become the check digits and the rest the code.
						// For example "12345678909" gives "123456789" and "09".
						String aux[] = separaDigitos( input );
						cpfCgc = new CPF( aux[0], aux[1] );
					}
					else if (tipo.equals("PJ")) 
					{ 
						if( input.length() > 14 ) 
						{ 
							// Caso o cgc seja maior que 14 emite excecao 
							throw new ExcecaoLocal("INV002"); 
						} 

						input = StringUtil.completaString( input, 14, '0', true );

						String aux2[] = separaDigitos( input );

						cpfCgc = new CGC(aux2[0], aux2[1]);
					} 
				} 
				CSIDebug.println( "MicBuscaCliente :: criaCpfCgc() :: Foi criada uma instancia de = " + ( cpfCgc != null ? cpfCgc.getClass().getName() : "null" ) ); 

				return cpfCgc; 
				}

	/**
	 * Same rules as the "PJ" branch of criaCpfCgc: null for non-numeric, empty or all-zero input,
	 * and ExcecaoLocal for more than 14 characters.
	 */
	public static CodigoPessoa criaCgc( String input ) throws ExcecaoLocal
				{
				boolean resultadoNumerico = true; 

				for (int i=0;i<input.length();i++)
					{
						if ( (input.charAt(i) < '0') || (input.charAt(i) > '9') )
							{
							resultadoNumerico = false;
							}
					}
					
				CodigoPessoa cgc = null;

				if ( resultadoNumerico && !input.replace('0',' ').trim().equals("") ) 
					{ 
						if( input.length() > 14 ) 
						{ 
							// Caso o cgc seja maior que 14 emite excecao 
							throw new ExcecaoLocal("INV002"); 
						} 

						input = StringUtil.completaString( input, 14, '0', true );

						String aux2[] = separaDigitos( input );

						cgc = new CGC(aux2[0], aux2[1]);
				} 

				return cgc; 
				}

	/**
	 * Same rules as the "PF" branch of criaCpfCgc: null for non-numeric, empty or all-zero input,
	 * and ExcecaoLocal for more than 11 characters.
	 */
	public static CodigoPessoa criaCpf(  String input ) throws ExcecaoLocal
				{
				boolean resultadoNumerico = true; 

				for (int i=0;i<input.length();i++)
					{
						if ( (input.charAt(i) < '0') || (input.charAt(i) > '9') )
							{
							resultadoNumerico = false;
							}
					}
					
				CodigoPessoa cpf = null;

				if ( resultadoNumerico && !input.replace('0',' ').trim().equals("") ) 
				{ 
						if ( input.length() > 11 ) 
						{
							// Caso o cpf seja maior que 11 emite excecao
							throw new ExcecaoLocal("INV001");
					 	}
						input = StringUtil.completaString( input, 11, '0', true );

						String aux[] = separaDigitos( input );
						cpf = new CPF( aux[0], aux[1] );
				} 

				return cpf; 
				}
	
	/**
	 * Null input returns two null entries. Input shorter than 2 characters is returned whole as
	 * the code, with an empty digit.
	 */
	private static final String[] separaDigitos( String str )
		{
		String aux[] = new String[2];

		if( str == null )
		{
			return aux;
		}

		int tamanho = str.length();
		
		if( tamanho < 2)
		{
			aux[0] = str;
			aux[1] = "";
		}
		else
		{
			aux[0] = str.substring( 0, tamanho-2 );
			aux[1] = str.substring( tamanho-2 );
		}
	 
		return aux;
	}

	/**
	 * The code is tried as a CPF first and falls back to CGC only if CPF construction throws.
	 * Returns null when both fail, so callers must handle null.
	 */
	public static CodigoPessoa verificaTipoPessoa( String codigo ) 
		{
		
		int tamnhoDigito = 2;

		codigo = StringUtil.zerosEsquerda( codigo );
		
		String cpf = StringUtil.completaString( codigo, 11, '0', true );
		String cgc = StringUtil.completaString( codigo, 14, '0', true );
		
		CodigoPessoa codigoPessoa = null;
		
		try
		{
			codigo = cpf.substring( 0, 11-tamnhoDigito);
			String digito = cpf.substring( 11-tamnhoDigito);
			
			codigoPessoa = new CPF(codigo, digito);
			CSIDebug.println( "MicInicioRecebimentosEventos::verificaTipoPessoa::CPF" );
		}
		catch( Exception e )
		{
			try
			{
				codigo = cgc.substring( 0, 14-tamnhoDigito);
				String digito = cgc.substring( 14-tamnhoDigito);
				codigoPessoa = new CGC(codigo, digito);			
				CSIDebug.println( "MicInicioRecebimentosEventos::verificaTipoPessoa::CNPJ" );

			}
			catch( Exception e2 )
			{
				CSIDebug.println( "MicInicioRecebimentosEventos::verificaTipoPessoa::Erro" );
				codigoPessoa = null;
			}
		}
		
		return codigoPessoa;
	}
	
		/**
		 * criaCpf returns null instead of throwing for non-numeric or all-zero input. The two
		 * regex checks above are therefore what reject those cases before the check-digit test.
		 */
		public static boolean isCPFSemMascaraValido(String cpf)
				{
				if (!StringUtil.isSequenciaValida(StringUtil.REGEX_CPF_SEM_MASCARA, cpf))
						{
								return false;
							}
					    
				if (StringUtil.isSequenciaValida(StringUtil.REGEX_CPF_DIG_REP_SEM_MASCARA, cpf))
					    {
								return false;
							}
					    
				try
						{
								CpfCnpjUtil.criaCpf(cpf);
							}
				catch (Exception e)
						{
								return false;
							}

				// Se nao deu exceçao na criacao do CPF, retorna true
				return true;
				}

		/**
		 * Valida uma string do CNPJ sem a mascara padrao.
		 * 
		 * @param cnpj String do CNPJ
		 * 
		 * @return Se uma string do CNPJ eh valida
		 */
		public static boolean isCNPJSemMascaraValido(String cnpj)
				{
				if (!StringUtil.isSequenciaValida(StringUtil.REGEX_CNPJ_SEM_MASCARA, cnpj))
					 {
								return false;
							}
					    
				if (StringUtil.isSequenciaValida(StringUtil.REGEX_CNPJ_DIG_REP_SEM_MASCARA, cnpj))
					    {
								return false;
							}
					    
				try
						{
								CpfCnpjUtil.criaCgc(cnpj);
							}
				catch (Exception e)
						{
								return false;
							}
				
				// Se nao deu exceção na criacao do CNPJ, retorna true
				return true;
				}
	
	/**
	 * A manual check that prints the result of each sample through the two validators.
	 */
	public static void main(String[] args)
			{	    
					System.out.println("CPFs Válidos:");
					System.out.println(isCPFSemMascaraValido("12345678909"));
					System.out.println(isCPFSemMascaraValido("11144477735"));
					System.out.println(isCPFSemMascaraValido("98765432100"));
					System.out.println(isCPFSemMascaraValido("24681357928"));
					System.out.println(isCPFSemMascaraValido("13579246828"));
					System.out.println(isCPFSemMascaraValido("01234567890"));
					
					System.out.println("\nCPFs Inválidos:");
					System.out.println(isCPFSemMascaraValido("00000000000"));
					System.out.println(isCPFSemMascaraValido("55555555555"));
					System.out.println(isCPFSemMascaraValido("1234567890"));
					System.out.println(isCPFSemMascaraValido("123456789090"));
					System.out.println(isCPFSemMascaraValido("32345678909"));
					System.out.println(isCPFSemMascaraValido("24681357929"));
					System.out.println(isCPFSemMascaraValido("13579246827"));
					System.out.println(isCPFSemMascaraValido("01234567891"));
					
					System.out.println("\nCNPJs Válidos:");
					System.out.println(isCNPJSemMascaraValido("06948969000175"));
					System.out.println(isCNPJSemMascaraValido("34219998000131"));
					System.out.println(isCNPJSemMascaraValido("76335874000161"));
					
					System.out.println("\nCNPJs Inválidos:");
					System.out.println(isCNPJSemMascaraValido("00000000000000"));
					System.out.println(isCNPJSemMascaraValido("7633587400016"));
					System.out.println(isCNPJSemMascaraValido("763358740001612"));
					System.out.println(isCNPJSemMascaraValido("06947069000175"));
					System.out.println(isCNPJSemMascaraValido("34219998000132"));
			}
	}
