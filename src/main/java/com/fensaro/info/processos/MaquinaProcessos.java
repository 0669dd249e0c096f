/*
 * Runs configured processes step by step on background threads and keeps each run's progress in a
 * persistent object file, so callers can poll a run and runs cut off by a restart are marked as
 * failed. executaProcesso assigns a run id from a counter in that file and starts a thread.
 * processa then looks up the Processo, records or reuses the run's InfoExecucao entry and follows
 * its Fluxo, recursing into sub-processes and chains of micro-processes. When the chain ends, the
 * run is marked PROCESSADO and its InfoExecucao is copied into the root process inside a registry
 * transaction. Errors go through tratarErro, which stores an ErroExecucao and marks the run ERRO.
 * The file-backed list under INFO_EXECUCAO is the shared state that getIdProcessoEmAndamento and
 * getInfoErro read, clearing an entry once its outcome has been reported.
 */
package com.fensaro.info.processos;

import com.fensaro.components.sp.SpSuporteComponentes;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.arquivoDeObjetos.ArquivoDeObjetos;
import com.fensaro.util.arquivoDeObjetos.ExcecaoArquivoDeObjetosCheio;
import com.fensaro.util.arquivoDeObjetos.ExcecaoErroAcessoArquivo;
import com.fensaro.utilities.ObjectFactory;
import com.fensaro.utilities.ObjectFactoryAdapter;
import com.fensaro.utilities.ObjectPool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Enumeration;

public class MaquinaProcessos {

	/**
	 * Object file that holds both the run-id counter and the list of InfoExecucao entries; it is
	 * opened once in the constructor, and every later read or write of progress goes through it.
	 */
	private ArquivoDeObjetos arqObj = null;

	/**
	 * File name handed to ArquivoDeObjetos; it is a relative name, so the file is resolved against
	 * the process working directory.
	 */
	private static String CMOS_MP = "CMOS_MP.dat";

	/**
	 * Key under which the last issued run id is kept, as a decimal String.
	 */
	private static final String ID_ULTIMO_PROCESSO = "ultPro";
	/**
	 * Key under which the ArrayList of InfoExecucao entries, one per tracked run, is kept.
	 */
	private static final String INFO_EXECUCAO = "infoEx";

	public static final String OFF = "OFF";
	public static final String EM_ANDAMENTO = "EM_ANDAMENTO";
	/**
	 * PROCESSADO and ERRO are written into an entry's idMicroAtual (and PROCESSADO also into
	 * idProxMicro) in place of a micro-process code, which is how a finished or failed run is told
	 * apart from one still running.
	 */
	public static final String PROCESSADO = "PROCESSADO";
	public static final String NAO_EXECUTADO = "NAO_EXECUTADO";
	public static final String ERRO = "ERRO";

