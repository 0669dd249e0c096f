/*
 * Request to unblock a user. It carries the user code and the entry date and time, both fixed at
 * construction.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemDesbloqueioUsuario implements Mensagem {

	private static final long serialVersionUID = -5565090856838345332L;
    private String codigoUsuario;
    
    private Data dataHoraEntrada;
    
    /**
     * Leaves both fields null, and there are no setters to fill them later.
     */
    public MensagemDesbloqueioUsuario() {
        super();
    }    
    /**
     * Checks the user code first and then the date. Either one being null throws
     * ExcecaoDadoInvalido without a code. An empty code string passes, since only null is tested.
     */
    public MensagemDesbloqueioUsuario(String codigoUsuario, Data dataHoraEntrada)
        throws ExcecaoDadoInvalido {
        super();
        
        if (codigoUsuario != null) {
            this.codigoUsuario = codigoUsuario;
            
            if (dataHoraEntrada != null) {
                this.dataHoraEntrada = dataHoraEntrada;                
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

    public Data getDataHoraEntrada() {
        return dataHoraEntrada;
    }
}
