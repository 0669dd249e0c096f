/*
 * Base data for an on-line transaction request: the basic parameters plus identifiers for the
 * transaction, the origin and destination systems, the destination address, the operator and the
 * synchronism mode. The full constructor passes each argument through its setter. Each setter
 * throws ExcecaoDadoInvalido on null or blank text, and the mode setter also rejects any value
 * other than the two constants. The parameterless constructor leaves every field null except the
 * mode, which defaults to synchronous.
 */
package com.fensaro.info.transacoesOnLine;

import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public abstract class DadosTransacoesOnLine
{
    private String idfTransacaoComponente;
    private String sistemaOrigem;
    private String sistemaDestino;
    private String endDestino;
    /**
     * This default applies only with the parameterless constructor; the full constructor replaces
     * it through setTpSincronismo.
     */
    private String tpSincronismo = SINC_SINCRONO;
    private String idfOperador;
    private ParamsTransCTF dadosBasicos;

    public DadosTransacoesOnLine(ParamsTransCTF dadosBasicos,
                                       String idfTransacaoComponente, String sistemaOrigem,
                                       String sistemaDestino, String endDestino, String idfOperador,
                                       String tpSincronismo) throws ExcecaoDadoInvalido
    {
        // The setters run in this order, so the first invalid argument decides which call throws,
        // and the later ones are never checked.
        setDadosBasicos(dadosBasicos);
        setIdfTransacaoComponente(idfTransacaoComponente);
        setSistemaOrigem(sistemaOrigem);
        setSistemaDestino(sistemaDestino);
        setEndDestino(endDestino);
        setIdfOperador(idfOperador);
        setTpSincronismo(tpSincronismo);
    }

    public ParamsTransCTF getDadosBasicos()
    {
        return dadosBasicos;
    }

    public String getEndDestino()
    {
        return endDestino;
    }

    public String getIdfOperador()
    {
        return idfOperador;
    }

    public String getIdfTransacaoComponente()
    {
        return idfTransacaoComponente;
    }

    public String getSistemaDestino()
    {
        return sistemaDestino;
    }

    public String getSistemaOrigem()
    {
        return sistemaOrigem;
    }

    public String getTpSincronismo()
    {
        return tpSincronismo;
    }

    public void setDadosBasicos(ParamsTransCTF newDadosBasicos) throws ExcecaoDadoInvalido
    {
        if (newDadosBasicos == null)
        {
            throw new ExcecaoDadoInvalido();
        }
        else
        {
            dadosBasicos = newDadosBasicos;
        }
    }

    public void setEndDestino(String newEndDestino) throws ExcecaoDadoInvalido
    {
        // trim makes whitespace-only text count as blank, so "  " is rejected just like "".
        if (newEndDestino == null || newEndDestino.trim().equals(""))
        {
            throw new ExcecaoDadoInvalido();
        }
        else
        {
            endDestino = newEndDestino;
        }
    }

    public void setIdfOperador(String newIdfOperador) throws ExcecaoDadoInvalido
    {
        if (newIdfOperador == null || newIdfOperador.trim().equals(""))
        {
            throw new ExcecaoDadoInvalido();
        }
        else
        {
            idfOperador = newIdfOperador;
        }
    }

    public void setIdfTransacaoComponente(String newIdfTransacaoComponente) throws
        ExcecaoDadoInvalido
    {
        if (newIdfTransacaoComponente == null ||
            newIdfTransacaoComponente.trim().equals(""))
        {
            throw new ExcecaoDadoInvalido();
        }
        else
        {
            idfTransacaoComponente = newIdfTransacaoComponente;
        }
    }

    public void setSistemaDestino(String newSistemaDestino) throws ExcecaoDadoInvalido
    {
        if (newSistemaDestino == null || newSistemaDestino.trim().equals(""))
        {
            throw new ExcecaoDadoInvalido();
        }
        else
        {
            sistemaDestino = newSistemaDestino;
        }
    }

    public void setSistemaOrigem(String newSistemaOrigem) throws ExcecaoDadoInvalido
    {
        if (newSistemaOrigem == null || newSistemaOrigem.trim().equals(""))
        {
            throw new ExcecaoDadoInvalido();
        }
        else
        {
            sistemaOrigem = newSistemaOrigem;
        }
    }

    public void setTpSincronismo(String newTpSincronismo) throws ExcecaoDadoInvalido
    {
        // Only exact matches pass: "SINC_SINCRONO" is accepted, while "sinc_sincrono" or "
        // SINC_SINCRONO" with a leading space throws.
        if (newTpSincronismo == null || newTpSincronismo.trim().equals("") ||
            !(newTpSincronismo.equals(SINC_SINCRONO) ||
            newTpSincronismo.equals(SINC_ASSINCRONO)))
        {
            throw new ExcecaoDadoInvalido();
        }
        else
        {
            tpSincronismo = newTpSincronismo;
        }
    }

    /**
     * This constructor applies none of the setter rules.
     */
    public DadosTransacoesOnLine()
    {}

    /**
     * These are the two allowed synchronism values; setTpSincronismo compares against them with
     * case-sensitive equals.
     */
    static public  final String SINC_SINCRONO = "SINC_SINCRONO";
    static public  final String SINC_ASSINCRONO = "SINC_ASSINCRONO";

}
