/*
 * Gets a digital credit amount from the operator and saves it in the CMOS digital-credit data. The
 * allowed values for the company code in that data come from a per-company map kept in CMOS. When
 * the map has no entry, recuperaParametroCTF builds a CTF query and enviaTransacao sends it,
 * running the TEF day start first if the CMOS flag says it has not run. montaValores then parses
 * the reply's bit62 into a list and caches it. montaValoresTela and atualizaTela turn the list
 * into screen rows, and processa checks the keyed value against the list. processa returns 0 once
 * the value is stored, 1 when the operator leaves with any key other than ENTRA, and 2 on every
 * error path.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosCreditoDigital;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.ArrayList;

/**
 * Uses the inherited control and pdv fields, which processa sets at its start; every helper below
 * reads them, so none of them may run before processa.
 */
public class MicSolicitaValorCreditoDigital extends MicInicioTransacaoTEF
{
	/**
	 * Message keys resolved through MensagensPDV.getDescricao: the prompt shown for the keyed
	 * value, and the two texts used to build the free-value option label in montaValoresTela.
	 */
	private static final String DIGITE_VALOR_CREDITO = "PDV406";
	private static final String OUTROS = "PDV407";
	private static final String PREPOSICAO_A = "PDV408";
	
	/**
	 * Filled from the two VALIDACAO keys on every processa call, and read only by limparDisplay
	 * when the query returns an empty bit62.
	 */
	private String msgMenuCima;
	private String msgMenuBaixo;
	private static final String VALIDACAO_CREDITO_DIGITAL_CIMA  = "VALIDACAO_CREDITO_DIGITAL_CIMA";
	private static final String VALIDACAO_CREDITO_DIGITAL_BAIXO = "VALIDACAO_CREDITO_DIGITAL_BAIXO";
	
	
	/**
	 * Lays the labels out two per row in the dictionary array VALORES_CREDITO_DIGITAL: row k gets
	 * vals[2k] on the left and vals[2k+1] on the right. For example, 5 labels give 3 rows, and the
	 * last row has only a left value. processa maps the declared ExcecaoCampoNaoEncontrado to
	 * ERRO18.
	 */
	private final void atualizaTela(Componente componente, String[] vals) throws ExcecaoCampoNaoEncontrado
	{
		Dicionario dic = ((PDV)componente).getDicionario();
		ConjuntoCampo campos = dic.getConjuntoCampos();
		CampoArray valoresArray = (CampoArray) campos.getCampo("VALORES_CREDITO_DIGITAL");
		ConjuntoCampo valores = new ConjuntoCampo();
		
		for (int i = 0; i < vals.length; i += 2)
		{
			CampoComposto cComposto = new CampoComposto();
			cComposto.setNome("VALORES");
			
			CampoCompleto campoEsquerda = new CampoCompleto();
			campoEsquerda.setNome("VALORES_ESQUERDA");
			CampoCompleto campoDireita = new CampoCompleto();
			campoDireita.setNome("VALORES_DIREITA");
			
			campoEsquerda.setValorAtual(vals[i]);
			// Guards the odd-length case, so the right cell of the final row is left without a
			// value instead of reading past the array.
			if (i+1 < vals.length)
				campoDireita.setValorAtual(vals[i+1]);
			
			ConjuntoCampoUnitario conjCampoUnitario = cComposto.getConjuntoCamposUnitarios();
			conjCampoUnitario.inclui(campoEsquerda);
			conjCampoUnitario.inclui(campoDireita);
			
			// Preenche o Campo Composto
			valores.inclui(cComposto);
			
		}
		
		// Assigns the set built here to the array field, so the screen shows only the rows from
		// this call.
		valoresArray.setConjuntoDeCampos(valores);
	}	
	
