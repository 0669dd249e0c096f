/*
 * Turns an exception into an ordered list of LinhaExcecao lines, each tagged with an
 * occurrence-type code, for monitoring logs. addDetalhesExcecao picks a formatter by exception
 * type; the non-local formatter descends into its nested local exception, which in turn descends
 * into its original Throwable through the generic formatter, so one call can write several levels.
 * getStackTrace puts those detail lines first, then appends each printed stack-trace line and
 * returns them as an array. Every formatter swallows its own exceptions, so lines written before a
 * failure stay in the list. getIdfMaquinaLocal separately reports the local host address.
 */
package com.fensaro.components.monitoramento.util;

import com.fensaro.info.monitoramento.LinhaExcecao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Classe para disponibilizar utilitarios genericos para monitoramento.
 */
public abstract class UtilitiesMonitoramentoGeral
{
	
	public static final String STATUS_PARCIAL = "PRC";

	public static final String STATUS_OK = "OK";

	public static final String STATUS_ERRO = "FLA";

	public static final String STATUS_NI = "NI";
	
	public static final String STATUS_NAO_PROC = "NP";
	
	public static final String STATUS_INFORMATIVO = "INF";


	/**
	 * Protected, and the class is abstract, so the instance methods are reached only through a
	 * subclass instance; getIdfMaquinaLocal is static and needs none.
	 */
	protected UtilitiesMonitoramentoGeral() {}
	
	
	/**
	 * A null list makes this a no-op. The type checks run in the order shown, so an exception
	 * matching more than one of them gets only the first formatter. A null excecao matches none
	 * and reaches addDetExcecaoGenerica, whose getClass call throws inside its own try, so no line
	 * is added.
	 */
	public void addDetalhesExcecao(Vector listaDetErro, String codTpOcorr, Throwable excecao)
	{
		try 
		{
				if(listaDetErro != null)
				{	
					
					if(excecao instanceof ExcecaoNaoLocal)
					{
						addDetExcecaoNaoLocal((ExcecaoNaoLocal)excecao, codTpOcorr, listaDetErro);
					}
					else if(excecao instanceof ExcecaoLocal)
					{
						addDetExcecaoLocal((ExcecaoLocal)excecao, codTpOcorr, listaDetErro);
					}
					else if(excecao instanceof ExcecaoP2k)
					{
						addDetExcecaoP2k((ExcecaoP2k)excecao, codTpOcorr, listaDetErro);
					}
					else
					{
						addDetExcecaoGenerica(excecao, codTpOcorr, listaDetErro);		
					}
		
				}
	
		}
		catch (Exception e)
		{
			// Falhas ao detalhar a excecao sao ignoradas.
		}
	}
	
