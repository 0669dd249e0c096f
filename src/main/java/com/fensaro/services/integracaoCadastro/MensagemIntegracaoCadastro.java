package com.fensaro.services.integracaoCadastro;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * This is the parsed form of a request read by TratadorIntegracaoCadastro.recebeMensagem: a
 * 3-digit cadastro code plus an optional store list.
 */
public class MensagemIntegracaoCadastro implements Mensagem {

	private static final long serialVersionUID = 3312907753096492556L;
    
    /*
    * Exemplo da mensagem:
    * 		P2K-CSI010100XXXxx
    * 				onde  -> P2KReqVRS = P2K-CSI0101
    * 					  -> 0=nulo / n=1 numero loja
    * 					  -> xx = codigo configuracao
    */
    public static final String ACK = "0000"; 
    /**
     * Only the first TAM_CABECALHO (11) characters, "P2K-CSI0101", are checked against this value.
     * The next 3 characters are read as the cadastro code.
     */
    public static final String CABECALHO = "P2K-CSI010100";
    public static final int TAM_ID = 7;
    public static final int TAM_COD_MESSAGEM = 3;
    public static final int TAM_VRS = 4;

    private String numCadastro;
    private java.lang.String[] numLoja; 
    
    /**
     * 7 + 4 = 11. The code is read at positions 11 to 13, so changing either size moves where the
     * code is taken from.
     */
    public static final int TAM_CABECALHO = TAM_ID+TAM_VRS;
    public static final int TAM_MSG = 3;
    
    public MensagemIntegracaoCadastro(final String cadastro) {
        setNumCadastro(cadastro);
    }
    
    /**
     * Construtor para o tipo de mensagem de solicitacao de integracao de cadastro 
     * 
     * @param cadastro		codigo do cadastro que sera solicitado
     * @param numeroLojas   loja para a qual sera solictado as alteracoes de cadastro
     */
    public MensagemIntegracaoCadastro(final String cadastro,
				    				  final String[] numeroLojas) {
    	// The code is set first, then the stores. A null store array is kept as null.
    	this(cadastro);
		setNumLoja(numeroLojas);
	}
    
    /**
     * Solicita o numero do cadastro a ser atualizado.
     *
     * @return codigo do inteiro da mensagem
     */
    public java.lang.String getNumCadastro() {
       
       return this.numCadastro;
    }
    
    /**
     * Define o cadastro a ser atualizado
     *
     * @param newNumCadastro codigo do cadastro a ser atualizado
     */
    public void setNumCadastro(final String newNumCadastro) {
        
		this.numCadastro = newNumCadastro;
    }
    
    /**
     * Solicita o numero das lojas para as quais sera enviada a requisao.
     *
     * @return array de String com o numero das lojas.
     */
    public java.lang.String[] getNumLojas() {
        
		return this.numLoja;
    }    

    /**
     * Define as lojas para as quais sera enviada a requisicao.
     *
     * @param newNumLoja numeros das lojas.
     */
    public final void setNumLoja(java.lang.String[] newNumLoja) {
        
		this.numLoja = newNumLoja;
    }

    public String toString() { 
    	final StringBuffer slojas = new StringBuffer("Lojas: "); 
    	// Null here means every store, while an empty array prints only "[". The parser never
    	// produces an empty array.
    	if (this.numLoja == null){
    		slojas.append("Nulo(Todas as Lojas)");
    	}else{
			slojas.append("[");
			for (int i = 0; i < numLoja.length; i++) {
				slojas.append(this.numLoja[i]);
				if (i == numLoja.length -1)
					slojas.append("]");
				else
					slojas.append(", ");
			}
    	}
		return new StringBuffer()
				.append(this.getClass().getName())
				.append(":: Numero do Cadastro: ")
				.append(this.numCadastro)
				.append(", ")
				.append(slojas.toString()).toString();
	}
}
