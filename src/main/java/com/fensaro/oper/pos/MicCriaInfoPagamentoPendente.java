/*
 * Turns the pending operation values held in CMOS into a new set of payment records and stores
 * that set as the CMOS payment information. The CMOS map is keyed by expense type, and each value
 * is a Vector of ObjetoChaveValorTrans. Every entry becomes an InformacoesPagamentoExtensivel with
 * the entry's transaction key as document number, its value as amount, payment type 24, and the
 * map key as expense type.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicCriaInfoPagamentoPendente extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        // When the map is null or empty, nothing is built and the CMOS payment information is left
        // as it was; the method returns 0 in every case.
        Hashtable hash = cmos.getMapOperacaoValor();
        cmos.getTipoDeOperacao();
        ConjuntoInformacoesPagamento cj = new ConjuntoInformacoesPagamento();
        if((hash != null) && !hash.isEmpty()) {
            Enumeration chaves = hash.keys();
            while(chaves.hasMoreElements()) {
                String chave = (String) chaves.nextElement();
                Vector vetor = (Vector) hash.get(chave);
                CSIDebug.println("MicCriaInfoPagamentoPendete::Tamanho vetor - " + vetor.size());
                // setMac receives the entry's position within its own vector, so numbering
                // restarts for each key: a key with two entries yields records numbered 0 and 1.
                for(int i=0; i < vetor.size(); i++) {
                    ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans) vetor.elementAt(i);  
                    try {
                        CSIDebug.println("MicCriaInfoPagamentoPendete::Incluindo chave - " + chave);
                        CSIDebug.println("MicCriaInfoPagamentoPendete::Incluindo chave - " + obj);
                        CSIDebug.println("MicCriaInfoPagamentoPendete::Incluindo chave - " + obj.getChaveTransacao());
                        CSIDebug.println("MicCriaInfoPagamentoPendete::Incluindo chave - " + obj.getValorTransacao());
                        
                        // An invalid document number, an invalid value or a duplicate record only
                        // logs the exception; that entry is left out and the remaining entries are
                        // still added.
                        InformacoesPagamentoExtensivel info = new InformacoesPagamentoExtensivel(obj.getChaveTransacao().toString());
                        info.setValorPagamento(obj.getValorTransacao());
                        info.setTipoPagamento(24);
                        info.setTipoDespesa(chave);
                        info.setMac(i);
                        
                        cj.inclui(info);
                    }catch (ExcecaoNumeroDocInvalido e)  {
                        CSIDebug.println(e);
                    } catch (ExcecaoValorInvalido e) {
                        CSIDebug.println(e);
                    } catch (ExcecaoObjetoJaExistente e) {
                        CSIDebug.println(e);
                    }
                }
            }
            
            // The set replaces the CMOS payment information even when every entry failed and the
            // set is empty. An ExcecaoNaoLocal thrown while storing it is caught and ignored.
            try {
                CSIDebug.println("MicCriaInfoPagamentoPendente::Cj info pagamento - " + cj.tamanho());
                cmos.setInformacoesPagamento( cj );
            } catch (ExcecaoNaoLocal e) {                

            }
        }   
        return 0;        
    }
}
