/*
 * A lazily created single instance that looks up the update code for a target name in the
 * MapeamentoCodigosBaseOperacoes configuration through ConstantesConfiguracao.
 */
package com.fensaro.scm.atualizadorVersao;

import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class MapeamentoBaseOperacoes {
    
    private static MapeamentoBaseOperacoes instancia = null;
    
    private static final String NOME_ARQUIVO = "MapeamentoCodigosBaseOperacoes";
    
    private ConstantesConfiguracao constantes = null;
    
    
    private MapeamentoBaseOperacoes() { 
		constantes = new ConstantesConfiguracao(NOME_ARQUIVO);
    }
    
    public static MapeamentoBaseOperacoes obterInstancia() {
        MapeamentoBaseOperacoes retorno = null;
        if(instancia == null) {
            instancia = new MapeamentoBaseOperacoes();
        } 
        retorno = instancia;
        return retorno;
    }
    
    /**
     * A null or empty name fails with EXC003, and a name with no entry fails with EXC004 followed
     * by ';' and the name; a value that is found is returned trimmed.
     */
    public String getCodigoAtualizacaoBaseOperacoes(String nomeAlvo) throws ExcecaoObjetoInexistente {
        if(nomeAlvo == null || nomeAlvo.equals("")) {
			throw new ExcecaoObjetoInexistente("EXC003");
        }
        String retorno = "";
		try{
			retorno = constantes.getDescricao(nomeAlvo).trim();
		}catch(ExcecaoObjetoInexistente exc){
			throw new ExcecaoObjetoInexistente("EXC004;"+nomeAlvo);
		}
        return retorno;
    }
}
