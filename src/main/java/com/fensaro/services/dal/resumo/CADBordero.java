/*
 * Repository for Bordero records that leans on CADGenerico: queries, inserts, updates and deletes
 * each delegate to an inherited generic helper and cast the result. connect registers a remote
 * access under code 101 through the bank, and connectLocal wraps a local IntAcessoBancoODI in
 * AcessoBorderoODI. The identifier operations, which have no generic helper, cast an access from
 * getAcesso to IntAcessoBordero. They report a RemoteException as ExcecaoCADFatal with code DAL17
 * and the database URL.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.info.bordero.Bordero;
import com.fensaro.info.bordero.RepositorioBordero;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;

import java.util.Collection;

public class CADBordero extends CADGenerico implements RepositorioBordero {
public CADBordero(IntBancoDAL banco) throws ExcecaoCADFatal {
	super(banco);
}
public Collection busca() throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
	return (Collection)buscaGenerico();
}
protected String connect(String url, IntAcessoBanco odiBox) throws ExcecaoCADFatal, java.rmi.RemoteException, ExcecaoCADOpcaoInvalida, java.rmi.NotBoundException {
	return getBancoGenerico().connectAcesso(url,101,odiBox);
}
protected IntAcessoCadastro connectLocal(IntAcessoBanco acesso) throws ExcecaoCADFatal,
	java.rmi.RemoteException, ExcecaoCADOpcaoInvalida {
	// If the access is not an IntAcessoBancoODI, the cast throws ClassCastException. relanca
	// rethrows that, or anything the AcessoBorderoODI constructor throws, unchanged, so checked
	// exceptions outside the throws clause can escape too.
	try {
		return new AcessoBorderoODI((IntAcessoBancoODI) acesso);
	} catch (Throwable t) {
		// The throw keyword only tells the compiler the method ends here, because relanca never
		// returns normally.
		throw relanca(t);
	}	
}
public boolean consulta(com.fensaro.info.tiposGerais.ChaveString codigo) throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
	return consultaGenerico(codigo);
}
public void exclui(ChaveString codigo) throws ExcecaoCADObjetoInexistente,
		ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal {
	excluiGenerico(codigo);
}
public void atualiza(Bordero bordero) throws ExcecaoCADObjetoInexistente,
		ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
		ExcecaoCADSemPermissaoDeEscrita {
	atualizaGenerico(bordero);
}
public Bordero busca(ChaveString codigo) throws ExcecaoCADFatal,
		ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento {
	return (Bordero)buscaGenerico(codigo);
}
public Collection buscaPorLojaEstruturaCreditoStatusDatas(ChaveString codLoja, String codEstruturaCredito, byte status,
		Data dataIniMovto, Data dataFimMovto, Data dataIniDeposito, Data dataFimDeposito, Data dataIniConf, Data dataFimConf)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
	// The arguments are positional: the byte status is boxed into a Byte, and all nine values go
	// in this order under code 101, so reordering or dropping one changes what the access
	// receives.
	return (Collection)buscaGenerico(101,new Object[]{codLoja,codEstruturaCredito,
		new Byte(status),dataIniMovto,dataFimMovto,dataIniDeposito,dataFimDeposito,
		dataIniConf,dataFimConf});
}
public long getIdentificador() throws ExcecaoCADFatal,
		ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
	return getIdentificadorGenerico();
}
public void inclui(Bordero bordero) throws ExcecaoCADObjetoJaExistente,
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADSemPermissaoDeEscrita {
	incluiGenerico(bordero);
}
public long getIdentificador(String codigoLoja) throws ExcecaoCADFatal,
		ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADSemPermissaoDeEscrita {
	try {
		// This uses the access at index 0, while both buscaUltimoIdentificador methods use index
		// 1. A RemoteException becomes ExcecaoCADFatal carrying the URL, this class name, DAL17
		// and the original exception.
		return ((IntAcessoBordero)getAcesso(0)).getIdentificador(codigoLoja);
	} catch (java.rmi.RemoteException re) {
		throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),this.getClass().getName(),"DAL17",re);
	}
}
public long buscaUltimoIdentificador() throws ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
		return ((IntAcessoBordero)getAcesso(1)).buscaUltimoIdentificador();
	} catch (java.rmi.RemoteException re) {
		throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),this.getClass().getName(),"DAL17",re);
	} catch (ExcecaoCADSemPermissaoDeEscrita esp) {
		// A write-permission failure is reported as a fatal DAL30 error, so callers only ever see
		// ExcecaoCADFatal besides the transaction exception.
		throw new ExcecaoCADFatal("DAL30");
	}
}
public long buscaUltimoIdentificador(String codigoLoja)
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
	try {
		return ((IntAcessoBordero)getAcesso(1)).buscaUltimoIdentificador(codigoLoja);
	} catch (java.rmi.RemoteException re) {
		throw new ExcecaoCADFatal(getBancoGenerico().getUrl(),this.getClass().getName(),"DAL17",re);
	} catch (ExcecaoCADSemPermissaoDeEscrita esp) {
		throw new ExcecaoCADFatal("DAL30");
	}
}
public boolean consultaPorCodigoForma(String codigoForma)
      throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
	// Existence check under code 105, with the form code as the only argument.
	return consultaGenerico(105,codigoForma);
}
// Relanca a excecao original sem encapsula-la, mesmo que seja verificada e nao declarada
private static <T extends Throwable> RuntimeException relanca(Throwable t) throws T {
	// The cast to T is unchecked and erased, so nothing is checked at runtime. At the call site T
	// is inferred as RuntimeException, which lets any Throwable pass without being declared.
	throw (T) t;
}
}
