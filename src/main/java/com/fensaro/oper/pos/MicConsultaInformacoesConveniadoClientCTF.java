/*
 * Queries the CTF server for a cardholder's convenio data and picks the next macro-operation step
 * from the reply. processa takes the peripherals and CMOS, loads the pending receipt when the
 * state is not DISPONIVEL, and builds the request with recuperaParametroCTF, which also increments
 * the CMOS TEF transaction counter. It sends the request through enviaTransacao, which opens the
 * TEF day once if the CMOS flag says it is not open yet. On a reply, processa reads the plan count
 * and plan code from fixed positions of bit 62 and stores the reply and request in the CMOS. The
 * counter is decremented again on each path that follows a send attempt, and the method returns
 * DEFAULT, ALTERNATIVA_UM or ALTERNATIVA_DOIS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.ParamsTransConvenioExtensivel;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.recebimentos.ExcecaoRecebimentoInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.consultas.ExcecaoConsultaInvalida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Esta mic eh chamada pela tecla de FUNCIONARIO ou via Menu, quando o cartao eh um cartao de convenio.
 * Faz a consulta das informacoes do conveniado no CTF e verifica a quantos planos o cartao tem direito.
 * Se houver mais de um plano, retorna ALTERNATIVA_UM para exibir as informacoes do conveniado;
 * com um unico plano, armazena o codigo do plano na CMOS.
 */
public class MicConsultaInformacoesConveniadoClientCTF extends MicInicioTransacaoTEF {

