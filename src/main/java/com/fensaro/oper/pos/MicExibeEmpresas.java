/*
 * Lets the operator pick one digital-credit company from the numbered EMP_CRED_DIGITAL_ store
 * parameters and stores the chosen DadosCreditoDigital in the CMOS. processa calls buscaEmpresas,
 * which reads the parameters in index order and passes each one to montaEmpresa for parsing. With
 * exactly one company it is stored without showing anything. Otherwise the operator display pages
 * through the companies two at a time, and the code the operator types is matched against each
 * company code. processa returns 0 once a company is stored, 1 when a key other than ENTRA ends
 * the input, and 2 after passing an error to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosCreditoDigital;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.StringUtil;

import java.util.Vector;

public class MicExibeEmpresas extends MicroOperacao {

	/**
	 * The index is appended to this prefix starting from 0, giving EMP_CRED_DIGITAL_0,
	 * EMP_CRED_DIGITAL_1 and so on; the numbering must be contiguous because the scan stops at the
	 * first missing index.
	 */
	private static final String PREFIXO_EMP_CRED_DIGITAL = "EMP_CRED_DIGITAL_";
	/**
	 * Message key shown on the prompt line below the pair of company labels.
	 */
	private static final String OUTROS = "PDV401";
	/**
	 * Message key shown through esperaVolta when a typed code matches no company.
	 */
	private static final String EMPRESA_INVALIDA = "PDV417";

	/**
	 * Lê todas as empresas da loja, definidas como EMP_CRED_DIGITAL_XXX, e monta um vetor com os dados (DadosCreditoDigital).
	 * @param componente
	 * @return Vector com os dados de cada empresa
	 * @throws ExcecaoLocal
	 */
	private Vector buscaEmpresas(Componente componente) throws ExcecaoLocal {
		Vector empresas = new Vector();
		String empresaStr = "";
		DadosCreditoDigital empresa = null;
		// The loop has no upper bound and ends only when the constant for index i does not exist,
		// so with entries 0, 1 and 3 the entry 3 is never read.
		for (int i=0 ; ; i++) {
			if (!ParametrosGeraisPDV.existeConstante(new StringBuffer(PREFIXO_EMP_CRED_DIGITAL).append(i).toString()))
				break;
			empresaStr = ParametrosGeraisPDV.getDescricao(new StringBuffer(PREFIXO_EMP_CRED_DIGITAL).append(i).toString());
			
			// A constant that exists but is blank is skipped without ending the scan, so later
			// indexes are still read.
			if (empresaStr==null || empresaStr.trim().equals(""))
				continue;
			// A malformed entry makes montaEmpresa throw ExcecaoLocal, which aborts the whole scan
			// instead of skipping that one entry.
			empresa = montaEmpresa(empresaStr);
			empresas.add(empresa);
		}
		return empresas;
	}
	
	
	/**
	 * Recebe uma string com os dados da EMP_CRED_DIGITAL e retorna um DadosCreditoDigital
	 * @param empresaStr
	 * @return DadosCreditoDigital
	 */
	private DadosCreditoDigital montaEmpresa(String empresaStr) throws ExcecaoLocal {
		DadosCreditoDigital empresa = null;
		String separadorAtributo = ";";
		String subSeparador = ",";
		int indice;
		
		// Expected layout is code;name;forms;dvFlag;anyValueFlag, with the forms separated by
		// commas; for example 12;ACME;3,7;true;false gives code 12, name ACME, forms 3 and 7, dv
		// true and any-value false.
		try {
			// A null string skips parsing and null is returned.
			if (empresaStr!=null) {
				// If a separator is missing, indexOf gives -1 and substring(0, -1) throws; the
				// catch below rethrows that as ExcecaoLocal EX20.
				indice = empresaStr.indexOf(separadorAtributo);
				String codigoEmpresa = empresaStr.substring(0, indice);
				empresaStr = empresaStr.substring(indice+1);

				indice = empresaStr.indexOf(separadorAtributo);
				String nomeEmpresa = empresaStr.substring(0, indice);
				empresaStr = empresaStr.substring(indice+1);
				
				indice = empresaStr.indexOf(separadorAtributo);
				String codigosFormasStr = empresaStr.substring(0, indice);
				empresaStr = empresaStr.substring(indice+1);
				Vector codigosFormas = new Vector();
				// Splits the forms field on commas and adds the last token once no comma remains,
				// so an empty field gives one empty code and a trailing comma, as in 3,7, gives a
				// final empty code.
				while (true) {
					int subIndice = codigosFormasStr.indexOf(subSeparador);
					String codForma = "";
					if (subIndice==-1) {
						codForma = codigosFormasStr;
						codigosFormas.add(codForma);
						break; /* Não tem mais Tokens */
					} else
						codForma = codigosFormasStr.substring(0, subIndice);
					codigosFormasStr = codigosFormasStr.substring(subIndice+1);
					codigosFormas.add(codForma);
				}
				
				indice = empresaStr.indexOf(separadorAtributo);
				String indicadorCalculoDV = empresaStr.substring(0, indice);
				empresaStr = empresaStr.substring(indice+1);
				// Everything after the fourth separator is taken as the last flag, including any
				// further semicolons.
				String indicadorPermissaoVendaQQValor = empresaStr; 

				String [] codigosFormasArrayStr= new String [codigosFormas.size()];
				for (int i=0; i<codigosFormas.size(); i++)
					codigosFormasArrayStr[i] = (String) codigosFormas.elementAt(i);
				// Boolean.valueOf gives true only for the text true in any letter case; any other
				// text, such as 1 or S, gives false.
				empresa = new DadosCreditoDigital(codigoEmpresa, nomeEmpresa, codigosFormasArrayStr, Boolean.valueOf(indicadorCalculoDV), Boolean.valueOf(indicadorPermissaoVendaQQValor));
			}
		} catch (Exception e) {
			throw new ExcecaoLocal("EX20", e);
		}
		return empresa;
	}

	
	public final int processa(Componente componente,
							 EventoTransicaoEstado evento,
							 ParametroMacroOperacao macroOperacao) {

		// Recebe o HW e o CMOS
		ControladorPerifericos control = componente.getPerifericos( );
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// Recebe os dados
		Vector empresas = null;
		try {		
			// A parse error in any single entry ends up here and is reported as ERRO18.
			empresas = buscaEmpresas(componente);
		} catch (ExcecaoLocal e ) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
																		e,
																		componente.getEstadoMacroOperacao(),
																		new String [] { this.getClass().getName() },
																		componente.getNumeroTransacao(),
																		componente.getConfiguracao().getNumeroComponente(),
																		componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		// Having no usable entry at all is reported the same way, with a new EX20 exception as the
		// cause.
		if (empresas.size()==0) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
					 new ExcecaoDadoInvalido("EX20"),
					componente.getEstadoMacroOperacao(),
					new String [] { this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja() );
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
			   
		// A single company is stored directly, without using the display or the keyboard.
		if (empresas.size()==1) {
			try {
				cmos.setDadosCreditoDigital( (DadosCreditoDigital)empresas.get(0) );
				return 0;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																	e,
																	componente.getEstadoMacroOperacao(),
																	new String [] { this.getClass().getName() },
																	componente.getNumeroTransacao(),
																	componente.getConfiguracao().getNumeroComponente(),
																	componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		}
		
		// Variaveis auxiliares
		String msgLinha1 = "";
		String empresa = "";
		EventoTeclado ev = null;
		
		// Entra no loop
		int quantEmpresas = empresas.size();
		// Index of the first company on the current page; each page holds two companies, so the
		// index moves in steps of 2.
		int indiceExibicao = 0;
		for ( ; ; ) {
			DadosCreditoDigital emp1 = null;
			DadosCreditoDigital emp2 = null;
			emp1 = (DadosCreditoDigital)empresas.elementAt(indiceExibicao);
			// On the last page of a list with an odd number of companies the second slot stays
			// null and its label is blank.
			if (indiceExibicao+1 < quantEmpresas)
				emp2 = (DadosCreditoDigital)empresas.elementAt(indiceExibicao+1);
			
			String msg1 = new StringBuffer(String.valueOf(emp1.getCodigoEmpresa())).append("-").append(emp1.getNomeEmpresa()).toString();
			String msg2 = "";
			if (emp2!=null)
				msg2 = new StringBuffer(String.valueOf(emp2.getCodigoEmpresa())).append("-").append(emp2.getNomeEmpresa()).toString();
			
			if (msg1.length()>10)
				msg1 = msg1.substring(0, 10);
			else
				msg1 = StringUtil.completaString(msg1,10,' ', false);
			if (msg2.length()>10)
				msg2 = msg2.substring(0, 10);
			else
				msg2 = StringUtil.completaString(msg2,10,' ', false);
			msgLinha1 = new StringBuffer(String.valueOf(msg1)).append(msg2).toString();
			// Atualiza Display do Operador
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(msgLinha1, "", 0, 0);
				// The second display call shows the OUTROS message with ENTRA and VOLTA as key
				// labels; the read that follows collects the operator's answer.
				control.imprimeDisplayOperador(false, false, true, "ZZ", 1, 18, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, MensagensPDV.getDescricao(OUTROS), 1, 0, null, new String [] { "ENTRA", "VOLTA" }, false);			
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																	e,
																	componente.getEstadoMacroOperacao(),
																	new String [] { this.getClass().getName() },
																	this.getNumeroTransacao(componente),
																	componente.getConfiguracao().getNumeroComponente(),
																	componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}

			// Aguarda resposta
			try {
				ev = (EventoTeclado)control.leDados(new long[] { 1L });
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
																	e,
																	componente.getEstadoMacroOperacao(),
																	new String [] { this.getClass().getName() },
																	this.getNumeroTransacao(componente),
																	componente.getConfiguracao().getNumeroComponente(),
																	componente.getConfiguracao().getCodigoLoja() );
				componente.trataExcecaoMic(transacaoErro, "ERRO8");
				return 2;
			}
			
			// Any final key other than ENTRA, such as VOLTA, leaves without storing a company and
			// returns 1.
			if (!ev.getTeclaFinalizadora().equals("ENTRA")){
				/* Tecla diferente de ENTRA - Retorna */
				return 1;
			}
			empresa = ev.getStringLida();

			/* Considera apenas os caracteres digitados neste evento */
			int numChars = ev.getNumCaracteresDigitados();
			// The string read can hold earlier text, so only its last getNumCaracteresDigitados
			// characters are taken as the typed code.
			empresa = empresa.substring(empresa.length() - numChars);
			
			// ENTRA with nothing typed moves to the next page; with 5 companies the start index
			// goes 0, 2, 4 and then wraps back to 0.
			if (empresa==null || empresa.length()<=0) {
				// Atualiza índice empresas
				indiceExibicao = indiceExibicao + 2;
				if (indiceExibicao>=(quantEmpresas)) {
					indiceExibicao = 0;
				}
				continue;
			}
			
			// Busca empresa
			boolean encontrou = false;
			// The typed text must equal a company code exactly; the first match is stored in the
			// CMOS and ends the method.
			for (int i=0; i<quantEmpresas; i++) {
				DadosCreditoDigital empresaCreditoDigital = (DadosCreditoDigital)empresas.elementAt(i);
				if (empresa.equals(empresaCreditoDigital.getCodigoEmpresa())) {
					encontrou = true;
					try {
						cmos.setDadosCreditoDigital( empresaCreditoDigital );
						return 0;
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																			e,
																			componente.getEstadoMacroOperacao(),
																			new String [] { this.getClass().getName() },
																			componente.getNumeroTransacao(),
																			componente.getConfiguracao().getNumeroComponente(),
																			componente.getConfiguracao().getCodigoLoja() );
						componente.trataExcecaoMic(transacaoErro, "ERRO3");
						return 2;
					}					
				}
			}
			
			// An unknown code shows EMPRESA_INVALIDA and waits through esperaVolta, and continue
			// then redisplays the same page because the index is left unchanged.
			if (!encontrou) {
				// Alerta para o usuário que a empresa foi inválida e reexibe a mesma página
				try {
					control.esperaVolta(MensagensPDV.getDescricao(EMPRESA_INVALIDA), "", "");
					continue;
				} catch (ExcecaoNaoLocal e) {
			   		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
																		e,
																		componente.getEstadoMacroOperacao(),
																		new String [] { this.getClass().getName() },
																		this.getNumeroTransacao(componente),
																		componente.getConfiguracao().getNumeroComponente(),
																		componente.getConfiguracao().getCodigoLoja() );
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}		       
			}
			
			// Atualiza índice empresas
			indiceExibicao = indiceExibicao + 2;
			if (indiceExibicao>=(quantEmpresas)) {
				indiceExibicao = 0;
			}
		}
	}
}
