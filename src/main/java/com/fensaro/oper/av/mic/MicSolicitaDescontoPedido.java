/*
 * Applies an absolute discount to the whole current order, unless the IND_CONTROLE_DESCONTO_VENDA
 * general parameter is true and some product item of the order already carries a discount, in
 * which case a message is shown and 2 is returned. The amount comes from the event as money or as
 * a percentage of the order total, and is checked as a percentage of that total against the
 * smaller of the configured coupon maximum and the share of the total not yet covered by receipts.
 * An accepted discount is set on the order, the DESCONTO_PEDIDO and SUBTOTAL_PEDIDO fields are
 * refreshed and the main screen redrawn inverted. A nonzero discount returns 1, a zero one returns
 * 0, and errors or rejections return 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.services.gui.dataInput.CSIPercent;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.Serializable;
import java.util.Enumeration;

public class MicSolicitaDescontoPedido extends MicroOperacao
{
    /**
     * Message key whose text introduces the maximum allowed value in the rejection message.
     */
    private static final String VAL_MAX = "TVP_VAL_MAX";

    public final int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao)
	{
	    CSIDebug.println("MicSolicitaDescontoPedido:: processa -> INICIO");

		ParametrosInternacionalizacao inter =
			componente.getConfiguracao().getParametroInternacionalizacao();

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;

        // Stays false unless the item check below runs and finds a discounted item, so order
        // discounts are allowed by default.
        boolean ocorreuDescontoItem = false;
        String indicador = null;

        // Any failure reading the parameter is ignored and leaves indicador null, which turns the
        // item check off.
        try{indicador = ParametrosGeraisPDV.getDescricao("IND_CONTROLE_DESCONTO_VENDA"); }
        catch(Exception e){
        }

        try
		{
				// Both casts share one try; either failing reports ERRO_DADO_INVALIDO before
				// anything on the order is read or changed.
				cmos = (GerenciadorCMOSAv)control.getCmos();
				av = (AV)componente;
		}catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
						"Cast inválido",
						new ExcecaoObjetoInvalido(),
						componente.getEstadoMacroOperacao(),
						new String[]{getClass().getName()},
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()
					);
			componente.trataExcecaoMic(
					transacaoErro,
					"ERRO_DADO_INVALIDO");
			return 2;
		}

       // Item discounts block an order discount only when an order exists and the parameter equals
       // true, ignoring case.
       if(cmos.getPedido() != null && indicador != null && indicador.equalsIgnoreCase("true"))
            ocorreuDescontoItem = this.verificaDescontoItensPedido(cmos.getPedido());

       if(ocorreuDescontoItem == false)
       {
            PedidoVenda pedido = cmos.getPedido();

            // preco is the order total before this discount and is the base for both percentage
            // conversions below.
            CSIBigDecimal preco = pedido.getTotalPedido();

            //recupera o desconto maximo parametrizado
            CSIBigDecimal descontoMaximoCupom = componente.getConfiguracao().getDescontoCupomMax();
            CSIDebug.println("MicSolicitaDescontoPedido:: processa - descontoMaximoCupom = " + descontoMaximoCupom);

            ////pagamento - para calculo do desconto maximo (pelo total de pagamento)
            ////verificando se o pedido tem mais pagamento do que permite o desconto
            ////calcula o valor maximo do desconto em valor do total de pagamento (em CSIBigDecimal)
            CSIBigDecimal difTotalPagto = pedido.getTotalPedido().subtract(pedido.getTotalRecebimentos());
            ////desconto em percentual calculado a partir do total versus o pagamento
            CSIBigDecimal descontoMaximoPagto = CSIBigDecimal.getZero();
            // The payment-based limit is the unpaid share of the total as a percentage, e.g. total
            // 200.00 with 150.00 received gives 50.00 / 200.00 = 0.2500, then multiplied by
            // CSIBigDecimal.CEM; if the total or the unpaid difference is not positive it stays
            // zero.
            if( (preco.greater(CSIBigDecimal.ZERO)) &&
                (difTotalPagto.greater(CSIBigDecimal.ZERO))
                )
            {
                descontoMaximoPagto = difTotalPagto.divide(preco,4);
                descontoMaximoPagto = descontoMaximoPagto.multiply(CSIBigDecimal.CEM,2,4);
            }
            CSIDebug.println("MicSolicitaDescontoPedido:: processa - descontoMaximoPagto = " + descontoMaximoPagto);

            //DESCONTO MAXIMO VERDADEIRO - o menor entre os dois (o de pagamento e o de parametrizacao para desconto em cupom)
            CSIBigDecimal descontoMaximo = descontoMaximoCupom.min(descontoMaximoPagto);
            // Taking the smaller limit means a fully paid order gets a maximum of at most zero, so
            // any positive discount percentage is rejected.
            CSIDebug.println("MicSolicitaDescontoPedido:: processa - descontoMaximo = " + descontoMaximo);

            //desconto lido (em valor ou em percentual)
            Serializable param = evento.getParam();
            // A parameter that is neither CSIMoney nor CSIPercent leaves the discount at zero; if
            // that passes the check, a zero order discount is set and 0 is returned.
            CSIBigDecimal descontoLido = CSIBigDecimal.getZero();

            if(param instanceof CSIMoney)
            {
                //desconto valor
                descontoLido = ((CSIMoney)evento.getParam()).getValor();
            }
            else if(param instanceof CSIPercent)
            {
                //desconto porcentagem
                descontoLido = ((CSIPercent)evento.getParam()).getValor();

                //Calcula o valor do desconto e seta ele ao Desconto
                descontoLido = descontoLido.multiply(preco);
                // A percentage is converted into money of the order total, divided by
                // CSIBigDecimal.CEM, so the rest of the method works with an amount.
                descontoLido = descontoLido.divide(CSIBigDecimal.CEM, 2, 4);
            }

            //calcula o percentual de desconto lido (finalidade de verificacao com a parametrizacao do terminal)
            CSIBigDecimal descontoLidoPercentual = CSIBigDecimal.ZERO;

            // With a zero or negative total the percentage stays zero and is compared with the
            // maximum as such.
            if(preco.greater(CSIBigDecimal.ZERO))
            {
                descontoLidoPercentual = descontoLido.divide(preco,4,1);
                descontoLidoPercentual = descontoLidoPercentual.multiply(CSIBigDecimal.CEM,2,4);
            }

            CSIDebug.println("MicSolicitaDescontoPedido:: processa - descontoLidoPercentual = " + descontoLidoPercentual.toString());

            //verifica se o desconto lido nao ultrapassa o limite parametrizado (em percentual)
            if(descontoLidoPercentual.greater(descontoMaximo))
            {
                //desconto invalido: o desconto passado ultrapassa o limite parametrizado
                CSIBigDecimal descMaximoValor = descontoMaximo.multiply(difTotalPagto);
                // The maximum shown in the message applies the limit percentage to the unpaid
                // difference difTotalPagto, not to the order total used for the check.
                descMaximoValor = descMaximoValor.divide(CSIBigDecimal.getCem(),2,1);

                MensagensAV mgAV = new MensagensAV();
                String msgDescInvalido = mgAV.getMsg("ERRO_DESCONTO_INVALIDO","");
                msgDescInvalido += ". " + mgAV.getMsg(MicSolicitaDescontoPedido.VAL_MAX,"") + ": " + inter.numeroToString(descMaximoValor);

                // Nothing on the order has changed when this rejection returns 2.
                av.mostraMensagemTela(2, msgDescInvalido);

                //retorna erro para ir para o estado de tecla cancel
                return 2;
            }

            //reusando o gerenciadorFrames
            GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
            ///reusando o dicionario
            Dicionario dic = av.getDicionario();
            ///conjunto de campos
            ConjuntoCampo conj = dic.getConjuntoCampos();
            CampoCompleto cDescontoPedido = null;
            CampoCompleto cTotalPedido = null;

            //aplica o desconto no pedido e recupera o novo total do pedido
            try
            {
                //tipo desconto absoluto
                pedido.setTipoDesconto(1);
                // setDesconto applies the amount to the order, and its return value, not
                // descontoLido, is what the DESCONTO_PEDIDO field shows.
                CSIBigDecimal descontoPedido = pedido.setDesconto(descontoLido);

                //formata valores para exibicao
                String desconto = inter.numeroToString(descontoPedido);
                // The new subtotal shown is the order total after the discount minus what has
                // already been received.
                String total = inter.numeroToString(
                    pedido.getTotalPedido().subtract(pedido.getTotalRecebimentos()));

                //seta o display com o desconto
                cDescontoPedido = (CampoCompleto)conj.getCampo("DESCONTO_PEDIDO");
                //seta o display com o novo total
                cTotalPedido = (CampoCompleto)conj.getCampo("SUBTOTAL_PEDIDO");

                ((CampoDisplay)cDescontoPedido).setValorAtual(desconto);
                ((CampoDisplay)cTotalPedido).setValorAtual(total);

                // The screen is redrawn only after both fields hold their new values.
                gerFrame.exibeTelaInvertida("telaprincipalav", dic);

            } catch(ExcecaoCampoNaoEncontrado e)
            {
                // A missing DESCONTO_PEDIDO or SUBTOTAL_PEDIDO field is reported as
                // ERRO_CAMPO_INEXISTENTE; the order already carries the discount when this returns
                // 2.
                TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                            "Campo do dicionário não encontrado",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] {getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja()
                        );
                componente.trataExcecaoMic(
                        transacaoErro,
                        "ERRO_CAMPO_INEXISTENTE");
                return 2;
            } catch (ExcecaoLocal e)
            {
                // Other ExcecaoLocal failures while applying the discount or updating the screen
                // are reported as invalid data.
                TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                            "Dado inválido",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] {getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja()
                        );
                componente.trataExcecaoMic(
                        transacaoErro,
                        "ERRO_DADO_INVALIDO");
                return 2;
            }

            //verifica se aplica o desconto
            if(descontoLido == null || descontoLido.equals(CSIBigDecimal.getZero()))
               return 0;

            //registra o desconto para autorizacao
            if(!cmos.getPedido().isPedidoRDM())
            {
                //valor reais
                cmos.setValorAutorizacao(descontoLido);
                //percentual
                cmos.setValorPercentualAutorizacao(descontoLidoPercentual);

                // Unlike the item operation, the money value stored here is the order discount as
                // read, not multiplied by anything, and the description comes from the
                // DESCONTO_PEDIDO key.
                MensagensAV mensagens = new MensagensAV();
                String mensagem = mensagens.getMsg("DESCONTO_PEDIDO", "");
                cmos.setDescricaoAutorizacao(mensagem);
            }

            // 1 is returned for any nonzero accepted discount, though authorization values were
            // stored only for orders not flagged RDM.
            return 1;
       }
       else
       {
            MensagensAV mensagens = new MensagensAV();
            String mensagem = "Desconto já efetuado nos itens do pedido!";

            // The rejection text is a fixed string shown directly rather than one looked up by
            // key, and the order is left untouched.
            av.mostraMensagemTela(2,mensagem);

            return 2;
       }
    }

    /**
     * Returns true as soon as one product item has a discount greater than zero, false for a null
     * order or when no item has one; processa calls it only when an order exists and
     * IND_CONTROLE_DESCONTO_VENDA is true.
     */
    public boolean verificaDescontoItensPedido(PedidoVenda pedido)
    {
        CSIDebug.println("MicSolicitaDescontoPedido::verificaDescontoItensPedido::INICIO");
        boolean resposta = false;

        if(pedido != null)
        {
            // Each element of the product item list is cast to ItemPedido, and its getDescontoItem
            // must not be null for the comparison.
            Enumeration enumeration = pedido.getItensProduto().elementos();
            //varre a lista para verificar se houve desconto em algum item
            while(enumeration.hasMoreElements())
            {
                ItemPedido item = (ItemPedido)enumeration.nextElement();

                if(item.getDescontoItem().greater(CSIBigDecimal.ZERO))
                {
                    // The break stops the scan at the first discounted item, since one is enough
                    // for the answer.
                    resposta = true;
                    CSIDebug.println("MicSolicitaDescontoPedido::verificaDescontoItensPedido::Desconto efetuado nos itens");
                    break;
                }

            }
        }

        CSIDebug.println("MicSolicitaDescontoPedido::verificaDescontoItensPedido::retorno - "+resposta);
        CSIDebug.println("MicSolicitaDescontoPedido::verificaDescontoItensPedido::FIM");
        return resposta;
    }
}
