/*
 * Declares what a GUI needs for store and component support work: the libera operations on bases,
 * lots, databases, the configuration file and other files; lookups of store codes, lot numbers,
 * lot existence, lot errors and component support settings; and enviaTeclaComponente. Every method
 * except getAppletContext declares ExcecaoComunicacaoComServidor, so a caller must be ready for
 * any of them to fail on the link to the server. Most of them also declare ExcecaoErroCAD. The
 * interface itself holds no state and fixes no call order, and each call carries the store code or
 * names it works on.
 */
package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.InfoSuporteComponenteLoja;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.applet.AppletContext;
import java.util.Hashtable;

public interface IntSuporteComponenteGui
{
    public void liberaBases(String codLoja,
                            String radical,
                            int[] serie) throws ExcecaoErroCAD,
                                                ExcecaoNaoLocal,
                                                ExcecaoComunicacaoComServidor;

    public int ultimoLoteGerado(String codLoja) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;

    public String[] buscaCodigosLojas (String chave) throws ExcecaoObjetoInexistente,
                                                            ExcecaoComunicacaoComServidor;

    public InfoSuporteComponenteLoja buscaInfoSuporteComponenteLoja (String codLoja,
                                                                     String codComponente) throws ExcecaoObjetoInexistente,
                                                                                                  ExcecaoErroCAD,
                                                                                                  ExcecaoComunicacaoComServidor,
                                                                                                  ExcecaoEventoNaoAutorizado;

    /**
     * The result is a raw Hashtable, so callers cast its keys and values to whatever types the
     * implementation stores.
     */
    public Hashtable getBancosLotes(boolean serv,
		                                      String cod_loja) throws ExcecaoErroCAD,
																	  ExcecaoNaoLocal,
																	  ExcecaoComunicacaoComServidor;
	
	/**
	 * The nomes array goes in and a boolean array comes back, but the signature does not tie their
	 * lengths or order together, so callers rely on the implementation's pairing.
	 */
	public boolean[] existeLotes (boolean remoto,
			                      String cod_loja,
			                      String[] nomes) throws ExcecaoErroCAD,
			                                             ExcecaoNaoLocal,
														 ExcecaoComunicacaoComServidor;

	public void liberaBancoDados (String nome_bco) throws ExcecaoErroCAD,
														 ExcecaoNaoLocal,
														 ExcecaoComunicacaoComServidor;
	
	public void liberaArquivoConfiguracao (String path_destino) throws ExcecaoErroCAD,
	                                                                   ExcecaoNaoLocal,
	                                                                   ExcecaoComunicacaoComServidor;
	
	public void visualizaErrosLote (Data data,
			                    long[] lotes,
		                        String codloja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD;

	
	public void enviaTeclaComponente (String teclaEnvio,
			                      String[] fone,
								  String host) throws ExcecaoNaoLocal,
			                                          ExcecaoComunicacaoComServidor;
	
	/**
	 * nomes_origem and nomes_destino are two separate arrays with no length check in the
	 * signature, so an implementation that pairs them by index needs them to be the same length.
	 */
	public void liberaArquivos (boolean remoto,
			                    String path,
			                    String[] nomes_origem,
			                    String[] nomes_destino) throws ExcecaoNaoLocal,
			                                                   ExcecaoComunicacaoComServidor;

	
	public String liberaLote (boolean remoto,
			                  String codLoja,
			                  String[] prefixos) throws ExcecaoErroCAD,
													    ExcecaoNaoLocal,
														ExcecaoComunicacaoComServidor;

	/**
	 * No checked exception is declared here, so implementations cannot report a server failure
	 * through this method.
	 */
	public AppletContext getAppletContext ();

}
