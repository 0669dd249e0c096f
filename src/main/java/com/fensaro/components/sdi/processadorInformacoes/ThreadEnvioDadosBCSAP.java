/*
 * Runs a worker that drains a persistent file queue of point-of-sale transactions and sends each
 * one to SAP through a Business Connector processor, then records the outcome in local files or in
 * a relational log. enviaDados loops forever. On each pass it reads the queue head and turns
 * payments of types 5 and 18 into sales through converte. It then resolves the SDI layout through
 * an in-memory cache, maps the data with GeracaoPortaSaida, and connects, sends and reads the
 * reply. Connection failures leave the element queued for retry with a counter and a sleep, while
 * replies with no type suspend the upload and send phone notifications until a later send gets an
 * answer. logTransmissao writes a one-line synthetic record plus the sent and received XML per
 * transaction, which buscaTransacoesIntegradas and getArquivoXMLEnviadoAoSAP later read back for
 * monitoring.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.components.sdi.logRelacional.LogIntegracaoOnLineTrans;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.AcessoCadastroSP;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.IntMapeamentoComplementar;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeamentoComplementarPadrao;
import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.DadoClienteTransacao;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.info.constantes.MapAdicionalTransacao;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.produtos.DadoProdutoTransacao;
import com.fensaro.info.produtos.EmbalagemQuantidadeTransacao;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosXMLBusinessConnector;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroConexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroDesconexao;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.interfacesEntradaSaida.ProcessadorXMLBusinessConnector;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.pagamento.DadoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadoOpcaoVetorInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.DadosTransacaoPagamento;
import com.fensaro.info.transacoes.sp.DadosTransacaoBordero;
import com.fensaro.info.transacoes.venda.DadoEventoTransacao;
import com.fensaro.info.transacoes.venda.DadoItemGenerico;
import com.fensaro.info.transacoes.venda.DadoItemLido;
import com.fensaro.info.transacoes.venda.DadoItemRegistrado;
import com.fensaro.info.transacoes.venda.DadoItemTransacao;
import com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao;
import com.fensaro.info.transacoes.venda.DadosTransCancComReceb;
import com.fensaro.info.transacoes.venda.DadosTransVendaComPedido;
import com.fensaro.info.transacoes.venda.DadosTransacaoVenda;
import com.fensaro.monitor.call.CallMonitor;
import com.fensaro.services.communication.access.AutenticacaoProxy;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.communication.cellular.EmissorMensagemCelular;
import com.fensaro.services.communication.cellular.GerenciadorEmissorMensagemCelular;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Estabelece conexao com o SAP via BC-SAP e envia as transacoes de PDV recebidas.
 */
public class ThreadEnvioDadosBCSAP implements Runnable 
{	
	/**
	 * Shared by every instance. The first constructor to run creates it and loads service 2001,
	 * and run wraps the whole send loop in enterCall and exitCall on it.
	 */
	public static CallMonitor call = null;

	/**
	 * File that inicializaSequenciais reads inside DIRETORIO_ULTIMO_SEQUENCIAL; each line has the
	 * form component=sequence.
	 */
	private static final String ARQUIVO_ULTIMO_SEQUENCIAL = "ultimaTransacaoEnviadaSAP.csi";
	
	private static final String DIRETORIO_ULTIMO_SEQUENCIAL = "integracaoSAP";
	
	/**
	 * Passed to MapeadorDadosSaida and checked by buscaLayoutBanco. The no-argument constructor
	 * leaves it null, so database layout lookups on such an instance return null.
	 */
	private ConcentradorCadastrosP2K conc;

	/**
	 * Builds the outgoing payload from a layout and a transaction. It also supplies the SDI log
	 * and the shared mapper whose complementary mapping enviaDados switches for each transaction.
	 */
	private GeracaoPortaSaida geraSaida;
	
	/**
	 * Persistent queue of pending exports. The head element is read, then removed once SAP has
	 * answered, or handed to backupNextElement with an error directory; dormir also waits on it.
	 */
	private FilaPersistenteArquivoSerial fila;

	/**
	 * Layouts keyed by the full requested name, including any prefix before ';'. getCacheLayouts
	 * creates it lazily, and only successful lookups are stored.
	 */
	private HashMap cacheLayouts;

	/**
	 * Default bypass directory. The four-argument constructor replaces it only if creating the
	 * directory it is given does not throw SecurityException.
	 */
	private String dirBypass = ".\\integSAP\\bypass";

	/**
	 * Builds an instance that leaves the queue, output generator, conc and error directory unset.
	 * main uses it only for buscaTransacoesIntegradas, which needs just the log flags and
	 * directories prepared here.
	 */
	public ThreadEnvioDadosBCSAP()
	{
		this.logUploadBD = LogIntegracaoOnLineTrans.getMyInstance();
		
		// Creates the fixed logSAP directory tree before any logTransmissao call builds
		// subdirectories inside it.
		inicDirLogs();
		
		inicInfoSuspensao();

		// Reads the log flags from constants. When the constants are missing, the instance uses
		// detailed logs in a single synthetic file and no relational logging.
		carregaParamLogErros();

		// The static monitor is created once per JVM, and later instances reuse it.
		if (call == null)
		{
			call = new CallMonitor("ThreadEnvioMensagem");
			call.loadService(2001);
		}
	}

	/**
	 * Checks the cache under the full name first. On a miss it queries the database with the text
	 * after the first ';' but stores the result under the full string, so
	 * grupo;EnvioTransacoesVenda_BCSAP is looked up as EnvioTransacoesVenda_BCSAP and cached as
	 * grupo;EnvioTransacoesVenda_BCSAP. A null name returns null without touching the cache.
	 */
	private LayoutSDI buscaLayout(String nomeLayout) throws ExcecaoObjetoInexistente
	{
		LayoutSDI retorno = null;
		CSIDebug.println("ThreadEnvioDadosBCSAP::buscaLayout - nome do layout: "+nomeLayout);
		
		if (nomeLayout != null)
		{
			if (getCacheLayouts().containsKey(nomeLayout))
				retorno = (LayoutSDI) getCacheLayouts().get(nomeLayout);
			else
			{
				// A chave de busca no banco eh o que vem apos o ';'
				String chaveBusca = nomeLayout;
				if (chaveBusca.indexOf(";") != -1)
					chaveBusca = chaveBusca.substring(chaveBusca.indexOf(";") + 1, chaveBusca.length());
				
				retorno = buscaLayoutBanco(chaveBusca);
				// Null results are not cached, so a missing layout is queried again for every
				// element that names it.
				if (retorno != null)
					getCacheLayouts().put(nomeLayout, retorno);
			}
		}
		return retorno;
	}

