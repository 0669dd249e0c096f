/*
 * Server-side access object for garantia groups, built on AcessoGenericoODI with a string-keyed
 * tree map root for the main data and a string ordered vector root for backups. It reports access
 * id 101, names its code root, builds no extra index and loads objects fully through
 * ObjectStore.deepFetch.
 */
package com.fensaro.services.dal.produtos.garantia;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;

import java.rmi.RemoteException;

public class AcessoGrupoGarantiaODI extends AcessoGenericoODI implements IntAcessoGrupoGarantia
{
	private final static String ROOT_PRINCIPAL = "gruposGarantias";
	private final static String ROOT_BACKUP = "gruposGarantiasBkp";
	private final static String ROOT_CODIGO = "codGrupoGarantia";
	
	public AcessoGrupoGarantiaODI(IntAcessoBancoODI tx) throws ExcecaoCADFatal, RemoteException
	{
		super(tx, new OSTreeMapStringAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
	}

	public int getIdentificadorAcesso()
	{
		// Matches the 101 that CADGrupoGarantia.connect passes to connectAcesso.
		return 101;
	}

	public String getNomeRootCodigo()
	{
		return ROOT_CODIGO;
	}

	public Object processaOperacao(int idOperacaoCAD, Object objeto) throws ExcecaoCAD
	{
		// Every operation id, whatever the object, ends in ExcecaoCADFatal; this access object
		// handles no custom operations.
		throw new ExcecaoCADFatal();
	}

	protected void startupIndex()
	{
	}

	public void touchObjeto(ObjetoCadastro objeto)
	{
		ObjectStore.deepFetch(objeto);
	}
}
