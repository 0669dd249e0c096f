/*
 * Walks the titles of the current payment transaction one per call, using a counter kept in the
 * CMOS across calls. When the counter is zero, it loads the payment transaction stored under the
 * CMOS key. It records in the CMOS whether any payment item's receipt form opens the drawer. It
 * also stores positive change and caches the transaction's payment info set. Each call then sorts
 * the titles with Comparador and looks at the title at the counter's position. An extract-type
 * title has its document number stored, the counter advanced and 1 returned; otherwise 0 is
 * returned, and the counter is reset once every title has been passed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;

public class MicVerificaPagtoACancelar extends MicroOperacao{

	/**
	 * Assigned at the start of each processa call and kept in a field so the inner Comparador can
	 * show messages on the same peripherals.
	 */
	private ControladorPerifericos	control;
	/**
	 * Status value that marks the loaded payment transaction as cancelled; it is compared with
	 * equals, so the case must match exactly.
	 */
	private static final String CANCELADA = "cancelada";

	/**
	 * Returns 1 when a title was selected or after a CMOS error was reported, 0 when there is
	 * nothing to hand on or the pass has ended, and 2 when the payment transaction could not be
	 * used.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{

		GerenciadorCMOS cmos   = null;
		TransacaoPagamento trans = null;
		control = componente.getPerifericos();

		try
		{
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
		}


		// The CMOS counter persists between calls and indexes into the sorted titles; zero marks
		// the first call of a pass, which reloads the transaction.
		int indTitulos = cmos.getContadorPagamentos();
		ConjuntoInformacoesPagamento infoTitulos = cmos.getInformacoesPagamento();

		// primeira vez
		if (indTitulos == 0)
		{
			// recupera a transaçao de pagamento em curso
			try
			{
				trans = recuperaTransacaoPagamento(componente, cmos);
				Enumeration enumeration = trans.getConjuntoEventoTransacoes().elementos();
				Object object  = null;
				ItemPagamento itemPagamento = null;
				boolean abreGaveta = false;
				// Stops at the first payment item whose receipt form opens the drawer; events that
				// are not payment items are skipped, and a failed form lookup counts as no.
				while( enumeration.hasMoreElements() ){
					object = enumeration.nextElement();
					if( !(object instanceof ItemPagamento) )
						continue;
					itemPagamento = (ItemPagamento)object;
					abreGaveta = consultaFormaRecebimento(
							componente,(ChaveInteira) itemPagamento.getRecebimento().getFormaRecebimentoAssociada() );
					if( abreGaveta )
						break;
				}//fim do while
				cmos.setMexeEmGaveta(abreGaveta);
				infoTitulos = trans.getInfoPagamentos();
				// A cancelled transaction is routed through the generic handler below, so the
				// operator sees ENOP62 and the call returns 2; the drawer flag has already been
				// stored by then, and change is stored only when it is above zero.
				if ( trans.getStatus().equals(CANCELADA) )
					throw new Exception("");
				else if (trans.getTroco() != null && trans.getTroco().getValor() != null && trans.getTroco().getValor().greater(CSIBigDecimal.ZERO))
					cmos.setTrocoRecebimento(trans.getTroco().getValor());
			}
			catch (ExcecaoP2k e)
			{
				// An ExcecaoP2k raised in this block returns 2 without any message to the
				// operator.
				return 2;
			}
			catch(Exception e)
			{
				CSIDebug.println(e);
				try
				{
					// Waits for the operator to acknowledge the message; a display or keyboard
					// failure is reported as ERRO9 before 2 is returned as well.
					control.esperaVolta(MensagensPDV.getDescricao("ENOP62"), "", "");
					return 2;
				}
				catch(ExcecaoNaoLocal e1)
				{
					TransacaoErroPerifericos transacaoErro;
					transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e1, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}
			}
		}


		CSIDebug.println("MicVerificaPagtoACancelar::processa - 1");
		int numTitulos = infoTitulos.tamanho();
		InformacoesPagamento titulo;
		CSIDebug.println("MicVerificaPagtoACancelar::processa - numTitulos = " + numTitulos );
		CSIDebug.println("MicVerificaPagtoACancelar::processa - indTitulos = " + indTitulos );
		try
		{

			// The set is cached in the CMOS only on the first call, so the later calls of the pass
			// read it back from the CMOS at the top.
			if (indTitulos == 0)
				cmos.setInformacoesPagamento(infoTitulos);

			if (numTitulos > 0 )
			{
				if (indTitulos < numTitulos)
				{
					// The titles are sorted again on every call, and the counter picks the entry
					// at its position in that order.
					Object[] titulosArray = (Object[])Procedimentos.toArray(infoTitulos.elementos(),numTitulos);
					Arrays.sort(titulosArray,new Comparador());
					titulo = (InformacoesPagamento)titulosArray[indTitulos];
					// Only extract-type titles advance the counter and return 1; any other title
					// at this position returns 0 and leaves the counter unchanged.
					if (titulo instanceof InformacoesPagamentoExtrato )
					{
						cmos.setNumDoctoPagamento(titulo.getNumeroDoc());
						cmos.setContadorPagamentos(indTitulos + 1);
						CSIDebug.println("MicVerificaPagtoACancelar::processa - titulo a pagar");
						return 1;
					}
					else
					{
						return 0;
					}
				}
				else
				{
					CSIDebug.println("MicVerificaPagtoACancelar::processa - 2");
					// All titles have been consumed, so resetting to zero makes the next call
					// start a new pass that reloads the transaction.
					cmos.setContadorPagamentos(0);
					return 0;
				}
			}
			else
			{
				CSIDebug.println("MicVerificaPagtoACancelar::processa - 3");
				return 0;
			}
		}
		catch (ExcecaoNaoLocal e)
		{
			// A CMOS failure is reported as ERRO3, and the call still returns 1.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 1;
		}
	}

	/**
	 * Looks up a receipt form inside a products-database transaction and returns true only when
	 * the form exists and its getAbreGaveta flag is set; on ExcecaoNaoLocal or ExcecaoLocal it
	 * rolls back, ignores any rollback error and returns false.
	 */
	private boolean consultaFormaRecebimento( Componente componente, ChaveInteira codigoForma){
		CADBancoProdutos cadBanco = null ;
		FormasRecebimento formas = null;
		boolean retorno = false;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			CadastroFormasRecebimento cadastro = componente.getConcentradorCadastros().getCadastroFormasRecebimento();
			cadBanco.beginTransaction(6);
			formas = cadastro.busca(codigoForma);
			if( formas != null && formas.getAbreGaveta() )
				retorno = true;
			cadBanco.commitTransaction();
		} catch (ExcecaoNaoLocal e) {
			try { cadBanco.rollbackTransaction(); } catch(Exception ex){}
		}catch (ExcecaoLocal e) {
			try { cadBanco.rollbackTransaction(); } catch(Exception ex){}
		}
		return retorno;
	}

	/**
	 * Orders titles by due date, then by payment value. For example, if antesSemHora tests for an
	 * earlier date, then A (due 5th, 80), B (due 10th, 50) and C (due 10th, 30) sort as C, B, A.
	 * The later due date comes first, and on equal dates the smaller value comes first.
	 */
	protected class Comparador implements Comparator
	{
		public int compare(Object t1, Object t2)
		{
			Data d1 = ((InformacoesPagamento)t1).getDataVencimento();
			Data d2 = ((InformacoesPagamento)t2).getDataVencimento();

			// A missing due date clears both displays and shows ENOP62, waiting for the operator
			// while the sort is still running; display errors are ignored.
			if (d2 == null || d1 == null){
				try {
					control.limpaDisplay("Ambos");
					control.esperaVolta(MensagensPDV.getDescricao("ENOP62"), "", "");
				} catch (ExcecaoNaoLocal en) {
				}
			}


			// Two missing dates compare as -1 whichever order they are passed in.
			if ((d2 == null) && (d1 == null))
				return -1;

			if (d2.antesSemHora(d1))
				return -1;
			else if (d2.depoisSemHora(d1))
				return 1;
			else
			{
				CSIBigDecimal v1 = ((InformacoesPagamento)t1).getValorPagamento();
				CSIBigDecimal v2 = ((InformacoesPagamento)t2).getValorPagamento();

				if (v2.greater(v1))
					return -1;
				else if (v2.lesser(v1))
					return 1;
			}
			return 0;
		}
		/**
		 * Overloads equals with an InformacoesPagamento parameter rather than overriding
		 * equals(Object), so it is chosen only when the argument's static type matches; it falls
		 * back to Object identity.
		 */
		public boolean equals(InformacoesPagamento t2)
		{
			return super.equals(t2);
		}
	}

	/**
	 * Reads the transaction stored under the CMOS key inside a transactions-database transaction
	 * and casts it to a payment transaction. After a successful rollback, an ExcecaoP2k becomes a
	 * plain Exception and a ClassCastException is rethrown. If the rollback itself fails, ERRO13
	 * is reported and the rollback's exception is thrown instead.
	 */
	public TransacaoPagamento recuperaTransacaoPagamento(Componente componente, GerenciadorCMOS cmos) throws ExcecaoP2k, Exception
	{
		CADBancoTransacoes cadBanco    = null;
		TransacaoPagamento trans  = null;

		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			TLog tlog = componente.getConcentradorCadastros().getCadastroTransacoes();
			ChaveTransacao chaveTrans = cmos.getChave();
			CSIDebug.println("MicVerificaPagtoACancelar::recuperaTransPagamento - chave = " + chaveTrans);
			CSIDebug.println("MicVerificaPagtoACancelar::recuperaTransPagamento - chave = " + cmos.getChaveUltimaTransacaoPagamento());
			trans = (TransacaoPagamento)tlog.busca(chaveTrans);

			CSIDebug.println("MicVerificaPagtoACancelar::recuperaTransPagamento - buscou transacao");
			cadBanco.commitTransaction();

		}
		catch (ExcecaoP2k e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch(Exception ex)
			{
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				throw ex;
			}
			throw new Exception();
		}
		catch (ClassCastException e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch(Exception ex)
			{
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				throw ex;
			}
			throw e;
		}
		return trans;
	}
}
