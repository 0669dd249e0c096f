package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Desfaz o uso de um cupom de troca: remove da CMOS o último cliente de troca
 * e a última chave de transação de troca registrados.
 */
public class MicVoltaUsoCupomTroca extends MicConsultaAutorizadorExterno {

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        // variaveis de controle
        GerenciadorCMOS cmos = null;

        // A CMOS of the wrong type returns 2 without raising an error transaction.
        try {
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (ClassCastException e) {
            return 2;
        }

        VetorCSI colecaoClienteTroca = cmos.getColecaoClienteTroca();
        // A null collection is replaced with an empty vector, and that vector is written back to
        // the CMOS below.
        if(colecaoClienteTroca == null){
            colecaoClienteTroca = new VetorCSI();
        }
        // removendo o cliente 
        try{
            // Removes the last exchange client. Only a NullPointerException is caught here.
            colecaoClienteTroca.excluiEm(colecaoClienteTroca.tamanho()-1);
        }catch(NullPointerException e){
            CSIDebug.println("MicVoltaUsoCupomTroca :: cmos.getColecaoClienteTroca() :: " + e);
        }
        
        // setando a coleção na cmos.
        try {
            // A failure to write the collection is only logged. The method still goes on and
            // returns 0.
            cmos.setColecaoClienteTroca(colecaoClienteTroca);
        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println("MicAtualizaDadosClienteTroca :: " + e);
        }
        
        // removendo as chaves de transações.
        try{
            // Removes the last exchange transaction key. Only a NullPointerException is caught
            // here.
            cmos.getListaChaveTransTroca().remove(cmos.getListaChaveTransTroca().size()-1);
        }catch(NullPointerException e){
            CSIDebug.println("MicVoltaUsoCupomTroca :: cmos.getListaChaveTransTroca() :: " + e);
        }
        return 0;
    }
}
