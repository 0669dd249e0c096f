package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemServico;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Verifica se o operador está tentando dar desconto em algum momento incorreto.
 */
public class MicVerificaDescontoAposVenda extends MicroOperacao
{
	private static final String DESC_INVALIDO = "PDV675";
	private static final String MENSAGEM_QTD_X_COD = "PDV07" ;

	/**
	 * Método de transição que verifica se o desconto pode ser dado.
	 * 
	 * @param componente o componente do ponto de venda
	 * @param evento o evento que causou a chamada desse microoperação
	 * @param macroOperacao contém parâmetros para as operações
	 * @return inteiro correspondente ao resultado do microoperação
	 */
	public final int processa(Componente componente,
							  EventoTransicaoEstado evento,
							  ParametroMacroOperacao macroOperacao)
	{
		GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
		ControladorPerifericos control = componente.getPerifericos() ;
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos() ;
		/*
		 * Verifica se a impressora permite desconstos.
		 */
		if (!imp.getPermiteDesconto())
		{
			try
			{
				control.limpaDisplay("Operador");
				control.esperaVolta(MensagensPDV.getDescricao(DESC_INVALIDO),
													   MensagensPDV.getDescricao(	MENSAGEM_QTD_X_COD ),
													   "Z.ZZZ.ZZ9,99") ;
				return 2 ;
			}
			catch(ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display",
															ex,
															componente.getEstadoMacroOperacao(),
															new String[]{getClass().getName() },
															getNumeroTransacao( componente ),
															componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja() ) ;

				componente.trataExcecaoMic( transacaoErro, "ERRO2" ) ;

				return 2 ;				
			}
		}

		/*
		 * Verifica se a transição ocorreu na InicioVenda de cupom.
		 */
		if (cmos.getContadorEventoTransacao()==0)
		{
			CSIDebug.println("MicVerificaDescontoAposVenda" + " - Cria evento desconto antes");

			return 1;
		}

		/*
		 * Verifica se o desconto deve ser dado. Ele so pode ser dado se a mercadoria recem-lancada acabou de ser registrada na venda.
		 */
		try
		{
			// Result 0 is returned only when verificaDescontoItem completes without throwing.
			verificaDescontoItem(cmos);
			CSIDebug.println("MicVerificaDescontoAposVenda" + " - pode dar desconto");

			return 0;
		}
		catch (ExcecaoDescontoInvalido edi)
		{
			CSIDebug.println("MicVerificaDescontoAposVenda" + " - NAO pode dar desconto");

			try
			{
				control.limpaDisplay("Operador");
				control.esperaVolta(MensagensPDV.getDescricao(DESC_INVALIDO),
													   MensagensPDV.getDescricao(	MENSAGEM_QTD_X_COD ),
													   "Z.ZZZ.ZZ9,99") ;

				return 2 ;
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display",
															e,
															componente.getEstadoMacroOperacao(),
															new String[]{getClass().getName() },
															getNumeroTransacao( componente ),
															componente.getConfiguracao().getNumeroComponente(),
															componente.getConfiguracao().getCodigoLoja() ) ;

				componente.trataExcecaoMic( transacaoErro, "ERRO2" ) ;

				return 2 ;				
			}
		}
	}

	/** 
	 * Verifica se o desconto já foi dado no último item registrado.
	 * @throws ExcecaoDescontoInvalido é uma exceção de desconto inválido.
	 */
	private void verificaDescontoItem(GerenciadorCMOS cmos) throws ExcecaoDescontoInvalido
	{
		int contadorEventoTransacao;
		boolean naoEhItemRegistrado;
		EventoTransacao evTrans;
		ItemRegistrado item;
		
		try
		{
			// The last event sits at counter minus one. The caller guarantees the counter is above
			// 0, so the index starts at 0 or higher.
			contadorEventoTransacao = cmos.getContadorEventoTransacao();
			contadorEventoTransacao--;
			evTrans = cmos.getEventoTransacao(contadorEventoTransacao);

			naoEhItemRegistrado = true;
			// Skips guarantee and service events backwards. The loop has no lower bound, so a
			// coupon holding only those events relies on getEventoTransacao failing with
			// ExcecaoNaoLocal, which becomes ExcecaoDescontoInvalido.
			while (naoEhItemRegistrado)  //le ao contrario do contador ate achar item registrado (pois servico e garantia aparecem depois do item no contador)
			{
				if(evTrans instanceof ItemGarantiaComplementar)
				{
					contadorEventoTransacao--;
					evTrans = cmos.getEventoTransacao( contadorEventoTransacao ) ;
				}
				else if(evTrans instanceof ItemServico)
				{
					contadorEventoTransacao--;
					evTrans = cmos.getEventoTransacao( contadorEventoTransacao ) ;
				}
				else
				{
					naoEhItemRegistrado = false;
				}
			}//while

			// Any other event type found first, such as a payment, rejects the discount.
			if(!(evTrans instanceof ItemRegistrado))
			{
				throw new ExcecaoDescontoInvalido();
			}

			item = (ItemRegistrado) evTrans;
			ItemTransacao itemTrans = item.getItem();
			try
			{
			// The status is compared by reference, not with equals. A discount already above zero
			// on an item that is not cancelled rejects a second discount.
			if (item.getStatus() != "cancelada" && itemTrans != null && itemTrans.getDesconto() != null && itemTrans.getDesconto().greater(CSIBigDecimal.getZero()))
			{
				throw new ExcecaoDescontoInvalido();
			}
			}
			catch (ExcecaoLocal e){
				throw new ExcecaoDescontoInvalido();
			}
		}
		catch(ExcecaoNaoLocal e)
		{
			throw new ExcecaoDescontoInvalido();
		}
	}
}
