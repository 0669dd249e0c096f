/*
 * Runs the national tax authority's CPF lookup during a troca, troca sem cupom or devolução
 * operation, then stores the returned customer in the CMOS. processa first checks the CMOS and
 * returns early when the customer was already looked up or needs no lookup. It then builds
 * credentials and a flow from properties, and asks the operator for a birth date through
 * solicitaDataDataNascimento. Finally it calls the web service and updates the CMOS. The
 * identification mode "3" is the only path that reaches the service; a customer marked "S" is
 * skipped on later calls by the early checks.
 */
package com.fensaro.oper.pos;

import com.cliente.altsa.receitaFederal.ArrayOfParametroFluxo;
import com.cliente.altsa.receitaFederal.ArrayOfPropriedade;
import com.cliente.altsa.receitaFederal.Credenciais;
import com.cliente.altsa.receitaFederal.Fluxo;
import com.cliente.altsa.receitaFederal.ParametroFluxo;
import com.cliente.altsa.receitaFederal.Propriedade;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.webservice.AnalisadorWebServiceConsultaCPF;
import com.fensaro.util.analisadores.webservice.RetornoConsultaCPF;
import com.belrelia.model.util.PropertyReader;

import java.util.ArrayList;

/**
 * Classe responsável por 
 * consultar o cpf de um cliente atraves de um webservice da receita federal
 */
public class MicWebServiceConsultaCPF extends MicConsultaClienteTrocaRelacional {

	/**
	 * Message key shown, through MensagensPDV, when the returned death year is later than 1900.
	 */
	private static final String CPF_INVALIDO_OBITO 								= "CPF INVALIDO - OBITO";
	/**
	 * Used both as the PROP_ORIGEM flow value and as the value of the USUARIO property sent with
	 * the request.
	 */
	private static final String PDV 											= "PDV";
	private static final String DATA_NASCIMENTO 								= "DATA_NASCIMENTO";
	private static final String USUARIO 										= "USUARIO";
	/**
	 * Property keys read through PropertyReader: the result flow name, the policy name and the
	 * three credential values.
	 */
	private static final String NOME_FLUXO_RESULTADO_WS_CONSULTA_CPF 			= "NOME_FLUXO_RESULTADO_WS_CONSULTA_CPF";
	private static final String NOME_POLITICA_WS_CONSULTA_CPF 					= "NOME_POLITICA_WS_CONSULTA_CPF";
	private static final String CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_FILIAL 		= "CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_FILIAL";
	private static final String CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_ASSOCIADO 	= "CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_ASSOCIADO";
	private static final String CREDENCIAIS_WS_CONSULTA_CPF_SENHA 				= "CREDENCIAIS_WS_CONSULTA_CPF_SENHA";
	/**
	 * Used both as a debug log text and as the MensagensPDV key for the screen shown when the
	 * lookup does not succeed.
	 */
	private static final String ERRO_COMUNICACAO_WS_CONSULTA_RECEITA_FEDERAL 	= "ERRO_COMUNICACAO_WS_CONSULTA_RECEITA_FEDERAL";

