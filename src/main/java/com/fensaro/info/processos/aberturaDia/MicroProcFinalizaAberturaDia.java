/*
 * Marks the day-opening transaction as successful; it is the microprocess that the day-opening
 * flow runs last. processa checks that it has parameters and then calls atualizaStatusTrans. That
 * method reads the opening date from the process parameters and parses it with the user's date
 * pattern. It then finds the matching transaction in the transaction log, sets its status and
 * commits, all inside a transaction on the transactions database. Each failure that processa
 * catches is passed to TratamentoErroAberturaDia.tratarErro before it is rethrown to the caller as
 * ExcecaoNaoLocal.
 */
package com.fensaro.info.processos.aberturaDia;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.processos.ElementoParametrosProcesso;
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Microprocesso de finalização de abertura de dia.
 * 
 */
public class MicroProcFinalizaAberturaDia extends MicroProcesso {

	/** Informação de classe registrada no ODI. */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.aberturaDia.MicroProcFinalizaAberturaDia");
	
	/**
	 * @see MicroProcesso#MicroProcesso(String)
	 */
	public MicroProcFinalizaAberturaDia(String newCodigo)
		throws ExcecaoNaoLocal {
		super(newCodigo);
	}
	/**
	 * Marca como sucesso a transação de abertura de dia.
	 * 
	 * @param parametrosExecucao Parâmetros de execução do microprocesso.
	 * @throws ExcecaoErroCAD Em caso de erro ao atualizar a transação diária de abertura.
	 * @throws ExcecaoDataInvalida Em caso de data de abertura inválida.
	 * @throws ExcecaoParametroInvalido Em caso de parâmetros que possam estar incorretos.
	 * @throws ExcecaoNaoLocal Se o dia não foi aberto.
	 */
	private void atualizaStatusTrans(ParametrosExecucao parametrosExecucao)
			throws ExcecaoErroCAD, ExcecaoDataInvalida, ExcecaoParametroInvalido, ExcecaoNaoLocal {
		ParametrosProcesso parametrosProcesso = parametrosExecucao.getParametrosProcesso();
		String nomeProcesso = parametrosProcesso.getNomeProcesso();
		Data dataAbertura = null;
		ElementoParametrosProcesso elementoDataAbertura;
		try {
			// The opening date is looked up under the current process name. If it is absent, the
			// error becomes ExcecaoParametroInvalido, so processa reports it through tratarErro
			// like any other bad parameter.
			elementoDataAbertura = parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,
					ProcessoAberturaDia.CAMPO_DATA_ABERTURA);
		} catch (ExcecaoObjetoInexistente eobji) {
			throw new ExcecaoParametroInvalido(eobji);
		}
		SessaoComponente sessao = parametrosExecucao.getSessao();
		Usuario adm = sessao.getUsuario();
		ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao();
		// A user with no internationalization settings gets a fresh instance with pattern
		// "dd/mm/yyyy", so the parse below always has a pattern.
		if (inter == null) {
			inter = new ParametrosInternacionalizacao();
			inter.setPadraoData("dd/mm/yyyy");
		}
		String padraoData = inter.getPadraoData();
		// The stored value is cast to String, so it must have been saved as text.
		// Data.recuperaData throws ExcecaoDataInvalida when the text does not fit the pattern, and
		// that happens before any database transaction is opened.
		dataAbertura = Data.recuperaData((String) elementoDataAbertura.getValor(), padraoData);
		ConcentradorCadastrosP2K concentrador = parametrosExecucao.getConcentrador();
		CADBancoTransacoes bancoTransacoes = null;
		try {
			TLog cadastroTransacoes = concentrador.getCadastroTransacoes();
			bancoTransacoes = concentrador.getCadastroBancoTransacoes();
			// The commit and both rollbacks below belong to this transaction. A wrong transaction
			// type and a missing transaction both roll back, and only the success branch commits.
			bancoTransacoes
					.beginTransaction(7);
			ChaveTransacao chaveTransacao = new ChaveTransacao(dataAbertura, "SP",
					0, "SP");
			// The key pairs the parsed opening date with the same fixed values used whenever this
			// key is built here.
			Transacao transacao = cadastroTransacoes.busca(chaveTransacao);
			// instanceof is also false for null, so a null lookup result takes the rollback branch
			// and raises ExcecaoParametroInvalido.
			if (transacao instanceof TransAberturaDia) {
				TransAberturaDia transacaoAbertura = (TransAberturaDia) transacao;
				transacaoAbertura.setStatus("sucesso");
				bancoTransacoes.commitTransaction(1);
			} else {
				bancoTransacoes.rollbackTransaction();
				throw new ExcecaoParametroInvalido();
			}
		} catch (ExcecaoObjetoInexistente eoi) {
			// A missing transaction means the day was never opened. The rollback is tried, but any
			// failure it throws is swallowed, so the caller always gets ExcecaoNaoLocal wrapping
			// local code "IDDAD02" with the original cause.
			CSIDebug.println("Dia não aberto.");
			CSIDebug.println(eoi, 3);
			try {
				bancoTransacoes.rollbackTransaction();
			} catch (Exception erollback) {
				//Ignora a exceção de rollback.
			}
			throw new ExcecaoNaoLocal(new ExcecaoLocal("IDDAD02", eoi));
		} catch (ExcecaoCADFatal ecf) {
			throw new ExcecaoErroCAD(ecf);
		} catch (ExcecaoCADTransacaoEmAndamento comTrans) {
			throw new ExcecaoErroCAD(comTrans);
		} catch (ExcecaoCADOpcaoInvalida ecoi) {
			throw new ExcecaoErroCAD(ecoi);
		} catch (ExcecaoStringInvalido invalido) {
			throw new ExcecaoParametroInvalido();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento semTrans) {
			throw new ExcecaoErroCAD(semTrans);
		}
	}
	/**
	 * Método principal
	 * @param args Argumentos
	 */
	public static void main(String[] args) {
	}

	/**
	 * @see com.fensaro.info.processos.MicroProcesso#processa(com.fensaro.info.processos.ParametrosExecucao)
	 */
	public void processa(ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal {
		
		if (parametrosExecucao != null) {
			CSIDebug.println(new StringBuffer("MicroProcFinalizaAberturaDia :: processa -> INICIO da ").
				append(parametrosExecucao.getIdExecucao()).toString());

			try {
				// The date and parameter exceptions are wrapped in ExcecaoNaoLocal, so that each
				// failure reaches tratarErro exactly once and processa only has to declare
				// ExcecaoNaoLocal.
				atualizaStatusTrans(parametrosExecucao);
			} catch (ExcecaoDataInvalida edi) {
				ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(edi);
				TratamentoErroAberturaDia.tratarErro(parametrosExecucao, excecao);
				throw excecao;
			} catch (ExcecaoParametroInvalido epi) {
				ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(epi);
				TratamentoErroAberturaDia.tratarErro(parametrosExecucao, excecao);
				throw excecao;
			} catch (ExcecaoNaoLocal excecao) {
				TratamentoErroAberturaDia.tratarErro(parametrosExecucao, excecao);
				throw excecao;
			}
			CSIDebug.println(new StringBuffer("MicroProcFinalizaAberturaDia :: processa -> FIM da ").
				append(parametrosExecucao.getIdExecucao()).toString());
			return;
		} else {
			// tratarErro is still called when there are no parameters, and it receives null as the
			// parameters argument.
			ExcecaoNaoLocal excecao = new ExcecaoNaoLocal(new ExcecaoParametroInvalido());
			TratamentoErroAberturaDia.tratarErro(parametrosExecucao, excecao);
			throw excecao;
		}
	}
	/**
	 * The ODI persistence hooks only delegate to MicroProcesso. This class stores no instance
	 * fields of its own, which matches the empty field list in its ClassInfo.
	 */
	public void initializeContents(GenericObject object)
	{
		super.initializeContents(object);
	}
	public void flushContents(GenericObject object)
	{
		super.flushContents(object);
	}
	public void clearContents() {

		super.clearContents();
	}
	/**
	 * MicroProcFinalizaAberturaDiaClassInfo.create calls this constructor to make instances
	 * through ODI.
	 */
	public MicroProcFinalizaAberturaDia(ClassInfo object) {
		super(object);
	}

}
