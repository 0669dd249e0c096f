package com.fensaro.scm.atualizadorVersao.util;

import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Esta classe mapeia o codigo de excecoes (ver arquivo: ExcecoesAtualizadorVersao.properties) para
 * a mensagem texto associada. Sempre que for necessario gerar a mensagem de uma excecao do sistema,
 * este processo deve ser feito abstrato do conhecimento dos detalhes internos e de arquivos de 
 * configuracao da classe de negocio (ou servico).
 * 
 */
public class MapeadorDeExcecoes {
    
    public static final String TOKEN_SUBSTITUICAO = "<item>";
    private Map mapa = new HashMap();
    

    private MapeadorDeExcecoes() {
        
    }
    
    /** 
     * Gera a mensagem texto baseada na excecao recebida.
     * 
     * @param Exception e - excecao para a qual se deseja gerar a mensagem
     * @return String - mensagem associada a excecao
     */
    public static String gerarMensagem(Exception e) {
        
        String msgException = e.getMessage();
        // A null message is tokenized as "", so the first hasMoreTokens is false and the result is
        // "".
        StringTokenizer parser = new StringTokenizer(((msgException == null)?"":msgException), ";");
        String currToken = null;
        String retorno = "";
        
        if (parser.hasMoreTokens()) {            
            currToken = (String)parser.nextToken();
            
            // Only a message whose first ';'-separated token starts with "EXC" is treated as a
            // key; anything else, including a null or empty message, yields "".
            if (currToken.trim().indexOf("EXC") == 0) {
                String chave = currToken.trim();
                
                // obtem a mensagem associada a chave
                String msg = null;
                try {
                    msg = MensagensAtualizadorVersao.getDescricaoExcecao(chave);
                } catch (ExcecaoObjetoInexistente inexistente) {
                    CSIDebug.println("** MapeadorDeExcecoes: gerarMensagem(): contante "+chave+" nao existe");
                    // On an unknown key this returns null, not "", because msg is still null here.
                    return msg;
                }
                
                if (msg != null) { // se a chave foi encontrada
                	
                	// itera sobre os tokens processados (separados por ponto-e-virgula) 
                	// substituindo-os na String
                    while (parser.hasMoreTokens()) {
                        currToken = (String)parser.nextToken();

                        int i = msg.indexOf(TOKEN_SUBSTITUICAO); // procurando uma ocorrencia do token
                        if (i > -1) { // se o token foi encontrado
                        	
                        	// substitui a primeira ocorrencia pelo token atual
                            msg = new StringBuffer(msg.substring(0, i)).append(currToken).
                                          append(msg.substring(i+TOKEN_SUBSTITUICAO.length())).toString();
                        }
                    }
                }
                retorno = msg;
            }
        }        
        return retorno;
    }
}
