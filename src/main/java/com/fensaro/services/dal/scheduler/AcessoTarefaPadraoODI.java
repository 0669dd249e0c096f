/*
 * Plugs the default-task store into the generic ODI access layer. The constructor hands the parent
 * a main container under the root "tarefaspadrao" and an ordered backup container under
 * "tarefaspadraoBkp". The remaining methods supply a fixed access identifier, the code root name
 * and per-object hooks.
 */
package com.fensaro.services.dal.scheduler;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;

import java.rmi.RemoteException;

/**
 * Acesso ODI as tarefas padrao.
 */
class AcessoTarefaPadraoODI extends AcessoGenericoODI implements
		IntAcessoTarefaPadrao {
	/**
	 * constructor.
	 * 
	 * @param accessBusiness
	 *            acesso ao banco ODI.
	 * @exception ExcecaoCADFatal
	 *                se houver erro.
	 */
	protected AcessoTarefaPadraoODI(IntAcessoBancoODI accessBusiness)
			throws ExcecaoCADFatal, RemoteException {
		super(accessBusiness, new OSVectorAdapter(ROOT_PRINCIPAL),
				new StringOrderedVector(ROOT_BACKUP));
	}

	protected int getIdentificadorAcesso() {
		return 101;
	}
	
	
	protected String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	/**
	 * Every operation code sent here fails with ExcecaoCADFatal, whatever its parameter, so this
	 * store handles no extra operations.
	 */
	protected Object processaOperacao(int a_operacao, Object a_parametro)
			throws ExcecaoCAD {
		throw new ExcecaoCADFatal();
	}

	protected void touchObjeto(ObjetoCadastro a_objeto) {
		// Loads the object together with all objects reachable from it.
		ObjectStore.deepFetch(a_objeto);
	}

	/**
	 * No index is built when this store starts up.
	 */
	protected void startupIndex() {

	}

	private static final String ROOT_CODIGO = "codTarefaspadrao";

	private static final String ROOT_PRINCIPAL = "tarefaspadrao";

	private static final String ROOT_BACKUP = "tarefaspadraoBkp";
}
