/*
 * Adds a customer's outstanding bills (titles) to the point-of-sale payment list held in the CMOS,
 * as one step of a larger operation. It first shows a wait message on the operator display. It
 * then takes the customer bill query results stored in the CMOS and turns each bill with a
 * positive balance into a statement payment entry. The updated list and payment counter are
 * written back to the CMOS. It returns 0 on success, 1 when a handled business message was raised,
 * and 2 after an error was reported through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTitulo;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransConsultaCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;

/**
 * One processing step that reads its inputs from the CMOS and writes its results back there.
 */
public class MicProcessaTitulosCliente  extends MicroOperacao{
	
	
	/**
	 * Message key resolved through MensagensPDV.getDescricao to get the text shown on the operator
	 * display.
	 */
	private static final String MENSAGEM_AGUARDE				    	= "ENOP19";
	private static final String SEM_TITULOS = "PDV327";
	protected static final String TITULO_JA_RESGATADO  			    = "PDV332";
	protected static final String TITULO_INVALIDO 				    = "PDV340";
	
	/**
	 * Inclui os títulos com saldo positivo do cliente nas informações de pagamento da CMOS.
	 */
	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal{
		int retorno = 0;

		ControladorPerifericos controlador;

		// The component must be a PDV, since this cast and those below fail with
		// ClassCastException otherwise.
		PDV pdv = (PDV)componente;

		pdv.getPerifericos();

		GerenciadorCMOS cmos = (GerenciadorCMOS)((PDV)componente).getPerifericos().getCmos();

		controlador = ((PDV)componente).getPerifericos();


		// The display is prepared before the CMOS is read, so a display failure ends the step with
		// 2 and leaves the CMOS untouched.
		try {
			controlador.limpaDisplay("Operador");
			controlador.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");
		}
		catch (ExcecaoNaoLocal excecao){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido no Display",
				excecao, componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()} ,
				getNumeroTransacao(componente) ,
				componente.getConfiguracao().getNumeroComponente() , componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO2");
			return 2;
		}

		ParamsTransConsultaTitulosCliente consultaTitulos = null;
		// The existing payment set and counter are read first so the new bills are added after any
		// payments already present.
		ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
		int cont = cmos.getContadorPagamentos();
		InformacoesPagamento info = null;

		// Stored parameters of any type other than a customer bill query are reported as invalid
		// data (ERRO18) and end the step with 2.
		if (cmos.getParamsTransCTF() != null) {
			ParamsTransCTF params = cmos.getParamsTransCTF();
			if(params instanceof ParamsTransConsultaTitulosCliente) {
				consultaTitulos = (ParamsTransConsultaTitulosCliente)params;
			
			} else {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", null, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}
		}

		try {
			ParamsTitulo[] titulos = consultaTitulos.getTitulos();

			// When there is no set yet, the counter restarts at 0 so it stays in step with the new
			// set.
			if (conj == null) {
				conj = new ConjuntoInformacoesPagamento();
				cont = 0;
			}

			if(titulos.length > 0) {		
				Data dtMovto = ((PDV)componente).getDataMovimento();
				for (int i=0; i<titulos.length; i++) {
					ParamsTitulo titulo = titulos[i];
					if(titulo != null) {
						// Only balances strictly above zero are included, and null array entries
						// are skipped; for balances 50, 0 and 30 with the counter at 2, two
						// entries are added and the counter becomes 4.
						if (titulo.getSaldo().greater(CSIBigDecimal.getZero())){
							info = new InformacoesPagamentoExtrato(titulo.getNumero());
							info.setValorPagamento(titulo.getSaldo());
							info.setValorTarifa(titulo.getEncargos());
							info.setDataVencimento(titulo.getData());
							// The payment date and the credit date are both set to the PDV
							// movement date read before the loop.
							info.setDataPagamento(dtMovto);
							info.setDataCredito(dtMovto);
							// The customer's CPF/CGC is read through the query parameters cast as
							// a customer query.
							info.setNumeroCliente(((ParamsTransConsultaCliente)consultaTitulos).getCpf_cgc());
							info.setTipoPagamento(6);
							conj.inclui(info);
							cont++;
						}
					}
				}
				// The set is stored only if it holds at least one entry, and the counter is
				// written with it.
				if(conj.tamanho() > 0) {
					cmos.setInformacoesPagamento(conj);
					cmos.setContadorPagamentos(cont);
					retorno = 0;
				} else {
					// trata exceção nenhum título com saldo
					pdv.trataExcecaoMic(SEM_TITULOS);
					retorno = 1;
				}
			} else {
				// trata exceção nenhum título retornado

				pdv.trataExcecaoMic(SEM_TITULOS);
				// An empty bill list gives the same no-bills message and result 1 as a list with
				// no positive balance.
				retorno = 1;
			}
		}
		catch (ExcecaoObjetoJaExistente e) {
			// trata exceção título já resgatado

			pdv.trataExcecaoMic(TITULO_JA_RESGATADO);
			// An ExcecaoObjetoJaExistente from the block above is shown as the already-redeemed
			// message and returns 1, not 2.
			retorno = 1;
		}
		catch (ExcecaoLocal ex) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
				"Dado inválido", ex,
				componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()} ,
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente() , componente.getConfiguracao().getCodigoLoja());
			// Any other local exception is reported as invalid data.
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}
		catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na CMOS", ex,
				componente.getEstadoMacroOperacao(),
				new String[] {this.getClass().getName()} ,
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente() , componente.getConfiguracao().getCodigoLoja());
			// Non-local exceptions from the block above are reported as a CMOS error with code
			// ERRO9.
			componente.trataExcecaoMic(transacaoErro,"ERRO9");
			return 2;
		}
		return retorno;
	}
}
