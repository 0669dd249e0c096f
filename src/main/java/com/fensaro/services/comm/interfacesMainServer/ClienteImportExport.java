/*
 * Client side of the import/export service. Each public method forwards its arguments to the
 * remote IntImportExport object from the inherited getIntServidor and returns the server's answer.
 * Most methods follow one recovery rule. A RemoteException triggers one repeat of the call on the
 * reference from refazReferenciaRemota. A second RemoteException becomes
 * ExcecaoComunicacaoComServidor, and every other exception passes through unchanged. The buscaDado
 * methods build on the ResultadoSDI lookups and return only their getDado part. preparaImportacao
 * has no retry and swallows every failure after logging it.
 */
package com.fensaro.services.comm.interfacesMainServer;

import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroEscrita;
import com.fensaro.info.sdi.interfacesEntradaSaida.ExcecaoErroLeitura;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.comm.servicosMainServer.IntImportExport;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoFaltaCampoTipificacao;
import com.fensaro.services.exceptions.sdi.SDIException;
import com.fensaro.services.exceptions.sdi.SDIIOException;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Locale;

public class ClienteImportExport extends ClienteRMI {

	public ClienteImportExport(String host, int porta, String nomeExterno) {
		super(host, porta, nomeExterno);
	}

	/**
	 * Delegates to buscaResultadoSDI, so it gets that method's single retry and exception
	 * conversion; if the server returns a null ResultadoSDI, getDado throws NullPointerException.
	 */
	public DadoResultadoSDI buscaDadoResultadoSDI(ChaveString id) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException{
		try {
			return buscaResultadoSDI(id).getDado();
		}
		catch (RemoteException e) {
			throw new ExcecaoComunicacaoComServidor();
		}
	}

	/**
	 * Returns the server's raw Collection for date d exactly as it arrives; the element type is
	 * not checked on this side.
	 */
	public Collection buscaDadoResultadoSDIPorData (Data d) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
		try {
			return getInterfaceServidor().buscaDadoResultadoSDIPorData(d);
		}
		catch (RemoteException e) {
			try {
				return reconectaServidorRMI().buscaDadoResultadoSDIPorData(d);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}		
	}
	
