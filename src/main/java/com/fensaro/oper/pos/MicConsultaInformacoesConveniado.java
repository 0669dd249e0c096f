/*
 * Runs a card-agreement member query as a TEF step of the point-of-sale state machine, and picks
 * the next transition code from the reply. processa reads the macro-operation state and, outside
 * DISPONIVEL, loads the pending receipt from the CMOS manager. It then asks recuperaParametroCTF
 * for the request parameters, sends them with the inherited enviaTransacao, and writes the reply
 * and parameters back to the CMOS. recuperaParametroCTF increments the CMOS TEF transaction
 * counter, and processa decrements it when the exchange fails with ExcecaoNaoLocal. Return 0
 * continues, 1 is logged as ALTERNATIVA_UM, and 2 as ALTERNATIVA_DOIS after errors.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransConvenioExtensivel;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.consultas.ExcecaoConsultaInvalida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Builds on MicInicioTransacaoTEF, which provides the control and pdv fields assigned here and the
 * enviaTransacao and getNumeroTransacao helpers this class calls.
 */
public class MicConsultaInformacoesConveniado extends MicInicioTransacaoTEF {

	/**
	 * Key looked up in ParametrosGeraisPDV to get the card value sent as bit2 when the member is
	 * identified by CPF, by registration or by employee id instead of a swiped card.
	 */
	private static final String BIN_CARTAO_CONVENIO = "BIN_CARTAO_CONVENIO";

