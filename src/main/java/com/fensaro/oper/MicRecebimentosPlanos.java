package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Classe abstrata com metodos para recebimentos por planos
 * para suporte a nova regra de recebimentos.
 */
public abstract class MicRecebimentosPlanos extends MicroOperacao
{
	/* Codigo da mensagem a ser exibida no Operador "TOTAL A PAGAR" */
	private static final String MSG_RECEBIMENTO = "ENOP08";
	/* Codigo de mensagem a ser exibida para confirmacao do usuario */
	private static final String CONFIRMA_REC = "ENVRP20";

	/** TransacaoErro generica para recolher o ultimo erro ocorrido */
	protected TransacaoErro transacaoErroGenerico;

	/** Codigo de mensagem generica para recolher o ultimo erro ocorrido */
	protected String codigoMensagemGenerico;

	/**
	 * Metodo responsavel por converter o saldo devedor da venda em uma String
	 * com alinhamento a direita.
	 */
	protected static final String converteTotalDivida(ControladorPerifericos control,
                                                      ParametrosInternacionalizacao inter)
	{
		// Builds one display line of the form message, padding, amount, right-aligned to the
		// display width. Example: 16 columns, a 4-char message and "10,00" give 6 spaces, 4+6+5 =
		// 15 chars. There is always at least one space, so a message that is too long overflows
		// the width instead of being cut.
		GerenciadorCMOSComponente cmos = control.getCmos();
		/* Obtem o total da venda */
		CSIBigDecimal totalVenda = cmos.getTotalDivida();
		String sDivida = inter.numeroToString(totalVenda);
		int numCol = control.getDisplay().getNumColunas();
		/* Obtem a mensagem utilizada para o kit de acoes de recebimento */
		String msg = MensagensPDV.getDescricao(MSG_RECEBIMENTO);
		/* Ajuste de posicao */
		String espacos = " ";
		// The loop adds one space for each column between the end of the message and the amount,
		// keeping the total one column short of numCol.
		for (int i = msg.length(); i < (numCol - sDivida.length() - 1); i++)
		{
			espacos += " ";
		}
		String res = msg + espacos + sDivida;

		return res;
	}


	/**
	 * Metodo responsavel por solicitar o recebimento.
	 */
	public final void pedeRecebimento(Componente componente, ParametrosInternacionalizacao inter)
		throws ExcecaoNaoLocal
	{
		/* Controlador de perifericos e cmos */
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSComponente cmos = control.getCmos();

		/* Verifica qual o estado do total a ser pago (maior que zero ou nao) */
		CSIBigDecimal totalVenda = cmos.getTotalDivida();

		// The display is cleared before anything is written; a failure here records the error and
		// rethrows, so nothing more is shown.
		try
		{
			control.limpaDisplay("Operador");
		}
		catch (ExcecaoNaoLocal e)
		{
			// The error is stored in the protected fields before rethrowing so the caller can
			// report the last failure after catching it.
			transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																		  e,
																		  componente.getEstadoMacroOperacao(),
																		  new String[] {getClass().getName()},
																		  componente.getNumeroTransacao(),
																		  componente.getConfiguracao()
																		  .getNumeroComponente(),
																		  componente.getConfiguracao()
																		  .getCodigoLoja());
			codigoMensagemGenerico = "ERRO2";
            throw e;
		}

