/*
 * Contract for looking up message texts by code, optionally within a constant type, for a given
 * session. The constants pick the message source: InternacionalizacaoLocal maps type 27 to
 * NOME_CONSTANTES_AV and every other type to NOME_ARQUIVO_DEFAULT.
 */
package com.fensaro.services.internationalization.server;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;

public interface InterfaceInternacionalizacao {
	static final public int CONSTANTES_AV 					= 27;
	static final public String NOME_CONSTANTES_AV 			= "ConstantesAV";
	static final public int TIPO_CONSTANTE_DEFAULT 			= 1;
	static final public String NOME_ARQUIVO_DEFAULT 		= "mensagens";
	public String getMsg(String codigoMensagem, SessaoComponente sessao);

	public String getMsg(int tipoConstante, String codigoMensagem,
			SessaoComponente sessao);

	public ColecaoConstante getMsgs(int tipoConstante,
			String[] codigosMensagens, SessaoComponente sessao);

	
	public SessaoComponente getSessao();
	public String getUrlImagens();
}
