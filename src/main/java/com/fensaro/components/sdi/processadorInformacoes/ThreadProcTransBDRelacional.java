/*
 * Runs a consumer that drains a persistent queue of online export messages and writes each
 * transaction out through GeracaoPortaSaida with relational-database attributes. For each message
 * it resolves the layout by name, using a per-thread cache, and skips cancelled or status-less
 * transactions. It then derives the registry type code from the transaction's class and hands
 * everything to geraPortaSaida. A message that fails with a local exception is copied to a backup
 * queue under uploadErros before removal, and it stays at the head when that copy cannot be
 * confirmed.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.DefinidoraDetalhePadrao;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.MapeadorDadosSaida;
import com.fensaro.components.sdi.util.FilaPersistenteExpDadosOnLine;
import com.fensaro.info.constantes.TabelaClassesCadastros;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosBDRelacional;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FilaPersistenteArquivoSerial;

import java.util.Hashtable;

public class ThreadProcTransBDRelacional
	extends Thread {

	private AtributosBDRelacional atrib;
	private FilaPersistenteExpDadosOnLine fila;
	private ConcentradorCadastrosP2K conc;
	/**
	 * Layout cache keyed by name; filled on first use and never cleared, so layout changes made in
	 * the store afterwards are not seen by this thread.
	 */
	private Hashtable layouts = new Hashtable();
	private FilaPersistenteArquivoSerial filaBkpTransProble;

	public ThreadProcTransBDRelacional(	FilaPersistenteExpDadosOnLine fila, AtributosBDRelacional atribES, GeracaoPortaSaida geraSaida) {
		pSetAtrib(atribES);
		setFila(fila);
		setGeraSaida(geraSaida);
		setFilaBkp(new FilaPersistenteArquivoSerial(NAME_DIR_BKP, 120000));
	}

	private LayoutSDI buscaLayout(String nomeLayout)
		throws ExcecaoCADFatal, ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println(new StringBuffer().append("ThreadProcTransBDRelacional::buscaLayout").append("(").append(nomeLayout).append(") - INICIO").toString());
		LayoutSDI resultado = null;
		if(getLayouts().containsKey(nomeLayout)) {
			resultado = (LayoutSDI)getLayouts().get(nomeLayout);
		}
		else {

			ChaveString chaveLayout = new ChaveString(nomeLayout);
			resultado	= FabricaDALEP.getCadastroLayoutSDI().busca(chaveLayout);
			getLayouts().put(nomeLayout, resultado);
		}
