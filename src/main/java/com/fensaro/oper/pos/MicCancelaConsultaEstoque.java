/*
 * Releases reserved stock by building a stock message of type "CANCELAMENTO" from the state held
 * in the CMOS and sending it through the point of sale. The product code and quantity depend on
 * the operation type stored in the CMOS: prepaid top-up, NET_LOCK, or an ordinary product sale.
 * Only a failed cast of the CMOS ends the step early, with an error transaction and ALTERNATIVA_2.
 * Errors while building or sending the message are only printed, and ALTERNATIVA_0 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.estoque.MensagemEstoque;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.ProcessException;

/**
 * Desbloqueia o(s) estoque(s) em virtude da anulacao da mesma.
 *
 */
public class MicCancelaConsultaEstoque extends MicroOperacao {

	/**
	 * Desbloqueia os itens do pagamento. Desbloqueia os itens que tiveram o
	 * estoque reservado.
         *
         */
        public int processa(
                Componente componente,
                EventoTransicaoEstado evento,
                ParametroMacroOperacao macroOperacao)
                throws ExcecaoNaoLocal {

                CSIDebug.println(
                        "MicCancelaConsultaEstoque :: processa -> INICIO");
                ControladorPerifericos control = componente.getPerifericos();
                GerenciadorCMOS cmos = null;
                // The CMOS carries the data that earlier micro operations left behind, so nothing
                // below can run without it; a wrong type is logged as an invalid-data transaction
                // with no error code.
                try {
                        //Recupera o componente CMOS
                        cmos = (GerenciadorCMOS) control.getCmos();
                } catch (ClassCastException e) {
                        //carrega a transacao de erro
                        TransacaoErroDadoInvalido transacaoErro =
                                TransacaoErroDadoInvalido.getTransacao(
                                        "Cast inválido",
                                        new ExcecaoObjetoInvalido(),
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName() },
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());

                        //trata o log dessa transacao de erro
                        componente.trataExcecaoMic(transacaoErro);
                        //alternativa de trancao invalida
                        return MicroOperacao.ALTERNATIVA_2;
                }

                String loja = componente.getConfiguracao().getCodigoLoja();
                String codigo = null;
                // Quantity stays null on the NET_LOCK path, because only the other two branches
                // set it.
                CSIBigDecimal quantidade = null;

                // The null check comes before equals so that an unset operation type does not
                // throw; a null type falls through to the ordinary product branch.
                if (cmos.getTipoDeOperacao() != null &&
                   cmos.getTipoDeOperacao().equals("PAGAMENTO_PRE_PAGO")) {

                   //Aqui se calcula o valor unitario da recarga de celular
                   quantidade = new CSIBigDecimal(cmos.getNumDoctoPagamento());
                   // The payment document number is read as the number of top-ups, and the code is
                   // the unit value between # marks, divided to four decimals; for example a
                   // payment of 30.00 with a count of 3 gives a unit value of 10.
                   codigo = "#"+cmos.getValorPagamento().divide(quantidade,4)+"#";
                   
                } else if (cmos.getTipoDeOperacao() != null &&
                   cmos.getTipoDeOperacao().equals("PAGAMENTO_NET_LOCK")) {
                   //Recupera o codigo do NetLock nos parametros gerais do PDV
                   codigo = ParametrosGeraisPDV.getDescricao("CODIGO_NET_LOCK");
                } else {
                   // An ordinary sale uses the external code of the product and the quantity that
                   // were stored earlier in the CMOS.
                   codigo = cmos.getProduto().getCodigoExterno();
                   quantidade = cmos.getQuantidade();
                }
                MensagemEstoque mensagemConsulta = null;
                try {
                        CSIDebug.println(
                                "MicCancelaConsultaEstoque :: processa -> loja = ["
                                        + loja
                                        + "]");
                        CSIDebug.println(
                                "MicCancelaConsultaEstoque :: processa -> codigo = ["
                                        + codigo
                                        + "]");
                        CSIDebug.println(
                                "MicCancelaConsultaEstoque :: processa -> quantidade = ["
                                        + quantidade
                                        + "]");
                        // If the constructor rejects the data, the error is only printed,
                        // mensagemConsulta stays null, and the send below still runs with it.
                        mensagemConsulta = new MensagemEstoque(
                                loja,
                                codigo,
                                quantidade,
                                "CANCELAMENTO");
                } catch (ExcecaoDadoInvalido invalido) {
                        CSIDebug.println(
                                "***************************************************************");
                        CSIDebug.println(
                                "MicCancelaConsultaEstoque :: processa -> Erro ao criar mensagem");
                        CSIDebug.println(
                                "***************************************************************");
                }
                // The component is cast to PDV here, so a wrong component type is caught by the
                // generic handler below rather than by the earlier cast check.
                try {
                        ((PDV) componente).consultaEstoque(mensagemConsulta);
                } catch (Exception e) {
                        CSIDebug.println(
                                "MicCancelaConsultaEstoque :: processa -> Erro ao enviar mensagem");
                        e.printStackTrace();
                        // A ProcessException wraps the real failure, so its nested exception is
                        // printed as well to show the underlying cause.
                        if (e instanceof ProcessException) {
                                ((ProcessException) e).getNestedException().printStackTrace();
                        }
                }
                // Every path that reaches this line returns ALTERNATIVA_0, whether or not the
                // message was built or sent, so the macro operation goes on.
                return MicroOperacao.ALTERNATIVA_0;
        }
}
