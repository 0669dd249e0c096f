/*
 * Holds a currency code and a date-time, wrapped in a DadoString and a DadoData, on top of
 * DadosGerais. The setters write through setValor into those wrappers, so inicializa must have
 * created them first; both void methods named DadosItensHistoricosMoedas call it.
 * resetAtualizaCampos walks this class's declared fields by reflection and calls resetAltera on
 * each one that holds a Dado.
 */
package com.fensaro.info.moeda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

import java.lang.reflect.Field;

public class DadosItemHistoricoMoeda extends DadosGerais {

    private DadoString codigoMoeda;

    private DadoData dataHoraItem;
//  ------------------------------------------------------------

    public void DadosItensHistoricosMoedas() {
        inicializa();
    }

    public void DadosItensHistoricosMoedas(String novoCodigoMoeda,
                                           Data novaDataHoraItem) {
        // Builds fresh wrappers before setting values, so any earlier wrappers are replaced, not
        // updated.
        this.inicializa();
        this.setCodigoMoeda(novoCodigoMoeda);
        this.setDataHoraItem(novaDataHoraItem);
    }
//  ------------------------------------------------------------

    public DadoString getCodigoMoeda() {
        return this.codigoMoeda;
    }
    //  ------------------------------------------------------------

    public DadoData getDataHoraItem() {
        return this.dataHoraItem;
    }
//  ------------------------------------------------------------

    private void inicializa() {
        this.codigoMoeda = new DadoString();
        this.dataHoraItem = new DadoData();
    }
    //  ------------------------------------------------------------

    public void resetAtualizaCampos() {
        // An exception from reflection ends the loop and is dropped, so fields after the failing
        // one keep their change flags.
        try {
            // getDeclaredFields lists only fields declared on the runtime class itself; for this
            // class that means codigoMoeda and dataHoraItem, not inherited ones.
            Field[] campos = this.getClass().getDeclaredFields();
            for(int i=0; i<campos.length; i++) {
                if (campos[i].get(this) instanceof Dado) {
                    if (campos[i].get(this) != null) {
                        ((Dado) campos[i].get(this)).resetAltera();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setCodigoMoeda(String novoCodigoMoeda) {
        this.codigoMoeda.setValor(novoCodigoMoeda);
    }

    public void setDataHoraItem(Data novaDataHoraItem) {
        this.dataHoraItem.setValor(novaDataHoraItem);
    }
//  ------------------------------------------------------------

}
