/*
 * Exports one store's daily sale and Z-closing transactions to a text file chosen by layout name.
 * The constructor deletes four configured output files and loads the LOJAS_EXPORTACAO setting into
 * a map from layout name to store code and file name. exportaTransacoes takes one of those entries
 * and checks that the store's day-closing transaction reports "sucesso". It then lists the store's
 * type "01" components in sorted order and, for each one, fetches that day's transactions either
 * from the relational repository or from the concentrator's per-store registries, as chosen by a
 * flag read once at construction. Each processed or cancelled sale and each Z-closing is rendered
 * through an SDI layout into lines, which are appended to the file without their first three
 * characters, and a result record built from the last transaction key seen is returned.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sp.SP;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBufferMemoria;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorBufferMemoria;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.DadosTransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Each instance keeps its own layout cache and export map; both are filled as it runs and nothing
 * in this class ever removes entries from them.
 */
public class ServicoExportacaoTransacoes
{
	
	/**
	 * Filled by buscaLayout(String): it is checked with the name exactly as given, but it stores
	 * under the name cut at its first ';'.
	 */
	private HashMap cacheLayouts = new HashMap();

	/**
	 * Set by the constructor only after inicializaParametros has run; every registry lookup in the
	 * object-oriented path and the component search goes through it.
	 */
	private ConcentradorCadastrosP2K conc;

	/**
	 * Paths read from configuration in inicializaParametros; the files at these four paths are
	 * deleted when the object is built.
	 */
	private String arqAberturaCupom;
	private String arqFz;
	private String arqRegItens;
	private String arqTotCupom;

	private static final int TAM_BLOCO = 100;

	private static final String CAMINHO_ARQUIVO_ADAPTA_ABERTURA_CUPOM = "CAMINHO_ARQUIVO_ADAPTA_ABERTURA_CUPOM";
	private static final String CAMINHO_ARQUIVO_ADAPTA_FECHO_Z_PDV = "CAMINHO_ARQUIVO_ADAPTA_FECHO_Z_PDV";
	private static final String CAMINHO_ARQUIVO_ADAPTA_REGISTRO_ITENS = "CAMINHO_ARQUIVO_ADAPTA_REGISTRO_ITENS";
	private static final String CAMINHO_ARQUIVO_ADAPTA_TOT_CUPOM = "CAMINHO_ARQUIVO_ADAPTA_TOT_CUPOM";

	private static final String codAberturaCupom = "003";
	private static final String codRegItens = "004";
	private static final String codTotCupom = "998";
	private static final String codTotValPago = "999";

	/**
	 * Layout names passed to mapeiaTransacao, chosen by transaction type and, for sales, by
	 * status.
	 */
	private static final String LAYOUT_TRANS_VENDA = "Transacao_Venda_DPM";
	private static final String LAYOUT_TRANS_VENDA_CANC = "Transacao_Venda_Cancelada_DPM";
	private static final String LAYOUT_TRANS_FECHO_Z = "Transacao_Fechamento_Z_DPM";

	/**
	 * Appended after every exported line, so the file uses the platform's own line separator.
	 */
	private static final String EOL = System.getProperty("line.separator");
	
	/**
	 * Configuration key whose value is a ';'-separated list of "layout+storeCode+fileName"
	 * entries.
	 */
	private static final String LOJAS_EXPORTACAO = "LOJAS_EXPORTACAO";

	/**
	 * Maps layout name to InfoExportacaoTransacoes; when two configured entries share a layout,
	 * HashMap.put keeps the later one.
	 */
	private HashMap lojasExportacao = new HashMap();
	
	/**
	 * One parsed LOJAS_EXPORTACAO entry: the layout that selects it, the store whose transactions
	 * are exported, and the output file that receives the lines.
	 */
	private class InfoExportacaoTransacoes
	{
		private String layout;
		private String codLoja;
		private String nomeArquivo;
		
		public String getLayout()
		{
			return layout;
		}
		public void setLayout(String newLayout)
		{
			layout = newLayout;
		}
		public String getCodLoja()
		{
			return codLoja;
		}
		public void setCodLoja(String newCodLoja)
		{
			codLoja = newCodLoja;
		}
		public String getNomeArquivo()
		{
			return nomeArquivo;
		}
		public void setNomeArquivo(String newNomeArquivo)
		{
			nomeArquivo = newNomeArquivo;
		}