	/**
	 * Realiza a consulta do CPF (possível somente para pessoas físicas - CPF)
	 * 
	 * @see com.fensaro.oper.MicroOperacao
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		// Both handles come from componente.getPerifericos(); cmos holds the operation state that
		// the checks below read and that a successful lookup updates.
		cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		control = (ControladorPerifericos) componente.getPerifericos();

		EventoTeclado ev = null;
		ParametroFluxo parametroFluxo = null;
		ClienteTrocaExtensivel clienteTrocaExtensivel = null;

		//CPF ja consultado na receita federal e acao do PDV "2":
		//nao consulta novamente
		if (cmos.getClienteTrocaExtensivel()!= null 
				&& cmos.getClienteTrocaExtensivel().getIdentConsultaReceitaFederal() != null 
				&& cmos.getClienteTrocaExtensivel().getIdentConsultaReceitaFederal().equals("S")
				&& cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getAcaoPDV() != null
				&& cmos.getDadosClienteCrediario().getAcaoPDV().equals("2"))
		{
			CSIDebug.println("MicWebServiceConsultaCPF :: CPF/CNPJ ja consultado no WS da Receita Federal!");
			return 0;
		}
		
		//A consulta so eh feita em operacoes de troca ou devolucao
		if(cmos.getTipoDeOperacao()!= null && !cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") 
				   && !cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA") 
				   && !cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")){
			CSIDebug.println("MicWebServiceConsultaCPF :: O tipo de operacao: " + cmos.getTipoDeOperacao());
			return 0;
		}
		
		// The two inherited checks run only when the crediário action is "0", because && stops at
		// the first false part; all three must hold to skip.
		if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getAcaoPDV() != null
				&& (cmos.getDadosClienteCrediario().getAcaoPDV().equals("0") )
				&& realizarVerificacaoRespostaAutorizador(cmos)
				&& isCpfIgualIdentificado(cmos)) {
				
			CSIDebug.println("MicWebServiceConsultaCPF :: Eh Cliente Lojas Exemplo, nao deve consultar o webservice");
			return 0;			
		}

		//Se a consulta jah foi feita, o identificador da consulta da
		//receita esta como "S"
		if (cmos.getClienteTrocaExtensivel() != null 
				&& cmos.getClienteTrocaExtensivel().getIdentConsultaReceitaFederal() != null
				&& cmos.getClienteTrocaExtensivel().getIdentConsultaReceitaFederal().equals("S")
				&& cmos.getDadosClienteCrediario() == null)
		{
			CSIDebug.println("MicWebServiceConsultaCPF :: CPF/CNPJ ja consultado no WS da Receita Federal!");
			return 0;
		}

		int codigoAssociado = 0; 
		int codigoFilial    = 0;
		String senha 		= "";

		//Dados de acesso ao serviço da Receita Federal que ficam em Propriedades.
		try {
			// If any property is missing or not numeric, parseInt throws NumberFormatException.
			// The exception is logged, and the values not yet read keep their defaults of 0 and
			// "". A bad associate code therefore also leaves the branch code and the password
			// unread.
			codigoAssociado = Integer.parseInt(PropertyReader.getInstance().getProperty(CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_ASSOCIADO));
			
			CSIDebug.println("MicWebServiceConsultaCPF :: codigoAssociado :: " + codigoAssociado);
			
			codigoFilial = Integer.parseInt(PropertyReader.getInstance().getProperty(CREDENCIAIS_WS_CONSULTA_CPF_CODIGO_FILIAL));
			
			CSIDebug.println("MicWebServiceConsultaCPF :: codigoFilial :: " + codigoFilial);
			
			senha =  PropertyReader.getInstance().getProperty(CREDENCIAIS_WS_CONSULTA_CPF_SENHA);
			
			CSIDebug.println("MicWebServiceConsultaCPF :: senha :: ****");
		} catch (NumberFormatException e1) {
			CSIDebug.println(e1);
		}
		
		//Credenciais de acesso ao serviço da Receita Federal
		Credenciais credenciais = new Credenciais();
		credenciais.setCodigoAssociado(codigoAssociado);
		credenciais.setCodigoFilial(codigoFilial);
		credenciais.setSenha(senha);

		//Informações acerca do serviço da Receita Federal que irá consultar o CPF/CNPJ
		Fluxo fluxo = new Fluxo();
		// The policy version tag is sent empty; the policy name and the result flow name come from
		// properties.
		fluxo.setNmPolitica(PropertyReader.getInstance().getProperty(NOME_POLITICA_WS_CONSULTA_CPF));
		fluxo.setTagVersaoPolitica("");
		fluxo.setNmFluxoResultado(PropertyReader.getInstance().getProperty(NOME_FLUXO_RESULTADO_WS_CONSULTA_CPF));

		String cpfCnpj = "";

		// Read before the mode check so it can also be logged when the identification is not by
		// CPF.
		String identificacao = cmos.getIdentificacaoCliente();
		
		//Realiza a consulta de CPF
		if (cmos.getModoIdentificacaoCliente() != null
				&& cmos.getModoIdentificacaoCliente().equals("3")) {

			cpfCnpj = identificacao;
			// The identification must be all digits for parseLong. This call is outside the try
			// below, so a NumberFormatException here leaves the method.
			fluxo.setIdProposta(Long.parseLong(cpfCnpj));

			String stringData = "";

			CSIDebug.println("MicWebServiceConsultaCPF :: eh cpf, sera informada a data de nascimento!");

			Data data = solicitaDataDataNascimento(componente);

			// A null date means the operator left the date prompt with a key other than ENTRA, or
			// the display failed; either way the lookup is dropped and 2 is returned.
			if (data == null)
				return 2;

			// Day and month are each passed through completaString with length 2 and fill '0'
			// before being joined with the year.
			String dia = StringUtil.completaString(String.valueOf(data.getDia()), 2, '0', 3);
			String mes = StringUtil.completaString(String.valueOf(data.getMes()), 2, '0', 3);

			// Concatenation starts from a String, so the char '/' is appended as text, like the
			// "/" before it.
			stringData = dia + "/" + mes + '/' + data.getAno();

			// Five named flow parameters are sent: the Serasa flag from a property, the CPF, the
			// origin, the birth date and the store code.
			ArrayOfParametroFluxo fluxoLsParametros = new ArrayOfParametroFluxo();
			ArrayList lsParametroFluxo = new ArrayList();

			// Paramentros adicionais
			parametroFluxo = new ParametroFluxo();
			parametroFluxo.setNmParametro("PROP_IS_SERASA");
            parametroFluxo.setVlParametro(PropertyReader.getInstance().getProperty("VL_PROP_IS_SERASA"));
			lsParametroFluxo.add(parametroFluxo);

			parametroFluxo = new ParametroFluxo();
			parametroFluxo.setNmParametro("PROP_CPF_TITULAR");
			parametroFluxo.setVlParametro(cpfCnpj);
			lsParametroFluxo.add(parametroFluxo);

			parametroFluxo = new ParametroFluxo();
			parametroFluxo.setNmParametro("PROP_ORIGEM");
			parametroFluxo.setVlParametro(PDV);
			lsParametroFluxo.add(parametroFluxo);

			parametroFluxo = new ParametroFluxo();
			parametroFluxo.setNmParametro("PROP_DATA_NASCIMENTO_TITULAR");
			parametroFluxo.setVlParametro(stringData);
			lsParametroFluxo.add(parametroFluxo);

			parametroFluxo = new ParametroFluxo();
			parametroFluxo.setNmParametro("PROP_CODIGO_DA_LOJA");
			parametroFluxo.setVlParametro(componente.getConfiguracao().getCodigoLoja());
			lsParametroFluxo.add(parametroFluxo);

			fluxoLsParametros.getParametroFluxo().addAll(lsParametroFluxo);
			fluxo.setLsParametros(fluxoLsParametros);
			
			// One extra property, USUARIO, set to the PDV constant, goes with the request.
			ArrayOfPropriedade parametros = new ArrayOfPropriedade();
			ArrayList parametrosPropriedade = new ArrayList();
			
			Propriedade parametrosPropriedadeVal1 = new Propriedade();
			parametrosPropriedadeVal1.setNome(USUARIO);
			parametrosPropriedadeVal1.setValor(PDV);
			
			parametrosPropriedade.add(parametrosPropriedadeVal1);
			parametros.getPropriedade().addAll(parametrosPropriedade);

			try {
				try {
					
					// Both displays are cleared and the PDV83 message is shown before the call; a
					// display error is reported as ERRO9 and returns 1 without calling the
					// service.
					control.limpaDisplay("Ambos");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");

				}catch(ExcecaoNaoLocal e){
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																									e,
																									componente.getEstadoMacroOperacao(),
																									new String[] {getClass().getName()},
																									getNumeroTransacao(componente),
																									componente
																										.getConfiguracao()
																										.getNumeroComponente(),
																									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 1;
				}
				
				//Realiza a consulta do CPF ou CNPJ no webservice da Receita Federal
				RetornoConsultaCPF retornoConsultaCPF = AnalisadorWebServiceConsultaCPF.consultarCpfCnpjReceitaFederal(componente, credenciais, fluxo, parametros);
				
				// Logs the whole result before it is checked for success.
				CSIDebug.println("MicWebServiceConsultaCPF :: retornoConsultaCPF :: " + retornoConsultaCPF.toString());
				
				// A result that is not marked as success goes to the error screen in the else
				// branch and always ends with 1.
				if (retornoConsultaCPF.isSucesso()) 
				{
					DadoString cpf = new DadoString();
						
					cpf.setValor(cpfCnpj);
					
					// A success result with no customer is handled like an operator abort and
					// returns 2, leaving the CMOS unchanged.
					if(retornoConsultaCPF.getClienteTrocaExtensivel() == null){
						return 2;
					}
					
					//Verifica se o CPF possui data de óbito (data de falecimento)
					if (retornoConsultaCPF.getAnoObito() != null && !retornoConsultaCPF.getAnoObito().equals("")
							&& Long.parseLong(retornoConsultaCPF.getAnoObito()) > 1900) {

						try {
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(CPF_INVALIDO_OBITO), "", 0, 0);

							// Waits for one key event. VOLTA clears the operator display and
							// returns 2; any other key returns 0. In both cases the CMOS customer
							// is left as it was.
							ev = (com.fensaro.devices.EventoTeclado) control.leDados(new long[] { 1 });

							if (((com.fensaro.devices.EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {
								control.limpaDisplay("Operador");
								return 2;
							} else {
								return 0;
							}

						} catch (Exception e) {
							CSIDebug.println(e);
							return 0;
						}			
					}	

					CSIDebug.println("MicWebServiceConsultaCPF :: CPF " + retornoConsultaCPF.getResultado());
					
					// When the CMOS already holds a customer, it is replaced by the returned one,
					// marked "S" and given the typed CPF, and the method returns at once.
					if(cmos.getClienteTrocaExtensivel() != null && retornoConsultaCPF.getClienteTrocaExtensivel() != null){
						
						cmos.setClienteTrocaExtensivel(retornoConsultaCPF.getClienteTrocaExtensivel());
						cmos.getClienteTrocaExtensivel().setIdentConsultaReceitaFederal("S");
						cmos.getClienteTrocaExtensivel().setNomeCliente(retornoConsultaCPF.getClienteTrocaExtensivel().getNomeCliente());
						cmos.getClienteTrocaExtensivel().setCpfCnpjCliente(cpf);

						return 0;

					}
					
					if(retornoConsultaCPF.getClienteTrocaExtensivel() != null){
						clienteTrocaExtensivel = retornoConsultaCPF.getClienteTrocaExtensivel();
					}else{
						clienteTrocaExtensivel = new ClienteTrocaExtensivel();
					}
					
					// The typed CPF overwrites whatever CPF the service returned. The "S" mark
					// makes the early checks at the top skip the lookup on later calls.
					clienteTrocaExtensivel.setCpfCnpjCliente(cpf);
					clienteTrocaExtensivel.setIdentConsultaReceitaFederal("S");

					cmos.setClienteTrocaExtensivel(clienteTrocaExtensivel);
					
				}else{
					
					// The debug line logs the key name itself, while the operator sees its
					// MensagensPDV description.
					CSIDebug.println("MicWebServiceConsultaCPF :: " + ERRO_COMUNICACAO_WS_CONSULTA_RECEITA_FEDERAL);

				    try {
				    	
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_COMUNICACAO_WS_CONSULTA_RECEITA_FEDERAL), "", 0, 0);

						ev = (com.fensaro.devices.EventoTeclado) control.leDados(new long[] { 1 });

						// Every key ends with 1; only VOLTA also clears the operator display.
						if (((com.fensaro.devices.EventoTeclado) ev).getTeclaFinalizadora().equals("VOLTA")) {
							control.limpaDisplay("Operador");
							return 1;
						} else {
							return 1;
						}

					} catch (Exception e) {
						CSIDebug.println(e);
						return 1;
					}			

				}
			} catch (Exception e) {
				// Any other exception from this block, including one from the service call, is
				// printed and ends the method with 0.
				e.printStackTrace();
				return 0;
			} 
		}else{
			
			//Identificacao que nao eh por CPF: a consulta nao eh realizada
			
			CSIDebug.println("MicWebServiceConsultaCPF :: Modo Identificacao: " + cmos.getModoIdentificacaoCliente());
			CSIDebug.println("MicWebServiceConsultaCPF :: Identificacao lida: " + identificacao);
			
		}
		
		// Reached after a successful lookup that stored a new customer, and when the
		// identification mode is not "3".
		return 0;
	}
	
	/**
	 * Método responsável por exibir tela de input para solicitar data ao usuário.
	 * 
	 * @param componente componente do PDV
	 * @return data informada ou null se o operador nao confirmar
	 */
	public Data solicitaDataDataNascimento(Componente componente) {

		// Shows a date prompt and reads keys until a date parses or the operator leaves. Returns
		// the parsed date on ENTRA. Returns null on any other final key or on a display error.
		ControladorPerifericos control = componente.getPerifericos();
			
		PDV pdv = null;
		EventoDispositivoEntrada ev = null;

		Data dtVencto = null;

		try {
			// A cast failure is reported as ERRO18 through trataExcecaoMic.
			pdv = (PDV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
																								new ExcecaoObjetoInvalido(),
																								componente.getEstadoMacroOperacao(),
																								new String[] {getClass().getName()},
																								getNumeroTransacao(componente),
																								componente
																									.getConfiguracao()
																									.getNumeroComponente(),
																								componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
		}

		// The internationalization parameters supply stringToData, which turns the typed text into
		// a Data.
		ParametrosInternacionalizacao inter = (ParametrosInternacionalizacao) pdv.getConfiguracao().getParametroInternacionalizacao();

		try {

			control.limpaDisplay("Operador");
			// The prompt uses the DATA_NASCIMENTO message with the mask "99//99//9999" and offers
			// only the ENTRA and VOLTA keys.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(DATA_NASCIMENTO), "99//99//9999", new String[] { "ENTRA", "VOLTA" });
			
			while (true) 
			{
				ev = control.leDados(new long[] { 1 });
				
				// Only ENTRA tries to parse; any other final key breaks out of the loop, so
				// dtVencto stays null.
				if (((com.fensaro.devices.EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA")) 
				{
					try {
						String result = ((com.fensaro.devices.EventoTeclado) ev).getStringLida();
						
						dtVencto = inter.stringToData(result);
						
						control.limpaDisplay("Operador");
						
						return dtVencto;
					} catch (ExcecaoLocal e) {
						// A string that cannot be parsed shows the PDV43 message through
						// esperaVolta, and the loop then reads the next key event.
						control.esperaVolta(MensagensPDV.getDescricao("PDV43"), MensagensPDV.getDescricao(DATA_NASCIMENTO), "99//99//9999");
					}
				} else {
					break;
				}
			}
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																	ex,
																	componente.getEstadoMacroOperacao(),
																	new String[] {getClass().getName()},
																	getNumeroTransacao(componente),
																	componente.getConfiguracao().getNumeroComponente(),
																	componente.getConfiguracao().getCodigoLoja());
				// A display or keyboard failure is reported as ERRO2, and the method then returns
				// null.
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
		}

		return dtVencto;
	}		
	
}
