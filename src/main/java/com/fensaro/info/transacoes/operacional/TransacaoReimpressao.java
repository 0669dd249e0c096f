package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Reprint transaction; it adds no persistent fields to TransacaoComOperador.
 */
public class TransacaoReimpressao extends com.fensaro.info.transacoes.TransacaoComOperador
{
	private static final long serialVersionUID = 3690471420475815729L;

	/**
	 * TransacaoReimpressao constructor. 
	 */
	public TransacaoReimpressao()
	{
		// Type code 92 is set in every constructor except the reflection one, which relies on the
		// stored state.
		this.tipoTransacao = 92;
	}

    /**
     * TransacaoReimpressao constructor. 
     */
    public TransacaoReimpressao(int numero, java.lang.String numeroPDV, Data data, Chave chaveOperador, java.lang.String codigoLoja) throws ExcecaoStringInvalido, ExcecaoDataInvalida
    {
        super(numero, numeroPDV, data, chaveOperador, codigoLoja);
        this.tipoTransacao = 92;
    }

    /** A função getDados gera um DadosGerais extraído da transação. 
        Dados transientes são gerados a partir dos objetos persistentes. 
        Ambas as informações tornam-se independentes do banco de objetos.
    */
    public DadosGerais getDados()
    {
        // Uses the parent's data as is; the cast fails if the parent returns anything other than
        // DadosTransacaoComOperador.
        DadosTransacaoComOperador dados = (DadosTransacaoComOperador)super.getDados();
        return (DadosGerais)dados;
    }

    /* Carrega os campos persistentes a partir do objeto genérico. */
    @Override
    public void initializeContents(GenericObject genobj) {
        // There are no fields of its own, so this only hands off to the parent.
        super.initializeContents(genobj);
    }

    /* Grava os campos persistentes no objeto genérico. */
    @Override
    public void flushContents(GenericObject genobj) {
        super.flushContents(genobj);
    }

    /* Limpa os campos persistentes. */
    @Override
    public void clearContents() {
        super.clearContents();
    }

    /**
     * Reflection constructor.
     * 
     * @param c The class info.
     */
    public TransacaoReimpressao(ClassInfo c) {
        super(c);
    }

    /** ClassInfo associada a esta classe. */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransacaoReimpressao");
}
