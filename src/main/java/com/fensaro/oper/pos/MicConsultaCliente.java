/*
 * Runs a customer lookup through the TEF interface as one step of a point-of-sale state machine.
 * processa shows a wait message and takes the customer's CPF or CGC from the CMOS. It then reads
 * the coupon number from the fiscal printer and sends a title query ("F0") when the operation type
 * is PAGAMENTO_CONTA, or a limit query ("E9") otherwise, through consultaCliente. It returns 0
 * after storing the query and its response in the CMOS, 1 when there is no TEF interface or no
 * response, and 2 after reporting an error to the component.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransConsultaCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaLimiteCliente;
import com.fensaro.info.paramsCTF.ParamsTransConsultaTitulosCliente;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.apiTef.MontadorParamsTransCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicConsultaCliente extends MicInicioTransacaoTEF
{
	/**
	 * Key looked up in MensagensPDV to get the wait text shown before any peripheral or TEF work
	 * starts.
	 */
	private static final String MENSAGEM_AGUARDE = "ENOP19";

	/**
	 * Este metodo executa uma consulta de Cliente
	 *
	 * @param componente Esta variavel representa um componente que a Maquina de
	 *                   Estados irá testar contra <CODE>eventoTransicao</CODE>.
	 * @param eventoTransicao Este evento será testado contra cada componente da
	 *                        Maquina de Estados.
	 * @param parametros Esta variavel representa os parametros de uma macro
	 *                   operação.
	 * @return O código do evento resultante.
	 */
	public final int processa
	(
		Componente                 componente,
		EventoTransicaoEstado      eventoTransicao,
		ParametroMacroOperacao parametros
		)
	{
		// pdv and control are inherited fields that consultaCliente reads, so they must be set
		// here before it is called.
		pdv = (PDV)componente;
		control = pdv.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)pdv.getPerifericos().getCmos();
		RespostaCTF retCupom;
		ControladorPerifericos perifericos = pdv.getPerifericos();
		ParamsTransConsultaCliente paramsCliente = null;

		// Imprime a mensagem "Aguarde..." no display do operador.

		try
		{
			perifericos.limpaDisplay("Operador");
			perifericos.imprimeDisplayOperador
				(MensagensPDV.getDescricao(MENSAGEM_AGUARDE), "");
		}
		catch (ExcecaoNaoLocal e)
		{
			// If the display fails, the error is reported as ERRO2 and the method returns 2
			// without touching the printer or the TEF.
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido no Display",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}
		// These defaults are only placeholders, because without a CPF or CGC in the CMOS the else
		// branch returns before they are used.
		byte tipoCpfCgc = 0;
		String cpfCgc = "";
		if(cmos.getCpfCgcCliente() != null)
		{
			// The leading empty string makes this string concatenation, so the code and its check
			// digit are joined as text with no separator rather than added as numbers.
			cpfCgc = "" + cmos.getCpfCgcCliente().getCodigo() + cmos.getCpfCgcCliente().getDigitoVerificador();

			// A CGC instance marks the document as CGC, and any other document type is sent as
			// CPF.
			if(cmos.getCpfCgcCliente() instanceof CGC)
				tipoCpfCgc = ConstantesParamsCTF.TIPO_CGC;
			else
				tipoCpfCgc = ConstantesParamsCTF.TIPO_CPF;
		}
		else
		{
			// A missing CPF or CGC is reported as invalid data with code ERRO18.
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
				"Dado inválido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}



		// Le o numero do cupom na impressora fiscal.
		GerenciadorImpressoraPDV imp = perifericos.getGerenciadorImpressora();

		// The coupon number goes into the query parameters as text, so a printer failure must stop
		// the lookup here.
		int numCupom = 0;
		try
		{
			numCupom = imp.getLeituraNumeroCupom();
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na Impressora Fiscal",
				e,
				componente.getEstadoMacroOperacao(),
				new String[] { this.getClass().getName()},
				this.getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 2;
		}


		// Verifica a interface com a API.
		CxTef cxTef = pdv.getCxTef();
		// Without a TEF interface the fatal TEF message is shown with a VOLTA option, leDados
		// waits for the operator, and the method returns 1.
		if(cxTef==null)
		{
			// erro de inicialização do API TEF
			CSIDebug.println("A cxTef eh nula");
			try
			{
				perifericos.limpaDisplay("Operador");
				perifericos.imprimeDisplayOperador
					(Mensagens.getDescricao(new ExcecaoTEFFatal().getCodigoMensagem()), "",
					 new String[]{"VOLTA"}, 0, 0);
				perifericos.leDados(new long[]
							{1L});
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
			return 1;
		}
		else
		{
			try
			{
				// The operation type picks the query. PAGAMENTO_CONTA sends a title query that
				// carries the payment document number, and any other type sends a limit query
				// without it.
				if(cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA"))
				{
					String titulo = cmos.getNumDoctoPagamento();

					paramsCliente = new ParamsTransConsultaTitulosCliente(
						0,
						"F0",
						"" + numCupom,
						0,
						CSIBigDecimal.getUm().movePointLeft(2),
						null, // Número de série
						tipoCpfCgc,
						cpfCgc,
						titulo
						);

					retCupom = consultaCliente(cxTef, "F0", paramsCliente);
				}
				else
				{
					paramsCliente = new ParamsTransConsultaLimiteCliente(
					0,
					"E9",
					"" + numCupom,
					0,
					CSIBigDecimal.getUm().movePointLeft(2),
					null, // Número de série
					tipoCpfCgc,
					cpfCgc
					);
					retCupom = consultaCliente(cxTef, "E9", paramsCliente);
				}
				// A null response means consultaCliente already passed a TEF error to
				// processaErro, so only the result code 1 is left to return.
				if (retCupom == null)
				{
					return 1;
				}
				else //OK
				{
					if(cmos.getTipoDeOperacao().equals("PAGAMENTO_CONTA"))
					{
						// MontadorParamsTransCTF builds the final parameters from the sent query
						// and the TEF response before they are saved.
						paramsCliente = MontadorParamsTransCTF.montaParamsTransConsultaTitulosCliente((ParamsTransConsultaTitulosCliente)paramsCliente, retCupom);
						try
						{
							String bit62 = retCupom.getBit62();
							// The last four characters of bit 62 hold the depreciation rate, so a
							// bit 62 ending in "0150" sets 150. A non-numeric ending is ignored
							// and leaves the CMOS rate unchanged.
							int taxaDepreciacao = Integer.parseInt(bit62.substring(bit62.length() -4));
							cmos.setTaxaDepreciacao(taxaDepreciacao);
						}catch(NumberFormatException e)
						{
							//numero pode não ter vindo
						}
					}
					else
					{
						paramsCliente = MontadorParamsTransCTF.montaParamsTransConsultaLimiteCliente((ParamsTransConsultaLimiteCliente)paramsCliente, retCupom);
					}
					// Later steps read both the parameters and the raw response from the CMOS, and
					// 0 signals that the lookup succeeded.
					cmos.setParamsTransCTF(paramsCliente);
					cmos.setRetornoTEF(retCupom);
					return 0;
				}
			}
			catch (ExcecaoLocal e)
			{
				// An ExcecaoLocal from the query or from building its parameters is reported as
				// invalid data with code ERRO18.
				TransacaoErroDadoInvalido transacaoErro =
					TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}
			catch (ExcecaoNaoLocal e)
			{
				// Any ExcecaoNaoLocal in this block is reported as a CMOS error with code ERRO3,
				// including those rethrown by consultaCliente.
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		}
	}

	/**
	 * Envia a consulta de cliente ao TEF.
	 * Retorna a resposta do TEF, ou null se a consulta falhar.
	 * @param cxTef
	 * @throws ExcecaoLocal
	 * @throws ExcecaoNaoLocal
	 */
	protected final RespostaCTF consultaCliente
	(
		CxTef cxTef,
		String tipoConsulta,
		ParamsTransConsultaCliente paramsCliente
		) throws ExcecaoLocal, ExcecaoNaoLocal
	{
		RespostaCTF retCupom = null;
		try
		{
			// The CMOS comes from the inherited control field, which processa sets first.
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

			// The TEF start of day runs only while the CMOS flag is false. The flag is set only
			// after inicioDia returns normally, so a failed start is tried again on the next
			// lookup.
			if(cmos.getInicioDiaTEF() == false)
			{
				pdv.getCxTef().inicioDia(
					pdv.getConfiguracao().getCodigoLoja(),
					pdv.getConfiguracao().getNumeroComponente(),
					pdv.getDataMovimento() );
				cmos.setInicioDiaTEF(true);
			}
			// The response is cast from the operation result, and the operator display is cleared
			// only when the query succeeds.
			RetornoCTF retorno = cxTef.consultaCliente(paramsCliente);
			retCupom = (RespostaCTF)retorno.getRetornoOperacaoTEF();
			control.limpaDisplay("Operador");
		}
		catch (ExcecaoOperacaoNaoAutorizada e)
		{
			CSIDebug.println("************ NAO AUTORIZADO");
			e.printStackTrace();
			// A refused operation passes the CTF's own message with true to processaErro, while
			// other TEF errors pass getMensagemExcecao with false.
			processaErro(e.getMensagemCTF(), true, e);
		}
		catch (ExcecaoTEF e)
		{
			CSIDebug.println("************ EXCECAO TEF");
			e.printStackTrace();
			processaErro(getMensagemExcecao(e), false, e);
		}

		// This is null whenever either catch ran, which processa treats as "no response" and turns
		// into result 1.
		return retCupom;

	}
}
