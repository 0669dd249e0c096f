/*
 * Local ObjectStore access for the concession-holder register. Built over a database handle, it
 * gives the generic base class an ordered primary root and a string-ordered backup root. It also
 * supplies the register identifier shared with the connection manager, the code root name, and a
 * hook that loads a stored object completely.
 */
package com.fensaro.services.dal.concessionarias;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.pagamento.Concessionaria;
import com.fensaro.services.dal.adapters.OrderedOSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.odi.ObjectStore;

import java.rmi.RemoteException;

class AcessoConcessionariasODI extends AcessoGenericoODI implements IntAcessoConcessionarias {

	private static final String ROOT_CODIGO = "codConcecionarias";
	private static final String ROOT_PRINCIPAL = "concecionarias";
	private static final String ROOT_BACKUP = "concecionariasBkp";

	protected AcessoConcessionariasODI(IntAcessoBancoODI banco)
		throws ExcecaoCADFatal, RemoteException {
		// The primary and backup root names are fixed, so every instance works on the same stored
		// collections.
		super(banco, new OrderedOSVectorAdapter(ROOT_PRINCIPAL), new StringOrderedVector(ROOT_BACKUP));
		}

	protected int getIdentificadorAcesso() {
		return GerConexoesBdConcessionarias.CADASTRO_CONCESSIONARIAS;
	}

   protected String getNomeRootCodigo()
   {
      return ROOT_CODIGO;
   }

   protected Object processaOperacao(int operacao, Object parametro) throws ExcecaoCAD
   {
       throw new ExcecaoCADFatal();
   }

   protected void touchObjeto(ObjetoCadastro objetoCadastro) throws ExcecaoCADFatal {
	   try {
		   // deepFetch loads the whole object graph of the entry. A non-Concessionaria argument
		   // fails the cast, and like any other Throwable it is turned into ExcecaoCADFatal with
		   // code DAL25.
		   ObjectStore.deepFetch((Concessionaria) objetoCadastro);
	   } catch (Throwable e) {
		   throw new ExcecaoCADFatal("DAL25", e);
	   }
   }

}
