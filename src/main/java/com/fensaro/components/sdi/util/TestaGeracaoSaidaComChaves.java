/*
 * Two query helpers read through the static concCad: sales transactions for one date, and the SP
 * component configuration. The class has an empty main and assigns concCad nowhere, so concCad has
 * to be set before either helper is called.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;

public class TestaGeracaoSaidaComChaves {
	private static ConcentradorCadastrosP2K concCad;
	private static ConfComponente confComponenteSp = null;

	/**
	 * Opens a transaction on the transactions bank with option 6 and fetches transactions for the
	 * date, passing null for the first two criteria and 1 and 4 for the last two. It commits and
	 * returns the collection. Each of the four CAD exceptions triggers a rollback whose own
	 * failures are ignored, then is rethrown wrapped in ExcecaoErroCAD. ExcecaoObjetoInexistente
	 * is not caught here and propagates as is.
	 */
	public static Collection buscaTransacoesVenda(Data dataTransacoes)
			throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection retorno = null;
		try {
			CSIDebug.println("Inicia a transa\u00e7\u00e3o...");
			concCad.getCadastroBancoTransacoes().beginTransaction(6);
			CSIDebug.println("Busca os objetos no banco de dados...");
			retorno = concCad.getCadastroTransacoes().buscaTransacoes(null,
					null, dataTransacoes, 1, 4);
			CSIDebug.println("Commit da transa\u00e7\u00e3o...");
			concCad.getCadastroBancoTransacoes().commitTransaction();
		} catch (ExcecaoCADFatal e) {
			try {
				concCad.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				concCad.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				concCad.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				concCad.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			}
			throw new ExcecaoErroCAD(e);
		}
		return retorno;
	}

	/**
	 * Wraps ExcecaoCADFatal and ExcecaoLocal in ExcecaoErroCAD, and stores the configuration in
	 * confComponenteSp before returning it.
	 */
	public static ConfComponente getConfiguracaoComponente()
			throws ExcecaoErroCAD {
		CadastroGrupoComponentes cadastroComponente = null;
		try {
			cadastroComponente = concCad.getCadastroGrupoComponentes();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			confComponenteSp = cadastroComponente.buscaConfSP();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		return confComponenteSp;
	}

	public static void main(String args[]) {
    }
}
