/*
 * Resets the card TEF state in the CMOS manager but keeps every pending digital credit response.
 * calculaNumCredDigital counts the pending digital credit entries, and the responses at slots -1
 * down to minus that count are copied out. The response vector and the counter are then reset, and
 * each copy is re-added with the counter incremented once per response. If nothing was re-added, a
 * new coupon is started on the PDV's TEF box with the store code, component number and movement
 * date. Cast and TEF failures return 2, while CMOS errors are reported through trataExcecaoMic and
 * return 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicZeraTEFsCartao extends MicroOperacao {

    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
            ParametroMacroOperacao macroOperacao) {
        PDV pdv = (PDV)componente;
         CSIDebug.println("MicZeraTEFsCartao.processa - INICIO");
        GerenciadorCMOS cmos = null;
        try {
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // Counted before the reset below; the count is 0 when no payment is pending.
        int numCredDigital = calculaNumCredDigital(cmos);
     CSIDebug.println("MicZeraTEFsCartao.processa - numCredDigital = " + numCredDigital);
        
        try {
            cmos.setTefDigitado(false);
            cmos.setCartaoFacilita(false);
            cmos.setRecebimentoEvento(false);
            cmos.setValorTransacaoTEF(CSIBigDecimal.getZero());
            cmos.setNomeCliente(null);
            cmos.setNumeroValesCupom(0);
            cmos.setCartoesEmUtilizacao(null);
            RespostaCTFCMOS elem;
            Vector respostasCmosCredDig = new Vector();
            // Example: with 2 pending digital credit entries, slots -1 and -2 are read. A slot
            // that returns null is skipped, so the copy can hold fewer responses than the count.
            for (int i = -1;i >= -numCredDigital;i--){//pega resposta do cartao digital
                elem = cmos.getRespostaCTF(i);
                if (elem != null) {
                    respostasCmosCredDig.add(elem);
                }
            }
            // The order matters: responses are copied first, the vector and counter are cleared
            // next, and only then are the copies re-added.
            cmos.reinicializaVetorRespostasTEF();
            cmos.zeraContadorTransTEF();
            // Each re-added response raises the counter by one. With 2 saved responses the counter
            // ends at 2 and the coupon start below is skipped.
            if (numCredDigital > 0 && respostasCmosCredDig.size() > 0){
                for (int i = 0;i < respostasCmosCredDig.size(); i++){
                    try {
                        cmos.incrementaContadorTransTEF();
                        cmos.incluiRespostaCTF((RespostaCTFCMOS)respostasCmosCredDig.elementAt(i));
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { this.getClass().getName() },
                                getNumeroTransacao(componente), componente.getConfiguracao().
                                getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        return 0;
                    }
                }
            }
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro =
                    TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() },
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 0;
        }

        // The counter is zero only when no digital credit response was restored, which is the only
        // case in which a new coupon is started.
        if(cmos.getContTransTEF() == 0) {
            try {
                ((PDV)componente).getCxTef().inicioCupom(componente.getConfiguracao().getCodigoLoja(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getDataMovimento());
            } catch (ExcecaoErroIntertef e) {
                TransacaoErroTEF transacaoErro =
                        TransacaoErroTEF.getTransacao(e.getMensagemCTF(),
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() },
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                // An ExcecaoErroIntertef is reported with the CTF message carried by the
                // exception, and any other exception is only logged; both return 2.
                componente.trataExcecaoMic(transacaoErro);
                return 2;
            } catch (Exception ex) {
                CSIDebug.println(ex);
                return 2;
            }
        }
        CSIDebug.println("MicZeraTEFsCartao.processa - FIM");
        return 0;
    }


    /**
     * Returns the number of pending digital credit entries. Only when a payment is pending and the
     * operation-value map exists, it scans for the key equal to the CREDITO_DIGITAL description
     * from TiposOperacao and returns the size of that key's Vector; otherwise it returns 0.
     */
    private int calculaNumCredDigital(GerenciadorCMOS cmos){
        int retorno = 0;Vector objChValor;
        Hashtable opPendentes = cmos.getMapOperacaoValor();
        if (cmos.emPagtoPendente() && opPendentes != null) {
            for (Enumeration enumKeys = opPendentes.keys();
                     enumKeys.hasMoreElements(); ) {
                String tipoOp = (String)enumKeys.nextElement();
                if (tipoOp.equals(TiposOperacao.getDescricao("CREDITO_DIGITAL"))) {
                    objChValor = (Vector)opPendentes.get(tipoOp);
                    // A null value under the matching key leaves the count at 0.
                    if (objChValor != null)
                        retorno = objChValor.size();
                }
            }
        }
        return retorno;
    }
}
