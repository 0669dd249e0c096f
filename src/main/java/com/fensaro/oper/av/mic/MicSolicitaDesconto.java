/*
 * Applies an absolute discount to the order item held by the AV CMOS manager, taking the amount
 * from the event parameter either as money or as a percentage of the product's sale price. The
 * amount is turned into a percentage of that price and checked against the configured maximum; an
 * excess shows an error message with the maximum in money and returns 2. An accepted amount is set
 * on the item, the DESCONTO and VAL_TOTAL display fields are refreshed and the main screen is
 * redrawn inverted. A nonzero discount is then stored on the CMOS manager for authorization and 1
 * is returned; a zero discount returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.venda.ItemGenerico;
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

public class MicSolicitaDesconto extends MicroOperacao
{
    /**
     * Message key whose text introduces the maximum allowed value in the rejection message.
     */
    private static final String VAL_MAX = "TVP_VAL_MAX";
    /**
     * Requires the component to be an AV whose peripheral CMOS is a GerenciadorCMOSAv; every
     * failure path returns 2, after reporting through trataExcecaoMic or showing a message.
     */
    public final int processa (   Componente componente,
                                EventoTransicaoEstado evento,
                                ParametroMacroOperacao macroOperacao
                            )
    {
        CSIDebug.println("MicSolicitaDesconto:: processa -> INICIO");

        ParametrosInternacionalizacao inter =
            componente.getConfiguracao().getParametroInternacionalizacao();

        ControladorPerifericos control = componente.getPerifericos();
        AV av = null;
        GerenciadorCMOSAv cmos = null;

        try
        {
                // Both casts share one try, so either failing reports ERRO_DADO_INVALIDO with no
                // change to the item.
                av = (AV)componente;
                cmos = (GerenciadorCMOSAv)control.getCmos();
        } catch (ClassCastException e)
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

        //pedido
        ItemPedido itemPedido = cmos.getItemPedido();
        //tipo de desconto = absoluto
        ((ItemGenerico)itemPedido.getItem()).setIndicadorDesconto("ABSOLUTO");

        //valor unitario do item
        CSIBigDecimal valorUnitario = ((ItemGenerico)itemPedido.getItem()).getValorTotal();

        // The percentage check and the rejection message are based on the product's sale price, a
        // per-unit value, so the read discount is treated as a discount per unit.
        valorUnitario = itemPedido.getItem().getProduto().getPrecoVenda();

        //desconto lido (em valor ou em percentual)
        Serializable param = evento.getParam();

        // A parameter that is neither CSIMoney nor CSIPercent leaves the discount at zero; if that
        // passes the limit check, a zero item discount is set and the method ends with return 0.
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
            CSIBigDecimal precoVenda = itemPedido.getItem().getProduto().getPrecoVenda();
            // A percentage p becomes a money amount: p times the sale price, divided by
            // CSIBigDecimal.CEM, so the rest of the method always works with money.
            descontoLido = descontoLido.multiply(precoVenda);
            descontoLido = descontoLido.divide(CSIBigDecimal.CEM, 2, 4);
        }

        CSIDebug.println("MicSolicitaDesconto:: processa -> desconto lido: " + descontoLido.toString());

        //calcula o percentual de desconto lido (finalidade de verificacao com a parametrizacao do terminal)
        CSIBigDecimal descontoLidoPercentual = CSIBigDecimal.getZero();

        // A zero or negative price skips the division, leaving the percentage at zero so the limit
        // check compares zero with the maximum.
        if(valorUnitario.greater(CSIBigDecimal.getZero()))
            descontoLidoPercentual = descontoLido.divide(valorUnitario, 4, 1);

        descontoLidoPercentual = descontoLidoPercentual.multiply(CSIBigDecimal.CEM);

        CSIDebug.println("MicSolicitaDesconto:: processa -> descontoLidoPercentual = " + descontoLidoPercentual);

        //recupera o desconto maximo parametrizado ( em percentual )
        CSIBigDecimal descontoMaximo = componente.getConfiguracao().getDescontoCupomMax();
		// The maximum comes from the same getDescontoCupomMax setting used for whole-order
		// discounts and is compared as a percentage.
		CSIDebug.println("MicSolicitaDesconto:: processa -> descontoMaximo = " + descontoMaximo);

        //verifica se o desconto lido nao ultrapassa o limite parametrizado (em percentual)
        if(descontoLidoPercentual.greater(descontoMaximo))
        {
            //desconto invalido: o desconto passado ultrapassa o limite parametrizado
            CSIBigDecimal descMaximoValor = descontoMaximo.multiply(valorUnitario);
            // The percentage limit is converted back into money of the unit price so the message
            // can show the largest amount accepted.
            descMaximoValor = descMaximoValor.divide(CSIBigDecimal.getCem(), 1);

            MensagensAV mgAV = new MensagensAV();
            String msgDescInvalido = mgAV.getMsg("ERRO_DESCONTO_INVALIDO","");
            msgDescInvalido += ". " + mgAV.getMsg(MicSolicitaDesconto.VAL_MAX,"") + ": " + inter.numeroToString(descMaximoValor);

            // No item state has changed yet when this rejection returns 2.
            av.mostraMensagemTela(2, msgDescInvalido);

            //retorna erro para ir para o estado de tecla cancel
            return 2;
        }

        // From here the item is modified: setDescontoItem below receives the per-unit amount, and
        // the two debug lines log the item total before and after it.
        CSIDebug.println("MicSolicitaDesconto:: processa -> itemPedido SEM desconto: " + ((ItemGenerico)itemPedido.getItem()).getValorTotal());

        //aplica o desconto no itemPedido
        itemPedido.setDescontoItem(descontoLido);

        CSIDebug.println("MicSolicitaDesconto:: processa -> itemPedido COM desconto: " + ((ItemGenerico)itemPedido.getItem()).getValorTotal());

		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cDesconto = null;
        // The displayed discount is the per-unit amount times the item quantity, while VAL_TOTAL
        // shows the item's total after setDescontoItem.
        CampoCompleto cTotalItem = null;

        //formata valores para enviar para a tela de exibicao
		String desconto = inter.numeroToString(descontoLido.multiply(
            ((ItemGenerico)itemPedido.getItem()).getQuantidade(),2,4));
		String total = inter.numeroToString(
            ((ItemGenerico)itemPedido.getItem()).getValorTotal());

        //exibe tela com o campo desconto na tela
		try
		{
			//seta o display com o desconto
			cDesconto = (CampoCompleto)conj.getCampo("DESCONTO");
            //seta o display com o novo total
            cTotalItem = (CampoCompleto)conj.getCampo("VAL_TOTAL");

			((CampoDisplay)cDesconto).setValorAtual(desconto);
            ((CampoDisplay)cTotalItem).setValorAtual(inter.numeroToString(((ItemGenerico)itemPedido.getItem()).getValorTotal()));

			// The screen is redrawn only after both fields hold their new values.
			gerFrame.exibeTelaInvertida("telaprincipalav", dic);

		} catch(ExcecaoCampoNaoEncontrado e)
		{
		    // A missing DESCONTO or VAL_TOTAL field is reported as ERRO_CAMPO_INEXISTENTE; the
		    // item already carries the discount when this path returns 2.
		    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
		                "Campo do dicionário não encontrado",
		                e,
	                    componente.getEstadoMacroOperacao(),
	                    new String[]{getClass().getName()},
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
            // Any other ExcecaoLocal raised while filling the fields or redrawing is reported as
            // invalid data, also after the discount was set on the item.
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                        "Dado inválido",
                        e,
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

        //verifica se aplica o desconto
        if(descontoLido == null || descontoLido.equals(CSIBigDecimal.getZero()))
            return 0;

        //valor em reais
		cmos.setValorAutorizacao(
		    descontoLido.multiply(
		            ((ItemGenerico)itemPedido.getItem()).getQuantidade(),
		            2,
		            4));

        // Reaching here means the discount is nonzero; the authorization value stored above is the
        // whole item discount, e.g. a per-unit 2.50 on quantity 3 gives 7.50. Only orders not
        // flagged RDM also get the percentage and the DESCONTO_ITEM description.
        if(!cmos.getPedido().isPedidoRDM())
        {
            cmos.setValorPercentualAutorizacao(descontoLidoPercentual);

            MensagensAV mensagens = new MensagensAV();
            String mensagem = mensagens.getMsg("DESCONTO_ITEM", "");
            cmos.setDescricaoAutorizacao(mensagem);
        }

        // 1 signals an applied discount that has been recorded for authorization.
        return 1;
    }
}
