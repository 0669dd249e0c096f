/*
 * Models a fiscal-receipt emitter registered against a store, checking store, manufacture number
 * and status as they are set, and converting itself into a DadosEmissorCupomFiscal holder. The
 * full constructor routes every argument through the setters, so the same checks apply at
 * construction. The no-argument constructor skips them and leaves the strings null and the
 * identifier 0. The manufacture number is also the registry key returned by getChave.
 */
package com.fensaro.info.ecf;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public class EmissorCupomFiscal extends ObjetoCadastro implements IntDados
{
    private static final long serialVersionUID = 666909067727925155L;

	/**
	 * These are the only two status codes setStatus accepts, and the comparison is exact and
	 * case-sensitive.
	 */
	public static final String STATUS_ECF_EM_LACRACAO = "EL";
    public static final String STATUS_ECF_LIBERADO_USO = "LU";

    private long identificador;
    private String loja;
	private String nroFabricacao;
    private String status;
    private String comentario;

    public EmissorCupomFiscal()
    {
    }

    public EmissorCupomFiscal
    (
            long identificador,
            String loja,
            String nroFabricacao,
            String status,
            String comentario,
            Data dataHoraUltimaAltr
    )
    throws
            ExcecaoLojaInvalida,
            ExcecaoParametroInvalido,
            ExcecaoDataInvalida
    {
        // Setters run in this order, so when several arguments are bad the first failing check
        // decides the exception; for example, a blank loja throws CADECF001 before nroFabricacao
        // is examined, and comentario is never checked.
        setIdentificador(identificador);
        setLoja(loja);
        setNroFabricacao(nroFabricacao);
        setStatus(status);
        setComentario(comentario);
        setDataUltimaAlteracao(dataHoraUltimaAltr);
    }

    public long getIdentificador()
    {
        return identificador;
    }

    public void setIdentificador(long identificador)
    {
        this.identificador = identificador;
    }

    public String getLoja()
    {
        return loja;
    }

    public void setLoja(String loja)
    throws
            ExcecaoLojaInvalida
    {
        // A value that is only whitespace is rejected too, but an accepted value is stored as
        // given, untrimmed.
        if (loja == null || loja.trim().length() == 0)
            throw new ExcecaoLojaInvalida("CADECF001");

        this.loja = loja;
    }

	public String getNroFabricacao()
	{
		return nroFabricacao;
	}

	public void setNroFabricacao(String nroFabricacao) throws ExcecaoParametroInvalido
	{
        if (nroFabricacao == null || nroFabricacao.trim().length() == 0)
            throw new ExcecaoParametroInvalido("CADECF002");

		this.nroFabricacao = nroFabricacao;
	}

	public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    throws
            ExcecaoParametroInvalido
    {
        if (status == null || status.trim().length() == 0)
            throw new ExcecaoParametroInvalido("CADECF003");

        // Reached only with a non-blank value. " EL" passes the blank check but fails here with
        // CADECF004, because no trimming is done before the comparison.
        if (!status.equals(STATUS_ECF_EM_LACRACAO) && !status.equals(STATUS_ECF_LIBERADO_USO))
            throw new ExcecaoParametroInvalido("CADECF004");

        this.status = status;
    }

    public String getComentario()
    {
        return comentario;
    }

    public void setComentario(String comentario)
    {
        this.comentario = comentario;
    }

    public DadosGerais getDados()
    {
        // Each field is copied into a fresh Dado holder, and the last-change date inherited from
        // ObjetoCadastro is carried over as a DadoData.
        DadosEmissorCupomFiscal dados = new DadosEmissorCupomFiscal();

        DadoLong identificador = new DadoLong();
        identificador.setValor(this.identificador);
        dados.setIdentificador(identificador);

        DadoString loja = new DadoString();
        loja.setValor(this.loja);
        dados.setLoja(loja);

        DadoString nroFabricacao = new DadoString();
        nroFabricacao.setValor(this.nroFabricacao);
        dados.setNroFabricacao(nroFabricacao);

        DadoString status = new DadoString();
        status.setValor(this.status);
        dados.setStatus(status);

        DadoString comentario = new DadoString();
        comentario.setValor(this.comentario);
        dados.setComentario(comentario);

        DadoData dataUltAltr = new DadoData();
        dataUltAltr.setValor(super.getDataUltimaAlteracao());
        dados.setDataUltimaAlteracao(dataUltAltr);

        return dados;
    }

    public Chave getChave()
    {
        // Keyed by manufacture number alone, the same field DadosEmissorCupomFiscal.equals
        // compares.
        return new ChaveString(nroFabricacao);
    }

    public String getChaveString()
    {
        return getChave().toString();
    }
}
