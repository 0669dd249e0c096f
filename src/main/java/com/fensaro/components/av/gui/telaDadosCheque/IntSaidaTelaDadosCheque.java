/*
 * Declares the output-side operations the cheque-data screen uses to change cheques: insert one,
 * update one by key, update the current instalment's cheque, and delete one by key. The insert and
 * update operations take the same cheque details: principal flag, bank code, agency, account,
 * number, issuer, issuer phone, CPF, due date, form and index.
 */
package com.fensaro.components.av.gui.telaDadosCheque;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

public interface IntSaidaTelaDadosCheque extends InterfaceSaidaDadosTela {

/**
 * Updates the cheque identified by chave with the given details.
 */
void atualizaDadosCheque(ChaveString chave,
                         boolean principal,
                         String codBanco,
                         String agencia,
                         String conta,
                         String numero,
                         String emitente,
                         String telefoneEmitente,
                         CPF cpf,
                         Data vencimento,
                         FormaCheque forma,
                         int indice) throws ExcecaoTelaGenerica;
                         
/**
 * Same details as atualizaDadosCheque but with no key, for the instalment's cheque.
 */
void atualizaDadosChequeParcela(boolean principal,
                                String codBanco,
                                String agencia,
                                String conta,
                                String numero,
                                String emitente,
                                String telefoneEmitente,
                                CPF cpf,
                                Data vencimento,
                                FormaCheque forma,
                                int indice) throws ExcecaoTelaGenerica;

/**
 * Removes the cheque identified by chave; failures surface as ExcecaoTelaGenerica.
 */
void excluirCheque(ChaveString chave) throws ExcecaoTelaGenerica;

/**
 * Adds a new cheque built from the given details.
 */
void inserirCheque(boolean principal,
                   String codBanco,
                   String agencia,
                   String conta,
                   String numero,
                   String emitente,
                   String telefoneEmitente,
                   CPF cpf,
                   Data vencimento,
                   FormaCheque forma,
                   int indice) throws ExcecaoTelaGenerica;       

}
