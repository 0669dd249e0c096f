package com.fensaro.services.dal.operacoes;

import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSTreeMapStringAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Acesso ODI ao cadastro de teclas.
 */
public class AcessoTeclasODI extends AcessoGenericoODI implements IntAcessoTeclas {

    /** Objeto para a raiz de codigo */
    private static final String ROOT_CODIGO = "codteclas";

    /** O nome da raiz principal utilizado por este cadastro */
    private static final String ROOT_PRINCIPAL = "teclas";

    /** O nome da raiz de backup utilizado por este cadastro */
    private static final String ROOT_BACKUP = "teclasBkp";
/**
 * Contrutor padrao de AcessoTeclasODI
 * @param banco
 * @throws ExcecaoCADFatal
 * @throws RemoteException
 */
public AcessoTeclasODI(IntAcessoBancoODI banco) throws ExcecaoCADFatal, RemoteException {
	// The principal root holds the teclas as a string-keyed tree map and the backup root as an
	// ordered string vector; the names must match the roots already stored in the bank.
	super(banco, new OSTreeMapStringAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
}
/**
 * Busca as teclas pelo nome do estado
 *
 * @param pChave o nome do estado
 *
 * @exception ExcecaoCADObjetoInexistente nao existe nenhuma tecla para o estado
 * @exception ExcecaoCADFatal       uma excesao fatal ocorreu
 */
private Collection buscaTeclaPorEstado_wrapper(ChaveString pChave) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
	    // The root must be checked before the session is joined and the adapter read, so a missing
	    // root fails here instead of inside the iteration.
	    verificaRoot();
	    try{
		    // Any failure to join the session is swallowed, so the search goes on with whatever
		    // session state is current.
		    getSessao().join();
		} catch (Exception e){}
	    Vector vetorTeclas = new Vector();
	//	busca o vetor
		Iterator itTeclas = getAdapterPrincipal().iterator();
		// An empty cadastro is reported as a missing object, the same as finding no tecla for the
		// state.
		if (!itTeclas.hasNext())
			throw new ExcecaoCADObjetoInexistente();
			//	se estiver vazio dispara uma excesao de objeto inexistente
		Tecla teclaTemp = null;
		Estado estado = null;
		try{
			// An invalid state name is also turned into a missing object, so callers never see
			// ExcecaoEstadoInvalido.
			estado = new Estado(pChave.toString());
		} catch (ExcecaoEstadoInvalido eei){
			throw new ExcecaoCADObjetoInexistente();
		}
		// Each tecla is kept only if it has a macro operation for the state; a tecla without one
		// throws ExcecaoObjetoInexistente and is skipped.
		while (itTeclas.hasNext()){
			try{
				teclaTemp = (Tecla)itTeclas.next();
				teclaTemp.buscaEstadoMacroOperacao(estado);
				// Only matching teclas are touched, and a touch failure aborts the whole search as
				// a fatal error.
				touchObjeto(teclaTemp);
				vetorTeclas.add(teclaTemp);
			} catch (ExcecaoObjetoInexistente eoi){

			}
		}
		// Teclas exist but none match the state, so the result would be empty; that is reported as
		// a missing object rather than returned.
		if(vetorTeclas.size() < 1)
			throw new ExcecaoCADObjetoInexistente();
		return vetorTeclas;
	}
/**
 * Retorna o identificador da classe
 *
 * @return int o identificador da classe
 *
 * @see com.fensaro.services.dal.odi.AcessoGenericoODI#getIdentificadorAcesso
 */
public int getIdentificadorAcesso() {
	// Fixed identifier of this access class; it must stay unique among the access classes.
	return 116;
}
/**
 * Retorna o nome root de codigo utilizado por este cadastro
 *
 * @return String  o nome root de codigo utilizado por este cadastro
 *
 * @see com.fensaro.services.dal.odi.AcessoGenericoODI#getNomeRootCodigo
 */
public String getNomeRootCodigo() {
	return ROOT_CODIGO;
}
/**
 * Processamento de operacoes
 *
 * @param operation o identificador da operacao
 * @param parameter o parametro da operacao
 *
 * @return Object o resultado da operacao
 *
 * @exception ExcecaoCAD uma excecao ocorreu
 */
public Object processaOperacao(int operation, Object parameter) throws ExcecaoCAD{
	Object result = null;
	switch (operation){
		// Operation 100 takes a ChaveString holding the state name and returns a Collection of
		// Tecla; any other parameter type fails with ClassCastException.
		case 100:
			result = (Collection) buscaTeclaPorEstado_wrapper((ChaveString)parameter);
			break;
		default:
			// Unknown operation codes are treated as fatal, not as an empty result.
			throw new ExcecaoCADFatal();
	}
	return result;
}
/**
 * Marca a tecla como acessada.
 * @param objeto ObjetoCadastro
 * @exception ExcecaoCADFatal falha ao marcar a tecla
 */
public void touchObjeto(ObjetoCadastro objeto) throws ExcecaoCADFatal {
	try{
		((Tecla)objeto).touch();
	} catch (Throwable t){
		// Any Throwable, including a ClassCastException from a non-Tecla object, is wrapped as a
		// fatal error with code DAL25.
		throw new ExcecaoCADFatal("DAL25",t);
	}
}
}