	/**
	 * Works like buscaDadoResultadoSDI but for the most recent result, going through
	 * buscaUltimoResultadoSDI and its retry.
	 */
	public DadoResultadoSDI buscaDadoUltimoResultadoSDI() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
		try {
			return buscaUltimoResultadoSDI().getDado();		}
		catch (RemoteException e) {
			throw new ExcecaoComunicacaoComServidor();
		}
	}
	
	/**
	 * Both data and locale are sent unchanged on the first call and, after a RemoteException,
	 * again on the reconnected reference.
	 */
	public ResultQuery buscaMovHostEntrada(Data data, Locale locale) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().buscaMovHostEntrada(data, locale);
		}
		catch (RemoteException e) {
			try {
				return reconectaServidorRMI().buscaMovHostEntrada(data, locale);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}		
		
	}

	public ResultQuery buscaMovHostSaida(Data data, Locale locale) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoDadoInvalido {
		try {
			return getInterfaceServidor().buscaMovHostSaida(data, locale);
		}
		catch (RemoteException e) {
			try {
				return reconectaServidorRMI().buscaMovHostSaida(data, locale);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}		
		
	}

	/**
	 * Base lookup for buscaDadoResultadoSDI. RemoteException is declared, but the body converts
	 * the second failure, so callers see ExcecaoComunicacaoComServidor instead.
	 */
	public ResultadoSDI buscaResultadoSDI(ChaveString id) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
		try {
			return getInterfaceServidor().buscaResultadoSDI(id);
		}
		catch (RemoteException e) {
			try {
				return reconectaServidorRMI().buscaResultadoSDI(id);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}
	}

	/**
	   * Busca o resultado SDI mais recente.
	   * 
	   * @return resultado SDI.
	   * @throws ExcecaoErroCAD caso ocorra erro de CAD ao realizar a consulta.
	   */	
	public ResultadoSDI buscaUltimoResultadoSDI() throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, RemoteException {
		try {
			return getInterfaceServidor().buscaUltimoResultadoSDI();
		}
		catch (RemoteException e) {
			try {
				return reconectaServidorRMI().buscaUltimoResultadoSDI();
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}
	}
	
	/**
	 * The remote method invoked is executaEntradaComPreparacao. The retry sends the same five
	 * arguments, session included, a second time.
	 */
	public DadoResultadoSDI executaEntrada(Data data, ChaveString lojaDia, String usuario, boolean atualizaRedundancia, SessaoComponente sessao) throws ExcecaoArquivoInvalido, ExcecaoDadoInvalido, ExcecaoErroLeitura, ExcecaoNaoLocal, ExcecaoErroCAD, ExcecaoObjetoInexistente, SDIException, SDIIOException, ExcecaoComunicacaoComServidor{
		try {
			return getInterfaceServidor().executaEntradaComPreparacao(data, lojaDia, usuario, atualizaRedundancia, sessao);
		}
		catch (RemoteException e) {
			try {
				return reconectaServidorRMI().executaEntradaComPreparacao(data, lojaDia, usuario, atualizaRedundancia, sessao);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}		
	}
	
	/**
	 * All eight arguments go to the server in the same order; busca, checaRede, fp and fv are not
	 * inspected on the client side.
	 */
	public DadoResultadoSDI executaSaida(ChaveString chave, int busca, Data data, Object transientes, String checaRede, Data fp, Data fv, boolean gerarDiaSeguinte) throws ExcecaoCADFatal, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoErroEscrita, ExcecaoFaltaCampoTipificacao, ExcecaoObjetoInexistente, SDIException, SDIIOException, ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().executaSaida(chave, busca, data, transientes, checaRede, fp, fv, gerarDiaSeguinte);
		}
		catch (RemoteException e) {
			try {
				return reconectaServidorRMI().executaSaida(chave, busca, data, transientes, checaRede, fp, fv, gerarDiaSeguinte);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}		
	}
	
	/**
	 * Returns the report as the byte array produced by the server; nothing here interprets its
	 * format.
	 */
	public byte[] geraRelatorioResultado(ResultadoSDI res, SessaoComponente sessao) throws ExcecaoNaoLocal, SDIIOException, ExcecaoComunicacaoComServidor{
		try {
			return getInterfaceServidor().geraRelatorioResultado(res, sessao);
		}
		catch (RemoteException e) {
			try {
				return reconectaServidorRMI().geraRelatorioResultado(res, sessao);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}		
	}
	
	/**
	 * The boolean comes straight from the server; of the long throws list, only RemoteException is
	 * converted here.
	 */
	public boolean verificaExportacao(ChaveString key, Data data, String checaRede) throws ExcecaoDadoInvalido, ExcecaoCADFatal, ExcecaoObjetoInexistente, SDIException, SDIIOException, ExcecaoFaltaCampoTipificacao, ExcecaoArquivoInvalido, ExcecaoErroEscrita, ExcecaoErroCAD, ExcecaoComunicacaoComServidor {
		try {
			return getInterfaceServidor().verificaExportacao(key, data, checaRede);
		}
		catch (RemoteException e) {
			try {
				return reconectaServidorRMI().verificaExportacao(key, data, checaRede);
			} catch (RemoteException e1) {
				throw new ExcecaoComunicacaoComServidor();
			}
		}		
	}
	
	/**
	 * Casts the inherited server reference; if it is not an IntImportExport, the cast fails with
	 * ClassCastException.
	 */
	private IntImportExport getInterfaceServidor() throws ExcecaoComunicacaoComServidor{
		return (IntImportExport)getIntServidor();
	}
	
	/**
	 * Used only after a RemoteException, to get the reference for the single retry.
	 */
	private IntImportExport reconectaServidorRMI() throws ExcecaoComunicacaoComServidor{
		return (IntImportExport)refazReferenciaRemota();
	}

	/**
	 * Unlike the other methods, there is no retry here. Any Throwable, including
	 * ExcecaoComunicacaoComServidor from getInterfaceServidor, is only printed through CSIDebug,
	 * so the caller cannot tell whether preparation happened.
	 */
	public void preparaImportacao(String nomeArquivo, int qtdRegisLote) {
		try {
			getInterfaceServidor().preparaImportacao(nomeArquivo, qtdRegisLote);
		} catch (Throwable t) {
			CSIDebug.println(t);
		} 
	}
	
}
