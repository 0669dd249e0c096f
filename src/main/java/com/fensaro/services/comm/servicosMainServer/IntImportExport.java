/*
 * Declares the remote operations one server object offers for ResultQuery movement queries,
 * ResultadoSDI lookups, entry and exit runs that return a DadoResultadoSDI, an export check and a
 * byte report. Every method declares RemoteException, so a client calls through an RMI stub and
 * must handle transport failure next to each method's own checked exceptions. Arguments and
 * results cross the wire, so Data, ChaveString, SessaoComponente and the SDI layout types must be
 * serializable or remote at run time.
 */
package com.fensaro.services.comm.servicosMainServer;

public interface IntImportExport extends java.rmi.Remote
{

	/**
	 * Returns nothing and declares no checked exception besides RemoteException, so a caller
	 * learns nothing of the outcome from this call itself.
	 */
	public void preparaImportacao(String _text, int _cmd) throws java.rmi.RemoteException;
	/**
	 * Shares its parameter types, return type and exceptions with buscaMovHostSaida, so the
	 * compiler cannot catch a call to the wrong one of the two.
	 */
	public com.fensaro.services.query.ResultQuery buscaMovHostEntrada(com.fensaro.info.datas.Data _dta, java.util.Locale _loc) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.services.exceptions.ExcecaoErroCAD, java.rmi.RemoteException;
	public com.fensaro.services.query.ResultQuery buscaMovHostSaida(com.fensaro.info.datas.Data _dta, java.util.Locale _loc) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.services.exceptions.ExcecaoErroCAD,java.rmi.RemoteException;
	/**
	 * Returns a raw Collection, so element types go unchecked at compile time and each element
	 * must be cast by the caller.
	 */
	public java.util.Collection buscaDadoResultadoSDIPorData(com.fensaro.info.datas.Data _dta) throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD,java.rmi.RemoteException;
	/**
	 * Looks up a ResultadoSDI by a ChaveString key, while buscaUltimoResultadoSDI takes no
	 * argument; both declare the same two domain exceptions.
	 */
	public com.fensaro.info.sdi.layouts.ResultadoSDI buscaResultadoSDI(com.fensaro.info.tiposGerais.ChaveString _key) throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD, java.rmi.RemoteException;
	public com.fensaro.info.sdi.layouts.ResultadoSDI buscaUltimoResultadoSDI() throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor, com.fensaro.services.exceptions.ExcecaoErroCAD,java.rmi.RemoteException;
	/**
	 * Has exactly the parameter types and exception list of executaEntradaComPreparacao; only the
	 * method name tells the two calls apart.
	 */
	public com.fensaro.info.sdi.layouts.DadoResultadoSDI executaEntrada(com.fensaro.info.datas.Data _dta, com.fensaro.info.tiposGerais.ChaveString _key, java.lang.String _s, boolean _flag, com.fensaro.services.accessControl.SessaoComponente _ses) throws com.fensaro.services.files.ExcecaoArquivoInvalido, com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura, com.fensaro.services.exceptions.ExcecaoNaoLocal, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.sdi.SDIException, com.fensaro.services.exceptions.sdi.SDIIOException,java.rmi.RemoteException;
	public com.fensaro.info.sdi.layouts.DadoResultadoSDI executaEntradaComPreparacao(com.fensaro.info.datas.Data _dta, com.fensaro.info.tiposGerais.ChaveString _key, java.lang.String _s, boolean _flag, com.fensaro.services.accessControl.SessaoComponente _sessao) throws com.fensaro.services.files.ExcecaoArquivoInvalido, com.fensaro.services.exceptions.ExcecaoDadoInvalido,com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura, com.fensaro.services.exceptions.ExcecaoNaoLocal, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.sdi.SDIException, com.fensaro.services.exceptions.sdi.SDIIOException,java.rmi.RemoteException;
	/**
	 * Reports its outcome as a boolean, yet also declares ExcecaoErroEscrita and
	 * ExcecaoFaltaCampoTipificacao, which executaSaida declares as well.
	 */
	public boolean verificaExportacao(com.fensaro.info.tiposGerais.ChaveString _key, com.fensaro.info.datas.Data _dta, java.lang.String _s) throws com.fensaro.services.exceptions.ExcecaoDadoInvalido, com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.sdi.SDIException, com.fensaro.services.exceptions.sdi.SDIIOException, com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao, com.fensaro.services.files.ExcecaoArquivoInvalido, com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita,com.fensaro.services.exceptions.ExcecaoErroCAD,java.rmi.RemoteException;
	/**
	 * Takes three Data values and an untyped Object, so nothing at compile time checks what _o
	 * holds; it must still be serializable or remote for the call to marshal.
	 */
	public com.fensaro.info.sdi.layouts.DadoResultadoSDI executaSaida(com.fensaro.info.tiposGerais.ChaveString _key, int _cmd, com.fensaro.info.datas.Data _dta, java.lang.Object _o, java.lang.String _s, com.fensaro.info.datas.Data _d1, com.fensaro.info.datas.Data _d2, boolean _flag) throws com.fensaro.services.dal.excecoes.ExcecaoCADFatal, com.fensaro.services.exceptions.ExcecaoDadoInvalido,com.fensaro.services.exceptions.ExcecaoErroCAD, com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita, com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao, com.fensaro.services.exceptions.ExcecaoObjetoInexistente, com.fensaro.services.exceptions.sdi.SDIException, com.fensaro.services.exceptions.sdi.SDIIOException,java.rmi.RemoteException;
	/**
	 * Returns the report as a raw byte array and declares ExcecaoNaoLocal and SDIIOException as
	 * its only domain exceptions.
	 */
	public byte[] geraRelatorioResultado(com.fensaro.info.sdi.layouts.ResultadoSDI rs, com.fensaro.services.accessControl.SessaoComponente _ses) throws com.fensaro.services.exceptions.ExcecaoNaoLocal, com.fensaro.services.exceptions.sdi.SDIIOException,java.rmi.RemoteException;


}
