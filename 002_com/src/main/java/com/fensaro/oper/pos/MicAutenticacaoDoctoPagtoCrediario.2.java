/*
 * Runs the authentication step for crediário payment documents at the point of sale. It asks the
 * operator whether to authenticate, loads the authentication print layout, and then walks the
 * payment entries held by the CMOS manager: each entry is authenticated as a revolving payment
 * (document number "0") or an instalment payment, and then its insurance items are authenticated.
 * Every authentication fills dictionary fields through atualizaCampos and prints them with the
 * shared layout field, on the fiscal printer when it supports authentication or on the cheque
 * printer through naoSuportaAutenticacao. recuperaLayout is the only code that sets that field, so
 * it must run before any authentication. The methods return 0 to go on, 1 when the flow is
 * abandoned (VOLTA, or the prompt disabled) and 2 after an error has been handed to
 * trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;

/**
 * 
 * Microoperacao que extrai as informacoes necessarias para uma autenticacao.
 * 
 */
public class MicAutenticacaoDoctoPagtoCrediario extends MicroOperacao {

	/**
	 * Message keys resolved through MensagensPDV: ERRO_IMP is the default cheque-printer error,
	 * and the two access errors are chosen in recuperaLayout depending on the exception type.
	 */
	private static final String ERRO_IMP = "PDV152";

	private static final String ERRO_ACESSO_BANCO = "PDV159";

	private static final String ERRO_ACESSO_LAYOUT = "PDV160";

	private static final String LAYOUT_AUTENTICACAO = "LAYOUT_AUTENTIC_CONTA";

	private static final String AUT_DOCUMENTO = "IMP212";

	public static final String OPERADOR = "COD_OPER";

	private static final String RETIRE_DOCUMENTO = "ENOP72";

	private static final String AUTENT_EXCEDEU_LIMITE = "PDV460";
	
	/**
	 * Key of the general parameter whose description must be "true" (any case) for the operator to
	 * be asked whether to authenticate; any other value or null skips authentication entirely.
	 */
	private static final String AUTENTICACAO_DOCTO_PAGTO_CREDIARIO = "AUTENTICACAO_DOCTO_PAGTO_CREDIARIO";

	private static final String AUTENTICACAO_SIM_OU_NAO = "PDV922";

	//layout da autenticacao
	private Layout layout;

	private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";

	//constantes da autenticacao
	private static final String DATA = "DATA";

	/**
	 * Names of the dictionary fields written by atualizaCampos and read by the authentication
	 * layout when it is printed.
	 */
	private static final String NUM_PDV = "NUM_PDV";

	private static final String NUM_LOJA = "NUM_LOJA";

	private static final String NUM_CUPOM = "NUM_CUPOM";

	private static final String VR_PAGO = "VR_PAGO";

	private static final String CODOPE = "CODOPE";

	private static final String SIMBOLO = "SIMBOLO";

	public MicAutenticacaoDoctoPagtoCrediario() {
		super();
	}

