/*
 * Declares what the cheque-data screen may ask of its input side: the bank list, existing cheque
 * receipts and totals, the cheque value, printing, reader checks, and the print-cancel flag.
 */
package com.fensaro.components.av.gui.telaDadosCheque;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.info.datas.Data;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;

import java.util.Vector;

public interface IntEntradaTelaDadosCheque extends InterfaceEntradaDadosTela {

/**
 * Returns two parallel arrays, bank names first and then bank numbers.
 */
public Vector getListaBancos() throws ExcecaoTelaGenerica;

public RecebimentoCheque getRecebimentoParcelaAtual(); 

public RecebimentoCheque[] getRecebimentos(); 

public String getValor(); 

public CSIBigDecimal getValorCheque();

public CSIBigDecimal getValorTotalCheques();

void imprimirCheque(String codBanco, CSIBigDecimal valor,Data data) throws ExcecaoTelaGenerica; 
boolean isCancelaImp(); 
boolean leitorCMC7Ok();
void lerCheque() throws ExcecaoTelaGenerica; 
boolean multiplosCheques();
void setCancelaImp(boolean newCancelaImp);
void setValorCheque(CSIBigDecimal newValorCheque); 

}