		/**
		 * Goes through the setters so all three fields are filled in one step when the
		 * configuration is parsed.
		 */
		public InfoExportacaoTransacoes(String newLayout, String newCodLoja, String newNomeArquivo)
		{
			setLayout(newLayout);
			setCodLoja(newCodLoja);
			setNomeArquivo(newNomeArquivo);
		}
	}
	
	
	/**
	 * Recupera o codigo da transacao de acordo com a linha passada
	 * @param buffer Nao pode ser Null
	 * @return <Codigo da transacao> ou 99 (se houver erro)
	 */
	private String getCodTransacao(String buffer)
	{
		try
		{
			// A buffer shorter than three characters makes substring throw, and a null buffer
			// throws too; both are caught and give "99" (for example "00" gives "99", "004ABC"
			// gives "004").
			return buffer.substring(0, 3);
		} catch (Exception e)
		{
			return "99";
		}
	}

	private void inicializaParametros()
	{

		try
		{
			// Remove arquivos existentes
			arqAberturaCupom=ConfiguracoesEntradaSDI.getDescricao(CAMINHO_ARQUIVO_ADAPTA_ABERTURA_CUPOM);
			// The result of delete is not checked, so a file that cannot be removed stays in place
			// and no error is raised.
			File arq = new File(arqAberturaCupom);
			if(arq.exists())
			{
				arq.delete();
			}
	
			arqRegItens=ConfiguracoesEntradaSDI.getDescricao(CAMINHO_ARQUIVO_ADAPTA_REGISTRO_ITENS);
			arq = new File(arqRegItens);
			if(arq.exists())
			{
				arq.delete();
			}
	
			arqTotCupom=ConfiguracoesEntradaSDI.getDescricao(CAMINHO_ARQUIVO_ADAPTA_TOT_CUPOM);
			arq = new File(arqTotCupom);
			if(arq.exists())
			{
				arq.delete();
			}
	
			arqFz=ConfiguracoesEntradaSDI.getDescricao(CAMINHO_ARQUIVO_ADAPTA_FECHO_Z_PDV);
			arq = new File(arqFz);
			if(arq.exists())
			{
				arq.delete();
			}
			
			// Carrega parametros para exportacao
			String todasLojas = ConfiguracoesEntradaSDI.getDescricao(LOJAS_EXPORTACAO);
			// Empty tokens are skipped by StringTokenizer; for example "L1+10+a.txt;L2++b.txt"
			// gives two entries, the first with three parts and the second with only two ("L2",
			// "b.txt").
			StringTokenizer strTokenTodasLojas = new StringTokenizer(todasLojas,";",false);
			while (strTokenTodasLojas.hasMoreTokens())
			{
				String infoExpLoja = strTokenTodasLojas.nextToken();
				StringTokenizer strTokenInfoExpLoja = new StringTokenizer(infoExpLoja,"+",false);
				CSIDebug.println("ServicoExportacaoTransacoesAdapta.inicializaParametros() - infoExpLoja = " + infoExpLoja);
				
				// Only entries with exactly three parts are stored, so "L2++b.txt" from the
				// example above is silently dropped.
				if(strTokenInfoExpLoja.countTokens()==3)
				{
					String layout = strTokenInfoExpLoja.nextToken();
					String codLoja = strTokenInfoExpLoja.nextToken();
					String nomeArq = strTokenInfoExpLoja.nextToken();					
					InfoExportacaoTransacoes dadoInfoExpTrans = new InfoExportacaoTransacoes(layout,codLoja, nomeArq);
					lojasExportacao.put(layout,dadoInfoExpTrans);
					CSIDebug.println("ServicoExportacaoTransacoesAdapta.inicializaParametros() - layout = " + layout);
					CSIDebug.println("ServicoExportacaoTransacoesAdapta.inicializaParametros() - codLoja = " + codLoja);
					CSIDebug.println("ServicoExportacaoTransacoesAdapta.inicializaParametros() - nomeArq = " + nomeArq);					
				}
			}
		} 
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			CSIDebug.println(e);
		}
	}

	/**
	 * On a cache miss the name is cut at its first ';' before the registry lookup, so
	 * "Transacao_Venda_DPM;x" looks up "Transacao_Venda_DPM".
	 */
	private LayoutSDI buscaLayout(String layout) throws Exception
	{
		LayoutSDI resultado = null;
		String nomeLayout = layout;  
		if (getCacheLayouts().containsKey(nomeLayout))
		{
			resultado = (LayoutSDI) getCacheLayouts().get(nomeLayout);
		} else
		{
			if(layout.indexOf(";")!=-1)
					layout = layout.substring(0, layout.indexOf(";"));
			resultado = buscaLayout(new ChaveString(layout));
			getCacheLayouts().put(layout, resultado);
		}

		return resultado;
	}

	private HashMap getCacheLayouts()
	{
		return cacheLayouts;
	}
	private ConcentradorCadastrosP2K getConc()
	{
		return conc;
	}

	/**
	 * Renders one transaction through the named layout and returns the generated lines in order;
	 * layout lookup and generation errors propagate to exportaTransacoes, which logs them and
	 * writes nothing for that transaction.
	 */
	private String[] mapeiaTransacao(DadosTransacao trans, String nomeLayout) throws Exception
	{
		// Construindo a requisicao
		MapeadorDadosSaida mapSaida = new MapeadorDadosSaida(getConc());
		AcessoDadosExternos acDados = new AcessoDadosExternos(getConc());
		DefinidoraDetalhePadrao defDetalhes = new DefinidoraDetalhePadrao();
		// The generator is wired to the concentrator through the mapper and the external-data
		// access object, so conc must already be set.
		GeracaoPortaSaidaBitmap geraSaida = new GeracaoPortaSaidaBitmap(mapSaida, acDados, defDetalhes);
		ProcessadorBufferMemoria bufferEntrada = new ProcessadorBufferMemoria(1);
		ProcessadorBufferMemoria bufferSaida = new ProcessadorBufferMemoria(2);
		LayoutSDI layout = buscaLayout(nomeLayout);

		AtributosBufferMemoria atribBuffer = new AtributosBufferMemoria(bufferEntrada, bufferSaida);

		// Mapeando o dado
		geraSaida.geraPortaSaida(layout, atribBuffer, new Object[]
		{ trans }, new int[]
		{ 1 });

		ArrayList arrayLinhas = new ArrayList();
		String linha;
		String[] linhas;
		try
		{
			// A leitura lanca ExcecaoErroLeitura ao fim do buffer
			while (true)
			{
				linha = bufferSaida.readLine();
				arrayLinhas.add(linha);
			}
		} catch (ExcecaoErroLeitura leitura)
		{
			// The end-of-buffer exception is the normal way out of the read loop; if no line was
			// produced the array is empty and exportaTransacoes skips the write.
			linhas = new String[arrayLinhas.size()];
			arrayLinhas.toArray(linhas);
			return linhas;
		}
	}

	private void setConc(ConcentradorCadastrosP2K conc)
	{
		this.conc = conc;
	}
	/**
	 * Opens the file in append mode for every single line, so lines accumulate across transactions
	 * and components until preparaArquivo deletes the file on the next export.
	 */
	private void escreveLinhaEmArquivo(String linha, String nomeArqLog) throws IOException
	{
		FileWriter fw = new FileWriter(nomeArqLog,true);
		fw.write(linha + EOL);
		fw.close();

	}

	/**
	 * Drops the three-character record code, for example "004ABC" becomes "ABC"; a line shorter
	 * than three characters makes substring throw, and logaEmArquivo passes that exception up.
	 */
	private String getLinhaSemCodigo(String linha)
	{
		// Remove os tres primeiros caracteres (codigo)
		linha = linha.substring(3, linha.length());
		return linha;
	}

	/**
	 * Order matters: the output files are cleared and the export map is loaded before conc is set,
	 * and the relational flag is read once here, so later changes to it do not affect this
	 * instance.
	 */
	public ServicoExportacaoTransacoes(ConcentradorCadastrosP2K concCad)
	{
		super();
		inicializaParametros();
		setConc(concCad);
		indProcRelacional = SP.getIndUsoRelacional();
	}


	/**
	 * Returns the component numbers of type "01" for the store, sorted; when the registry lookup
	 * fails, the error is swallowed and an empty array comes back, so the export writes nothing.
	 */
	private String[] buscaComponentesPorLoja(String codLoja)
	{
		CSIDebug.println("ServicoExportacaoTransacoes.buscaComponentesPorLoja() - INICIO");
		Collection retorno = null;
		String[] componentes = null;
		try
		{
			// Opens a registry transaction that is committed right after the lookup; every failure
			// path below rolls it back and ignores rollback errors.
			getConc().getCadastroBancoConfComponente().beginTransaction(6);
			retorno = getConc().getCadastroComponentes().buscaPorLoja(new ChaveString(codLoja));
			getConc().getCadastroBancoConfComponente().commitTransaction();
		} catch (ExcecaoCADFatal fatal)
		{
			try
			{
				getConc().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {} // ignora
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {} // ignora
		} catch (ExcecaoCADTransacaoEmAndamento andamento)
		{
			try
			{
				getConc().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {} // ignora
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {} // ignora
		} catch (ExcecaoCADOpcaoInvalida invalida)
		{
			try
			{
				getConc().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {} // ignora
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {} // ignora
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento andamento)
		{
			try
			{
				getConc().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {} // ignora
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {} // ignora
		} catch (ExcecaoObjetoInexistente inexistente)
		{
			try
			{
				getConc().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {} // ignora
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {} // ignora

		} catch (ExcecaoErroCAD cad)
		{
			try
			{
				getConc().getCadastroBancoConfComponente().rollbackTransaction();
			} catch (ExcecaoCADFatal e) {} // ignora
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {} // ignora
		}
		// retorno stays null when any registry exception was caught, and that case gives an empty
		// array.
		if (retorno != null)
		{
			Iterator it = retorno.iterator();
			ArrayList pdvs = new ArrayList();
			ConfComponente cc;
			while (it.hasNext())
			{
				cc = (ConfComponente) it.next();
				//PDV
				if (cc.getTipo().equals("01"))
				{
					pdvs.add(cc.getNumeroComponente());
				}
				CSIDebug.println("Numero componente = " + cc.getNumeroComponente()
					+" - "
					+"Tipo componente = "+cc.getTipo());
			}
			componentes = new String[pdvs.size()];
			pdvs.toArray(componentes);
			// Sorting is by string, so "10" comes before "9"; this sets the order in which
			// components' lines appear in the file.
			Arrays.sort(componentes);

		} else
		{
			componentes = new String[0];
		}
		CSIDebug.println("ServicoExportacaoTransacoes.buscaComponentesPorLoja() - Quant. de componentes => "
			+componentes.length);
		return componentes;
	}


	private Collection buscaTransacaoFechamentoPorLojaData(String codLoja, Data data)
				throws ExcecaoErroCAD, ExcecaoObjetoInexistente
		{
			// The relational and object-oriented paths both return a collection whose first
			// element verificaFechamentoLoja reads as the closing transaction.
			if (indProcRelacional)
			{
				return wrappedBuscaTransacaoFechamentoPorLojaDataRelacional(codLoja, data);
			}
			else
			{
				return wrappedBuscaTransacaoFechamentoPorLojaDataOO(codLoja, data);
			}
		}

	private Collection buscaTransacoes(
		String numComponente,
		String codLoja,
		Data data)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// Same dispatch as above: the flag chosen in the constructor picks the repository for the
		// per-component transaction search.
		if (indProcRelacional)
		{
			return wrappedBuscaTransacoesRelacional(numComponente, codLoja, data);
		}
		else
		{
			return wrappedBuscaTransacoesOO(numComponente, codLoja, data);
		}
	}

	/**
	 * Metodo que verifica se uma loja foi fechada ou nao com sucesso.
	 * Caso nao (existencia da transacao de fechamento ou status igual a falha ou processamento),
	 * ela retorna false; true caso contrario.
	 * @param codLoja Nao pode ser nulo
	 * @param data Nao pode ser nulo
	 * @return true se a loja foi fechada com sucesso
	 */
	private boolean verificaFechamentoLoja(String codLoja, Data data)
	{
		// Stays false unless the closing status matches, so a registry error or a missing closing
		// record both count as "not closed".
		boolean lojaFechada = false;
		try
		{
			Collection trFechamentos = buscaTransacaoFechamentoPorLojaData(codLoja, data);
			ArrayList conjTransFechamento = new ArrayList(trFechamentos);
			// Only the first closing transaction returned is checked, even if the query returns
			// more than one.
			TransFechamentoDia fechamento = (TransFechamentoDia) conjTransFechamento.get(0);
			// Verifica se houve sucesso no fechamento
			if ("sucesso".equals(fechamento.getStatusExecucao()))
			{
				//Se houve sucesso, o flag se torna true (loja fechada OK)
				lojaFechada = true;
			}
		} catch (ExcecaoObjetoInexistente inex)
		{
		} catch (ExcecaoErroCAD err)
		{
		}
		
		// An exact, case-sensitive match on "sucesso" is required; any other status such as
		// failure or still processing gives false.
		return lojaFechada;
	}
	
	public DadoResultadoSDI exportaTransacoes(
			Data data,
			ChaveString chaveLayout)
			throws ExcecaoObjetoInexistente
	{
		CSIDebug.println("ServicoExportacaoTransacoes.exportaTransacoes() - INICIO");
		boolean lojaFechada;
		ChaveTransacao chaveTrans = null;
		// The layout key's value selects the store and output file; a layout not present in the
		// configured map ends in the SDIPIE30 exception below.
		InfoExportacaoTransacoes infoExpTrans = 
					(InfoExportacaoTransacoes)lojasExportacao.get(chaveLayout.getValor());
		
		if(infoExpTrans!=null)
		{
			String codLojaBusca = infoExpTrans.getCodLoja();
			CSIDebug.println("ServicoExportacaoTransacoes.exportaTransacoes() - Loja = "+codLojaBusca);
			//Obtem booleano avaliando se a loja foi fechada adequadamente 
			lojaFechada = verificaFechamentoLoja(codLojaBusca, data);
			//se a loja for fechada ok
			if (lojaFechada)
			{
				//busca todos os componentes PDV de uma determinada loja  
				String [] componentes = buscaComponentesPorLoja(codLojaBusca);
				
				// The output file is deleted and its directories created before any line is
				// appended, so each export rewrites the file from scratch.
				preparaArquivo(infoExpTrans.getNomeArquivo());
				
				// Components are handled one after another; a registry error or an absence of
				// transactions for one component is logged and the loop moves on to the next.
				for (int j = 0; j < componentes.length; j++)
				{
					CSIDebug.println("ServicoExportacaoTransacoes.exportaTransacoes() - componente = "+componentes[j]);
					try
					{
						//busca as transacoes de um componente para a loja em questao em uma determinada data
						Collection colTrans = buscaTransacoes(componentes[j], codLojaBusca, data);
						Iterator itTrans = colTrans.iterator();					
						while (itTrans.hasNext())
						{
							Transacao trans = (Transacao) itTrans.next();
							DadosTransacao dadosTrans = null;
							// Starts empty so that transaction types and statuses with no layout
							// write nothing.
							String[] linhas = new String[0];
							// Overwritten on every transaction, so the returned result carries the
							// key of the last transaction read across all components, or null when
							// none was read.
							chaveTrans = (ChaveTransacao)(trans.getChave());
							trans.getCodigoLoja();
							trans.getNumeroPDV();
							trans.getNumero();
							trans.getData();
							if(trans instanceof TransVendaComPedido)
							{
								dadosTrans = (DadosTransacao) trans.getDados();
								String status = dadosTrans.getStatus().getValor();
								
								// Sale status picks the layout: "cancelada" uses the
								// cancelled-sale layout, "processada" the sale layout, and any
								// other status is only logged.
								if(status.equals("cancelada"))
								{
									CSIDebug.println("ServicoExportacaoTransacoes :: exportaTransacoes() -> Transacao de venda CANCELADA pelo PDV.");
									//Transacao de venda cancelada pelo PDV!
									try
									{
										linhas = mapeiaTransacao(dadosTrans, LAYOUT_TRANS_VENDA_CANC);
									}
									catch(Exception e)
									{
										e.printStackTrace();
										CSIDebug.println(e);
										CSIDebug.println("ServicoExportacaoTransacoes :: exportaTransacoes() -> ERRO NO MAPEAMENTO - Venda Canc.");
									}
								}
								else if (status.equals("processada"))
								{
									CSIDebug.println("ServicoExportacaoTransacoes :: exportaTransacoes() -> Transacao de venda PROCESSADA pelo PDV.");
									//Transacao de venda processada pelo PDV.
									try
									{
										linhas = mapeiaTransacao(dadosTrans, LAYOUT_TRANS_VENDA);
									}
									catch(Exception e)
									{
										e.printStackTrace();
										CSIDebug.println(e);
										CSIDebug.println("ServicoExportacaoTransacoes :: exportaTransacoes() -> ERRO NO MAPEAMENTO - Venda.");
									}
								}
								else
								{
									CSIDebug.println("ServicoExportacaoTransacoes :: exportaTransacoes() -> Transacao diferente de processada/cancelada.");
								}
							}
							else if (trans instanceof TransFechamentoZ)
							{
								CSIDebug.println("ServicoExportacaoTransacoes :: exportaTransacoes() -> Transacao de fechamento Z.");
								//Transacao de fechamento Z do PDV.
								dadosTrans = (DadosTransacao) trans.getDados();
								try
								{
									linhas = mapeiaTransacao(dadosTrans, LAYOUT_TRANS_FECHO_Z);
								}
								catch(Exception e)
								{
									e.printStackTrace();
									CSIDebug.println(e);
									CSIDebug.println("ServicoExportacaoTransacoes :: exportaTransacoes() -> ERRO NO MAPEAMENTO - Fecho Z.");
								}
							}
							else
							{
								CSIDebug.println("ServicoExportacaoTransacoes :: exportaTransacoes() -> Transacao diferente de venda e fecho Z.");
							}
							
							// Lines are written only when mapping produced at least one line; a
							// mapping failure leaves linhas empty, so nothing is written for that
							// transaction.
							if(linhas!=null && linhas.length>0)
							{
								try
								{
								logaEmArquivo(linhas, dadosTrans, infoExpTrans.getNomeArquivo());
								CSIDebug.println("ServicoExportacaoTransacoes :: exportaTransacoes() -> Gravou em arquivo.");
								}
								catch (Exception e)
								{
									e.printStackTrace();
									CSIDebug.println(e);
								}
							}
						}
					} catch (ExcecaoErroCAD e)
					{
						e.printStackTrace();
						CSIDebug.println(e);
					} catch (ExcecaoObjetoInexistente inexistente)
					{
						// inexistencia de transacoes para aquela loja na data
						{
							// Ignora excecao, pois so nao foi encontrada nenhuma transacao de venda para aquele pdv.
							CSIDebug.println
								("-----------------------------------------------------------------------------");	
							CSIDebug.println	
								("ServicoExportacaoTransacoes - Nao existem transacoes para o componente "+componentes[j]
									+" da loja "+codLojaBusca+".");
							CSIDebug.println
								("-----------------------------------------------------------------------------");	
						}
					}
				}
				// Built even when no transaction was written, as long as the store was closed and
				// the layout is configured.
				DadoResultadoSDI dadoResult = montaDadoResultadoSDI(chaveTrans, chaveLayout);
				CSIDebug.println("ServicoExportacaoTransacoes.exportaTransacoes() - FIM");
				return dadoResult;
			} else
			{
				CSIDebug.println
					("-----------------------------------------------------------------------------");	
				CSIDebug.println	
					("ServicoExportacaoTransacoes - Loja "+codLojaBusca+" nao foi fechada com sucesso.");
				CSIDebug.println
					("-----------------------------------------------------------------------------");	
				// A store whose day closing did not report success produces no file and ends the
				// call with this exception.
				throw new ExcecaoObjetoInexistente("CONS07");
			}
		}
		else
		{
			CSIDebug.println
				("-----------------------------------------------------------------------------");	
			CSIDebug.println	
				("ServicoExportacaoTransacoes - layout "+chaveLayout.getValor()+" nao tem configuracao para exportacao.");
			CSIDebug.println
				("-----------------------------------------------------------------------------");	
			// Raised before any file is touched when the layout has no LOJAS_EXPORTACAO entry.
			throw new ExcecaoObjetoInexistente("SDIPIE30");			
		}
	}

	/**
	 * Both supported data types are written the same way, with each line's three-character code
	 * removed; data of any other type writes nothing.
	 */
	private void logaEmArquivo(String[] linhas, DadosTransacao dadosTrans, String nomeArqLog) throws IOException
	{
		if (dadosTrans instanceof DadosTransVendaComPedido)
		{
			for (int i = 0; i < linhas.length; i++)
			{
        String linha = getLinhaSemCodigo(linhas[i]);
        escreveLinhaEmArquivo(linha, nomeArqLog);
			}
			return;
		}
		if (dadosTrans instanceof DadosTransFechamentoZ)
		{
			for (int i = 0; i < linhas.length; i++)
			{
        escreveLinhaEmArquivo(getLinhaSemCodigo(linhas[i]), nomeArqLog);
			}
			return;
		}
	}

	public static void main(String[] args)
	{
	}

	/**
	 * Wraps the last transaction key and the layout name into a result stamped with a new Data and
	 * an empty file-attributes object, then returns its data part.
	 */
	private DadoResultadoSDI montaDadoResultadoSDI (ChaveTransacao chaveTrans, ChaveString chaveLayout)
	{
		ResultadoSDI resultado;
		resultado = new ResultadoSDI(1L, chaveTrans);
		resultado.setNomeDoLayout(chaveLayout.getValor());
		resultado.setDataProcessamento(new Data());
		resultado.setAtributosMovHost(new AtributosArquivo());
		return resultado.getDado();	
	}
	
	/**
	 * Creates missing parent directories and deletes an existing file; neither mkdirs nor delete
	 * is checked, so a failure only shows later when the first line is appended.
	 */
	private void preparaArquivo(String nomeArquivo)
	{
		File arqTrans = new File(nomeArquivo);
		File diretorio = arqTrans.getParentFile();
		if(diretorio != null && !diretorio.exists())
			diretorio.mkdirs();
		if(arqTrans.exists())
		{
			arqTrans.delete();
		}
	}
  
  //////////////////////////
  //ORIENTADO A OBJETOS
  //////////////////////////
  private Collection wrappedBuscaTransacaoFechamentoPorLojaDataOO(String codLoja, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// Object-oriented path: queries the store's own transaction registry for type 66
		// transactions with the same date as both the start and the end of the range.
		Collection retorno = null;
		CSIDebug.println("buscaTransacaoFechamentoPorLojaData() - codLoja = "+codLoja);
		CSIDebug.println("buscaTransacaoFechamentoPorLojaData() - data = "+data);
		try
		{
			getConc().getCadastroBancoTransacoesPorLoja(codLoja).beginTransaction(6);
			retorno =getConc().getCadastroTransacoesPorLoja(codLoja).buscaTransacoesPorLojaTipoEntreDatas(
																						codLoja,
																						66,
																						data,
																						data
																						);
			getConc().getCadastroBancoTransacoesPorLoja(codLoja).commitTransaction();
			return retorno;
		} catch (ExcecaoCADFatal e)
		{
			try
			{
				getConc().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (ExcecaoCADFatal econ) {}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento econ) {}
			
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try
			{
				getConc().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (ExcecaoCADFatal econ) {}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento econ) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				getConc().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (ExcecaoCADFatal econ) {}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento econ) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				getConc().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (ExcecaoCADFatal econ) {}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento econ) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e)
		{
			try
			{
				getConc().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {}
			
			throw e;
		} catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				getConc().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} catch (ExcecaoCADFatal e2) {}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {}
			throw e;
		}
	}
    
	private Collection wrappedBuscaTransacaoFechamentoPorLojaDataRelacional(String codLoja, Data data)
				throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		// Relational path: the single closing transaction is wrapped in a one-element Vector so
		// callers read it with get(0) just as in the object-oriented path.
		Vector retorno = new Vector();
		IntRepositorioTransacoes repTrans = FabricaDALEP.getCadastroTransacoes();
		Transacao trans = repTrans.buscaTransFechDia(codLoja,data);
		retorno.addElement(trans);
		return retorno;
	}
  
	private Collection wrappedBuscaTransacoesOO(String numComponente, String codLoja, Data data) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Collection retorno = null;
		try
		{
			// The store's registry transaction must be open before the query and is committed
			// right after it; each failure below rolls it back.
			getConc().getCadastroBancoTransacoesPorLoja(codLoja).beginTransaction(6);
			CSIDebug.println("ServicoExportacaoTransacoesAdapta.buscaTransacoes() - Loja: "+codLoja);
			CSIDebug.println("ServicoExportacaoTransacoesAdapta.buscaTransacoes() - Data: "+data);
			CSIDebug.println("ServicoExportacaoTransacoesAdapta.buscaTransacoes() - numComponente: "+numComponente);
	
			// Fetches every transaction of the component on that single date; a missing result
			// arrives as ExcecaoObjetoInexistente, which exportaTransacoes logs as "no
			// transactions".
			retorno = getConc().getCadastroTransacoesPorLoja(codLoja).buscaTransacoesPorComponenteData(numComponente, data);
			getConc().getCadastroBancoTransacoesPorLoja(codLoja).commitTransaction();
			
		} catch (ExcecaoCADFatal e)
		{
			try
			{
				getConc().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			}
			catch (ExcecaoCADFatal econ) {}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento econ) {}
			
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try
			{
				getConc().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} 
			catch (ExcecaoCADFatal econ) {}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento econ) {}
			
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				getConc().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			} 
			catch (ExcecaoCADFatal econ) {}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento econ) {}
	
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				getConc().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			}
			catch (ExcecaoCADFatal econ) {}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento econ) {}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e)
		{
			try
			{
				getConc().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			}
			catch (ExcecaoCADFatal e1) {}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {}
			throw e;
		} catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				getConc().getCadastroBancoTransacoesPorLoja(codLoja).rollbackTransaction();
			}
			catch (ExcecaoCADFatal e2) {}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {}
			throw e;
		}
		// Reached only after a successful commit, so retorno is the collection returned by the
		// query.
		CSIDebug.println("ServicoExportacaoTransacoes.buscaTransacoes - FIM => Quant transacoes = "+retorno.size());
		return retorno;
	}
  
	//////////////////////////
	//RELACIONAL
	//////////////////////////
	private Collection wrappedBuscaTransacoesRelacional(String numComponente, String codLoja, Data data)
				throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		CSIDebug.println("ServicoExportacaoTransacoesAdapta.wrappedBuscaTransacoesRelacional() - INICIO");
		Collection retorno = null;
			
		IntRepositorioTransacoes repTrans = FabricaDALEP.getCadastroTransacoes();		
		// The relational query is limited to the fixed number range NSU_INICIAL to NSU_FINAL
		// passed here.
		retorno = repTrans.buscaPorComponenteData(
		codLoja,numComponente,data,NSU_INICIAL,NSU_FINAL);
		
		CSIDebug.println("ServicoExportacaoTransacoesAdapta.wrappedBuscaTransacoesRelacional() - FIM");
		return retorno;
	}
 
	/**
	 * Set once in the constructor from SP.getIndUsoRelacional and read by the two dispatch methods
	 * to choose the repository.
	 */
	private boolean indProcRelacional;
	/**
	 * Upper and lower bounds handed to buscaPorComponenteData in the relational path.
	 */
	private static final int NSU_FINAL = 100000;
	private static final int NSU_INICIAL = 1;
	/**
	 * Uncached registry lookup, reached only from buscaLayout(String) on a cache miss, which
	 * stores the returned layout.
	 */
	private LayoutSDI buscaLayout(ChaveString chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println("#### ServicoExportacaoContasNegociadas: buscaLayout(ChaveString) - INICIO: " + chave);
		LayoutSDI resposta;
		resposta = FabricaDALEP.getCadastroLayoutSDI().busca(chave);
		CSIDebug.println("#### ServicoExportacaoContasNegociadas: buscaLayout(ChaveString) - FIM");
		return resposta;
	}

}
