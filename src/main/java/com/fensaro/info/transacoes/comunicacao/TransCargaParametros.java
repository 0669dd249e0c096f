/*
 * Transaction of type 43 holding a system record and a PDV configuration. Both are set through
 * plain setters with no null check, and both are absent right after construction.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.tiposGerais.ExcecaoLojaInvalida;
import com.fensaro.info.tiposGerais.Sistema;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class TransCargaParametros  extends Transacao{
    /**
     * Public, so it can be assigned directly as well as through setSistema. getSistema returns
     * whatever either path stored last.
     */
    public Sistema SuporteAtual;
    private ConfPDV PDVAtual;

	public TransCargaParametros (int numero, String pdv, Data data,
								 String loja)
            throws ExcecaoLojaInvalida, ExcecaoStringInvalido,
								    ExcecaoDataInvalida{
				super (numero, pdv, data, loja);
				super.tipoTransacao = 43;
	}

	public ConfPDV getConfiguracaoPDV(){return PDVAtual;}

	public Sistema getSistema(){return SuporteAtual;}

	public void setConfiguracaoPDV(ConfPDV pdv){PDVAtual = pdv;}

	public void setSistema(Sistema sistema){SuporteAtual = sistema;}

	private TransCargaParametros()
	{super(); super.tipoTransacao = 43;}
}
