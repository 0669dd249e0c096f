/*
 * Local variant of the message-lookup contract, with the same constants. It adds a getMsgs
 * overload that takes no type and has no getUrlImagens. InternacionalizacaoLocal declares the
 * other interface but defines methods that match every signature here.
 */
package com.fensaro.services.internationalization.server;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;

public interface InterfaceInternacionalizacaoLocal {
	static final public int CONSTANTES_AV = 27;
	static final public String NOME_CONSTANTES_AV = "ConstantesAV";
	static final public int TIPO_CONSTANTE_DEFAULT = 1;
	static final public String NOME_ARQUIVO_DEFAULT = "mensagens";

	public String getMsg(String codigoMensagem, SessaoComponente sessao);

	public String getMsg(int tipoConstante, String codigoMensagem,
			SessaoComponente sessao);

	/**
	 * No type argument here; InternacionalizacaoLocal's matching method fills in
	 * TIPO_CONSTANTE_DEFAULT.
	 */
	public ColecaoConstante getMsgs(String[] codigosMensagens,
			SessaoComponente sessao);

	public ColecaoConstante getMsgs(int tipoConstante,
			String[] codigosMensagens, SessaoComponente sessao);
	

	public SessaoComponente getSessao();
}
