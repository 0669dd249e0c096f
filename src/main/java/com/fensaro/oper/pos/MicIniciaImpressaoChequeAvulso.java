package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Micro-operação MicIniciaImpressaoChequeAvulso. Inicia a emissão de cheque avulso.
 */
public class MicIniciaImpressaoChequeAvulso extends MicroOperacao
{
	/**
	 * Construtor da classe MicIniciaImpressaoChequeAvulso.
	 */
	public MicIniciaImpressaoChequeAvulso()
	{
		super();
	}

	/**
	 * Processa a micro-operação MicIniciaImpressaoChequeAvulso.
	 *
	 * @param componente 		Componente ao qual a micro-operação pertence
	 * @param evento 			Objeto que representa o evento que gerou esta transição de estados
	 * @param macroOperacao 	Parâmetro da macro-operacão
	 *
	 * @return Um inteiro com o código de retorno (0,1, 2)
	 *
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	throws ExcecaoNaoLocal 
	{
		// Obtem o controlador de perifericos.
		ControladorPerifericos control = componente.getPerifericos();

		// Obtem a CMOS.
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		// Without a cheque printer the operator must acknowledge message PDV128, and the operation
		// ends with 2 before any CMOS field is changed.
		if (control.getGerenciadorImpressoraCheque() == null)
		{
			control.esperaVolta(MensagensPDV.getDescricao("PDV128"),"","");
			return 2;
		}
		try
		{
			// Limpa dados de recebimento
			cmos.existeDadosRecebimento(false);
			// Limpa o telefone
			cmos.setTelefone(null);
			// Identity and both CPF/CGC fields are cleared so that a cheque is never filled in
			// with a previous customer's documents.
			cmos.setIdentidade(null);

			// Limpa o cpf/cgc
			cmos.setCpfCgc(null);
			cmos.setCpfCgcCliente(null);

			// Seta o tipo de operação como IMPRESSAO_CHEQUE_AVULSO
			cmos.setTipoDeOperacao("IMPRESSAO_CHEQUE_AVULSO");
			// The total is reset to zero so that an amount left from an earlier sale does not
			// carry into the stand-alone cheque.
			cmos.setValorTotal(CSIBigDecimal.ZERO);
										
			return 0;
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			                                          new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			// ERRO18 reports an invalid cast, and ERRO3 in the next handler reports a CMOS
			// failure; both paths return 2.
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}
		 catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro,"ERRO3");
			return 2;
		}
	}
}
