/*
 * Request to confirm a password, naming the user code, movement date and component number, all
 * fixed at construction.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemSolicitacaoConfirmaSenha implements Mensagem {

	private static final long serialVersionUID = 8195682040485047998L;
    private String codigoUsuario;
    
    private Data dataMovimento;

    private String numeroComponente;
    
    /**
     * Leaves all three fields null, and there are no setters to fill them.
     */
    public MensagemSolicitacaoConfirmaSenha() {
        super();
    }    
    /**
     * Checks user code, then date, then component, throwing ExcecaoDadoInvalido without a code at
     * the first null. Empty strings pass, since only null is tested.
     */
    public MensagemSolicitacaoConfirmaSenha(String codigoUsuario, Data dataMovimento, String numeroComponente)
        throws ExcecaoDadoInvalido {
        super();
        
        if (codigoUsuario != null) {
            this.codigoUsuario = codigoUsuario;
            
            if (dataMovimento != null) {
                this.dataMovimento = dataMovimento;                
                if(numeroComponente != null) {
					this.numeroComponente = numeroComponente;
                } else {
					throw new ExcecaoDadoInvalido();
                }
            }
            else 
                throw new ExcecaoDadoInvalido();
        }
        else 
            throw new ExcecaoDadoInvalido();
    }    
    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public Data getDataMovimento() {
        return dataMovimento;
    }
    
	public String getNumeroComponente() {
		return numeroComponente;
	}
}
