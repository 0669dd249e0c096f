/*
 * Serves processing-result records kept under the resultadoSDI root, with resultadoSDIBkp as the
 * backup root, through the same generic access base. Both searches call verificaRoot, join the
 * session and copy the stored records into a Vector. They keep the records whose processing date
 * matches through equalsSemHora, and one search also checks the layout name. Matches are
 * deep-fetched in type 6 transactions, and an empty result throws ExcecaoCADObjetoInexistente.
 */
package com.fensaro.services.dal.layoutSDI;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

public class AcessoResultadoSDIODI extends AcessoGenericoODI implements IntAcessoResultadoSDI {
	private final static String ROOT_CODIGO = "codResultado";
	private static final String ROOT_PRINCIPAL = "resultadoSDI";
	private static final String ROOT_BACKUP = "resultadoSDIBkp";

public AcessoResultadoSDIODI(IntAcessoBancoODI banco)	throws ExcecaoCADFatal, RemoteException {
	// Unlike the layout access, the main adapter here is a plain OSVectorAdapter rather than an
	// ordered one.
	super(banco, new OSVectorAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
}

private Collection buscaPorData_wrapper(Data data)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
	verificaRoot();
	try {
		// A failed join is ignored, and the search continues.
		getSessao().join();
	}
	catch (ObjectStoreException objectStoreException) {
	}
	Vector resultado = new Vector(); //Vector Resultado Final
	ResultadoSDI resultadoSDI = null; //Resultado da operador com DAL
	// The adapter's values are copied into a new Vector so the loop can read them by index.
	Vector rootResultadoSDI = new Vector(getAdapterPrincipal().valores());

	for (int i = 0; i < rootResultadoSDI.size(); i++) {
		resultadoSDI = (ResultadoSDI) rootResultadoSDI.elementAt(i);
		// Only the date is compared, so every record on that date is returned, whatever its
		// layout.
		if (resultadoSDI.getDataProcessamento().equalsSemHora(data)) {
			// transaction type 6: fetch the whole object graph
			if (Transaction.current().getType() == 6) {
				ObjectStore.deepFetch(resultadoSDI);
			}
			resultado.add(resultadoSDI);
		}
	}
	if (resultado.isEmpty())
		throw new ExcecaoCADObjetoInexistente();
	return resultado;
}

private Collection buscaPorData_wrapper(Data data, String nomeDoLayout)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
	verificaRoot();
	try {
		getSessao().join();
	}
	catch (ObjectStoreException objectStoreException) {
	}
	Vector resultado = new Vector(); //Vetor Resultado Final
	ResultadoSDI resultadoSDI = null; //Resultado da operador com DAL
	Vector rootResultadoSDI = new Vector(getAdapterPrincipal().valores());

	for (int i = 0; i < rootResultadoSDI.size(); i++) {
		resultadoSDI = (ResultadoSDI) rootResultadoSDI.elementAt(i);
		// A null nomeDoLayout never equals a stored name, so such a call ends in
		// ExcecaoCADObjetoInexistente.
		if (resultadoSDI.getDataProcessamento().equalsSemHora(data) && resultadoSDI.getNomeDoLayout().equals(nomeDoLayout)) {
			if (Transaction.current().getType() == 6) {
				ObjectStore.deepFetch(resultadoSDI);
			}
			resultado.add(resultadoSDI);
		}
	}
	if (resultado.isEmpty())
		throw new ExcecaoCADObjetoInexistente();
	return resultado;
}

public int getIdentificadorAcesso() {
	return 101;
}

public String getNomeRootCodigo() {
	return ROOT_CODIGO;
}

/**
 * Funcoes Possiveis nessa Interface.
 * Buscas Por Data e Layout de Resultado e Busca por Data.
 * BUSCA_POR_DATA_LAYOUT = 100;
 * BUSCA_POR_DATA = 101;
 */
public Object processaOperacao(int operacao, Object parametro)
	throws ExcecaoCAD {

	switch (operacao) {
			
		case 100 : {
			// The parameter order is Data then String. This is the reverse of code 101 in the
			// layout access, which puts the Integer type first.
			Data data = (Data) ((Object[]) parametro)[0];
			String nomeDoLayout = (String) ((Object[]) parametro)[1];

			return buscaPorData_wrapper(data, nomeDoLayout);
		}

		case 101 :
			// Here the parameter is a Data by itself, not wrapped in an array.
			return buscaPorData_wrapper((Data) parametro);

	}

	// Unknown codes fall out of the switch and reach this throw.
	throw new ExcecaoCADFatal();
}

protected void startupIndex() {
}

public void touchObjeto(ObjetoCadastro objetoCadastro) {
	// Loads the given record together with everything reachable from it.
	ObjectStore.deepFetch(objetoCadastro);
}
}
