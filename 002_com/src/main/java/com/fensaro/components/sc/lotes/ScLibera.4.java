/*
 * Takes a base load announced by the EP, moves it into production and then regenerates the base
 * handed to components. trataCargaDeBaseEpSp downloads the base, unpacks it into a temp area and
 * processes it, then backs up the current base. It then swaps the new base in by shutting the
 * databases down, copying files and reopening them, and restores the backup if the reopen fails.
 * Each step reports a status code to the EP through notificaStatusEP. liberaBasesComponentes then
 * builds a base file for the components and notifies them on a separate thread. Static fields hold
 * the state shared by both paths: the cancel flag, the release lock and the record list of the
 * current load.
 */
package com.fensaro.components.sc.lotes;

import com.fensaro.info.base.InfoCargaBase;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.mensagens.MensagemCargaDeBaseEpSp;
import com.fensaro.info.mensagens.lote.MensagemProcessamentoLote;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.tiposGerais.ExcecaoMapeamentoBancos;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.communication.messaging.ExcecaoMensagemInexistente;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.services.gerenciadorEntradas.excecoes.ExcecaoGerenciadorEntradas;
import com.fensaro.services.gerenciadorEntradasSC.IntGerenciadorEntradasSC;
import com.fensaro.services.installPDV.InstaladorLayoutsImpressao;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class ScLibera implements IntMonitorDownloadFtp {
    /**
     * Reset at the start of each release and read twice, once before the base is generated and
     * once before components are notified, so a running release can stop early.
     */
    private static boolean cancelarLiberacao = false;
    /**
     * Static lock, so releases are serialized across all instances and not just within one
     * instance, as the synchronized method alone would do.
     */
    private static Object liberandoBase = new Object();
    private IntGerenciadorEntradasSC gerenciadorEntradas;
    private static ControladorDeMensagens contMsg = null;
    private static String classeLog = null;
    /**
     * Record codes of the current load, replaced by each accepted load message. An empty list
     * means a full load, and every code counts as included.
     */
    private static List cadastrosCargaBase;
    private static FileFilter ooFilter;
    private static FileFilter txtFilter;
    private static FileFilter sevenDayZipFilter;
    private static FileFilter sevenDayXmlFilter;
    private static FileFilter arquivoBaseFilter;

    /**
     * Resolves the logical bank name from its code and builds the base file path from the last
     * generated lot. It generates the file if needed, then starts asynchronous notification. Input
     * and manager errors become ExcecaoNaoLocal and DAL errors become ExcecaoErroCAD, while
     * mapping and missing-object errors are only logged.
     */
    private synchronized void liberaBasesComponentes(int banco, Vector componentes, boolean hoje, boolean sobrescreveArquivo) throws ExcecaoErroCAD, ExcecaoNaoLocal {
	logger("liberaBase() -> aguardando lock...");

	synchronized (liberandoBase) {
	    logger("liberaBase() -> lock obtido");

	    logger("liberaBase() -> INICIO");

	    // Reset only once the lock is held, so a cancel raised before this run got the lock does
	    // not stop it.
	    cancelarLiberacao = false;

	    try {
		logger(new StringBuffer().append("liberaBase() -> vou buscar no do banco de codigo ").append(banco).toString());

		String nomeBanco = IntConstantesLote.getCodigoToNomeBancoLogico(banco);

		logger(new StringBuffer().append("liberaBase() -> nome banco: ").append(nomeBanco).toString());

		String nomeArquivo = getNomeArquivoBase(nomeBanco, getControladorNumeroLote().getUltimoLoteGerado(nomeBanco));

		String pathArquivo = new StringBuffer().append(getDirBases()).append(nomeArquivo).toString();

		logger(new StringBuffer().append("liberaBase() -> arquivo base: ").append(pathArquivo).toString());

		// Checked before generation, the costly step, so a cancelled run writes no file.
		if (cancelarLiberacao) {
		    logger("liberaBase() -> liberacao cancelada");
		    return;
		}

		boolean existeBase = existeBaseGeradaParaLote(nomeBanco, getControladorNumeroLote().getUltimoLoteGerado(nomeBanco));

		// Example: with overwrite false and a base already present for the lot, generation is
		// skipped. With overwrite true, as passed after a load, the file is always regenerated.
		if (!sobrescreveArquivo && existeBase) {
		    logger(new StringBuffer().append("liberaBase() -> NAO PRECISA GERAR BASE para o banco ").append(nomeBanco).append(" no arquivo ").append(pathArquivo).toString());
		} else {
		    try {
			logger(new StringBuffer().append("liberaBase() -> gera base para o banco ").append(nomeBanco).append(" no arquivo ").append(pathArquivo).toString());
			logger(new StringBuffer().append("liberaBase() -> gera zip unico???? -> ").append(getParametros().isGeraZipUnico()).toString());

			// A parameter picks single-zip or regular generation; both write to the same path.
			if (getParametros().isGeraZipUnico()) {
			    getGerenciadorEntradas().geraBaseZipUnico(nomeBanco, pathArquivo);
			} else {
			    getGerenciadorEntradas().geraBase(nomeBanco, pathArquivo);
			}

			logger("liberaBase() -> gera base OK");
		    } catch (ExcecaoBancoEntradasInvalido e) {
			logger(e);
			throw new ExcecaoNaoLocal(e);
		    } catch (ExcecaoDAL e) {
			logger(e);
			throw new ExcecaoErroCAD(e);
		    } catch (ExcecaoGerenciadorEntradas e) {
			logger(e);
			throw new ExcecaoNaoLocal(e);
		    }
		}


		// A cancel at this point leaves the generated file in place but notifies no component.
		if (cancelarLiberacao) {
		    logger("liberaBase() -> liberacao cancelada");
		    return;
		}


		// Notification runs on its own thread, so this method and its lock do not wait for the
		// components.
		notificaBaseComponentes(banco, componentes, hoje, nomeBanco);

	    } catch (ExcecaoMapeamentoBancos e) {
		logger(e);
	    } catch (ExcecaoObjetoInexistente e) {
		logger(e);
	    }

	    logger("liberaBase() -> FIM");
	}
    }

    
    /**
     * Delegates to the communication component; parameter and send errors propagate to the caller.
     */
    final void enviaMensagemSincrona(Mensagem mensagem, ConfComponente comp) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {
	getScComunicacao().enviaMensagemSincronaComponente(mensagem, comp);
    }
    

    // Notifies the components of the new base in a separate thread
    private void notificaBaseComponentes(int banco, Vector componentes, boolean hoje, String nomeBanco) {
	new ScLiberaClosure(this, hoje, nomeBanco, componentes, banco).start();
    }

    /**
     * Writes to the debug output at level 3, prefixed with classeLog, and to the "sc_libera"
     * trace.
     */
    private void logger(String mensagem) {
	CSIDebug.println(new StringBuffer().append(classeLog).append(mensagem).toString(), 3);
	LogTrace.logTrace("sc_libera", "ScLibera", mensagem);
    }

    private void logger(Throwable excecao) {
	CSIDebug.println(excecao, 3);
	LogTrace.logTrace("sc_libera", "ScLibera", "", excecao);
    }

    private void logger(String mensagem, Throwable excecao) {
	CSIDebug.println(new StringBuffer().append(classeLog).append(mensagem).toString(), 3);
	CSIDebug.println(excecao, 3);
	LogTrace.logTrace("sc_libera", "ScLibera", mensagem, excecao);
    }

    /**
     * Example: with the list [5], code 5 gives true and code 7 gives false. With an empty list (a
     * full load), any code gives true.
     */
    private boolean verificaGeracaoCadastro(int codigoCadastro) {
	return (cadastrosCargaBase.isEmpty() || cadastrosCargaBase.contains(new Integer(codigoCadastro)));
    }

    /**
     * Runs a received EP base load step by step. Status 0 is sent at the start and 1 on success.
     * Each early failure sends a status, cleans up, clears the processing flag and returns. Later
     * failures (shutdown, copy, layouts) are reported or logged, and processing continues.
     */
    public void trataCargaDeBaseEpSp(Mensagem msg, Servico origem) {

	String dirBaseFtp = null;
	String dirBaseSp = null;
	String dirBasebackup = null;
	String dirBaseTemp = null;

	dirBaseFtp = getParametros().getDirBaseEpSpFtp();
	dirBaseTemp = getParametros().getDirBaseTemp();
	dirBaseSp = getParametros().getDirBaseSP();
	dirBasebackup = getParametros().getDirBackupBaseDados();

	logger("trataCargaDeBaseEpSp() -> Iniciando os trabalhos...");
	
	// The cast requires a MensagemCargaDeBaseEpSp; any other message type throws
	// ClassCastException.
	InfoCargaBase infoCargaBase = ((MensagemCargaDeBaseEpSp) msg).getInfoCargaBase();

	logger(new StringBuffer().append("trataCargaDeBaseEpSp() -> Recebida informa\u00e7\u00f5es da base ").append(infoCargaBase.getUlg()).toString());

	try {
	    logger("trataCargaDeBaseEpSp() -> Recuperando inst\u00e2ncia do controlador de mensagens...");
	    // A failed lookup is only logged. The static field keeps its previous value, which is used
	    // near the end to remove pending lot messages.
	    contMsg = ControladorDeMensagens.getInstanciaControladorDeMensagens();
	} catch (ExcecaoLocal e) {
	    logger("trataCargaDeBaseEpSp() -> Erro obtendo instancia do ControladorDeMensagens", e);
	}

	logger("trataCargaDeBaseEpSp() -> Verificando se deve continuar o processamento atual...");
	
	// Rejected loads send status 7 and return before the record list is replaced, so the previous
	// list stays in place.
	if (!verificaProcessamentoAtual(infoCargaBase)) {
	    logger("trataCargaDeBaseEpSp() -> Cancelando processamento atual...");
	    notificaStatusEP(origem, 7, infoCargaBase);
	    logger("trataCargaDeBaseEpSp() -> Processo finalizado.");
	    return;
	}
	
	// Set before anything reads it: backup, partial handling and verificaGeracaoCadastro all
	// depend on this list.
	cadastrosCargaBase = infoCargaBase.getCadastros();

	logger("trataCargaDeBaseEpSp() -> Enviando notifica\u00e7\u00e3o ao EP que o processo ser\u00e1 iniciado...");
	
	notificaStatusEP(origem, 0, infoCargaBase);

	logger("trataCargaDeBaseEpSp() -> Limpando area temporaria...");
	
	// Clears leftovers of an earlier load so they do not mix with the new files; a failure here is
	// only logged.
	try {
	    ArquivoUtil.limpaDiretorio(dirBaseTemp, txtFilter);
	    ArquivoUtil.limpaDiretorio(dirBaseTemp, ooFilter);
	} catch (IOException e) {
	    logger("trataCargaDeBaseEpSp() -> Erro apagando arquivos de \u00e1rea tempor\u00e1ria!", e);
	}

	logger("trataCargaDeBaseEpSp() -> Realizando o download da base no EP...");
	
	// 1 means success. Any other value is forwarded unchanged to the EP, so a download result of 3
	// is reported as 3.
	int status = realizaDownloadBaseEpSp(infoCargaBase, dirBaseFtp);

	if (status != 1) {
	    logger("trataCargaDeBaseEpSp() -> Enviando notifica\u00e7\u00e3o ao EP (falha no download)...");
	    notificaStatusEP(origem, status, infoCargaBase);
	    try {
		ArquivoUtil.limpaDiretorio(dirBaseFtp, arquivoBaseFilter);
	    } catch (IOException e) {
		logger("trataCargaDeBaseEpSp() -> Erro limpando a pasta de ftp!", e);
	    }
	    setProcessandoBase(false);
	    logger("trataCargaDeBaseEpSp() -> Processo finalizado.");
	    return;
	}
	logger("trataCargaDeBaseEpSp() -> Descompactando a base recebida...");

	// Same convention as the download. On failure the whole temp directory is removed along with
	// the FTP files.
	status = descompactaBaseEmAreaTemporaria(infoCargaBase, dirBaseTemp, dirBaseFtp);

	if (status != 1) {
	    logger("trataCargaDeBaseEpSp() -> Enviando notifica\u00e7\u00e3o ao EP de erro na descompacta\u00e7\u00e3o da base...");
	    notificaStatusEP(origem, status, infoCargaBase);
	    ArquivoUtil.removeDiretorio(dirBaseTemp);
	    try {
		ArquivoUtil.limpaDiretorio(dirBaseFtp, arquivoBaseFilter);
	    } catch (IOException e) {
		logger("trataCargaDeBaseEpSp() -> Erro removendo a pasta de ftp!", e);
	    }
	    setProcessandoBase(false);
	    logger("trataCargaDeBaseEpSp() -> Processo finalizado.");
	    return;
	}

	// The packed files are no longer needed once unpacked into the temp area.
	try {
	    ArquivoUtil.limpaDiretorio(dirBaseFtp, arquivoBaseFilter);
	} catch (IOException e) {
	    logger("trataCargaDeBaseEpSp() -> Erro limpando a pasta de ftp!", e);
	}

	logger("trataCargaDeBaseEpSp() -> Processando a base recebida...");
	// Unlike the unpack failure, a processing failure leaves the temp directory in place.
	status = preencheBaseComponente(dirBaseTemp, infoCargaBase.getLoja());
	if (status != 1) {
	    logger("trataCargaDeBaseEpSp() -> Notificando EP de erro no processamento da base!");
	    notificaStatusEP(origem, status, infoCargaBase);
	    setProcessandoBase(false);
	    logger("trataCargaDeBaseEpSp() -> Processo finalizado.");
	    return;
	}
	// A full load copies the whole current base to backup, packs it there and purges old zips. A
	// partial load copies only the bases it needs. Any error in this block is only logged.
	try {
	    if (cadastrosCargaBase.isEmpty()) {
		logger("trataCargaDeBaseEpSp() -> Copiando base atual para \u00e1rea de backup...");
		ArquivoUtil.copiaArquivos(dirBaseSp, dirBasebackup, ooFilter);
		logger("trataCargaDeBaseEpSp() -> Compactando base antiga e limpando \u00e1rea de backup...");
		compactaBaseEpSp(dirBasebackup, dirBasebackup);
		ArquivoUtil.limpaDiretorio(dirBasebackup, sevenDayZipFilter);
	    } else {
		logger("trataCargaDeBaseEpSp() -> Copiando bases necess\u00e1rias para \u00e1rea de backup...");
		copiaBases(dirBaseSp, dirBasebackup, dirBaseTemp);
	    }
	    try {
		// The XML lot directory comes from the general parameter DIR_LOTE_XML.
		ArquivoUtil.limpaDiretorio(ParametrosGerais.getDescricao("DIR_LOTE_XML"), sevenDayXmlFilter);
	    } catch (ExcecaoObjetoInexistente e) {
		logger("trataCargaDeBaseEpSp() -> Erro limpando os xml!", e);
		CSIDebug.println(new StringBuffer().append("trataCargaDeBaseEpSp() -> Erro limpando os xml!").append(e.getMessage()).toString());
	    }

	} catch (Exception e) {
	    logger("trataCargaDeBaseEpSp() -> Erro limpando os backups de base antigos!", e);
	}
	try {
	    ArquivoUtil.limpaDiretorio(dirBaseTemp, txtFilter);

	    // Codes 5 and 155 need the production lojasBd. and produtosBd. files. These are copied
	    // into temp/proc, processed together with the pending bases, and then copied back into the
	    // temp area.
	    if (cadastrosCargaBase.contains(new Integer(5)) || cadastrosCargaBase.contains(new Integer(155))) {
		logger("trataCargaDeBaseEpSp() -> realizando tratamento de base parcial de usuarios/eventos");
		String dirBaseProc = new StringBuffer().append(dirBaseTemp).append("proc").append(File.separator).toString();

		File pastaProcessamento = new File(dirBaseProc);
		if (!pastaProcessamento.exists()) {
		    pastaProcessamento.mkdirs();
		}

		ArquivoUtil.copiaArquivos(dirBaseSp, dirBaseProc, new FileFilter() {
		    public boolean accept(File pathname) {
			return (pathname.getName().startsWith("lojasBd.") || pathname.getName().startsWith("produtosBd."));
		    }
		});

		processaBasesPendentes(dirBaseTemp, dirBaseProc);

		ArquivoUtil.copiaArquivos(dirBaseProc, dirBaseTemp);
	    }

	    logger("trataCargaDeBaseEpSp() -> A base foi processada com sucesso!");
	} catch (Throwable e) {
	    notificaStatusEP(origem, 9, infoCargaBase);
	    logger("trataCargaDeBaseEpSp() -> Erro processando bases parciais!", e);
	    setProcessandoBase(false);
	    return;
	}

	// A failed shutdown reports 8 but does not stop the copy and reopen that follow.
	try {
	    logger("trataCargaDeBaseEpSp() -> Relizando shutdown para aplicar a base nova...");
	    gerenciadorEntradas.shutdownBasesDados();
	} catch (Exception e) {
	    notificaStatusEP(origem, 8, infoCargaBase);
	    logger("trataCargaDeBaseEpSp() -> Erro no shutdown da base de dados atual!", e);
	}

	// A failed copy reports 9, and the reopen is still attempted.
	try {
	    logger("trataCargaDeBaseEpSp() -> Aplicando a base nova na \u00e1rea de produ\u00e7\u00e3o...");
	    ArquivoUtil.copiaArquivos(dirBaseTemp, dirBaseSp, ooFilter);
	} catch (Exception e) {
	    notificaStatusEP(origem, 9, infoCargaBase);
	    logger("trataCargaDeBaseEpSp() -> Erro manipulando a substitui\u00e7\u00e3o das bases!", e);
	}

	// If the new base fails to open, the temp area is dropped, the backup is copied back and the
	// reopen is retried. Status 5 is sent either way, preceded by 9 if the restore also failed.
	try {
	    logger("trataCargaDeBaseEpSp() -> Inicia a nova base de dados...");
	    gerenciadorEntradas.reopenBasesDados();
	} catch (Exception e) {
	    logger("trataCargaDeBaseEpSp() -> Erro inicializando a base processada!", e);

	    try {
		logger("trataCargaDeBaseEpSp() -> Reaplicando a base anterior...", e);
		ArquivoUtil.removeDiretorio(dirBaseTemp);
		ArquivoUtil.copiaArquivos(dirBasebackup, dirBaseSp, ooFilter);
		gerenciadorEntradas.reopenBasesDados();
	    } catch (Exception e1) {
		notificaStatusEP(origem, 9, infoCargaBase);
		logger("trataCargaDeBaseEpSp() -> Erro reabrindo a base antiga!", e1);
	    }

	    logger("trataCargaDeBaseEpSp() -> Notificando o EP do erro ocorrido na abertura da base nova...");
	    notificaStatusEP(origem, 5, infoCargaBase);
	    setProcessandoBase(false);
	    logger("trataCargaDeBaseEpSp() -> Processo finalizado.");
	    return;
	}

	// Layout install errors are logged only and do not fail the load.
	try {
	    logger("trataCargaDeBaseEpSp() -> Incluindo layouts de impressao...");
	    InstaladorLayoutsImpressao instLayouts = new InstaladorLayoutsImpressao();
	    instLayouts.instalarBase();
	} catch (Throwable t) {
	    logger("trataCargaDeBaseEpSp() -> Erro incluindo layouts de impressao!", t);
	}

	try {
	    // Only full loads advance the received ULG and mark the "Comercial" bank lot as released.
	    // The temp directory is removed for every load type.
	    if (cadastrosCargaBase.isEmpty()) {
		logger("trataCargaDeBaseEpSp() -> Incrementando o ULG...");

		incrementaULG(infoCargaBase.getUlg(), true);

		incluiLoteLiberado(IntConstantesLote.getCodigoBancoLogico("Comercial"), true);
	    }
	    ArquivoUtil.removeDiretorio(dirBaseTemp);
	} catch (Throwable e) {
	    notificaStatusEP(origem, 9, infoCargaBase);
	    logger("trataCargaDeBaseEpSp() -> Erro incrementando o ULG!", e);
	    setProcessandoBase(false);
	    return;
	}

	try {
	    logger("trataCargaDeBaseEpSp() -> Excluindo notifica\u00e7\u00f5es de lotes pendentes...");
	    // Removes pending MensagemProcessamentoLote messages queued from the origin service; if
	    // none exist, this is only logged.
	    contMsg.removeMensagensEntrada(origem, MensagemProcessamentoLote.class);
	} catch (ExcecaoMensagemInexistente e) {
	    logger("trataCargaDeBaseEpSp() -> Erro removendo notifica\u00e7\u00f5es de processamento de lotes pendentes!", e);
	}
	
	// Success is reported before the component release, so a later release error does not change
	// what the EP sees.
	notificaStatusEP(origem, 1, infoCargaBase);
	
	logger("trataCargaDeBaseEpSp() -> Cancelando outras libera\u00e7\u00f5es de bases...");

	// A release already running holds liberandoBase, so the call below waits for it to finish.
	cancelaLiberacaoBase();
	try {
	    // Bank code 0 with overwrite true forces a regeneration for every component. Errors are
	    // only logged.
	    liberaBasesComponentes(0, this.getManutencaoComponentes().buscaVetorComponentes(), true, true);
	} catch (Exception e) {
	    logger("trataCargaDeBaseEpSp() -> Erro liberando base para componentes!", e);
	}

	// Reached on success and when the component release fails alike.
	setProcessandoBase(false);
	
	logger("trataCargaDeBaseEpSp() -> Fim do processamento.");
    }
    
}