	//Envia Transacao CTF
	private final RetornoCTF enviaTransacao(ParamsTransCTF params) throws ExcecaoNaoLocal, ExcecaoTEF
	{
		RetornoCTF retorno  = null;

		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),
                    "");

            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

            if (cmos.getInicioDiaTEF())
			{
				retorno = pdv.getCxTef().consultaValoresCreditoDigital(params);
			}
			else
			{
				// executa o inicio do dia TEF antes da consulta
				pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(),
									   pdv.getConfiguracao().getNumeroComponente(),
									   pdv.getDataMovimento());
				// Set only after inicioDia returns normally; if inicioDia throws, the flag stays
				// false and the next call tries the day start again.
				cmos.setInicioDiaTEF(true);
				
				retorno = pdv.getCxTef().consultaValoresCreditoDigital(params);
			}

			// Cleared only on the normal path; on a TEF failure the screen is left to
			// processaErro.
			control.limpaDisplay("Operador");
			
			return retorno;
		}
		
		catch(ExcecaoTEF e)
		{
			// A TEF failure is logged first, then shown through processaErro. If showing it fails
			// with ExcecaoNaoLocal, that failure is logged as ERRO10 and thrown instead of the TEF
			// exception.
			TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), 
																		   e,
																		   pdv.getEstadoMacroOperacao(),
																		   new String[] { getClass().getName() }, 
																		   pdv.getNumeroTransacao(),
																		   pdv.getConfiguracao().getNumeroComponente(), 
																		   pdv.getConfiguracao().getCodigoLoja());		
			pdv.trataExcecaoMic(transacaoErro);
		
			try
			{
				processaErro(getMensagemExcecao(e), false, e);
			}
			
			catch(ExcecaoNaoLocal ex)
			{
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", 
																						         ex,
																						 		 pdv.getEstadoMacroOperacao(),
																						 		 new String[] { getClass().getName() }, 
																						 		 pdv.getNumeroTransacao(), 
																						 		 pdv.getConfiguracao().getNumeroComponente(), 
																						 		 pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
				throw ex;
			}
			
			// Rethrown after being logged and shown, so processa only returns 2 for it without
			// logging again.
			throw e;
		}
	}
	
	/**
	 * Parses the fixed-width bit62: 10 characters of minimum, 10 of maximum, a 2-digit count, then
	 * count fields of 10 characters each. Each field goes through stringToNumero and then
	 * reduzPotenciaNum. The returned list holds the offered values first and the minimum and
	 * maximum as its last two entries, a layout that montaValoresTela and processa both rely on.
	 * For example, a count of "03" yields v1, v2, v3, min, max. bit62 must hold at least 22 + 10 ×
	 * count characters.
	 */
	private ArrayList montaValores(RetornoOperacaoTEF resposta)
	{
		// bit62: minimo (10), maximo (10), quantidade (2) e os valores (10 cada)
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		String bit62 = resposta.getBit62();

		String aux = bit62.substring(0,10);
		CSIBigDecimal valorMinimo = inter.reduzPotenciaNum(inter.stringToNumero(aux));
		
		bit62 = bit62.substring(10);
		aux = bit62.substring(0,10);
		CSIBigDecimal valorMaximo = inter.reduzPotenciaNum(inter.stringToNumero(aux));
		
		bit62 = bit62.substring(10);
		aux = bit62.substring(0,2);
		// The count field must be two decimal digits for parseInt to accept it.
		int quantValores = Integer.parseInt(aux);
		
		bit62 = bit62.substring(2);
		
		// pega os valores
		ArrayList valoresArray = new ArrayList();
		for(int i=0; i < quantValores; i++)
		{
			aux = bit62.substring(0,10);
			CSIBigDecimal valor = inter.reduzPotenciaNum(inter.stringToNumero(aux));
			valoresArray.add(valor);
			// Drops the 10 characters just read, so the next value again starts at index 0.
			bit62 = bit62.substring(10);
		}
		// The limits go last, after all offered values, so their positions are always size-2 and
		// size-1.
		valoresArray.add(valorMinimo);
		valoresArray.add(valorMaximo);
		
		return valoresArray;
	}
	
	/**
	 * Builds one label per offered value as the currency symbol, a space and the formatted number.
	 * When the CMOS data allows any value, it adds one more label: the OUTROS text followed by the
	 * minimum and maximum in parentheses, joined by the PREPOSICAO_A text. For example, the list
	 * [20, 50, 10, 500] gives two value labels plus the free-value label, so atualizaTela draws 2
	 * rows.
	 */
	private String[] montaValoresTela(ArrayList valores)
	{
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		String simbMoeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
		
		int tamanho = valores.size();
		ArrayList valoresArray = new ArrayList();
		
		// Stops two short of the end so the minimum and maximum are not listed as choices.
		for (int i = 0; i < tamanho-2; i++)
		{
			CSIBigDecimal valor = (CSIBigDecimal) valores.get(i);
			valoresArray.add(simbMoeda + " " + inter.numeroToString(valor));
		}

		CSIBigDecimal valorMinimo = (CSIBigDecimal) valores.get(tamanho-2);
		CSIBigDecimal valorMaximo = (CSIBigDecimal) valores.get(tamanho-1);
		
		
		// adiciona o "Outros"
		if (((GerenciadorCMOS) control.getCmos()).getDadosCreditoDigital().isIndPermissaoVendaQQValor())
		{
			String outros = MensagensPDV.getDescricao(OUTROS) + " (" +simbMoeda+" "+ inter.numeroToString(valorMinimo)+ " " +
							MensagensPDV.getDescricao(PREPOSICAO_A)+ " " +simbMoeda + " " + inter.numeroToString(valorMaximo) + ")";
			valoresArray.add(outros);
		}
		
		// recria o array de string
		String[] valoresString = new String[valoresArray.size()];
		for (int i=0; i<valoresArray.size(); i++)
			valoresString[i] = (String) valoresArray.get(i);
		
		return valoresString;
	}
	
	//process
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		control  = componente.getPerifericos();
		GerenciadorCMOS cmos = null;

		try
		{
			// Both casts share one handler: if the component is not a PDV or the CMOS is not a
			// GerenciadorCMOS, the error is logged as ERRO18 and 2 is returned.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
																							  new ExcecaoObjetoInvalido(),
																							  componente.getEstadoMacroOperacao(), 
					 												  						  new String[] { getClass().getName() },
					 												  						  componente.getNumeroTransacao(), 
					 												  						  componente.getConfiguracao().getNumeroComponente(),
					 												  						  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		Dicionario dic = ((PDV)componente).getDicionario();

        // Loaded before any query so that limparDisplay has its two lines ready if bit62 comes
        // back empty.
        this.msgMenuCima = MensagensPDV.getDescricao(VALIDACAO_CREDITO_DIGITAL_CIMA);
        this.msgMenuBaixo = MensagensPDV.getDescricao(VALIDACAO_CREDITO_DIGITAL_BAIXO);

        ParamsTransCTF paramsTransacao = null;
		RetornoCTF retorno = null;
		
		ArrayList valores = null;
		
		// Recupera dados do credito digital
		DadosCreditoDigital dados = cmos.getDadosCreditoDigital();
		
		// verifica se na CMOS já estão os valores
		CSIHashMap valoresEmpresas = cmos.getValoresCreditoDigital();
		// The map is keyed by company code; a hit skips the CTF query entirely, and valores stays
		// null otherwise.
		if (valoresEmpresas != null && valoresEmpresas.containsKey(dados.getCodigoEmpresa()))
		{
			/* Recupera lista de valores disponiveis */
			valores = (ArrayList) valoresEmpresas.get(dados.getCodigoEmpresa());
		}
		
		// se a lista de valores disponíveis ainda não tiver sido recuperada
		if (valores == null)
		{
			/* Instancia parametro CTF */
			try
			{
				// On failure no query is sent; the error is logged as ERRO10 and 2 is returned.
				paramsTransacao = recuperaParametroCTF();
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", 
						   																	     e,
						   																	     componente.getEstadoMacroOperacao(), 
						   																	     new String[] { getClass().getName() },
						   																	     getNumeroTransacao(componente), 
						   																	     componente.getConfiguracao().getNumeroComponente(),
						   																	     componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO10");
				return 2;
			}
	
			/* Envia transacao CTF para recuperar lista de valores disponiveis */
			
			try
			{
				retorno = enviaTransacao(paramsTransacao);
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", 
						   																	     e,
						   																	     componente.getEstadoMacroOperacao(), 
						   																	     new String[] { getClass().getName() },
						   																	     getNumeroTransacao(componente), 
						   																	     componente.getConfiguracao().getNumeroComponente(),
						   																	     componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO10");
				return 2;
			}
			catch(ExcecaoTEF e)
			{
				// enviaTransacao has already logged and displayed this error, so only the result
				// code is given here.
				return 2;
			}
			
			// An empty bit62 means there are no values to offer: the two VALIDACAO lines are shown
			// and input is read until VOLTA is the finalizer. The operation then ends with 2 and
			// nothing is cached.
			if (retorno != null && retorno.getRetornoOperacaoTEF() != null && retorno.getRetornoOperacaoTEF().getBit62().equals(""))
			{
				limparDisplay(inter, componente);
				CSIDebug.println("MicSolicitaValorCreditoDigital :: validacao bit62() :: BIT62 VAZIO");
				try
				{
					// aguarda a tecla VOLTA
					EventoTeclado ev;
	                do
	                {
	                    ev = (EventoTeclado) control.leDados(new long[]{1L});
	                }
	                while (!ev.getTeclaFinalizadora().equals("VOLTA"));

					CSIDebug.println("MicSolicitaValorCreditoDigital :: Tecla VOLTA pressionada.");
					return 2;
				}
				catch (ExcecaoNaoLocal e)
				{
					return 2;
				}
			}


			// From here on, valores follows the montaValores layout whether it was fetched now or
			// read from the map.
			valores = montaValores(retorno.getRetornoOperacaoTEF());
			
			// insere os valores no HashMap
			if (valoresEmpresas == null)
				valoresEmpresas = new CSIHashMap();
	
			// Stores the list under the company code and writes the whole map back to CMOS, so a
			// later run for the same company reuses it. If that write fails, the operation returns
			// 2 even though the values were fetched.
			valoresEmpresas.put(dados.getCodigoEmpresa(), valores);
			try
			{
				// seta o hashMap na cmos
				cmos.setValoresCreditoDigital(valoresEmpresas);
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
						   																	     e,
						   																	     componente.getEstadoMacroOperacao(), 
						   																	     new String[] { getClass().getName() },
						   																	     getNumeroTransacao(componente), 
						   																	     componente.getConfiguracao().getNumeroComponente(),
						   																	     componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
			
		}
		
		// monta valores para tela
		String[] valoresTela = montaValoresTela(valores);

		//Atualiza os campos da tela
		try
		{
			// Runs before exibeTela so the dictionary already holds the rows when the screen is
			// drawn from it.
			atualizaTela(componente,valoresTela);
		}
		catch (ExcecaoCampoNaoEncontrado e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", 
																							  e,
																						 	  pdv.getEstadoMacroOperacao(), 
																						 	  new String[] { getClass().getName() }, 
																						 	  pdv.getNumeroTransacao(), 
																						 	  pdv.getConfiguracao().getNumeroComponente(), 
																						 	  pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}				

		try
		{
			//Exibe tela para escolha do valor
			gerFrame.exibeTela("valoresCreditoDigital", dic);
		}
		catch(ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", 
																							  e,
																						 	  pdv.getEstadoMacroOperacao(), 
																						 	  new String[] { getClass().getName() }, 
																						 	  pdv.getNumeroTransacao(), 
																						 	  pdv.getConfiguracao().getNumeroComponente(), 
																						 	  pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		String valor;
        boolean acabou = false;
		// acabou is never set, so the loop ends only through the break on an accepted value or
		// through one of the returns.
		do
		{
			EventoTeclado ev;
			try
			{
				control.limpaDisplay("Operador");
				// The prompt uses the "Z.ZZZ.ZZ9,99" mask and accepts ENTRA and VOLTA as
				// finalizers.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(DIGITE_VALOR_CREDITO),
					   					   		"Z.ZZZ.ZZ9,99",
						   						new String[] { "ENTRA", "VOLTA" });
							
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
		   																	 								 e,
		   																	 								 componente.getEstadoMacroOperacao(), 
		   																	 								 new String[] { getClass().getName() },
		   																	 								 getNumeroTransacao(componente), 
		   																	 								 componente.getConfiguracao().getNumeroComponente(),
		   																	 								 componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
			    return 2;
			}
			try
			{
				ev = (EventoTeclado) control.leDados(new long[]{1L});
                control.limpaDisplay("Operador");	
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", 
		   																	 								 e,
		   																	 								 componente.getEstadoMacroOperacao(), 
		   																	 								 new String[] { getClass().getName() },
		   																	 								 getNumeroTransacao(componente), 
		   																	 								 componente.getConfiguracao().getNumeroComponente(),
		   																	 								 componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO8");
			    return 2;
			}

			valor ="";
			// se a tecla finalizadora não for ENTRA
			if (!ev.getTeclaFinalizadora().equals("ENTRA"))
			{
				return 1;
			}

			valor = ev.getStringLida();
			// Converted the same way as the bit62 fields, so it can be compared directly with the
			// cached values.
			CSIBigDecimal valorNumerico = inter.reduzPotenciaNum(inter.stringToNumero(valor));
			int tamanho = valores.size();
			
			// valor zero é ignorado e o valor é solicitado novamente
			if (valorNumerico.equals(CSIBigDecimal.ZERO))
			{
				continue;
			}

			// verifica se valor está na lista de valores disponíveis
			boolean valorValido = false; 
			// Looks for an exact match among the offered values only; the last two entries are the
			// limits and are skipped.
			for (int i = 0; i < tamanho-2; i++)
			{
				CSIBigDecimal val = (CSIBigDecimal) valores.get(i);
				if (val.equals(valorNumerico))
				{
					valorValido = true;
					break;
				}
			}
	
			CSIBigDecimal valorMinimo = (CSIBigDecimal) valores.get(tamanho-2);
			CSIBigDecimal valorMaximo = (CSIBigDecimal) valores.get(tamanho-1);
			
			// Se o valor não estiver contido nas opções de valores default
			if (!valorValido)
			{
				// se permite o "outros" verifica se o valor está dentro dos limites
				if (cmos.getDadosCreditoDigital().isIndPermissaoVendaQQValor())
				{					
					// se o valorNumerico está contido nos limites (inclusive)
					if (valorNumerico.greaterOrEquals(valorMinimo) && valorNumerico.lesserOrEquals(valorMaximo))
						valorValido = true;
				}
			}
			
			if (valorValido)
				break;
		
			// se valor Numerico não for válido exibe mensagem de erro
			try
			{
				// On rejection, PDV25 is shown until VOLTA, then the loop prompts again; a display
				// failure here is logged as ERRO9 and returns 2.
				control.esperaVolta(MensagensPDV.getDescricao("PDV25"), "", "");
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
		   																	 								 e,
		   																	 								 componente.getEstadoMacroOperacao(), 
		   																	 								 new String[] { getClass().getName() },
		   																	 								 getNumeroTransacao(componente), 
		   																	 								 componente.getConfiguracao().getNumeroComponente(),
		   																	 								 componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}

		}while(!acabou);
		
		//Atualiza Dados na CMOS
		dados.setValor(inter.reduzPotenciaNum(new CSIBigDecimal(valor)));
		try
		{
			// Reached only after an accepted value; 0 is returned once CMOS holds it, and a write
			// failure gives ERRO3 and 2.
			cmos.setDadosCreditoDigital(dados);
			return 0;
		}
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
					   																	     e,
					   																	     componente.getEstadoMacroOperacao(), 
					   																     	 new String[] { getClass().getName() },
					   																     	 getNumeroTransacao(componente), 
					   																     	 componente.getConfiguracao().getNumeroComponente(),
					   																     	 componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
		    return 2;
		}
	}
	
	//Recuperar parâmetro CTF
	private ParamsTransCTF recuperaParametroCTF() throws ExcecaoNaoLocal
	{
			/* Instancia parametro CTF */
			//Recupera o Numero Sequencial da Transacao CTF
		int numTrans;
		ParamsTransCTF paramsTransacao = null;
		
		GerenciadorCMOS cmos = (GerenciadorCMOS)pdv.getPerifericos().getCmos();		
		// Records whether the increment succeeded, so the finally block calls
		// decrementaContadorTransTEF only in that case, whether this method returns or throws.
		boolean incrementou = false;
		try
		{
			numTrans = cmos.incrementaContadorTransTEF();
			incrementou = true;
			String oper = "F4";

			String numDoc = Integer.toString(control.getGerenciadorImpressora().getLeituraNumeroCupom());
			int codMoeda = 0;
			paramsTransacao = new ParamsTransCTF(numTrans, oper, numDoc, codMoeda, CSIBigDecimal.getZero(), null);
			paramsTransacao.setBit62(cmos.getDadosCreditoDigital().getCodigoEmpresa());
		}
		catch(ExcecaoNaoLocal e)
		{
			// Passed on unchanged to processa, which logs it as ERRO10; the finally block still
			// runs first.
			throw e;
		}
		finally
		{
			if(incrementou)
			{
				cmos.decrementaContadorTransTEF();
			}
		}
		return paramsTransacao;
	}
	
	/**
	 * Shows msgMenuCima on the first line and msgMenuBaixo in an input line at column 22, with
	 * VOLTA as the only finalizer. It returns false, after logging, when the display fails.
	 */
	private boolean limparDisplay(ParametrosInternacionalizacao inter, Componente componente)
	{
		boolean retorno = true;
		try
		{
			int colunaEntrada = 22;
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(msgMenuCima, "");
			control.imprimeDisplayOperador(false, false, true, "", 1, colunaEntrada, inter.getSeparadorDecimal(),
					inter.getSeparadorGrupo(), false, msgMenuBaixo, 1, 0, null,new String[] { "VOLTA" },false);
			
		}
		catch (ExcecaoNaoLocal e) {
			CSIDebug.println("MicSolicitaValorCreditoDigital :: <<ERRO>> : " + e.toString());
			CSIDebug.println(e);
			retorno = false;
		}
		return retorno;
	}

}
