/*
 * Holds a batch's processing result as Dado wrappers, with plain getters and setters: bank, entry
 * count, batch id and number, and end date and time. It clears their change marks through
 * reflection. Unlike the ODI-backed classes beside it, no getter or setter here fetches or dirties
 * stored state.
 */
package com.fensaro.info.transacoes.sp;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.DadosTransacao;

import java.lang.reflect.Field;

public class DadosTransProcessamentoLote extends DadosTransacao  {
    private DadoString banco;	//Banco do Lote.
    private DadoLong numEntradas; // Numero de entradas do lote.
    private DadoString idLote; //ID do lote.
    private DadoData dataTermino; // Data de termino do processamento do lote.
    private DadoHora horaTermino; // Hora de termino do processamento do lote.
    private DadoLong numeroLote; //Numero do lote.

    public DadosTransProcessamentoLote(){}

    public DadoString getBanco(){
        return banco;
    }
    
    public DadoData getDataTermino(){
        return dataTermino;
    }

    public DadoHora getHoraTermino(){
        return horaTermino;
    }

    public DadoString getIdLote(){
        return idLote;
    }
    
    public DadoLong getNumEntradas(){
        return numEntradas;
    }
    
    public DadoLong getNumeroLote(){
        return numeroLote;
    }
    
    /**
     * Visits only fields declared by the runtime class, so on a subclass these six fields are
     * skipped. A null field fails the instanceof test and is passed over. Any exception ends the
     * loop silently, and later fields keep their change marks.
     */
    public void resetAtualizaCampos(){
        try{
            Field[] campos = this.getClass().getDeclaredFields();
            for(int i=0; i<campos.length; i++){
                if(campos[i].get(this) instanceof Dado){
                    if(campos[i].get(this) != null){
                        ((Dado)campos[i].get(this)).resetAltera();
                    }// if
                }// if
            }// for
        }catch(Exception e){
            
        }// try/catch
    }
    
    /**
     * Each setter replaces the wrapper reference itself and does not call resetAltera, so the new
     * value keeps whatever change mark it already carries.
     */
    public void setBanco(DadoString novoValor){
        banco = novoValor;
    }

    public void setDataTermino(DadoData novoValor){
        dataTermino = novoValor;
    }

    public void setHoraTermino(DadoHora novoValor){
        horaTermino = novoValor;
    }

    public void setIdLote(DadoString novoValor){
        idLote = novoValor;
    }

    public void setNumEntradas(DadoLong novoValor){
        numEntradas = novoValor;
    }
    
    public void setNumeroLote(DadoLong novoValor){
        numeroLote = novoValor;
    }
}