	/**
	 * Opening the file also triggers the startup sweep that turns leftover in-progress entries
	 * into errors, so any failure there makes construction fail; an ExcecaoLocal is rethrown with
	 * code COM33.
	 */
	public MaquinaProcessos()
		throws ExcecaoNaoLocal {
		try {
			inicializaCMOS();

		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"COM33","","Erro na inicialização da CMOS utilizada pela máquina de processos do SP.");
		}

	}

	/**
	 * Marks the run's entry as currently inside the given process by setting idProcAtual to the
	 * process code. It first refuses, with PR011, to start a non-concurrent process that another
	 * entry lists as its current process while that entry is neither ERRO nor PROCESSADO. It
	 * throws ExcecaoObjetoInexistente when no entry has this run id.
	 */
	private void atualizaInfoProcessoCMOS(String idExecucao,
		Processo processo)
		throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {

		CSIDebug.println("MaquinaProcessos -> atualizaInfoProcessoCMOS -> Início");

		ArrayList arrayInfo = new ArrayList();
		InfoExecucao infoExec = null;

		try {
			arrayInfo = (ArrayList) arqObj.recuperaObjeto(MaquinaProcessos.INFO_EXECUCAO);
		} catch (ExcecaoParametroInvalido e) {
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
			throw excecao;
		} catch (ExcecaoErroAcessoArquivo e) {
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
		} catch (ExcecaoObjetoInexistente inexistente) {
			// When nothing is stored under the key yet, an empty list is stored so that the update
			// calls further down find the key; the scan that follows then sees zero entries.
			try {
				arqObj.insereObjeto(MaquinaProcessos.INFO_EXECUCAO, arrayInfo);
			} catch (ExcecaoObjetoJaExistente objJaEx) {
				throw new ExcecaoNaoLocal(objJaEx);
			} catch (ExcecaoArquivoDeObjetosCheio arqObjCheio) {
				throw new ExcecaoNaoLocal(arqObjCheio);
			} catch (ExcecaoErroAcessoArquivo erroAcArq) {
				throw new ExcecaoNaoLocal(erroAcArq);
			}
		}

		int indice = -1;
		for (int i = 0; i < arrayInfo.size(); i++) {

			infoExec = (InfoExecucao) (arrayInfo.get(i));
			// Every entry is tested, including the one with this run id, so a non-concurrent
			// process whose code is already recorded as current in an unfinished entry is rejected
			// here.
			if (((Eventos) processo).getCodigo().equals(infoExec.getIdProcAtual()) && 
					!processo.getConcorrente() && 
					!infoExec.getIdMicroAtual().equals(MaquinaProcessos.ERRO) && 
					!infoExec.getIdMicroAtual().equals(MaquinaProcessos.PROCESSADO) )
				throw new ExcecaoNaoLocal (new ExcecaoLocal ("PR011"));
				
			if (idExecucao.equals(infoExec.getIdExecucao())) {
				indice = i;
			}

			// For a concurrent process, the exclusivity test above is skipped, so the scan can
			// stop as soon as the run's own entry is found; a non-concurrent process always scans
			// the whole list.
			if (processo.getConcorrente() && (indice != -1))
				break;
		}
		if (indice == -1)
			throw new ExcecaoObjetoInexistente();
		else {
			infoExec = (InfoExecucao) (arrayInfo.get(indice));
			infoExec.setIdProcAtual(((Eventos) processo).getCodigo());

			arrayInfo.set(indice, infoExec);
		}
		try {
			arqObj.atualizaObjeto(MaquinaProcessos.INFO_EXECUCAO, arrayInfo);
		} catch (ExcecaoParametroInvalido e) {
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
			throw excecao;
		} catch (ExcecaoObjetoInexistente objInex) {
			throw new ExcecaoNaoLocal(objInex);
		} catch (ExcecaoArquivoDeObjetosCheio arqObjCheio) {
			throw new ExcecaoNaoLocal(arqObjCheio);
		} catch (ExcecaoErroAcessoArquivo erroAcArq) {
			throw new ExcecaoNaoLocal(erroAcArq);
		}
		CSIDebug.println("MaquinaProcessos -> atualizaInfoProcessoCMOS -> Fim");
	}

	/**
	 * Writes the final InfoExecucao, and the error if one is given, into the root process
	 * (getIdProcesso, not the temporary one) within one registry transaction. The method is
	 * synchronized, and its rollback on failure leaves the process as it was before the call.
	 */
	private synchronized void atualizaProcesso(ParametrosExecucao parametros,
		ErroExecucao erroExecucao,
		InfoExecucao infoExecucao)
		throws ExcecaoNaoLocal, ExcecaoObjetoInexistente {
		CSIDebug.println(" MaquinaProcessos -> atualizaProcesso -> Início");
		try {
			CadastroEventos cadEventos =
				parametros.getConcentrador().getCadastroEventos();

			parametros.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);

			Processo processo =
				(Processo) cadEventos.busca(new ChaveString(parametros.getIdProcesso()));
			processo.incluiInfoExecucao(infoExecucao);

			if (erroExecucao != null)
				processo.incluiErroExecucao(erroExecucao);

			parametros.getConcentrador().getCadastroBancoOperacoes().commitTransaction();

		} catch (ExcecaoCAD e) {
			e.printStackTrace();
			try {
				parametros.getConcentrador().getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoNaoLocal(e);

		} catch (ExcecaoObjetoInexistente e) {

			try {
				parametros.getConcentrador().getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		}
		CSIDebug.println(" MaquinaProcessos -> atualizaProcesso -> Fim");
	}

	/**
	 * Returns the stored entry whose idExecucao matches, or throws ExcecaoObjetoInexistente;
	 * callers use that exception as the "not yet tracked" signal. When the list key is absent, the
	 * same empty-list insertion as in atualizaInfoProcessoCMOS runs first.
	 */
	private InfoExecucao buscaInfoExecucaoCMOS(String idExecucao)
		throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {

		CSIDebug.println("MaquinaProcessos -> buscaInfoExecucaoCMOS -> Início");

		ArrayList arrayInfo = new ArrayList();
		InfoExecucao infoExec = null;

		try {
			arrayInfo = (ArrayList) arqObj.recuperaObjeto(MaquinaProcessos.INFO_EXECUCAO);
		} catch (ExcecaoParametroInvalido e) {
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
			throw excecao;
		} catch (ExcecaoErroAcessoArquivo e) {
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
		} catch (ExcecaoObjetoInexistente inexistente) {
			try {
				arqObj.insereObjeto(MaquinaProcessos.INFO_EXECUCAO, arrayInfo);
			} catch (ExcecaoObjetoJaExistente objJaEx) {
				throw new ExcecaoNaoLocal(objJaEx);
			} catch (ExcecaoArquivoDeObjetosCheio arqObjCheio) {
				throw new ExcecaoNaoLocal(arqObjCheio);
			} catch (ExcecaoErroAcessoArquivo erroAcArq) {
				throw new ExcecaoNaoLocal(erroAcArq);
			}
		}
		for (int i = 0; i < arrayInfo.size(); i++) {
			infoExec = (InfoExecucao) (arrayInfo.get(i));
			if (idExecucao.equals(infoExec.getIdExecucao()))
				return infoExec;
		}
		CSIDebug.println("MaquinaProcessos :: buscaInfoExecucaoCMOS -> Fim");
		throw new ExcecaoObjetoInexistente();
	}

	/**
	 * Reads one process from the registry inside its own short transaction, which is committed
	 * before returning, so later use of the returned object happens outside that transaction.
	 * Every failure rolls back first, and any error raised by the rollback itself is only printed.
	 */
	private synchronized Processo buscaProcesso(ConcentradorCadastrosP2K concentrador,
		String idProc)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		CSIDebug.println("MaquinaProcessos :: buscaProcesso -> INICIO");
		Processo processo = null;
		try {

			CadastroEventos cadEventos =
				concentrador.getCadastroEventos();

			concentrador.getCadastroBancoOperacoes().beginTransaction(6);
			processo =
				(Processo) cadEventos.busca(new ChaveString(idProc));
			concentrador.getCadastroBancoOperacoes().commitTransaction();

		} catch (ExcecaoObjetoInexistente e) {

			e.printStackTrace();
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// A missing process is reported again with code PR013 and the requested id, so the
			// caller sees which id was not found.
			throw new ExcecaoObjetoInexistente("PR013", idProc, "");
		} catch (ExcecaoCADFatal e) {

			e.printStackTrace();
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {

			e.printStackTrace();
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {

			e.printStackTrace();
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {

			e.printStackTrace();
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			try {
				concentrador.getCadastroBancoOperacoes().rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			throw e;
		}

		CSIDebug.println("Maquina Processos -> buscaProcesso() -> Fim");
		return processo;
	}

	/**
	 * Follows FluxoProcesso links through nested processes until it reaches a micro-process flow,
	 * and returns {code of the process owning that flow, micro-process code}. For example, a flow
	 * pointing to process B, whose own flow is micro M1, yields {"B","M1"}. Each hop is a separate
	 * registry lookup through buscaProcesso.
	 */
	private String[] buscaProxIdMicro(ConcentradorCadastrosP2K concentrador,
		Fluxo fluxo)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Processo processo = null;
		while (fluxo instanceof FluxoProcesso) {
			String nextIdProcesso = ((FluxoProcesso) fluxo).getIdProcesso();
			processo =
				buscaProcesso(
					concentrador,
					nextIdProcesso);
			fluxo = processo.getFluxo();
		}

		String retorno[] = new String[2];

		retorno[0] = ((Eventos) processo).getCodigo();
		retorno[1] =
			((FluxoMicroProcesso) fluxo).getMicroProcesso().getCodigo();

		return retorno;
	}

	/**
	 * Removes the run's entry from the stored list and saves the list again. It throws
	 * ExcecaoObjetoInexistente when no entry matches, and it reports storage failures with code
	 * PR012.
	 */
	private void deletaInfoExecucaoCMOS(String idExecucao)
		throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		try {
			CSIDebug.println(new StringBuffer(" MP -> deletaInfoExecucaoCMOS -> Início da ").append(idExecucao).toString());

			ArrayList arrayInfo = new ArrayList();
			InfoExecucao tempInfoExec = null;

			try {
				arrayInfo =
					(ArrayList) arqObj.recuperaObjeto(MaquinaProcessos.INFO_EXECUCAO);
			} catch (ExcecaoParametroInvalido e) {
				ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
				throw excecao;
			} catch (ExcecaoErroAcessoArquivo e) {
				ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
			} catch (ExcecaoObjetoInexistente inexistente) {
				try {
					arqObj.insereObjeto(MaquinaProcessos.INFO_EXECUCAO, arrayInfo);
				} catch (ExcecaoObjetoJaExistente objJaEx) {
					throw new ExcecaoNaoLocal(objJaEx);
				} catch (ExcecaoArquivoDeObjetosCheio arqObjCheio) {
					throw new ExcecaoNaoLocal(arqObjCheio);
				} catch (ExcecaoErroAcessoArquivo erroAcArq) {
					throw new ExcecaoNaoLocal(erroAcArq);
				}
			}

			for (int i = 0; i < arrayInfo.size(); i++) {

				tempInfoExec = (InfoExecucao) arrayInfo.get(i);
				if (tempInfoExec.getIdExecucao().equals(idExecucao)) {
					// Only the first matching entry is removed, and the method returns right after
					// saving, so the loop index is not used again after the removal.
					arrayInfo.remove(i);
					try {
						arqObj.atualizaObjeto(MaquinaProcessos.INFO_EXECUCAO, arrayInfo);
					} catch (ExcecaoParametroInvalido e) {
						ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
						throw excecao;
					} catch (ExcecaoObjetoInexistente objInex) {
						throw new ExcecaoNaoLocal(objInex);
					} catch (ExcecaoArquivoDeObjetosCheio arqObjCheio) {
						throw new ExcecaoNaoLocal(arqObjCheio);
					} catch (ExcecaoErroAcessoArquivo erroAcArq) {
						throw new ExcecaoNaoLocal(erroAcArq);
					}
					CSIDebug.println(new StringBuffer(" MP -> deletaInfoExecucaoCMOS -> Fim da ").append(idExecucao).toString());
					return;
				}
			}
			throw new ExcecaoObjetoInexistente();
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new
			ExcecaoLocal("PR012", e),"PR012");
		}
	}

	/**
	 * Removes this run's InfoExecucao and ErroExecucao from the stored process within one
	 * transaction. If either is absent, it continues quietly.
	 */
	private void deletaInfoProcesso(ParametrosExecucao parametros) throws ExcecaoNaoLocal {
		try {
			CadastroEventos cadEventos = parametros.getConcentrador().getCadastroEventos();
			parametros.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
			Processo processo = (Processo) cadEventos.busca(new ChaveString(parametros.getIdProcesso()));

			try {
				// The lookup objects carry only the run id; the other fields of ErroExecucao are
				// null.
				processo.deletaInfoExecucao(new InfoExecucao(parametros.getIdExecucao()));
			} catch (ExcecaoObjetoInexistente e) {
			}

			try {
				processo.deletaErroExecucao(new ErroExecucao(parametros.getIdExecucao(), null, null, null, null));
			} catch (ExcecaoObjetoInexistente e) {
			}
			parametros.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
		} catch (ExcecaoCAD e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Starts a run asynchronously and returns its id right away; progress must then be polled with
	 * getIdProcessoEmAndamento. A caller may supply its own id; otherwise the next value of the
	 * stored counter is used.
	 */
	public String executaProcesso(ParametrosExecucao parametro, SpSuporteComponentes spSuporte)
		throws ExcecaoNaoLocal {
		CSIDebug.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		CSIDebug.println("MP -> startProcesso -> Inicio");
		String idExecucao;
		try {
			CSIDebug.println(new StringBuffer(" MP -> startProcesso -> idExecucao: ").append(parametro.getIdExecucao()).toString());
			if (parametro.getIdExecucao() == null) {
				String idExecucao1 = getIdExecucao();
				parametro.setIdExecucao(idExecucao1);
			}
			idExecucao = parametro.getIdExecucao();

			// The actual work happens in ThreadProcesso on a new thread, so exceptions from the
			// run do not reach this caller.
			ThreadProcesso tp = new ThreadProcesso(this, parametro);

			Thread t = new Thread(tp);
			t.start();

		} catch (ExcecaoParametroInvalido e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoStringInvalido e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}

		CSIDebug.println(new StringBuffer(" MP -> startProcesso -> idExecucao: ").append(idExecucao).toString());
		CSIDebug.println("MP -> startProcesso -> Fim");
		CSIDebug.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		return idExecucao;
	}

	/**
	 * Drops the run's progress entry after its outcome has been handed out. An entry that is
	 * already gone counts as done.
	 */
	private void finalizaProcessamento(String idExecucao) throws ExcecaoNaoLocal {
		try {
			deletaInfoExecucaoCMOS(idExecucao);
		} catch (ExcecaoObjetoInexistente e) {
			// ignora, pois não existe
		}
	}

	private ArquivoDeObjetos getArquivoObjetos() {
		return this.arqObj;
	}

	/**
	 * Issues the next run id by reading the stored counter, adding one, and writing it back. For
	 * example, a stored "41" returns "42" and leaves "42" stored. The stored value must be a
	 * decimal integer string.
	 */
	private String getIdExecucao() throws ExcecaoNaoLocal {

		ArrayList infoEx = new ArrayList();
		String idOperacao = "";
		try {
			Object objeto = arqObj.recuperaObjeto(MaquinaProcessos.ID_ULTIMO_PROCESSO);

			idOperacao = objeto.toString();

			idOperacao = (String) objeto;
			idOperacao = String.valueOf(Integer.valueOf(idOperacao).intValue() + 1);

			try {
				arqObj.atualizaObjeto(MaquinaProcessos.ID_ULTIMO_PROCESSO, idOperacao);
			} catch (ExcecaoObjetoInexistente objInex) {
				throw new ExcecaoNaoLocal(objInex);
			} catch (ExcecaoArquivoDeObjetosCheio arqObjCheio) {
				throw new ExcecaoNaoLocal(arqObjCheio);
			} catch (ExcecaoErroAcessoArquivo erroAcArq) {
				throw new ExcecaoNaoLocal(erroAcArq);
			}

		} catch (ExcecaoParametroInvalido e) {
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
			throw excecao;
		} catch (ExcecaoErroAcessoArquivo e) {
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
			throw excecao;
			
		} catch (ExcecaoObjetoInexistente inexistente) {
			// The first run ever gets "1", which also seeds the counter.
			idOperacao = "1";
			try {
				arqObj.insereObjeto(MaquinaProcessos.ID_ULTIMO_PROCESSO, idOperacao);
			} catch (ExcecaoObjetoJaExistente objJaEx) {
				throw new ExcecaoNaoLocal(objJaEx);
			} catch (ExcecaoArquivoDeObjetosCheio arqObjCheio) {
				throw new ExcecaoNaoLocal(arqObjCheio);
			} catch (ExcecaoErroAcessoArquivo erroAcArq) {
				throw new ExcecaoNaoLocal(erroAcArq);
			}
		}
		return idOperacao;
	}

	/**
	 * Polling entry point. While a run is active it returns the code of the micro-process it is
	 * in. Finished and failed runs are reported by exception instead: ExcecaoExecucaoComSucesso
	 * (after deleting the entry, so a second poll gets ExcecaoExecucaoInexistente) or
	 * ExcecaoErroExecucao (the entry is kept for getInfoErro).
	 */
	public String getIdProcessoEmAndamento(String idExecucao)
		throws ExcecaoNaoLocal, ExcecaoExecucaoComSucesso, ExcecaoErroExecucao, ExcecaoExecucaoInexistente {
		CSIDebug.println(new StringBuffer(" MaquinaProcessos ::  getIdProcessoEmAndamento -> ").append(idExecucao).append("  INICIO").toString());

		ArrayList arrayInfo = new ArrayList();
		InfoExecucao tempInfoExec = null;
		String retorno = null;
		try {
			arrayInfo = (ArrayList) arqObj.recuperaObjeto(MaquinaProcessos.INFO_EXECUCAO);
		} catch (ExcecaoParametroInvalido e) {
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
			throw excecao;
		} catch (ExcecaoErroAcessoArquivo e) {
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
		} catch (ExcecaoObjetoInexistente inexistente) {
			try {
				arqObj.insereObjeto(MaquinaProcessos.INFO_EXECUCAO, arrayInfo);
			} catch (ExcecaoObjetoJaExistente objJaEx) {
				throw new ExcecaoNaoLocal(objJaEx);
			} catch (ExcecaoArquivoDeObjetosCheio arqObjCheio) {
				throw new ExcecaoNaoLocal(arqObjCheio);
			} catch (ExcecaoErroAcessoArquivo erroAcArq) {
				throw new ExcecaoNaoLocal(erroAcArq);
			}
		}

		for (int i = 0; i < arrayInfo.size(); i++) {
			tempInfoExec = (InfoExecucao) arrayInfo.get(i);
			if (tempInfoExec.getIdExecucao().equals(idExecucao)) {
				retorno = tempInfoExec.getIdMicroAtual();
				break;
			}
		}

		// No matching entry, or an entry without a micro code, means the run is unknown or its
		// thread has not recorded a step yet.
		if (retorno == null) {
			CSIDebug.println(new StringBuffer("MaquinaProcessos ::  getIdProcessoEmAndamento -> ").append(idExecucao).append("  ExcecaoExecucaoInexistente (ainda nao foi iniciada").toString());
			throw new ExcecaoExecucaoInexistente();
		}
		if (retorno.equals(MaquinaProcessos.PROCESSADO)) {
			CSIDebug.println(new StringBuffer("MaquinaProcessos ::  getIdProcessoEmAndamento -> ").append(idExecucao).append("  Excecao Execucao com Sucesso Finaliza Processamento").toString());
			finalizaProcessamento(idExecucao);
			CSIDebug.println(new StringBuffer("MaquinaProcessos ::  getIdProcessoEmAndamento -> ").append(idExecucao).append("  Excecao Execucao com Sucesso Finaliza Processamento OK").toString());
			throw new ExcecaoExecucaoComSucesso();
		} else if (retorno.equals(MaquinaProcessos.ERRO)) {
			CSIDebug.println(new StringBuffer("MaquinaProcessos ::  getIdProcessoEmAndamento -> ").append(idExecucao).append("  Excecao Retorno eh ERRO").toString());
			throw new ExcecaoErroExecucao();
		}
		CSIDebug.println(new StringBuffer("MaquinaProcessos ::  getIdProcessoEmAndamento -> ").append(idExecucao).append("  Retorno: ").append(retorno).toString());
		return retorno;
	}

	/**
	 * Returns the stored error of a failed run by scanning the process's ErroExecucao set for the
	 * run id. Reading it also deletes the run's progress entry, so getIdProcessoEmAndamento will
	 * then report the run as nonexistent. FEC26 is raised when no error matches.
	 */
	public ErroExecucao getInfoErro(String idExecucao, String idProcesso)
		throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		ErroExecucao erroExecucao = null;

		ConcentradorCadastrosP2K concentrador = checkOutConcCadastros();
		try {
			Processo processo = null;

			processo = buscaProcesso(concentrador, idProcesso);

			java.util.Enumeration conjErroExecucao =
				processo.getErroExecucao().elementos();
			while (conjErroExecucao.hasMoreElements()) {
				erroExecucao = (ErroExecucao) conjErroExecucao.nextElement();
				if (erroExecucao.getIdExecucao().equals(idExecucao))
					{
					finalizaProcessamento(idExecucao);

					return erroExecucao;
				}
			}
			throw new ExcecaoObjetoInexistente(
				"FEC26",
				"",
				"Não foi encontrado o erro de execução relativo à execução: " + idExecucao);
		} finally {
			// The pooled registry concentrator is returned on every path, including the exceptions
			// above.
			checkInConcCadastros(concentrador);
		}
	}

	/**
	 * Debug dump of all tracked entries through InfoExecucao.imprime; any failure, including an
	 * absent list, is only printed.
	 */
	public void imprimeInfoExecucao() {
		try {
			CSIDebug.println(" ========= ImprimeInfoExecucao ===========");
			ArrayList conjInfoExecucao =
				(ArrayList) arqObj.recuperaObjeto(MaquinaProcessos.INFO_EXECUCAO);

			int quant = 0;
			for (int i = 0; i < conjInfoExecucao.size(); i++) {
				InfoExecucao infoExecucao =
					(InfoExecucao) conjInfoExecucao.get(i);
				infoExecucao.imprime();
				quant++;
			}
			CSIDebug.println(new StringBuffer("Quantidade de id execução: ").append(quant).toString());
			CSIDebug.println(" ========= Fim ImprimeInfoExecucao ===========");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A file with content means an earlier instance left entries behind, and those are swept to
	 * ERRO before this instance is used; an empty file needs no sweep.
	 */
	private void inicializaCMOS()
		throws ExcecaoNaoLocal, ExcecaoErroAcessoArquivo, ExcecaoLocal {
		arqObj = new ArquivoDeObjetos(CMOS_MP);
		if (!arqObj.estaVazia()) {
			setErrosArquivoObjetos();
		}
	}

	/**
	 * Makes sure a progress entry exists before a process runs. An entry already marked PROCESSADO
	 * raises ExcecaoExecucaoComSucesso so that processa stops. An existing unfinished entry is
	 * left untouched.
	 */
	private void inicializaInfoProcesso(
		ParametrosExecucao parametros,
		Processo processo)
		throws ExcecaoNaoLocal, ExcecaoExecucaoComSucesso {

		InfoExecucao infoExec = null;
		try {
			try {

				infoExec = buscaInfoExecucaoCMOS(parametros.getIdExecucao());

				if (infoExec.getIdMicroAtual().equals(MaquinaProcessos.PROCESSADO))
					throw new ExcecaoExecucaoComSucesso();

			} catch (ExcecaoObjetoInexistente e) {
				// When no tracked entry exists, the process's own stored InfoExecucao set is
				// checked next, and a match there is copied back into the object file.
				boolean existe = false;
				if (processo.getInfoExecucao() != null) {
					java.util.Enumeration conjInfoExec =
						processo.getInfoExecucao().elementos();
					while (conjInfoExec.hasMoreElements()) {
						infoExec =
							(InfoExecucao) conjInfoExec.nextElement();
						if (infoExec
							.getIdExecucao()
							.equals(parametros.getIdExecucao())) {
							existe = true;
							break;
						}
					}
				}
				if (!existe) {
					Fluxo fluxo = processo.getFluxo();
					String nextProc = "";
					String nextId = "";
					// For a brand-new run, the first step is the process's own micro-process, or,
					// when the flow points to another process, the first micro found by walking
					// nested processes.
					if (fluxo instanceof FluxoMicroProcesso) {
						nextProc = ((Eventos) processo).getCodigo();
						nextId =
							((FluxoMicroProcesso) fluxo)
								.getMicroProcesso()
								.getCodigo();
					} else {
						String[] prox =
							buscaProxIdMicro(
								parametros.getConcentrador(),
								fluxo);
						nextProc = prox[0];
						nextId = prox[1];
					}

					// Fields are: run id, current process null, current micro = first micro, next
					// process = owner of the first micro, next micro = first micro. Since current
					// and next agree, proximo will accept that first step.
					infoExec =
						new InfoExecucao(
							parametros.getIdExecucao(),
							null,
							nextId,
							nextProc,
							nextId);
				}

				// The entry is absent from the file on this path, so this call appends it.
				atualizaInfoExecucaoCMOS(
					infoExec.getIdExecucao(),
					infoExec.getIdProcesso(),
					infoExec.getIdProcAtual(),
					infoExec.getIdMicroAtual(),
					infoExec.getIdProxProc(),
					infoExec.getIdProxMicro());
			}
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);
		}

	}

	public static void main(String[] args) {
	}

	/**
	 * Runs the process named by getIdProcessoTemp: look it up, ensure a progress entry, mark it
	 * current, then follow its flow. Sub-processes are entered by changing the temporary id and
	 * calling this method again, and micro chains by the private overload. Each step therefore
	 * adds stack depth instead of looping.
	 */
	public void processa(ParametrosExecucao parametros)
		throws ExcecaoNaoLocal {

		try {
			CSIDebug.println("MaquinaProcessos :: processa -> INICIO");
			CSIDebug.println(new StringBuffer("MaquinaProcessos :: processa -> Id da execucao: ").append(parametros.getIdExecucao()).toString());

			Processo processo = null;
			Fluxo fluxo = null;

			CSIDebug.println(new StringBuffer("MaquinaProcessos :: processa -> Busca Processo ").append(parametros.getIdProcessoTemp()).toString());
			processo =
				buscaProcesso(
					parametros.getConcentrador(),
					parametros.getIdProcessoTemp());
			CSIDebug.println("MaquinaProcessos :: processa -> Busca Processo OK");

			try {
				CSIDebug.println("MaquinaProcessos :: processa -> Inicializa informações do processo");
				inicializaInfoProcesso(parametros, processo);
				CSIDebug.println("MaquinaProcessos :: processa -> Inicializa informações do processo OK");
			} catch (ExcecaoExecucaoComSucesso e) {
				return;
			}
			CSIDebug.println("MaquinaProcessos :: processa -> Atualiza o processo atual");
			atualizaInfoProcessoCMOS(parametros.getIdExecucao(), processo);
			CSIDebug.println("MaquinaProcessos :: processa -> Atualiza o processo atual OK");
			CSIDebug.println("MaquinaProcessos :: processa -> Recupera o fluxo");
			fluxo = processo.getFluxo();
			CSIDebug.println("MaquinaProcessos :: processa -> Recupera o fluxo OK");

			// A flow that points to another process switches the temporary process id and restarts
			// the whole lookup for it, while getIdProcesso keeps the root process for final
			// bookkeeping.
			if (fluxo instanceof FluxoProcesso) { /* Processo */
				CSIDebug.println("MaquinaProcessos :: processa -> Fluxo Processo");
				String idProcesso = ((FluxoProcesso) fluxo).getIdProcesso();

				parametros.setIdProcessoTemporario(idProcesso);
				processa(parametros);

				CSIDebug.println("MaquinaProcessos :: processa -> Fluxo Processo OK");

			} else { /* MicroProcesso */
				CSIDebug.println("MaquinaProcessos :: processa -> Fluxo Micro Processo");
				processa(parametros, (FluxoMicroProcesso) fluxo);
				CSIDebug.println("MaquinaProcessos :: processa -> Fluxo Micro Processo OK");
			}

		} catch (ExcecaoObjetoInexistente e) {
			// Missing entries or processes are reported as PR013 with the root process id.
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(
				e,
				"PR013",
				parametros.getIdProcesso(),
				"");
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e);
		}

	}

	/**
	 * Handles one micro-process step and then moves on to its successor. The step is recorded as
	 * current and executed. Then either the next step is stored and handled recursively, or, when
	 * there is no successor, the run is marked PROCESSADO and saved into the root process.
	 */
	private void processa(ParametrosExecucao parametros, FluxoMicroProcesso fluxo)
		throws ExcecaoNaoLocal {

		CSIDebug.println("MP.processa() -> Micro Processo -> Início");

		boolean vaiProcessar = false;

		MicroProcesso microProcesso = fluxo.getMicroProcesso();
		String codMicro = microProcesso.getCodigo();
		CSIDebug.println(new StringBuffer("Micro referente ao fluxo micro processo: ").append(codMicro).toString());
		// True only when the stored entry names this micro and the current temporary process as
		// the next step.
		vaiProcessar = proximo(parametros, codMicro);

		// When getPowerOff() is false, every step runs. When it is true, only the step proximo
		// confirms runs, and earlier steps in the chain are walked past without being executed.
		if (vaiProcessar || (!parametros.getPowerOff())) {
			CSIDebug.println("Atualiza o campo atual do Info Execucao de acordo com o micro processo que vai ser processado");
			// Only idProcesso and idMicroAtual change here; the null arguments leave the other
			// fields as stored.
			atualizaInfoExecucaoCMOS(parametros.getIdExecucao(), parametros.getIdProcesso(), null, microProcesso.getCodigo(), null, null);

			try {
				CSIDebug.println("**************************************************");
				microProcesso.processa(parametros);
				CSIDebug.println("**************************************************");

			} catch (Throwable e) {
				e.printStackTrace();
				if (e instanceof ExcecaoNaoLocal)
					throw (ExcecaoNaoLocal) e;
				ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(
				
					new ExcecaoLocal("PR006"),
					"PR006",
					"", String.valueOf(MaquinaProcessos.getStackTraceComoString(e)));
				throw excecao;
			}
		}
		try {
			Fluxo nextFluxo = ((Fluxo) fluxo).getProxFluxo();
			if (nextFluxo != null) {
				if (nextFluxo instanceof FluxoProcesso) {
					// The next-step pointers only advance when this step was the expected one.
					// Otherwise they stay on the recorded step, so the skipping described above
					// ends exactly there.
					if (vaiProcessar) {
						// A successor process is resolved down to its first micro, because proximo
						// compares against micro codes and not process codes.
						String[] prox =
							buscaProxIdMicro(
								parametros.getConcentrador(),
								nextFluxo);
						atualizaInfoExecucaoCMOS(
							parametros.getIdExecucao(),
							parametros.getIdProcesso(),
							null,
							null,
							prox[0],
							prox[1]);
					}

					String nextProcesso = ((FluxoProcesso) nextFluxo).getIdProcesso();

					parametros.setIdProcessoTemporario(nextProcesso);
					processa(parametros);
				} else {
					String nextMicroProcesso =
						((FluxoMicroProcesso) nextFluxo)
							.getMicroProcesso()
							.getCodigo();
					if (vaiProcessar)
						atualizaInfoExecucaoCMOS(
							parametros.getIdExecucao(),
							parametros.getIdProcesso(),
							null,
							null,
							parametros.getIdProcessoTemp(),
							nextMicroProcesso);

					processa(parametros, (FluxoMicroProcesso) nextFluxo);
				}
			} else {
				CSIDebug.println("Chegou ao fim do processamento com sucesso!!!");
				// Reaching a flow with no successor ends the whole run. Both the current and the
				// next micro are set to PROCESSADO, which is the marker polled by
				// getIdProcessoEmAndamento.
				atualizaInfoExecucaoCMOS(
					parametros.getIdExecucao(),
					parametros.getIdProcesso(),
					null,
					PROCESSADO,
					null,
					PROCESSADO);

				// The entry is re-read from the file after the update so that the root process
				// stores the final state.
				atualizaProcesso(parametros, null, buscaInfoExecucaoCMOS(parametros.getIdExecucao()));

			}
		} catch (ExcecaoStringInvalido e) {
			e.printStackTrace();
			ExcecaoNaoLocal exc = new ExcecaoNaoLocal(e);
			throw exc;
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			ExcecaoNaoLocal exc = new ExcecaoNaoLocal(e);
			throw exc;
		}

	}

	// Indica se o micro processo informado é o próximo registrado para a execução
	private boolean proximo(ParametrosExecucao parametros, String codMicro)
		throws ExcecaoNaoLocal {

		ArrayList arrayInfo = new ArrayList();
		InfoExecucao infoExec = null;

		try {
			arrayInfo = (ArrayList) arqObj.recuperaObjeto(MaquinaProcessos.INFO_EXECUCAO);
		} catch (ExcecaoParametroInvalido e) {
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
			throw excecao;
		} catch (ExcecaoErroAcessoArquivo e) {
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
		} catch (ExcecaoObjetoInexistente inexistente) {
			try {
				arqObj.insereObjeto(MaquinaProcessos.INFO_EXECUCAO, arrayInfo);
			} catch (ExcecaoObjetoJaExistente objJaEx) {
				throw new ExcecaoNaoLocal(objJaEx);
			} catch (ExcecaoArquivoDeObjetosCheio arqObjCheio) {
				throw new ExcecaoNaoLocal(arqObjCheio);
			} catch (ExcecaoErroAcessoArquivo erroAcArq) {
				throw new ExcecaoNaoLocal(erroAcArq);
			}
		}

		// Example: a stored entry with idProxProc "P1" and idProxMicro "M2" gives true for
		// temporary process "P1" and micro "M2", and false for "M3" or for another process.
		for (int i = 0; i < arrayInfo.size(); i++) {

			infoExec = (InfoExecucao) (arrayInfo.get(i));
			if (parametros.getIdExecucao().equals(infoExec.getIdExecucao())) {
				String idProxMic = infoExec.getIdProxMicro();
				String idProxProc = infoExec.getIdProxProc();
				if (parametros.getIdProcessoTemp().equals(idProxProc) && idProxMic.equals(codMicro))
					return true;
				else
					return false;
			}
		}

		// A run without a stored entry never counts as positioned on any step.
		return false;
	}

	/**
	 * Records a failure for the run. It builds an ErroExecucao from the exception's class name,
	 * code, detail and current time, attaches it to the root process, and then sets the run's
	 * entry to ERRO. It is also called during the startup sweep with the synthetic code PR016.
	 */
	public void tratarErro(ParametrosExecucao parametros, ExcecaoNaoLocal excecao) throws ExcecaoNaoLocal {

		CSIDebug.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
		CSIDebug.println(" MP -> tratar erro referente a excecao: ");
		excecao.printStackTrace();

		ErroExecucao erroExecucao = null;

		String nomeClasse = excecao.getClass().getName();
		String codMensagem = excecao.getCodigo();
		String complemento = excecao.getComplemento();
		String[] detalhe = excecao.getInformacoesDetalhe();
		Hora hora = new Hora();

		// The complement goes into the error only when the exception carries one; otherwise the
		// shorter constructor is used.
		if (complemento != null) {
			erroExecucao = new ErroExecucao(parametros.getIdExecucao(), nomeClasse, codMensagem, detalhe, hora, complemento);
		} else {
			erroExecucao = new ErroExecucao(parametros.getIdExecucao(), nomeClasse, codMensagem, detalhe, hora);
		}
		CSIDebug.println(new StringBuffer(" MP -> tratar erro -> idExecucao: ").append(parametros.getIdExecucao()).toString());

		InfoExecucao infoExecucao = null;
		try {
			CSIDebug.println(" MP -> tratar erro -> Busca InfoExecução referente ao erro");
			infoExecucao = buscaInfoExecucaoCMOS(parametros.getIdExecucao());
		} catch (ExcecaoObjetoInexistente e) {
			// An error raised before any entry was written still needs an entry, so that the ERRO
			// marker below has something to land on. In that case infoExecucao stays null when
			// passed on.
			CSIDebug.println(" MP -> tratar erro -> Não existe, o que indica que ocorreu algum erro, antes da execução ser iniciada. Cria o info execucao e insere para o acompanhamento do processo.");
			atualizaInfoExecucaoCMOS(parametros.getIdExecucao(), null, null, null, null, null);
		}

		try {
			CSIDebug.println(" MP -> tratar erro -> atualiza processo");
			atualizaProcesso(parametros, erroExecucao, infoExecucao);
		} catch (ExcecaoObjetoInexistente e) {
			// A missing process is tolerated, because a failed process lookup is one of the errors
			// routed here.
			CSIDebug.println(" MP -> tratar erro -> Ignora, pois esta rotina pode ter sido chamada justamente por não ter achado processo.");
		}
		CSIDebug.println(" MP -> tratar erro -> atualiza info execucao");
		// The ERRO marker is written last, after the error has been attached to the process, so a
		// poller that sees ERRO can read the error through getInfoErro.
		atualizaInfoExecucaoCMOS(parametros.getIdExecucao(), parametros.getIdProcesso(), null, MaquinaProcessos.ERRO, null, null);

		CSIDebug.println("Fim do tratamento de erro");
		CSIDebug.println("&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");
	}

	/**
	 * Upserts a run's entry in the stored list. For an existing entry, only non-null arguments
	 * overwrite fields; for example, (id, "P", null, "M3", null, null) changes only idProcesso and
	 * idMicroAtual. Without a match, a new entry is appended. Any failure is reported as PR012.
	 */
	private void atualizaInfoExecucaoCMOS(
		String idExecucao,
		String idProcesso,
		String idProcAtual,
		String idMicroAtual,
		String idProxProc,
		String idProxMicro)
		throws ExcecaoNaoLocal {

		try {
			CSIDebug.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			CSIDebug.println(new StringBuffer(" MP -> atualizaCMOS -> Início -> IdExecucao: ").append(idExecucao).toString());

			ArrayList arrayInfo = new ArrayList();
			InfoExecucao tempInfoExec = null;

			try {
				arrayInfo =
					(ArrayList) arqObj.recuperaObjeto(MaquinaProcessos.INFO_EXECUCAO);
			} catch (ExcecaoParametroInvalido e) {
				ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
				throw excecao;
			} catch (ExcecaoErroAcessoArquivo e) {
				ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
				throw excecao;

			} catch (ExcecaoObjetoInexistente inexistente) {
				try {
					arqObj.insereObjeto(MaquinaProcessos.INFO_EXECUCAO, arrayInfo);
				} catch (ExcecaoObjetoJaExistente objJaEx) {
					throw new ExcecaoNaoLocal(objJaEx);
				} catch (ExcecaoArquivoDeObjetosCheio arqObjCheio) {
					throw new ExcecaoNaoLocal(arqObjCheio);
				} catch (ExcecaoErroAcessoArquivo erroAcArq) {
					throw new ExcecaoNaoLocal(erroAcArq);
				}
			}

			for (int i = 0; i < arrayInfo.size(); i++) {

				tempInfoExec = (InfoExecucao) arrayInfo.get(i);
				if (tempInfoExec.getIdExecucao().equals(idExecucao)) {
					if (idProcesso != null)
						tempInfoExec.setIdProcesso(idProcesso);
					if (idProcAtual != null)
						tempInfoExec.setIdProcAtual(idProcAtual);
					if (idMicroAtual != null)
						tempInfoExec.setIdMicroAtual(idMicroAtual);
					if (idProxProc != null)
						tempInfoExec.setIdProxProc(idProxProc);
					if (idProxMicro != null)
						tempInfoExec.setIdProxMic(idProxMicro);
					arrayInfo.set(i, tempInfoExec);
					try {
						arqObj.atualizaObjeto(MaquinaProcessos.INFO_EXECUCAO, arrayInfo);
					} catch (ExcecaoParametroInvalido e) {
						ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
						throw excecao;
					} catch (ExcecaoObjetoInexistente e) {
						ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
						throw excecao;
					} catch (ExcecaoArquivoDeObjetosCheio e) {
						ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
						throw excecao;
					} catch (ExcecaoErroAcessoArquivo e) {
						ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
						throw excecao;
					}
					return;
				}
			}

			// A new entry is built from the other five values only; idProcesso is applied only
			// when an existing entry is updated.
			tempInfoExec = new InfoExecucao(idExecucao, idProcAtual, idMicroAtual, idProxProc, idProxMicro);
			arrayInfo.add(tempInfoExec);
			try {
				arqObj.atualizaObjeto(MaquinaProcessos.INFO_EXECUCAO, arrayInfo);
			} catch (ExcecaoParametroInvalido e) {
				ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
				throw excecao;

			} catch (ExcecaoObjetoInexistente objInex) {
				throw new ExcecaoNaoLocal(objInex);
			} catch (ExcecaoArquivoDeObjetosCheio arqObjCheio) {
				throw new ExcecaoNaoLocal(arqObjCheio);
			} catch (ExcecaoErroAcessoArquivo erroAcArq) {
				throw new ExcecaoNaoLocal(erroAcArq);
			}
			CSIDebug.println(new StringBuffer(" MP -> atualizaCMOS -> Fim -> IdExecucao: ").append(idExecucao).toString());
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("PR012", e), "PR012");
		}
	}

	/**
	 * Startup sweep over entries left by a previous instance. Each entry with a current micro that
	 * is neither PROCESSADO nor ERRO, and with both a run id and a current process, is passed to
	 * tratarErro with code PR016. It borrows one pooled concentrator for all those calls.
	 */
	private synchronized void setErrosArquivoObjetos() throws ExcecaoNaoLocal {
		try {
			CSIDebug.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
			CSIDebug.println(" MP -> setErrosArquivoObjetos -> Início -> IdExecucao: ");

			ConcentradorCadastrosP2K conc = checkOutConcCadastros();

			ArrayList arrayInfo = new ArrayList();
			InfoExecucao tempInfoExec = null;

			String idExecucao = "";
			String idProcesso = "";

			try {
				CSIDebug.println("MaquinaProcessos :: setErrosArquivoObjetos  -> vou recuperar objeto ");
				
				if (arqObj != null) {
					
					arrayInfo = (ArrayList) arqObj.recuperaObjeto(MaquinaProcessos.INFO_EXECUCAO);
					CSIDebug.println("MaquinaProcessos :: setErrosArquivoObjetos  -> vou recuperar objeto OK");
					CSIDebug.println(new StringBuffer("MaquinaProcessos :: setErrosArquivoObjetos  -> atualizar campos SIZE = ").append(arrayInfo.size()).toString());
					for (int i = 0; i < arrayInfo.size(); i++) {
	
						tempInfoExec = (InfoExecucao) arrayInfo.get(i);
						// Entries already finished or failed are left as they are, and so are
						// entries with no current micro.
						if 	(tempInfoExec != null && 
							 tempInfoExec.getIdMicroAtual() != null &&	
							 tempInfoExec.getIdMicroAtual() != null && 
							 !tempInfoExec.getIdMicroAtual().equals(MaquinaProcessos.PROCESSADO) &&
							 !tempInfoExec.getIdMicroAtual().equals(MaquinaProcessos.ERRO)){
							CSIDebug.println("MaquinaProcessos :: setErrosArquivoObjetos  -> Entrou!!!");
							try {
								// Entries that never reached atualizaInfoProcessoCMOS have no
								// current process and are not swept.
								if (tempInfoExec.getIdExecucao() != null && tempInfoExec.getIdProcAtual() != null) {
									idExecucao = tempInfoExec.getIdExecucao();
									idProcesso = tempInfoExec.getIdProcAtual();

									// The recorded current process id is passed for both process
									// arguments, so the error is attached to that process.
									ParametrosExecucao parametros = new ParametrosExecucao(idExecucao, idProcesso, idProcesso);
									parametros.setConcentrador(conc);
	
									ExcecaoNaoLocal excecao =  new ExcecaoNaoLocal(new ExcecaoLocal("PR016"), "PR016");
	
									tratarErro(parametros, excecao);
								}
							} catch (ExcecaoStringInvalido e) {
								e.printStackTrace();
								throw new ExcecaoNaoLocal(
									e,
									"PR002",
									"",
									"Erro no start up da máquina de processos, no momento de setar o status dos processos pendentes para ERRO");
							} catch (ExcecaoProcessoInvalido e) {
								e.printStackTrace();
								throw new ExcecaoNaoLocal(
									e,
									"PR002",
									"",
									"Erro no start up da máquina de processos, no momento de setar o status dos processos pendentes para ERRO");
							}
						}
					}
				}

			} catch (ExcecaoParametroInvalido e) {
				CSIDebug.println("MaquinaProcessos :: setErrosArquivoObjetos  -> excecao parametro invalido");
				ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
				throw excecao;
			} catch (ExcecaoErroAcessoArquivo e) {
				CSIDebug.println("MaquinaProcessos :: setErrosArquivoObjetos  -> excecao erro arquivo");
				ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(e);
				throw excecao;

			} catch (ExcecaoObjetoInexistente inexistente) {
				// ignora pois não encontrou erros para serem tratados
			} finally {
				checkInConcCadastros(conc);
			}
			CSIDebug.println(" MP -> atualizaCMOS -> Fim -> IdExecucao: ");
			
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("PR012", e), "PR012");
		}
	}

	/**
	 * Returns the throwable's printed stack trace as an array with one element per line, so it can
	 * be stored as error detail.
	 */
	public static final String[] getStackTraceComoString(Throwable e) {
		ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
		PrintWriter printWriter = new PrintWriter(byteArrayOut);
		e.printStackTrace(printWriter);
		// Closing the writer flushes it, which must happen before toByteArray or the buffer could
		// be missing buffered text.
		printWriter.close();
		ByteArrayInputStream byteArrayInput =
			new ByteArrayInputStream(byteArrayOut.toByteArray());
		InputStreamReader inputReader =
			new InputStreamReader(byteArrayInput);
		LineNumberReader lineReader = new LineNumberReader(inputReader);

		ArrayList linhas = new ArrayList();
		try {
			String linha = lineReader.readLine();
			while (linha != null) {
				linhas.add(linha);
				linha = lineReader.readLine();
			}
		} catch (IOException e1) {

		}
		String[] retorno = new String[linhas.size()];
		retorno = (String[]) linhas.toArray(retorno);
		return retorno;
	}

	/**
	 * Factory that lets the pool create registry concentrators on demand; the pool is static, so
	 * all instances of this class share it.
	 */
	private static ObjectFactory concentradoresFactory = new ObjectFactoryAdapter() {
			public Object createObject() {
				return new ConcentradorCadastrosP2K();
			}
		};
		private static ObjectPool poolConcentradores = new ObjectPool(concentradoresFactory);
		
		/**
		 * Every checkOutConcCadastros must be paired with this call; callers here do it in finally
		 * blocks.
		 */
		public static void checkInConcCadastros(ConcentradorCadastrosP2K conc) {
			MaquinaProcessos.poolConcentradores.checkIn(conc);
		}
		
		public static ConcentradorCadastrosP2K checkOutConcCadastros() {
			return (ConcentradorCadastrosP2K) MaquinaProcessos.poolConcentradores.checkOut();
		}

}
