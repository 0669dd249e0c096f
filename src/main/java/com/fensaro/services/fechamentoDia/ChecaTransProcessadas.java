/*
 * Checks a store's closing date for unprocessed transactions from PDV and fiscal note emitter
 * components and, if any remain after one reprocessing pass, records them as closing restrictions.
 * processa drives the flow: verificaTransacoesProcessadas with false fills naoProcessadas,
 * FechamentoDia.reProcessarTransacoes runs at most once per store buffer, and a second
 * verificaTransacoesProcessadas with true turns whatever is left into a RestricaoFechamento
 * through montaProblemasRestricoes. The restrictions are then written with
 * FechamentoDia.atualizaTransFechamentoDia. Both collections live on the instance and are never
 * cleared, so repeated calls on the same object accumulate into them.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.ArrayList;
import java.util.Enumeration;

public class ChecaTransProcessadas
{
	/**
	 * Unprocessed transactions from the first check, keyed by Transacao.getChave(); a later
	 * transaction with an equal key replaces the earlier one.
	 */
	private CSIHashMap naoProcessadas = new CSIHashMap();
	/**
	 * Restrictions built by the second check; processa writes them to the closing record only when
	 * this set is non-empty.
	 */
	private ConjuntoRestricoesFechamento restricoes  = new ConjuntoRestricoesFechamento();
	private ConcentradorCadastrosP2K conc;
	
	/**
	 * Walks every key of both collections, reading and discarding each element; nothing is stored
	 * or returned.
	 */
	public void touch()
	{
		if (naoProcessadas!=null)
		{
			Enumeration e=naoProcessadas.keys();
			while (e.hasMoreElements())
			{
				e.nextElement();
			}
		}
		if (restricoes!=null)
		{
			Enumeration e=restricoes.chaves();
			while (e.hasMoreElements())
			{
				e.nextElement();
			}
		}
	}
	
	/**
	 * Groups transaction numbers by PDV number and renders one text line per PDV, e.g.
	 * transactions 10 and 12 on PDV "003" give "[ 003 ] - 10, 12, ", keeping the trailing
	 * separator; the order of PDVs and of numbers follows the map and set enumerations.
	 */
	private ArrayList montaProblemasRestricoes(ArrayList transNaoProcessadas)
	{
		CSIDebug.println("\n\n ChecaTransProcessadas -> montaProblemasRestricoes -> Início \n\n");
		
		ArrayList retorno = new ArrayList();
		
		CSIHashMap conjTransPorComp = new CSIHashMap();
		
		for (int i=0;i<transNaoProcessadas.size();i++)
		{
			Transacao transacao = (Transacao)transNaoProcessadas.get(i);
			
			if (conjTransPorComp.get(transacao.getNumeroPDV())==null)
			{
				ConjuntoString numero = new ConjuntoString();
				numero.inclui(String.valueOf(transacao.getNumero()));
				
				conjTransPorComp.put(transacao.getNumeroPDV(),numero);
			}
			else
			{
				// The set is already in the map, so adding the number updates it in place; the put
				// stores the same object again.
				ConjuntoString numeros = (ConjuntoString)conjTransPorComp.get(transacao.getNumeroPDV());
				numeros.inclui(String.valueOf(transacao.getNumero()));
				
				conjTransPorComp.put(transacao.getNumeroPDV(),numeros);
				
			}
		}
		
		Enumeration keys = conjTransPorComp.keys();
		
		while (keys.hasMoreElements())
		{
			String linha = "";
			
			// Keys are the String PDV numbers put in by the grouping loop above.
			String key = (String)keys.nextElement();
			
			ConjuntoString conjString = (ConjuntoString)conjTransPorComp.get(key);
			
			linha+="[ " +key+ " ]"+ " - ";
			
			Enumeration elementos = conjString.elementos();
			
			while(elementos.hasMoreElements())
			{
				String elemento = (String)elementos.nextElement();
				linha+=elemento + ", ";
			}
			retorno.add(linha);
		}
		
		CSIDebug.println("\n\n ChecaTransProcessadas -> montaProblemasRestricoes -> Fim \n\n");
		
		return retorno;
	}
	
	public ChecaTransProcessadas(ConcentradorCadastrosP2K concentrador)throws ExcecaoNaoLocal
	{
		this.conc = concentrador;
	}
	
	/**
	 * Any ExcecaoNaoLocal raised here, including the FEC26 wrappers, goes to
	 * TratamentoErroFechamentoDia.tratarErro with the original date before being rethrown to the
	 * caller.
	 */
	public void processa(String codLoja, Data data, SessaoComponente sessao) throws ExcecaoNaoLocal
	{
		Data dataFecha = null;
		
			try
			{
				CSIDebug.println("\n\n ChecaTransProcessadas :: processa -> INICIO \n\n");
				CSIDebug.println("ChecaTransProcessadas :: processa -> Monta a data a partir dos parâmetros de internacionalização do usuário");
				
				// The result is discarded; the date passed in is used unchanged as the closing
				// date.
				sessao.getParametrosInternacionalizacao();
				Data novaData = data;
				dataFecha = novaData;
				CSIDebug.println("ChecaTransProcessadas :: processa -> Verifica se existe transacoes não processadas. Caso exista, processa-as novamente 2");
				
				// First pass with false only collects the filtered transactions into
				// naoProcessadas; no restriction is built yet.
				verificaTransacoesProcessadas(codLoja,dataFecha,false);
				
				CSIDebug.println("ChecaTransProcessadas :: processa -> Se existe transacoes não processadas."+this.naoProcessadas);
				// Counts what has accumulated in naoProcessadas on this instance, not only this
				// call's result.
				if (naoProcessadas.size() > 0)
				{
					try
					{
						BufferDadosFechamentoLoja bufferFechamento = new BufferDadosFechamentoLoja();
						// Replaces the empty buffer just created with the store's shared buffer,
						// whose reprocessed flag persists across calls for the same store.
						bufferFechamento = ListaBufferLojas.getBufferLoja(codLoja);
						
						CSIDebug.println("ChecaTransProcessadas :: processa -> Verifica se ja houve reprocessamento "+bufferFechamento.isReprocessada());
						
						// Reprocessing runs only once per store buffer; the flag is set only after
						// reProcessarTransacoes returns, so a failure there leaves it false for a
						// later attempt.
						if(bufferFechamento.isReprocessada() == false)
						{
							// A single-day period from the closing date to itself; its
							// construction is what can raise the date exceptions caught below.
							FechamentoDia.reProcessarTransacoes(conc, codLoja,
									codLoja, new Periodo(dataFecha, dataFecha),"TRANSACOES_NAO_PROCESSADAS");
							bufferFechamento.setIsReprocessada(true);
						}
						
						CSIDebug.println("ChecaTransProcessadas :: processa -> Verifica novamente se existe Transações não processadas");
						// Second pass with true turns whatever is still unprocessed after
						// reprocessing into a restriction in restricoes.
						verificaTransacoesProcessadas(codLoja,dataFecha,true);
						
						if(restricoes.tamanho()>0)
						{
							CSIDebug.println("ChecaTransProcessadas :: processa -> Se nao tiver sido consistido, atualiza Restricoes Fechamento em Fechamento de Dia");
							FechamentoDia.atualizaTransFechamentoDia(conc,codLoja,dataFecha,restricoes);
						}
					}
					catch(ExcecaoDataFinalInvalida e)
					{
						e.printStackTrace();
						throw new ExcecaoNaoLocal(e,"FEC26","","Erro na construção do período referente às transações que serão reprocessadas.");
					}
					catch(ExcecaoDataInicialInvalida e)
					{
						e.printStackTrace();
						throw new ExcecaoNaoLocal(e,"FEC26","","Erro na construção do período referente às transações que serão reprocessadas.");
					}
				}
				
				CSIDebug.println("ChecaTransProcessadas :: processa -> FIM");
			}
			catch(ExcecaoNaoLocal e)
			{
				e.printStackTrace();
				TratamentoErroFechamentoDia.tratarErro(codLoja, data, conc,sessao, e);
				throw e;
			}
			
			CSIDebug.println("\n\n ChecaTransProcessadas :: processa -> FIM \n\n\n\n\n\n");
	}
	
	/**
	 * Runs inside a database transaction opened on the store's transaction bank: it loads the
	 * day's unprocessed transactions, keeps only those passing the component filter, commits, then
	 * either stores them in naoProcessadas (first pass) or adds one restriction listing them by
	 * PDV (second pass).
	 */
	public void verificaTransacoesProcessadas(String codigoLoja,Data dataFechamento,boolean jaVerificouTransacoes) throws ExcecaoNaoLocal
	{
		CSIDebug.println("\n\n ChecaTransProcessadas -> verificaTransacoesProcessadas -> Início \n\n");
		
		CSIDebug.println("ChecaTransProcessadas -> verificaTransacoesProcessadas -> Inicializa o Banco de Dados");
		TLog cadastroTransacoes = null;
			
			try
			{
				cadastroTransacoes = conc.getCadastroTransacoesPorLoja(codigoLoja);
				// The numeric argument 6 is passed through as given; if opening fails with any of
				// the three CAD errors, a rollback is attempted and an ExcecaoErroCAD is thrown,
				// so nothing below runs.
				conc.getCadastroBancoTransacoesPorLoja(codigoLoja).beginTransaction(6);
			}
			catch (ExcecaoCADFatal e)
			{
				e.printStackTrace();
				try
				{
					conc.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
				}
				catch(Exception e1)
				{
					e1.printStackTrace();
				}
				throw new ExcecaoErroCAD(e);
			}
			catch (ExcecaoCADTransacaoEmAndamento e)
			{
				e.printStackTrace();
				try
				{
					conc.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
				}
				catch(Exception e1)
				{
					e1.printStackTrace();
				}
				throw new ExcecaoErroCAD(e);
			}
			catch (ExcecaoCADOpcaoInvalida e)
			{
				e.printStackTrace();
				try
				{
					conc.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
				}
				catch(Exception e1)
				{
					e1.printStackTrace();
				}
				throw new ExcecaoErroCAD(e);
			}	
			
			try
			{
				CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Verifica se existe transacoes nao processadas");
				ArrayList transNaoProcessadas = new ArrayList(cadastroTransacoes.buscaTransNaoProcessadas(codigoLoja,dataFechamento));
				
				CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Quantidade de transacoes nao processadas: "+transNaoProcessadas.size());
				
				CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> BUsca os componentes que estão em intervenção técnica");
				ConjuntoString compIntervencaoTecnica = new ConjuntoString();
				BufferDadosFechamentoLoja bufferDadosFec = new BufferDadosFechamentoLoja();
				// Components under technical intervention come from the store buffer; their
				// transactions are dropped by the filter below.
				bufferDadosFec = ListaBufferLojas.getBufferLoja(codigoLoja);
				compIntervencaoTecnica = bufferDadosFec.getComponentesIT();
				
				CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Verifica quais destas transaçoes são referentes ao PDV e Emissor de Notas Fiscais");
				for(int i=0;i<transNaoProcessadas.size();i++)
				{
					Transacao trans = (Transacao)transNaoProcessadas.get(i);
					
					CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Verifica transação: "+trans);
					CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Chave da transação: "+trans.getChaveString());
					CSIDebug.println(trans);
					
					String numComponente = trans.getNumeroPDV();
					
					try
					{
						CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Verifica o tipo do componente da Transação não processada.");
						String tipoComponente = FechamentoDia.buscaTipoComponenteResumo(conc, codigoLoja, numComponente);
						
						CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Tipo: "+tipoComponente);
						
						// Only PDV (01) and fiscal note emitter (06) components outside technical intervention are kept
						if ((!tipoComponente.equals("01") && !tipoComponente.equals("06"))
								|| compIntervencaoTecnica.consulta(trans.getNumeroPDV()))
						{
							CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Nào é PDV ou emissor de notas fiscais.");
							// Removing shifts later elements left, so i is stepped back to
							// re-examine the same index: with [A, B, C], dropping B at 1 moves C
							// to 1, i becomes 0 and the loop's increment checks C next.
							transNaoProcessadas.remove(i);
							i--;
						}
					}
					catch(ExcecaoObjetoInexistente e)
					{
						CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Componente não cadastrado. Não considera.");
						// A component missing from the registry is dropped the same way instead of
						// aborting the whole check.
						transNaoProcessadas.remove(i);
						i--;
					}
				}			
				
				try
				{
					// Commit happens after filtering, so the type lookups run inside the open
					// transaction; a failed commit is only logged and rolled back, and the
					// filtered list is still used below.
					conc.getCadastroBancoTransacoesPorLoja(codigoLoja).commitTransaction();
				}
				catch(Exception e1)
				{
					e1.printStackTrace();
					try
					{
						conc.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
					}
					catch(Exception e2)	{e2.printStackTrace();}
				}
				
				if (transNaoProcessadas.size()>0)
				{
					if (jaVerificouTransacoes == false) 
					{
						for(int i=0;i<transNaoProcessadas.size();i++)
						{
							Transacao trans = (Transacao)transNaoProcessadas.get(i);
							// Transactions with equal keys overwrite each other, so the map holds
							// one entry per key.
							naoProcessadas.put(trans.getChave(),trans);
						}
					}
					else
					{
						CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Inicializa RestricoesFechamento.");
						
						CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Monta problemas restricoes.");
						ArrayList problemasRestricoes = montaProblemasRestricoes(transNaoProcessadas);
						
						try
						{
							// One restriction per call covers every remaining PDV, with one
							// problem line per PDV from montaProblemasRestricoes.
							RestricaoFechamento restricao = new RestricaoFechamento(codigoLoja,dataFechamento,"SP","TRANSACOES_NAO_PROCESSADAS");
							for(int i=0;i<problemasRestricoes.size();i++)
							{
								restricao.incluiProblemaRestricoes((String)problemasRestricoes.get(i));
							}
							
							// Recreated only if null, so restrictions from earlier calls on this
							// instance stay in the set.
							if(restricoes==null)
							{
								restricoes = new ConjuntoRestricoesFechamento();
							}
								
							// If the set reports the restriction already exists, the empty catch
							// keeps the existing one and the new lines are lost without error.
							restricoes.inclui(restricao);
							
						}catch(ExcecaoObjetoJaExistente e){}
						catch(ExcecaoStringInvalido e)
						{
							e.printStackTrace();
							throw new ExcecaoNaoLocal(e,"FEC11","","Erro na construção de uma Restrição Fechamento em MicroProcessoCheckTransacoesFx");
						}
						catch(ExcecaoDataInvalida e)
						{
							e.printStackTrace();
							throw new ExcecaoNaoLocal(e,"FEC11","","Erro na construção de uma Restrição Fechamento em MicroProcessoCheckTransacoesFx");
						}
					}
				}
				
				CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Fim");
			}
			catch(ExcecaoObjetoInexistente e)
			{
				// Reached when a lookup outside the per-transaction loop reports no object, logged
				// as no unprocessed transactions; the transaction is rolled back and the method
				// returns normally with neither collection changed.
				try
				{
					CSIDebug.println("ChecaTransProcessadas --> verificaTransacoesProcessadas() -> Nao existem transacoes nao-processadas");
					conc.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
				}catch(Exception f)
				{
					f.printStackTrace();
				}
			}
		
		CSIDebug.println("\n\n ChecaTransProcessadas -> verificaTransacoesProcessadas -> FIM \n\n");
	}
}