		/* Solicita o recebimento, se o total a pagar for maior que zero */
		if (totalVenda.greater(CSIBigDecimal.getZero()))
		{
			/* Converte o total da venda em uma String */
			String msg = converteTotalDivida(control, inter);
			try
			{
				// The mask sets how the amount typed by the operator is formatted; every key is
				// accepted as input.
				control.imprimeDisplayOperMonet(msg, "Z.ZZZ.ZZ9,99",
											   ConstantesComponentes.TODAS_TECLAS);
			}
			catch (ExcecaoNaoLocal e)
			{
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																			  e,
																			  componente.getEstadoMacroOperacao(),
																			  new String[] {getClass().getName()},
																			  componente.getNumeroTransacao(),
																			  componente.getConfiguracao()
																			  .getNumeroComponente(),
																			  componente.getConfiguracao()
																			  .getCodigoLoja());
				codigoMensagemGenerico = "ERRO2";
                throw e;
			}
		}
		else
		{
			/*
			 * Caso a venda ja tenha sido saldada, solicitar a confirmacao da
			 * finalizacao
			 */
			try
			{
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(CONFIRMA_REC), "");
			}
			catch (ExcecaoNaoLocal e)
			{
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																			  e,
																			  componente.getEstadoMacroOperacao(),
																			  new String[] {getClass().getName()},
																			  componente.getNumeroTransacao(),
																			  componente.getConfiguracao()
																			  .getNumeroComponente(),
																			  componente.getConfiguracao()
																			  .getCodigoLoja());
				codigoMensagemGenerico = "ERRO2";
                throw e;
			}
		}
	}


	/**
	 * Remove o ultimo recebimento
	 */
	protected final void removeUltimoRecebimento(Componente componente,
												 ParametrosInternacionalizacao inter)
		throws ExcecaoNaoLocal
	{
		// Undoes the last receipt: its discount is taken off the CMOS total and the current
		// currency, form, plan and installment selections are cleared.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSComponente cmos = control.getCmos();
		// The return value is discarded.
		cmos.getValorTotal();
		// The receipt slot in use sits one past getNumRecebimento(), so the same index is read and
		// then cleared below.
		int num = cmos.getNumRecebimento() + 1;
		Recebimento recebimento = cmos.getRecebimento(num);
        try
        {
            // The discount must be subtracted before the slot is cleared, because after that the
            // receipt can no longer be read. A null receipt in the slot makes this line throw.
            cmos.setTotalDesconto(cmos.getTotalDesconto().subtract(recebimento.getDesconto()));

            cmos.setRecebimento(num, null);
            cmos.setMoeda(null);
            cmos.setForma(null);
            cmos.setPlanoPagamento(null);
            cmos.setConjuntoParcela(null);
        }
        catch (ExcecaoNaoLocal e)
        {
            transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                e,
                componente.getEstadoMacroOperacao(),
                new String[] {getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao()
                .getNumeroComponente(),
                componente.getConfiguracao()
                .getCodigoLoja());
            codigoMensagemGenerico = "ERRO3";
            throw e;
        }
	}


    /**
     * Sums the financial products and freight held in the CMOS. Null values are skipped. If an
     * exception happens, the partial sum is returned, so a zero result can also mean a failure on
     * the first read.
     */
    protected CSIBigDecimal getTotalGarantiaProdutoFinanceiro(GerenciadorCMOS cmos)
    {
    	/* Soma dos valores de produtos financeiros e frete do CMOS */
    	CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
    	try
    	{
			if(cmos.getValorGarantiaComplementar() != null)
			{
				valorTotal = valorTotal.add(cmos.getValorGarantiaComplementar());
				CSIDebug.println("valorTotal + garantia complementar:: "+valorTotal);
			}
			
			if(cmos.getValorAssistenciaComputador() != null)
			{
				valorTotal = valorTotal.add(cmos.getValorAssistenciaComputador());
				CSIDebug.println("valorTotal + AssistenciaComputador:: "+valorTotal);				
			}
			if(cmos.getValorInstalaBem() != null)
			{
				valorTotal = valorTotal.add(cmos.getValorInstalaBem());
				CSIDebug.println("valorTotal + InstalaBem:: "+valorTotal);
			}	
			
			if(cmos.getValorCasaMobiliada() != null)
			{
				valorTotal = valorTotal.add(cmos.getValorCasaMobiliada());
				CSIDebug.println("valorTotal + Casa Mobiliada:: "+valorTotal);
			}	
			
			if(cmos.getValorSeguroRouboPortateis() != null)
			{
				valorTotal = valorTotal.add(cmos.getValorSeguroRouboPortateis());
				CSIDebug.println("valorTotal + Seguro Roubo Portateis:: "+valorTotal);
			}
			
			if(cmos.getValorFrete() != null)
			{
				valorTotal = valorTotal.add(cmos.getValorFrete());
				CSIDebug.println("valorTotal + Frete:: "+valorTotal);
			}	
    	}
    	catch (Exception e)
    	{
    		// erro apenas registrado; retorna o total acumulado ate aqui
			CSIDebug.println(e);
		}
    	
    	return valorTotal;
    }
}
