/*
 * Read side of the card payment screen: card type constants, current date parts, administrator
 * list and masks, configured installments, stored TEF receipts, the amount, reader activation and
 * whether the current plan is on-term.
 */
package com.fensaro.components.av.gui.telaDadosCartao;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.info.administradoras.AdministradoraCartoes;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;


public interface IntEntradaTelaDadosCartao extends InterfaceEntradaDadosTela {
    /**
     * Same values as the constants in EntradaTelaDadosCartao, whose setTipoCartao accepts only
     * these two.
     */
    public int CARTAO_CREDITO = 0;
    public int CARTAO_DEBITO = 1;

    public int getAnoAtual();


    public AdministradoraCartoes[] getListaAdministradoras()
            throws ExcecaoTelaGenerica;

    public String getMascara(String adm) throws ExcecaoErroCAD,
            ExcecaoCADFatal, ExcecaoObjetoInexistente;

    public int getMesAtual();

    public int getNumParcelas();

    public RecebimentoTEF getRecebimento();

    public RecebimentoTEF getRecebimentoParcelaAtual();

    public int getTipoCartao();

    public CSIBigDecimal getValor();

    public void lerCartao() throws ExcecaoTelaGenerica;

    public void setTipoCartao(int tipo) throws ExcecaoTelaGenerica;

    public boolean verificaPlanoPrazo();
}
