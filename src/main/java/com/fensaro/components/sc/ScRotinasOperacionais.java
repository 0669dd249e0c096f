/*
 * Runs the SC's daily store routines: opening the business day for each configured store, checking
 * whether a day is already open, and collecting transactions from a compressed backup.
 * inicializaServico must run before the other routines, because it takes the registry
 * concentrators, the communication channel and the parameters from the startup object. The day
 * routines read the store record inside a store-registry transaction and then commit it or roll it
 * back. Results go to the EP as asynchronous messages. trataAtualizaBaseEP unpacks a backup zip
 * and returns the transactions it finds for the requested numbers. Callers share one instance,
 * created lazily by getInstancia.
 */
package com.fensaro.components.sc;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.sc.basicServices.SCComunicacao;
import com.fensaro.components.sc.basicServices.SCConcentradoresCadastros;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.epSc.MensagemAtualizaBaseEP;
import com.fensaro.info.mensagens.epSc.MensagemRespostaInicioDiaSc;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.numeracaoLote.ConcentradorCadastrosNumeracaoLote;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.analisadores.arquivo.AnalisadorRetencaoArquivo;
import com.fensaro.utilities.log.Logger;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class ScRotinasOperacionais extends ServicosSCAdapter {
	
	/**
	 * Returned by getDescricaoServico in place of the adapter's generic description.
	 */
	private static final String DESC_TRAT_REQ_EP = "SC OperacionalRoutines";

	/**
	 * Created on the first getInstancia call and returned unchanged after that.
	 */
	private static ScRotinasOperacionais instancia ;
	private SCConcentradoresCadastros concCadastrosSC;
	private ParametrosSC paramSC;
	private SCComunicacao scComunicacao;
	private ConcentradorCadastrosP2K concCadastrosP2K;
    /**
     * File name prefix of the backup zip. For store "12" and component "3" the name is
     * "transacoesBd-12-3-" followed by the date string and ".zip".
     */
    private static final String NOME_ARQ_TRANS_COMP = "transacoesBd-";

	
	/**
	 * Both registry getters delegate to concCadastrosSC, which stays null until inicializaServico
	 * has run.
	 */
	private ConcentradorCadastrosComponente getConcentradorCadastroComponente() {
		return concCadastrosSC.getConcCadComponente();
	}
	
	private ConcentradorCadastrosNumeracaoLote getConcentradorCadastroNumeracaoLote() {
		return concCadastrosSC.getConcCadNumLote();
	}
	
	public String getDescricaoServico() {
		return DESC_TRAT_REQ_EP;
	}
	
	/**
	 * Must be called before inicioDia, verificaInicioDia or trataAtualizaBaseEP, since all of them
	 * read the three fields set here.
	 */
	public void inicializaServico(ScStartUp startUpSc) throws Exception {
		CSIDebug.println("ScRotinasOperacionais::inicializaServico->INICIALIZANDO O SC_ROTINAS_OPERACIONAIS");
		concCadastrosSC = startUpSc.getSCConcentradoresCadastros();
		scComunicacao = startUpSc.getSCComunicacao();
		paramSC = startUpSc.getParamSC();
		CSIDebug.println("ScRotinasOperacionais::inicializaServico->SC_ROTINAS_OPERACIONAIS INICIALIZADO");
	}

	public static ScRotinasOperacionais getInstancia() {
		if (instancia == null) {
			instancia = new ScRotinasOperacionais();
		}
		return instancia;
	}
	
	private ParametrosSC getParamSC() {
		return paramSC;
	}

	private SCComunicacao getSCComunicacao() {
		return scComunicacao;
	}
	
	/**
	 * Handles each store in the parameter set in turn, one registry transaction per store, and
	 * sends one reply per store to the EP. A store whose movement date is earlier than
	 * dataAbertura is left unchanged and its reply is flagged. Otherwise the store date, and then
	 * the SC date, are set to dataAbertura.
	 */
	public void inicioDia(Data dataAbertura) {
		CSIDebug.println("ScRotinasOperacionais -> inicioDia -> INICIO", 3);

		
		Logger logger = Logger.createLogger(new String[]{"lotes"}, new String[]{"log"}, true);
		logger.log("ScRotinasOperacionais:: inicioDia(): iniciando dia " + dataAbertura);
		
		boolean diaJaAberto = false;
		ChaveString chaveLoja = null;
		Data dataHoje = null;
		Data dataMovimento = null;
		ExcecaoP2k excecaoOcorrida = null;
		InformeExcecao ie = null;
		Loja loja = null;

		// Only the key is taken from each configured store; the record itself is reloaded from the
		// registry, so the update works on the stored copy.
		Enumeration enumeration = getParamSC().getConjuntoLoja().elementos();

		while (enumeration.hasMoreElements()) {
			MensagemRespostaInicioDiaSc resposta = null;
			chaveLoja = new ChaveString(((Loja) enumeration.nextElement()).getChaveString());
			
			logger.log("ScRotinasOperacionais:: inicioDia(): "+dataAbertura+" - chave da Loja: " + chaveLoja);
			
			dataHoje = new Data();

			try {

				// From here every path either commits below or rolls back in one of the catch
				// blocks.
				getConcentradorCadastroComponente().getCadastroBancoLojas().beginTransaction(7);
				loja = getConcentradorCadastroComponente().getCadastroLoja().busca(chaveLoja);

				// A store with no movement date gets one day before dataHoje, so the date
				// comparison below always has a value.
				if (loja.getDataMovto() == null)
					loja.setDataMovto(dataHoje.subtraiDias(1));

				boolean liberaEspacoDisco = false;
				// The flag is on only if the constant exists and its trimmed text equals "true" in
				// any case, so " TRUE " enables it; an absent constant or any other text leaves it
				// off.
				if (ParametrosGerais.existeConstante("LIBERA_ESPACO_DISCO_SP")) {
					liberaEspacoDisco = ParametrosGerais.getDescricao("LIBERA_ESPACO_DISCO_SP").trim().equalsIgnoreCase("true");
					CSIDebug.println("ScRotinasOperacionais :: inicioDia :: parametro LIBERA_ESPACO_DISCO_SP = " + liberaEspacoDisco);
				} else
					CSIDebug.println("ScRotinasOperacionais :: inicioDia :: NAO existe parametro LIBERA_ESPACO_DISCO_SP");
				
				if (liberaEspacoDisco) {
					AnalisadorRetencaoArquivo.executarLimpezaArquivos(loja.getCodigo());
				}

				CSIDebug.println("ScRotinasOperacionais -> inicioDia -> codigo loja: " + chaveLoja, 3);
				CSIDebug.println("ScRotinasOperacionais -> inicioDia -> data movimento loja: " + loja.getDataMovto(), 3);
				CSIDebug.println("ScRotinasOperacionais -> inicioDia -> nova data da loja: " + dataAbertura, 3);
				
				logger.log("ScRotinasOperacionais:: inicioDia():: "+dataAbertura+ " - data de movimento atual da loja: " + loja.getDataMovto());
				
				// Compares dates without time. The stored date 10th with request 11th takes this
				// branch: nothing is written, and the reply is marked already open with an
				// invalid-date exception. With stored 11th or 12th and request 11th, the else
				// branch writes 11th.
				if (!loja.getDataMovto().depoisSemHora(dataAbertura) &&
						!loja.getDataMovto().equalsSemHora(dataAbertura)) {
					
					CSIDebug.println("ScRotinasOperacionais -> inicioDia -> DATA DE ABERTURA MENOR DATA MOV (NAO ATUALIZA)", 3);
					logger.log("ScRotinasOperacionais:: inicioDia():: "+ dataAbertura +" data solicitada < data atual (Nao atualiza)");
					
					diaJaAberto = true;
					excecaoOcorrida = new ExcecaoDataInvalida("INIDIA", dataAbertura.toString(), "");

				} else {
					loja.setDataMovto((Data) ObjetoClonavel.clone(dataAbertura));
					dataMovimento = (Data) ObjetoClonavel.clone(dataAbertura);
					
					CSIDebug.println("ScRotinasOperacionais -> inicioDia -> atualiza loja com nova data", 3);
					logger.log("ScRotinasOperacionais:: inicioDia():: "+dataAbertura+" - atualizando data da loja ");
					
					getConcentradorCadastroComponente().getCadastroLoja().atualiza(loja);
					
					logger.log("ScRotinasOperacionais:: inicioDia():: "+dataAbertura+" - loja atualizada");
					
					CSIDebug.println("ScRotinasOperacionais -> inicioDia -> atualiza loja Ok", 3);
				}
				// Commits in both branches, including the rejected-date case where nothing was
				// written.
				getConcentradorCadastroComponente().getCadastroBancoLojas().commitTransaction();

				// The SC-wide date is changed only after the store update has been committed; a
				// failure here is printed and swallowed so that the reply is still sent.
				try {
					if (dataMovimento != null) {
						
						logger.log("ScRotinasOperacionais:: inicioDia(): "+dataAbertura+" - ajustando data de movimento");
						
						getParamSC().setDataMovtoSC(dataMovimento);
						
						logger.log("ScRotinasOperacionais:: inicioDia(): "+dataAbertura+" - data de movimento ajustada");
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (ExcecaoCADFatal e) {
				// Every registry exception is handled the same way: rollback, with any rollback
				// failure ignored, then the exception is recorded so that the reply reports an
				// error.
				try {
					getConcentradorCadastroComponente().getCadastroBancoLojas().rollbackTransaction();
				} catch (Exception e1) {
				}
				e.printStackTrace();
				excecaoOcorrida = e;
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastroComponente().getCadastroBancoLojas().rollbackTransaction();
				} catch (Exception e1) {
				}
				e.printStackTrace();
				excecaoOcorrida = e;
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				try {
					getConcentradorCadastroComponente().getCadastroBancoLojas().rollbackTransaction();
				} catch (Exception e1) {
				}
				e.printStackTrace();
				excecaoOcorrida = e;
			} catch (ExcecaoCADOpcaoInvalida e) {
				try {
					getConcentradorCadastroComponente().getCadastroBancoLojas().rollbackTransaction();
				} catch (Exception e1) {
				}
				e.printStackTrace();
				excecaoOcorrida = e;
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				try {
					getConcentradorCadastroComponente().getCadastroBancoLojas().rollbackTransaction();
				} catch (Exception e1) {
				}
				e.printStackTrace();
				excecaoOcorrida = e;
			} catch (ExcecaoErroCAD e) {
				try {
					getConcentradorCadastroComponente().getCadastroBancoLojas().rollbackTransaction();
				} catch (Exception e1) {
				}
				e.printStackTrace();
				excecaoOcorrida = e;
			}

			// The error reply carries a new, empty InformeExcecao, not one built from the recorded
			// exception.
			if (excecaoOcorrida != null) {
				ie = new InformeExcecao();
				resposta = new MensagemRespostaInicioDiaSc(dataAbertura, ie);
			} else {
				resposta = new MensagemRespostaInicioDiaSc(dataAbertura);
			}

			resposta.setDiaAberto(diaJaAberto);

			try {
				
				logger.log("ScRotinasOperacionais:: inicioDia():: "+dataAbertura+" - ocorreu erro durante o inicio de dia? "+resposta.isOcorreuErro());
				logger.log("ScRotinasOperacionais:: inicioDia():: "+dataAbertura+" - enviando resposta ao EP");
				
				// A send failure is only printed, and the loop moves on to the next store.
				getSCComunicacao().enviaMensagemAssincronaEP(resposta);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		CSIDebug.println("ScRotinasOperacionais -> inicioDia -> FIM", 3);
		logger.log("ScRotinasOperacionais::inicioDia():: "+dataAbertura+" - FIM");
	
	}

	/**
	 * Sends the given date and exception report to the EP as a start-of-day reply; a send failure
	 * is printed and swallowed.
	 */
	public void notificaInicioDia(Data data, InformeExcecao informe) {

		MensagemRespostaInicioDiaSc msgResposta = null;

		msgResposta = new MensagemRespostaInicioDiaSc(data, informe);

		try {
			getSCComunicacao().enviaMensagemAssincronaEP(msgResposta);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}	
	
	/**
	 * Checks only the first configured store. Returns true when its movement date, ignoring time,
	 * is the same as or later than dataAbertura: a stored 12th with request 11th gives true, and a
	 * stored 10th gives false. Any failure gives false.
	 */
	public boolean verificaInicioDia(Data dataAbertura) {
		CSIDebug.println("ScRotinasOperacionais::verificaInicioDia->INICIO");

		boolean retorno = false;
		// recupera codigo da loja
		String chaveLoja = null;
		try {
			// An empty store set makes nextElement throw; catching Throwable turns that into
			// false.
			chaveLoja = ((Loja) getParamSC().getConjuntoLoja().elementos().nextElement()).getChaveString();
		} catch (Throwable e) {
			CSIDebug.println("ScRotinasOperacionais::verificaInicioDia->Erro na arquivo de lojas");
			e.printStackTrace();
			return false;
		}
		try {
			// buscar loja no BD
			getConcentradorCadastroComponente().getCadastroBancoLojas().beginTransaction(6);
			CSIDebug.println("ScRotinasOperacionais::verificaInicioDia->buscando a loja->" + chaveLoja);
			Loja l = getConcentradorCadastroComponente().getCadastroLoja().busca(new ChaveString(chaveLoja));

			CSIDebug.println("ScRotinasOperacionais::verificaInicioDia->loja recuperada->" + l);
			CSIDebug.println("ScRotinasOperacionais::inicioDia->DtMovto da loja recuperada->" + l.getDataMovto());
			CSIDebug.println("ScRotinasOperacionais::verificaInicioDia->Mudando a DATA DE MOVIMENTO");
			Data dtMovtoNova = null;
			if (l.getDataMovto().depoisSemHora(dataAbertura) || l.getDataMovto().equalsSemHora(dataAbertura)) {
				retorno = true;
			}
			// Commits although nothing was changed, which closes the transaction opened above.
			getConcentradorCadastroComponente().getCadastroBancoLojas().commitTransaction();

		} catch (ExcecaoCADFatal e) {
			try {
				getConcentradorCadastroComponente().getCadastroBancoLojas().rollbackTransaction();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastroComponente().getCadastroBancoLojas().rollbackTransaction();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				getConcentradorCadastroComponente().getCadastroBancoLojas().rollbackTransaction();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				getConcentradorCadastroComponente().getCadastroBancoLojas().rollbackTransaction();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				getConcentradorCadastroComponente().getCadastroBancoLojas().rollbackTransaction();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		} catch (ExcecaoErroCAD e) {
			try {
				getConcentradorCadastroComponente().getCadastroBancoLojas().rollbackTransaction();
			} catch (Exception e1) {
			}
			e.printStackTrace();
		}
		CSIDebug.println("ScRotinasOperacionais::inicioDia->FIM resultado final=" + retorno);
		return retorno;
	}

	/**
	 * Synchronized, and replaces concCadastrosP2K on every call, so the getter below returns the
	 * concentrator of the current call. Returns every transaction found for the requested numbers
	 * in request order, or only those gathered so far when an ExcecaoLocal interrupts the loop.
	 */
	public synchronized Collection trataAtualizaBaseEP(MensagemAtualizaBaseEP mensagem) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoCompressao {

		CADBancoTransacoes bd = null;
		concCadastrosP2K = new ConcentradorCadastrosP2K();

		String codigoLoja = mensagem.getCodigoLoja();
		String componente = mensagem.getnumComponente();
		Data data = null;

		data = mensagem.getDataTransacao();
		// Built as year + "0" + month + day with no padding; it has to match the date part of the
		// backup zip name.
		String dataAtual = new StringBuffer().append(String.valueOf(data.getAno())).append("0").append(String.valueOf(data.getMes())).append(String.valueOf(data.getDia())).toString();

		// The backup directory is prefixed directly with no separator added, so the configured
		// directory must end with one.
		String diretorioArq = new StringBuffer().append(getParamSC().getDirBackupTransacoesComponentes()).append(NOME_ARQ_TRANS_COMP).append(codigoLoja).append("-").append(componente).append("-").append(dataAtual)
				.append(".zip").toString();

		VetorString vetorDescompactacao = new VetorString();
		Collection collection = null;
		Collection novaColecao = new CSIVector();

		String descompacta = getParamSC().getDirBackupTransacoesComponentes();
		String[] numTrans = mensagem.getnumTransacoes();

		try {

			FormatoCompressao formato = FachadaCompressao.getFormatoCompressao(diretorioArq);

			// Unpacks into the same backup directory, where the transaction registry and database
			// are then opened.
			formato.setDiretorioDescompactacao(descompacta);
			vetorDescompactacao = formato.descompacta();

			TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoes(descompacta);
			bd = getConcentradorCadastros().getCadastroBancoTransacoes(descompacta);
			bd.beginTransaction(6);
			for (int i = 0; i < numTrans.length; i++) {

				try {
					// Each number is parsed with new Integer. One number can yield several
					// transactions, and all of them are appended.
					collection = cadTransacoes.buscaTransacoes(new Integer(numTrans[i]), componente, data);
				} catch (ExcecaoObjetoInexistente e) {
					throw e;
				}

				Iterator iterator = collection.iterator();

				while (iterator.hasNext()) {
					Transacao trans = (Transacao) iterator.next();
					novaColecao.add(trans);
				}
			}
			bd.commitTransaction();
		} catch (ExcecaoLocal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
		} catch (ExcecaoErroCAD e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw e;
		}
		return novaColecao;

	}

	/**
	 * Null before the first trataAtualizaBaseEP call.
	 */
	private ConcentradorCadastrosP2K getConcentradorCadastros() {
		return concCadastrosP2K;
	}

}
