/*
 * Extends the customer exchange-query reply with a Vector of items. Every constructor just
 * delegates to the parent constructor with the same parameter type, so the error flag and payload
 * rules are those of MensagemRespostaConsultaCliente.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.components.cmos.pos.DadosClienteTroca;
import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIVector;

import java.util.Vector;

public class MensagemRespostaConsultaClienteDetalhado extends MensagemRespostaConsultaCliente
{
    private static final long serialVersionUID = -6589183945751323269L;
    
    /**
     * Initialised at declaration, so getItens returns an empty Vector whichever constructor ran;
     * only setItens can replace it or set it to null.
     */
    private Vector itens = new Vector();

    
    public Vector getItens()
    {
        return itens;
    }

    
    public void setItens(Vector itens)
    {
        this.itens = itens;
    }

    
    public MensagemRespostaConsultaClienteDetalhado(InformeExcecao infoErro)
    {
        super(infoErro);
    }

    
    public MensagemRespostaConsultaClienteDetalhado(DadosClienteTroca dadosClienteTroca)
    {
        super(dadosClienteTroca);
    }

    
    /**
     * The DadosClienteTrocaExtensivel overload; the parameter name matches the other constructor,
     * but the type routes it to the extended field.
     */
    public MensagemRespostaConsultaClienteDetalhado(DadosClienteTrocaExtensivel dadosClienteTroca)
    {
        super(dadosClienteTroca);
    }
    
    
    public MensagemRespostaConsultaClienteDetalhado(int quantidadeTrocas)
    {
        super(quantidadeTrocas);
    }

    
    public MensagemRespostaConsultaClienteDetalhado(CSIVector vales)
    {
        super(vales);
    }
}
