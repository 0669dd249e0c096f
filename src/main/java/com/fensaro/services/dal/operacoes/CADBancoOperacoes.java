/*
 * Extends BancoDAL with constructors that forward to the superclass, the last one passing null
 * ahead of the host and service file names, and with getDescricaoConstante, which looks up a key's
 * description through CADConfigBdOperacoes.
 */
package com.fensaro.services.dal.operacoes;

import com.fensaro.info.constantes.CADConfigBdOperacoes;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class CADBancoOperacoes extends BancoDAL {
public CADBancoOperacoes() throws ExcecaoCADFatal {
	super();
}
public CADBancoOperacoes(boolean primario) throws ExcecaoCADFatal {
	super(primario);
}
public String getDescricaoConstante(String chave) throws ExcecaoObjetoInexistente {
	return CADConfigBdOperacoes.getDescricao(chave);
}
public  CADBancoOperacoes(String pArquivoHost,String pArquivoServico) throws ExcecaoCADFatal {
	super(null,pArquivoHost,pArquivoServico);
}
}
