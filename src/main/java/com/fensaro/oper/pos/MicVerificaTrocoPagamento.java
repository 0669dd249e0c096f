/*
 * Computes the change owed for a payment held in the point-of-sale CMOS, capped at the amount
 * tendered in cash in the default currency. It reads the payment value and the recorded receipts
 * from the CMOS. It looks up each receipt's payment form in the registry inside a short database
 * transaction, then sums all receipts and, separately, the cash ones. The resulting change is
 * written back to the CMOS. The component must be a PDV whose CMOS is a GerenciadorCMOS; the
 * method returns 0 on success, 1 on a cast or local lookup failure, and 2 when the change cannot
 * be stored.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicVerificaTrocoPagamento extends MicroOperacao {

	private static final String CUPOM_FISCAL = "TP01"; 

	private static final String TROCO_INSUFICIENTE = "PDV137";
	private static final String TROCO_MAX_INVALIDO = "ENOP38";  //Troco Maximo Invalido
	private static final String ERRO_ACESSO_FORMAS_RECEBIMENTO = "PDV154";
	private static final String FORMAS_RECEBIMENTO_NAO_ENCONTRADA = "PDV157"; //Erro ao buscar forma de recebimento do sistema

	/**
	 * Calcula o troco do pagamento, limitado ao valor recebido em dinheiro na moeda padrao
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		ConcentradorCadastrosComponente conc = componente.getConcentradorCadastros();

		ConfPDV configuracao;
		try
		{
			// All three casts share one catch, so any type mismatch is reported once under ERRO18
			// and the operation stops before the CMOS is read.
			pdv = (PDV) componente;
			configuracao = (ConfPDV) pdv.getConfiguracao();
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch(ClassCastException e)
		{

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),
					new String[]{this.getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 1;
		}

		ConfComponente confGenerica = (ConfComponente) configuracao;
		confGenerica.getParametroInternacionalizacao();

		// Receipts are indexed from 1 to numRecebimentos inclusive, matching the loop below; with
		// zero receipts both totals stay zero.
		int numRecebimentos = cmos.getNumRecebimento();

		// troco starts as the change already stored and is only replaced and written back when the
		// receipts exceed the payment value.
		CSIBigDecimal troco = cmos.getTrocoRecebimento();

		CSIBigDecimal valor = cmos.getValorPagamento();
		CSIDebug.println("MicVerificaTroco::processa - valor =" + valor);
		CSIDebug.println("MicVerificaTroco::processa - troco =" + troco);
		CSIDebug.println("MicVerificaTroco::processa - numRecebimentos =" + numRecebimentos);


		CSIBigDecimal valorRec = CSIBigDecimal.getZero();
		CSIBigDecimal valorDin = CSIBigDecimal.getZero();

		for(int i=1; i<=numRecebimentos;i++)
		{
			Recebimento rec = cmos.getRecebimento(i);
			FormasRecebimento forma = null;
			//busca a forma de recebimento associada ao recebimento
			try
			{
				//DAO: BEGIN TRANSACTION
				conc.getCadastroBancoProdutos().beginTransaction(6);
				// The form key is cast to ChaveInteira, so each receipt must reference its payment
				// form by an integer key.
				forma = (conc.getCadastroFormasRecebimento().busca((ChaveInteira)rec.getFormaRecebimentoAssociada()));
				conc.getCadastroBancoProdutos().commitTransaction();//DAO: COMMIT TRANSACTION
			}
			catch(ExcecaoLocal e)
			{
				// Rollback errors are swallowed so that the original lookup error is the one
				// reported.
				try
				{
					conc.getCadastroBancoProdutos().rollbackTransaction();// DAO: ROLLBACK TRANSACTION
				}catch (ExcecaoLocal el) {}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro);

				//exibe mensagem
				try
				{                   
					// After the error is reported, the operator sees the access-error message with
					// a single VOLTA option and the input is read before returning 1; a display or
					// keyboard failure here is reported separately under ERRO2 and still returns
					// 1.
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO),"",new String[]{"VOLTA"});
					control.leDados(new long[]{1});
				}
				catch(ExcecaoNaoLocal ex)
				{
					TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",ex,componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro1,"ERRO2");
				}
				return 1;
			}
			catch(ExcecaoNaoLocal e)
			{
				// A non-local failure is reported under ERRO12 and does not return here, so
				// processing continues to the totals for this receipt.
				try
				{
					conc.getCadastroBancoProdutos().rollbackTransaction();//DAO: ROLLBACK TRANSACTION
				}catch (ExcecaoLocal el) {}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,componente.getEstadoMacroOperacao(),
						new String[]{this.getClass().getName()},getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO12");
			}
			
			// Every receipt counts toward valorRec, whatever its form or currency.
			valorRec = valorRec.add(rec.getValorBruto());
			// forma de recebimento 1 na moeda padrao conta como dinheiro
			if ((forma.getCodigo()==1) && (rec.getMoedaUtilizada().getChaveString().equals(((ConfComponente) configuracao).getMoedaPadrao().getChaveString())))
			{
				// Only receipts whose form code is 1 and whose currency key string equals the
				// configured default currency add to the cash total.
				valorDin = valorDin.add(rec.getValorBruto());
			}
		} 
		
		CSIDebug.println("MicVerificaTroco::processa - valorDin = " + valorDin);
		CSIDebug.println("MicVerificaTroco::processa - valorRec = " + valorRec);

		// Change exists only when the received total strictly exceeds valor; an equal or lower
		// total leaves the stored change as it was and returns 0.
		if(valorRec.greater(valor))
		{
			CSIBigDecimal dif = valorRec.subtract(valor);
			
			// Change is the smaller of the excess and the cash total. Example: valor 80 with 50
			// cash plus 50 card gives dif 20 and valorDin 50, so troco is 20; with 10 cash and 90
			// card dif is still 20, but only 10 is returned. When valorDin equals dif, the else
			// branch gives the same amount.
			if (valorDin.greater(dif))
			{
				troco = dif;
			}
			else
			{
				troco = valorDin;
			}
			try 
			{
				// A CMOS write failure is reported under ERRO10 and yields 2, distinct from the
				// lookup failures.
				cmos.setTrocoRecebimento(troco);
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), 
						new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO10");
				return 2;
			}
		}
		return 0;
	}
}