	/**
	 * Returns 0 to continue, 1 when a plan must still be chosen or an employee-key query got no
	 * reply, and 2 after any handled error. Each error path first passes a transaction error to
	 * componente.trataExcecaoMic with its own code.
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("##MicConsultaInformacoesConveniado:INICIO:processa(...);");
		CSIDebug
				.println("##MicConsultaInformacoesConveniado:ANTES:control = componente.getPerifericos();");
		// control must be set before the cast block, because the CMOS manager is read from it.
		control = componente.getPerifericos();
		CSIDebug
				.println("##MicConsultaInformacoesConveniado:DEPOIS:control = componente.getPerifericos();");
		GerenciadorCMOS cmos = null;
		// A ClassCastException from either cast, componente to PDV or the CMOS to GerenciadorCMOS,
		// ends the step with ERRO18 and code 2 before anything is sent.
		try {
			pdv = (PDV) componente;
			CSIDebug
					.println("##MicConsultaInformacoesConveniado:ANTES:Recuperando a CMOS:cmos = (GerenciadorCMOS) control.getCmos();");
			cmos = (GerenciadorCMOS) control.getCmos();
			CSIDebug
					.println("##MicConsultaInformacoesConveniado:DEPOIS:Recuperando a CMOS:cmos = (GerenciadorCMOS) control.getCmos();");
		} catch (ClassCastException e) {
			CSIDebug
					.println("##MicConsultaInformacoesConveniado:DENTRO:ClassCastException");
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao(
							"Cast inválido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao()
									.getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		Recebimento recebimento = null;

		int numRecebimento = 0;
		// The receipt counter is read in every state but is used only outside DISPONIVEL.
		numRecebimento = cmos.getNumRecebimento();

		String estadoAtual = componente.getEstadoMacroOperacao()
				.getEstadoAtual().getEstado();

		try {
			// Outside DISPONIVEL the receipt paid is the one after the counter, e.g. a counter of
			// 3 fetches receipt 4. In DISPONIVEL no receipt is loaded, and the password flag is
			// reset to "N". recuperaParametroCTF later reads that flag into the last field of
			// bit62.
			if (!estadoAtual.equals("DISPONIVEL")) {
				CSIDebug
						.println("##MicConsultaInformacoesConveniado::ESTADO != Disponivel -> estadoAtual = "
								+ estadoAtual);

				CSIDebug
						.println("##MicConsultaInformacoesConveniado:Recuperou o nº Recebimento:cmos.getNumRecebimento()");
				recebimento = cmos.getRecebimento(numRecebimento + 1);
				CSIDebug
						.println("##MicConsultaInformacoesConveniado:Recuperou o Recebimento:"
								+ "cmos.getRecebimento(" + (numRecebimento
								+ 1) + ")");
			} else {
				cmos.setSolicitaSenha("N");
				CSIDebug
						.println("##MicConsultaInformacoesConveniado::ESTADO == Disponivel -> estadoAtual = "
								+ estadoAtual);
				
			}
		} catch (Exception e) {
			// Any failure here is only logged, so recebimento stays null and recuperaParametroCTF
			// takes its no-receipt branch with a value of 1.
			CSIDebug
					.println("##MicConsultaInformacoesConveniado::Erro na busca dos recebimentos!"
							+ estadoAtual);
		}
		

		ParamsTransConvenioExtensivel paramsTransCartao = null;
		RetornoOperacaoTEF retornoConsultaInfoConveniado = null;
		int codMoeda = 0;

		try {
			CSIDebug
					.println("##MicConsultaInformacoesConveniado::recuperaParametroCTF(componente,recebimento);");
			CSIDebug
					.println("##MicConsultaInformacoesConveniado:ANTES:recuperaParametroCTF("
							+ componente + "," + recebimento + ");");
			// recuperaParametroCTF has already incremented the TEF counter when it gets far enough
			// to fail. Local and non-local failures are both reported as peripheral error ERRO10
			// with code 2.
			paramsTransCartao = recuperaParametroCTF(componente, recebimento);
			CSIDebug
					.println("##MicConsultaInformacoesConveniado:DEPOIS:recuperaParametroCTF("
							+ componente + "," + recebimento + ");");
		} catch (ExcecaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido em algum periferico", e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao()
									.getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido em algum periferico", e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao()
									.getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return 2;
		}

		// realiza a Transacao
		try {
			CSIDebug
					.println("##MicConsultaInformacoesConveniado::enviaTransacao(paramsTransCartao, paramsTransCartao.getOperacao())");
			CSIDebug
					.println("##MicConsultaInformacoesConveniado:ANTES:enviaTransacao("
							+ paramsTransCartao
							+ ", "
							+ paramsTransCartao.getOperacao() + ")");
			// The operation code passed is the "6B" set by recuperaParametroCTF, and only when it
			// filled the parameters.
			retornoConsultaInfoConveniado = enviaTransacao(paramsTransCartao, paramsTransCartao.getOperacao());
			CSIDebug
					.println("##MicConsultaInformacoesConveniado:DEPOIS:enviaTransacao("
							+ paramsTransCartao
							+ ", "
							+ paramsTransCartao.getOperacao() + ")");
			if (retornoConsultaInfoConveniado != null) {
				String bit62 = retornoConsultaInfoConveniado.getBit62();
				// The reply bit62 is read at fixed positions. The two characters at offsets
				// 141-142 are the number of available plans, and the five at 143-147 are a plan
				// code. For example "03" at 141 gives 3 plans, which leads to code 1 below outside
				// DISPONIVEL.
				int numeroPlanosDisponiveis = Integer.parseInt(bit62.substring(141,143));
				String codigoPlano = bit62.substring(143,148);
				

				// Set on every non-null reply, before any branching on event or state.
				cmos.setVendaFuncionarioOn(true);
				
				CSIDebug
						.println("##MicConsultaInformacoesConveniado::transacao enviada com sucesso (Retorno bit62 ->"
								+ bit62 + " )");
				
				CSIDebug
						.println("##MicConsultaInformacoesConveniado::transacao enviada com sucesso (numero de planos diponiveis -> "
								+ numeroPlanosDisponiveis + " )");
				
				// grava os dados transporte
				CSIDebug
						.println("##MicConsultaInformacoesConveniado::cmos.setRetornoTEF(retornoInicio);");
				CSIDebug
						.println("##MicConsultaInformacoesConveniado::cmos.setRetornoTEF("
								+ retornoConsultaInfoConveniado + ");");
				// The reply and the sent parameters are kept in the CMOS. recuperaParametroCTF
				// reads the stored parameters back on its next run to reuse the password and its
				// length.
				cmos.setRetornoTEF(retornoConsultaInfoConveniado);
				CSIDebug
						.println("##MicConsultaInformacoesConveniado::cmos.setParamsTransCTF(paramsTransCartao);");
				CSIDebug
						.println("##MicConsultaInformacoesConveniado::cmos.setParamsTransCTF("
								+ paramsTransCartao + ");");
				cmos.setParamsTransCTF(paramsTransCartao);
				// Não chama tela para TECLA_FUNCIONARIO nem no estado DISPONIVEL
				
				if (eventoTransicao != null
						&& eventoTransicao.getIdEvento() != null
						&& eventoTransicao.getIdEvento().equalsIgnoreCase(
								"TECLA_FUNCIONARIO")) {
					return 0;
				} else if(estadoAtual.equals("DISPONIVEL")){
					CSIDebug
					.println("##MicConsultaInformacoesConveniado::ESTADO == Disponivel -> estadoAtual = "
							+ estadoAtual);
					CSIDebug
							.println("##MicConsultaInformacoesConveniado:: RETORNOU DEFAULT");
					return 0;
				} else {
					
					// More than one plan returns 1, leaving the choice to the next step. One plan,
					// or a count of 0, stores the code read from bit62 and continues with 0.
					if ( numeroPlanosDisponiveis > 1 ) {
						CSIDebug
								.println("##MicConsultaInformacoesConveniado::RETORNOU ALTERNATIVA_UM :: CHAMA TELA_EXIBE_INFO_CONVENIADO");
						return 1;
					}
					else {

						CSIDebug
							.println("##MicConsultaInformacoesConveniado::Retornou apenas 1 Plano!!!");
						CSIDebug
						.println("##MicConsultaInformacoesConveniado:ANTES SETAR::cmos.setCodigoPlano(codigoPlano);");
						CSIDebug
							.println("##MicConsultaInformacoesConveniado:ANTES SETAR::cmos.setCodigoPlano("+codigoPlano+");");
						cmos.setCodigoPlano(codigoPlano);
						CSIDebug
						.println("##MicConsultaInformacoesConveniado:DEPOIS SETAR::cmos.setCodigoPlano(codigoPlano);");
							CSIDebug
							.println("##MicConsultaInformacoesConveniado:DEPOIS SETAR::cmos.setCodigoPlano("+codigoPlano+");");		
						CSIDebug
							.println("##MicConsultaInformacoesConveniado::RETORNOU DEFAULT");
						return 0;
					}
				}
			} else {
				CSIDebug
						.println("#!!!#MicConsultaInformacoesConveniado::transacao NAO enviada com sucesso");
				CSIDebug
						.println("#!!!#MicConsultaInformacoesConveniado:: estadoAtual -> "
								+ estadoAtual);
				// A null reply for an employee-key event returns 1 directly. No exception is
				// raised, so the TEF counter keeps its increment.
				if (eventoTransicao != null
						&& eventoTransicao.getIdEvento() != null
						&& eventoTransicao.getIdEvento().equalsIgnoreCase(
								"TECLA_FUNCIONARIO")) {
					return 1;
				}
				// Any other null reply raises ExcecaoNaoLocal, with the wrapped cause chosen by
				// state. The catch below handles it.
				if (estadoAtual.equals("DISPONIVEL")) {
					CSIDebug
						.println("#!!!#MicConsultaInformacoesConveniado::ExcecaoConsultaInvalida");
					throw new ExcecaoNaoLocal(new ExcecaoConsultaInvalida());
				} else {
					CSIDebug
						.println("#!!!#MicConsultaInformacoesConveniado::ExcecaoRecebimentoInvalido");
					throw new ExcecaoNaoLocal(new ExcecaoRecebimentoInvalido());
				}
			}
		} catch (ExcecaoNaoLocal ex) {
			CSIDebug
				.println("#!!1!#MicConsultaInformacoesConveniado:: ExcecaoNaoLocal ->"+ex);
			CSIDebug.println(ex);
			try {
				// Undoes the increment made by recuperaParametroCTF for this failed exchange. If
				// the CMOS cannot decrement, the step reports ERRO3 and returns 2.
				cmos.decrementaContadorTransTEF();
			} catch (ExcecaoNaoLocal e) {
				CSIDebug
						.println("#!!2!#MicConsultaInformacoesConveniado:: ExcecaoNaoLocal ->"+e);
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e, componente
								.getEstadoMacroOperacao(), new String[] { this
								.getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao()
										.getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				CSIDebug
					.println("#!!3!#MicConsultaInformacoesConveniado:: RETORNOU ALTERNATIVA_DOIS");
				return 2;
			}
			// Both branches build an error described by state, "cancelada" for a query from
			// DISPONIVEL or "Recebimento Inválido" otherwise, and return 2.
			if (estadoAtual.equals("DISPONIVEL")) {
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
						"cancelada", ex, componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()); 
				CSIDebug
						.println("#!!4!#MicConsultaInformacoesConveniado:: RETORNOU ALTERNATIVA_DOIS");
				return 2;
			} else {
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
						"Recebimento Inválido", ex, componente
								.getEstadoMacroOperacao(), new String[] { this
								.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(), 
										componente.getConfiguracao().getCodigoLoja());
				CSIDebug
						.println("#!!5!#MicConsultaInformacoesConveniado:: RETORNOU ALTERNATIVA_DOIS");
				return 2;
			}
		}

	}

	/**
	 * Builds the query parameters from the CMOS, the printer and the receipt. Only a cash receipt
	 * (RecebimentoAVista) or the DISPONIVEL or VENDA state fills them. In any other case the
	 * freshly created object is returned with none of its fields set.
	 */
	private ParamsTransConvenioExtensivel recuperaParametroCTF(
			Componente componente, Recebimento recebimento)
			throws ExcecaoNaoLocal, ExcecaoLocal {

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
				.getCmos();

		ParamsTransConvenioExtensivel paramsTransacao = new ParamsTransConvenioExtensivel();

		try {

			String estadoAtual = componente.getEstadoMacroOperacao()
					.getEstadoAtual().getEstado();

			// The counter is incremented before anything else can fail, and the returned number
			// becomes the transaction number.
			int numTrans = cmos.incrementaContadorTransTEF();
			// Operation code that processa later passes to enviaTransacao through getOperacao.
			String tipoOperacao = "6B";
			int codMoeda = 0; // default para CSI

			CSIBigDecimal valor = null;
			CSIBigDecimal valorEncargos = null;

			// With a receipt, the value sent is the receipt amount plus its charges, e.g. 100.00 +
			// 2.50 = 102.50. Without one, the value is 1 with zero charges.
			if (recebimento != null) {
				CSIDebug
						.println("MicConsultaInformacoesConveniado::recuperaParametroCTF - recebimento != null ->"
								+ recebimento);
				// retorna o plano de pagmto informado
				recebimento.getPlanoUtilizado();
				valor = recebimento.getValorRecebimento();
				// retorna o valor de encargos incidena na parcela
				valorEncargos = recebimento.getValorTotalEncargo();
				// calcula o valor a pagar
				valor = valor.add(valorEncargos);
			} else {
				// valores para consluda de saldo
				int codPlano = 0;
				valor = CSIBigDecimal.UM;
				valorEncargos = CSIBigDecimal.ZERO;
				CSIDebug
						.println("MicConsultaInformacoesConveniado::recuperaParametroCTF - recebimento == null ->"
								+ recebimento);
			}

			CSIBigDecimal.getZero();

			// obtem o numero do cupom
			int nCupom = componente.getPerifericos().getGerenciadorImpressora()
					.getLeituraNumeroCupom();
			String numCupom = Integer.toString(nCupom);

			// Se o Cupom Fiscal ainda foi emitio, soma 1 no número do
			// Cupom Fiscal
			String tipoOper = cmos.getTipoDeOperacao();
			// The printer's coupon number is kept when no operation type is set or it is
			// VENDA_CUPOM_FISCAL. Otherwise the next number is used.
			if (tipoOper == null
					|| tipoOper.equals("VENDA_CUPOM_FISCAL")) {
				// numCupom já está com o valor correto
			} else {
				numCupom = Integer.toString(nCupom + 1);
			}

			// Adiciona zeros a esquerda do número do cupom, caso necessário
			int qntZeros = 0;
			// Example: coupon 1234 outside a fiscal-coupon sale becomes "1235", gets 2 padding
			// zeros and ends as "001235". Numbers of six or more digits are left unchanged.
			if (numCupom != null && numCupom.length() < 6) {
				qntZeros = 6 - numCupom.length();
				numCupom = StringUtil.completaString(numCupom, numCupom
						.length()
						+ qntZeros, '0', true);
			}

			CSIDebug
					.println("MicConsultaInformacoesConveniado::recuperaParametroCTF - numero do cartao = "
							+ cmos.getTrilha2Cartao());
			Data dataPrimeiroVencimento = null;

			// --------------------------------------------------
			// dados do convenio
			// --------------------------------------------------
			int opcaoIdConveniado = 0;
			String numeroCartao = "";
			String bit2 = "";
			String bit62 = "";
			int tipoId = 0;
			String indicador = " ";
			String matriculaConveniado = "0000000000";
			String matriculaEmpresaConveniada = "000000";
			String cpfConveniado = "00000000000";
			String senha = "";
			int tamanhoSenha = 0;
			String solicitaSenha = "N";


			// Password data comes from parameters stored in the CMOS by an earlier processa run.
			// Any exception keeps the defaults for the fields not yet read, while values read
			// before the failure are kept.
			try
			{
				ParamsTransConvenioExtensivel params = (ParamsTransConvenioExtensivel) cmos.getParamsTransCTF();
				senha = params.getSenha();
				CSIDebug
						.println("##MicConsultaInformacoesConveniado::senha -> ****");

				tamanhoSenha = params.getTamanhoSenha();
				CSIDebug
						.println("##MicConsultaInformacoesConveniado::tamanhoSenha -> "
								+ tamanhoSenha);

				solicitaSenha = cmos.getSolicitaSenha(); // obtem a indicação de Insercao de Senha
				CSIDebug
						.println("##MicConsultaInformacoesConveniado::solicitaSenha -> "
								+ solicitaSenha);

                // The identification option is read from the query-specific CMOS value in
                // DISPONIVEL, and from the regular one in every other state.
                if(estadoAtual != null && (estadoAtual.equals("DISPONIVEL") ) )
                {
                	CSIDebug
    				.println("##MicSolicitaIdConveniado :: ESTADO_DISPONIVEL ");
                	
                	opcaoIdConveniado = cmos.getOpcaoIdConveniadoConsulta();
                    
                }
                else
                {
                	CSIDebug
    				.println("##MicSolicitaIdConveniado :: ESTADO != DISPONIVEL ");

                	opcaoIdConveniado = cmos.getOpcaoIdConveniado();
                }

			}
			catch(Exception e)
			{
				
				CSIDebug
				.println("##MicConsultaInformacoesConveniado::solicitaSenha -> Utilizando valores defaul.");
				
			}

            
			// Card identification needs a track-2 string longer than 38 characters and no option
			// of 1 or 2. With the defaults, bit62 is " " + "1" + "000000" + "00000000000" +
			// "0000000000" + "N", which is 30 characters.
			if ((cmos.getTrilha2Cartao() != null)
					&& (cmos.getTrilha2Cartao().length() > 38)&&(opcaoIdConveniado!=1)&&(opcaoIdConveniado!=2)) {

				CSIDebug
						.println("##MicConsultaInformacoesConveniado::Identificacao do conveniado atraves -> CARTAO");
				
				CSIDebug
				.println("##MicConsultaInformacoesConveniado::TRUNCA O NUMERO DO CARTAO");
		
				tipoId = 1;
				numeroCartao = cmos.getTrilha2Cartao().trim();
				bit2 = numeroCartao;
				bit62 = indicador + tipoId + matriculaEmpresaConveniada
						+ cpfConveniado + matriculaConveniado + solicitaSenha;
				CSIDebug
				.println("##MicConsultaInformacoesConveniado:: numeroCartao = " +  numeroCartao);
				CSIDebug
				.println("##MicConsultaInformacoesConveniado:: bit2 = " +  bit2);
				CSIDebug
				.println("##MicConsultaInformacoesConveniado:: bit62 = " +  bit62);
		
			}

        	// In VENDA an employee id overrides the card path. The id, left-padded to 10 digits,
        	// becomes the registration, and the card BIN parameter is sent as bit2. bit62 gains 19
        	// zeros before the password flag.
        	if (estadoAtual.equalsIgnoreCase("VENDA") && cmos.getIdFuncionario() != null) {
        		numeroCartao = cmos.getIdFuncionario();
        		tipoId = 3;
        		matriculaConveniado = StringUtil
				.completaString(numeroCartao, 10, '0', true);
        		
        		String cartaoTemp ="0000000000000000000";
        		
        		bit2 = ParametrosGeraisPDV.getDescricao(BIN_CARTAO_CONVENIO);
        		
        		numeroCartao = bit2;
        		
	        	matriculaEmpresaConveniada = ParametrosGeraisPDV
				.getDescricao("EMPRESA_CONVENIADA"); 
	        	
	        	bit62 = indicador + tipoId + matriculaEmpresaConveniada
	        	+ cpfConveniado + matriculaConveniado + cartaoTemp + solicitaSenha;
	        	
	        	CSIDebug
				.println("##MicConsultaInformacoesConveniado:: numeroCartao = " +  numeroCartao);
	        	CSIDebug
				.println("##MicConsultaInformacoesConveniado:: bit2 = " +  bit2);
	        	CSIDebug
				.println("##MicConsultaInformacoesConveniado:: bit62 = " +  bit62);
        		
        	}

			// Option 1 identifies by CPF and runs after the employee block, so it overwrites bit2
			// and bit62. Any registration set by the employee block stays in bit62.
			if ((opcaoIdConveniado == 1)) {

				CSIDebug
						.println("##MicConsultaInformacoesConveniado::Identificacao do conveniado atraves -> CPF DO CONVENIADO");

				tipoId = 2;

				String matriculai = ParametrosGeraisPDV
						.getDescricao(BIN_CARTAO_CONVENIO);

				numeroCartao = matriculai;

				// The CMOS company registration is prefixed with "00", here and in option 2.
				matriculaEmpresaConveniada = "00"
						+ cmos.getMatriculaEmpresaConveniada();

				cpfConveniado = cmos.getCpfCgc().getChaveString();

				bit62 = indicador + tipoId + matriculaEmpresaConveniada
						+ cpfConveniado + matriculaConveniado + solicitaSenha;

				bit2 = numeroCartao;

				CSIDebug
						.println("##MicConsultaInformacoesConveniado:: numeroCartao = "
								+ numeroCartao);
				CSIDebug
						.println("##MicConsultaInformacoesConveniado:: bit2 = "
								+ bit2);
				CSIDebug
						.println("##MicConsultaInformacoesConveniado:: bit62 = "
								+ bit62);

			}

			// Option 2 identifies by registration. It uses the same tipoId 3 as the employee path
			// and keeps the default CPF. If no identification block runs, bit2, bit62 and the card
			// stay empty and tipoId stays 0.
			if ((opcaoIdConveniado == 2)) {

				CSIDebug
						.println("##MicConsultaInformacoesConveniado::Identificacao do conveniado atraves -> MATRICULA DO CONVENIADO");

				tipoId = 3;

				String matriculai = ParametrosGeraisPDV
						.getDescricao(BIN_CARTAO_CONVENIO);

				numeroCartao = matriculai;

				matriculaEmpresaConveniada = "00"
						+ cmos.getMatriculaEmpresaConveniada();

				matriculaConveniado = cmos.getMatriculaConveniado();

				bit62 = indicador + tipoId + matriculaEmpresaConveniada
						+ cpfConveniado + matriculaConveniado + solicitaSenha;

				bit2 = numeroCartao;

				CSIDebug
						.println("##MicConsultaInformacoesConveniado:: numeroCartao = "
								+ numeroCartao);
				CSIDebug
						.println("##MicConsultaInformacoesConveniado:: bit2 = "
								+ bit2);
				CSIDebug
						.println("##MicConsultaInformacoesConveniado:: bit62 = "
								+ bit62);

			}

			if (cmos != null) {
				CSIDebug
						.println("##MicConsultaInformacoesConveniado:: cmos.getPlanoPagamento() = "
								+ cmos.getPlanoPagamento());

				CSIDebug
						.println("##MicConsultaInformacoesConveniado:: cmos.getForma() = "
								+ cmos.getForma());
			}

			boolean estadoDisponivel = false;

			// VENDA is treated like DISPONIVEL, so the parameters are filled even when no cash
			// receipt was loaded.
			if (estadoAtual != null
					&& (estadoAtual.equals("DISPONIVEL") || estadoAtual
							.equals("VENDA"))) {
				estadoDisponivel = true;
			}

			// Receipts of any other type, outside these two states, skip all the setters below.
			if ((recebimento != null && recebimento instanceof RecebimentoAVista)
					|| estadoDisponivel) {
				/**
				 * Transação à Vista
				 */
				
				CSIDebug
				.println("##*DIO*##MicConsultaInformacoesConveniado::componente.getConfiguracao().getNumeroComponente()-> "
						+ componente.getConfiguracao().getNumeroComponente());

				
				CSIDebug
						.println("MicConsultaInformacoesConveniado::recuperaParametroCTF - A VISTA");

				CSIDebug.println("*Parametros da Transacao:A VISTA:\n");
				CSIDebug.println("*numTrans->" + numTrans);
				CSIDebug.println("*tipoOperacao->" + tipoOperacao);
				CSIDebug.println("*numCupom->" + numCupom);
				CSIDebug.println("*codMoeda->" + codMoeda);
				CSIDebug.println("*valor->" + valor);
				CSIDebug.println("*numeroCartao->" + numeroCartao);

				CSIDebug.println("bit2->" + bit2);

				CSIDebug.println("*valorEncargos->" + valorEncargos);
				CSIDebug.println("*ConstantesParamsCTF.TIPO_ORIGEM_PDV->"
						+ ConstantesParamsCTF.TIPO_ORIGEM_PDV);

				paramsTransacao.setNumTransacao(numTrans);
				paramsTransacao.setOperacao(tipoOperacao);
				paramsTransacao.setNumDocumento(numCupom);
				paramsTransacao.setCodigoMoeda(codMoeda);
				paramsTransacao.setValor(valor);
				paramsTransacao.setCartao(numeroCartao);
				// Expiry, cardholder name and last-four-digits fields are sent blank, and the last
				// four digits are not requested.
				paramsTransacao.setVencimentoCartao("");
				paramsTransacao.setNomeCliente("");
				paramsTransacao.setUltimos4Digitos("");
				paramsTransacao.setSolicit4UltimosDigitos(false);
				paramsTransacao.setValorEncargos(valorEncargos);
				paramsTransacao
						.setTipoOrigem(ConstantesParamsCTF.TIPO_ORIGEM_PDV);
				paramsTransacao.setBit2(bit2);
				paramsTransacao.setBit62(bit62);
				paramsTransacao
						.setMatriculaEmpresaConveniada(matriculaEmpresaConveniada);
				paramsTransacao.setCpfConveniado(cpfConveniado);
				paramsTransacao.setMatriculaConveniado(matriculaConveniado);
				paramsTransacao.setOpcaoIdConveniado(opcaoIdConveniado);
				paramsTransacao.setTipoId(tipoId);
				// Password and length are the ones read back from the previously stored
				// parameters, or the defaults "" and 0.
				paramsTransacao.setSenha(senha);
				paramsTransacao.setTamanhoSenha(tamanhoSenha);
				paramsTransacao.setPrecisaSenha(solicitaSenha);
				CSIDebug.println("*bit2->" + bit2);
				CSIDebug.println("*bit62->" + bit62);
				CSIDebug.println("*matriculaEmpresaConveniada->"
						+ matriculaEmpresaConveniada);
				CSIDebug.println("*cpfConveniado->" + cpfConveniado);
				CSIDebug.println("*opcaoIdConveniado->" + opcaoIdConveniado);
				CSIDebug.println("*numeroCartao->" + numeroCartao);
				CSIDebug.println("tipoId->" + tipoId);
				CSIDebug.println("*senha->****");
				CSIDebug.println("*tamanhoSenha->" + tamanhoSenha);
				CSIDebug.println("*solicitaSenha->" + solicitaSenha);
			}

		} catch (ExcecaoNaoLocal e) {
			throw e;
		}

		return paramsTransacao;

	}
}