	/**
	 * Writes three lines (class name, message, localized message), plus an error-code line for
	 * SQLException. StringBuffer.append prints a null message as the text null, so an exception
	 * without a message still yields MSG EX: null.
	 */
	private void addDetExcecaoGenerica(Throwable exOriginal, String codTpOcorr, Vector listaDetErro)
	{
		try
		{
			LinhaExcecao linhaEx = null;
			
			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("EXCECAO: ").append(exOriginal.getClass().getName()).toString());
			listaDetErro.addElement(linhaEx);			
						
			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("MSG EX: ").append(exOriginal.getMessage()).toString());
			listaDetErro.addElement(linhaEx);			
			
			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("LOC MSG EX: ").append(exOriginal.getLocalizedMessage()).toString());
			listaDetErro.addElement(linhaEx);			
			
			
			if(exOriginal instanceof SQLException)
			{
				SQLException sqlEx = (SQLException)exOriginal;
				
				int errorCode = sqlEx.getErrorCode();

				linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("ERROR CODE: ").append(errorCode).toString());
				listaDetErro.addElement(linhaEx);			
			
			}
		}
		catch (Exception e)
		{
			// Falhas ao detalhar a excecao sao ignoradas.
		}
	}

	/**
	 * Writes six fixed lines, then one line per entry of getInformacoesDetalhe or a single
	 * placeholder when it is null or empty, then the original Throwable via addDetExcecaoGenerica
	 * or a placeholder. For example, two detail entries and a non-null SQLException original give
	 * 6 + 2 + 4 = 12 lines.
	 */
	private void addDetExcecaoLocal(ExcecaoLocal exNested, String codTpOcorr, Vector listaDetErro)
	{
		try
		{
			LinhaExcecao linhaEx = null;

			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("EXCECAO LOCAL: ").append(exNested.getClass().getName()).append(", CODIGO EX LOCAL: ").append(exNested.getCodigo()).toString());
			listaDetErro.addElement(linhaEx);
				
			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("CODIGO MSG EX LOCAL: ").append(exNested.getCodigoMensagem()).toString());
			listaDetErro.addElement(linhaEx);
				
			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("COMPLEMENTO MSG EX LOCAL: ").append(exNested.getComplemento()).toString());
			listaDetErro.addElement(linhaEx);
				
			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("DETALHE MSG EX LOCAL: ").append(exNested.getDetalhe()).toString());
			listaDetErro.addElement(linhaEx);
				
			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("MESSAGE MSG EX LOCAL: ").append(exNested.getMessage()).toString());
			listaDetErro.addElement(linhaEx);

			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("LOCALIZAED MESSAGE MSG EX LOCAL: ").append(exNested.getLocalizedMessage()).toString());
			listaDetErro.addElement(linhaEx);
			
			String[] infDetalheAnin = exNested.getInformacoesDetalhe();
			
			if((infDetalheAnin != null) && (infDetalheAnin.length > 0))
			{
				for(int i=0; i < infDetalheAnin.length; i++)
				{
					linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("INF DETALHE EX LOCAL: ").append(infDetalheAnin[i]).toString());
					listaDetErro.addElement(linhaEx);
				}
			}
			else
			{
				linhaEx = new LinhaExcecao(codTpOcorr, "INF DETALHE DA EX LOCAL NAO PREENCHIDO");
				listaDetErro.addElement(linhaEx);
			}
				

			Throwable exOriginal = exNested.getExcecaoOriginal();
			
			if(exOriginal != null)
			{
				addDetExcecaoGenerica(exOriginal, codTpOcorr, listaDetErro);
			}
			else
			{
				linhaEx = new LinhaExcecao(codTpOcorr, "EXCECAO ORIGINAL NULA");
				listaDetErro.addElement(linhaEx);				
			}

		}
		catch (Exception e)
		{
			// Falhas ao detalhar a excecao sao ignoradas.
		}
	}

	/**
	 * Reads all fields up front, writes five lines, then the detail entries or a placeholder, then
	 * recurses into the nested ExcecaoLocal. With one detail entry and a nested local exception
	 * that has no details and no original, the list grows by 5 + 1 + (6 + 1 + 1) = 14 lines.
	 */
	private void addDetExcecaoNaoLocal(ExcecaoNaoLocal exNl, String codTpOcorr, Vector listaDetErro)
	{
		try
		{
			LinhaExcecao linhaEx = null;
			
			String codigo = exNl.getCodigo();
			String codigoInterno = exNl.getCodigoInterno(); 
			String complemento = exNl.getComplemento();
			String detalhe = exNl.getDetalhe();
			String[] infDetalhe = exNl.getInformacoesDetalhe();
			
			
			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("EXCECAO NAO LOCAL: ").append(exNl.getClass().getName()).append(", CODIGO: ").append(codigo).toString());
			listaDetErro.addElement(linhaEx);
			
			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("CODIGO INTERNO: ").append(codigoInterno).append(", COMPLEMENTO: ").append(complemento).toString());
			listaDetErro.addElement(linhaEx);

			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("DETALHE: ").append(detalhe).toString());
			listaDetErro.addElement(linhaEx);
			

			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("MESSAGE: ").append(exNl.getMessage()).toString());
			listaDetErro.addElement(linhaEx);

			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("LOCALIZAED MESSAGE: ").append(exNl.getLocalizedMessage()).toString());
			listaDetErro.addElement(linhaEx);
			
			if((infDetalhe != null) && (infDetalhe.length > 0))
			{
				for(int i=0; i < infDetalhe.length; i++)
				{
					linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("INF DETALHE: ").append(infDetalhe[i]).toString());
					listaDetErro.addElement(linhaEx);
				}
			}
			else
			{
				linhaEx = new LinhaExcecao(codTpOcorr, "INF DETALHE NAO PREENCHIDO");
				listaDetErro.addElement(linhaEx);
			}
			
			ExcecaoLocal exNested = exNl.getExcecaoOriginal();
			
			if(exNested != null)
			{
				addDetExcecaoLocal(exNested, codTpOcorr, listaDetErro);
			}
			else
			{
				linhaEx = new LinhaExcecao(codTpOcorr, "EXCECAO LOCAL ANINHADA E NULA !!!");
				listaDetErro.addElement(linhaEx);
			}
		}
		catch (Exception e)
		{
			// Falhas ao detalhar a excecao sao ignoradas.
		}
	}

	
	/**
	 * Same shape as the local formatter but with five fixed lines and no nested exception, so the
	 * chain stops here.
	 */
	private void addDetExcecaoP2k(ExcecaoP2k exNested, String codTpOcorr, Vector listaDetErro)
	{
		
		try
		{
			LinhaExcecao linhaEx = null;

			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("EXCECAO P2K: ").append(exNested.getClass().getName()).append(", CODIGO EX P2K: ").append(exNested.getCodigo()).toString());
			listaDetErro.addElement(linhaEx);
				
			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("COMPLEMENTO MSG EX P2K: ").append(exNested.getComplemento()).toString());
			listaDetErro.addElement(linhaEx);
				
			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("DETALHE MSG EX P2K: ").append(exNested.getDetalhe()).toString());
			listaDetErro.addElement(linhaEx);
				
			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("MESSAGE MSG EX P2K: ").append(exNested.getMessage()).toString());
			listaDetErro.addElement(linhaEx);

			linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("LOCALIZAED MESSAGE MSG EX P2K: ").append(exNested.getLocalizedMessage()).toString());
			listaDetErro.addElement(linhaEx);
			
			String[] infDetalheAnin = exNested.getInformacoesDetalhe();
			
			if((infDetalheAnin != null) && (infDetalheAnin.length > 0))
			{
				for(int i=0; i < infDetalheAnin.length; i++)
				{
					linhaEx = new LinhaExcecao(codTpOcorr, new StringBuffer("INF DETALHE EX P2K: ").append(infDetalheAnin[i]).toString());
					listaDetErro.addElement(linhaEx);
				}
			}
			else
			{
				linhaEx = new LinhaExcecao(codTpOcorr, "INF DETALHE DA EX P2K NAO PREENCHIDO");
				listaDetErro.addElement(linhaEx);
			}
				
		}
		catch (Exception e)
		{
			// Falhas ao detalhar a excecao sao ignoradas.
		}
		
	}
	
	
	public static String getIdfMaquinaLocal()
	{
	
		try
		{
			// Returns the textual IP address from InetAddress.getLocalHost, not a host name; any
			// lookup failure returns null, so callers get null instead of an exception.
			InetAddress ia = InetAddress.getLocalHost();
	
			String idf = ia.getHostAddress();
	
			return idf;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public LinhaExcecao[] getStackTrace(Throwable tb, String codTipoOcorrencia)
	{
		// tb must be non-null: printStackTrace is called outside any try, so a null tb throws
		// here.
		ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
		
		PrintWriter printWriter = new PrintWriter(byteArrayOut);
		
		tb.printStackTrace(printWriter);
	
		// Closing flushes the PrintWriter's buffer into byteArrayOut; reading the bytes before
		// this could miss part of the trace. The writer and the reader both use the platform
		// default charset, so the decoding matches the encoding.
		printWriter.close();
					
		ByteArrayInputStream byteArrayInput = new ByteArrayInputStream(byteArrayOut.toByteArray());
	
		InputStreamReader inputReader = new InputStreamReader(byteArrayInput);
		
		LineNumberReader lineReader = new LineNumberReader(inputReader);
		
		/*
				Proximo trecho: Preencher o StackTrace.
		*/
		
		Vector linhasEx = new Vector();
					
		// Insere infs sobre a excecao.
		addDetalhesExcecao(linhasEx, codTipoOcorrencia, tb);
	
		// Preenche a lista com as linhas do StackTrace.
		try
		{
			// Detail lines were added first, so the array lists them before the stack-trace lines;
			// a read error ends the loop and keeps the lines read so far.
			String linha = lineReader.readLine();
		
			while(linha != null)
			{
				// Each line is also sent to CSIDebug.println before being stored.
				CSIDebug.println(new StringBuffer("##### ADICIONANDO STACK TRACE: ").append(linha).toString());
				
				linhasEx.addElement(new LinhaExcecao(codTipoOcorrencia, linha));
				
				linha = lineReader.readLine();
							
			} // while(linha != null)
		}
		catch (Exception e)
		{
		
		}
		// Se o tamanho da lista for maior que zero.
		if(linhasEx.size() > 0)
		{
			// Cria nova instancia do array de linhas.
			LinhaExcecao[] linhasExArray = new LinhaExcecao[linhasEx.size()];
			
			// Direciona o Vector para o Array tipado.
			linhasEx.copyInto(linhasExArray);
			
			return linhasExArray;
		}
		else
		{
			// Null, not an empty array, when no line was gathered, so callers must check for it.
			return null;
		}  
	}
}
