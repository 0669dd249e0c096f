/*
 * Local ODI access for the mapping records that supplies AcessoGenericoODI with the names and
 * hooks it needs. These are a principal root and a backup root built in the constructor, a code
 * root name, an access identifier, and a hook that fetches an object's data through
 * ObjectStore.deepFetch.
 */
package com.fensaro.services.dal.numeracaoLote.mapeamentoLoteBanco;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OrderedOSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;

import java.rmi.RemoteException;

public class AcessoMapeamentoLoteBancoODI extends AcessoGenericoODI implements IntAcessoMapeamentoLoteBanco {

	private static final String ROOT_CODIGO = "codMapeamentoLoteBanco";
	private static final String ROOT_PRINCIPAL = "mapeamentoLoteBanco";
	private static final String ROOT_BACKUP = "mapeamentoLoteBancoBkp";

	public AcessoMapeamentoLoteBancoODI(IntAcessoBancoODI parmBanco)
			throws ExcecaoCADFatal, RemoteException {
		super(parmBanco, new OrderedOSVectorAdapter(
				ROOT_PRINCIPAL), new StringOrderedVector(
				ROOT_BACKUP));
	}

	protected int getIdentificadorAcesso() {
		return 101;
	}

	protected String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	protected Object processaOperacao(int parmIdentificador, Object parmObjeto)
			throws ExcecaoCAD {
		// Every call fails with ExcecaoCADFatal, whatever identifier or object is passed.
		throw new ExcecaoCADFatal();
	}

	protected void touchObjeto(ObjetoCadastro parmObjeto)
			throws ExcecaoCADFatal {
		try {
			ObjectStore.deepFetch(parmObjeto);
		} catch (Throwable e) {
			throw new ExcecaoCADFatal("DAL25", e);
		}
	}

}