CSIDebug.println(new StringBuffer().append("ThreadProcTransBDRelacional::buscaLayout()::layout: ").append(resultado).append(" - FIM").toString());
		return resultado;
	}

	/**
	 * Reads the next message; both exception kinds are logged and rethrown, so the backup handling
	 * in procMensagemsTransacao sees them.
	 */
	private MensagemExportacaoOnline buscaMensagem()
		throws ExcecaoLocal {
		MensagemExportacaoOnline retorno = null;
		try {
			CSIDebug.println(new StringBuffer().append("ThreadProcTransBDRelacional::buscaMensagem").append("::fila = ").append(getFila()).toString());
			retorno = getFila().read();
			CSIDebug.println(new StringBuffer().append("ThreadProcTransBDRelacional::buscaMensagem").append("::retorno = ").append(retorno).toString());
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("ThreadProcTransBDRelacional::buscaMensagem::ObjetoInexistente na FILA");
			throw e;
		}catch (ExcecaoLocal e) {
			CSIDebug.println(	new StringBuffer().append("ThreadProcTransBDRelacional::buscaMensagem").append("::excecao local").append(e).append(" vou lancar...").toString());
			throw e;
		}
		CSIDebug.println(new StringBuffer().append("ThreadProcTransBDRelacional::buscaMensagem").append("::vou retorna: ").append(retorno).toString());
		return retorno;
	}

	private AtributosBDRelacional getAtrib() {
		return this.atrib;
	}

	private ConcentradorCadastrosP2K getConc() {
		return this.conc;
	}

	private FilaPersistenteExpDadosOnLine getFila() {
		return this.fila;
	}

	private GeracaoPortaSaida getGeraSaida() {
		return this.geraSaida;
	}

	private Hashtable getLayouts() {
		return this.layouts;
	}

	private MapeadorDadosSaida getMapeadorSDI() {
		return this.mapeador;
	}

	/**
	 * Loops without end: the head message is removed after a successful output, after a skipped
	 * cancelled transaction and after a failure whose message reached the backup queue. Any
	 * exception not caught as ExcecaoLocal leaves the loop, after the finally has removed the head
	 * message.
	 */
	private void procMensagemsTransacao()
		throws ExcecaoNaoLocal {
		MensagemExportacaoOnline mensagem = null;
		LayoutSDI layout = null;
		DadosTransacao dadosTrans = null;
		boolean bkpTransOK = true;
		while (bkpTransOK) {
			try {
				mensagem = buscaMensagem();
				long t1 = System.currentTimeMillis();
				layout = buscaLayout(mensagem.getLayout());

				dadosTrans = (DadosTransacao)mensagem.getDado();
				if (deveProcessar(dadosTrans)) {
					int tipoCadstro = getTipoCadastro(dadosTrans);
					getGeraSaida().geraPortaSaida(layout, getAtrib(), dadosTrans, tipoCadstro, 1);
					long t2 = System.currentTimeMillis();
					CSIDebug.println("ThreadProcTransBDRelacional::procMensagensTransacao - TEMPO TOTAL: "+(t2-t1));
				}
			}
			catch (ExcecaoLocal exLocal) {
				CSIDebug.println(exLocal);
				bkpTransOK = false;
				// Size taken before the backup insert, so a failed insert can still be recognized
				// as having stored the message.
				int tamanhoFilaBackup = getFilaBkp().size();
				try {
					CSIDebug.println("ThreadProcTransBDRelacional::procMensagensTransacao::Ocorreu excecao. Tamanho do upload antes de fazer backup - " + getFilaBkp().size());
					getFilaBkp().insert(mensagem);
					bkpTransOK = true;
				}catch (ExcecaoLocal e) {
					int tamanhoFilaBackupErro = getFilaBkp().size();
					CSIDebug.println("ThreadProcTransBDRelacional::procMensagensTransacao::Ocorreu excecao. Tamanho do upload depois de fazer backup - " + getFilaBkp().size());
					// Example: size 3 before, the insert throws but the size is now 4, so the
					// message counts as backed up and is removed from the main queue; if the size
					// is still 3, bkpTransOK stays false and the message is left for the next
					// read.
					if (tamanhoFilaBackupErro > tamanhoFilaBackup) {
						bkpTransOK = true;
					}
					CSIDebug.println(e);
				}
			}
			finally {
				if (bkpTransOK) {
					pop();
				}
				// Reset after the decision, so the while condition never ends the loop.
				bkpTransOK = true;
			}
		}
	}

	/**
	 * Only ExcecaoNaoLocal is caught here; once run returns, the thread ends.
	 */
	public void run() {
		try {
			CSIDebug.println("ThreadProcTransBDRelacional::run()::vai chamar procMensagemsTransacao()");
			procMensagemsTransacao();
			CSIDebug.println("ThreadProcTransBDRelacional::run()::ja chamou procMensagemsTransacao()");
		}
		catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			e.printStackTrace();
		}
	}
	
	private void pSetAtrib(AtributosBDRelacional newAtrib) {
		this.atrib = newAtrib;
	}

	void setConc(ConcentradorCadastrosP2K newConc) {
		this.conc = newConc;
	}

	private void setFila(FilaPersistenteExpDadosOnLine newFila) {
		this.fila = newFila;
	}

	private void setGeraSaida(GeracaoPortaSaida newGeraSaida) {
		this.geraSaida = newGeraSaida;
	}

	private void setMapeadorSDI(MapeadorDadosSaida newMapeador) {
		this.mapeador = newMapeador;
	}

	private DefinidoraDetalhePadrao definidoraDetalhe;
	private MapeadorDadosSaida mapeador;
	/**
	 * Maps the transaction's class name to a registry code via TabelaClassesCadastros; an unknown
	 * class prints its stack trace and yields 0, which is still passed on to geraPortaSaida.
	 */
	private int getTipoCadastro(DadosTransacao dadosTrans) {
		int cadastro = 0;
		try {
			cadastro = TabelaClassesCadastros.buscaCodigo(dadosTrans.getClass().getName());
		} catch (ExcecaoObjetoInexistente eoi) {
			eoi.printStackTrace();
	    }
		return cadastro;
	}

	private void pop() {
		getFila().remove();
	}

	/**
	 * Directory of the backup queue, relative to the working directory; the static value is set
	 * before any constructor reads it.
	 */
	private static String NAME_DIR_BKP = ".\\uploadErros\\";
	private void popBKP() {
		getFilaBkp().remove();
	}

	private FilaPersistenteArquivoSerial getFilaBkp() {
		return this.filaBkpTransProble;
	}

	private void setFilaBkp(FilaPersistenteArquivoSerial newFila) {
		this.filaBkpTransProble = newFila;
	}

	private GeracaoPortaSaida geraSaida;

	/**
	 * Processes only when the status and its value are present and the value is not "cancelada" in
	 * any letter case; for example "CANCELADA" or a null status returns false, and any other
	 * non-null value returns true.
	 */
	private boolean deveProcessar(DadosTransacao dadosTrans) {
		boolean mandaProcessar;
		if (dadosTrans
			.getStatus() != null && dadosTrans
			.getStatus().getValor() != null && !dadosTrans
			.getStatus().getValor().equalsIgnoreCase("cancelada")) {
			mandaProcessar = true;
		}
		else {
			mandaProcessar = false;
			CSIDebug.println(new StringBuffer().append("ThreadProcTransBDRelacional::deveProcessar()::dadosTrans.getStatus(): ").append(dadosTrans.getStatus()).append(" NAO PROCESSA").toString());
		}
		return mandaProcessar;
	}


}
