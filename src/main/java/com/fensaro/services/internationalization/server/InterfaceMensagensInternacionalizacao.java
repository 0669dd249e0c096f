/*
 * Message-lookup contract that identifies the session by a String id instead of a
 * SessaoComponente. It keeps the same four constants and also exposes an image URL and a list of
 * image names. Fetching those names can fail with ExcecaoComunicacaoComServidor.
 */
package com.fensaro.services.internationalization.server;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;

public interface InterfaceMensagensInternacionalizacao {
    
    
    static final public int CONSTANTES_AV = 27;
	static final public String NOME_CONSTANTES_AV = "ConstantesAV";
	static final public int TIPO_CONSTANTE_DEFAULT = 1;
	static final public String NOME_ARQUIVO_DEFAULT = "mensagens";

    
	public String getMsg(int tipoConstante, String codigoMensagem, String idSessao);
	
	public String getMsg(String codigoMensagem, String idSessao);
	
	public ColecaoConstante getMsgs(int tipoConstante, String[] codigosMensagens, String idSessao);
	
    public String getIdSessao();
    
    
    public String getUrlImagens();	
	
	/**
	 * The only method here that declares a checked exception.
	 */
	public String[] buscaNomesImagens() throws ExcecaoComunicacaoComServidor;

	
}
