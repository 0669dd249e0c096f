/*
 * Coordinates point-of-sale components through one shared instance. inicializaServico builds batch
 * numbering, entry processing, component maintenance and ScLibera, then starts a ping thread; it
 * must run first, because most other methods read the fields it sets. Status reports and load or
 * batch messages are mostly handed on to ScLibera or ManutencaoDeComponentesSC, with failures
 * logged through SCErrorLogger. liberaLote downloads each batch over FTP, processes it, stores and
 * transmits a journal transaction, notifies components and removes old files. Other paths set
 * one-day prices and broadcast them on a background thread, answer version-update requests, relay
 * match lists and track monthly stock XML generation in a local file.
 */
package com.fensaro.components.sc;

import com.fensaro.components.ExcecaoIOControleNSU;
import com.fensaro.components.GerenciadorTransmissaoTransacao;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.sc.basicServices.SCComunicacao;
import com.fensaro.components.sc.basicServices.SCErrorLogger;
import com.fensaro.components.sc.controleNotificacao.SCThreadPingComponente;
import com.fensaro.components.sc.lotes.ControladorNumeroLoteSC;
import com.fensaro.components.sc.lotes.ResultadoProcessamentoEntradas;
import com.fensaro.components.sc.lotes.ScLibera;
import com.fensaro.components.sp.InfoListasCasamento;
import com.fensaro.info.constantes.CADConfigBdEntradaProcessamento;
import com.fensaro.info.constantes.ConfigSC;
import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.atualizacaoComponente.MensagemRequisicaoAtualizacao;
import com.fensaro.info.mensagens.atualizacaoComponente.MensagemRespostaAtualizacao;
import com.fensaro.info.mensagens.atualizacaoPrecoProduto.MensagemAtualizacaoPrecoProduto;
import com.fensaro.info.mensagens.cargaDeBase.MensagemSolicitacaoCargaDeBase;
import com.fensaro.info.mensagens.cargaDeBase.RespostaCargaDeBase;
import com.fensaro.info.mensagens.listaCasamento.MensagemListasCasamentoDisponiveisComponentes;
import com.fensaro.info.mensagens.lote.RespostaProcessamentoLote;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.ChaveRelProdCodAutomacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.jornal.lote.DetalheJornalLote;
import com.fensaro.info.transacoes.jornal.lote.ResumoJornalLoteCadastro;
import com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto;
import com.fensaro.services.dal.transacoes.ConcentradorCadastrosTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.fileReader.LeitorArquivo;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.ftp.excecoes.ExcecaoDeConexao;
import com.fensaro.services.ftp.excecoes.ExcecaoDeDownload;
import com.fensaro.services.ftp.excecoes.ExcecaoDeLigacao;
import com.fensaro.services.ftp.excecoes.ExcecaoDiretorioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoHostInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeUsuarioInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoPortaInvalida;
import com.fensaro.services.ftp.excecoes.ExcecaoSemRotaParaHost;
import com.fensaro.services.ftp.excecoes.ExcecaoSenhaInvalida;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradasSC.impl.GerenciadorEntradasSC;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.IntManipuladorEntradas;
import com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML;
import com.fensaro.services.manutencaoDados.sc.InstanciadorMontasSc;
import com.fensaro.services.transactionServices.exceptions.ExcecaoLogTransErro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Service built on ServicosSCAdapter, whose hierarchy supplies the getLogger used throughout; its
 * state lives in instance fields reached through getInstancia, so every caller shares one set of
 * collaborators.
 */
public class ScSuporteComponente extends ServicosSCAdapter {

	/**
	 * Descricao do servico.
	 */
	private static final String DESC_SUP_COMP_SC = "SC ComponentSupport";

	/**
	 * Chave de configuração da porta de serviço FTP no servidor de
	 * comunicação.
	 */
	private static final String PORTA_FTP_EPSERVER = "PORTA_FTP_EPSERVER";
	
	/**
	 * Held by getInstancia and created on its first call; stays null until then.
	 */
	private static ScSuporteComponente instancia;
	
	/**
	 * Controlador para sincronização com os PDVs.
	 */
	private ScLibera scLibera = null;
	
	
	public String getDescricaoServico() {
		return DESC_SUP_COMP_SC;
	}

	/**
	 * Private so that the only instance comes from getInstancia.
	 */
	private ScSuporteComponente(){}
	
	/**
	 * Retorna referencia para instancia unica de controle de Componentes.
	 * @return referencia para instancia unica deste objeto.
	 */
	public static ScSuporteComponente getInstancia() {
		// Lazy creation: the object starts with every collaborator null and cannot do real work
		// until inicializaServico has been called on it.
		if( instancia == null ) {
			instancia = new ScSuporteComponente();
		}
		return instancia;
	}
	
	/**
	 * Builds the collaborators from startUpSc in dependency order: the batch number controller,
	 * the entry manager and manutComponentes must all exist before ScLibera, because they are
	 * passed into it. Any exception escapes to the caller, leaving the later fields unset.
	 */
	public void inicializaServico(ScStartUp startUpSc) throws Exception{
		CSIDebug.println("ScSuporteComponente :: inicializaServico :: INICIO");
		
		// Stored first because ScLibera receives it, and inicioDia, liberaLote and the cleanup
		// helpers read it later through getParam.
		this.param = startUpSc.getParamSC();
		
		ConcentradorCadastrosNumeracaoLote cadastroNumLotes = startUpSc.getSCConcentradoresCadastros().getConcCadNumLote();
		// The controller wraps the batch-number registry; the same registry is handed again to
		// InstanciadorMontasSc below, so both work on one numbering source.
		ControladorNumeroLoteSC controladorNumLote = new ControladorNumeroLoteSC(cadastroNumLotes);
		CSIDebug.println("ScSuporteComponente :: inicializaServico :: ControladorNumeroLoteSC Inicializado");
		
		ConcentradorCadastrosComponente concCadComponente = startUpSc.getSCConcentradoresCadastros().getConcCadComponente();
		// Kept in a field so that atualizaPrecoProdutoEmComponentes can later reach the product
		// and relationship registries.
		setConcentradorCadastrosComponente(concCadComponente);
		CSIDebug.println("ScSuporteComponente :: inicializaServico :: ConcentradorCadastrosComponente recuperado");
		
		IntManipuladorEntradas manipuladorEntXML = ManipuladorEntradasXML.getManipuladorEntradas();
		// The manipulator is configured through a static call after being fetched, and the same
		// object is then given to GerenciadorDados below.
		ManipuladorEntradasXML.configuraManipuladorEntradas("","",50,"sc.xsl");
		CSIDebug.println("ScSuporteComponente :: inicializaServico :: ManipuladorEntradasXML recuperado");
		
		InstanciadorMontasSc instanciadorEspelho = new InstanciadorMontasSc(concCadComponente, startUpSc.getSCConcentradoresCadastros().getConcCadNumLote());
		CSIDebug.println("ScSuporteComponente :: inicializaServico :: InstanciadorMontasComponente inicializado");
		
		// The chain built here, instanciador into GerenciadorDados into GerenciadorEntradasSC, is
		// what ScLibera receives as its entry manager.
		IntGerenciadorDados gerenciadorEspelho = new GerenciadorDados(instanciadorEspelho, true, manipuladorEntXML);				
		CSIDebug.println("ScSuporteComponente :: inicializaServico :: GerenciadorDados inicializado");
		
		MapeamentoBancoCadastro mapeamentoBancoCad = new MapeamentoBancoCadastro();
		GerenciadorEntradasSC gerenciadorEntradas = new GerenciadorEntradasSC(gerenciadorEspelho, mapeamentoBancoCad);
		CSIDebug.println("ScSuporteComponente :: inicializaServico :: GerenciadorEntradasSC inicializado");
				
		// Created before ScLibera because ScLibera is given it; this same object is also the lock
		// taken by atualizaStatusComponente.
		manutComponentes = new ManutencaoDeComponentesSC(startUpSc.getParamSC());		
		
		this.scLibera = 
			new ScLibera(this.param,controladorNumLote,gerenciadorEntradas,manutComponentes);
		CSIDebug.println("ScSuporteComponente :: inicializaServico :: Vai inicializar o Ping");
		// The ping runnable is given this service and the error logger; it starts only after every
		// field above is assigned, so any call it makes back into this object finds the
		// collaborators already set.
		SCThreadPingComponente threadPing = new SCThreadPingComponente(this, startUpSc.getSCErrorLogger());
		Thread t = new Thread(threadPing);
		t.start();


		CSIDebug.println("ScSuporteComponente :: inicializaServico :: SCThreadPingComponente.start()");
		
		CSIDebug.println("ScSuporteComponente :: inicializaServico :: Servico inicializado com sucesso.  FIM");
	}
	
