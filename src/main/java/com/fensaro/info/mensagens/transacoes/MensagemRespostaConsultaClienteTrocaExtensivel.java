/*
 * Reply to a customer exchange query whose extended payload is a ClienteTrocaExtensivel instead of
 * a DadosClienteTrocaExtensivel. It extends MensagemRespostaManutencaoCliente directly, not
 * MensagemRespostaConsultaCliente, so code expecting that class cannot receive this one. As there,
 * the InformeExcecao constructor marks an error, the other four constructors each fill one payload
 * and mark success, and setters allow filling more after construction.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.components.cmos.pos.DadosClienteTroca;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIVector;

public class MensagemRespostaConsultaClienteTrocaExtensivel extends MensagemRespostaManutencaoCliente
{
    private static final long serialVersionUID = 8527848685658767676L;
    
    private DadosClienteTroca dadosClienteTroca;
    private ClienteTrocaExtensivel dadosClienteTrocaExt;
    /**
     * Stays 0 unless the int constructor or setQuantidadeTrocas sets it, so 0 cannot tell an empty
     * count from an unfilled one.
     */
    private int quantidadeTrocas;
    /**
     * Empty CSIVector after every constructor except the CSIVector one, which keeps the argument
     * as passed, including null.
     */
    private CSIVector valesTroca;

    
    public MensagemRespostaConsultaClienteTrocaExtensivel(InformeExcecao infoErro)
    {
        valesTroca = new CSIVector();
        this.excecaoOcorrida = infoErro;
        this.ocorreuErro = true;
    }
    
    public MensagemRespostaConsultaClienteTrocaExtensivel(DadosClienteTroca dadosClienteTroca)
    {
        valesTroca = new CSIVector();
        this.dadosClienteTroca = dadosClienteTroca;
        this.ocorreuErro = false;
    }
    
    /**
     * Success reply carrying the extended customer data; dadosClienteTroca stays null.
     */
    public MensagemRespostaConsultaClienteTrocaExtensivel(ClienteTrocaExtensivel dadosClienteTrocaExt)
    {
        valesTroca = new CSIVector();
        this.dadosClienteTrocaExt = dadosClienteTrocaExt;
        this.ocorreuErro = false;
    }
    
    
    public MensagemRespostaConsultaClienteTrocaExtensivel(int quantidadeTrocas)
    {
        valesTroca = new CSIVector();
        this.quantidadeTrocas = quantidadeTrocas;
        this.ocorreuErro = false;
    }
    
    public MensagemRespostaConsultaClienteTrocaExtensivel(CSIVector vales)
    {
        valesTroca = new CSIVector();
        this.valesTroca = vales;
        this.ocorreuErro = false;
    }


    public DadosClienteTroca getDadosClienteTroca()
    {
        return dadosClienteTroca;
    }

    
    public void setDadosClienteTroca(DadosClienteTroca dadosClienteTroca)
    {
        this.dadosClienteTroca = dadosClienteTroca;
    }


    public ClienteTrocaExtensivel getDadosClienteTrocaExt()
    {
        return dadosClienteTrocaExt;
    }


    /**
     * Overloads the DadosClienteTroca setter; the argument's static type decides which field
     * changes, and a bare null argument will not compile without a cast.
     */
    public void setDadosClienteTroca(ClienteTrocaExtensivel dadosClienteTrocaExt)
    {
        this.dadosClienteTrocaExt = dadosClienteTrocaExt;
    }


    public int getQuantidadeTrocas()
    {
        return quantidadeTrocas;
    }


    public void setQuantidadeTrocas(int quantidadeTrocas)
    {
        this.quantidadeTrocas = quantidadeTrocas;
    }


    public CSIVector getValesTroca()
    {
        return valesTroca;
    }


    public void setValesTroca(CSIVector valesTroca)
    {
        this.valesTroca = valesTroca;
    }

}
