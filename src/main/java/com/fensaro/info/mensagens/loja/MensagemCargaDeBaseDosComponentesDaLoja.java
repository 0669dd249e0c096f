package com.fensaro.info.mensagens.loja;

import com.fensaro.services.communication.messaging.Mensagem;

import java.util.Vector;

/**
 * @see com.fensaro.info.mensagens.loja.MensagemRespostaCargaDeBase
 * 
 * Interface para envio de mensagem de inicio de carga de base.
 */
public class MensagemCargaDeBaseDosComponentesDaLoja implements Mensagem {

    /**
     * banco é o nome da banco de origem dos componentes
     */    
    private String banco;
    
    /**
     * Uma lista de com.fensaro.info.loja.ConfComponente, com os nomes e os serial número dos componentes que devem ser carregados
     */
    private Vector confComponentes;	
    
    /**
     * @param chaves Uma lista de com.fensaro.info.loja.ConfComponente
     * @param banco O nome do banco com a base de dados testada para implantar
     */
    public MensagemCargaDeBaseDosComponentesDaLoja(Vector chaves, String banco) {
        // Neither argument is checked, so null banco or chaves are stored as given.
        this.setBanco(banco);
        this.setConfCompoponentes(chaves);
    }
    
    /**
     * @return Retorna o nome do banco
     */
    public String getBanco(){
        return this.banco;
    }
    
    /**
     * @return List, uma lista de com.fensaro.info.loja.ConfComponente, com os nomes e serial número dos componentes
     */
    public Vector getConfComponentes(){
       // Returns the same Vector passed to the constructor, not a copy, so changes through it
       // affect this message.
       return this.confComponentes; 
    }
    
    /**
     * Usado internamente
     * @param newBanco String
     */
    private void setBanco(String newBanco){
        this.banco = newBanco;
    }
    
    /**
     * Usado internamente
     * @param newCompoponentes List
     */        
    private void setConfCompoponentes(Vector newCompoponentes){
       this.confComponentes = newCompoponentes; 
    }

    /**
     * Usado para evitar o acesso ao construtor sem parâmetros.
     */
    
    private MensagemCargaDeBaseDosComponentesDaLoja(){}
}
