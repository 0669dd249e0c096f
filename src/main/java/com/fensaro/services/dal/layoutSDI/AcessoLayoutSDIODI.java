/*
 * Serves layout records kept under the layoutSDI root of the object database, with layoutSDIBkp as
 * the backup root, through the generic access base class. processaOperacao reads an operation code
 * and its parameter and sends the call to one of three searches. Each search calls verificaRoot,
 * joins the database session, scans the stored layouts and, in transactions of type 6,
 * deep-fetches each match. A search that finds nothing throws ExcecaoCADObjetoInexistente, and an
 * unknown operation code throws ExcecaoCADFatal.
 */
package com.fensaro.services.dal.layoutSDI;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OrderedOSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.util.CSIDebug;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;
import com.odi.Transaction;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class AcessoLayoutSDIODI extends AcessoGenericoODI implements IntAcessoLayoutSDI {
	private final static String ROOT_CODIGO = "codLayoutSDI";
	private static final String ROOT_PRINCIPAL = "layoutSDI";
	private static final String ROOT_BACKUP = "layoutSDIBkp";

public AcessoLayoutSDIODI(IntAcessoBancoODI banco)	throws ExcecaoCADFatal, RemoteException {
    // Main records are kept in an OrderedOSVectorAdapter and backups in a StringOrderedVector,
    // each named by the root constants above.
    super(banco, new OrderedOSVectorAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
}

private Collection buscaOrderChave_wrapper(int tipo)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
	verificaRoot();
	try {
		// An ObjectStoreException from join is caught and ignored, so the scan runs either way.
		getSessao().join();
	}
	catch (ObjectStoreException objectStoreException) {
	}

	long t1 = System.currentTimeMillis();
	Iterator it = getAdapterPrincipal().valores().iterator();
	ArrayList listResult = new ArrayList();
	LayoutSDI layout = null;
	long t2 = System.currentTimeMillis();
	// The outer check only separates out the empty case, which throws instead of returning an
	// empty list. Otherwise every layout is added, in the adapter's iteration order.
	if (it.hasNext()) {
		while (it.hasNext()) {
			layout = (LayoutSDI) it.next();
			// transaction type 6: fetch the whole object graph
			if (Transaction.current().getType() == 6) {
				ObjectStore.deepFetch(layout);
			}
			listResult.add(layout);
		}
		// t2 - t1 measures only getting the iterator and creating the list, while t3 - t2 measures
		// the loop and its deep fetches. Both are logged through CSIDebug.
		long t3 = System.currentTimeMillis();
		CSIDebug.println(
			"Tempo de pegar layouts do banco e ordenalor pelo nome: " + (t2 - t1),
			18);
		CSIDebug.println(
			"Tempo de da deepFetch neles: " + (t3 - t2),
			18);
		return listResult;
	} else {
		throw new ExcecaoCADObjetoInexistente();
	}
}

private Collection buscaPorTipo_wrapper(int tipo) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
	verificaRoot();
	try {
		getSessao().join();
	}
	catch (ObjectStoreException objectStoreException) {
	}

	Vector vetorResult = new Vector();
	Iterator iterator = getAdapterPrincipal().valores().iterator();
	LayoutSDI comp;

	while (iterator.hasNext()) {
		comp = (LayoutSDI) iterator.next();
		// type 2 layouts also match requests for types 0 and 1
		if ((comp.getEntradaSaida() == tipo) || ((comp.getEntradaSaida() == 2) && ((tipo == 0) || (tipo == 1)))) {
			if (Transaction.current().getType() == 6) {
				ObjectStore.deepFetch(comp);
			}
			vetorResult.addElement(comp);
		}
	}

	if (vetorResult.size() == 0) {
		throw new ExcecaoCADObjetoInexistente();
	} else {
		return vetorResult;
	}
}

private Collection buscaPorTipo_wrapper(int tipo, Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal {
	verificaRoot();
	try {
		getSessao().join();
	}
	catch (ObjectStoreException objectStoreException) {
	}

	Vector vetorResult = new Vector();
	Iterator iterator = getAdapterPrincipal().valores().iterator();
	LayoutSDI comp;

	while (iterator.hasNext()) {
		comp = (LayoutSDI) iterator.next();
		// validaLayout(data) is checked first, so a layout rejected for the date is skipped before
		// its type is compared.
		if (comp.validaLayout(data) && ((comp.getEntradaSaida() == tipo) || ((comp.getEntradaSaida() == 2) && ((tipo == 0) || (tipo == 1))))) {
			if (Transaction.current().getType() == 6) {
				ObjectStore.deepFetch(comp);
			}
			vetorResult.addElement(comp);
		}
	}

	if (vetorResult.size() == 0) {
		throw new ExcecaoCADObjetoInexistente();
	} else {
		return vetorResult;
	}
}

public int getIdentificadorAcesso() {
	// Fixed code for this access class. AcessoResultadoSDIODI returns 101 instead.
	return 100;
}

public String getNomeRootCodigo() {
	return ROOT_CODIGO;
}

public Object processaOperacao(int operacao, Object parametro)throws ExcecaoCAD {
	Data data;
	switch (operacao) {
		case 100:
			// Code 100 expects an Integer. Code 101 expects an Object array holding an Integer
			// type and then a Data, in that order. Code 102 expects an Integer. A parameter of any
			// other shape fails with ClassCastException.
			return buscaPorTipo_wrapper(((Integer) parametro).intValue());
		case 101:
			data = (Data) ((Object[]) parametro)[1];
			int inter = ((Integer) ((Object[]) parametro)[0]).intValue();
			return buscaPorTipo_wrapper(inter, data);
		case 102:
			int tipoTouch = ((Integer) parametro).intValue();
			return buscaOrderChave_wrapper(tipoTouch);
	}
	// Reached only when no case matched, because every case returns.
	throw new ExcecaoCADFatal();
}

protected void startupIndex() {
	
}

public void touchObjeto(ObjetoCadastro objetoCadastro) {
	// deepFetch loads the object together with everything reachable from it.
	ObjectStore.deepFetch(objetoCadastro);
}
}
