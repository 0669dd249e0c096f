/*
 * Asks the operator for the amount of a standalone cheque and records it in the CMOS as a new cash
 * receipt. The CMOS total is shared state: a positive value is shown prefilled in the prompt, an
 * accepted entry is written back to it, and a zero entry clears it. Each loop pass shows the
 * prompt, reads one keyboard event and then either returns or prompts again. The receipt takes its
 * plan code from a general parameter and its form of receipt from a cadastro lookup. It is
 * appended after the receipts the CMOS already holds.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.BancoDeDados;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoCodigoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

public class MicSolicitaValorCriaRecChequeAvulso extends MicroOperacao
{
	
	/**
	 * Message key for the cheque amount prompt, passed to every display call in the loop.
	 */
	private static final String MSG_VALOR_CHEQUE = "PDV1004";
	
	/**
	 * Returns 0 once the receipt is stored, 1 after an error has been reported through
	 * trataExcecaoMic, and 2 when the operator presses VOLTA; no other exit exists from the loop.
	 */
	public int processa(Componente componente,
	        EventoTransicaoEstado evento,
	        ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		ControladorPerifericos per;
		GerenciadorCMOS cmos;
		ConcentradorCadastrosComponente conc = componente
		        .getConcentradorCadastros();
		per = componente.getPerifericos();
		RecebimentoAVista recebimentoCheque = null;
		FormasRecebimento formasRecebimento = null;
		try
		{
			// The peripherals' CMOS must be a GerenciadorCMOS; otherwise the cast failure is
			// reported as ERRO18 and the method ends with 1 before anything is shown.
			cmos = (GerenciadorCMOS)per.getCmos();
		} catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
			        .getTransacao(
			                "Cast inválido",
			                new ExcecaoObjetoInvalido(),
			                componente.getEstadoMacroOperacao(),
			                new String[]
			                { getClass().getName() },
			                getNumeroTransacao(componente),
			                componente.getConfiguracao().getNumeroComponente(),
			                componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,
			        "ERRO18");
			return 1;
		}
		
		// Repeats only when the entered amount is not positive; every other path returns.
		while (true) {
			CSIBigDecimal valorCheque;
			try
			{
				valorCheque = CSIBigDecimal.ZERO;
				// A positive total left in the CMOS by an earlier entry is shown as the monetary
				// value with the cursor positioned on both displays, so the operator can confirm
				// it; otherwise both displays are cleared and an empty prompt is shown.
				if(cmos.getValorTotal().greater(CSIBigDecimal.ZERO)){
					valorCheque = cmos.getValorTotal();
					per.limpaDisplay("Ambos");
					per.imprimeDisplayOperador(MensagensPDV
						        .getDescricao(MSG_VALOR_CHEQUE),
						        "Z.ZZZ.ZZ9,99", 0, 0);
					per.imprimeDisplayOperMonet(MensagensPDV
						        .getDescricao(MSG_VALOR_CHEQUE),
						        "Z.ZZZ.ZZ9,99",
						        StringUtil.numeroToString(valorCheque,
						                2, 0, "",
						                "", false));
					per.posicionaCursorDisplay(
						        "Ambos", 1, 0);
				
				}else{					
					per.limpaDisplay("Ambos");
					per.imprimeDisplayOperador(MensagensPDV
						        .getDescricao(MSG_VALOR_CHEQUE),
						        "Z.ZZZ.ZZ9,99");					 
				}
			} catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
				        .getTransacao("Erro ocorrido no Display ou Teclado",
				                e, componente.getEstadoMacroOperacao(),
				                new String[]
				                { getClass().getName() },
				                getNumeroTransacao(componente),
				                componente.getConfiguracao()
				                        .getNumeroComponente(), componente
				                        .getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,
				        "ERRO9");
				return 1;
			}
			EventoTeclado ev;
			try
			{
				// Blocks for a single keyboard event; a display or keyboard failure in this step
				// or the one above is reported as ERRO9 and ends with 1.
				ev = (EventoTeclado)per.leDados(new long[]
				{ 1L });
			} catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
				        .getTransacao("Erro ocorrido no Display ou Teclado",
				                e, componente.getEstadoMacroOperacao(),
				                new String[]
				                { getClass().getName() },
				                getNumeroTransacao(componente),
				                componente.getConfiguracao()
				                        .getNumeroComponente(), componente
				                        .getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,
				        "ERRO9");
				return 1;
			}
			// Backing out leaves the CMOS total and receipts as they are.
			if (ev.getTeclaFinalizadora().equals("VOLTA"))
			{
				return 2;
			}
	
	
			int codigoPlano = 0;
	
			try
			{
				// Any exception while reading or parsing the parameter, such as a missing or
				// non-numeric value, makes the plan code fall back to 2.
				codigoPlano = Integer.parseInt(ParametrosGeraisPDV
				        .getDescricao("CHEQUE_PLANO_RECEBIMENTO"));
			} catch (Exception e)
			{
				codigoPlano = 2;
			}
	
			MoedaTransacao moeda = null;
			try
			{
				// Uses the default currency with a rate of one; if the code were rejected, the
				// exception is only printed and moeda stays null.
				moeda = new MoedaTransacao(Moeda.COD_MOEDA_PADRAO,
				        CSIBigDecimal.getUm());
			} catch (ExcecaoCodigoInvalido e1)
			{
				// nao ocorre pois o valor é valido
				e1.printStackTrace();
			}
			// valor digitado em centavos
			String valorBruto1 = ev.getStringLida().trim();
			// The trimmed keyboard string is parsed as a whole number of cents and built into a
			// CSIBigDecimal with 2 as its second argument.
			long valorLong = Long.parseLong(valorBruto1);
			CSIBigDecimal valorBruto = new CSIBigDecimal(valorLong, 2);
			Chave chaveForma = null;
			// A zero entry does not create a receipt; the else branch clears the total and the
			// loop prompts again.
			if (valorBruto.greater(CSIBigDecimal.ZERO))
			{
				try {
					// The amount is kept as the CMOS total before the lookup, and the prompt
					// branch above reads it back as the prefilled value on later runs.
					cmos.setValorTotal(valorBruto);
					CADBancoProdutos cad = conc.getCadastroBancoProdutos();
					// The form lookup with integer key 2 runs inside a read transaction opened on
					// the product bank cadastro and committed afterwards; the same key is kept as
					// chaveForma for the receipt.
					cad.beginTransaction(BancoDeDados.TRANS_LEITURA);
					// forma de recebimento cheque
					ChaveInteira chaveInteira = new ChaveInteira(2);
					formasRecebimento = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chaveInteira);
					chaveForma = chaveInteira;
					cad.commitTransaction();
				} catch (ExcecaoLocal f) {
					try
					{
						CADBancoProdutos cad = conc.getCadastroBancoProdutos();
						cad.rollbackTransaction();
					} catch (ExcecaoLocal e)
					{
					
					}
				} 
				try {
					// The typed amount is passed in two positions with two zero amounts between
					// them, together with status constant "1" and the form's id and type.
					recebimentoCheque = new RecebimentoAVista(
				                codigoPlano,
				                moeda,
                                TiposStatusRecebimento.getConstante("1"),
                                valorBruto,
                                CSIBigDecimal.getZero(),
				                CSIBigDecimal.getZero(),
				                valorBruto,
							chaveForma,
				                formasRecebimento.getIdForma(),
				                formasRecebimento.getTipo());

					// Storing at getNumRecebimento() + 1 appends the cheque after the receipts
					// already held, e.g. slot 3 when two exist.
					cmos.setRecebimento(cmos.getNumRecebimento() + 1, recebimentoCheque);
					return 0;
				} catch (ExcecaoP2k e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					        .getTransacao("Erro ocorrido no Display ou Teclado",
					                e, componente.getEstadoMacroOperacao(),
					                new String[]
					                { getClass().getName() },
					                getNumeroTransacao(componente),
					                componente.getConfiguracao()
					                        .getNumeroComponente(), componente
					                        .getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,
					        "ERRO9");
					return 1;
				}	
			}
			else
			{
				// Clearing the total makes the next pass show an empty prompt instead of a
				// prefilled value.
				cmos.setValorTotal(CSIBigDecimal.ZERO);
			}
		}
	}
}
