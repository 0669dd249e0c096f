/*
 * Records the outcome of an asynchronous on-line transaction: the request data, the returned data
 * and any transmission error, identified by a string key. The constructor supplies a default for a
 * null component operation id and clamps a negative sequence number. It then builds the key once
 * from those values, so the key never changes afterward.
 */
package com.fensaro.info.transacoesOnLine;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoLocal;

public class RespostaTrOnLineAssicronas implements Persistente {

    private ExcecaoLocal erroTransmissao;
    private DadosTransacoesOnLine dadosTransacao;
    private DadosTransacoesOnLine dadosRetorno;

    private String idfTransacao;
    private ChaveString chave;
    private String idfOpComponente;
    private int numSeqTr = 0 ;
    private static final String IDF_TP_NAO_IDENTIFICADO = "IDF_TP_NAO_IDENTIFICADO";
    private static final String OP_COMP_NI = "OP_COMP_NI";

    public RespostaTrOnLineAssicronas( String pIdfOpComponente, int pNumSeqTr ,
                                       String pIdfTransacao,
                                       DadosTransacoesOnLine pDadosTransacao,
                                       DadosTransacoesOnLine pDadosRetorno,
                                       ExcecaoLocal pErroTransmissao)
    {
        super();
        if ( pIdfOpComponente == null )
            idfOpComponente = OP_COMP_NI;
        else
            idfOpComponente = pIdfOpComponente;

        // A negative sequence number is clamped to 0; for example, -3 becomes 0.
        if ( pNumSeqTr < 0 )
            numSeqTr = 0;
        else
            numSeqTr = pNumSeqTr;

        if (pIdfTransacao != null && pIdfTransacao.equals("0011")){
                idfTransacao = pIdfTransacao;
        }else{
                idfTransacao = IDF_TP_NAO_IDENTIFICADO;
        }

        idfTransacao = pIdfTransacao;

        dadosTransacao = pDadosTransacao;
        dadosRetorno = pDadosRetorno;
        erroTransmissao = pErroTransmissao;
        // The key joins the operation id, transaction id and sequence number as plain text; for
        // example, "OP_COMP_NI", "0011" and 5 give "OP_COMP_NI00115". A null transaction id shows
        // up as "null" in the key.
        chave = new ChaveString (idfOpComponente+idfTransacao+Integer.toString(numSeqTr));
    }

public DadosTransacoesOnLine geDadosRetorno()
{
    return dadosRetorno;
}

public Chave getChave()
{
    return this.chave;
}

public String getChaveString()
{
    return this.chave.toString();
}
public DadosTransacoesOnLine getDadosTransacao()
{
    return dadosTransacao;
}
public ExcecaoLocal getErroTransmissao()
{
    return erroTransmissao;
}

public String getIdfOpComponente()
{
    return idfOpComponente;
}
public String getIdfTransacao()
{
    return idfTransacao;
}

public int getNumSeqTr()
{
    return numSeqTr;
}
}
