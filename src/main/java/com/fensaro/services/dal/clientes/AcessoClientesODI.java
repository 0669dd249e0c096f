/*
 * Server-side access to client records in an ObjectStore database, configuring the generic ODI
 * access with the client root names and access identifier 100.
 */
package com.fensaro.services.dal.clientes;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;

import java.rmi.RemoteException;

class AcessoClientesODI extends AcessoGenericoODI implements  IntAcessoClientes {

	protected AcessoClientesODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
		// Main records are kept under the root clientes and backups under clientesBkp, passed to
		// the base as a string-keyed tree map and an ordered vector.
		super(banco, new OSTreeMapStringAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
	}

	protected int getIdentificadorAcesso() {
		// Same value as GerConexoesBdClientes.CADASTRO_CLIENTES.
		return (int) 100;
		}

	protected String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	protected Object processaOperacao(int chave, Object parametro) throws ExcecaoCADFatal {
		// No extra operation codes are supported, so every code that reaches here fails.
		throw new ExcecaoCADFatal();
	}

	protected void touchObjeto(ObjetoCadastro clienteODI) {
		// Loads the whole object graph reachable from the record.
		ObjectStore.deepFetch(clienteODI);
	}

	private static final String ROOT_CODIGO = "codCliente";
	private static final String ROOT_BACKUP = "clientesBkp";
	private static final String ROOT_PRINCIPAL = "clientes";
}
