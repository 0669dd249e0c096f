/*
 * Supports installment-credit receipt printing. It reads a sequence number from a text file in the
 * working directory, creating the file if needed. It gathers configured credit fields from a
 * generic receipt, fetches a stored transaction inside a database transaction, and orders
 * on-credit receipts by contract number, highest first. It also checks an authorizer response
 * header against the store, PDV and request code, which must be set through the setters before
 * validaConsistenciaRespostaAutorizador is called.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.ParseTransaction.TraceLayoutTransaction;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;

public class MicImpComprovantesCrediario extends MicImpComprovantes
{
	/**
	 * Padded to 3 characters with '0' and compared with header characters 12 to 15 of the
	 * authorizer response.
	 */
	private String pdv;
    /**
     * Compared exactly, with no padding, against header characters 8 to 12.
     */
    private String loja;
    
    /**
     * Compared exactly against header characters 19 to 22.
     */
    private String codSolicitacao ;
	/**
	 * Any Throwable from the trace singleton is logged and swallowed, so a tracing failure never
	 * interrupts the caller.
	 */
	protected void gerarTrace(String idlayout, String type, String mensagem)
	{
		try
		{
			TraceLayoutTransaction.getInstace().printTraceLayout(idlayout, type, mensagem);
		} 
		catch (Throwable e)
		{
			CSIDebug.println("MicImpComprovantesCrediario :: Erro na geração do trce de layout");
			e.printStackTrace();
		}
	}
	/**
	 * Returns the first line of the file from getArquivoNsu as text, without parsing it. Any
	 * exception while opening or reading leaves the default "0".
	 */
	protected String getSequencialPDV(Componente componente)
	{
		String resposta = "0";
		File arquivo = getArquivoNsu();
		
		try 
		{
			FileReader reader = new FileReader(arquivo);  
			BufferedReader buffReader = new BufferedReader(reader);
			
			// This parameter value is only written to the debug log; the file actually read is the
			// fixed one from getArquivoNsu.
			String nomeArquivo = ParametrosGeraisPDV.getDescricao("ARQUIVO_NSU_AUTORIZADOR");
			
			CSIDebug.println(nomeArquivo);
			
			// Only the first line is read; an empty file makes readLine return null, and null is
			// what the method returns.
			resposta = buffReader.readLine();
			buffReader.close();
		}
		catch (Exception e) 
		{
			CSIDebug.println( e);
		}

		CSIDebug.println("MicImpComprovantesCrediario :: getSequencialPDV :: "+resposta);
		return resposta;
	}

	/**
	 * Points at nsuAutorizador.txt in the user.dir directory. When the file does not exist, it is
	 * created holding "1", so a first read yields "1". Exceptions are logged and the File object
	 * is still returned.
	 */
	protected File getArquivoNsu()
	{
		File retorno = null;
		try
		{
			retorno = new File(System.getProperty("user.dir")+File.separator+"nsuAutorizador.txt");

			if (!retorno.exists())
			{
				retorno.createNewFile(); 
				FileWriter fw = new FileWriter(retorno);
				PrintWriter pw = new PrintWriter(fw, true);

				pw.write("1");
				// Closing the FileWriter pushes the written "1" out to the file; the PrintWriter
				// itself is never flushed or closed.
				fw.close();
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
		return retorno;
	}
	
	/**
	 * Maps each configured credit parameter key to the description of the first generic data item
	 * whose key matches it, ignoring case. The result is keyed by the trimmed parameter text, not
	 * by the item's own key spelling. Keys with no matching item are simply absent.
	 */
	private Hashtable buscaDadoGenerico(RecebimentoGenerico recebimento) throws ExcecaoObjetoInexistente
	{
		// Each parameter description is trimmed so stray spaces in configuration do not stop the
		// case-insensitive key match.
		String CODIGO_CLIENTE		= ParametrosGerais.getDescricao("CRED_CODIGO_CLIENTE").trim();
		String NUMERO_CONTRATO		= ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO").trim();
		String CRED_PRI_VENCIMENTO	= ParametrosGerais.getDescricao("CRED_PRI_VENCIMENTO").trim();
		String CRED_QUTDE_PARCELAS	= ParametrosGerais.getDescricao("CRED_QUTDE_PARCELAS").trim();
		String CRED_TX_JUROS_ANUAL 	= ParametrosGerais.getDescricao("CRED_TX_JUROS_ANUAL").trim();
		String CRED_TX_JUROS_MENSAL = ParametrosGerais.getDescricao("CRED_TX_JUROS_MENSAL").trim();
		String CRED_TX_IOC			= ParametrosGerais.getDescricao("CRED_TX_IOC").trim();
		String CRED_VALOR_FINANCIAMENTO = ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO").trim();
		String CRED_CODIGO_EVENTO = ParametrosGerais.getDescricao("CRED_CODIGO_EVENTO").trim();
		String CRED_TIPO_PLANO	    = ParametrosGerais.getDescricao("CRED_TIPO_PLANO").trim();
		String CARTAO_BANDEIRADO    = ParametrosGerais.getDescricao("CRED_CARTAO_BANDEIRADO").trim();
		String VALOR_CET = ParametrosGerais.getDescricao("CRED_VALOR_CET").trim();

		Hashtable retorno = new Hashtable();

		Enumeration enumerarionRecebimento = recebimento.getDadosGenericos().elementos();
		while (enumerarionRecebimento.hasMoreElements()) 
		{
			DadoGenerico dadosGenerico = (DadoGenerico) enumerarionRecebimento.nextElement();
		
			// The else-if chain lets each item fill at most one key. If two parameters share the
			// same text, only the earlier branch can ever receive a value.
			if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_PRI_VENCIMENTO)
				&& !retorno.containsKey(CRED_PRI_VENCIMENTO))
			{
				retorno.put(CRED_PRI_VENCIMENTO, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(CODIGO_CLIENTE)
				&& !retorno.containsKey(CODIGO_CLIENTE) && dadosGenerico.getDescricao() != null)
			{
				retorno.put(CODIGO_CLIENTE, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(NUMERO_CONTRATO)
				&& !retorno.containsKey(NUMERO_CONTRATO))
			{
				retorno.put(NUMERO_CONTRATO, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_QUTDE_PARCELAS)
				&& !retorno.containsKey(CRED_QUTDE_PARCELAS))
			{
				retorno.put(CRED_QUTDE_PARCELAS, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TX_JUROS_MENSAL)
				&& !retorno.containsKey(CRED_TX_JUROS_MENSAL))
			{
				retorno.put(CRED_TX_JUROS_MENSAL, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TX_IOC)
				&& !retorno.containsKey(CRED_TX_IOC))
			{
				retorno.put(CRED_TX_IOC, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_VALOR_FINANCIAMENTO)
				&& !retorno.containsKey(CRED_VALOR_FINANCIAMENTO))
			{
				retorno.put(CRED_VALOR_FINANCIAMENTO, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
					&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TIPO_PLANO)
					&& !retorno.containsKey(CRED_TIPO_PLANO))
			{
				retorno.put(CRED_TIPO_PLANO, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
					&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_CODIGO_EVENTO)
					&& !retorno.containsKey(CRED_CODIGO_EVENTO))
			{
				retorno.put(CRED_CODIGO_EVENTO, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
					&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TX_JUROS_ANUAL)
					&& !retorno.containsKey(CRED_TX_JUROS_ANUAL))
			{
				retorno.put(CRED_TX_JUROS_ANUAL, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
					&& dadosGenerico.getChaveString().equalsIgnoreCase(CARTAO_BANDEIRADO)
					&& !retorno.containsKey(CARTAO_BANDEIRADO) && dadosGenerico.getDescricao() != null)
			{
				retorno.put(CARTAO_BANDEIRADO, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
					&& dadosGenerico.getChaveString().equalsIgnoreCase(VALOR_CET)
					&& !retorno.containsKey(VALOR_CET) && dadosGenerico.getDescricao() != null)
			{
				retorno.put(VALOR_CET, dadosGenerico.getDescricao());
			}
		}

		return retorno;
	}

	/**
	 * Metodo para recuperar uma transacao local.
	 * @param componente
	 * @param chavetransacao
	 * @return Transacao
	 * @throws ExcecaoObjetoInexistente,
	 *            ExcecaoNaoLocal
	 */
	private Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao)
		throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		// The lookup runs between beginTransaction and commitTransaction on the transaction bank.
		// Every failure path rolls back before rethrowing.
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The argument 6 is passed through unchanged to the transaction bank.
			cadBanco.beginTransaction(6);
			TLog tlog = concentrador.getCadastroTransacoes();
			
			CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> tlog.busca()");
			
			CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> Chave Transacao :: "+chavetransacao);
			
			transacao = tlog.busca(chavetransacao);
			CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
			cadBanco.commitTransaction();
			return transacao;
		}
		catch(ExcecaoObjetoInexistente e)
		{
			// The stack trace is logged one line per entry before rollback, so a missing key
			// leaves a full trace in the debug output.
			String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
			for(int i=0;i<stackTrace.length;i++)
			{
				CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> StackTrace -> "+stackTrace[i]);
			}

			// Rollback errors are swallowed so the original exception is the one that propagates.
			// This includes a null cadBanco when fetching it was what failed.
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			
			CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - "+chavetransacao.toString()+" nao existe");
			throw e;
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> ExcecaoLocal");
			// Local failures are wrapped so that callers only deal with the two declared exception
			// types.
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		}
	}

/**
 * Ordena recebimentos a prazo pelo numero do contrato, do maior para o menor.
 */
private class Comparador implements Comparator
{
    /**
     * For each side, takes the first RecebimentoGenerico whose CRED_NUMERO_CONTRATO entry holds a
     * non-empty string. Both numbers are padded to 11 characters with '0', and the last 10
     * characters are parsed as a long. For example, v1 = 5 and v2 = 9 returns 1, putting the first
     * receipt after the second, which gives descending order.
     */
    public int compare(Object recebimento1, Object recebimento2) 
    {
        long v1 = 0;
        long v2 = 0;
        String numDoc1 = "";
        String numDoc2 = "";
        
        String contrato1 = "";
        String contrato2 = "";
        
        if (recebimento1 != null && recebimento2 != null)
        {
            if (recebimento1 instanceof RecebimentoAPrazo && recebimento2 instanceof RecebimentoAPrazo) 
            {
                ConjuntoDadosRecebimento conjunto = ((RecebimentoAPrazo)recebimento1).getRecebimentos();
                
				Enumeration enumeration = conjunto.elementos();
			
				while (enumeration.hasMoreElements())
				{
					DadosRecebimento dadoRec = (DadosRecebimento)enumeration.nextElement();
				
					// Any exception for one item, such as a missing key or content that is not a
					// DadoString, is ignored and the next item is tried.
					try
					{
						String NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
					
						if(dadoRec instanceof RecebimentoGenerico)
						{
							ConjuntoDadosGenericos cj = ((RecebimentoGenerico)dadoRec).getDadosGenericos();
							DadoGenerico contratoDadoGenerico = cj.busca(new ChaveString(NUMERO_CONTRATO));
				
							String contrato = ((DadoString)contratoDadoGenerico.getConteudo()).getValor();
							
							// Items with an empty contract number are skipped, so a later item can
							// still provide one.
							if(!contrato.equalsIgnoreCase(""))
							{
								contrato1 = contrato;
								break;
							}
						}
					}
					catch (Exception e)
					{
					}
				}
                ConjuntoDadosRecebimento conjunto2 = ((RecebimentoAPrazo)recebimento2).getRecebimentos();
                
				Enumeration enumeration2 = conjunto2.elementos();
			
				while (enumeration2.hasMoreElements())
				{
					DadosRecebimento dadoRec = (DadosRecebimento)enumeration2.nextElement();
				
					try
					{
						String NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
					
						if(dadoRec instanceof RecebimentoGenerico)
						{
							ConjuntoDadosGenericos cj = ((RecebimentoGenerico)dadoRec).getDadosGenericos();
							DadoGenerico contratoDadoGenerico = cj.busca(new ChaveString(NUMERO_CONTRATO));
				
							String contrato = ((DadoString)contratoDadoGenerico.getConteudo()).getValor();
							
							if(!contrato.equalsIgnoreCase(""))
							{
								contrato2 = contrato;
								break;
							}
						}
					}
					catch (Exception e)
					{
					}
				}
            }
            
            numDoc1 = contrato1;
            numDoc2 = contrato2;
            
            // If either side has no contract number, or either object is null or not a
            // RecebimentoAPrazo, both values stay 0 and the pair compares as equal.
            if (numDoc1 != null && !numDoc1.equalsIgnoreCase("")
                    && numDoc2 != null && !numDoc2.equalsIgnoreCase("")
            )
            {
                numDoc1 = StringUtil.completaString(numDoc1, 11, '0', true);
                numDoc2 = StringUtil.completaString(numDoc2, 11, '0', true);
                
                // Only the last 10 characters count, so digits beyond that position are ignored. A
                // non-digit character makes Long.parseLong throw NumberFormatException out of
                // compare.
                v1 = Long.parseLong(numDoc1.substring(numDoc1.length()-10));
                v2 = Long.parseLong(numDoc2.substring(numDoc2.length()-10));
            }
        }

        // The comparison is reversed on purpose, so larger contract numbers sort first.
        if (v1 < v2)
        {
            return 1;
        }
        else if (v1 > v2)
        {
            return -1;
        }
        
        return 0;
    }
}


public String getCodSolicitacao()
{
	return codSolicitacao;
}

public void setCodSolicitacao(String codSolicitacao)
{
	this.codSolicitacao = codSolicitacao;
}


public String getLoja()
{
	return loja;
}

public void setLoja(String loja)
{
	this.loja = loja;
}

public String getPdv()
{
	return pdv;
}

public void setPdv(String pdv)
{
	this.pdv = pdv;
}

	
	/**
	 * Extracts the store from characters 8 to 12, the PDV from 12 to 15 and the request code from
	 * 19 to 22. Characters 15 to 19 are not checked. Any header shorter than 22 characters ends in
	 * ExcecaoDadoInvalido, as does any mismatch. loja, pdv and codSolicitacao must be set
	 * beforehand, because they are dereferenced here.
	 */
	public void validaConsistenciaRespostaAutorizador(String cabecalho)
	  throws ExcecaoDadoInvalido {
    String lojaRecebida		= "";
	String pdvRecebido		= "";
	String transacaoRecebida= "";
		
	// The length checks are staged, so a header of 12 to 21 characters still has its earlier
	// substrings taken before it is rejected.
	if(cabecalho.length()<12) {
		throw new ExcecaoDadoInvalido();
	}
	lojaRecebida	= cabecalho.substring(8,12);

	if(cabecalho.length()<15) {
		throw new ExcecaoDadoInvalido();
	}
	pdvRecebido		= cabecalho.substring(12,15);

	if(cabecalho.length()<22) {
		throw new ExcecaoDadoInvalido();
	}
	transacaoRecebida= cabecalho.substring(19,22);
	
	CSIDebug.println("MicConsultaAutorizadorExterno :: validaConsistenciaRespostaAutorizador :: Enviei a loja "+loja+" e recebi a loja "+lojaRecebida);
	// The store must match character for character, so the caller must set loja already at its
	// 4-character width.
	if(!loja.equals(lojaRecebida)) {
		throw new ExcecaoDadoInvalido();
	}
	
	CSIDebug.println("MicConsultaAutorizadorExterno :: validaConsistenciaRespostaAutorizador :: Enviei o pdv "+pdv+" e recebi o pdv "+pdvRecebido);
	// Padding pdv to 3 characters with '0' lets a shorter PDV number match the fixed 3-character
	// field.
	if(!StringUtil.completaString(pdv,3,'0',true).equals(pdvRecebido)) {
		throw new ExcecaoDadoInvalido();
	}
	

	CSIDebug.println("MicConsultaAutorizadorExterno :: validaConsistenciaRespostaAutorizador :: Enviei a transação "+codSolicitacao+" e recebi a transação "+transacaoRecebida);
	// The request code is compared without padding, so codSolicitacao must be exactly the 3
	// characters expected back.
	if(!codSolicitacao.equals(transacaoRecebida)) {
		throw new ExcecaoDadoInvalido();
	}
}
}