	/**
	 * Set by inicializaServico; this field and the two below are null until then.
	 */
	private ParametrosSC param = null;
	private ManutencaoDeComponentesSC manutComponentes;
	private ConcentradorCadastrosComponente concCadComponente;
	
 
	/**
	 * Recupera um arquivo de um servidor FTP.
	 */
	private void getArquivoFTP(String dirDestino,
						   	   String host,
							   String portaString,
							   String login,
							   String senha,
							   String nomeArq,
							   String diretorioFonte)
		throws ExcecaoNaoLocal {

		// Declared outside the try and given 0 so the invalid-port catch can print it; by the time
		// ClienteFtpSinc rejects a port, it holds the parsed value.
		int porta = 0;
        try {
			// A non-numeric port such as "abc" fails here and is wrapped in an ExcecaoLocal with
			// an empty code.
			porta = Integer.parseInt(portaString);        	
        	// Connect, log in, then download into dirDestino; each FTP failure type below is
        	// logged and rethrown as ExcecaoNaoLocal, so callers handle a single exception type.
        	final ClienteFtpSinc ftp = new ClienteFtpSinc(host, porta);
			ftp.login(login, senha);
			ftp.download(nomeArq, diretorioFonte, dirDestino);
		} catch (NumberFormatException e) {
			CSIDebug.println("** ScSuporteComponente :: getArquivoFTP(): " +
							 "parametro Porta invalido");			 
			throw new ExcecaoNaoLocal(new ExcecaoLocal("",e));			
		} catch (ExcecaoDeConexao e) { 
			CSIDebug.println("** ScSuporteComponente :: getArquivoFTP(): " +
							 "erro de conexao");
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoDeDownload e) {
			CSIDebug.println("** ScSuporteComponente :: getArquivoFTP(): " +
							 "erro de download");
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoDeLigacao e) {
			CSIDebug.println("** ScSuporteComponente :: getArquivoFTP(): " +
							 "erro de ligacao");
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoDiretorioInvalido e) {
			CSIDebug.println("** ScSuporteComponente :: getArquivoFTP(): " +
							 "erro -> diretorio invalido: " + diretorioFonte);
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoHostInvalido e) {
			CSIDebug.println("** ScSuporteComponente :: getArquivoFTP(): " +
							 "erro -> host invalido: " + host);
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNomeArquivoInvalido e) {
			CSIDebug.println("** ScSuporteComponente :: getArquivoFTP(): " +
							 "erro -> noe arquivo invalido: " + nomeArq);
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNomeUsuarioInvalido e) {
			CSIDebug.println("** ScSuporteComponente :: getArquivoFTP(): " +
							 "erro -> nome usuario invalido: " + login);
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoPortaInvalida e) {
			CSIDebug.println("** ScSuporteComponente :: getArquivoFTP(): " +
							 "erro -> porta invalida: " + porta);
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoSemRotaParaHost e) {
			CSIDebug.println("** ScSuporteComponente :: getArquivoFTP(): " +
							 "erro -> sem rota para host: " + host);
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoSenhaInvalida e) {
			CSIDebug.println("** ScSuporteComponente :: getArquivoFTP(): " +
							 "erro -> senha invalida");
			throw new ExcecaoNaoLocal(e);
		}catch (IOException e) {
			// Only the IO failure is also written to the service logger, and it is wrapped with
			// the code FTP10 rather than passed on directly.
			getLogger().log("ScSuporteComponentes:: getArquivoFTP():: " +
							"Erro no download do arquivo " + nomeArq );
			CSIDebug.println("** ScSuporteComponente :: getArquivoFTP(): " +
							 "erro de IO");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("FTP10",e));			
		}		
	}
	
	/**
	 * Records a status report received from a component: finds it by sender host, stores either
	 * the reported status or a placeholder, marks it online and asks ScLibera to resynchronise it.
	 * Data, remote and lookup errors are sent to SCErrorLogger and not rethrown.
	 */
	public void atualizaStatusComponente(Status statusComponente, Host origem, char isPDV) {
		CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> INICIO", 3);
		try {
			// Serialises status updates on the maintenance object so that two reports do not
			// interleave their lookup, update and sync steps.
			synchronized(this.getManutComponentes()) {
				CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> " +
									"busca componente com host = " + origem.getEndereco(), 3);
				// An unknown host ends here with ExcecaoObjetoInexistente, caught below, so
				// nothing is stored for it.
				ConfComponente componente = this.getManutComponentes().buscaComponentePorHost(origem);
				CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> " +
									   "busca componente OK", 3);
				
				// This key drives every later update and the final sync call.
				ChaveString numeroComponente = (ChaveString)componente.getChave();
				
				
				// Verificando se o componente está fechado
				String estadoComponente = statusComponente.getEstadoAtual().getEstado();
				
				CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> " +
									   "estado do componente: " + estadoComponente, 3);
				if( componente!=null && 
					componente.getStatus()!=null && 
					componente.getStatus().getDataMovimento()!=null 
					)
				{
					
					Data datamov = componente.getStatus().getDataMovimento();
					Data dataMovRec = statusComponente.getDataMovimento();
					
             		boolean condicaoDataMovVerdadeira = datamov.antesSemHora(dataMovRec) && datamov.equalsSemHora(dataMovRec) == false;
             		boolean condicaoPDVFechado = (estadoComponente.equals("FECHADO") || estadoComponente.equals("FECHADO_AV"));
             		
             		if(condicaoDataMovVerdadeira || condicaoPDVFechado) {
             			// Nenhuma acao e tomada nestas condicoes
             		}
				}
					
				// A report with no movement date or no current state, as judged by isValidStatus,
				// is replaced instead of being stored.
				if(!isValidStatus(statusComponente)) {
					CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> status NAO valido", 3);
					try {
						// Placeholder status: unidentified state, the current date on every date
						// field, batch counters 0 and offline false. Any failure while storing it
						// is only printed.
						statusComponente = new Status( new Estado("ESTADO_NAO_IDENTIFICADO"));
						
						statusComponente.setDataHoraBDProdutosCarregado(new Data());
						statusComponente.setDataHoraBDProdutosProcessado(new Data());
						statusComponente.setDataHoraUltimoLoteCarregado(new Data());
						statusComponente.setDataHoraUltimoLoteProcessado(new Data());
						statusComponente.setDataMovimento(new Data());
						statusComponente.setOffline(false);
						statusComponente.setUltimoLoteCarregado(0);
						statusComponente.setUltimoLoteProcessado(0);
						
						CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> " +
												"atualiza status do componente de codigo = " + numeroComponente, 3);
						this.getManutComponentes().atualizaStatusDoComponente(numeroComponente, statusComponente, isPDV);
						CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> " +
												"atualiza status OK", 3);
					} catch(Exception e) {
						CSIDebug.println(e);
					}				
				}
				else {
					// Valid reports are stamped with the time of receipt before they are stored.
					statusComponente.setDataUltimaAtualizacao(new Data());
					CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> " +
										   "atualiza status do componente de codigo = " + numeroComponente, 3);
					this.getManutComponentes().atualizaStatusDoComponente(numeroComponente, statusComponente, isPDV);
					CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> " +
										   "atualiza status OK", 3);
				}
					
				// Receiving a report shows the component is reachable, so a component still
				// flagged offline is switched back to online.
				boolean offline = !this.getManutComponentes().isOnline(numeroComponente);
				CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> " +
									   "componente esta off: " + offline, 3);
				if(offline) {
					CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> " +
										   "atualiza status de rede para on line", 3);
					this.getManutComponentes().atualizaStatusDeRede(numeroComponente, true);
				}
				// Eh preciso sincronizar o Componente com a base de dados
				this.getScLibera().sincronizaComponentes(numeroComponente);
			}		
			
		} catch(ExcecaoErroCAD e) {
			// Each failure type below is logged the same way; an error while writing the log
			// itself is only printed.
			CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> " +
								   "vou logar ERRO CAD" , 3);
			CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}
		} catch(ExcecaoNaoLocal e) {
			CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> " +
								   "vou logar NAO LOCAL" , 3);
			CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}
		} catch(ExcecaoObjetoInexistente e) {
			CSIDebug.println("ScSuporteComponente -> atualizaStatusComponente -> " +
								   "vou logar OBJ INEXISTENTE" , 3);
			CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}
		}		
	}
	
	private ManutencaoDeComponentesSC getManutComponentes() {
		return this.manutComponentes;
	}
	
	public ScLibera getScLibera() {		
		return this.scLibera;
	}
	
	/**
	 * False for null; otherwise true only when both the movement date and the current state are
	 * present.
	 */
	private boolean isValidStatus(Status status) {
		boolean retorno = true;
		if(status == null) {
			retorno = false;
		}
		else {
			retorno &= status.getDataMovimento() != null;
			retorno &= status.getEstadoAtual() != null;
		}
		return retorno;
	}
	
	/**
	 * Atualiza o status de rede do PDV.
	 * @param chaveComponente Chave do componente.
	 * @param onLine Informe indicando se o PDV esta online ou offline.
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public synchronized void atualizaStatusDeRede(
		ChaveString chaveComponente, boolean onLine)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {		
			// This method locks the service object itself, which is a different monitor from the
			// manutComponentes lock taken in atualizaStatusComponente.
			getManutComponentes().atualizaStatusDeRede(chaveComponente, onLine);			
	}

	/**
	 * Atualiza o status do PDV.
	 * @param chaveComponente Chave do PDV.
	 * @param status Objeto de tipo <b>Status</b> com os dados do PDV.
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public synchronized void atualizaStatusDoComponente(
		ChaveString chaveComponente, Status status, char isPDV)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
			// Also synchronized on the service object; exceptions from the maintenance object
			// reach the caller unchanged.
			getManutComponentes().atualizaStatusDoComponente(
								chaveComponente, status, isPDV);
	}

	public Enumeration buscaTodosComponentes() {
		// Lists the components held by the maintenance object.
		return this.manutComponentes.buscaTodosComponentes();
	}

	/**
	 * Envia uma mensagem para o componente especificado no parametro. Esta operacao
	 * eh sincrona, ou seja, o metodo so devolve apos receber uma resposta do componente. 
	 * @param mensagem Implementacao da interface Mensagem composta com os dados necessarios 
	 * para a operacao.
	 * @param componente Objeto de tipo ConfComponente contendo a identificacao do componente.
	 * @return Implementacao de uma mensagem com as informacoes de resposta do componente.
	 * @throws ExcecaoParametroInvalido
	 * @throws ExcecaoErroEnvioMensagem
	 */
	public Mensagem enviaMensagemSincronaComponente(Mensagem mensagem, ConfComponente componente) throws ExcecaoParametroInvalido,
			ExcecaoErroEnvioMensagem {
	   // Runs on the caller's thread, unlike enviaMensagem, which hands broadcasts to a new
	   // thread.
	   return SCComunicacao.getMyInstance().enviaMensagemSincronaComponente(mensagem, componente);
	}

	/**
	 * @return Returns the param.
	 */
	private ParametrosSC getParam() {
		return param;
	}
	
	/**
	 * Verifica se o componente esta com status online ou offline.
	 * 
	 * @param componente Identificacao do PDV.
	 * @throws ExcecaoObjetoInexistente
	 * @return true se o componente estiver online.
	 */
	public boolean isOnline(ChaveString componente)
			throws ExcecaoObjetoInexistente {
		// An unknown key throws ExcecaoObjetoInexistente to the caller.
		return getManutComponentes().isOnline(componente);
	}

	/**
	 * Efetua a sincronizacao das informacoes com os componentes.
	 * 
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoNaoLocal
	 */
	public void sincronizaComponentes(ChaveString chaveComponente) throws ExcecaoErroCAD,
			ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		// Same resync that atualizaStatusComponente triggers after storing a status, but here
		// errors reach the caller.
		getScLibera().sincronizaComponentes(chaveComponente);
	}
	
	/**
	 * Recupera o numero da ultima libercao valida.
	 * @return Numero da ultima libercao valida.
	 * @throws ExcecaoErroCAD
	 */
	public long getULG() throws ExcecaoErroCAD{
		// liberaLote calls the same ScLibera method, with the same argument, to check batch order.
		return getScLibera().getULG(true);
	}
	
	/**
	 * Efetua a liberacao da base de dados para um conjunto de componentes.
	 * 
	 * @param identificacaoBase Identificacao da base de dados a ser enviada para
	 *            os componentes.
	 * @param componentes Objeto de tipo Vector contendo as chaves dos componentes para que a base devera ser
	 *            liberada.
	 */
	public void liberaBase(String identificacaoBase, Vector componentes) {		
		// Unknown keys are logged and dropped, so the base is still released to every component
		// that was found; an empty vector is passed on when none is found.
		Vector vetorComponentes = new Vector();
		for (Enumeration enumerationComponentes = componentes.elements(); enumerationComponentes.hasMoreElements();) {
			ChaveString chaveComponente = (ChaveString) enumerationComponentes.nextElement();
			try {
				ConfComponente componente = this.getManutComponentes().buscaComponente(chaveComponente);
				vetorComponentes.add(componente);
			} catch (ExcecaoObjetoInexistente e) {
			    CSIDebug.println(e);
			    try {
			    	SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
			    } catch(ExcecaoLogTransErro e1) {
			    	CSIDebug.println(e1);
			    }
			}
		}
		try {
			// Errors from the release are logged, not thrown, so callers get no signal of failure.
			this.getScLibera().liberaBases(identificacaoBase, vetorComponentes);
		} catch (ExcecaoErroCAD e) {
		    CSIDebug.println(e);
		    try {
		    	SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
		    } catch(ExcecaoLogTransErro e1) {
		    	CSIDebug.println(e1);
		    }
		} catch (ExcecaoNaoLocal e) {
		    CSIDebug.println(e);
		    try {
		    	SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
		    } catch(ExcecaoLogTransErro e1) {
		    	CSIDebug.println(e1);
		    }			
		}
	}

	/** @return informe da excecao ocorrida no inicio do dia, ou null se nao houve erro. */
	public InformeExcecao inicioDia(){
		// Daily routine: remove old backups, optionally back up the bases, then wipe the journal
		// base. The first failure of a caught type stops the remaining steps and is returned as an
		// InformeExcecao; null means every step ran.
		InformeExcecao informe = null;		
		try {	
			Data data = new Data();
			
			CSIDebug.println("\n\n\n\n Dias para limpeza = "+getParam().getDiasLimpeza());
			// The cleanup cutoff is today minus getDiasLimpeza() days; limpaBackups applies it to
			// the backup directory.
			Data dataLimpeza = new Data(data.subtraiDias( getParam().getDiasLimpeza() ));
			CSIDebug.println("\n\n\n\n Vou limpar backups das bases antes da data "+dataLimpeza);						
			
			this.limpaBackups(dataLimpeza);

			getLogger().log("SCSuporteComponente:: inicioDia():: valor do parametro para" +
					" realizar backup das bases - " + getParam().isRealizaBackupBases() );
			
			// Backup only when the parameter is set; if it throws, the journal wipe below is
			// skipped.
			if( getParam().isRealizaBackupBases()){
				getLogger().log("SCSuporteComponente:: inicioDia():: inicio do backup das bases");			
				this.getScLibera().backupBaseDados();
				getLogger().log("SCSuporteComponente:: inicioDia():: fim do backup das bases");	
			}
			// Apaga a base Jornal
			try{
				// Shut down, erase and reopen in this order, so the base is closed before it is
				// deleted and open again for later transactions such as those in liberaLote. A
				// fatal error here is only printed and produces no report.
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().shutdown();				
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().apagaBase();
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().reopen();
			}catch(ExcecaoCADFatal e){
				CSIDebug.println(e);
			}
		} 
		catch (ExcecaoNaoLocal e) {
			// Each report carries the exception class name, code, detail, complement and the
			// current time; the error is also logged.
			informe = new InformeExcecao(e.getClass().getName(), e.getCodigo(), e.getInformacoesDetalhe(), new Hora(), e.getComplemento());
			CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}	    	
		} 
		catch (ExcecaoBancoEntradasInvalido e) {
			informe = new InformeExcecao(e.getClass().getName(), e.getCodigo(), e.getInformacoesDetalhe(), new Hora(), e.getComplemento());
			CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}	    	
		} catch (ExcecaoGerenciadorEntradas e) {
			informe = new InformeExcecao(e.getClass().getName(), e.getCodigo(), e.getInformacoesDetalhe(), new Hora(), e.getComplemento());
			CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}	    	
		} catch (ExcecaoDAL e) {
			informe = new InformeExcecao(e.getClass().getName(), e.getCodigo(), e.getInformacoesDetalhe(), new Hora(), e.getComplemento());
			CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}	    	
		}  

		return informe;
	}
		

	
	// ************************************************************************
	// RECEPCOES DE MENSAGEM
	// ************************************************************************
	
	public void trataMensagemSolicitacaoCargaBase(MensagemSolicitacaoCargaDeBase mensagem, Host origem){
		try {
			// Failures are logged and swallowed; the sender gets no error back from this method.
			getScLibera().trataMensagemSolicitacaoCargaBase(mensagem, origem);
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}			
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}			
		}
	}
	
	
	public void trataRespostaProcessamentoLote(RespostaProcessamentoLote msg, Host origem){
		
		try {
			// Same log-and-swallow handling as the load request above.
			getScLibera().trataRespostaProcessamentoLote(msg, origem);
		} catch (ExcecaoErroCAD e) {
		    CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}	
		} catch (ExcecaoNaoLocal e) {
		    CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}	
		}		
	}
	
	
	public void trataRespostaCargaDeBase(RespostaCargaDeBase msg, Host origem)
		throws ExcecaoErroCAD, ExcecaoNaoLocal{
		
		// Unlike the two handlers above, failures are logged and then rethrown to the caller.
		try {
			getScLibera().trataRespostaCargaDeBase(msg, origem);
		} catch (ExcecaoErroCAD e) {
		    CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}	
			throw e;
		} catch (ExcecaoNaoLocal e) {
		    CSIDebug.println(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}
			throw e; 
		}
	}

	
	/**
	 * Realiza o download e o processamento dos lotes informados.
	 * 
	 * @return true se a fila de lotes deve ser limpa.
	 */
	public boolean liberaLote(InfoLote[] infoLotes) {
		// Processes the batches in array order and returns the limpaFila flag, which tells the
		// caller whether the queue should be cleared. A batch is handled only when it is next in
		// sequence, and a data or FTP failure stops the loop for all remaining batches.
		CSIDebug.println("ScSuporteComponente -> liberaLote -> INICIO", 3);
		getLogger().log("ScSuporteComponente:: liberaLote():: INICIO");
		Data data = new Data();
		// Stays true for every batch; it is passed to processing, compaction, the ULG increment
		// and notification.
		boolean hoje = true;
		// Becomes true when a batch is skipped for order or once a download succeeds; it stays
		// false for an empty array or when the first download fails.
		boolean limpaFila = false;
		// Starts at -1 and then holds the current batch's bank number.
		int banco = -1;
		ResultadoProcessamentoEntradas resultadoProc = null;
				
		String arquivoLote = null;
		
		try {
			for(int i = 0; i < infoLotes.length; i++) {
				InfoLote infoAtual = infoLotes[i];
				// ULG is read fresh on each pass because incrementaULG below advances it. Example
				// with ULG 41 and batches [43, 42]: 43 is skipped because 42 is expected, then 42
				// is processed. A ULG of 0 or less accepts any batch number.
				long ulg = this.getScLibera().getULG(true);
				if(ulg > 0 && 
				   infoAtual.getNumLote() != (ulg + 1)) {
					limpaFila = true;
					CSIDebug.println("ScSuporteComponente -> liberaLote -> NAO VAI PROCESSAR LOTE "+
											"DE NUMERO " + infoAtual.getNumLote() +
											" POIS ESTAVA ESPERANDO LOTE DE NUMERO = " + (ulg + 1), 3);
					getLogger().log("SCSuporteComponente:: liberaLote():: Nao processa lote no. "+ 
								"" +infoAtual.getNumLote()+" - esta esperando lote no. "+(ulg + 1));
					continue;
				}			
				CSIDebug.println("ScSuporteComponente -> liberaLote -> iniciando tratamento do lote " + infoAtual.getNumLote(), 3);
				getLogger().log("SCSuporteComponente:: liberaLote():: iniciando tratamento do lote "+infoAtual.getNumLote());
				
				// Directory and compressed file name are concatenated with no separator added;
				// this path is given to processaEntradas and deleted at the end.
				arquivoLote = this.getParam().getDirLoteComponentes() + 
									   infoAtual.getArquivo().getNomeArquivoCompactado();
				// Derived from the uncompressed name with suc- and err- prefixes, e.g. "lote.xml"
				// gives "suc-lote.xml" and "err-lote.xml", for the processed and error outputs.
				String arquivoLoteProcessado = "suc-"+infoAtual.getArquivo().getNomeArquivo();
				String arquivoLoteErro = "err-"+infoAtual.getArquivo().getNomeArquivo();
				
				banco = infoAtual.getBanco();
				
				CSIDebug.println("ScSuporteComponente -> liberaLote -> download do lote", 3);
				getLogger().log("SCSuporteComponente:: liberaLote():: download do lote: "+infoAtual.getNumLote());
				getLogger().log("SCSuporteComponente:: liberaLote():: ip serv FTP\t\t: "+infoAtual.getServico().getHost().getEndereco());
				getLogger().log("SCSuporteComponente:: liberaLote():: porta FTP\t\t: "+infoAtual.getServico().getIdentificadorServico());
				getLogger().log("SCSuporteComponente:: liberaLote():: login FTP\t\t: "+infoAtual.getLogin());
				getLogger().log("SCSuporteComponente:: liberaLote():: arquivo FTP\t: "+infoAtual.getArquivo().getNomeArquivoCompactado());
				getLogger().log("SCSuporteComponente:: liberaLote():: caminho FTP\t: "+infoAtual.getArquivo().getCaminhoOrigem());
				
				// The port comes from the service identifier string; a failed download throws
				// ExcecaoNaoLocal out of the loop, so this batch and all later ones are left
				// unprocessed.
				getArquivoFTP(this.getParam().getDirLoteComponentes() /*String dirDestino*/, 
						infoAtual.getServico().getHost().getEndereco() /*String host*/,
						infoAtual.getServico().getIdentificadorServico() /*String portaString*/,  
						infoAtual.getLogin() /*String login*/,
						infoAtual.getSenha()/*String senha*/,
						infoAtual.getArquivo().getNomeArquivoCompactado() /*String nomeArq*/,
						infoAtual.getArquivo().getCaminhoOrigem() /*String diretorioFonte*/);
				limpaFila = true;
				
				getLogger().log("SCSuporteComponente:: liberaLote():: Download do lote "+infoAtual.getNumLote()+" realizado com sucesso");
				getLogger().log("SCSuporteComponente:: liberaLote():: vai processar lote: "+infoAtual.getNumLote());
				// This result is reused for the journal, the notificaEP call and the entry count
				// sent to components.
				resultadoProc = this.getScLibera().processaEntradas(arquivoLote, arquivoLoteProcessado, arquivoLoteErro, hoje);
				
				// Monta chave da transacao jornal de lote
				String numLoja = "";
				int numeroTransacao = 0;
				ChaveTransacao chaveTransacao = null; 
				// The journal key is built in its own short transaction; any failure rolls back
				// and leaves chaveTransacao null, which skips the journal for this batch.
				try {
					numLoja = this.buscaNumeroLoja();
					ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().beginTransaction(7);
					// The store's next identifier is parsed as an int; a value of 1 is moved to 2,
					// while e.g. 5 stays 5.
					numeroTransacao = Integer.parseInt( ConcentradorCadastrosTransacoes.getCadastroTransacoes().getIdentificadorPorLoja(numLoja) );
					if( numeroTransacao == 1 ) {
						numeroTransacao++;
					}
					ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().commitTransaction();
					// Key uses today's date, the component code "SP", the number and the store
					// from COD_LOJA_ASSOCIADA, which is empty when not configured.
					chaveTransacao = new ChaveTransacao(new Data(), "SP", numeroTransacao, numLoja);
				} catch(Exception e) {
					try {
						ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
					}catch(Exception ef){
						CSIDebug.println(ef);
					}
				}
				CSIDebug.println("SCSuporteComponente :: Chave Transacao :: liberaLote " +chaveTransacao );
				boolean criouTransacaoJornal = false;
				// cria transacao de jornal de lotes
				if( chaveTransacao != null ) {
					try {
						// Builds and stores the journal with per-registry counts; any exception,
						// including one from a null processing result, leaves criouTransacaoJornal
						// false.
						criouTransacaoJornal = this.verificaErrosLote(resultadoProc.getResultado(),chaveTransacao, infoAtual.getNumLote() );
					}catch(Exception e){
						CSIDebug.println("SCSuporteComponente :: liberaLote() :: Exception:: " + e );
					}
					// Either way a journal transaction is stored and then transmitted: the
					// detailed one, or an empty one with a zero summary when there were no results
					// or building failed.
					if( criouTransacaoJornal ) {
						this.transmiteTransacaoJornal(chaveTransacao);
					}else{
						this.criaTransacaoJornalLoteVazio(chaveTransacao, infoAtual.getNumLote() );
						this.transmiteTransacaoJornal(chaveTransacao);
					}
		
				}
				CSIDebug.println("SCSuporteComponente :: liberaLote() :: CriouTransacaoJornal:: " + criouTransacaoJornal );
					
				getLogger().log("SCSuporteComponente:: liberaLote():: fim processamento lote: "+infoAtual.getNumLote());
				
				// When the batch's bank number is 1, the in-memory component list is rebuilt for
				// the store set after the entries were applied.
				if(banco == 1) {
	                ///// atualiza a memoria dos componentes após ler as entradas. //////
					this.getManutComponentes().inicializaComponentesEmMemoria(this.getParam().getConjuntoLoja());
				}			
				
				// Notifica o EP do resultado do processamento do lote
				getLogger().log("SCSuporteComponente:: liberaLote():: notifica EP de processamento lote: "+infoAtual.getNumLote());
				// Reports the processing results, store set, batch number and bank through
				// ScLibera.
				this.getScLibera().notificaEP(resultadoProc.getResultado(),this.getParam().getConjuntoLoja(), infoAtual.getNumLote(), banco);	
				
				///// compacta a base processada /////
				getLogger().log("SCSuporteComponente:: liberaLote():: vai compactar a base ("+arquivoLoteProcessado+","+hoje+","+infoAtual.getNumLote()+")");
				// Compaction, the ULG increment and the released-batch record happen only after
				// processing, so an exception before them leaves ULG unchanged and the same batch
				// number is expected next time.
				this.getScLibera().compactaBase(arquivoLoteProcessado, hoje, infoAtual.getNumLote());

				getLogger().log("SCSuporteComponente:: liberaLote():: incrementa a ulg("+infoAtual.getNumLote()+","+hoje+")");
				this.getScLibera().incrementaULG(infoAtual.getNumLote(), hoje);
				
				// Registra o lote liberado
				this.getScLibera().incluiLoteLiberado(banco,hoje);
				
				///// notifica os componentes sobre o lote liberado ////
				getLogger().log("SCSuporteComponente:: liberaLote():: notifica os Componentes");
				// Entry count defaults to 0 when there is no processing result.
				int numeroEntradas = 0;
				if(resultadoProc!=null){
					numeroEntradas = resultadoProc.getNumeroEntradas();
				}				
				// The batch ID from geraIdLotes goes with the notification; the last argument is
				// passed as null.
				String idLote = this.getScLibera().geraIdLotes( infoAtual.getNumLote() );
		    	this.getScLibera().notificaComponentes(banco, hoje, numeroEntradas, infoAtual.getNumLote(), idLote, null);

		    	CSIDebug.println("ScSuporteComponente -> liberaLote -> VOU LIMPAR LOTES", 3);
				getLogger().log("SCSuporteComponente:: liberaLote():: vai limpar os lotes ate data "+data);
		    	// Cleanup runs after every processed batch: old batches and bases through
		    	// ScLibera, then XML files before the same day-count cutoff that inicioDia uses.
		    	this.getScLibera().limpaLotes();
		    	CSIDebug.println("ScSuporteComponente -> liberaLote -> VOU LIMPAR BASES", 3);
				getLogger().log("SCSuporteComponente:: liberaLote():: vai limpar as bases ate data "+data);
		    	this.getScLibera().limpaBases();
		    	Data dataLimpeza = new Data(data.subtraiDias( getParam().getDiasLimpeza() ));
		    	getLogger().log("SCSuporteComponente:: liberaLote()::limpando xml's ate data "+dataLimpeza);
		    	this.limpaXmls(dataLimpeza);		    	
		    	CSIDebug.println("ScSuporteComponente -> liberaLote -> LIMPEZA DE LOTES OK", 3);				
				// The downloaded file is deleted under two paths, one joining directory and name
				// with a separator and one without; delete results are not checked.
				String arqDownloaded = this.getParam().getDirLoteComponentes() + File.separator + 
							       infoAtual.getArquivo().getNomeArquivoCompactado();
				File file = new File(arqDownloaded);
				file.delete();
				file = new File(arquivoLote);
				file.delete();
				
				getLogger().log("SCSuporteComponente:: liberaLote():: limpeza de arquivos realizada");
			}
		} catch(ExcecaoErroCAD e) {
			// Data or FTP errors end the loop here; the flag value reached so far is still
			// returned.
			CSIDebug.println(e);
			getLogger().log("SCSuporteComponente:: liberaLote():: ERRO: " + e);
			getLogger().log(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}	
		} catch(ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			getLogger().log("SCSuporteComponente:: liberaLote():: ERRO: " + e);
			getLogger().log(e);
			try {
	    		SCErrorLogger.getMyInstance().geraLogTransacaoErro(e);
	    	} catch(ExcecaoLogTransErro e1) {		    		
	    		CSIDebug.println(e1);
	    	}	
		}
		
		CSIDebug.println("ScSuporteComponente -> liberaLote -> FIM", 3);
		getLogger().log("SCSuporteComponente:: liberaLote():: fim");
		return limpaFila;
	}
	
	
	/**
	 * Deletes the files in dir, or in its parent when dir is not a directory, that the filter
	 * accepts for the cutoff data, logging each delete result.
	 */
	private void deleteArquivosNoDiretorioAntesData(	final String dir, 
														final Data data)
	{
		getLogger().log("ScSuporteComponente:: deleteArquivosNoDiretorioAntesData("+dir+","+data+")::INICIO");
		
		File fDir = new File(dir);
		// A file path is reduced to its parent, e.g. "/lotes/a.zip" becomes "/lotes".
		fDir = fDir.isDirectory()?fDir:fDir.getParentFile();
		String pathDirLote = fDir.getPath();
		
		File filePrefixo = new File(pathDirLote+File.separator);
		
		FileFilter ff = new FileFilter(){
	    	// Accepts a file when data.antes against the file's last-modified date returns true;
	    	// if the comparison throws, the file is kept.
	    	public boolean accept(File file) {
	    		boolean emMaisAntigo = false;
	    		Data dateFile = new Data(file.lastModified() );
	    	    try{
	    	    	if( data.antes(dateFile,false,false) ){
	    	    		emMaisAntigo = true;
	    	    	}else{
	    	    		emMaisAntigo = false;
	    	    	}
	    	    }catch(Exception e){
	    	    	e.printStackTrace();
	    	    	getLogger().log("ScSuporteComponente::deleteArquivosNoDiretorioAntesData()::ERRO CRIANDO DATA");
	    	    	getLogger().log(e);
	    	    	emMaisAntigo = false;
	    	    }    	    
	    	    return emMaisAntigo;
	    	}
	    };	    
		// listFiles returns null when the path cannot be listed, so nothing is deleted then;
		// subdirectories can be returned too, and a non-empty one fails to delete, which is logged
		// as false.
		File[] arqComDataMenores = filePrefixo.listFiles(ff);
		if(arqComDataMenores!=null&&arqComDataMenores.length>0){
			getLogger().log("ScSuporteComponentes::deleteArquivosNoDiretorioAntesData()::"+
					"arqComDataMenores.length: "+arqComDataMenores.length);
			for(int i=0;i<arqComDataMenores.length;i++)
			{
				boolean deletou = arqComDataMenores[i].delete();
				getLogger().log("ScSuporteComponente:: deleteArquivosNoDiretorioAntesData():: "+
						arqComDataMenores[i]+" APAGADO: "+deletou);
			}	
		}
		
		getLogger().log("ScSuporteComponente::deleteArquivosNoDiretorioAntesData("+dir+","+data+")::FIM");
	}
	
	/**
	 * Recupera o diretorio definido em configuracao onde ficam os
	 * arquivos XML de entradas.
	 * @return diretorio dos XMLs, ou string vazia em caso de erro.
	 */
	private String getDirXmls(){
		// Any lookup failure becomes an empty string.
		try{
			return CADConfigBdEntradaProcessamento.getDescricao("diretorioPadrao");
		}catch(Exception e){
			return "";
		}		
	}
	

	private void limpaXmls(final Data data){
		// XML cleanup uses the directory configured as diretorioPadrao.
		deleteArquivosNoDiretorioAntesData(getDirXmls(),data);
	}
	
	private void limpaBackups(final Data data){
		// Backup cleanup uses the backup directory from param.
		deleteArquivosNoDiretorioAntesData(this.getParam().getDirBackupBaseDados(),data);
	}
	
	public void limpaBases() throws ExcecaoErroCAD,ExcecaoObjetoInexistente{		
		// Public entry to ScLibera's base cleanup, with its exceptions passed to the caller.
		this.getScLibera().limpaBases();		
	}
	
	public void limpaLotes() throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
		this.getScLibera().limpaLotes();
	}
	
	
	
	/**
	 * Sets a one-day price for an automation code in two registries, each in its own transaction,
	 * then broadcasts it to the store's components. A record missing from either registry is only
	 * logged; the other update and the broadcast still go ahead.
	 */
	public void atualizaPrecoProdutoEmComponentes(String codAutomacao, String numeroLoja, 
												  CSIBigDecimal valPreco, Data dataPreco) throws ExcecaoErroCAD, ExcecaoLocal {
		CSIDebug.println("SCSuporteComponentes::atualizaPrecoProdutoEmComponentes("+
				codAutomacao+","+numeroLoja+","+valPreco+","+dataPreco+")");
		
		ConcentradorCadastrosComponente concComp = this.getConcentradorCadastrosComponente();
		CADBancoRelacionamentosProduto cadBancoRelProd = null;
		CADBancoProdutos cadBancoProd = null;
		
		// These flags track which transaction is still open, so the outer catches roll back only
		// those.
		boolean emTransBdRelPRod = false;
		boolean emTransBDProd = false;
		
		try {
			CodAutomacao codAut = new CodAutomacao(codAutomacao);
			// Key of the per-store multiple-EAN record: automation code plus store number.
			ChaveRelProdCodAutomacao chaveRelMultEanLoja = new ChaveRelProdCodAutomacao(codAut,numeroLoja);
			
			try {
				cadBancoRelProd = concComp.getCadastroBancoRelacionamentosProduto();
				CadastroMultiploEANPorLoja cadMultEanLoja = concComp.getCadastroMultiploEANPorLoja();
				cadBancoRelProd.beginTransaction(7);
				emTransBdRelPRod = true;				
				CSIDebug.println("SCSuporteComponentes::atualizaPrecoProdutoEmComponentes()::busca MultEAN: "+chaveRelMultEanLoja);
				MultiploEANPorLoja multEanLoja = cadMultEanLoja.busca(chaveRelMultEanLoja);
				
				CSIDebug.println("SCSuporteComponentes::atualizaPrecoProdutoEmComponentes()::multEanLoja: "+multEanLoja);
				// Promotion fields: price, with start and end both set to dataPreco so the
				// promotion lasts only that day, and discount and surcharge zeroed.
				multEanLoja.setPrecoPromocao(valPreco);
				multEanLoja.setEmPromocao(true);
				multEanLoja.setDataInicioPromocao(dataPreco);
				multEanLoja.setDataFimPromocao(dataPreco);
				multEanLoja.setDesconto(CSIBigDecimal.ZERO);
				multEanLoja.setAcrescimo(CSIBigDecimal.ZERO);
				
				cadMultEanLoja.atualiza(multEanLoja);
				cadBancoRelProd.commitTransaction();			
				// Cleared after commit so a later failure does not try to roll back a committed
				// transaction.
				emTransBdRelPRod = false;
			}catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("SCSuporteComponentes::atualizaPrecoProdutoEmComponentes()::Mult EAN de chave: "+
						chaveRelMultEanLoja+" nao encontrado");
				// Record not found: the open transaction is rolled back and the method goes on to
				// the product update.
				if(emTransBdRelPRod&&cadBancoRelProd!=null){
			    	try{
			    		cadBancoRelProd.rollbackTransaction();     	
			    	}catch(Exception e2){}
			    	emTransBdRelPRod = false;
			    }
			}
		
			try{
				cadBancoProd = concComp.getCadastroBancoProdutos();
				CadastroProduto cadProd = concComp.getCadastroProduto();				
				cadBancoProd.beginTransaction(7);
				emTransBDProd = true;
				CSIDebug.println("SCSuporteComponentes::atualizaPrecoProdutoEmComponentes()::busca produto " +
						"por cod automacao: "+codAut.getCodigo());
				Produto prod = cadProd.buscaPorCodAutomacao(codAut);
		
				CSIDebug.println("SCSuporteComponentes::atualizaPrecoProdutoEmComponentes()::prod: "+prod);
				PrecoTemporario precoTemporario = null;
				Periodo periodo = new Periodo(dataPreco,dataPreco);
				// An existing temporary sale price object is reused and overwritten; any other
				// price type is replaced by a new PrecoTemporario. Its period also runs from
				// dataPreco to dataPreco.
				precoTemporario = (prod.getPrecoVenda()instanceof PrecoTemporario)?
									(PrecoTemporario)prod.getPrecoVenda():new PrecoTemporario();
				precoTemporario.setValor(valPreco);
				precoTemporario.setDataInicio(dataPreco);
				precoTemporario.setPeriodo(periodo);				
				prod.setPrecoVenda(precoTemporario);
				
				cadProd.atualiza(prod);
				cadBancoProd.commitTransaction();
			}catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("SCSuporteComponentes::atualizaPrecoProdutoEmComponentes()::Produto " +
						"de cod automacao: "+codAut.getCodigo()+" nao encontrado");

				// Missing product: roll back and fall through to the broadcast.
				if(emTransBDProd&&cadBancoProd!=null){
			    	try{
			    		cadBancoProd.rollbackTransaction();     	
			    	}catch(Exception e2){}
			    	emTransBDProd = false;
			    }
			}
		}catch(ExcecaoErroCAD e){
			// Outer handlers roll back whatever is still open, ignoring rollback errors.
			// ExcecaoErroCAD and ExcecaoLocal are rethrown as they are; other CAD errors and any
			// other Throwable are wrapped in ExcecaoErroCAD.
			if(emTransBdRelPRod&&cadBancoRelProd!=null){
		    	try{
		    		cadBancoRelProd.rollbackTransaction();     	
		    	}catch(Exception e2){}
		    }
			if(emTransBDProd&&cadBancoProd!=null){
		    	try{
		    		cadBancoProd.rollbackTransaction();     	
		    	}catch(Exception e2){}
		    }
			throw e;						
		}catch(ExcecaoCAD e){
			if(emTransBdRelPRod&&cadBancoRelProd!=null){
		    	try{
		    		cadBancoRelProd.rollbackTransaction();     	
		    	}catch(Exception e2){}
		    }
			if(emTransBDProd&&cadBancoProd!=null){
		    	try{
		    		cadBancoProd.rollbackTransaction();     	
		    	}catch(Exception e2){}
		    }
			throw new ExcecaoErroCAD(e);			
		}catch(ExcecaoLocal e){
			if(emTransBdRelPRod&&cadBancoRelProd!=null){
		    	try{
		    		cadBancoRelProd.rollbackTransaction();     	
		    	}catch(Exception e2){}
		    }
			if(emTransBDProd&&cadBancoProd!=null){
		    	try{
		    		cadBancoProd.rollbackTransaction();     	
		    	}catch(Exception e2){}
		    }
			throw e;			
		}catch(Throwable e){
			if(emTransBdRelPRod&&cadBancoRelProd!=null){
		    	try{
		    		cadBancoRelProd.rollbackTransaction();     	
		    	}catch(Exception e2){}
		    }
			if(emTransBDProd&&cadBancoProd!=null){
		    	try{
		    		cadBancoProd.rollbackTransaction();     	
		    	}catch(Exception e2){}
		    }
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));			
		}		
		
		// Reached only when neither update raised an outer exception; the message goes to every
		// component returned by buscaVetorComponentes.
		Vector componentesDaLoja = getManutComponentes().buscaVetorComponentes();
		MensagemAtualizacaoPrecoProduto mensagem = new MensagemAtualizacaoPrecoProduto(
				codAutomacao,valPreco,dataPreco);
		try{
			// Sending happens on a new thread, so delivery errors are printed there and never
			// reach this catch.
			enviaMensagem(mensagem, componentesDaLoja);
		}catch(ExcecaoParametroInvalido e){
			CSIDebug.println("SCSuporteComponentes::atualizaPrecoProdutoEmComponentes()::" +
					"ERRO ENVIANDO MENSAGEM");			
		}
	}

	private void enviaMensagem(
		final Mensagem mensagem,final Vector componentes)
		throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem
	{
		// One thread per call; the method returns at once without waiting for delivery, and
		// exceptions inside run are printed and dropped.
		Thread thread = new Thread(new Runnable(){
			public void run(){
				try{					
					getScComunicacao().enviaMensagemComponentes(mensagem,componentes);					
				}catch(Exception e){ e.printStackTrace(); }
			}
		});				
		thread.start();    	
	}
	
	private ConcentradorCadastrosComponente getConcentradorCadastrosComponente(){
		return concCadComponente;
	}
	
	private SCComunicacao getScComunicacao() {
		// The shared communication singleton, not a field.
		return SCComunicacao.getMyInstance();
	}
	
	/**
	 * @param concentradorCadastrosComponente The concentradorCadastrosComponente
	 *            to set.
	 */
	private void setConcentradorCadastrosComponente( 
		ConcentradorCadastrosComponente concentradorCadastrosComponente)
	{
		// Only inicializaServico calls this setter.
		this.concCadComponente = concentradorCadastrosComponente;
	}

	/**
	 * Tenta recuperar o nome fantasia da loja.
	 * 
	 * @return Retorna o nome fantasia da loja, caso encontre, se não, a
	 *         parametrizacao não existe e retorna uma string vazia.
	 */
	public String buscaNomeLoja() {
		// Empty when NOME_FANTASIA_LOJA is not configured.
		String nomeLoja = "";
		try {
			nomeLoja = ConfigSC.getDescricao("NOME_FANTASIA_LOJA");
		} catch (ExcecaoObjetoInexistente e) {
			// Não exite a parametrização.
		}
		return nomeLoja;
	}
	
	/**
	 * Tenta recuperar o numero da loja.
	 * 
	 * @return Retorna o numero da loja, caso encontre, se não, a
	 *         parametrizacao não existe e retorna uma string vazia.
	 */
	private String buscaNumeroLoja(){
		// Used by liberaLote to build the journal key and to ask for the store's next identifier.
		String numeroLoja = "";
		try {
			numeroLoja = ConfigSC.getDescricao("COD_LOJA_ASSOCIADA");
		} catch (ExcecaoObjetoInexistente e) {
			// Não exite a parametrização.
		}
		return numeroLoja;
	}
		
	/**
	 * Busca as informacoes indicando se a versao instalada deverah ou nao ser atualizada,
	 * junto com os nomes dos arquivos da nova versao.
	 */
	public MensagemRespostaAtualizacao buscaInformacoesAtualizacao(
		MensagemRequisicaoAtualizacao mensagem)
	{
		// Answers an update request in three steps: read whether updates may run with the till
		// closed, check that the requester is on the enabled list, then collect file names newer
		// than its version. A failure in any step returns at once with ocorreuErro set and an
		// exception report.
		MensagemRespostaAtualizacao resposta = new MensagemRespostaAtualizacao();	
		// Becomes true only when ATUALIZACAO_EM_CAIXA_FECHADO, trimmed and lower-cased, equals
		// "true", so " TRUE " also counts.
		boolean atualizarEmCaixaFechado = false;
		
		try{
			 // Buscando a configuracao
			 atualizarEmCaixaFechado = 
	        	(ConfigSC.getDescricao("ATUALIZACAO_EM_CAIXA_FECHADO").trim().toLowerCase().equals("true"));    	    		
		}catch(Exception e){		 
	     	 e.printStackTrace();
	     	 resposta.setOcorreuErro(true);
	     	 resposta.setExcecaoOcorrida(new InformeExcecao(
	     			e.getClass().getName(), e.getMessage(),null,null) );
	     	 return resposta;
		}
		resposta.setAtualizarEmCaixaFechado(atualizarEmCaixaFechado);

		// Verificando se o componente que solicitou a atualizacao estah na lista de
		// componentes.
		String listaComponentes = "";
		try{
			 // Buscando a configuracao
			listaComponentes = ConfigSC.getDescricao("LISTA_COMPONENTES_ATUALIZACAO");    	    		
		}catch(Exception e){		 
	     	e.printStackTrace();
	     	resposta.setOcorreuErro(true);
	     	resposta.setExcecaoOcorrida(new InformeExcecao(
	     			e.getClass().getName(), e.getMessage(),null,null) );
	     	return resposta;
		}
		// Example: the list "001, 005" enables component "005"; a token "999" enables every
		// component.
		boolean isHabilitado = habilitadoAtualizacao(listaComponentes, mensagem.getNumeroComponente());

		if(isHabilitado) {
			ArrayList listaArquivos = null;
			try{
				listaArquivos = getArquivosDownloadVersao(mensagem);
			}catch(Exception e){		 
		     	e.printStackTrace();
		     	resposta.setOcorreuErro(true);
		     	resposta.setExcecaoOcorrida(new InformeExcecao(
		     			e.getClass().getName(), e.getMessage(),null,null) );
		     	return resposta;
			}
		
			// An update is needed when at least one file name was collected; the list is copied
			// into a String array for the reply.
			resposta.setPrecisaAtualizar( listaArquivos.size()>0 );
			
			String[] nomesArquivos = new String[ listaArquivos.size() ];
			for(int i=0; i< listaArquivos.size(); i++) {
				nomesArquivos[i] = (String)listaArquivos.get(i);
			}
			resposta.setNomesArquivos(nomesArquivos);		
		}
        else {
            // A component not on the list is told that no update is needed and receives no file
            // names.
            resposta.setPrecisaAtualizar(false);
        }
        return resposta;
	}

	
	/**
	 * Recupera os arquivos necessarios para a atualizacao da versao do componente que solicitou
	 * a atualizacao de sua versao.
	 */
	private ArrayList getArquivosDownloadVersao(MensagemRequisicaoAtualizacao mensagem) throws Exception{
		// Reads the remote version file line by line and collects update file names for every
		// remote version numbered above the requester's. Each line has the form name_N-list, where
		// list holds comma-separated targets.
		String tipoComponente = mensagem.getTipoComponente();
		String versaoComponente = mensagem.getVersaoComponente();
		LeitorArquivo leitorArquivo = null;
		ArrayList arquivosDownload = new ArrayList();
		
		// Busca o ID da versao local do componente.
		int idVersaoLocal = Integer.parseInt( versaoComponente.substring(versaoComponente.lastIndexOf("_")+1) );
		CSIDebug.println("ScSuporteComponente.getArquivosDownloadVersao() :: ID da Versao do componente ="+idVersaoLocal);
		
		// Busca o diretorio remoto e o nome do arquivo de versao remota.
		String diretorioRemoto = ConfigSC.getDescricao("diretorioRemoto");
		String arqVersaoRemota = ConfigSC.getDescricao("arqVersaoRemota");
		
		// Efetua a leitura do arquivo remoto.
		String versaoRemota = "";
		int idVersaoRemota = 0;		
		String versaoRemotaTemp = "";
		try {
			// The path is diretorioRemoto and arqVersaoRemota joined with no separator.
			leitorArquivo = new LeitorArquivo(diretorioRemoto + arqVersaoRemota);
		} catch(Exception e) {
			e.printStackTrace();
			CSIDebug.println("ScSuporteComponente.getArquivosDownloadVersao() ::"+
			" Ocorreu um erro na leitura do numero da nova versao do PDV.\n"+
			"Sua versão nao pode ser atualizada");
			throw e;
		}
				
		while(true) {
			try {
				versaoRemotaTemp = leitorArquivo.getProximaLinha();
			}catch(Exception e){
				e.printStackTrace();
				throw e;
			}
			// The reader's EOF marker returns the names collected so far; a blank line ends the
			// loop with the same result.
			if(versaoRemotaTemp.equals("EOF")){
				CSIDebug.println("ScSuporteComponente.getArquivosDownloadVersao() :: A sua versao jah foi atualizada com a versao do servidor");
				return arquivosDownload;
			}else{
				versaoRemota = versaoRemotaTemp;					
			}
						
			if(versaoRemota.trim().equals(""))				
				break;			
   
			try {
				// The id lies between the last underscore and the last hyphen. Example "rel_15 -
				// A,B": id 15, targets " A,B". A line without a hyphen makes substring throw
				// StringIndexOutOfBoundsException, which is rethrown.
				idVersaoRemota = Integer.parseInt(versaoRemota.substring(versaoRemota.lastIndexOf("_")+1, versaoRemota.lastIndexOf("-")).trim());
			} catch(NumberFormatException e) {
				CSIDebug.println("ScSuporteComponente.getArquivosDownloadVersao() :: "+
				"O formato da versao remota("+versaoRemota+") no arquivo de versao nao e um numero valido" +
				"\nDepois do _ deve vim um numero  e depois a lista de componentes que esta versao atualiza.");
				throw e;
			} catch(StringIndexOutOfBoundsException e) {				
				CSIDebug.println("ScSuporteComponente.getArquivosDownloadVersao() :: "+
				"O formato da versao remota("+versaoRemota+") no arquivo de versao nao e valido\n" +
				" Depois do _ deve vim um numero e depois a lista de componentes que esta versao atualiza.");
				throw e;
			}
							
			// Versions at or below the local id add nothing. With local id 12 and the example
			// line, if B equals tipoComponente, arquivoAtualizacao + "B" + "15" is added; one line
			// can add both a general and a specific name.
			if(idVersaoLocal < idVersaoRemota) {
				boolean temVersaoGeral = temVersaoGeral(versaoRemota.substring(versaoRemota.lastIndexOf("-")+1, versaoRemota.length()));
				boolean temVersaoEspecifica = temVersaoEspecifica(versaoRemota.substring(versaoRemota.lastIndexOf("-")+1, versaoRemota.length()), tipoComponente);
				versaoRemota = versaoRemota.substring(0, versaoRemota.lastIndexOf("-")).trim();
				
				if(temVersaoGeral) { // Versao geral
					CSIDebug.println("ScSuporteComponente.getArquivosDownloadVersao() :: Versao Remota="+idVersaoRemota+". Versao Local ="+idVersaoLocal);
					// The general name is arquivoAtualizacao, diretorioGeral and the id
					// concatenated with no separators.
					String nomeArquivo = ConfigSC.getDescricao("arquivoAtualizacao") + ConfigSC.getDescricao("diretorioGeral") + idVersaoRemota;					
					arquivosDownload.add(nomeArquivo);
				}	 					
				if(temVersaoEspecifica) { // Versao especifica do tipo de componente
					CSIDebug.println("ScSuporteComponente.getArquivosDownloadVersao() :: Versao Remota="+idVersaoRemota+". Versao Local ="+idVersaoLocal);
					String nomeArquivo = ConfigSC.getDescricao("arquivoAtualizacao") + tipoComponente + idVersaoRemota;					
					arquivosDownload.add(nomeArquivo);
				}
			}
		}
		return arquivosDownload;
	}
	
	/**
	 * Scans every token, trimmed and compared ignoring case; an empty list returns false.
	 */
	private boolean habilitadoAtualizacao(String componentes, String componente) {
		StringTokenizer conjunto = new StringTokenizer(componentes,",");
		String token; 
		boolean habilitado = false;
		
		while(conjunto.hasMoreTokens()) {
			token = conjunto.nextToken().trim();
			if (token.equalsIgnoreCase("999") || token.equalsIgnoreCase(componente)) {
				habilitado = true;
			}			
		}
		return habilitado;
	}
	
	/**
	 * True when any trimmed token equals the component type, ignoring case.
	 */
	private boolean temVersaoEspecifica(String componentes, String tipoComponente) {
		StringTokenizer conjunto = new StringTokenizer(componentes,",");
		String token; 
		boolean temVersaoEspecifica = false;
		while(conjunto.hasMoreTokens()) {
			token = conjunto.nextToken().trim();
			if (token.equalsIgnoreCase(tipoComponente)) {
				temVersaoEspecifica = true;
			}			
		}
		return temVersaoEspecifica;
	}
	
	/**
	 * The general marker is whatever diretorioGeral is configured to; a missing setting throws
	 * ExcecaoObjetoInexistente.
	 */
	private boolean temVersaoGeral(String componentes) throws ExcecaoObjetoInexistente{
		StringTokenizer conjunto = new StringTokenizer(componentes,",");
		String token; 
		boolean temVersaoGeral = false;
		
		String geral = ConfigSC.getDescricao("diretorioGeral");
		
		while(conjunto.hasMoreTokens()) {
			token = conjunto.nextToken().trim();
			if (token.equalsIgnoreCase(geral)) {
				temVersaoGeral = true;
			}			
		}
		return temVersaoGeral;
	}
	
	/**
	 * Recupera a Ultima Liberacao Gerada do componente.	
	 */
	public int recuperaUlgComponente(ChaveString chaveComponente){
		return this.getScLibera().recuperaUlgComponente(chaveComponente);		
	}
	
	/**
	 * Summarises processing results per registry and stores them as a batch journal transaction.
	 * Returns false without storing anything for a null or empty array or when reading error
	 * details fails; otherwise returns true after calling criaTransacaoJornalLote, which swallows
	 * its own errors.
	 */
	private boolean verificaErrosLote(ResultadoProcessamento resultados[], ChaveTransacao chaveTransacao, int numeroLote){
		CSIDebug.println("ScSuporteComponente :: verificaErrosLote :: resultado :: " +resultados);
		if( resultados == null || (resultados.length == 0) ) {
			return false;
		}
		CSIVector vetorDetalheJornalLote = new CSIVector();
		DetalheJornalLote detalheJornalLote = null;
		Hashtable hashCadastro = new  Hashtable();
		ResumoJornalLoteCadastro resumo = null;
		
		for(int i = 0; i < resultados.length; i++){
			CSIDebug.println("ProcessadorLotes::verificaErrosLote");
			
			if(resultados[i].getExcecaoGerada() == null){
				// Counts are kept per registry, keyed by its string form. Example: results for
				// registry 3 ok, 3 failed and 5 ok give summaries 3 (1 ok, 1 error) and 5 (1 ok, 0
				// error).
				if(hashCadastro != null && (!hashCadastro.isEmpty()) && hashCadastro.containsKey(resultados[i].getCadastro() + "" )){
					resumo = (ResumoJornalLoteCadastro)hashCadastro.get(resultados[i].getCadastro() + "" );
					resumo.setQtdeEntradasOK(resumo.getQtdeEntradasOK() + 1);
					hashCadastro.put(resultados[i].getCadastro() + "", resumo );
				}else{
					resumo = new ResumoJornalLoteCadastro(resultados[i].getCadastro(), 1, 0);
					hashCadastro.put(resultados[i].getCadastro() + "", resumo );
				}
			}else{
				
				if(hashCadastro != null && (!hashCadastro.isEmpty()) && hashCadastro.containsKey(resultados[i].getCadastro() + "" )){
					resumo = (ResumoJornalLoteCadastro)hashCadastro.get(resultados[i].getCadastro() + "" );
					resumo.setQtdeEntradasErro(resumo.getQtdeEntradasErro() + 1);
					hashCadastro.put(resultados[i].getCadastro() + "", resumo );
				}else{ 
					resumo = new ResumoJornalLoteCadastro(resultados[i].getCadastro(), 0, 1);
					hashCadastro.put(resultados[i].getCadastro() + "", resumo );
				}
									
				// Only errors with a code get a detail record; the rest are counted but not
				// detailed.
				if(resultados[i].getExcecaoGerada() != null  && resultados[i].getExcecaoGerada().getCodigo() != null){
					String detalheStack = "";
					try{
						if(resultados[i].getExcecaoGerada().getInformacoesDetalhe() == null){
					    	detalheStack = "";
					    }else{
					    	// Detail lines are concatenated; once the text passes 499 characters
					    	// it is cut to 490 and the remaining lines are dropped.
					    	for(int j = 0; j < resultados[i].getExcecaoGerada().getInformacoesDetalhe().length; j++){
					    		detalheStack += resultados[i].getExcecaoGerada().getInformacoesDetalhe()[j];
					    		if(detalheStack.length() > 499){
					    			detalheStack = detalheStack.substring(0, 490);
					    			break;
					    		}
					    	}
					    }
					}catch(Exception e){
							// Any failure while reading the details abandons the whole summary, so
							// liberaLote falls back to an empty journal.
							return false;
					}
					try{
						detalheJornalLote = new DetalheJornalLote( resultados[i].getExcecaoGerada().getCodigo(), detalheStack,
								resultados[i].getEntradaProcessamento() );
						vetorDetalheJornalLote.add(detalheJornalLote); 
					} catch ( Exception e ) {
						// A detail that cannot be built is printed and skipped; counting
						// continues.
						CSIDebug.println(e);
					}
				}
			}
			
		}
		// Summaries come from the table in no fixed order.
		CSIVector vetorCadastros = new CSIVector(hashCadastro.values());
		CSIDebug.println("ProcessadorLotes >> Criar a transacao de Jornal");
		criaTransacaoJornalLote(vetorCadastros,vetorDetalheJornalLote, chaveTransacao, numeroLote);
		return true;
	}
	
	/**
	 * Stores one TransacaoJornalLote built from the key's number, component code and store plus
	 * the current date, inside a single transaction. Every failure, including a duplicate key, is
	 * rolled back and printed, so the caller never sees it.
	 */
	private void criaTransacaoJornalLote(CSIVector cadastros, CSIVector detalheJornalLote, ChaveTransacao chaveTransacao, int numeroLote){
		try{
			ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().beginTransaction(7);
			// Criando nova transacao de jornal
			TransacaoJornalLote transacao  = new TransacaoJornalLote(chaveTransacao.getNumero(), chaveTransacao.getCodigoPdv(), 
					                     new Data(), chaveTransacao.getCodigoLoja(),
						                 numeroLote, cadastros, detalheJornalLote);
			
			// inclui a transacao
			ConcentradorCadastrosTransacoes.getCadastroTransacoes().inclui(transacao);
			
			ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().commitTransaction();			
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println(e);
		} catch (ExcecaoCADFatal e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println(e);
		} catch (ExcecaoObjetoJaExistente e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println(e);
		} catch (ExcecaoErroCAD e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println(e);
		}	
		catch (Exception e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println(e);
		}
	}
	
	/**
	 * Reads the stored journal back by key inside a transaction, commits, then hands it to the
	 * shared transmission manager. Read and send failures are printed after a rollback attempt;
	 * nothing is thrown to liberaLote.
	 */
	private void transmiteTransacaoJornal(ChaveTransacao chaveTransacao) {		
		Transacao transacao = null;
		try {
			ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().beginTransaction(6);
			transacao = ConcentradorCadastrosTransacoes.getCadastroTransacoes().busca(chaveTransacao);
			ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().commitTransaction();
			CSIDebug.println("ScSuporteComponente :: transmiteTransacaoJornal:: Transacao " + transacao);
			// Nothing is sent when no transaction is returned.
			if( transacao != null) {
				GerenciadorTransmissaoTransacao transmissor = GerenciadorTransmissaoTransacao.getMyInstance();
				transmissor.enviaTransacao(transacao);			
			}
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println("ScSuporteComponente :: transmiteTransacaoJornal:: ExcecaoCADTransacaoEmAndamento " + e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println("ScSuporteComponente :: transmiteTransacaoJornal:: ExcecaoCADOpcaoInvalida " + e);
		} catch (ExcecaoCADFatal e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println("ScSuporteComponente :: transmiteTransacaoJornal:: ExcecaoCADFatal " + e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println("ScSuporteComponente :: transmiteTransacaoJornal:: ExcecaoCADNaoHaTransacaoEmAndamento " + e);
		} catch (ExcecaoObjetoInexistente e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println("ScSuporteComponente :: transmiteTransacaoJornal:: ExcecaoObjetoInexistente " + e);
		} catch (ExcecaoErroCAD e) {
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){
				CSIDebug.println(ef);
			}
			CSIDebug.println("ScSuporteComponente :: transmiteTransacaoJornal:: ExcecaoErroCAD " + e);
		}catch (ExcecaoIOControleNSU e){	
			try{
				ConcentradorCadastrosTransacoes.getCadastroBancoTransacoes().rollbackTransaction();
			}catch(Exception ef){				
				CSIDebug.println(ef);
			}
			CSIDebug.println("ScSuporteComponente :: transmiteTransacaoJornal:: ExcecaoIOControleNSU " + e);
		}
	}
	
	/**
	 * A single summary for registry 0 with zero counts and no details, so a journal entry still
	 * exists for the batch number.
	 */
	private void criaTransacaoJornalLoteVazio(ChaveTransacao chaveTransacao, int numeroLote){
		CSIVector cadVector = new CSIVector();		
		ResumoJornalLoteCadastro resumo = new ResumoJornalLoteCadastro(0, 0, 0); 
		cadVector.add(resumo);
		this.criaTransacaoJornalLote(cadVector, new CSIVector(), chaveTransacao, numeroLote);
	}	
	
	/**
	 * Downloads the match-list archive from the host of SCComunicacao's getServicoEP into a local
	 * directory, then tells the components where to fetch it. Errors are printed; a failed
	 * download skips the notification.
	 */
	public void processaDownloadListasCasamento(InfoListasCasamento infoListas){
		try{
			StringBuffer arqCompListas = new StringBuffer(InfoListasCasamento.DIR_ARQUIVO_COMPACTADO);
			File dirArqComp = new File( arqCompListas.toString() );
			// Creates the local directory, with parents, before the download writes into it.
			if( !dirArqComp.exists() ) {
				dirArqComp.mkdirs();
			}
			// The port comes from the PORTA_FTP_EPSERVER general parameter; a missing parameter
			// throws ExcecaoObjetoInexistente, caught below.
			this.getArquivoFTP(arqCompListas.toString() /*String dirDestino*/, 
					this.getScComunicacao().getServicoEP().getHost().getEndereco()/*String host*/,		
					ParametrosGerais.getDescricao(PORTA_FTP_EPSERVER) /*String portaString*/,  
					infoListas.getLoginFTP() /*String login*/,
					infoListas.getSenhaFTP() /*String senha*/,
					infoListas.getNmArqComp() /*String nomeArq*/,
					infoListas.getDirOriArqComp() /*String diretorioFonte*/);
			
			File dirArqZip = new File(InfoListasCasamento.DIR_ARQUIVO_COMPACTADO);
			String dirOriArqZip = dirArqZip.getAbsolutePath();
			
			// The forwarded info keeps the reference date and file name but carries this server's
			// FTP login and password from param and the absolute local directory.
			InfoListasCasamento infoListasComponentes = new InfoListasCasamento(infoListas.getDtReferencia(),
					infoListas.getNmArqComp(), this.getParam().getLoginFtp(), 
					this.getParam().getSenhaFtp(), dirOriArqZip);
			// Notifica PDVs sobre a atualizacao de listas de casamento.
			this.notificaPDVsListasCasamentoDisponiveis(infoListasComponentes);
		}catch(ExcecaoParametroInvalido erro){
			CSIDebug.println("ScSuporteComponente :: processaDownloadListasCasamento() :: " +
					"ERRO INFO :: " + erro.getCodigo() );
		}catch(ExcecaoNaoLocal erro){ // FTP
			CSIDebug.println("ScSuporteComponente :: processaDownloadListasCasamento() :: " +
					"ERRO FTP :: " + erro );
		}catch(ExcecaoObjetoInexistente erro){ // ParametrosGerais
			CSIDebug.println("ScSuporteComponente :: processaDownloadListasCasamento() :: " +
					"ERRO PORTA FTP :: " + erro );
		}			
	}
	
	private void notificaPDVsListasCasamentoDisponiveis(InfoListasCasamento infoListas){
		try{			
			// The broadcast goes through enviaMensagem, so it runs on a separate thread and
			// returns before delivery; the catches cover building the message and the declared
			// send errors.
			Vector componentes = this.getManutComponentes().buscaVetorComponentes();
			MensagemListasCasamentoDisponiveisComponentes mensagem = 
				new MensagemListasCasamentoDisponiveisComponentes(infoListas);
			this.enviaMensagem(mensagem, componentes);
		}catch(ExcecaoDadoInvalido erro){
			CSIDebug.println("ScSuporteComponente :: notificaPDVsListasCasamentoDisponiveis :: " +
					"ERRO DT REF");
		}catch(ExcecaoErroEnvioMensagem erro) {
			CSIDebug.println("ScSuporteComponente :: notificaPDVsListasCasamentoDisponiveis :: " +
					"ERRO ENVIA MSG");
		}catch(ExcecaoParametroInvalido erro){
			CSIDebug.println("ScSuporteComponente :: notificaPDVsListasCasamentoDisponiveis :: " +
					"ERRO LISTA COMPONENTES");
		}
	}
		
	/**
	 * Habilita a Geracao do arquivo XML de estoque para PAF ECF.
	 */
	public boolean habilitaGeracaoXMLEstoquePAF(Data dataMovimento) {
	
		// Decides whether a stock XML may be generated for the month of dataMovimento, using
		// geracaoXmlEstoque.dat in the working directory, whose line reads MMYYYY|status. Status 1
		// blocks generation; status 0 with a different month allows it, and the file is then
		// rewritten with status 1.
		boolean habilitaGeracaoXMLEstoquePAF = false;		
		File arquivo = new File("."+File.separator+"geracaoXmlEstoque.dat");
		
		if (arquivo.exists()) {
			FileReader fr = null;
			BufferedReader br = null;
			
			// Recuperando o mes e ano da data de movimento do PDV e colocando num formato para comparar com
			// a data do arquivo geracaoXmlEstoque.dat			
			String mes = dataMovimento.getMes() + "";
			// The month is zero-padded, so month 3 becomes "03" followed by the year digits,
			// matching the file format.
			if (mes.length() < 2) {
				mes = "0" + mes;
			}
			String ano = dataMovimento.getAno() + "";
			String mesAnoParam = mes + ano;
			CSIDebug.println("ScSuporteComponente :: habilitaGeracaoXMLEstoquePAF :: mes e ano de movimento do PDV = " + mesAnoParam);
			
			// Default when the file has no lines; in that case the flag stays false.
			String mesAnoArq = "000000";
					
			try {
				fr = new FileReader(arquivo);
				br = new BufferedReader(fr);
				
				// Verificando se o mes e ano de movimento do PDV eh diferente que o mes e ano
				// inseridos no arquivo.
				while (br.ready()) {
					// Lines are read in turn, and with several lines a later one can change the
					// outcome set by an earlier one. A line without a pipe makes nextToken throw,
					// which is printed and leaves the flag as it stood.
					String linha = br.readLine();
					StringTokenizer linhaToken = new StringTokenizer(linha, "|");
					mesAnoArq = linhaToken.nextToken().trim();
					String statusGeracao = linhaToken.nextToken().trim();
					
					CSIDebug.println("ScSuporteComponente :: habilitaGeracaoXMLEstoquePAF :: mes e ano no arquivo = " + mesAnoArq);
					CSIDebug.println("ScSuporteComponente :: habilitaGeracaoXMLEstoquePAF :: status de geracao no arquivo = " + statusGeracao);
					
					if(statusGeracao.equals("1")) { // Nao permite gerar mais de um xml por vez.
						habilitaGeracaoXMLEstoquePAF = false;
					}
					else {
						// Example: file month 02 with status 0 and a movement month of 03 allows
						// generation; the same month with status 0 does not.
						if( (!mesAnoParam.equals(mesAnoArq)) && (statusGeracao.equals("0")) ) {
							// Significa que permite a geracao do arquivo XML para o mes de movimento.
							habilitaGeracaoXMLEstoquePAF = true;
						}
					}
				}
			}catch (Exception err) {
				err.printStackTrace();
				CSIDebug.println(err);
			}finally{
				try{
					if(br!=null){
						br.close();
					}
					if(fr!=null){
						br.close();
					}
				}catch(IOException e){}
			}
							
			CSIDebug.println("ScSuporteComponente :: habilitaGeracaoXMLEstoquePAF :: habilitado para a geracao = " +
					habilitaGeracaoXMLEstoquePAF);
			
			// Informando no arquivo que serah gerado XML para o periodo.
			if(habilitaGeracaoXMLEstoquePAF) {
				try {
					// The month written back is the one read from the file, not the movement
					// month, together with status 1.
					String linha = mesAnoArq + "|" + 1;
					CSIDebug.println("ScSuporteComponente :: habilitaGeracaoXMLEstoquePAF :: linha para atualizacao no "+
							"arquivo = " + linha);
					
					FileWriter writer = new FileWriter(new File("."+File.separator+"geracaoXmlEstoque.dat"));
					writer.write(linha);
					writer.close();
					CSIDebug.println("ScSuporteComponente :: habilitaGeracaoXMLEstoquePAF :: atualizou o status "+
							"1 (em geracao) no arquivo");
				} catch(IOException e) {
					CSIDebug.println(e);
				}			
			}			
			
		} else { 
			// O arquivo nao existe. Significa que serah o primeiro arquivo XML de estoque a ser gerado.
			// Coloca a data atual menos um mes.
			atualizarDataGeracaoXMLEstoque(dataMovimento.somaMeses(-1), 1);
			// With no file, the previous month is recorded with status 1 and generation is allowed
			// on this first call.
			habilitaGeracaoXMLEstoquePAF = true;
		}
		return habilitaGeracaoXMLEstoquePAF;
	}
	
	/**
	 * Atualiza a data e o status de geracao do arquivo XML. 
	 */
	public void atualizarDataGeracaoXMLEstoque(Data dataMovimento, int status) {
		// Overwrites geracaoXmlEstoque.dat with a single line MMYYYY|status; e.g. month 11 and
		// status 0 give "11", the year, then "|0". Status 0, with a different month, is what
		// habilitaGeracaoXMLEstoquePAF needs to allow the next generation. Write errors are only
		// printed.
		try {
			String mes = dataMovimento.getMes() + "";
			if (mes.length() < 2) {
				mes = "0" + mes;
			}
			String ano = dataMovimento.getAno() +"";
			String linha = mes+ano+"|"+status;
			CSIDebug.println("ScSuporteComponente :: atualizarDataGeracaoXMLEstoque :: linha = " + linha);
			FileWriter writer = new FileWriter(new File("."+File.separator+"geracaoXmlEstoque.dat"));
			writer.write(linha);
			writer.close();
			CSIDebug.println("ScSuporteComponente :: atualizarDataGeracaoXMLEstoque :: atualizou o arquivo");
		} catch(IOException e) {
			CSIDebug.println(e);
		}	
	}	
}