	/**
	 * Returns null when the name or conc is null, and also when the DAL lookup throws, because the
	 * exception is only printed.
	 */
	private LayoutSDI buscaLayoutBanco(String nomeLayout)
	{
		LayoutSDI retorno = null;
		if (nomeLayout != null && getConc() != null)
		{
			try
			{
				retorno = FabricaDALEP.getCadastroLayoutSDI().busca(new ChaveString(nomeLayout));
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return retorno;
	}

	/**
	 * Maps the transaction class to the registration number passed to geraPortaSaida. The class
	 * tests come before the generic type code, so a sale with order gets 88 whatever
	 * getTipoTransacao holds. Objects that are not transactions, and transactions without a type
	 * code, give 0.
	 */
	private int defineNumeroCadastro(Object objeto)
	{
		int retorno = 0;
		if (objeto instanceof DadosTransacao)
		{
			DadosTransacao dadosTrans = (DadosTransacao) objeto;
			if (dadosTrans instanceof DadosTransVendaComPedido)
				retorno = 88;
			else if (dadosTrans instanceof DadosTransCancComReceb)
				retorno = 117;
			else if (dadosTrans instanceof DadosTransacaoBordero)
				retorno = 147;
			else if (dadosTrans instanceof DadosTransacaoPagamento)
				retorno = 146;
			else if (dadosTrans.getTipoTransacao() != null)
				retorno = dadosTrans.getTipoTransacao().getValor();
		}
		return retorno;
	}

	/**
	 * Blocks on the queue's timed wait for TEMPO_SLEEP, which is 2*60*1000 = 120000 ms.
	 */
	private void dormir()
	{
		getFila().emWaitComTimeout(TEMPO_SLEEP);
	}

	/**
	 * Main loop with no normal exit; each pass handles at most one queue element. qtdTentativas
	 * lives outside the loop, so it counts consecutive connection failures across passes while the
	 * same head element keeps being read again.
	 */
	private void enviaDados() throws ExcecaoNaoLocal
	{
		Object objExportado = null;
		MensagemExportacaoOnline msg = null;
		LogSDI log = null;
		int qtdTentativas = 0;
		
		while (true)
		{
			// These per-pass values are filled only for sales with order, and after a successful
			// send they feed persisteSeqComponente.
			objExportado = null;
			String sequencialTransacao = null;
			String codLojaTransacao = null;
			String compTransacao = null;
			
			try
			{
				// While suspended, the thread waits TEMPO_SLEEP on its own monitor before reading,
				// which spaces out retries of the element that caused the suspension. An interrupt
				// ends the wait early and the read goes ahead.
				if (isUploadSuspenso())
				{
					try
					{
						CSIDebug.println("ThreadEnvioDadosBCSAP::suspenderUpload - UPLOAD SUSPENSO, VAI DORMIR");
						synchronized (this)
						{
							wait(TEMPO_SLEEP);
						}
					} catch (InterruptedException e)
					{
						CSIDebug.println("ThreadEnvioDadosBCSAP::suspenderUpload - UPLOAD NAO SUSPENSO, ACORDOU");
					}
				}
				else
					CSIDebug.println("ThreadEnvioDadosBCSAP::suspenderUpload - UPLOAD NAO SUSPENSO");
				
				// The element is taken out of the queue later, through remove, and only on the
				// paths where SAP answered.
				objExportado = getFila().read();
			} catch (ExcecaoObjetoInexistente eoi)
			{
				// Empty queue: the pass prints the exception and waits before trying again.
				eoi.printStackTrace();
				dormir();
			} catch (ExcecaoLocal el)
			{
				// An unreadable element is handed to backupNextElement with the corrupted-files
				// directory, and the error goes to the SDI log when a log exists.
				el.printStackTrace();
				getFila().backupNextElement(getDirArquivosCorrompidos());
				log = getGeraSaida().getLog();
				if (log != null)
					log.inclui(el, log.getIdentificadorTransacao());
			}
			
			if (objExportado != null)
			{
				DadosTransacao dadosTrans = null;
				String conteudoAEnviar = "";
				TransacaoXML tXML = null;
				boolean isTransPgtoGSM = false;
				Exception excecaoGeracaoXML = null;
				
				// Queue elements are either a MensagemExportacaoOnline carrying transaction data
				// still to be mapped, or a TransacaoXML whose XML is already built.
				if (objExportado instanceof MensagemExportacaoOnline)
				{
					msg = (MensagemExportacaoOnline) objExportado;
					dadosTrans = null;
					if (msg.getDado() instanceof DadosTransacao)
					{
						dadosTrans = (DadosTransacao) msg.getDado();
						// Payment entries are scanned one by one, and each entry of type 5 or 18
						// replaces dadosTrans with a converted sale. With several such entries the
						// conversion runs once per entry and the last result is kept. A failure
						// clears dadosTrans, hands the element to the mapping-error directory and
						// records excecaoGeracaoXML, which blocks the send below.
						if (dadosTrans instanceof DadosTransacaoPagamento)
						{
							DadosTransacaoPagamento dadosTransPgto = (DadosTransacaoPagamento) dadosTrans;
							if (dadosTransPgto.getInfoPagamentos() != null
								&& dadosTransPgto.getInfoPagamentos().getValor() != null)
							{
								Vector vInfoPagamentos = dadosTransPgto.getInfoPagamentos().getValor();
								int tamanho = vInfoPagamentos.size();
								DadoOpcaoVetorInformacoesPagamento dovInfoPgto = null;
								System.out.println("vInfoPagamentos.size() = "+tamanho);
								for (int i = 0; i < tamanho; i++)
								{
									dovInfoPgto = (DadoOpcaoVetorInformacoesPagamento) vInfoPagamentos.get(i);
									if (dovInfoPgto.getValor() != null
										&& dovInfoPgto.getValor().getTipoPagamento() != null)
									{
										int tpPagto = dovInfoPgto.getValor().getTipoPagamento().getValor();
										// Pagamentos dos tipos 5 e 18 sao enviados como venda
										if (tpPagto == 5 || tpPagto == 18)
										{
											CSIDebug.println("ThreadEnvioDadosBCSAP::enviaDados - DadosTransVendaComPedido GSM");
											try
											{
												dadosTrans = converte(dadosTransPgto, tpPagto);
												isTransPgtoGSM = true;
											} catch (ExcecaoLocal e)
											{
												e.printStackTrace();
												CSIDebug.println(e);
												excecaoGeracaoXML = e;
												dadosTrans = null;
												getFila().backupNextElement(getDirErroXml());
												log = getGeraSaida().getLog();
												if (log != null)
													log.inclui(e, log.getIdentificadorTransacao());
											}
										}
									}
								}
							}
						}
					}
				}
				else if (objExportado instanceof TransacaoXML)
				{
					tXML = (TransacaoXML) objExportado;
				}
				
				String nomeLayout = null;
				// A converted payment ignores the message's own layout and uses the sale layout by
				// fixed name, matching the sale object it now carries.
				if (msg != null)
				{
					if (!isTransPgtoGSM)
						nomeLayout = msg.getLayout();
					else
						nomeLayout = "EnvioTransacoesVenda_BCSAP";
				}
				else if (tXML != null)
				{
					// For a TransacaoXML, both the ready payload and the layout name come from the
					// element itself.
					conteudoAEnviar = tXML.getTransacaoEmXML();
					nomeLayout = tXML.getNomeLayout();
					tXML.getTipoTrans();
				}
				
				LayoutSDI layout = null;
				try
				{
					// A lookup failure is only logged. layout stays null and the pass ends at the
					// final continue without sending anything.
					layout = buscaLayout(nomeLayout);
				} catch (ExcecaoObjetoInexistente eoi)
				{
					eoi.printStackTrace();
					log = getGeraSaida().getLog();
					if (log != null)
						log.inclui(eoi, log.getIdentificadorTransacao());
				}
				
				if (layout != null)
				{
					// Mapping happens only for message elements. dadosTrans is null for a
					// TransacaoXML and after a failed conversion.
					if (dadosTrans != null)
					{
						try
						{
							// Sales with order capture store, component and transaction number for
							// the sequence file. Sales and payments use the complementary mapping
							// loaded by inicializaAgrupadorTags, and all other types use the
							// default one. The mapper is shared across passes, so it must be set
							// before every geraPortaSaida.
							if (dadosTrans instanceof DadosTransVendaComPedido)
							{
								CSIDebug.println("ThreadEnvioDadosBCSAP::enviaDados - DadosTransVendaComPedido");
								sequencialTransacao = dadosTrans.getNumeroTransacao().getValor()+"";
								CSIDebug.println("ThreadEnvioDadosBCSAP::enviaDados - sequencialTransacao = "+sequencialTransacao);
								codLojaTransacao = dadosTrans.getCodigoLoja().getValor();
								CSIDebug.println("ThreadEnvioDadosBCSAP::enviaDados - codLojaTransacao = "+codLojaTransacao);
								compTransacao = dadosTrans.getNumeroPDV().getValor();
								CSIDebug.println("ThreadEnvioDadosBCSAP::enviaDados - compTransacao = "+compTransacao);
								getGeraSaida().getMapeadorSaida().setMapComplementar(getMapVendaPagamento());
							}
							else if (dadosTrans instanceof DadosTransacaoPagamento)
								getGeraSaida().getMapeadorSaida().setMapComplementar(getMapVendaPagamento());
							else
								getGeraSaida().getMapeadorSaida().setMapComplementar(getMapComplementarPadrao());
							
							int numeroCadastro = defineNumeroCadastro(dadosTrans);
							// msg is non-null here because dadosTrans is only ever taken from a
							// message in this pass.
							getGeraSaida().geraPortaSaida(layout, layout.getAtributos(), dadosTrans, numeroCadastro,
									msg.getOperacao());
						} catch (ExcecaoLocal e)
						{
							// On a mapping failure the element goes to the mapping-error
							// directory, and the recorded exception skips the send block below.
							e.printStackTrace();
							excecaoGeracaoXML = e;
							getFila().backupNextElement(getDirErroXml());
							log = getGeraSaida().getLog();
							if (log != null)
								log.inclui(e, log.getIdentificadorTransacao());
						}
					}
					
					// Values collected for logTransmissao. The N/A defaults remain when SAP never
					// answers, for example after a connection failure.
					long tempoTx = 0L;
					long tempoIni = 0L;
					String lgXMLOri = null;
					String lgXMLRes = null;
					Exception erro = null;
					boolean ocorreuErro = false;
					boolean loga = true;
					String tipoRes = "N/A";
					String tipoRet = "N/A";
					String descRet = "N/A";
					// Transmission timestamp taken before connecting. logTransmissao also uses it
					// to name the per-date directories and the synthetic log file.
					Data dataHoraTrans = new Data();
					Data dataHoraResp = null;
					
					if (excecaoGeracaoXML == null)
					{
						// Only layouts with Business Connector attributes are sent. Processor 1 of
						// those attributes performs the connect, the read and the disconnect.
						if (layout.getAtributos() instanceof AtributosXMLBusinessConnector)
						{
							AtributosXMLBusinessConnector atrib = (AtributosXMLBusinessConnector) layout.getAtributos();
							ProcessadorXMLBusinessConnector proc = (ProcessadorXMLBusinessConnector) atrib.getProcessador(1);
							String respostaSAP = null;
							// Start time for the connection-failure case, which measures from
							// before conecta. The answered paths measure from just before readLine
							// instead.
							long tempoIniCon = System.currentTimeMillis();
							try
							{
								try
								{
									proc.conecta();
									// For mapped messages the processor already holds a payload,
									// returned by getDadosAEnviar, which is copied here for
									// logging. For a TransacaoXML the prebuilt XML is pushed into
									// the processor instead.
									if (proc != null && proc.getDadosAEnviar() != null && tXML == null)
										conteudoAEnviar = proc.getDadosAEnviar().toString();
									else
									{
										System.out.println("************** setDadosAEnviar(): tXML "+tXML);
										proc.setDadosAEnviar(new StringBuffer(conteudoAEnviar));
									}
									lgXMLOri = conteudoAEnviar;
									
									tempoIni = System.currentTimeMillis();
									System.out.println("************** readLine");
									// readLine performs the exchange. The reply fields read
									// afterwards all come from the processor's last answer.
									String resposta = proc.readLine();
									System.out.println("************** readLine:resposta: "+resposta);
									dataHoraResp = new Data();
									long tempoProcessamento = System.currentTimeMillis() - tempoIni;
									tempoTx = tempoProcessamento;
									
									// The processing time goes to the daily uploadSAP log, using
									// the overload that matches the element kind.
									if (msg != null)
										logaTempoProcessamento(dadosTrans, tempoProcessamento);
									else if (tXML != null)
										logaTempoProcessamento(tXML, tempoProcessamento);
									
									respostaSAP = proc.getUltimaResposta();
									lgXMLRes = respostaSAP;
									tipoRes = proc.getTipoUltimoRetorno();
									tipoRet = proc.getCodigoUltimoRetorno();
									descRet = proc.getDescricaoUltimoRetorno();
									
									// Success: the element leaves the queue only at this point,
									// after SAP has answered.
									getFila().remove();
									
									// A success while suspended clears the flag and sends the
									// normal-upload message once.
									if (isUploadSuspenso())
									{
										setUploadSuspenso(false);
										notificaUploadOk();
									}
									
									// The key is store_component, so store 0034 and PDV 12 give
									// 0034_12, stored with the number of the last sent
									// transaction.
									if (sequencialTransacao != null)
										ControladorNumeracaoBCSAP.persisteSeqComponente(codLojaTransacao+"_"+compTransacao,
												sequencialTransacao);
								} catch (ExcecaoErroConexao e)
								{
									// Retries work by leaving the element queued, so the next pass
									// reads it again. Failures one to five raise the counter from
									// 1 to 5. The sixth failure finds it at QTD_MAX_ERRO, so it
									// logs attempt 5, sleeps two minutes and resets the counter to
									// 0. The check below then logs only counts 0 and 1, so each
									// cycle records its first failure once.
									if (qtdTentativas < QTD_MAX_ERRO)
										qtdTentativas++;
									else
									{
										log = getGeraSaida().getLog();
										if (log != null)
											log.inclui(e, "Tentativa N\u00ba: "+qtdTentativas);
										e.printStackTrace();
										dormir();
										qtdTentativas = 0;
									}
									
									// Apenas a primeira tentativa eh registrada no log de transmissao
									if (qtdTentativas > 1)
										loga = false;
									
									// Connection time runs from before conecta because tempoIni is
									// still 0 when the failure comes from connecting.
									tempoTx = System.currentTimeMillis() - tempoIniCon;
									dataHoraResp = new Data();
									erro = e;
									ocorreuErro = true;
								} catch (ExcecaoErroLeitura e)
								{
									// A read error still carries SAP's reply type. With a null
									// type the upload is suspended and the element stays queued. A
									// non-success type saves the sent XML to the reprocessing or
									// SAP-error directory and removes the element.
									respostaSAP = proc.getUltimaResposta();
									String tipoResposta = proc.getTipoUltimoRetorno();
									CSIDebug.println("ThreadEnvioDadosBCSAP::enviaDados - tipoResposta = '"+tipoResposta+"'");
									
									if (tipoResposta == null)
									{
										CSIDebug.println("ThreadEnvioDadosBCSAP::suspenderUpload - ERRO INESPERADO DO SAP");
										// suspenderUpload notifies only on the first suspension.
										// The next pass then waits TEMPO_SLEEP before retrying the
										// same element.
										suspenderUpload();
									}
									else if (!ProcessadorXMLBusinessConnector.SUCESSO.equals(tipoResposta))
									{
										salvarXMLResposta(conteudoAEnviar, tipoResposta, proc.getCodigoUltimoRetorno(),
												respostaSAP);
										getFila().remove();
										log = getGeraSaida().getLog();
										if (log != null)
											log.inclui(e, log.getIdentificadorTransacao());
										
										if (isUploadSuspenso())
										{
											setUploadSuspenso(false);
											notificaUploadOk();
										}
									}
									
									tempoTx = System.currentTimeMillis() - tempoIni;
									dataHoraResp = new Data();
									lgXMLRes = respostaSAP;
									tipoRes = proc.getTipoUltimoRetorno();
									tipoRet = proc.getCodigoUltimoRetorno();
									descRet = proc.getDescricaoUltimoRetorno();
									erro = e;
									ocorreuErro = true;
								}
							}
							finally
							{
								// Disconnecting happens on every outcome, and the transmission
								// record is written here so every attempt with loga set leaves a
								// record.
								if (proc != null)
								{
									try
									{
										proc.desconecta();
									} catch (ExcecaoErroDesconexao e1)
									{
										e1.printStackTrace();
									}
								}
								
								if (loga)
								{
									// dadosTrans is tested first, so message elements are logged
									// with their transaction data, while TransacaoXML elements use
									// the string-based overload.
									if (dadosTrans != null)
										logTransmissao(ocorreuErro, dadosTrans, lgXMLOri, lgXMLRes, erro, tempoTx,
												tipoRes, tipoRet, dataHoraTrans, dataHoraResp, descRet);
									else if (tXML != null)
										logTransmissao(ocorreuErro, tXML, lgXMLOri, lgXMLRes, erro, tempoTx, tipoRes,
												tipoRet, dataHoraTrans, dataHoraResp, descRet);
								}
							}
							// Skips the branch below, which handles only layouts without Business
							// Connector attributes.
							continue;
						}
						
						// Reached only when the layout's attributes are not
						// AtributosXMLBusinessConnector. The element goes to the mapping-error
						// directory and is logged as an error without any send.
						getFila().backupNextElement(getDirErroXml());
						ocorreuErro = true;
						dataHoraResp = new Data();
						erro = excecaoGeracaoXML;
						if (dadosTrans != null)
						{
							logTransmissao(ocorreuErro, dadosTrans, lgXMLOri, lgXMLRes, erro, tempoTx, tipoRes, tipoRet,
									dataHoraTrans, dataHoraResp, descRet);
							continue;
						}
						if (tXML != null)
							logTransmissao(ocorreuErro, tXML, lgXMLOri, lgXMLRes, erro, tempoTx, tipoRes, tipoRet,
									dataHoraTrans, dataHoraResp, descRet);
					}
				}
				// Every element that got past the read ends its pass here.
				continue;
			}
			
			if (objExportado != null && !(objExportado instanceof MensagemExportacaoOnline))
				getFila().remove();
		}
	}

	private HashMap getCacheLayouts()
	{
		// Lazily creates the cache on first use.
		if (cacheLayouts == null)
			setCacheLayouts(new HashMap());
		return cacheLayouts;
	}

	private ConcentradorCadastrosP2K getConc()
	{
		return conc;
	}

	private String getDirBypass()
	{
		return dirBypass;
	}

	private FilaPersistenteArquivoSerial getFila()
	{
		return fila;
	}

	private GeracaoPortaSaida getGeraSaida()
	{
		return geraSaida;
	}

	/**
	 * Thread entry point: registers the call under the simple class name, runs the send loop and
	 * records the exit. The loop only ends by throwing, so exitCall follows an ExcecaoNaoLocal.
	 */
	public void run()
	{
		// Uses the simple class name as the monitor call name. For example,
		// "com.fensaro...ThreadEnvioDadosBCSAP" becomes "ThreadEnvioDadosBCSAP".
		String callName = getClass().getName();
		int valor = callName.lastIndexOf(".");
		valor++;
		String callNameTotal = callName.substring(valor, callName.length());
		
		call.enterCall(callNameTotal);
		try
		{
			enviaDados();
		} catch (ExcecaoNaoLocal e)
		{
			CSIDebug.println(e);
			e.printStackTrace();
		}
		call.exitCall(callNameTotal);
	}

	private void setCacheLayouts(HashMap newCacheLayouts)
	{
		cacheLayouts = newCacheLayouts;
	}

	private void setConc(ConcentradorCadastrosP2K newConc)
	{
		conc = newConc;
	}

	private void setDirBypass(String newDirBypass)
	{
		dirBypass = newDirBypass;
	}

	private void setFila(FilaPersistenteArquivoSerial newFila)
	{
		fila = newFila;
	}

	private void setGeraSaida(GeracaoPortaSaida newGeraSaida)
	{
		geraSaida = newGeraSaida;
	}
	
	/**
	 * Loads the component-to-sequence map from integracaoSAP/ultimaTransacaoEnviadaSAP.csi,
	 * creating the directory first. Each line must split into exactly two tokens around '='; for
	 * example 0034_12 = 000123 gives key 0034_12 and value 000123 after trimming. Other lines are
	 * skipped, and a missing file or a read error keeps whatever was loaded so far.
	 */
	private void inicializaSequenciais()
	{
		File dir = new File(DIRETORIO_ULTIMO_SEQUENCIAL);
		if (!dir.exists())
			dir.mkdir();
		
		// Ler o arquivo
		try
		{
			FileReader arq = new FileReader(DIRETORIO_ULTIMO_SEQUENCIAL+File.separator+ARQUIVO_ULTIMO_SEQUENCIAL);
			BufferedReader reader = new BufferedReader(arq);
			
			for (String linha = reader.readLine(); linha != null; linha = reader.readLine())
			{
				CSIDebug.println(linha);
				StringTokenizer strTk = new StringTokenizer(linha, "=", false);
				
				if (strTk.countTokens() == 2)
				{
					String componente = strTk.nextToken().trim();
					String sequencial = strTk.nextToken().trim();
					sequenciaisPorComponente.put(componente, sequencial);  
				}
			}
		} catch (FileNotFoundException e)
		{
		} catch (IOException e)
		{
		}
	}
	
	
	// Mapeamento de componentes para sequenciais formatados assim: <componente>=<sequencial_formatado>
	private Hashtable sequenciaisPorComponente = new Hashtable();
	
	private int seqMensagem;
	
	/**
	 * Number of consecutive connection failures after which enviaDados logs, sleeps and resets its
	 * counter.
	 */
	private static final int QTD_MAX_ERRO = 5;
	
	private int getSeqMensagem()
	{
		return this.seqMensagem;
	}
	
	/**
	 * integSAP/erroMapeamento/<dirErro>, passed to backupNextElement when mapping or conversion
	 * fails.
	 */
	private String getDirErroXml()
	{
		return DIR_RAIZ_ERRO_MAPEAMENTO+File.separator+getDirErro();
	}

	/**
	 * integSAP/erroSAP/<dirErro>, the default target of salvarXMLResposta.
	 */
	private String getDirErroEnviar()
	{
		return DIR_RAIZ_ERRO_SAP+File.separator+getDirErro();
	}
		
	private static final String DIR_RAIZ_ARQ_CORROMPIDO = "integSAP"+File.separator+"erroArquivosCorrompidos"; 
	private static final String DIR_RAIZ_ERRO_MAPEAMENTO = "integSAP"+File.separator+"erroMapeamento"; 
	
	private static final String DIR_RAIZ_ERRO_SAP = "integSAP"+File.separator+"erroSAP"; 
	/**
	 * Per-queue subdirectory name taken from dirFila. It is appended to every error and
	 * reprocessing root so that files from different queues stay apart.
	 */
	private String dirErro;

	/**
	 * Platform line separator that ends each line appended to the timing log and the synthetic
	 * log.
	 */
	private static String ENTER = System.getProperty("line.separator");

	/*
	 * Tempo de espera quando a conexao nao esta disponivel.
	 */
	private long TEMPO_SLEEP = 2 * 60 * 1000;

	/**
	 * Wires the queue, output generator and conc, creates the bypass directory, then loads the
	 * sale/payment mapper and the suspension settings. The error directory comes from dirFila and
	 * is set here, before enviaDados can move any element aside.
	 */
	public ThreadEnvioDadosBCSAP(FilaPersistenteArquivoSerial novaFila
			                                       , ConcentradorCadastrosP2K conc, String dirByPass, String dirFila)
	{
		this.logUploadBD = LogIntegracaoOnLineTrans.getMyInstance();
		
		inicDirLogs();

		carregaParamLogErros();
		
		setFila(novaFila);
		AcessoCadastroSP acessoSaida = new AcessoCadastroSP();
		MapeadorDadosSaida mapSaida = new MapeadorDadosSaida(conc);
		// GeracaoPortaSaida owns the mapper built on conc, and enviaDados switches its
		// complementary mapping for each transaction.
		setGeraSaida(new GeracaoPortaSaida(mapSaida, acessoSaida));
		setConc(conc);
		
		setDirErro(dirFila);

		if (call == null)
		{
			call = new CallMonitor("ThreadEnvioMensagem");
			call.loadService(2001);
		}

		try
		{
			// The bypass directory is created with its parents when missing or when the path is
			// not a directory.
			File dir = new File(dirByPass);
			if (!dir.exists() || !dir.isDirectory())
				dir.mkdirs();

			setDirBypass(dirByPass);
		}
		catch (SecurityException se) 
		{
			se.printStackTrace();
			CSIDebug.println(se);
		}
		
		// Must run before the first send, because sales and payments use the mapper it loads.
		inicializaAgrupadorTags();
		
		inicInfoSuspensao();
	}

	/**
	 * @return Returns the diretorio de arquivos corrompidos.
	 */
	private String getDirArquivosCorrompidos()
	{
		// integSAP/erroArquivosCorrompidos/<dirErro>, used for queue elements that cannot be read.
		return DIR_RAIZ_ARQ_CORROMPIDO + File.separator + getDirErro();
	}

	/**
	 * @param newDirErro The dirErro to set.
	 */
	private void setDirErro(String newDirErro)
	{
		dirErro = newDirErro;
	}


	/**
	 * Root for replies of type REPROCESSAR; salvarXMLResposta appends dirErro to it.
	 */
	private static final String DIR_RAIZ_REPROCESSAMENTO = "integSAP"+File.separator+"reprocessamento"; 
	private int QTD_MAX_REPROCESSAMENTO = 5;


	private String getDirReprocessamento()
	{
		return DIR_RAIZ_REPROCESSAMENTO + File.separator + getDirErro();

	}
	

	/**
	 * Mapeamento complementar padrao.
	 */
	private IntMapeamentoComplementar mapComplementarPadrao = new MapeamentoComplementarPadrao();
	
	/**
	 * Mapeamento complementar customizado para vendas com evento de pagamento
	 */
	private IntMapeamentoComplementar mapVendaPagamento;


	/**
	 * Constant keys read by carregaParamLogErros.
	 */
	private static final String COD_IND_LOG_DET = "IND_LOG_DET";
	private static final String COD_IND_LOG_SINT_UNICO = "IND_LOG_SINT_UNICO";
	


	private String getDirErro()
	{
		return this.dirErro;
	}
	
	/**
	 * @return Returns the mapComplementarPadrao.
	 */
	private IntMapeamentoComplementar getMapComplementarPadrao()
	{
		return mapComplementarPadrao;
	}

	/**
	 * @return Returns the mapVendaPagamento.
	 */
	private IntMapeamentoComplementar getMapVendaPagamento()
	{
		return mapVendaPagamento;
	}

	
	/**
	 * Instantiates, by reflection, the class named by the MAPEADOR_ADICIONAL constant. That class
	 * needs an accessible no-argument constructor and must implement IntMapeamentoComplementar.
	 * Any failure is only printed, and mapVendaPagamento stays null.
	 */
	private void inicializaAgrupadorTags()
	{
		try
		{
			String nomeClasseAgrupador = MapAdicionalTransacao.getDescricao(MapAdicionalTransacao.MAPEADOR_ADICIONAL); 
			Class classeAgrupador = Class.forName(nomeClasseAgrupador);
			IntMapeamentoComplementar agrupador = 
								(IntMapeamentoComplementar) classeAgrupador.newInstance();				
			setMapVendaPagamento(agrupador);
		} catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
		} catch (ErroP2k e)
		{
			e.printStackTrace();
		}
		catch (Throwable e) 
		{
			e.printStackTrace();
		}
	}


	/**
	 * Shorthand that saves the sent XML without any reply content.
	 */
	private void salvarXMLResposta(String conteudoEnviado, String tipoResposta, String codigoResposta)
	{
		salvarXMLResposta(conteudoEnviado, tipoResposta, codigoResposta, null);
	}
	
	/*
	 * Salva o XML que nao conseguiu ser encaminhado para o sap
	 */
	private void salvarXMLResposta(String conteudoEnviado, String tipoResposta, String codigoResposta, String conteudoResposta)
	{			
		// Saves the sent XML under erroSAP/<dirErro>, or under reprocessamento/<dirErro> when SAP
		// answered REPROCESSAR. The file is erroSAP_<type>_<code>_<now>.xml. Without a type it is
		// erroSAP_<now>.xml, plus erroSAP_<now>_DETALHES.xml holding the reply. enviaDados calls
		// it only with a non-null type, so only the first form arises from there.
		Data agora = new Data();
		String strAgora = agora.toString();

		String dirDestino = getDirErroEnviar();
		
		if (tipoResposta != null && ProcessadorXMLBusinessConnector.REPROCESSAR.equals(tipoResposta))
		   dirDestino = getDirReprocessamento();

		File dir = new File(dirDestino);
		
		if (!dir.exists() || !dir.isDirectory())
		   dir.mkdirs();
			
		String nomeDestino = dirDestino+File.separator+"erroSAP";
		
		if (tipoResposta != null)
			nomeDestino += "_"+tipoResposta+"_"+codigoResposta+"_"+strAgora;
		else
			nomeDestino += "_"+strAgora;
		
		if (tipoResposta == null)
		{
			try
			{
				String nomeResposta = nomeDestino+"_DETALHES.xml";
				FileWriter fwr = new FileWriter(nomeResposta+"");
				// Concatenating with "" writes the text null for a missing reply instead of
				// throwing.
				fwr.write(conteudoResposta+"");
				fwr.flush();
				fwr.close();
			} catch (IOException e) {}
		}
		
		
		nomeDestino += ".xml";
		
		try
		{
			FileWriter fw = new FileWriter(nomeDestino);
			fw.write(conteudoEnviado+"");
			fw.flush();
			fw.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @param newMapComplementarPadrao The mapComplementarPadrao to set.
	 */
	private void setMapComplementarPadrao(IntMapeamentoComplementar newMapComplementarPadrao)
	{
		mapComplementarPadrao = newMapComplementarPadrao;
	}

	/**
	 * @param newMapVendaPagamento The mapVendaPagamento to set.
	 */
	private void setMapVendaPagamento(IntMapeamentoComplementar newMapVendaPagamento)
	{
		mapVendaPagamento = newMapVendaPagamento;
	}


	/**
	 * Relational log target, taken as a singleton by both constructors and used when
	 * geraLogEmRelacional is set.
	 */
	private LogIntegracaoOnLineTrans logUploadBD;


	/**
	 * Registra o tempo de processamento da transmissao da transacao.
	 */
	private void logaTempoProcessamento(DadosGerais dado, long tempo)
	{
		// Appends a line of the form store_PDV_transaction_date: N ms to
		// integSAP/uploadSAP_<today>.log, one per send. Data that is not a transaction writes
		// nothing.
		if (dado instanceof DadosTransacao)
		{
			DadosTransacao trans = (DadosTransacao) dado;
			String idTrans =  trans.getCodigoLoja().getValor() + "_"
							+ trans.getNumeroPDV().getValor() + "_"
							+ trans.getNumeroTransacao().getValor() + "_"
							+ trans.getData().getValor();
			
			
			try
			{
				Data agora = new Data();
				FileWriter fw = new FileWriter("integSAP"+File.separator+"uploadSAP_"+agora.dataToString()+".log", true);
				fw.write(idTrans + ": "+tempo+" ms"+ENTER);
				fw.flush();
				fw.close();
				
			} catch (IOException e)
			{
				e.printStackTrace();
			}
							
		}	
	}


	/**
	 * 
	 * Legenda:
	 * TR_<TIPO_TX>: Prefixo do arquivo XML analítico, contendo a transação enviada ao SAP.
	 * RS_<TIPO_TX>: Prefixo do arquivo XML analítico, contendo o arquivo de resposta do SAP.
	 */
	private boolean detLogSinteticoUnico = true;	
	/**
	 * Directory layout: logSAP holds the synthetic logs, while the transSucesso and transErro
	 * subtrees hold the analytic XML files by store and date.
	 */
	private static final String FILE_SEP = File.separator;
	private static final String DIR_LOG_ERROS_SDI = "logSAP" + FILE_SEP + "transErro"; 
	private static final String DIR_LOG_ERROS_TRANS = "logSAP"
	                                                   + FILE_SEP + "transErro"
	                                                   + FILE_SEP + "transacoes";

	private static final String DIR_LOG_SDI_INT = "logSAP";
	private static final String DIR_LOG_SUCESSO_SDI = "logSAP"+ FILE_SEP + "transSucesso";
	private static final String DIR_LOG_SUCESSO_SDI_TRANS = "logSAP"
	                                                   + FILE_SEP + "transSucesso"
	                                                   + FILE_SEP + "transacoes";
	

	private static final String EXT_LOG = ".log";
	private static final String EXT_XML = ".xml";
	
	/**
	 * Overwritten by carregaParamLogErros. While false, both logTransmissao overloads write
	 * nothing.
	 */
	private boolean geraLogDetalhado = true;
	private static final String IND_LOG_DET_NAO = "N";
	private static final String IND_LOG_DET_SIM = "S";
	/**
	 * Shared formatter used by getDataFormatada.
	 */
	private static ParametrosInternacionalizacao pi = new ParametrosInternacionalizacao();
	
	private static final String PREF_DET_ERRO_BORDE = "DT_ERRO_BORDE_";
	private static final String PREF_DET_ERRO_CANCE = "DT_ERRO_CANCE_";
	private static final String PREF_DET_ERRO_PAGTO = "DT_ERRO_PAGTO_";
	private static final String PREF_DET_ERRO_VENDA = "DT_ERRO_VENDA_";
	
	/**
	 * Synthetic file names: HT_INTEGRACAO_<date>.log for transactions and
	 * HT_ERROS_DESCONHECIDOS<date>.log, without an underscore before the date, for unrecognised
	 * data.
	 */
	private static final String PREF_LOG_ERROS_DESCONHECIDOS = "HT_ERROS_DESCONHECIDOS";
	private static final String PREF_LOG_SINTETICO = "HT_INTEGRACAO_";
	
	private static final String  PREF_RESP_BORDE = "RS_BORDE_";
	private static final String  PREF_RESP_CANCE = "RS_CANCE_";
	private static final String  PREF_RESP_PAGTO = "RS_PAGTO_";
	private static final String  PREF_RESP_VENDA = "RS_VENDA_";
	
	
	/**
	 * wrappedGetArquivoXMLEnviadoAoSAP locates sent-XML files by these TR_ prefixes, so they must
	 * stay in step with the writers.
	 */
	private static final String PREF_TRANS_BORDE = "TR_BORDE_";
	private static final String PREF_TRANS_CANCE = "TR_CANCE_";
	private static final String PREF_TRANS_PAGTO = "TR_PAGTO_";
	private static final String PREF_TRANS_VENDA = "TR_VENDA_";

	/**
	 * Type tags written in the TIPO TRANS column. They are also compared with
	 * TransacaoXML.getTipoTrans and with the tipoTransacao argument of the monitoring lookups.
	 */
	static final String TP_BORDE = "BORDE";
	static final String TP_CANCE = "CANCE";
	static final String TP_PAGTO = "PAGTO";
	static final String TP_VENDA = "VENDA";	
	
	/**
	 * Any failure reading a constant, including a missing one, falls back to detailed logs on, a
	 * single synthetic file on and relational logging off. IND_LOG_DET and IND_LOG_SINT_UNICO are
	 * on only when their description is exactly S, while LOG_BD_REL only needs to exist.
	 */
	private void carregaParamLogErros()
	{
		try
		{
			
			geraLogDetalhado = LayoutsExportacaoCadastros.getConstante(COD_IND_LOG_DET).getDescricao().equals(IND_LOG_DET_SIM); 
		} catch (Throwable e)
		{
			geraLogDetalhado = true;
		}


		try
		{
			
			detLogSinteticoUnico = LayoutsExportacaoCadastros.getConstante(COD_IND_LOG_SINT_UNICO).getDescricao().equals(IND_LOG_DET_SIM);
		} catch (Throwable e)
		{
			detLogSinteticoUnico = true;
		}
		
		try
		{
			geraLogEmRelacional = LayoutsExportacaoCadastros.existeConstante(COD_LOG_BD_REL);
		} catch (Throwable e)
		{
			geraLogEmRelacional = false;
		}
		
		CSIDebug.println("*****************************GERA_LOG_EM_RELACIONAL = "+geraLogEmRelacional);

		
	}

	
	/**
	 * Formats the date followed by HH:MM:SS. A six-digit horaToString such as 143005 becomes
	 * 14:30:05: the ':' at 2 comes first, and the insert at 5 counts that first colon. Any error
	 * falls back to Data.toString.
	 */
	private static String getDataFormatada(Data data)
	{
		try
		{
			StringBuffer sb = new StringBuffer(data.getHora().horaToString());
			char c = ':';
			sb.insert(2, c);
			sb.insert(5, c);
			
			return pi.dataToString("dd/mm/yyyy", data) + " " + sb.toString();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			return data.toString();
		}
	}
	
	
	/**
	 * Creates logSAP and its children in array order with mkdir, which makes one level only, so
	 * parents must come before children. A failure stops the loop. The method is synchronized on
	 * the class because both constructors call it.
	 */
	private static synchronized void inicDirLogs() 
	{
		CSIDebug.println("INICIO CRICACAO DIR");
		
		String[] dirs = {DIR_LOG_SDI_INT,
						 DIR_LOG_SUCESSO_SDI,
		                 DIR_LOG_SUCESSO_SDI_TRANS,
		                 DIR_LOG_ERROS_SDI,
						 DIR_LOG_ERROS_TRANS};
		
		for (int i = 0; i < dirs.length; i++)
		{
			File file = null;
			try
			{
				
				file = new File(dirs[i]);
								
				CSIDebug.println(dirs[i]);
				
				if (!(file.exists())) 
				{
					CSIDebug.println(file.mkdir() + "");
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				break;
			}
		}
		CSIDebug.println("FIM CRICACAO DIR");
	}
	
	
	/**
	 * Writes the record of one transmission while geraLogDetalhado is on: one synthetic line or
	 * relational row, plus two analytic XML files for the sent and received XML. Files go to the
	 * success or error tree according to ocorreuErro. Any exception is printed and swallowed, so
	 * logging never ends the send loop.
	 */
	private void logTransmissao(boolean ocorreuErro
								,DadosTransacao dadosTrans
								,String xmlOri
								,String xmlResp
								,Exception erro
								,long tempoMsTx
								,String tipoRes
								,String codRetorno
								,Data dataTrans
								,Data dataResp
								,String descSAP)
	{
		// ajuste para não gerar NullPointerException
		if (tipoRes == null)
			tipoRes = "-";
		if (codRetorno == null)
			codRetorno = "-";
		if (descSAP == null)
			descSAP = "-";
		
		if (geraLogDetalhado)
		{
			try
			{
				// Ajusta a descricao para no máximo 150 caracteres
				if (descSAP != null
					&& descSAP.length()>=150)
					 descSAP = descSAP.substring(0,150);
				
				String codLoja = dadosTrans.getCodigoLoja().getValor();
				// The store code is padded to four characters with '0'. That same padded code
				// names the directories and is what buscaTransacoesIntegradas compares in the LOJA
				// column.
				codLoja = StringUtil.completaString(codLoja, 4, '0', true);
				
				String dataForm = dataTrans.dataToString();
				
				// Single synthetic file in logSAP, or one per store under logSAP/<store>.
				String dirLogSint = detLogSinteticoUnico?
						                  DIR_LOG_SDI_INT:
						                      DIR_LOG_SDI_INT+FILE_SEP+codLoja;

				// Analytic path is logSAP/transSucesso/transacoes/<store>/<date> or
				// logSAP/transErro/transacoes/<store>/<date>. A single mkdir per level is enough
				// because inicDirLogs created the roots.
				String dirLogAnal =  (ocorreuErro? DIR_LOG_ERROS_TRANS : DIR_LOG_SUCESSO_SDI_TRANS)+FILE_SEP+codLoja;

				String dirLogPorData = dirLogAnal+FILE_SEP+dataForm;

				
				File fileSint = new File(dirLogSint);
				File fileAnal = new File(dirLogAnal);
				
				if (!fileSint.exists())
				    fileSint.mkdir();
				if (!fileAnal.exists())
				    fileAnal.mkdir();
				
				File fileAnalData = new File(dirLogPorData);
				if (!fileAnalData.exists())
				    fileAnalData.mkdir();
				
				
				String tipo = "";
				String cupomBord = "";				
				String valorStr = "";
				String prefArqAnal = "";
				String prefResAnal = "";
				
				// Connection failures are told apart from every other error in the STATUS column.
				String strErro  = "PROCESSAMENTO OK";
				if (erro != null)
				{
					
					if (erro instanceof ExcecaoErroConexao)
						strErro = "ERRO DE CONEXAO COM O SAP";
					else
						strErro = "ERRO DE PROCESSAMENTO NO SAP";
				}

				boolean geraLogsAnalitico = true;

				// The class tests pick the type tag, file prefixes, reference number and value. A
				// converted type 5 or 18 payment is a sale with order and is logged as VENDA.
				if (dadosTrans instanceof DadosTransacaoBordero)
				{
					tipo = TP_BORDE;
					prefArqAnal = PREF_TRANS_BORDE;
					prefResAnal = PREF_RESP_BORDE;
					
					DadosTransacaoBordero dadoBord = (DadosTransacaoBordero) dadosTrans;
					// The bordero number is padded to 20 with '0', and the total goes through
					// csiBigDecToString with arguments 16 and 2.
					cupomBord = dadoBord.getNumeroBordero().getValor()+"";
					cupomBord = StringUtil.completaString(cupomBord, 20, '0', true);

					valorStr = StringUtil.csiBigDecToString(dadoBord.getValorTotalBordero().getValor(), 16, 2);
				}
				else if (dadosTrans instanceof DadosTransVendaComPedido)
				{
					tipo = TP_VENDA;
					prefArqAnal = PREF_TRANS_VENDA;
					prefResAnal = PREF_RESP_VENDA;
	
					DadosTransVendaComPedido dadoVenda = (DadosTransVendaComPedido) dadosTrans;
					// The sale reference is the cupom number padded to 20, which is the first
					// width the XML finder tries.
					cupomBord = ((DadosTransacaoVenda)dadoVenda).getNumeroCupom().getValor()+"";
					cupomBord = StringUtil.completaString(cupomBord, 20, '0', true);

					valorStr = StringUtil.csiBigDecToString(((DadosTransacaoVenda)dadoVenda).getValorTotalCupom().getValor(), 16, 2);

				}
				else if (dadosTrans instanceof DadosTransacaoPagamento)
				{
					tipo = TP_PAGTO;
					prefArqAnal = PREF_TRANS_PAGTO;
					prefResAnal = PREF_RESP_PAGTO;
					
					DadosTransacaoPagamento dadoPagto = (DadosTransacaoPagamento) dadosTrans;
					
					String lojaPagto =  ((DadosTransacao)dadoPagto).getCodigoLoja().getValor();
					lojaPagto = StringUtil.completaString(lojaPagto, 4, '0', true);
					
					String compPagto = ((DadosTransacao)dadoPagto).getNumeroPDV().getValor();
					compPagto = StringUtil.completaString(compPagto, 4, '0', true);
					
					String dataPagto =  ((DadosTransacao)dadoPagto).getData().getValor().dataToString();
					String nsuPagto = ((DadosTransacao)dadoPagto).getNumeroTransacao().getValor()+"";
					nsuPagto = StringUtil.completaString(nsuPagto, 4, '0', true);
					
					// Payments have no cupom number of their own, so the reference concatenates
					// store (4), PDV (4), date and transaction number (4), such as 0034 + 0012 +
					// date + 0567.
					cupomBord =  lojaPagto+""+compPagto+""+dataPagto+""+nsuPagto;
					
					valorStr = "N/A";

				}
				else if (dadosTrans instanceof DadosTransCancComReceb)
				{
					tipo = TP_CANCE;
					prefArqAnal = PREF_TRANS_CANCE;
					prefResAnal = PREF_RESP_CANCE;

					DadosTransCancComReceb dadosCanc = (DadosTransCancComReceb) dadosTrans; 
					cupomBord = dadosCanc.getNumeroCupom().getValor()+"";
					cupomBord = StringUtil.completaString(cupomBord, 20, '0', true);
					
					valorStr = "N/A";

				}
				else
					geraLogsAnalitico = false;
				
				
				FileWriter fw = null;
				// Transaction classes outside the four handled ones skip all per-transaction files
				// and append a fixed note to the unknown-errors file instead.
				if (geraLogsAnalitico)
				{

					
					// Relational logging, on when the LOG_BD_REL constant exists, replaces the
					// synthetic text line, while the analytic XML files are written in both cases.
					if (!geraLogEmRelacional)
					{
						CSIDebug.println("*****************************GRAVANDO LOG ASCII...");

						String nsu = dadosTrans.getNumeroTransacao().getValor()+"";
						nsu = StringUtil.completaString(nsu, 8, '0', true);
						
						String componente = dadosTrans.getNumeroPDV().getValor()+"";
						componente = StringUtil.completaString(componente, 4, '0', true);
						
						String nomeArqLogSintetico = 
											dirLogSint+FILE_SEP+PREF_LOG_SINTETICO+dataForm+EXT_LOG;
	
	
						// Fields are LABEL: value pairs separated by ", ", and
						// buscaTransacoesIntegradas extracts them by these labels, so labels and
						// separators must stay in step with it. Values are space-padded to fixed
						// widths, and a connection error writes ERRO_CONEC instead of the time.
						String dadosTransStr = "TIPO TRANS: "+tipo
											   +", LOJA: "+codLoja
											   +(tipo.equals(TP_BORDE)?", BORDERO: ":", N_CUPOM: ")+cupomBord
											   +", DT/HR_TRANSACAO_PDV: "+getDataFormatada(dadosTrans.getData().getValor())
											   +", DT/HR_TRANSMISSAO: "+getDataFormatada(dataTrans)
											   +", DT/HR_RESPOSTA: "+getDataFormatada(dataResp)
											   +", TP_RESP_SAP: "+StringUtil.completaString(tipoRes, 10, ' ', false)
											   +", COD_RET_SAP: "+StringUtil.completaString(codRetorno, 10, ' ', false)
											   +", DESC_RET_SAP: "+StringUtil.completaString(descSAP, 150, ' ', false)
											   +", STATUS: "+StringUtil.completaString(strErro, 30, ' ', false)
											   +", NSU: "+nsu
											   +", COMP: "+componente
											   +", TEMPO_TX(ms): "+(erro instanceof ExcecaoErroConexao? "ERRO_CONEC": StringUtil.completaString(tempoMsTx+"", 10, ' ', false))
											   +", VALOR: "+StringUtil.completaString(valorStr, 20, ' ', false)
											   +ENTER;
	
	
						// Opened in append mode so every transaction of the day goes into one
						// file.
						fw = new FileWriter(nomeArqLogSintetico, true);
						
						fw.write(dadosTransStr);
						fw.flush();
						fw.close();
					}
					else // grava log em relacional
					{
						CSIDebug.println("*****************************GRAVANDO LOG RELACIONAL...");
						logUploadBD.logUpload(dadosTrans.getCodigoLoja().getValor()
											 , dadosTrans.getNumeroPDV().getValor()
											 , dadosTrans.getData().getValor()
											 , dadosTrans.getNumeroTransacao().getValor()
											 , tipo, Long.parseLong(cupomBord)
											 , dataTrans, dataResp, tempoMsTx
											 , tipoRes, codRetorno, descSAP);
					}
										

					
					// One timestamp for both files, so a request and its reply share the same
					// suffix.
					String strAgora = new Data().toString();
					
				    // The name is <prefix><reference>_<now>.xml. The finder matches on everything
				    // up to the underscore after the reference.
				    String nomeArqAnal = dirLogPorData+FILE_SEP+prefArqAnal+cupomBord+"_"+strAgora+EXT_XML;
				    String conteudoAnal = xmlOri != null 
				                          ? xmlOri
				                          : "XML DE ORIGEM VEIO NULO, VEJA LOG INTERNO DO SDI OU LOG SINTETICO PARA MAIORES DETALHES";
				    fw = new FileWriter(nomeArqAnal);
				    fw.write(conteudoAnal);
				    fw.flush();
				    fw.close();

				    String nomeArqRespAnal = dirLogPorData+FILE_SEP+prefResAnal+cupomBord+"_"+strAgora+EXT_XML;
				    String conteudoRespAnal = xmlResp != null 
				                          ? xmlResp
				                          : "XML DE RESPOSTA VEIO NULO, VEJA LOG INTERNO DO SDI OU LOG SINTETICO PARA MAIORES DETALHES";
				    fw = new FileWriter(nomeArqRespAnal);
				    fw.write(conteudoRespAnal);
				    fw.flush();
				    fw.close();

					
				}				
				else
				{
					fw = new FileWriter(DIR_LOG_SDI_INT+FILE_SEP+PREF_LOG_ERROS_DESCONHECIDOS+dataForm+".log", true);
					fw.write("OCORRENCIA: DADOS DA TRANSACAO RECEBIDA NAO REPRESENTAM UMA TRANSACAO DE VENDA, DE BORDERO, DE PAGAMENTO OU DE CANCELAMENTO");
					fw.flush();
					fw.close();
				}
				
			}
			catch (Exception e)
			{
				CSIDebug.println("********************ThreadEnvioDadosBCSAP: ERRO NA CRIACA DOS LOGS DE TRANSMISSAO PARA O SAP**********************");
				e.printStackTrace();
			}				
		}
	}

	/**
	 * Set once by carregaParamLogErros from the presence of the LOG_BD_REL constant.
	 */
	private boolean geraLogEmRelacional;


	/**
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Reads the synthetic log of store 0034 for a fixed date through the log-only constructor
		// and prints the line count. System.exit in finally ends the JVM even after an error.
		try
		{
			ThreadEnvioDadosBCSAP t = new ThreadEnvioDadosBCSAP();
			ResultQueryLight rql = t.buscaTransacoesIntegradas("0034", new Data(12,4,2002));
			System.out.println("NumLinhas="+rql.getQtdeLines());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			System.exit(0);
		}
	}

	/*
	 * Arquivo onde estao as origens das mensagens de celular, para a mensagem de suspensao de upload 
	 */
	private static String ARQ_CONFIG_MSG = "configuracaoExportacaoDados";
	
	/*
	 * Arquivo onde estao os parametros de proxy, para enviar as notificacoes com suspensao de upload
	 */
	private static String ARQ_CONFIG_PROXY = "proxyHttp";

	
	/*
	 * Prefixo da chave que identifica os celulares para notificacao deste componente. Os dados estao delimitados com um separador '+'.
	 * os dados sao:
	 *      tipo do emissor, ddd do celular, numero do celular 
	 */
	private static String CELULAR_NOTIFICACAO = "CELULAR_NOTIFICACAO_";
	
	/*
	 * Celulares para notificacao da suspensao do upload
	 */
	private ArrayList celulares = new ArrayList();
	
	/**
	 * Constant whose mere presence switches transmission logging to the relational table.
	 */
	private static final String COD_LOG_BD_REL = "LOG_BD_REL";
	
	/*
	 * Emissores de mensagem para celular
	 */
	private HashMap emissores = new HashMap();
	
	/*
	 * Mensagem de upload suspenso
	 */
	private static String MSG_UPLOAD_SUSPENSO = "MSG_UPLOAD_SUSPENSO";
	
	/*
	 * Proxy a ser usado (se necessario) na conexao com gateway do celular
	 */
	private AutenticacaoProxy proxy;
	
	/*
	 * Tempo de suspensao do upload 
	 */
	private static long TMP_ESPERA_SUSPENSAO = 2 * 60 * 1000; // Dois minutos por padrao 


	/*
	 * TMP_UPLOAD_SUSPENSO
	 */
	private static String TMP_UPLOAD_SUSPENSO = "TMP_UPLOAD_SUSPENSO";
	
	/*
	 * Indica, quando verdadeiro, que o upload estah suspenso 
	 */
	private boolean uploadSuspenso = false;
	
	/**
	 * @return Returns the celulares.
	 */
	private ArrayList getCelulares()
	{
		return celulares;
	}
	
	/**
	 * @return Returns the emissores.
	 */
	private HashMap getEmissores()
	{
		return emissores;
	}
	
	/**
	 * @return Returns the proxy.
	 */
	private AutenticacaoProxy getProxy()
	{
		return proxy;
	}
	
	/*
	 * Inicializa a lista de celulares para notificacao da suspensao da comunicacao com o sap, e 
	 * a mensagem de suspensao.
	 */
	private void inicInfoSuspensao()
	{
		// Reads the phones, both messages and the suspension time from
		// configuracaoExportacaoDados, in that order. One try block covers all steps, so the first
		// failure leaves the remaining settings at their defaults. Phone entries are split on '+'
		// into arrays that notificaCelular expects to hold three parts.
		CSIDebug.println("ThreadEnvioDadosBCSAP.inicInfoSuspensao - INICIO");
		MensagensPorArquivo arqMsg = new MensagensPorArquivo(ARQ_CONFIG_MSG);
		try
		{
			CSIDebug.println("ThreadEnvioDadosBCSAP.inicInfoSuspensao - inicializando lista de celulares");
			ArrayList celulares = arqMsg.getDescricoes(CELULAR_NOTIFICACAO, "+");
			setCelulares(celulares);
			
			CSIDebug.println("ThreadEnvioDadosBCSAP.inicInfoSuspensao - inicializando mensagem de notificacao de suspensao");
			setMsgSuspensao(arqMsg.getDescricao(MSG_UPLOAD_SUSPENSO));
			CSIDebug.println("ThreadEnvioDadosBCSAP.inicInfoSuspensao - getMsgSuspensao() = '"+getMsgSuspensao()+"'");

			CSIDebug.println("ThreadEnvioDadosBCSAP.inicInfoSuspensao - inicializando mensagem de notificacao de normalizacao do upload");
			setMsgUploadOk(arqMsg.getDescricao(MSG_UPLOAD_NORMAL));
			CSIDebug.println("ThreadEnvioDadosBCSAP.inicInfoSuspensao - getMsgUploadOk() = '"+getMsgUploadOk()+"'");
			
			CSIDebug.println("ThreadEnvioDadosBCSAP.inicInfoSuspensao - inicializando tempo de suspensao");
			// A value that is not numeric throws NumberFormatException, which is caught below, and
			// the static keeps its previous value.
			TMP_ESPERA_SUSPENSAO = Long.parseLong(arqMsg.getDescricao(TMP_UPLOAD_SUSPENSO));
			CSIDebug.println("ThreadEnvioDadosBCSAP.inicInfoSuspensao - TMP_ESPERA_SUSPENSAO = "+TMP_ESPERA_SUSPENSAO);
			
		} catch (Exception e)
		{
			CSIDebug.println("ThreadEnvioDadosBCSAP.inicInfoSuspensao - excecao: "+e);
			e.printStackTrace();
		}
		
		CSIDebug.println("ThreadEnvioDadosBCSAP.inicInfoSuspensao - FIM");
	}

	/*
	 * Indica se o upload esta suspenso
	 */
	private boolean isUploadSuspenso()
	{
		return uploadSuspenso;
	}
	
	
	/*
	 * Notifica a suspensao do upload
	 */
	private void notificaSuspensao()
	{
		notificaCelular(getMsgSuspensao());
	}
	
	
	/**
	 * @param celulares The celulares to set.
	 */
	private void setCelulares(ArrayList celulares)
	{
		this.celulares = celulares;
	}

	/**
	 * @param emissores The emissores to set.
	 */
	private void setEmissores(HashMap emissores)
	{
		this.emissores = emissores;
	}
	
	/**
	 * @param proxy The proxy to set.
	 */
	private void setProxy(AutenticacaoProxy proxy)
	{
		this.proxy = proxy;
	}
		
	/**
	 * Define se o upload esta suspenso
	 */
	private void setUploadSuspenso(boolean uploadSuspenso)
	{
		this.uploadSuspenso = uploadSuspenso;
	}
	
	/**
	 * Suspende o upload. Se ele jah nao estiver suspenso, notifica
	 * a suspensao do upload.
	 */
	private void suspenderUpload()
	{
		// Only the change from running to suspended sends the phone message. Repeated calls keep
		// the flag set without notifying again.
		if (!isUploadSuspenso()) // Se o upload nao estiver suspenso, notifica...
		{
			CSIDebug.println("ThreadEnvioDadosBCSAP::suspenderUpload - NOTIFICAR SUSPENSAO DO UPLOAD");
			notificaSuspensao();
		}
		else
			CSIDebug.println("ThreadEnvioDadosBCSAP::suspenderUpload - MANTER SUSPENSAO DO UPLOAD");
		setUploadSuspenso(true);
	}
	
	// Chave da mensagem de upload normalizado
	private static String MSG_UPLOAD_NORMAL = "MSG_UPLOAD_NORMAL";

	/*
	 * Mensagens padrao, usadas caso as chaves nao sejam lidas da origem.
	 */
	private String msgSuspensao = "Upload suspenso.";
	private String msgUploadOk = "Upload normalizado.";
	

	/**
	 * @return Returns the msgSuspensao.
	 */
	private String getMsgSuspensao()
	{
		return msgSuspensao;
	}

	/**
	 * @return Returns the msgUploadOk.
	 */
	private String getMsgUploadOk()
	{
		return msgUploadOk;
	}


	/*
	 * Notifica por celular
	 */
	private void notificaCelular(String msg)
	{
		/*
		 * Para cada celular definido na origem, envia a mensagem
		 */
		try
		{
			// The proxy is fetched once from proxyHttp and cached. A failure leaves it null, and
			// sending goes ahead without a proxy.
			AutenticacaoProxy proxy = null;
			try
			{
				if (getProxy() == null)
				{
					proxy = GerenciadorDeAcesso
				.getInstanciaAutenticacaoProxy(ARQ_CONFIG_PROXY, "PROXY_USER", "PROXY_PASSWORD");
					setProxy(proxy);
				}
				else
					proxy = getProxy();
			} catch (Exception e) {}
			
			Iterator itCelulares = getCelulares().iterator();
			
			while (itCelulares.hasNext())
			{
				String[] info = (String[]) itCelulares.next();
				// Entries must have exactly three parts (emitter type, area code, number); all
				// others are skipped.
				if (info.length == 3)
				{
					String tipoEmissor = info[0];
					EmissorMensagemCelular emissor = null;
					// Emitters are cached per type, including a null result, so a type that once
					// gave no emitter is skipped on later calls without another request.
					if (getEmissores().containsKey(tipoEmissor))
						emissor = (EmissorMensagemCelular) getEmissores().get(tipoEmissor);
					else
					{
						emissor = GerenciadorEmissorMensagemCelular.getInstanciaEmissorMensagemCelular
								              (tipoEmissor, proxy);
						getEmissores().put(tipoEmissor, emissor);
					}						
					
					if (emissor != null)
					{
						try
						{
							// Area code and number are parsed as int, so numbers above 2147483647
							// fail. Each phone's failure is printed, and the remaining phones
							// still receive the message.
							int ddd = Integer.parseInt(info[1]);
							int numCel = Integer.parseInt(info[2]);
							
							CSIDebug.println("ThreadEnvioDadosBCSAP.notificaSuspensao - ("+ddd+") "+numCel+" => "+tipoEmissor);
							
							emissor.envia(ddd, numCel, null, 0, 0, null, msg);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
			
		}
		catch (Throwable t) 
		{
			// Erros genericos...
			t.printStackTrace();
		}
		
	}
	
	
	/**
	 * Envia notificacao de upload normalizado
	 */
	private void notificaUploadOk()
	{
		notificaCelular(getMsgUploadOk());
	}
	

	
	/**
	 * @param newMsgSuspensao The msgSuspensao to set.
	 */
	private void setMsgSuspensao(String newMsgSuspensao)
	{
		msgSuspensao = newMsgSuspensao;
	}
	
	/**
	 * @param newMsgUploadOk The msgUploadOk to set.
	 */
	private void setMsgUploadOk(String newMsgUploadOk)
	{
		msgUploadOk = newMsgUploadOk;
	}

	/**
	 * Reads HT_INTEGRACAO_<date>.log from the directory logTransmissao writes to and returns one
	 * row per line of the store. In single-file mode, lines are kept only when their LOJA value
	 * equals codLoja exactly, so callers must pass the four-character padded code. Both a missing
	 * file and a result with no rows throw MONIT_INT_001; read errors throw MONIT_INT_002.
	 */
	public ResultQueryLight buscaTransacoesIntegradas(String codLoja, Data data) throws ExcecaoObjetoInexistente
	{
		ResultQueryLight rql = new ResultQueryLight();

		String dirLogSint = detLogSinteticoUnico?
                DIR_LOG_SDI_INT:
                    DIR_LOG_SDI_INT+FILE_SEP+codLoja;

		String dataForm = data.dataToString();
		String nomeArqLogSintetico = 
			dirLogSint+FILE_SEP+PREF_LOG_SINTETICO+dataForm+EXT_LOG;

		try
		{
			FileReader fr = new FileReader(nomeArqLogSintetico);
			BufferedReader br = new BufferedReader(fr);
			
			String linha = null;
			while ((linha = br.readLine())!= null)
			{
				// Se for unico, verificar a loja na linha:
				if (detLogSinteticoUnico)
				{
					String lojaDaLinha = extraiValorDoElementoNaLinha("LOJA", linha);
					if (!codLoja.equals(lojaDaLinha))
						continue;
				}
				
				// Recupera informacoes especificas da linha de contexto atual
				String tipoTrans = extraiValorDoElementoNaLinha("TIPO TRANS", linha);
				
				String cupomStr = extraiValorDoElementoNaLinha("N_CUPOM", linha);
				Long cupom = null;
				// The extractor has already trimmed the padding. Text that is not a number leaves
				// the cupom null.
				if (!cupomStr.equals(""))
				{
					try{cupom = new Long(cupomStr);} catch(Exception e){}
				}
						
				String valorStr = extraiValorDoElementoNaLinha("VALOR", linha);
				CSIBigDecimal valor = null;
				if (!valorStr.equals("") || valorStr.equals("N/A"))
				{
					try{valor = new CSIBigDecimal(valorStr);} catch(Exception e){}
				}		
				
				String dataTransacao = extraiValorDoElementoNaLinha("DT/HR_TRANSACAO_PDV", linha);
				String dataIntegracao = extraiValorDoElementoNaLinha("DT/HR_TRANSMISSAO", linha);
				String retornoIntegracao = extraiValorDoElementoNaLinha("COD_RET_SAP", linha);
				String descricaoRetorno = extraiValorDoElementoNaLinha("DESC_RET_SAP", linha);

				// A connection-error line holds ERRO_CONEC here, so its time column becomes null.
				String tempoStr = extraiValorDoElementoNaLinha("TEMPO_TX(ms)", linha);
				Long tempo = null;
				if (!tempoStr.equals(""))
				{
					try{tempo = new Long(tempoStr); } catch(Exception e){}
				}						
				
				
				
				// Columns are added in a fixed order: type, cupom, value, PDV time, transmission
				// time, return code, description, time in ms.
				QueryLineLigth qll = new QueryLineLigth();
				qll.adicionaColuna(tipoTrans);		
				qll.adicionaColuna(cupom);
				qll.adicionaColuna(valor);
				qll.adicionaColuna(dataTransacao);
				qll.adicionaColuna(dataIntegracao);
				qll.adicionaColuna(retornoIntegracao);
				qll.adicionaColuna(descricaoRetorno);
				qll.adicionaColuna(tempo);
				rql.adicionaLinha(qll);
				
			}
			
		}
		catch (FileNotFoundException e)
		{
			throw new ExcecaoObjetoInexistente("MONIT_INT_001", e);
		}
		catch (IOException e)
		{
			throw new ExcecaoObjetoInexistente("MONIT_INT_002", e);
		}
		
		
		if (rql.getQtdeLines() == 0)
			throw new ExcecaoObjetoInexistente("MONIT_INT_001");
			
		return rql;
	}

	/**
	 * Finds NAME: in the line and returns the trimmed text after its colon up to the next comma,
	 * or up to the end for the last field. For TIPO TRANS: VENDA, LOJA: 0034, ... and the name
	 * LOJA it returns 0034. Values end at the first comma after the label, and any exception is
	 * printed and gives an empty string.
	 */
	private String extraiValorDoElementoNaLinha(String nomeElemento, String linha)
	{
		String valorElemento = "";
		try
		{
			int indInicioElemento = linha.indexOf(nomeElemento+":"); // Existe ":" apos o nome do elemento
			int indFinalElemento = linha.indexOf(',', indInicioElemento); // O valor termina na proxima virgula
			int indFinalNomeElemento = linha.indexOf(':', indInicioElemento); // O nome do elemento vem seguido de dois pontos
			
			// Sem virgula, o elemento eh o ultimo da linha
			if (indFinalElemento == -1)
				valorElemento = linha.substring(indFinalNomeElemento+1).trim();
			else
				valorElemento = linha.substring(indFinalNomeElemento+1, indFinalElemento).trim();
		} catch (Exception e) { e.printStackTrace();}
		return valorElemento;
	}
	
	
	/*
	 * Busca o XML enviado ao SAP nos diretorios de sucesso e de erro.
	 */
	public String getArquivoXMLEnviadoAoSAP(String codLoja, Data data, String tipoTransacao, String numCupom) 
										throws ExcecaoLocal, ExcecaoObjetoInexistente 
	{
		// Tries the success tree first, then the error tree, and returns the first file found.
		// When both attempts throw ExcecaoLocal, the one from the error tree is rethrown.
		String[] dirs = new String[]{DIR_LOG_SUCESSO_SDI_TRANS, DIR_LOG_ERROS_TRANS};
		
		ExcecaoLocal ex = null;
		for (int i = 0; i < dirs.length; i++) 
		{
			ex = null;
			try
			{
				String xml = wrappedGetArquivoXMLEnviadoAoSAP(codLoja, data, tipoTransacao, numCupom, dirs[i]);	
				return xml;
			} catch (ExcecaoLocal e) {ex = e;}
		}
		throw ex;
	}
	

	/**
	 * Accepts file names that start with the given prefix. Callers end the prefix with '_' so the
	 * reference must match in full.
	 */
	private class MeuFilter implements FilenameFilter 
	{
		private String prefixoArquivo;
		
		MeuFilter(String pPrefixoArquivo) 
		{
			this.prefixoArquivo = pPrefixoArquivo;  
		}
		
		// Accept files that have a given prefix.
		public boolean accept(File dir, String nomeArquivo) 
		{
			return nomeArquivo.startsWith(this.prefixoArquivo); 
		}
	}


	private void logaTempoProcessamento(TransacaoXML dado, long tempo)
	{
		// Same daily timing line as the transaction overload, built from the TransacaoXML fields.
		String idTrans =  dado.getCodLoja() + "_"
						+ dado.getNumComponente() + "_"
						+ dado.getNumTransacao() + "_"
						+ dado.getData();
		
		try
		{
			Data agora = new Data();
			FileWriter fw = new FileWriter("integSAP"+File.separator+"uploadSAP_"+agora.dataToString()+".log", true);
			fw.write(idTrans + ": "+tempo+" ms"+ENTER);
			fw.flush();
			fw.close();
			
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Overload for prebuilt XML: the type comes from comparing getTipoTrans with the TP_ tags, the
	 * reference is the cupom padded to 12, and the value is padded to 17 with '0'. These 12-digit
	 * references are what the finder's second attempt looks for.
	 */
	private void logTransmissao(boolean ocorreuErro
								,TransacaoXML dadosTrans
								,String xmlOri
								,String xmlResp
								,Exception erro
								,long tempoMsTx
								,String tipoRes
								,String codRetorno
								,Data dataTrans
								,Data dataResp
								,String descSAP)
	{
		// ajuste para não gerar NullPointerException
		if (tipoRes == null)
			tipoRes = "-";
		if (codRetorno == null)
			codRetorno = "-";
		if (descSAP == null)
			descSAP = "-";
		
		if (geraLogDetalhado)
		{
			try
			{
				// Ajusta a descricao para no máximo 150 caracteres
				if (descSAP != null
					&& descSAP.length()>=150)
					 descSAP = descSAP.substring(0,150);
				
				String codLoja = StringUtil.completaString(dadosTrans.getCodLoja(), 4, '0', true);
				
				String dataForm = dataTrans.dataToString();
				
				String dirLogSint = detLogSinteticoUnico?
						                  DIR_LOG_SDI_INT:
						                      DIR_LOG_SDI_INT+FILE_SEP+codLoja;

				String dirLogAnal =  (ocorreuErro? DIR_LOG_ERROS_TRANS : DIR_LOG_SUCESSO_SDI_TRANS)+FILE_SEP+codLoja;

				String dirLogPorData = dirLogAnal+FILE_SEP+dataForm;

				
				File fileSint = new File(dirLogSint);
				File fileAnal = new File(dirLogAnal);
				
				if (!fileSint.exists())
				    fileSint.mkdir();
				if (!fileAnal.exists())
				    fileAnal.mkdir();
				
				File fileAnalData = new File(dirLogPorData);
				if (!fileAnalData.exists())
				    fileAnalData.mkdir();
				
				
				String tipo = "";
				String cupomBord = "";				
				String valorStr = "";
				String prefArqAnal = "";
				String prefResAnal = "";
				
				String strErro  = "PROCESSAMENTO OK";
				if (erro != null)
				{
					
					if (erro instanceof ExcecaoErroConexao)
						strErro = "ERRO DE CONEXAO COM O SAP";
					else
						strErro = "ERRO DE PROCESSAMENTO NO SAP";
				}

				boolean geraLogsAnalitico = true;

				System.out.println("*********************************************** VALOR = "+dadosTrans.getValor());
				
				if (dadosTrans.getTipoTrans().equals(TP_BORDE))
				{
					tipo = TP_BORDE;
					prefArqAnal = PREF_TRANS_BORDE;
					prefResAnal = PREF_RESP_BORDE;
					
					cupomBord = StringUtil.completaString(""+dadosTrans.getNumCupom(), 12, '0', true);
					valorStr = StringUtil.completaString(dadosTrans.getValor(), 17, '0', true);
				}
				else if (dadosTrans.getTipoTrans().equals(TP_VENDA))
				{
					tipo = TP_VENDA;
					prefArqAnal = PREF_TRANS_VENDA;
					prefResAnal = PREF_RESP_VENDA;
	
					cupomBord = StringUtil.completaString(""+dadosTrans.getNumCupom(), 12, '0', true);
					valorStr = StringUtil.completaString(dadosTrans.getValor(), 17, '0', true);
				}
				else if (dadosTrans.getTipoTrans().equals(TP_PAGTO))
				{
					tipo = TP_PAGTO;
					prefArqAnal = PREF_TRANS_PAGTO;
					prefResAnal = PREF_RESP_PAGTO;
					
					cupomBord = StringUtil.completaString(""+dadosTrans.getNumCupom(), 12, '0', true);
					valorStr = StringUtil.completaString(dadosTrans.getValor(), 17, '0', true);
				}
				else if (dadosTrans.getTipoTrans().equals(TP_CANCE))
				{
					tipo = TP_CANCE;
					prefArqAnal = PREF_TRANS_CANCE;
					prefResAnal = PREF_RESP_CANCE;

					cupomBord = StringUtil.completaString(""+dadosTrans.getNumCupom(), 12, '0', true);
					valorStr = "N/A";
				}
				else
					geraLogsAnalitico = false;
				
				
				FileWriter fw = null;
				if (geraLogsAnalitico)
				{
					if (!geraLogEmRelacional)
					{
						CSIDebug.println("*****************************GRAVANDO LOG ASCII...");

						String nsu = StringUtil.completaString(""+dadosTrans.getNumTransacao(), 8, '0', true);
						
						String componente = StringUtil.completaString(""+dadosTrans.getNumComponente(), 4, '0', true);
						
						String nomeArqLogSintetico = 
											dirLogSint+FILE_SEP+PREF_LOG_SINTETICO+dataForm+EXT_LOG;
	
	
						String dadosTransStr = "TIPO TRANS: "+tipo
											   +", LOJA: "+codLoja
											   +(tipo.equals(TP_BORDE)?", BORDERO: ":", N_CUPOM: ")+cupomBord
											   +", DT/HR_TRANSACAO_PDV: "+getDataFormatada(dadosTrans.getData())
											   +", DT/HR_TRANSMISSAO: "+getDataFormatada(dataTrans)
											   +", DT/HR_RESPOSTA: "+getDataFormatada(dataResp)
											   +", TP_RESP_SAP: "+StringUtil.completaString(tipoRes, 10, ' ', false)
											   +", COD_RET_SAP: "+StringUtil.completaString(codRetorno, 10, ' ', false)
											   +", DESC_RET_SAP: "+StringUtil.completaString(descSAP, 150, ' ', false)
											   +", STATUS: "+StringUtil.completaString(strErro, 30, ' ', false)
											   +", NSU: "+nsu
											   +", COMP: "+componente
											   +", TEMPO_TX(ms): "+(erro instanceof ExcecaoErroConexao? "ERRO_CONEC": StringUtil.completaString(tempoMsTx+"", 10, ' ', false))
											   +", VALOR: "+StringUtil.completaString(valorStr, 20, ' ', false)
											   +ENTER;
	
	
						fw = new FileWriter(nomeArqLogSintetico, true);
						
						fw.write(dadosTransStr);
						fw.flush();
						fw.close();
					}
					else // grava log em relacional
					{
						CSIDebug.println("*****************************GRAVANDO LOG RELACIONAL...");
						// The transaction number text is parsed as int for the relational row. A
						// value that is not numeric throws, is caught below, and skips the
						// analytic files as well.
						logUploadBD.logUpload(dadosTrans.getCodLoja()
											 , dadosTrans.getNumComponente()
											 , dadosTrans.getData()
											 , Integer.parseInt(dadosTrans.getNumTransacao())
											 , tipo, Long.parseLong(cupomBord)
											 , dataTrans, dataResp, tempoMsTx
											 , tipoRes, codRetorno, descSAP);
					}
					
					
					String strAgora = new Data().toString();
					
				    String nomeArqAnal = dirLogPorData+FILE_SEP+prefArqAnal+cupomBord+"_"+strAgora+EXT_XML;
				    String conteudoAnal = xmlOri != null 
				                          ? xmlOri
				                          : "XML DE ORIGEM VEIO NULO, VEJA LOG INTERNO DO SDI OU LOG SINTETICO PARA MAIORES DETALHES";
				    fw = new FileWriter(nomeArqAnal);
				    fw.write(conteudoAnal);
				    fw.flush();
				    fw.close();

				    String nomeArqRespAnal = dirLogPorData+FILE_SEP+prefResAnal+cupomBord+"_"+strAgora+EXT_XML;
				    String conteudoRespAnal = xmlResp != null 
				                          ? xmlResp
				                          : "XML DE RESPOSTA VEIO NULO, VEJA LOG INTERNO DO SDI OU LOG SINTETICO PARA MAIORES DETALHES";
				    fw = new FileWriter(nomeArqRespAnal);
				    fw.write(conteudoRespAnal);
				    fw.flush();
				    fw.close();
				}				
				else
				{
					fw = new FileWriter(DIR_LOG_SDI_INT+FILE_SEP+PREF_LOG_ERROS_DESCONHECIDOS+dataForm+".log", true);
					fw.write("OCORRENCIA: DADOS DA TRANSACAO RECEBIDA NAO REPRESENTAM UMA TRANSACAO DE VENDA, DE BORDERO, DE PAGAMENTO OU DE CANCELAMENTO");
					fw.flush();
					fw.close();
				}
				
			}
			catch (Exception e)
			{
				CSIDebug.println("********************ThreadEnvioDadosBCSAP: ERRO NA CRIACA DOS LOGS DE TRANSMISSAO PARA O SAP**********************");
				e.printStackTrace();
			}				
		}
	}
	
	
	/**
	 * Le o XML analitico da transacao em dirLog/codLoja/data.
	 */
	private String wrappedGetArquivoXMLEnviadoAoSAP(String codLoja, Data data, String tipoTransacao, String numCupom, String dirLog)
			throws ExcecaoLocal, ExcecaoObjetoInexistente
	{
		// Looks under dirLog/<store>/<date> for TR_<type>_<cupom>_ files, trying the cupom padded
		// to 20 and then to 12, which covers the references written by both logTransmissao
		// overloads.
		System.out.println("******** ENTREI EM wrappedGetArquivoXMLEnviadoAoSAP()");

		System.out.println("******** wrappedGetArquivoXMLEnviadoAoSAP(): DIRETORIO BUSCA = "+dirLog);
		
		String prefArqAnal = "";
		// A null or unknown type is rejected before touching the disk.
		if(tipoTransacao == null)
			throw new ExcecaoLocal("MONIT_INT_003","","O tipo da transação NULL.");
		
		if(tipoTransacao.equals(TP_BORDE))
			prefArqAnal = PREF_TRANS_BORDE;
		else if(tipoTransacao.equals(TP_VENDA))
			prefArqAnal = PREF_TRANS_VENDA;
		else if(tipoTransacao.equals(TP_PAGTO))
			prefArqAnal = PREF_TRANS_PAGTO;
		else if(tipoTransacao.equals(TP_CANCE))
			prefArqAnal = PREF_TRANS_CANCE;
		else
			throw new ExcecaoLocal("MONIT_INT_003",tipoTransacao,"O tipo da transação nao é valido.");

		String dirLogAnaliticoPorData = dirLog+FILE_SEP+codLoja+FILE_SEP+data.dataToString(); 
						
		File diretorio = new File(dirLogAnaliticoPorData);
		
		String xml = "";
		String nomeArquivoXML = "";
		
		if (diretorio.exists() && diretorio.isDirectory())
		{
			// Tenta primeiro o cupom com 20 digitos e depois com 12
			for (int z = 0; z < 2; z++) 
			{
				String numCupomAx = "";
				if (z==0)
					numCupomAx = StringUtil.completaString(numCupom, 20, '0', true);
				else
					numCupomAx = StringUtil.completaString(numCupom, 12, '0', true);
				
				String prefixoArquivo = prefArqAnal + numCupomAx+"_";
				String[] arquivos = diretorio.list(new MeuFilter(prefixoArquivo));
				nomeArquivoXML = "";
				
				System.out.println("******** INTERACAO "+z);
				System.out.println("******** DIRETORIO = "+dirLogAnaliticoPorData);
				System.out.println("******** PREFIXO ARQUIVO = "+prefixoArquivo);
				
				// A single match is used directly. Several matches are sorted by name and the
				// first is taken, which for the same prefix is the smallest timestamp text. No
				// match at 20 digits moves on to 12, and no match at 12 throws
				// MONIT_INT_004_LOCAL.
				if(arquivos.length == 1)
				{
					nomeArquivoXML = dirLogAnaliticoPorData+FILE_SEP+arquivos[0];
					break;
				}
				else if(arquivos.length > 1)
				{
					for (int i = 0; i < arquivos.length; i++) 
					{
						System.out.println("Antes="+arquivos[i]);
					}
					Arrays.sort(arquivos);
					for (int i = 0; i < arquivos.length; i++) 
					{
						System.out.println("Depois="+arquivos[i]);
					}
					
					nomeArquivoXML = dirLogAnaliticoPorData+FILE_SEP+arquivos[0];
					break;
				}
				else
				{
					if (z==0) 
						continue;
					else
						throw new ExcecaoLocal("MONIT_INT_004_LOCAL");
					
				}
			}

			try 
			{
				new File(nomeArquivoXML);

				FileReader fr = new FileReader(nomeArquivoXML);
				BufferedReader br = new BufferedReader(fr);

				StringBuffer conteudo = new StringBuffer();

				String linha = null;
				// readLine strips line ends and nothing is appended between lines, so the returned
				// XML has no line breaks.
				while ((linha = br.readLine()) != null)
					conteudo.append(linha);

				br.close();
				fr.close();

				xml = conteudo.toString();
			} catch (FileNotFoundException e) 
			{
				throw new ExcecaoLocal("MONIT_INT_004", nomeArquivoXML, "", e);
			} catch (IOException e) 
	        {
	            throw new ExcecaoLocal("MONIT_INT_005", nomeArquivoXML, "", e);
	        }
		}
		else
			throw new ExcecaoObjetoInexistente("MONIT_INT_004","","O diretorio <"+diretorio+"> não existe.");
		
		return xml;
	}
	
	
	/**
	 * Rebuilds a payment as a sale with order: identity, dates, operator and authorization are
	 * copied, the cupom type is fiscal, and each payment entry becomes one registered prepaid-card
	 * item. The sum of the entries becomes the cupom total.
	 */
	private DadosTransVendaComPedido converte(DadosTransacaoPagamento dadosTransPagto) throws ExcecaoLocal
	{
		DadosTransVendaComPedido dados = new DadosTransVendaComPedido();
		
		DadoInt dadoTipoTransacao = new DadoInt();
		// Type 10 and status processada are fixed. defineNumeroCadastro still returns 88 for the
		// result because it checks the class first.
		dadoTipoTransacao.setValor(10);
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoString dadoStatus = new DadoString();
		dadoStatus.setValor("processada");
		dados.setStatus(dadoStatus);

		dados.setNumeroTransacao(((DadosTransacao)dadosTransPagto).getNumeroTransacao());

		if(((DadosTransacao)dadosTransPagto).getNumeroPDV() != null)
			dados.setNumeroPDV(((DadosTransacao)dadosTransPagto).getNumeroPDV());
		if(((DadosTransacao)dadosTransPagto).getCodigoLoja() != null)
			dados.setCodigoLoja(((DadosTransacao)dadosTransPagto).getCodigoLoja());
		
		if(((DadosTransacao)dadosTransPagto).getData() != null)
			dados.setData(((DadosTransacao)dadosTransPagto).getData());
		
		if(((DadosGerais)dadosTransPagto).getDataInicioValidade() != null)
			((DadosGerais)dados).setDataInicioValidade(((DadosGerais)dadosTransPagto).getDataInicioValidade());
		if(((DadosGerais)dadosTransPagto).getDataUltimaAlteracao() != null)
			((DadosGerais)dados).setDataUltimaAlteracao(((DadosGerais)dadosTransPagto).getDataUltimaAlteracao());
		
		if(((DadosTransacaoComAutorizacao)dadosTransPagto).getUsuarioAutorizacao() != null)
			((DadosTransacaoComAutorizacao)dados).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao)dadosTransPagto).getUsuarioAutorizacao());
		if(((DadosTransacaoComOperador)dadosTransPagto).getChaveOperador() != null)
			((DadosTransacaoComOperador)dados).setChaveOperador(((DadosTransacaoComOperador)dadosTransPagto).getChaveOperador());

		if(dadosTransPagto.getTroco() != null)
			((DadosTransacaoVenda)dados).setTroco(dadosTransPagto.getTroco());
		((DadosTransacaoVenda)dados).setNumeroCupom(dadosTransPagto.getNumeroCupom());
		
		DadoString dadoTipoCupom = new DadoString();
		dadoTipoCupom.setValor("fiscal");
		((DadosTransacaoVenda)dados).setTipoCupom(dadoTipoCupom);

		
		((DadosTransacaoVenda)dados).setEventos(dadosTransPagto.getItensPagamento());
		// Events start from the payment's item vector, and the generated items are appended to the
		// vector obtained here.
		Vector vetorEventos = ((DadosTransacaoVenda)dados).getEventos().getValor();
		
		DadoVetor infoPagtos = dadosTransPagto.getInfoPagamentos();
		DadoCSIBigDecimal dadoValorPago = new DadoCSIBigDecimal();
		CSIBigDecimal valorTotalPago = CSIBigDecimal.ZERO;
		if(infoPagtos != null)
		{
			Vector vectorInformacoesPagamento = infoPagtos.getValor();
			int tam = vectorInformacoesPagamento.size();
			for (int i = 0; i < tam; i++)
			{
				DadoOpcaoVetorInformacoesPagamento dadoOpcaoVetorInfPag = (DadoOpcaoVetorInformacoesPagamento) vectorInformacoesPagamento.get(i);
				DadoInformacoesPagamento dadoInfPag = dadoOpcaoVetorInfPag.getValor();
				DadoCSIBigDecimal dadoValorPagto = dadoInfPag.getValorPagamento();
				CSIBigDecimal valorPagto = dadoValorPagto.getValor();
				valorTotalPago = valorTotalPago.add(valorPagto);
				
				// Quantity comes from the document number field, and the unit price is the value
				// divided by it, rounded half up to two decimals: 30.00 over 3 gives 10.00, and
				// 10.00 over 3 gives 3.33.
				CSIBigDecimal valorQtd = new CSIBigDecimal(dadoInfPag.getNumeroDoc().getValor());
				CSIBigDecimal valorCartao = valorPagto.divide(valorQtd,2,BigDecimal.ROUND_HALF_UP);

				DadoItemRegistrado dadoItemReg = new DadoItemRegistrado();
				
				DadoString dadoFonteQtde = new DadoString();
				dadoFonteQtde.setValor("ON");
				dadoItemReg.setFonteQuantidade(dadoFonteQtde);
				
				DadoString dadoFormaEnt = new DadoString();
				dadoFormaEnt.setValor("RL");
				dadoItemReg.setFormaEntrega(dadoFormaEnt);
				
				DadoString dadoFormaLeitura = new DadoString();
				dadoFormaLeitura.setValor("");
				dadoItemReg.setFormaLeitura(dadoFormaLeitura);

				DadoHora dadoHora  = new DadoHora(); // hora atual
				dadoHora.setValor(new Hora());
				dadoItemReg.setHora(dadoHora);

				DadoBoolean dadoRescPreco = new DadoBoolean();
				dadoRescPreco.setValor(false);
				dadoItemReg.setIndReescritaPreco(dadoRescPreco);
				
				DadoItemTransacao dadoItemTransacao = new DadoItemTransacao();
				
				DadoProdutoTransacao dadoProdTrans = new DadoProdutoTransacao();
				DadoCSIBigDecimal dadoZero = new DadoCSIBigDecimal();
				dadoZero.setValor(CSIBigDecimal.ZERO);
				
				CSIDebug.println("ThreadEnvioDadosBCSAP.converte()::dadoInfPag.getEmpresaCreditada(): "+dadoInfPag.getEmpresaCreditada());
				
				// The external code is the string form of the credited company, or empty when
				// there is none.
				String codExterno = dadoInfPag.getEmpresaCreditada()==null?"":dadoInfPag.getEmpresaCreditada().toString();
				DadoString dadoCodExt = new DadoString();
				dadoCodExt.setValor(codExterno);
				dadoProdTrans.setCodigoExterno(dadoCodExt);
				
				dadoProdTrans.setCustoUnitario(dadoValorPagto);		
				
				DadoString dadoDescricao = new DadoString();
				dadoDescricao.setValor("CARTAO PRE-PAGO");
				dadoProdTrans.setDescricaoCompleta(dadoDescricao);
				dadoProdTrans.setEmbalagemVenda(new EmbalagemQuantidadeTransacao(new Constante("UN","1")));
				
				DadoString dadoEntrada = new DadoString();
				dadoEntrada.setValor("T1");
				dadoProdTrans.setEntrada(dadoEntrada);
				
				
				dadoProdTrans.setMargemTeorica(dadoZero);
				DadoCodGeral dadoNscu = new DadoCodGeral();
				dadoNscu.setValor(new CodGeral("123"));
				dadoProdTrans.setNscu(dadoNscu);
				((DadosGerais)dadoProdTrans).setNumeroVersao(1);
				
				dadoProdTrans.setPercentualTributacao(dadoZero);
				dadoProdTrans.setPrecoCusto(dadoValorPagto);
				dadoProdTrans.setPrecoVenda(dadoValorPagto);
				dadoProdTrans.setQtdeUnitariaLiquida(dadoZero);
				
				dadoItemTransacao.setProduto(dadoProdTrans);

				((DadoItemGenerico)dadoItemTransacao).setDesconto(dadoZero);
				DadoInt dadoIntZero = new DadoInt();
				dadoIntZero.setValor(0);
				dadoItemTransacao.setNumeroSequencial(dadoIntZero);
				DadoCSIBigDecimal dadoQtde = new DadoCSIBigDecimal();
				dadoQtde.setValor(valorQtd);
				((DadoItemGenerico)dadoItemTransacao).setQuantidade(dadoQtde);
				DadoCSIBigDecimal dadoValorTotal = new DadoCSIBigDecimal();
				dadoValorTotal.setValor(valorPagto);
				((DadoItemGenerico)dadoItemTransacao).setValorTotal(dadoValorTotal);
				// valorUnitario
				DadoCSIBigDecimal dadoValorUnit = new DadoCSIBigDecimal();
				dadoValorUnit.setValor(valorCartao);
				((DadoItemGenerico)dadoItemTransacao).setPrecoPraticado(dadoValorUnit);
				
				dadoItemReg.setItem(dadoItemTransacao);
				
				DadoString dadoNsu = new DadoString();
				dadoNsu.setValor("123");
				((DadoEventoTransacao)dadoItemReg).setNsu(dadoNsu);
				dadoItemReg.setPercentualUtilizado(dadoZero);
				((DadoEventoTransacao)dadoItemReg).setSeqItem(0);
				((DadoItemLido)dadoItemReg).setStatus(dadoStatus);
				dadoItemReg.setTotalPontos(dadoZero);
				((DadoItemLido)dadoItemReg).setValorComissao(dadoZero);
				dadoItemReg.setValorTributado(dadoZero);
				
				DadoOpcaoVetorEventoTransacao dadoOpVetorEventos = new DadoOpcaoVetorEventoTransacao();
				dadoOpVetorEventos.setValor(dadoItemReg);
				vetorEventos.add(dadoOpVetorEventos);
				
				
				if (dadoInfPag.getNumeroCliente() != null && dadoInfPag.getNumeroCliente().getValor() != null)
				{
					CSIDebug.println("ThreadEnvioDadosBCSAP.converte - numeroCliente = "+dadoInfPag.getNumeroCliente().getValor());
					DadoClienteTransacao dadoCliente = new DadoClienteTransacao();
					
					String strPessoa = dadoInfPag.getNumeroCliente().getValor();
					ClienteTransacao cliente = null;

					// Verifica se eh CPF
					if (strPessoa != null && strPessoa.length() > 2)
					{
						// The client number's length decides the identity. 3 to 11 characters make
						// a CPF split before the last two, so 12345678901 gives 123456789 and 01.
						// Longer input, or a CPF that fails to build, falls to the CGC branch,
						// which splits up to 14 characters the same way. A failure there leaves
						// the client unset.
						try
						{
							CPF cpf = null;
							if (strPessoa.length()>11)
							{
								// Mais de 11 digitos: trata como CNPJ
								throw new ExcecaoLocal("");
							}
							
							cpf = new CPF(strPessoa.substring(0, strPessoa.length() - 2),
											strPessoa.substring(strPessoa.length() - 2));
							cliente = new ClienteTransacao(new PessoaFisica(cpf));
							CSIDebug.println("ThreadEnvioDadosBCSAP.converte - cliente pessoa fisica");
						}
						catch (ExcecaoLocal e)
						{
							// Verifica se eh CNPJ
							try
							{
								CGC cgc = null;
								if (strPessoa.length()<=14)
								{
									cgc =  new CGC(strPessoa.substring(0, strPessoa.length() - 2),
										    	   strPessoa.substring(strPessoa.length() - 2));
								}
								cliente = new ClienteTransacao(new PessoaJuridica(cgc));
								CSIDebug.println("ThreadEnvioDadosBCSAP.converte - cliente pessoa juridica");
							}
							catch (ExcecaoLocal e1){}
						}						
					}
					
					// A client is attached only when an identity was built, and it is named after
					// the collection agency when one is present.
					if (cliente != null)
					{
						if (dadoInfPag.getAgArrecadadora() != null)
						{
							CSIDebug.println("ThreadEnvioDadosBCSAP.converte - nomeCliente = "+dadoInfPag.getAgArrecadadora().getValor());
							cliente.setNome(dadoInfPag.getAgArrecadadora().getValor());
						}

						dadoCliente.setValor(cliente);
						((DadosTransacaoVenda)dados).setClienteTransacao(dadoCliente);
					}
				}
			}
		}
		CSIDebug.println("converte()::valorTotalPago: "+valorTotalPago);
		dadoValorPago.setValor(valorTotalPago);
		((DadosTransacaoVenda)dados).setValorTotalCupom(dadoValorPago);

		
		
		// The events are wrapped again in a new DadoVetor holding the extended vector.
		DadoVetor dadoVetorEventos = new DadoVetor();
		dadoVetorEventos.setValor(vetorEventos);
		((DadosTransacaoVenda)dados).setEventos(dadoVetorEventos);
		
		
		return dados;
	}
	
		

	/**
	 * Coupon type used for payment type 18 in place of fiscal.
	 */
	public static String PAGTO_NET_LOCK = "PAGTO_NET_LOCK";
	/**
	 * Form used by enviaDados. Type 18 builds a NET LOCK item per entry with quantity 1 and the
	 * full value as price, takes the external code from the collection agency, and makes the
	 * client a natural person identified by phone and named after the credited company. Any other
	 * type follows the prepaid-card rules of the one-argument form.
	 */
	private DadosTransVendaComPedido converte(DadosTransacaoPagamento dadosTransPagto, int tipoPagto) throws ExcecaoLocal
	{
		DadosTransVendaComPedido dados = new DadosTransVendaComPedido();
		
		DadoInt dadoTipoTransacao = new DadoInt();
		dadoTipoTransacao.setValor(10);
		dados.setTipoTransacao(dadoTipoTransacao);

		DadoString dadoStatus = new DadoString();
		dadoStatus.setValor("processada");
		dados.setStatus(dadoStatus);

		dados.setNumeroTransacao(((DadosTransacao)dadosTransPagto).getNumeroTransacao());
		
		if(((DadosTransacao)dadosTransPagto).getNumeroPDV() != null)
			dados.setNumeroPDV(((DadosTransacao)dadosTransPagto).getNumeroPDV());
		if(((DadosTransacao)dadosTransPagto).getCodigoLoja() != null)
			dados.setCodigoLoja(((DadosTransacao)dadosTransPagto).getCodigoLoja());
		
		if(((DadosTransacao)dadosTransPagto).getData() != null)
			dados.setData(((DadosTransacao)dadosTransPagto).getData());
		
		if(((DadosGerais)dadosTransPagto).getDataInicioValidade() != null)
			((DadosGerais)dados).setDataInicioValidade(((DadosGerais)dadosTransPagto).getDataInicioValidade());
		if(((DadosGerais)dadosTransPagto).getDataUltimaAlteracao() != null)
			((DadosGerais)dados).setDataUltimaAlteracao(((DadosGerais)dadosTransPagto).getDataUltimaAlteracao());
		
		if(((DadosTransacaoComAutorizacao)dadosTransPagto).getUsuarioAutorizacao() != null)
			((DadosTransacaoComAutorizacao)dados).setUsuarioAutorizacao(((DadosTransacaoComAutorizacao)dadosTransPagto).getUsuarioAutorizacao());
		if(((DadosTransacaoComOperador)dadosTransPagto).getChaveOperador() != null)
			((DadosTransacaoComOperador)dados).setChaveOperador(((DadosTransacaoComOperador)dadosTransPagto).getChaveOperador());

		if(dadosTransPagto.getTroco() != null)
			((DadosTransacaoVenda)dados).setTroco(dadosTransPagto.getTroco());
		((DadosTransacaoVenda)dados).setNumeroCupom(dadosTransPagto.getNumeroCupom());
		
		DadoString dadoTipoCupom = new DadoString();
		
		// Tipo de pagamento 18: NET LOCK
		if(tipoPagto == 18)
			dadoTipoCupom.setValor(PAGTO_NET_LOCK);
		else
			dadoTipoCupom.setValor("fiscal");

		
		((DadosTransacaoVenda)dados).setTipoCupom(dadoTipoCupom);

		
		((DadosTransacaoVenda)dados).setEventos(dadosTransPagto.getItensPagamento());
		Vector vetorEventos = ((DadosTransacaoVenda)dados).getEventos().getValor();
		
		DadoVetor infoPagtos = dadosTransPagto.getInfoPagamentos();
		DadoCSIBigDecimal dadoValorPago = new DadoCSIBigDecimal();
		CSIBigDecimal valorTotalPago = CSIBigDecimal.ZERO;

		// The item, product and zero-value objects are created once here and configured inside
		// whichever branch runs.
		DadoItemRegistrado dadoItemReg = new DadoItemRegistrado();
		
		DadoString dadoFonteQtde = new DadoString();
		dadoFonteQtde.setValor("ON");
		dadoItemReg.setFonteQuantidade(dadoFonteQtde);
		
		DadoString dadoFormaEnt = new DadoString();
		dadoFormaEnt.setValor("RL");
		dadoItemReg.setFormaEntrega(dadoFormaEnt);
		
		DadoString dadoFormaLeitura = new DadoString();
		dadoFormaLeitura.setValor("");
		dadoItemReg.setFormaLeitura(dadoFormaLeitura);

		DadoHora dadoHora  = new DadoHora(); // hora atual
		dadoHora.setValor(new Hora());
		dadoItemReg.setHora(dadoHora);

		DadoBoolean dadoRescPreco = new DadoBoolean();
		dadoRescPreco.setValor(false);
		dadoItemReg.setIndReescritaPreco(dadoRescPreco);
		
		DadoItemTransacao dadoItemTransacao = new DadoItemTransacao();
		
		DadoProdutoTransacao dadoProdTrans = new DadoProdutoTransacao();
		DadoCSIBigDecimal dadoZero = new DadoCSIBigDecimal();
		dadoZero.setValor(CSIBigDecimal.ZERO);

		
		if(tipoPagto == 18)
		{
			if(infoPagtos != null)
			{
				Vector vectorInformacoesPagamento = infoPagtos.getValor();
				
				int tam = vectorInformacoesPagamento.size();
				for (int i = 0; i < tam; i++)
				{
					DadoOpcaoVetorInformacoesPagamento dadoOpcaoVetorInfPag = (DadoOpcaoVetorInformacoesPagamento) vectorInformacoesPagamento.get(i);
					DadoInformacoesPagamento dadoInfPag = dadoOpcaoVetorInfPag.getValor();
					DadoCSIBigDecimal dadoValorPagto = dadoInfPag.getValorPagamento();
					CSIBigDecimal valorPagto = dadoValorPagto.getValor();
					valorTotalPago = valorTotalPago.add(valorPagto);
					
					String codExterno = dadoInfPag.getAgArrecadadora()==null?"":dadoInfPag.getAgArrecadadora().getValor();
					
					DadoString dadoCodExt = new DadoString();
					dadoCodExt.setValor(codExterno);
					dadoProdTrans.setCodigoExterno(dadoCodExt);
					
					dadoProdTrans.setCustoUnitario(dadoValorPagto);		
					
					DadoString dadoDescricao = new DadoString();
					dadoDescricao.setValor("NET LOCK");
					dadoProdTrans.setDescricaoCompleta(dadoDescricao);
					dadoProdTrans.setEmbalagemVenda(new EmbalagemQuantidadeTransacao(new Constante("UN","1")));
					
					DadoString dadoEntrada = new DadoString();
					dadoEntrada.setValor("T1");
					dadoProdTrans.setEntrada(dadoEntrada);
					
					
					dadoProdTrans.setMargemTeorica(dadoZero);
					DadoCodGeral dadoNscu = new DadoCodGeral();
					dadoNscu.setValor(new CodGeral("123"));
					dadoProdTrans.setNscu(dadoNscu);
					((DadosGerais)dadoProdTrans).setNumeroVersao(1);
					
					dadoProdTrans.setPercentualTributacao(dadoZero);
					dadoProdTrans.setPrecoCusto(dadoValorPagto);
					dadoProdTrans.setPrecoVenda(dadoValorPagto);
					dadoProdTrans.setQtdeUnitariaLiquida(dadoZero);
					
					dadoItemTransacao.setProduto(dadoProdTrans);
	
					((DadoItemGenerico)dadoItemTransacao).setDesconto(dadoZero);
					DadoInt dadoIntZero = new DadoInt();
					dadoIntZero.setValor(0);
					dadoItemTransacao.setNumeroSequencial(dadoIntZero);
					DadoCSIBigDecimal dadoQtde = new DadoCSIBigDecimal();
					// Quantity is fixed at 1, so the unit price equals the payment value.
					dadoQtde.setValor(new CSIBigDecimal("1"));
					((DadoItemGenerico)dadoItemTransacao).setQuantidade(dadoQtde);
					DadoCSIBigDecimal dadoValorTotal = new DadoCSIBigDecimal();
					dadoValorTotal.setValor(valorPagto);
					((DadoItemGenerico)dadoItemTransacao).setValorTotal(dadoValorTotal);
					// valorUnitario
					DadoCSIBigDecimal dadoValorUnit = new DadoCSIBigDecimal();
					dadoValorUnit.setValor(valorPagto);
					((DadoItemGenerico)dadoItemTransacao).setPrecoPraticado(dadoValorUnit);
					
					dadoItemReg.setItem(dadoItemTransacao);
					
					DadoString dadoNsu = new DadoString();
					dadoNsu.setValor("123");
					((DadoEventoTransacao)dadoItemReg).setNsu(dadoNsu);
					dadoItemReg.setPercentualUtilizado(dadoZero);
					((DadoEventoTransacao)dadoItemReg).setSeqItem(0);
					((DadoItemLido)dadoItemReg).setStatus(dadoStatus);
					dadoItemReg.setTotalPontos(dadoZero);
					((DadoItemLido)dadoItemReg).setValorComissao(dadoZero);
					dadoItemReg.setValorTributado(dadoZero);
					
					DadoOpcaoVetorEventoTransacao dadoOpVetorEventos = new DadoOpcaoVetorEventoTransacao();
					dadoOpVetorEventos.setValor(dadoItemReg);
					vetorEventos.add(dadoOpVetorEventos);
					
					if (dadoInfPag.getNumeroCliente() != null && dadoInfPag.getNumeroCliente().getValor() != null)
					{
						CSIDebug.println("ThreadEnvioDadosBCSAP.converte - numeroCliente = "+dadoInfPag.getNumeroCliente().getValor());
						DadoClienteTransacao dadoCliente = new DadoClienteTransacao();
						
						// Para NET LOCK o numero do cliente eh o telefone
						String numTelCliente = dadoInfPag.getNumeroCliente().getValor();
						ClienteTransacao cliente = null;
	
						if (numTelCliente != null)
						{
							PessoaFisica pessoa = new PessoaFisica();
							// The client number is passed as the middle argument of Telefone, with
							// empty strings for the other two.
							pessoa.setTelefone(new Telefone("", numTelCliente, ""));
							cliente = new ClienteTransacao(pessoa);
						}					
						
						if (cliente != null)
						{
							if ((dadoInfPag.getEmpresaCreditada() != null) && (dadoInfPag.getEmpresaCreditada().getValor() != null))
							{
								CSIDebug.println("ThreadEnvioDadosBCSAP.converte - nomeCliente = "+dadoInfPag.getEmpresaCreditada().getValor());
								cliente.setNome(dadoInfPag.getEmpresaCreditada().getValor());
							}
	
							dadoCliente.setValor(cliente);
							((DadosTransacaoVenda)dados).setClienteTransacao(dadoCliente);
						}
					}
					
				}
			}
		}
		else
		{
			if(infoPagtos != null)
			{
				Vector vectorInformacoesPagamento = infoPagtos.getValor();
				int tam = vectorInformacoesPagamento.size();
				for (int i = 0; i < tam; i++)
				{
					DadoOpcaoVetorInformacoesPagamento dadoOpcaoVetorInfPag = (DadoOpcaoVetorInformacoesPagamento) vectorInformacoesPagamento.get(i);
					DadoInformacoesPagamento dadoInfPag = dadoOpcaoVetorInfPag.getValor();
					DadoCSIBigDecimal dadoValorPagto = dadoInfPag.getValorPagamento();
					CSIBigDecimal valorPagto = dadoValorPagto.getValor();
					valorTotalPago = valorTotalPago.add(valorPagto);
					
					// Same quantity and rounding as the one-argument form: value over the document
					// number, half up to two decimals.
					CSIBigDecimal valorQtd = new CSIBigDecimal(dadoInfPag.getNumeroDoc().getValor());
					CSIBigDecimal valorCartao = valorPagto.divide(valorQtd,2,BigDecimal.ROUND_HALF_UP);
					
					CSIDebug.println("ThreadEnvioDadosBCSAP.converte()::dadoInfPag.getEmpresaCreditada(): "+dadoInfPag.getEmpresaCreditada());
					
					String codExterno = dadoInfPag.getEmpresaCreditada()==null?"":dadoInfPag.getEmpresaCreditada().toString();
					DadoString dadoCodExt = new DadoString();
					dadoCodExt.setValor(codExterno);
					dadoProdTrans.setCodigoExterno(dadoCodExt);
					
					dadoProdTrans.setCustoUnitario(dadoValorPagto);		
					
					DadoString dadoDescricao = new DadoString();
					dadoDescricao.setValor("CARTAO PRE-PAGO");
					dadoProdTrans.setDescricaoCompleta(dadoDescricao);
					dadoProdTrans.setEmbalagemVenda(new EmbalagemQuantidadeTransacao(new Constante("UN","1")));
					
					DadoString dadoEntrada = new DadoString();
					dadoEntrada.setValor("T1");
					dadoProdTrans.setEntrada(dadoEntrada);
					
					
					dadoProdTrans.setMargemTeorica(dadoZero);
					DadoCodGeral dadoNscu = new DadoCodGeral();
					dadoNscu.setValor(new CodGeral("123"));
					dadoProdTrans.setNscu(dadoNscu);
					((DadosGerais)dadoProdTrans).setNumeroVersao(1);
					
					dadoProdTrans.setPercentualTributacao(dadoZero);
					dadoProdTrans.setPrecoCusto(dadoValorPagto);
					dadoProdTrans.setPrecoVenda(dadoValorPagto);
					dadoProdTrans.setQtdeUnitariaLiquida(dadoZero);
					
					dadoItemTransacao.setProduto(dadoProdTrans);
	
					((DadoItemGenerico)dadoItemTransacao).setDesconto(dadoZero);
					DadoInt dadoIntZero = new DadoInt();
					dadoIntZero.setValor(0);
					dadoItemTransacao.setNumeroSequencial(dadoIntZero);
					DadoCSIBigDecimal dadoQtde = new DadoCSIBigDecimal();
					dadoQtde.setValor(valorQtd);
					((DadoItemGenerico)dadoItemTransacao).setQuantidade(dadoQtde);
					DadoCSIBigDecimal dadoValorTotal = new DadoCSIBigDecimal();
					dadoValorTotal.setValor(valorPagto);
					((DadoItemGenerico)dadoItemTransacao).setValorTotal(dadoValorTotal);
					// valorUnitario
					DadoCSIBigDecimal dadoValorUnit = new DadoCSIBigDecimal();
					dadoValorUnit.setValor(valorCartao);
					((DadoItemGenerico)dadoItemTransacao).setPrecoPraticado(dadoValorUnit);
					
					dadoItemReg.setItem(dadoItemTransacao);
					
					DadoString dadoNsu = new DadoString();
					dadoNsu.setValor("123");
					((DadoEventoTransacao)dadoItemReg).setNsu(dadoNsu);
					dadoItemReg.setPercentualUtilizado(dadoZero);
					((DadoEventoTransacao)dadoItemReg).setSeqItem(0);
					((DadoItemLido)dadoItemReg).setStatus(dadoStatus);
					dadoItemReg.setTotalPontos(dadoZero);
					((DadoItemLido)dadoItemReg).setValorComissao(dadoZero);
					dadoItemReg.setValorTributado(dadoZero);
					
					DadoOpcaoVetorEventoTransacao dadoOpVetorEventos = new DadoOpcaoVetorEventoTransacao();
					dadoOpVetorEventos.setValor(dadoItemReg);
					vetorEventos.add(dadoOpVetorEventos);
					
					
					if (dadoInfPag.getNumeroCliente() != null && dadoInfPag.getNumeroCliente().getValor() != null)
					{
						CSIDebug.println("ThreadEnvioDadosBCSAP.converte - numeroCliente = "+dadoInfPag.getNumeroCliente().getValor());
						DadoClienteTransacao dadoCliente = new DadoClienteTransacao();
						
						String strPessoa = dadoInfPag.getNumeroCliente().getValor();
						ClienteTransacao cliente = null;
	
						// Verifica se eh CPF
						if (strPessoa != null && strPessoa.length() > 2)
						{
							try
							{
								CPF cpf = null;
								if (strPessoa.length()>11)
								{
									// Mais de 11 digitos: trata como CNPJ
									throw new ExcecaoLocal("");
								}
								
								cpf = new CPF(strPessoa.substring(0, strPessoa.length() - 2),
												strPessoa.substring(strPessoa.length() - 2));
								cliente = new ClienteTransacao(new PessoaFisica(cpf));
								CSIDebug.println("ThreadEnvioDadosBCSAP.converte - cliente pessoa fisica");
							}
							catch (ExcecaoLocal e)
							{
								// Verifica se eh CNPJ
								try
								{
									CGC cgc = null;
									if (strPessoa.length()<=14)
									{
										cgc =  new CGC(strPessoa.substring(0, strPessoa.length() - 2),
											    	   strPessoa.substring(strPessoa.length() - 2));
									}
									cliente = new ClienteTransacao(new PessoaJuridica(cgc));
									CSIDebug.println("ThreadEnvioDadosBCSAP.converte - cliente pessoa juridica");
								}
								catch (ExcecaoLocal e1){}
							}						
						}
						
						if (cliente != null)
						{
							if (dadoInfPag.getAgArrecadadora() != null)
							{
								CSIDebug.println("ThreadEnvioDadosBCSAP.converte - nomeCliente = "+dadoInfPag.getAgArrecadadora().getValor());
								cliente.setNome(dadoInfPag.getAgArrecadadora().getValor());
							}
	
							dadoCliente.setValor(cliente);
							((DadosTransacaoVenda)dados).setClienteTransacao(dadoCliente);
						}
					}
				}
			}
		}
		// The total is the sum over all entries in either branch, and zero when there are none.
		CSIDebug.println("converte()::valorTotalPago: "+valorTotalPago);
		dadoValorPago.setValor(valorTotalPago);
		((DadosTransacaoVenda)dados).setValorTotalCupom(dadoValorPago);

		
		
		DadoVetor dadoVetorEventos = new DadoVetor();
		dadoVetorEventos.setValor(vetorEventos);
		((DadosTransacaoVenda)dados).setEventos(dadoVetorEventos);
		
		
		return dados;
	}
	
}