	/**
	 * Key looked up in ParametrosGeraisPDV for the card BIN. That BIN is sent as bit 2 whenever
	 * the member is identified by employee id, CPF or matricula instead of the card track.
	 */
	private static final String BIN_CARTAO_CONVENIO = "BIN_CARTAO_CONVENIO";

	 
	/**
	 * Executa a consulta do conveniado no CTF
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

		// Returns DEFAULT when the flow can go on, ALTERNATIVA_UM when the member has several
		// plans or an employee-key query failed, and ALTERNATIVA_DOIS on any error that has
		// already been reported through trataExcecaoMic or logged.
		CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:INICIO:processa(...);");

		//Obtendo a refenrencia aos perifericos
		CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:ANTES:control = componente.getPerifericos();");
		// Kept in the control field because enviaTransacao uses it again for the operator display
		// and the CMOS.
		control =  componente.getPerifericos();
		CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:DEPOIS:control = componente.getPerifericos();");
		GerenciadorCMOS cmos;
		try {
			//Fazendo o cast para o PDV e recuperando a CMOS
			pdv = (PDV) componente;
			CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:ANTES:Recuperando a CMOS:cmos = (GerenciadorCMOS) control.getCmos();");		
			// Both casts sit in one try, so a component that is not a PDV, or a CMOS of another
			// type, ends here before any CTF work or counter change.
			cmos = (GerenciadorCMOS) control.getCmos();
			CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:DEPOIS:Recuperando a CMOS:cmos = (GerenciadorCMOS) control.getCmos();");
			
		} catch (ClassCastException e) {
			CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:DENTRO:ClassCastException");
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
					"Cast inv\u00e1lido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			// Reported with code ERRO18. The step then returns ALTERNATIVA_DOIS, and cmos is never
			// used unassigned.
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return ParametroMacroOperacao.ALTERNATIVA_DOIS;			
		}

		//3.Declarando as variaveis necessarias para a transacao
		Recebimento recebimento = null;
		int numRecebimento = 0;//Recebimento atual
		// The receipt being keyed in is the one after the current count: with numRecebimento 2,
		// receipt 3 is read below.
		numRecebimento =  cmos.getNumRecebimento();//Recuperando o recebido atual
		ParamsTransConvenioExtensivel paramsTransCartao = null;
		RetornoCTF retorno = null;

		int codMoeda = 0;
		// Every later branch compares this state against the literals "DISPONIVEL" and "VENDA", so
		// those strings must match the state machine's names exactly.
		String estadoAtual = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();


		try {
			// Outside DISPONIVEL there is a receipt whose value goes into the query. In DISPONIVEL
			// (a plain consultation) recebimento stays null, and recuperaParametroCTF then sends
			// the default value of one.
			if (!estadoAtual.equals("DISPONIVEL")) {
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::ESTADO != Disponivel -> estadoAtual = " + estadoAtual);
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:Recuperou o nº Recebimento:cmos.getNumRecebimento()");								 
				recebimento = cmos.getRecebimento(numRecebimento+1);
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:Recuperou o Recebimento:cmos.getRecebimento("+(numRecebimento+1)+")");
				
			}else{
				// Reset before the parameters are built, because recuperaParametroCTF reads this
				// flag back from the CMOS into bit 62.
				cmos.setSolicitaSenha("N");
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::ESTADO == Disponivel -> estadoAtual = " + estadoAtual);
			}
			
			
		} catch (Exception e) {
			// Any failure is only logged. recebimento stays null and the query goes on with the
			// default value instead of the receipt's.
			CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::Erro na busca dos recebimentos!" + estadoAtual);
		}// try
		
		  
		try {
			//4.Montando os parametros para a comunicacao com o CTF

			CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::recuperaParametroCTF(componente,recebimento);");
			CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:ANTES:recuperaParametroCTF("+componente+","+recebimento+");");
			// Both exception types below are reported the same way, with ERRO10, and return
			// ALTERNATIVA_DOIS.
			paramsTransCartao = recuperaParametroCTF(componente,recebimento);
			CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:DEPOIS:recuperaParametroCTF("+componente+","+recebimento+");");
		} catch (ExcecaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido em algum periferico",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
					   

			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return ParametroMacroOperacao.ALTERNATIVA_DOIS;

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido em algum periferico",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
					   

			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			return ParametroMacroOperacao.ALTERNATIVA_DOIS;
		}


		try {
			//5.Enviando a transacao ao CTF
			
			CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::enviaTransacao(paramsTransCartao, paramsTransCartao.getOperacao())");
			CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:ANTES:enviaTransacao("+paramsTransCartao+", "+paramsTransCartao.getOperacao()+")");
			// A null RetornoOperacaoTEF counts as an unsuccessful query. A TEF failure instead
			// arrives as ExcecaoTEF, already reported inside enviaTransacao.
			retorno = enviaTransacao(paramsTransCartao);
			RetornoOperacaoTEF retornoOperacaoTEF = retorno.getRetornoOperacaoTEF();
			CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:DEPOIS:enviaTransacao("+paramsTransCartao+", "+paramsTransCartao.getOperacao()+")");
			

			if(retornoOperacaoTEF != null){  //operação realizada com sucesso
				String bit62 = retornoOperacaoTEF.getBit62();
				// Bit 62 is read by fixed offsets: characters 141–142 hold the plan count as two
				// digits and 143–147 the five-character plan code. For example, "03" there gives
				// three plans and leads to ALTERNATIVA_UM. A shorter reply or a non-numeric count
				// throws runtime exceptions that none of the catches below handle.
				int numeroPlanosDisponiveis = Integer.parseInt(bit62.substring(141, 143));
				String codigoPlano = bit62.substring(143, 148);
				
				// Set on any successful reply, before the routing below, so even the DEFAULT and
				// ALTERNATIVA_UM paths leave the employee-sale flag on.
				cmos.setVendaFuncionarioOn(true);
				 
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::transacao enviada com sucesso (Retorno bit62 ->"+bit62+" )");
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::transacao enviada com sucesso (numero de planos diponiveis -> "+numeroPlanosDisponiveis+" )");								
				
				//6.Armazenando na CMOS a resposta recebida.
				//dados recebidos do servidor CTF
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::cmos.setRetornoTEF(retornoInicio);");				
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::cmos.setRetornoTEF("+retornoOperacaoTEF+");");				
				// The reply and the request are kept for later steps. The request stored here is
				// also what recuperaParametroCTF reads back on its next run to recover the
				// password, its size and the option.
				cmos.setRetornoTEF(retornoOperacaoTEF);				
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::cmos.setParamsTransCTF(paramsTransCartao);");
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::cmos.setParamsTransCTF("+paramsTransCartao+");");				
				cmos.setParamsTransCTF(paramsTransCartao);
				
				// Balances the increment done in recuperaParametroCTF. A CMOS failure here is
				// reported as ERRO3 and returns ALTERNATIVA_DOIS before any routing.
				try {
					//7.Decrementando o contador de transacoes TEF
					cmos.decrementaContadorTransTEF();
					
				} catch (ExcecaoNaoLocal enl) {
					CSIDebug.println("#!!2!#MicConsultaInformacoesConveniadoClientCTF:: ExcecaoNaoLocal ->"+enl);	
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							enl,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
							   

					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					CSIDebug.println("#!!3!#MicConsultaInformacoesConveniadoClientCTF:: RETORNOU ALTERNATIVA_DOIS");
					return ParametroMacroOperacao.ALTERNATIVA_DOIS;
				}
				
				
				//8.Verificando se a mic foi chamada pela tecla de funcionario
				if ((eventoTransicao != null)
					&& (eventoTransicao.getIdEvento() != null)
					&& (eventoTransicao.getIdEvento().equalsIgnoreCase("TECLA_FUNCIONARIO"))){
					// The employee key is tested first, so a query started by that key always
					// returns DEFAULT whatever the plan count, and no plan code is stored.
					return ParametroMacroOperacao.DEFAULT;
				
					
				//9.Verificando o estado atual (para consulta)	
				}else if (estadoAtual.equals("DISPONIVEL")){
					CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::ESTADO == Disponivel -> estadoAtual = " + estadoAtual);
					CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: RETORNOU DEFAULT");
					// A consultation from DISPONIVEL stores no plan code either. Only a sale or
					// receipt state reaches the plan checks.
					return ParametroMacroOperacao.DEFAULT;
					
					
				//10.Verificando se possui mais de 1 plano	
				}else if (numeroPlanosDisponiveis > 1){		
					CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::RETORNOU ALTERNATIVA_UM :: CHAMA TELA_EXIBE_INFO_CONVENIADO");					
					// Several plans: the plan code is not stored, so the step reached through
					// ALTERNATIVA_UM has to supply it.
					return ParametroMacroOperacao.ALTERNATIVA_UM;
					
					
				//11.So possui 1 plano, devemos armazenar na CMOS para que este plano seja utilizado	
				}else{
					// Reached for one plan and also for a count of zero, so in both cases the code
					// read from bit 62 is stored as is.
					CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::Retornou apenas 1 Plano!!!");
					//11.1.Armazenando o codigo do plano
					CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:ANTES SETAR::cmos.setCodigoPlano(codigoPlano);");
					CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:ANTES SETAR::cmos.setCodigoPlano("+codigoPlano+");");
					// The single plan is written to the CMOS so that later steps use it without
					// asking the operator.
					cmos.setCodigoPlano(codigoPlano);
					CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:DEPOIS SETAR::cmos.setCodigoPlano(codigoPlano);");
					CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:DEPOIS SETAR::cmos.setCodigoPlano("+codigoPlano+");");
					
					CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::RETORNOU DEFAULT");
					return ParametroMacroOperacao.DEFAULT;					
				}
				
				
			//12.problema na operação (não enviada com sucesso)	
			}else{
				CSIDebug.println("#!!!#MicConsultaInformacoesConveniadoClientCTF::transacao NAO enviada com sucesso");
				CSIDebug.println("#!!!#MicConsultaInformacoesConveniadoClientCTF:: estadoAtual -> "+estadoAtual);
				// Without a reply, a query started by the employee key still returns
				// ALTERNATIVA_UM after the counter is decremented, not ALTERNATIVA_DOIS.
				if ((eventoTransicao != null)
						&& (eventoTransicao.getIdEvento() != null)
						&& (eventoTransicao.getIdEvento().equalsIgnoreCase("TECLA_FUNCIONARIO"))){
					try {
						cmos.decrementaContadorTransTEF();
						return ParametroMacroOperacao.ALTERNATIVA_UM;
					} catch (ExcecaoNaoLocal enl) {
						CSIDebug.println("#!!2!#MicConsultaInformacoesConveniadoClientCTF:: ExcecaoNaoLocal ->"+enl);	
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na CMOS",
								enl,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
								   

						componente.trataExcecaoMic(transacaoErro, "ERRO3");
						CSIDebug.println("#!!3!#MicConsultaInformacoesConveniadoClientCTF:: RETORNOU ALTERNATIVA_DOIS");
						return ParametroMacroOperacao.ALTERNATIVA_DOIS;
					}
				} else if (estadoAtual.equals("DISPONIVEL")) {
					CSIDebug.println("#!!!#MicConsultaInformacoesConveniadoClientCTF::ExcecaoConsultaInvalida");
					// These throws are caught by the ExcecaoNaoLocal handler of this same try,
					// which decrements the counter and returns ALTERNATIVA_DOIS. Only the wrapped
					// cause differs by state.
					throw new ExcecaoNaoLocal(new ExcecaoConsultaInvalida());
					
				}else{
					CSIDebug.println("#!!!#MicConsultaInformacoesConveniadoClientCTF::ExcecaoRecebimentoInvalido");	
					throw new ExcecaoNaoLocal(new ExcecaoRecebimentoInvalido());
				}
			} 

		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("#!!1!#MicConsultaInformacoesConveniadoClientCTF:: ExcecaoNaoLocal ->"+e);	
			CSIDebug.println( e );
			try {
				// Rolls back the counter for the failed query. If the CMOS fails as well, that
				// error wins and is reported as ERRO3.
				cmos.decrementaContadorTransTEF();
			} catch (ExcecaoNaoLocal enl) {
				CSIDebug.println("#!!2!#MicConsultaInformacoesConveniadoClientCTF:: ExcecaoNaoLocal ->"+enl);	
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						enl,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
						   

				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				CSIDebug.println("#!!3!#MicConsultaInformacoesConveniadoClientCTF:: RETORNOU ALTERNATIVA_DOIS");
				return ParametroMacroOperacao.ALTERNATIVA_DOIS;
			}
			
			// The message depends on the state: "cancelada" for a consultation from DISPONIVEL and
			// invalid receipt otherwise. Both branches end in ALTERNATIVA_DOIS.
			if (estadoAtual.equals("DISPONIVEL")) {
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
						"cancelada",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				
				
				CSIDebug.println("#!!4!#MicConsultaInformacoesConveniadoClientCTF:: RETORNOU ALTERNATIVA_DOIS");
			} else {
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
						"Recebimento Inv\u00e1lido",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				
				
				CSIDebug.println("#!!5!#MicConsultaInformacoesConveniadoClientCTF:: RETORNOU ALTERNATIVA_DOIS");
			}
			return ParametroMacroOperacao.ALTERNATIVA_DOIS;
			  
		} catch (ExcecaoTEF e) {
			// enviaTransacao has already reported this error and shown its message, so this
			// handler only rolls back the counter and returns ALTERNATIVA_DOIS.
			CSIDebug.println("#!!2!#MicConsultaInformacoesConveniadoClientCTF:: ExcecaoTEF ->"+e);	
			CSIDebug.println( e );
			try {
				cmos.decrementaContadorTransTEF();
				return ParametroMacroOperacao.ALTERNATIVA_DOIS;
			} catch (ExcecaoNaoLocal enl) {
				CSIDebug.println("#!!2!#MicConsultaInformacoesConveniadoClientCTF:: ExcecaoNaoLocal ->"+enl);	
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						enl,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
						   

				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				CSIDebug.println("#!!3!#MicConsultaInformacoesConveniadoClientCTF:: RETORNOU ALTERNATIVA_DOIS");
				return ParametroMacroOperacao.ALTERNATIVA_DOIS;
			}
		}
	}	
	

	/**
	 * Este metodo recupera da CMOS e do recebimento informado os dados necessarios
	 * para a montagem dos parametros de consulta convenio, e identificacao do conveniado
	 */
	private ParamsTransConvenioExtensivel recuperaParametroCTF(Componente componente, Recebimento recebimento)
	throws ExcecaoNaoLocal, ExcecaoLocal {

		// Builds the request in stages: counter, value, coupon number, then identification by card
		// track, employee id, CPF or matricula, where later blocks overwrite earlier ones. The
		// object is filled only for a cash receipt or in DISPONIVEL/VENDA. Otherwise it is
		// returned as freshly constructed, with none of the setters called. The counter is
		// incremented just below, before any of the checks.
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ParamsTransConvenioExtensivel paramsTransacao = new ParamsTransConvenioExtensivel();
		try {
			String estadoAtual = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();

			
			//1.Recuperando o numero da transacao
			int numTrans = cmos.incrementaContadorTransTEF();
			
			//2.Recuperando a operacao
			String tipoOperacao = "6B"; //consulta convenio
			
			//3.Codigo da moeda
			int codMoeda = 0;
			
			//4.Recuperando a valor da transacao
			CSIBigDecimal valor = null;
			CSIBigDecimal valorEncargos = null;
			// The amount sent is the receipt value plus its charges. For example, 100.00 plus 5.00
			// of charges sends 105.00, and the charges also go in their own field.
			if (recebimento != null) {
				CSIDebug.println("MicConsultaInformacoesConveniadoClientCTF::recuperaParametroCTF - recebimento != null ->"+recebimento);
				//recuperando o plano
				int codPlano = recebimento.getPlanoUtilizado();//variavel nao utilizada
				//obtendo o valor do recebimento e adicionando o valor dos encargos
				valor = recebimento.getValorRecebimento();			
				valorEncargos = recebimento.getValorTotalEncargo();
				valor = valor.add(valorEncargos);
			} else {
				//valores padrao quando nao ha recebimento
				int codPlano = 0;
				// With no receipt, a fixed value of one and zero charges are sent, which is what a
				// plain consultation uses.
				valor = CSIBigDecimal.UM;
				valorEncargos = CSIBigDecimal.ZERO;
				CSIDebug.println("MicConsultaInformacoesConveniadoClientCTF::recuperaParametroCTF - recebimento == null ->"+recebimento);
			}  
			
			CSIBigDecimal.getZero();
			//5.Recuperando o numero do cupom 
			int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
			String numCupom = Integer.toString(nCupom);
			
			//Fora da venda com cupom fiscal, usa o proximo numero de cupom
			String tipoOper = cmos.getTipoDeOperacao();
			// Any operation type other than a fiscal-coupon sale uses the next coupon number: a
			// printer reading of 4521 is sent as 4522. A null type keeps the reading as is.
			if ((tipoOper != null) && (!tipoOper.equals("VENDA_CUPOM_FISCAL"))) {
				numCupom = Integer.toString(nCupom+1);
			}
			
			//caso numCupom possua menos que seis digitos deve-se inserir zeros
			int qntZeros = 0;
			// Padded with '0' to six characters. "4522" needs two zeros, and numbers of six or
			// more digits pass through unchanged.
			if ((numCupom != null) && (numCupom.length() < 6)) {
				qntZeros = 6 - numCupom.length();
				//preenchendo numCupom com zero
				numCupom = StringUtil.completaString(numCupom,numCupom.length() + qntZeros,'0',true);	
			}			

			CSIDebug.println("MicConsultaInformacoesConveniadoClientCTF::recuperaParametroCTF - numero do cartao = " + cmos.getTrilha2Cartao());
									
									
			//11.Declarando os parametros de identificacao do conveniado
			String numeroCartao = "";
			String bit2 = ""; //conteudo do bit2
			String bit62 = "";
			String indicador = " ";
			// Fixed-width defaults (ten, six and eleven digits) keep every field of bit 62 at its
			// position when a field is not used for identification.
			String matriculaConveniado = "0000000000";
			String matriculaEmpresaConveniada = "000000";
			String cpfConveniado = "00000000000";
			int opcaoIdConveniado = 0;//informa em qual campo do bit-62 a id do conveniado devera ser enviada
			//1. cpf
			//2. matricula
			int tipoId = 0;//informa qual tipo de identificacao de conveniado foi usada
			//1. Cartao
			//2. cpf
			//3. matricula
			
			String senha = "";
			int tamanhoSenha = 0;
			String solicitaSenha="N";
			
			
			//' recuperando opcao de identificacao do Cliente
      try {
        //' recuperando a senha setada no CMOS
        ParamsTransConvenioExtensivel params = (ParamsTransConvenioExtensivel) cmos.getParamsTransCTF();
        // Reads the request stored by the previous query. If there is none or a cast fails, the
        // catch keeps the defaults: empty password, size 0, "N" and option 0. Values read before
        // the failure are kept.
        senha = params.getSenha();
        CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::senha -> ****");
        
        tamanhoSenha = params.getTamanhoSenha();
        CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::tamanhoSenha -> " + tamanhoSenha);
        
        solicitaSenha = cmos.getSolicitaSenha();
        CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::solicitaSenha -> " + solicitaSenha);
        
        // A consultation in DISPONIVEL takes its identification option from a separate CMOS field
        // from the one used during a sale or receipt.
        if (estadoAtual != null && estadoAtual.equals("DISPONIVEL")) {
        	CSIDebug.println("##MicSolicitaIdConveniado :: ESTADO_DISPONIVEL ");
        	opcaoIdConveniado = cmos.getOpcaoIdConveniadoConsulta();
        }else{
        	CSIDebug.println("##MicSolicitaIdConveniado :: ESTADO != DISPONIVEL ");
        	opcaoIdConveniado = cmos.getOpcaoIdConveniado();
        }	        
        
      } catch (Exception e) {
        // Falling back to defaults leaves option 0, which sends identification down the card-track
        // path when a track is present.
        CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::solicitaSenha -> Utilizando valores defaul.");
      }
      
			//Identificacao via cartao: usa a trilha 2 quando a opcao nao for CPF nem matricula
			if (((cmos.getTrilha2Cartao() != null) && (cmos.getTrilha2Cartao().length() > 38))&&
			    ((opcaoIdConveniado != MicSolicitaIdConveniado.CPF_DO_CONVENIADO) && (opcaoIdConveniado != MicSolicitaIdConveniado.MATRICULA_DO_CONVENIADO)))	{
				
				
				// Taken when track 2 is longer than 38 characters and the option is neither CPF
				// nor matricula. The whole trimmed track becomes bit 2. Bit 62 is indicator, type
				// digit, company (6), CPF (11), matricula (10) and password flag: 30 characters
				// with the defaults.
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::Identificacao do conveniado atraves -> CARTAO");				
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::TRUNCA O NUMERO DO CARTAO");
				
				tipoId = 1;
				numeroCartao = cmos.getTrilha2Cartao().trim();
				bit2 = numeroCartao;
				bit62 = indicador + tipoId + matriculaEmpresaConveniada + cpfConveniado + matriculaConveniado + solicitaSenha;
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: numeroCartao = " + numeroCartao);
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: bit2 = " + bit2);
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: bit62 = " + bit62);				
			}
			

			// During VENDA an employee id replaces the card. It is sent as a matricula padded to
			// ten characters, with the configured BIN as bit 2. A 19-zero card field is added
			// before the password flag, so with a six-character company code bit 62 is 49
			// characters long.
			if (estadoAtual.equalsIgnoreCase("VENDA") && cmos.getIdFuncionario() != null){
				numeroCartao = cmos.getIdFuncionario();
				tipoId = 3;			
				matriculaConveniado = StringUtil.completaString(numeroCartao,10,'0',true);
				String cartaoTemp = "0000000000000000000";
				bit2 = ParametrosGeraisPDV.getDescricao(BIN_CARTAO_CONVENIO);
				numeroCartao = bit2;//tambem contem o bit2
				matriculaEmpresaConveniada = ParametrosGeraisPDV.getDescricao("EMPRESA_CONVENIADA");
				bit62 = indicador + tipoId + matriculaEmpresaConveniada + cpfConveniado + matriculaConveniado + 
						cartaoTemp + solicitaSenha;
				
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: numeroCartao = " + numeroCartao);
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: bit2 = " + bit2);
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: bit62 = " + bit62);
			}
			
			
			//Verificando a opicao 
			if ( opcaoIdConveniado == MicSolicitaIdConveniado.CPF_DO_CONVENIADO ) {
				// Runs after the card and employee blocks, so a CPF option overrides whatever they
				// set. The company registration gets a "00" prefix and the CPF key fills the
				// eleven-character field.
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::Identificacao do conveniado atraves -> CPF DO CONVENIADO");
				//altero o tipoId
				tipoId = 2;
				String bin = ParametrosGeraisPDV.getDescricao(BIN_CARTAO_CONVENIO);
				numeroCartao = bin;//tambem contem o bit2
				matriculaEmpresaConveniada = "00" + cmos.getMatriculaEmpresaConveniada();
				cpfConveniado = cmos.getCpfCgc().getChaveString();
				bit62 = indicador + tipoId + matriculaEmpresaConveniada + cpfConveniado + matriculaConveniado + solicitaSenha;
				bit2 = numeroCartao;
				
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: numeroCartao = " + numeroCartao);
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: bit2 = " + bit2);
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: bit62 = " + bit62);
			}


			//verificando a opicao 
			if ( opcaoIdConveniado == MicSolicitaIdConveniado.MATRICULA_DO_CONVENIADO ) {
				// The same layout as the CPF case, but the member's matricula replaces the zero
				// default while the CPF stays zero-filled.
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF::Identificacao do conveniado atraves -> MATRICULA DO CONVENIADO");				
				//altero o tipoId
				tipoId = 3;
				String bin = ParametrosGeraisPDV.getDescricao(BIN_CARTAO_CONVENIO);
				numeroCartao = bin;//tambem contem o bit2
				matriculaEmpresaConveniada = "00" + cmos.getMatriculaEmpresaConveniada();
				matriculaConveniado = cmos.getMatriculaConveniado();				
				
				bit62 = indicador + tipoId + matriculaEmpresaConveniada + cpfConveniado + matriculaConveniado + solicitaSenha;
				bit2 = numeroCartao;

				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: numeroCartao = " + numeroCartao);
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: bit2 = " + bit2);
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: bit62 = " + bit62);
			}			

			
			//registrando no log o plano de pagamento e a forma
			if (cmos != null) {
				
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: cmos.getPlanoPagamento() = " + cmos.getPlanoPagamento());
				CSIDebug.println("##MicConsultaInformacoesConveniadoClientCTF:: cmos.getForma() = " + cmos.getForma());
			}
			
			boolean estadoDisponivel = false;
			// A sale (VENDA) is treated like DISPONIVEL here, so the request is filled even when
			// no cash receipt is loaded.
			if (estadoAtual != null && (estadoAtual.equals("DISPONIVEL")||estadoAtual.equals("VENDA"))){
				estadoDisponivel  = true;
			}
			
			//verificando se o recebimento é a vista ou se o estado é DISPONIVEL ou VENDA
			if (((recebimento != null) && (recebimento instanceof RecebimentoAVista)) || estadoDisponivel) {
				CSIDebug.println("##*DIO*##MicConsultaInformacoesConveniadoClientCTF::componente.getConfiguracao().getNumeroComponente()-> "+componente.getConfiguracao().getNumeroComponente());								
				CSIDebug.println("MicConsultaInformacoesConveniadoClientCTF::recuperaParametroCTF - A VISTA");

				CSIDebug.println("*Parametros da Transacao:A VISTA:\n");
				CSIDebug.println("*numTrans->" + numTrans);
				CSIDebug.println("*tipoOperacao->" + tipoOperacao);
				CSIDebug.println("*numCupom->" + numCupom);
				CSIDebug.println("*codMoeda->" + codMoeda);
				CSIDebug.println("*valor->" + valor);
				CSIDebug.println("*numeroCartao->" + numeroCartao);
				CSIDebug.println("bit2->"+bit2);
				CSIDebug.println("*valorEncargos->" + valorEncargos);				
				CSIDebug.println("*ConstantesParamsCTF.TIPO_ORIGEM_PDV->"+ConstantesParamsCTF.TIPO_ORIGEM_PDV);
				
				// Expiry date, name and last four digits are sent empty and the last-four prompt
				// is off, since the member is identified through bits 2 and 62.
				paramsTransacao.setNumTransacao(numTrans);
				paramsTransacao.setOperacao(tipoOperacao);
				paramsTransacao.setNumDocumento(numCupom);
				paramsTransacao.setCodigoMoeda(codMoeda);
				paramsTransacao.setValor(valor); //valor + valor dos encargos
				paramsTransacao.setCartao(numeroCartao);
				paramsTransacao.setVencimentoCartao("");
				paramsTransacao.setNomeCliente("");
				paramsTransacao.setUltimos4Digitos("");
				paramsTransacao.setSolicit4UltimosDigitos(false);
				paramsTransacao.setValorEncargos(valorEncargos);
				paramsTransacao.setTipoOrigem(ConstantesParamsCTF.TIPO_ORIGEM_PDV);
				paramsTransacao.setBit2(bit2);
				paramsTransacao.setBit62(bit62);
				paramsTransacao.setMatriculaEmpresaConveniada(matriculaEmpresaConveniada);
				paramsTransacao.setCpfConveniado(cpfConveniado);
				paramsTransacao.setMatriculaConveniado(matriculaConveniado);
				paramsTransacao.setOpcaoIdConveniado(opcaoIdConveniado);
				paramsTransacao.setTipoId(tipoId);
				paramsTransacao.setSenha(senha);
				paramsTransacao.setTamanhoSenha(tamanhoSenha);				
				paramsTransacao.setPrecisaSenha(solicitaSenha);
				
				
				CSIDebug.println("*bit2->"+bit2);
				CSIDebug.println("*bit62->"+bit62);
				CSIDebug.println("*matriculaEmpresaConveniada->"+matriculaEmpresaConveniada);
				CSIDebug.println("*cpfConveniado->"+cpfConveniado);				
				CSIDebug.println("*opcaoIdConveniado->"+opcaoIdConveniado);				
				CSIDebug.println("*numeroCartao->"+numeroCartao);
				CSIDebug.println("tipoId->"+tipoId);
				CSIDebug.println("*senha->****");
				CSIDebug.println("*tamanhoSenha->"+tamanhoSenha);				
				CSIDebug.println("*solicitaSenha->"+solicitaSenha);
				
			}

		} catch (ExcecaoNaoLocal e) {
			throw e;
		}
		return paramsTransacao;
	}

	
	/**
	 * Metodo para a efetuacao da chamada ao servidor CTF
	 */
	private final RetornoCTF enviaTransacao(ParamsTransCartao params) throws ExcecaoNaoLocal, ExcecaoTEF {

		// Shows message ENOP19 on the operator display while the CTF call runs.
		RetornoCTF retorno = null;
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"" );
			
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			// The TEF day opening runs only while the CMOS flag is false. The flag is set only
			// after it succeeds, so a failed opening is tried again on the next query.
			if (!cmos.getInicioDiaTEF()) {
				pdv.getCxTef().inicioDia(
						pdv.getConfiguracao().getCodigoLoja(),
						pdv.getConfiguracao().getNumeroComponente(),
						pdv.getDataMovimento());
						
				cmos.setInicioDiaTEF(true);
			}

			retorno = pdv.getCxTef().inicioTransacaoConsultaConvenio(params);
			

			//Limpa a tela
			control.limpaDisplay("Operador");
			return retorno;
		} catch (ExcecaoTEF e) {
			       	
			TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(
					e.getMensagemCTF(),
					e,
					pdv.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					pdv.getNumeroTransacao(),
					pdv.getConfiguracao().getNumeroComponente(),
					pdv.getConfiguracao().getCodigoLoja());
				   

			// The TEF error is reported first, then processaErro shows it. If that display step
			// fails, the peripheral error is reported as ERRO10 and thrown in place of the TEF
			// error. Otherwise the original ExcecaoTEF is rethrown for processa to roll back the
			// counter.
			pdv.trataExcecaoMic(transacaoErro);
			try {
				processaErro(getMensagemExcecao(e), false, e);
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						ex,
						pdv.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						pdv.getNumeroTransacao(),
						pdv.getConfiguracao().getNumeroComponente(),
						pdv.getConfiguracao().getCodigoLoja());
						   

				pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
				throw ex;
			}
			throw e;
		}
	}
	
}