	/**
	 * @see MicroOperacao#processa(Componente, EventoTransicaoEstado,
	 *      ParametroMacroOperacao)
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
		
		// Drives the whole flow: optional yes/no prompt, document positioning prompt, layout load,
		// then per-entry authentication, with receipt lines printed on the way out.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		ParametrosInternacionalizacao parametro = componente.getConfiguracao().getParametroInternacionalizacao();
		
		// The component must be a PDV, since its dictionary and configuration are used below; any
		// other component type fails this cast.
		PDV pdv = (PDV) componente;
		
		GerenciadorImpressoraFiscalPDV gerenciador = control.getGerenciadorImpressoraFiscal();
				
		boolean suportaAutenticacao = gerenciador.getSuportaAutenticacao();
				
		Dicionario dic = pdv.getDicionario();
		
		EventoTeclado ev = null;
		EventoTeclado eventoTeclado = null;
		
		try{
			
			// When this parameter is absent or not "true", eventoTeclado stays null and control
			// falls to the else branch, which ends the step with 1.
			String autenticacao = ParametrosGeraisPDV.getDescricao(AUTENTICACAO_DOCTO_PAGTO_CREDIARIO);
			
			if (autenticacao != null && autenticacao.equalsIgnoreCase("true")){
									
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(AUTENTICACAO_SIM_OU_NAO), "");
				
				// The operator's answer to the yes/no prompt; its finalizing key decides whether
				// authentication continues.
				eventoTeclado = (EventoTeclado) control.leDados(new long[] { 1L });				
			}
									
			// Continues only when the prompt was shown and answered with a key other than VOLTA;
			// ev is read here and is tested later against ENTRA and VOLTA.
			if (eventoTeclado != null && !eventoTeclado.getTeclaFinalizadora().equals("VOLTA")){
								
				//Display do operador
				control.limpaDisplay("Operador");
				// Asks the operator to position the document; the key read next is the one that
				// later selects the ENTRA or VOLTA path.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(AUT_DOCUMENTO), "");
				//solicita ao operador o avancar de linha
				ev = (EventoTeclado) control.leDados(new long[] { 1L });
				
			}else{
				
				try{
							
					// Prints a blank receipt line carrying the CMOS payment value before leaving;
					// any failure is swallowed so the step still ends with 1.
					gerenciador.imprimeLinhasComprovante(
						new String[] { "" },
						false,
						true,
						cmos.getValorPagamento(),
						ParametrosGeraisPDV.getDescricao("COMPROVANTE"),
						AcumuladoresNaoFiscais.getDescricao("ANF04"));
					
				}catch(Exception e){
					//$JL-EXC$
					//EXCECAO IGNORADA DE PROPOSITO. Ocorre quando nao consegue imprime o comprovante.
				}
				
				try{
					
					//Display do operador
					control.limpaDisplay("Operador");
					// Prompt disabled or answered with VOLTA: the step ends with 1 after the
					// display is cleared.
					return 1;
					
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos
							.getTransacao(
								"Erro ocorrido no Display",
								e.getExcecaoOriginal(),
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
					
					componente.trataExcecaoMic(transacaoErro);
					// A display failure on this exit is reported but still returns 1, unlike the
					// outer handler, which returns 2.
					return 1;
				}
			}
		}catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos
					.getTransacao(
						"Erro ocorrido no Display",
						e.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
	
			componente.trataExcecaoMic(transacaoErro);
			// Errors while showing either prompt or reading the keys end the step with 2.
			return 2;
		}

		// Loads the layout into the layout field; any non-zero result (2 after an error) is
		// returned unchanged after the receipt line is printed.
		int resultado = recuperaLayout(componente);
		if (resultado != 0) {
			
			try {
				
				gerenciador.imprimeLinhasComprovante(
					new String[] { "" },
					false,
					true,
					cmos.getValorPagamento(),
					ParametrosGeraisPDV.getDescricao("COMPROVANTE"),
					AcumuladoresNaoFiscais.getDescricao("ANF04"));
								
			} catch (ExcecaoP2k e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos
						.getTransacao(
							"Erro ocorrido na Impressora Fiscal",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
				// Receipt printing errors here are reported under ERRO4 but do not change the
				// returned result.
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
			}
			
			return resultado;
		}

		InformacoesPagamentoExtensivel info = null;
		// A missing payment set is replaced with an empty one, so the loop below simply runs zero
		// times and the step reaches the final receipt and returns 0.
		ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
		CSIBigDecimal.getZero();
		if (cmos.getInformacoesPagamento() == null){
			conj = new ConjuntoInformacoesPagamento();
		}

		Collection coll = conj.collection();
		int resultadoEventoVolta =0;
		
		// Only ENTRA authenticates; VOLTA abandons with 1, and any other key skips both branches
		// and ends with 0 after the receipt line.
		if (ev.getTeclaFinalizadora().equals("ENTRA")){

			if (coll != null) {
				Iterator it = coll.iterator();
				while (it.hasNext()) {
					// Null entries in the collection are skipped; each remaining entry is
					// authenticated in turn, and the loop stops at the first one that returns
					// non-zero.
					info = (InformacoesPagamentoExtensivel) it.next();
				
					if (info != null) {
						try {

                            //Modalidades Rotativas(tipo contas)
                            if (info.getNumeroDoc().equals("0")){
                                // A document number of "0" marks a revolving payment; every other
                                // number goes through the instalment path, which also shows the
                                // document and instalment count.
                                resultadoEventoVolta = autenticaPagtoRotativo(info,componente,pdv);
                            }
                            else{
                               	resultadoEventoVolta = autenticaPagtoParcelado(info,componente,pdv);
                            }
                                    
                            // Non-zero means the operator pressed VOLTA inside the sub-method; the
                            // receipt line is printed and that 1 is returned, so later entries and
                            // this entry's insurances are not authenticated.
                            if (resultadoEventoVolta != 0){
                       		
								try {
							
									gerenciador.imprimeLinhasComprovante(
										new String[] { "" },
										false,
										true,
										cmos.getValorPagamento(),
										ParametrosGeraisPDV.getDescricao("COMPROVANTE"),
										AcumuladoresNaoFiscais.getDescricao("ANF04"));
												
								} catch (ExcecaoP2k e) {
									TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos
											.getTransacao(
												"Erro ocorrido na Impressora Fiscal",
												e,
												componente.getEstadoMacroOperacao(),
												new String[] { getClass().getName()},
												getNumeroTransacao(componente),
												componente.getConfiguracao().getNumeroComponente(),
												componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO4");
								}
                       			
								return resultadoEventoVolta;
                       		}

                       		// Insurance items of the same entry are authenticated only after its
                       		// main document has been authenticated.
                       		resultadoEventoVolta = autenticaSeguros(info,componente,pdv); 

                       		if (resultadoEventoVolta != 0){
                       		
								try {
							
									gerenciador.imprimeLinhasComprovante(
										new String[] { "" },
										false,
										true,
										cmos.getValorPagamento(),
										ParametrosGeraisPDV.getDescricao("COMPROVANTE"),
										AcumuladoresNaoFiscais.getDescricao("ANF04"));
												
								} catch (ExcecaoP2k e) {
									TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos
											.getTransacao(
												"Erro ocorrido na Impressora Fiscal",
												e,
												componente.getEstadoMacroOperacao(),
												new String[] { getClass().getName()},
												getNumeroTransacao(componente),
												componente.getConfiguracao().getNumeroComponente(),
												componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO4");
								}
                       			
								return resultadoEventoVolta;
                       		}
							
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos
									.getTransacao(
										"Erro ocorrido na Impressora Fiscal",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO4");
							// Peripheral failures, missing dictionary fields and invalid data from
							// the sub-methods all end the step with 2 after the error is reported.
							return 2;
						} catch (ExcecaoCampoNaoEncontrado e) {
							TransacaoErroDadoInvalido transacaoErro =
								TransacaoErroDadoInvalido
									.getTransacao(
										"Campo do dicionário não encontrado",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO18");
							return 2;
						} catch (ExcecaoDadoInvalido e) {
							TransacaoErroDadoInvalido transacaoErro =
								TransacaoErroDadoInvalido
									.getTransacao(
										"Dado inválido",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO18");
							return 2;
						} catch (ExcecaoP2k e) {
						}
					}
				}
			}
            
		}else if (ev.getTeclaFinalizadora().equals("VOLTA")){

			try{
							
				// VOLTA on the positioning prompt: the receipt line is printed, ignoring failures,
				// before returning 1.
				gerenciador.imprimeLinhasComprovante(
					new String[] { "" },
					false,
					true,
					cmos.getValorPagamento(),
					ParametrosGeraisPDV.getDescricao("COMPROVANTE"),
					AcumuladoresNaoFiscais.getDescricao("ANF04"));
					
			}catch(Exception e){
				//$JL-EXC$
				//EXCECAO IGNORADA DE PROPOSITO. Ocorre quando nao consegue imprime o comprovante.
			}

			try{
				
				//Display do operador
				control.limpaDisplay("Operador");
				// Returns 1 both on success and when clearing the display fails, the failure being
				// reported first.
				return 1;
				
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos
						.getTransacao(
							"Erro ocorrido no Display",
							e.getExcecaoOriginal(),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
				
				componente.trataExcecaoMic(transacaoErro);
				return 1;
			}     
             
		}

		try{
							
			// Normal end: after every entry was authenticated, or a key other than ENTRA or VOLTA
			// was pressed, a blank receipt line is printed, failures being ignored.
			gerenciador.imprimeLinhasComprovante(
				new String[] { "" },
				false,
				true,
				cmos.getValorPagamento(),
				ParametrosGeraisPDV.getDescricao("COMPROVANTE"),
				AcumuladoresNaoFiscais.getDescricao("ANF04"));
					
		}catch(Exception e){
			//$JL-EXC$
			//EXCECAO IGNORADA DE PROPOSITO. Ocorre quando nao consegue imprime o comprovante.
		}
		
		
		
		// 0 lets the calling macro-operation continue.
		return 0;
	}

	/**
	 * @param pdv
	 * @param bb
	 * @param valor
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoNaoLocal
	 */
	private final void atualizaCampos(PDV pdv, String bb, CSIBigDecimal valor) throws 
		ExcecaoCampoNaoEncontrado,
		ExcecaoDadoInvalido,
		ExcecaoNaoLocal {
		// Writes the current date, operation code, PDV number, currency text, store, coupon number
		// and amount into the dictionary fields that the layout prints; bb is the operation text
		// and valor the amount to authenticate.
		CSIDebug.println("MicAutenticacaoPagtoCrediario :: atualizaCampos :: INICIO DO METODO");
		GerenciadorCMOS cmos = ((GerenciadorCMOS)pdv.getPerifericos().getCmos()); 
		Dicionario dic = pdv.getDicionario();
		
		int numCupom = 0;
		// If the coupon number cannot be read from the fiscal printer it stays 0 and is printed as
		// "000000".
		try{
			numCupom = pdv.getPerifericos().getGerenciadorImpressoraFiscal().getLeituraNumeroCupom();
		}catch(ExcecaoNaoLocal ex){
			//$JL-EXC$
		}
		
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		Data data = new Data();
		// Day, month and year are padded to at least two characters with '0', so a day of 5
		// becomes "05".
		String dia =
			StringUtil.completaString(
				"" + data.getDia(),
				2,
				'0',
				true);
		String mes =
			StringUtil.completaString("" + data.getMes(), 2, '0', true);
		String ano =
			StringUtil.completaString("" + data.getAno(), 2, '0', true);
		// Keeps everything after the first two characters of the year, so 2024 gives "24"; the
		// padding above guarantees the substring never starts beyond the end of the string.
		ano = ano.substring(2, ano.length());

		String loja = pdv.getConfiguracao().getCodigoLoja();
		// Drops the first character of the store code, so "0123" becomes "123"; the code must have
		// at least one character.
		loja = loja.substring(1, loja.length());

		// PDV number padded with zeros to three characters, for example 7 becomes "007".
		String numPdv = StringUtil.completeStringZERO(pdv.getConfiguracao().getNumeroComponente(), 3);

		String mensagem = MensagensPDV.getDescricao("IMP213");
		
		// The amount is formatted with the configured internationalization rules and later padded
		// with '0' to twelve characters for VR_PAGO.
		String novoValor = inter.numeroToString(valor);

		//data
		((CampoCompleto) dic.getConjuntoCampos().getCampo(DATA))
			.setValorAtual(dia + mes + ano);
			
		//codigo da operacao sendo executada no momento
		((CampoCompleto) dic.getConjuntoCampos().getCampo(CODOPE)).setValorAtual(bb);
	
		//numero do pdv
		((CampoCompleto) dic.getConjuntoCampos().getCampo(
				NUM_PDV)).setValorAtual(
			numPdv);

		//numero do simbolo da moeda
		((CampoCompleto) dic.getConjuntoCampos().getCampo(
				SIMBOLO)).setValorAtual(
			mensagem);

		//numero da loja
		((CampoCompleto) dic.getConjuntoCampos().getCampo(
				NUM_LOJA)).setValorAtual(
			loja);

		//numero do cupom
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CUPOM))
			.setValorAtual(
			StringUtil.completaString(
				"" + numCupom,
				6,
				'0',
				true));

		//valor da transacao
		((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_PAGO))
			.setValorAtual(
			StringUtil.completaString(novoValor, 12, '0', true));

		CSIDebug.println("MicAutenticacaoPagtoCrediario :: atualizaCampos :: FINAL DO METODO");
	}

	/**
	 * Fetches the authentication layout inside a product-bank transaction and keeps it in the
	 * layout field that every authentication method prints with; returns 0 on success and 2 after
	 * an error has been shown and reported.
	 */
	private final int recuperaLayout(Componente componente) {
		CSIDebug.println("MicImprimeCupomCancelamentoPedido:: recuperaLayout - INICIO");

		ControladorPerifericos control = componente.getPerifericos();
		ConcentradorCadastrosComponente concentrador =
			componente.getConcentradorCadastros();
		CADBancoProdutos cad = null;
		// recupera o layout da autenticacao
		try {
			cad = concentrador.getCadastroBancoProdutos();
			cad.beginTransaction(6);

			// The layout is looked up by the description of the LAYOUT_AUTENTICA_PAGTO_CREDIARIO
			// layout type.
			layout =
				concentrador.getCadastroLayout().busca(
					new ChaveString(
						TiposLayout.getDescricao("LAYOUT_AUTENTICA_PAGTO_CREDIARIO")));

			cad.commitTransaction();
			return 0;

		} catch (ExcecaoP2k e) {
			String msg =
				MensagensPDV.getDescricao(
					ERRO_ACESSO_BANCO);
			// A missing layout gets its own message; any other database failure shows the generic
			// bank access message.
			if (e instanceof ExcecaoObjetoInexistente)
				msg =
					MensagensPDV.getDescricao(
						ERRO_ACESSO_LAYOUT);
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
					msg,
					"",
					new String[] { "VOLTA" });

				// Waits for the operator to acknowledge the error before the transaction is rolled
				// back.
				control.leDados(new long[] { 1L });
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos
						.getTransacao(
							"Erro ocorrido no Display",
							ex.getExcecaoOriginal(),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente
								.getConfiguracao()
								.getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro);
				// If the display fails, the step returns 2 here without reaching the rollback
				// below.
				return 2;
			}

			try {
				// Rollback failures are ignored so the database error itself is still reported.
				cad.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
				//$JL-EXC$
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd
					.getTransacao(
						"Erro no acesso ao banco de produtos",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente
							.getConfiguracao()
							.getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
	}

	/**
	 * 
	 * Autentica pela impressora de cheque quando a impressora fiscal nao
	 * suporta autenticacao, repetindo enquanto houver erro.
	 * 
	 * 	@param 	control		Controlador de perifericos.
	 * 	@param 	dic			Dicionario com os campos da autenticacao.
	 * 	@param 	msg			Mensagem exibida junto ao erro.
	 *
	 */
	private void naoSuportaAutenticacao(ControladorPerifericos control, Dicionario dic, String msg)
	{
		// Authenticates on the cheque printer, retrying after each peripheral error until it
		// succeeds; a fiscal error ends the loop without retrying, and there is no cap on
		// attempts.
		String msgErro;
		CSIDebug.println("MICAutenticaco :: NaoSuportaAutenticacao :: Inicio do Metodo");
		boolean teveErro = false;
		
		do
		{
			try
			{
				CSIDebug.println("MICAutenticaco :: Dentro do Laco");
				// Prints the dictionary fields with the shared layout; a normal return clears
				// teveErro and ends the loop.
				control.autenticaCheque(layout, dic);
				teveErro = false;

			} catch (ExcecaoNaoLocal e)
			{
				e.printStackTrace();
				
				msgErro = MensagensPDV.getDescricao(ERRO_IMP);
				
				// An ExcecaoErroFiscal cause means the authentication limit was exceeded: the
				// limit message is shown and no retry follows.
				if (e.getExcecaoOriginal() instanceof ExcecaoErroFiscal)
				{
					msgErro = MensagensPDV.getDescricao(AUTENT_EXCEDEU_LIMITE);
					teveErro = false;
				}else
					teveErro = true;
					
				try
				{
					//Se chegou aqui eh porque ja deu pau, entao nao preciso capturar a excecao
					control.getGerenciadorImpressoraCheque().limpaErroPendente();
					// The pending error is cleared on the cheque printer and the operator must
					// press VOLTA on the error message, with msg as the second line; failures here
					// are ignored so the retry still happens.
					control.esperaVolta(msgErro, msg, "");
				} catch (ExcecaoNaoLocal exceptionAut)
				{
					//$JL-EXC$
				}
				
				// Waits 100 ms before the next attempt, or before leaving after a fiscal error.
				try
				{
					//Se deu pau, vou esperar um .1 segundo e tentar novamente.
					Thread.sleep(100);
				} catch (InterruptedException e1)
				{
					//$JL-EXC$
				}
			}
		}while(teveErro);
		
		CSIDebug.println("MICAutenticaco :: NaoSuportaAutenticacao :: Final do Metodo");
	}	
	
	
	
	/**
	 * 
	 * Metodo responsavel por autenticar seguros.
	 * 
	 * 	@param 	info		Informacoes sobre pagamento.
	 * 	@param 	componente	Classe componente.
	 * 	@param 	pdv			Classe pdv.
	 * 	
	 *  @throws ExcecaoPerifericos
	 *  @throws ExcecaoDadoInvalido
	 *  @throws ExcecaoCampoNaoEncontrado
	 *  @throws ExcecaoNaoLocal
	 *  @throws ExcecaoP2k
	 *  @throws ExcecaoErroFiscal
	 * 
	 *  @return int
	 *
	 */
	private int autenticaSeguros(
		InformacoesPagamentoExtensivel info,
		Componente componente,
		PDV pdv) throws 
			ExcecaoNaoLocal, 
			ExcecaoDadoInvalido, 
			ExcecaoCampoNaoEncontrado, 
			ExcecaoPerifericos, 
			ExcecaoErroFiscal, 
			ExcecaoP2k
	{
		// Authenticates each insurance code of a payment entry in array order, asking the operator
		// to confirm each one; returns 1 as soon as VOLTA is pressed and 0 otherwise.
		CSIDebug.println("MicAutenticao :: autenticaSeguros :: Inicio do Metodo");
		ControladorPerifericos control = componente.getPerifericos();

		EventoTeclado ev = null;
		String codSeguro = "";
		CSIBigDecimal valor = CSIBigDecimal.getZero();
				
		GerenciadorImpressoraFiscalPDV gerenciador = control.getGerenciadorImpressoraFiscal();
				
		boolean suportaAutenticacao = gerenciador.getSuportaAutenticacao();
				
		Dicionario dic = pdv.getDicionario();
		
		
		// A null or empty code array means there is nothing to authenticate and the method returns
		// 0.
		if (info.getCodigoSeguro() != null && info.getCodigoSeguro().length > 0){
										
			for(int i = 0; i < info.getCodigoSeguro().length; i++){
											
				codSeguro = info.getCodigoSeguro()[i];
										
				// The first null or empty code ends the scan, so codes after a gap are never
				// authenticated.
				if (codSeguro == null || codSeguro.equals("")){
					break;
				}

				control.limpaDisplay("Operador");
				// Shows the code padded with '0' to four characters, for example "12" becomes
				// "0012".
				control.imprimeDisplayOperador(
					"Autentica Seguro",
					"ZZZZ",
					StringUtil.completaString(codSeguro,4,'0',true));

				ev = (EventoTeclado) control.leDados(new long[] { 1L });
						
				if (ev.getTeclaFinalizadora().equals("ENTRA")){
		
					// valorSeguro is read with the same index as codigoSeguro, so it must have at
					// least as many elements; a null value skips printing for that code.
					if (info.getValorSeguro()[i] != null){
						 valor = info.getValorSeguro()[i];
	                  
						atualizaCampos(pdv,MensagensPDV.getDescricao("IMP200"),valor);
						String msg = "";
						// The text currently on the display is passed to naoSuportaAutenticacao as
						// the second line of its error prompts.
						msg = control.getDisplay().getTexto();
						CSIDebug.println("MicAutenticao :: autenticaSeguros :: msg :: " + msg);
                  
						// The fiscal printer authenticates directly when it reports support;
						// otherwise the cheque printer loop is used.
						if (suportaAutenticacao)
						{
							CSIDebug.println("MicAutenticao :: autenticaSeguros :: suporta autenticacao");
							gerenciador.imprimeAutenticacao(layout,dic);
						}
						else
						{
							CSIDebug.println("MicAutenticao :: autenticaSeguros :: Nao suporta autenticacao");
							naoSuportaAutenticacao(control, dic, msg);
						}
					}
						
				}else if (ev.getTeclaFinalizadora().equals("VOLTA")){
					// VOLTA abandons the remaining insurance codes; keys other than ENTRA and
					// VOLTA just move on to the next code.
					return 1;
				}                     
			}                   
		}

		CSIDebug.println("MicAutenticao :: autenticaSeguros :: Final do Metodo");
		return 0;
	}

	
	
	/**
	 * 
	 * Metodo responsavel por autenticar Pagamento Rotativo.
	 * 
	 * 	@param 	info		Informacoes sobre pagamento.
	 * 	@param 	componente	Classe componente.
	 * 	@param 	pdv			Classe pdv.
	 * 	
	 *  @throws ExcecaoPerifericos
	 *  @throws ExcecaoDadoInvalido
	 *  @throws ExcecaoCampoNaoEncontrado
	 *  @throws ExcecaoNaoLocal
	 *  @throws ExcecaoP2k
	 *  @throws ExcecaoErroFiscal
	 * 
	 *  @return int
	 *
	 */
	private int autenticaPagtoRotativo(
		InformacoesPagamentoExtensivel info,
		Componente componente,
		PDV pdv) throws 
			ExcecaoNaoLocal, 
			ExcecaoDadoInvalido, 
			ExcecaoCampoNaoEncontrado, 
			ExcecaoPerifericos, 
			ExcecaoErroFiscal, 
			ExcecaoP2k
	{
		// Authenticates a revolving payment after operator confirmation, using the entry's payment
		// value or zero when it is null; returns 1 on VOLTA and 0 otherwise.
		CSIDebug.println("MicAutenticao :: autenticaPagtoRotativo :: Inicio do Metodo");
		ControladorPerifericos control = componente.getPerifericos();
		EventoTeclado ev = null;
		String codSeguro = "";
		CSIBigDecimal valor = CSIBigDecimal.getZero();

		GerenciadorImpressoraFiscalPDV gerenciador = control.getGerenciadorImpressoraFiscal();
				
		boolean suportaAutenticacao = gerenciador.getSuportaAutenticacao();
				
		Dicionario dic = pdv.getDicionario();
		
		
		//Display do operador
		control.limpaDisplay("Operador");
		
		control.imprimeDisplayOperador(
				MensagensPDV.getDescricao("IMP203"), 
				"");
		
		// The key is read before the amount is checked, so the prompt is shown even when the value
		// is null.
		ev = (EventoTeclado) control.leDados(new long[] { 1L });

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		 
		if (info.getValorPagamento() != null){
			valor = info.getValorPagamento();
			CSIDebug.println("MicAutenticaoDoctoPagtoCrediario :: autenticaPagtoRotativo :: valor = " + valor);
		}
						
		// ENTRA fills the fields with the IMP202 operation text and prints the authentication; a
		// key other than ENTRA or VOLTA returns 0 without printing.
		if (ev.getTeclaFinalizadora().equals("ENTRA")){
					
			atualizaCampos(pdv, MensagensPDV.getDescricao("IMP202"), valor);
			String msg = "";
			msg = control.getDisplay().getTexto();
			CSIDebug.println("MicAutenticao :: autenticaPagtoRotativo :: msg :: " + msg);
			
			if (suportaAutenticacao)
			{
				CSIDebug.println("MicAutenticao :: autenticaPagtoRotativo :: suporta autenticacao");
				gerenciador.imprimeAutenticacao(layout,dic);
			}
			else
			{
				CSIDebug.println("MicAutenticao :: autenticaPagtoRotativo :: Nao suporta autenticacao");
				naoSuportaAutenticacao(control, dic, msg);
			}
			
		}else if (ev.getTeclaFinalizadora().equals("VOLTA")){
			return 1;
		}                     

		CSIDebug.println("MicAutenticao :: autenticaPagtoRotativo :: Final do Metodo");
		
		return 0;
	}
	
	
	
	/**
	 * 
	 * Metodo responsavel por autenticar Pagamento Parcelado.
	 * 
	 * 	@param 	info		Informacoes sobre pagamento.
	 * 	@param 	componente	Classe componente.
	 * 	@param 	pdv			Classe pdv.
	 * 	
	 *  @throws ExcecaoPerifericos
	 *  @throws ExcecaoDadoInvalido
	 *  @throws ExcecaoCampoNaoEncontrado
	 *  @throws ExcecaoNaoLocal
	 *  @throws ExcecaoP2k
	 *  @throws ExcecaoErroFiscal
	 * 
	 *  @return int
	 *
	 */
	private int autenticaPagtoParcelado(
		InformacoesPagamentoExtensivel info,
		Componente componente,
		PDV pdv) throws 
			ExcecaoNaoLocal, 
			ExcecaoDadoInvalido, 
			ExcecaoCampoNaoEncontrado, 			
			ExcecaoPerifericos, 
			ExcecaoErroFiscal, 
			ExcecaoP2k
	{
		// Authenticates an instalment payment, showing its document number and instalment count,
		// after operator confirmation; returns 1 on VOLTA and 0 otherwise.
		CSIDebug.println("MicAutenticao :: autenticaPagtoParcelado :: Inicio do Metodo");
		ControladorPerifericos control = componente.getPerifericos();
		EventoTeclado ev = null;
		String codSeguro = "";
		CSIBigDecimal valor = CSIBigDecimal.getZero();

		GerenciadorImpressoraFiscalPDV gerenciador = control.getGerenciadorImpressoraFiscal();
				
		boolean suportaAutenticacao = gerenciador.getSuportaAutenticacao();
				
		Dicionario dic = pdv.getDicionario();
		
		
		String valorDefault = "";
		
		// The display line is built only for a non-zero document with at least one instalment;
		// otherwise an empty line is shown.
		if (info.getNumeroDoc() != null && 
			!info.getNumeroDoc().equals("0") && 
			info.getQtdParcela() > 0){
		
			// The IMP204 text is padded with spaces to twenty characters and followed by the
			// document and count, for example document "15" with 3 instalments adds " 15 / 3".
			valorDefault =  StringUtil.completaString(MensagensPDV.getDescricao("IMP204"),20,' ',false) 
					+ " " + info.getNumeroDoc() + " / " + info.getQtdParcela();
		}
				
		//Display do operador
		control.limpaDisplay("Operador");
		
		control.imprimeDisplayOperador(valorDefault,"");
		
		ev = (EventoTeclado) control.leDados(new long[] { 1L });

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		 
		if (info.getValorPagamento() != null){
			valor = info.getValorPagamento();
		}
						
		// ENTRA fills the fields with the IMP201 operation text and the payment value (zero when
		// null) and prints the authentication.
		if (ev.getTeclaFinalizadora().equals("ENTRA")){
					
			atualizaCampos(pdv,MensagensPDV.getDescricao("IMP201"),valor);
			String msg = "";
			msg = control.getDisplay().getTexto();
			
			CSIDebug.println("MicAutenticao :: autenticaPagtoParcelado :: msg :: " + msg);
			
			if (suportaAutenticacao)
			{
				CSIDebug.println("MicAutenticao :: autenticaPagtoParcelado :: suporta autenticacao");
				gerenciador.imprimeAutenticacao(layout,dic);
			}
			else
			{
				CSIDebug.println("MicAutenticao :: autenticaPagtoParcelado :: Nao suporta autenticacao");
				naoSuportaAutenticacao(control, dic, msg);
			}
			
		}else if (ev.getTeclaFinalizadora().equals("VOLTA")){
			// VOLTA is passed back to processa, which prints the receipt line and stops
			// authenticating further entries.
			return 1;
		}                     

		CSIDebug.println("MicAutenticao :: autenticaPagtoRotativo :: Final do Metodo");
		return 0;
	}	
	
}
