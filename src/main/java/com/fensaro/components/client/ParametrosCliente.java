/*
 * Per-session client settings and message cache. It holds the session id, formatting settings,
 * image and servlet URLs and two remote GUI interfaces. Message and constant lookups check one of
 * three local HashMaps before calling clienteMensagensFrontEnd, and what is fetched remotely is
 * stored, so repeat lookups skip the server. The adicionar methods preload the same maps. Failed
 * remote lookups return placeholder text or empty collections and are not cached, so they are
 * retried next time; none of the maps is synchronized.
 */
package com.fensaro.components.client;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntBrowserImagensGui;
import com.fensaro.services.comm.interfacesGui.IntConstantesGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

public class ParametrosCliente implements InterfaceMensagensInternacionalizacao {
	
	/**
	 * Message code to Constante, shared by getMsg, getMsgs and the single and array preload
	 * methods.
	 */
	private HashMap cacheMsgSpClient;
	/**
	 * Type code, as a decimal string, to the ColecaoConstante of that type, filled by
	 * getTiposConstante and adicionarConstantesCacheTiposConstante.
	 */
	private HashMap cacheTipoConstantes;
	/**
	 * Type code, as a decimal string, to a Vector of Constante. It is filled by both
	 * getConstantesInternacionalizacao overloads and by adicionarConstantesGeraisCache.
	 */
	private HashMap cacheConstantesGerais;
	protected String urlImagens  = "http://webhost.example/p2k/bin/imagens/";
	protected String icone = "p2k.gif";
	private String urlServlets = "http://webhost.example/servlets/";
	protected String idSessao;	
	public IntConstantesGui clienteMensagensFrontEnd;
	private String codigoUsuario;
	private String funcaoUsuario;
	protected String padraoData;
	protected String separadorDecimal;
	protected String separadorGrupo;
	protected String simboloMoeda;
	protected String formatoNumero;
	private String localPadraoSistema;
	public IntBrowserImagensGui clienteBrowserImagens;
	private String sessaoTomcat;
	protected String padraoHora;
	
	
	
	/**
	 * Leaves clienteBrowserImagens null, so buscaNomesImagens needs setClienteBrowserImagens to be
	 * called first.
	 */
	public ParametrosCliente(String idSessao, String url, String icone, 
		IntConstantesGui intInternacionalizacao, String data, String decimal, String grupo, String moeda){
		
		setIdSessao(idSessao);
		setUrlImagens(url);
		setIcone(icone);
		setClienteMensagensFrontEnd(intInternacionalizacao);
		setPadraoData(data);
		setSeparadorDecimal(decimal);
		setSeparadorGrupo(grupo);
		setSimboloMoeda(moeda);
		cacheMsgSpClient = new HashMap();
		cacheTipoConstantes = new HashMap();
		cacheConstantesGerais = new HashMap();
	}

	/**
	 * Same as the other constructor but also sets the image browser interface.
	 */
	public ParametrosCliente(String idSessao, String url, String icone, 
		IntConstantesGui intInternacionalizacao, String data, String decimal, String grupo, String moeda,
			IntBrowserImagensGui intBrowserImagens){
		
		setIdSessao(idSessao);
		setUrlImagens(url);
		setIcone(icone);
		setClienteMensagensFrontEnd(intInternacionalizacao);
		setPadraoData(data);
		setSeparadorDecimal(decimal);
		setSeparadorGrupo(grupo);
		setSimboloMoeda(moeda);
		setClienteBrowserImagens(intBrowserImagens);
		cacheMsgSpClient = new HashMap();
		cacheTipoConstantes = new HashMap();
		cacheConstantesGerais = new HashMap();
	}
	
	/**
	 * A code already present is replaced. If Constante rejects the strings, the error is printed
	 * and nothing is stored.
	 */
	public void adicionarConstanteCache(String constante, String mensagem){

		try{
			cacheMsgSpClient.put(constante, new Constante(constante, mensagem));
		}catch(ExcecaoStringInvalido e){
			e.printStackTrace();
		}
	}

