/*
 * Configures the generic ODI data access for card administrators. The constructor gives
 * AcessoGenericoODI a tree-map adapter on root administradoras and a sorted string vector on root
 * administradorasBkp. The hook methods supply the code root name, an access identifier and
 * per-object touching, while no extra operations are supported and startupIndex does nothing.
 */
package com.fensaro.services.dal.administradoras;

import com.fensaro.info.administradoras.AdministradoraCartoes;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.rmi.RemoteException;

class AcessoAdministradorasODI extends AcessoGenericoODI implements IntAcessoAdministradoras{

	private static final String ROOT_CODIGO="codAdministradora";
	private static final String ROOT_PRINCIPAL="administradoras";
	private static final String ROOT_BACKUP="administradorasBkp";

	/**
	 * Builds new adapters for each instance and passes on ExcecaoCADFatal and RemoteException from
	 * the superclass constructor.
	 */
	protected AcessoAdministradorasODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException{
		super(	banco,  
				new OSTreeMapStringAdapter(ROOT_PRINCIPAL),
				new StringOrderedVector(ROOT_BACKUP));
	}
	
	protected int getIdentificadorAcesso(){
		return 100;
	}
	
	protected String getNomeRootCodigo(){
		return ROOT_CODIGO;
	}
	
	/**
	 * Rejects every operation code with ExcecaoCADFatal, whatever the parameter.
	 */
	protected Object processaOperacao(int operacao, Object parametro)throws ExcecaoCAD{
		throw new ExcecaoCADFatal();
	}
	
	protected void startupIndex(){
	}

	/**
	 * Any failure, including an object that is not an AdministradoraCartoes, becomes
	 * ExcecaoCADFatal with DAL25 and the original throwable as its cause.
	 */
	protected void touchObjeto(ObjetoCadastro objetoCadastro)throws ExcecaoCADFatal{
		try{
			((AdministradoraCartoes)objetoCadastro).touch(); 
		}catch (Throwable t){
			throw new ExcecaoCADFatal("DAL25",t);
		}
	}
}
