/*
 * Reply to a customer exchange-data query, built through one of five constructors that each fill
 * one payload: DadosClienteTroca, DadosClienteTrocaExtensivel, an exchange count or a CSIVector of
 * valesTroca. The InformeExcecao constructor marks the reply as an error and the other four mark
 * success. The flag and exception fields are inherited from MensagemRespostaManutencaoCliente, and
 * the setters let a handler fill further payloads after construction.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.components.cmos.pos.DadosClienteTroca;
import com.fensaro.components.cmos.pos.DadosClienteTrocaExtensivel;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIVector;

/**
 * Resposta à consulta de dados de troca do cliente.
 * 
 */
public class MensagemRespostaConsultaCliente extends MensagemRespostaManutencaoCliente
{
    private static final long serialVersionUID = 8527848685658767676L;
    private DadosClienteTroca dadosClienteTroca;
    private DadosClienteTrocaExtensivel dadosClienteTrocaExt;
    /**
     * Stays 0 unless the int constructor or setQuantidadeTrocas sets it, so 0 means either no
     * exchanges or not filled.
     */
    private int quantidadeTrocas;
    /**
     * Every constructor but the CSIVector one leaves this as an empty CSIVector; that one stores
     * its argument, so getValesTroca returns null only when null was passed there or to
     * setValesTroca.
     */
    private CSIVector valesTroca;

    
    public MensagemRespostaConsultaCliente(InformeExcecao infoErro)
    {
        valesTroca = new CSIVector();
        this.excecaoOcorrida = infoErro;
        this.ocorreuErro = true;
    }
    
    public MensagemRespostaConsultaCliente(DadosClienteTroca dadosClienteTroca)
    {
        valesTroca = new CSIVector();
        this.dadosClienteTroca = dadosClienteTroca;
        this.ocorreuErro = false;
    }
    
    public MensagemRespostaConsultaCliente(DadosClienteTrocaExtensivel dadosClienteTrocaExt)
    {
        valesTroca = new CSIVector();
        this.dadosClienteTrocaExt = dadosClienteTrocaExt;
        this.ocorreuErro = false;
    }
    
    
    /**
     * Success reply carrying only a count; both DadosClienteTroca fields stay null.
     */
    public MensagemRespostaConsultaCliente(int quantidadeTrocas)
    {
        valesTroca = new CSIVector();
        this.quantidadeTrocas = quantidadeTrocas;
        this.ocorreuErro = false;
    }
    
    public MensagemRespostaConsultaCliente(CSIVector vales)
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


    public DadosClienteTrocaExtensivel getDadosClienteTrocaExt()
    {
        return dadosClienteTrocaExt;
    }


    /**
     * Shares its name with the DadosClienteTroca setter; the argument's compile-time type picks
     * which field is set, so a bare null argument is ambiguous and needs a cast.
     */
    public void setDadosClienteTroca(DadosClienteTrocaExtensivel dadosClienteTrocaExt)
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