	/**
	 * Arrays are paired by index, and unequal lengths throw before anything is stored. Pairs
	 * rejected by Constante are skipped while the rest are still cached.
	 */
	public void adicionarConstantesCache(String constantes[], 
		String mensagens[]) throws ExcecaoDadoInvalido {

		if (constantes.length != mensagens.length) 
			throw new ExcecaoDadoInvalido();
		
		for(int i=0; i < constantes.length; i++){
			try{
				cacheMsgSpClient.put(constantes[i], new Constante(constantes[i], 
					mensagens[i]));
			}catch(ExcecaoStringInvalido e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a fresh collection and replaces any cached one for this type. Duplicate codes inside
	 * the arrays keep the first entry, and the later ones are printed and dropped.
	 */
	public void adicionarConstantesCacheTiposConstante(int codTipoConstante, 
		String constantes[], String mensagens[]) throws ExcecaoDadoInvalido{

		if (constantes.length != mensagens.length) 
			throw new ExcecaoDadoInvalido();
		
		ColecaoConstante ctes = new ColecaoConstante();
		
		for(int i=0; i < constantes.length; i++){
			try{
				ctes.inclui(new Constante(constantes[i], mensagens[i]));
			}catch(ExcecaoStringInvalido e){
				e.printStackTrace();
			}catch(ExcecaoObjetoJaExistente e){
				e.printStackTrace();
			}
		}
		
		cacheTipoConstantes.put(String.valueOf(codTipoConstante), ctes);
	}

	public void adicionarConstantesGeraisCache(int codTipoConstante, 
		String constantes[], String mensagens[]) throws ExcecaoDadoInvalido {

		if (constantes.length != mensagens.length) 
			throw new ExcecaoDadoInvalido();
		
		// Invalid pairs are skipped, so the Vector can end up shorter than the arrays.
		Vector ctes = new Vector(constantes.length);
		
		for(int i=0; i < constantes.length; i++){
			try{
				ctes.add(new Constante(constantes[i], mensagens[i]));
			}catch(ExcecaoStringInvalido e){
				e.printStackTrace();
			}
		}
		
		cacheConstantesGerais.put(String.valueOf(codTipoConstante), ctes);
	}

	public String[] buscaNomesImagens() throws ExcecaoComunicacaoComServidor {
		// Always goes to the server; image names are not cached.
		return clienteBrowserImagens.buscaNomesImagens(getIdSessao());
	}

	/**
	 * @return IntBrowserImagensGui
	 */
	public IntBrowserImagensGui getClienteBrowserImagens() throws ExcecaoComunicacaoComServidor {
	
		return clienteBrowserImagens;
	}

	/**
	 * @return IntConstantesGui
	 */
	public IntConstantesGui getClienteMensagensFrontEnd() throws ExcecaoComunicacaoComServidor {
		return clienteMensagensFrontEnd;
	}

	/**
	 * @return String
	 */
	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	/**
	 * @param codTipoConstante int
	 */
	public Vector getConstantesInternacionalizacao(int codTipoConstante, String sec){

		try{
			String cod = String.valueOf(codTipoConstante);

			if(!cacheConstantesGerais.containsKey(cod)){				
				Vector colecao = clienteMensagensFrontEnd.getConstantesGerais(codTipoConstante, sec);
				cacheConstantesGerais.put(cod, colecao); 
				return colecao;
			}else
				return (Vector) cacheConstantesGerais.get(cod);

		}catch(Exception e){
			return new Vector();
		}

	}

	/**
	 * @param codTipoConstante int
	 * @param lingua java.lang.String
	 * @param localidade java.lang.String
	 * @return java.util.Vector
	 */
	public Vector getConstantesInternacionalizacao(int codTipoConstante, String lingua, 
		String localidade) {

			// Shares cacheConstantesGerais with the other overload, keyed only by type code.
			// Whichever language and locale are asked first for a type are what later calls get
			// back.
			CSIDebug.println("codTipoConstante: " + codTipoConstante);
			try{
				String cod = String.valueOf(codTipoConstante);

				if(!cacheConstantesGerais.containsKey(cod)){
                    Vector colecao = clienteMensagensFrontEnd.getConstantesGerais(
						codTipoConstante, lingua, localidade, getIdSessao());
                    
					cacheConstantesGerais.put(cod, colecao); 
					return colecao;
				}else
					return (Vector) cacheConstantesGerais.get(cod);
			}catch(Exception e){
				return new Vector();
			}
	}
	/**
	 * @return String
	 */
	public String getFormatoNumero() {
		return formatoNumero;
	}

	/**
	 * @return String
	 */
	public String getFuncaoUsuario() {
		return funcaoUsuario;
	}

	/**
	 * @return String
	 */
	public String getIcone() {
		return icone;
	}
	/**
	 * @return String
	 */
	public String getIdSessao() {
		return idSessao;
	}
	/**
	 * @return String
	 */
	public String getLocalPadraoSistema() {
		return localPadraoSistema;
	}
	/**
	 * @param tipoConstante int
	 * @param codMsg java.lang.String
	 * @return java.lang.String
	 */
	public String getMsg(int tipoConstante, String codMsg, String sec) {

		if(cacheMsgSpClient.containsKey(codMsg))
			return((Constante) cacheMsgSpClient.get(codMsg)).getDescricao();

		String mensagem = "";
		try{
			try{
				mensagem = clienteMensagensFrontEnd.getDescricaoConstante(tipoConstante, codMsg, sec);				
				cacheMsgSpClient.put(codMsg, new Constante(codMsg, mensagem));
				return mensagem;	
			}catch(Exception e){
				mensagem = new StringBuffer().append("Erro ").append(codMsg).toString();
				return mensagem;	
			}
		}catch(Throwable e){
			return mensagem;
		}
	}
	/**
	 * @param codMsg java.lang.String
	 * @return java.lang.String
	 */
	public String getMsg(String codMsg, String sec) {
		
		if(cacheMsgSpClient.containsKey(codMsg))
			return((Constante) cacheMsgSpClient.get(codMsg)).getDescricao();
		
		String mensagem = "";
		try{
			try{
				// Type 2 is the fixed type for this overload; getMsgs without a type uses the same
				// value.
				mensagem = clienteMensagensFrontEnd.getDescricaoConstante(2, codMsg, sec);
				cacheMsgSpClient.put(codMsg, new Constante(codMsg, mensagem));
				return mensagem;	
			}catch(Exception e){
				mensagem = new StringBuffer().append("Erro ").append(codMsg).toString();
				return mensagem;	
			}
		}catch(Throwable e){
			return mensagem;
		}
	}
	/**
	 * @param codigos java.lang.String[]
	 * @return ColecaoConstante
	 */
	public ColecaoConstante getMsgs(String[] codigos, String sec) {
		return getMsgs(2, codigos, sec);
	}
	/**
	 * @param tipoConstante int
	 * @param codigos java.lang.String[]
	 * @return ColecaoConstante
	 */
	public ColecaoConstante getMsgs(int tipoConstante, String[] codigos, String sec) {
		
		ColecaoConstante resultado = new ColecaoConstante();
		// Index of the last uncached code in msgsNaoCache; -1 means every code was cached.
		int numMensNaoCache = -1;
		String[] msgsNaoCache = new String[codigos.length];
		
		for(int i=0; i < codigos.length; i++){
			if(!cacheMsgSpClient.containsKey(codigos[i])){
				msgsNaoCache[++numMensNaoCache] = codigos[i];
			}else{
				String cod = codigos[i];
				try{					
					resultado.inclui((Constante) cacheMsgSpClient.get(codigos[i]));
					codigos[i] = null;					
				}catch(ExcecaoObjetoJaExistente e){
					System.out.println(new StringBuffer().append("Constante repetida: ").append(cod).toString());
					e.printStackTrace();
				}				
			}
		}
		
		if(numMensNaoCache > -1){

			// The array is trimmed to the used slots. Example: codes {A,B,C} with B cached gives
			// {A,C,null} and index 1, trimmed to {A,C}; if none was cached the array is already
			// full.
			if(numMensNaoCache < codigos.length-1){
				String msgs[] = new String[numMensNaoCache+1];
				System.arraycopy(msgsNaoCache, 0, msgs, 0, numMensNaoCache+1);
				msgsNaoCache = msgs;				
			}
			
			try{
				System.currentTimeMillis();
				Enumeration enumeration = clienteMensagensFrontEnd.getConstantes(tipoConstante, 
					msgsNaoCache, sec).elementos();

				// Constants repeated in the reply are skipped silently, but they are still cached.
				while(enumeration.hasMoreElements()){
					try{
						Constante constante = (Constante) enumeration.nextElement();						
						resultado.inclui(constante);
						cacheMsgSpClient.put(constante.getCodigo(), constante);
					}catch(ExcecaoObjetoJaExistente ex){
					}
				}
			}catch (Exception e1) {
				e1.printStackTrace();
				
				// Fallback: every code still non-null gets an "Erro: " entry. These are the
				// uncached codes plus any cached one whose inclusion failed as a duplicate; none
				// of them is cached.
				for(int i=0; i < codigos.length; i++){
					if(codigos[i] != null){
						String msg = new StringBuffer().append("Erro: ").append(codigos[i]).toString();
						try{
							resultado.inclui(new Constante(codigos[i], msg));
						}catch(Exception ex){
						}
					}						
				}
			}
		}		
		return resultado;
	}
	/**
	 * @return String
	 */
	public String getPadraoData() {
		return padraoData;
	}
	/**
	 * @return String
	 */
	public String getSeparadorDecimal() {
		return separadorDecimal;
	}
	/**
	 * @return String
	 */
	public String getSeparadorGrupo() {
		return separadorGrupo;
	}
	/**
	 * @return String
	 */
	public String getSimboloMoeda() {
		return simboloMoeda;
	}
	/**
	 * @param codTipoConstante int
	 * @return ColecaoConstante
	 */
	public ColecaoConstante getTiposConstante(int codTipoConstante, String sec){
			
		try{
			String cod = String.valueOf(codTipoConstante);
			
			if(!cacheTipoConstantes.containsKey(cod)){				
				ColecaoConstante colecao = clienteMensagensFrontEnd.getTiposConstantes(codTipoConstante, sec);
				cacheTipoConstantes.put(cod, colecao); 
				return colecao;
			}else
				return (ColecaoConstante) cacheTipoConstantes.get(cod);
		
		}catch(Exception e){
			return new ColecaoConstante();
		}
	}
	/**
	 * @return String
	 */
	public String getUrlImagens() {
		return urlImagens;
	}
	/**
	 * @return String
	 */
	public String getUrlServlets() {
		return urlServlets;
	}
	/**
	 * @param novoClienteBrowserImagens IntBrowserImagensGui
	 */
	public void setClienteBrowserImagens(IntBrowserImagensGui novoClienteBrowserImagens) {
		clienteBrowserImagens = novoClienteBrowserImagens;
	}
	/**
	 * @param novoClienteMensagensFrontEnd IntConstantesGui
	 */
	public void setClienteMensagensFrontEnd(IntConstantesGui novoClienteMensagensFrontEnd) {
		clienteMensagensFrontEnd = novoClienteMensagensFrontEnd; 
	}
	/**
	 * @param newCodigoUsuario String
	 */
	public void setCodigoUsuario(String newCodigoUsuario) {
		codigoUsuario = newCodigoUsuario;
	}
	/**
	 * @param newFormatoNumero String
	 */
	public void setFormatoNumero(String newFormatoNumero) {
		formatoNumero = newFormatoNumero;
	}
	/**
	 * @param newFuncaoUsuario String
	 */
	public void setFuncaoUsuario(String newFuncaoUsuario) {
		funcaoUsuario = newFuncaoUsuario;
	}
	/**
	 * @param newIcone String
	 */
	public void setIcone(String newIcone) {
		icone = newIcone;
	}
	/**
	 * @param newIdSessao String
	 */
	public void setIdSessao(String newIdSessao) {
		
		// Logs each call, including the ones made by both constructors.
		System.out.println("ParametrosCliente::setIdSessao");
		
		idSessao = newIdSessao;
	}
	/**
	 * @param newLocal String
	 */
	public void setLocalPadraoSistema(String newLocal) {
		localPadraoSistema = newLocal;
	}
	/**
	 * @param newPadraoData String
	 */
	public void setPadraoData(String newPadraoData) {
		padraoData = newPadraoData;
	}
	/**
	 * @param newSeparador String
	 */
	public void setSeparadorDecimal(String newSeparador) {
		separadorDecimal = newSeparador;
	}
	/**
	 * @param newGrupo String
	 */
	public void setSeparadorGrupo(String newGrupo) {
		separadorGrupo = newGrupo;
	}
	/**
	 * @param newSimbolo String
	 */
	public void setSimboloMoeda(String newSimbolo) {
		simboloMoeda = newSimbolo;
	}
	/**
	 * @param newUrlImagens String
	 */
	public void setUrlImagens(String newUrlImagens) {
		urlImagens = newUrlImagens;
	}
	/**
	 * @param newUrlServlets String
	 */
	public void setUrlServlets(String newUrlServlets) {
		urlServlets = newUrlServlets;
	}
	/**
	 * Returns the padraoHora.
	 * @return String
	 */
	public String getPadraoHora() {
		return this.padraoHora;
	}

	/**
	 * Sets the padraoHora.
	 * @param newPadraoHora The padraoHora to set
	 */
	public void setPadraoHora(String newPadraoHora) {
		this.padraoHora = newPadraoHora;
	}
	/**
	 * @return String
	 */
	public String getSessaoTomcat() {
		return sessaoTomcat;
	}

	/**
	 * @param sessaoTomcat
	 */
	public void setSessaoTomcat(String sessaoTomcat) {
		this.sessaoTomcat = sessaoTomcat;
	}

}
