package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoesOnLine.ConjuntoRespostaTrOnLineAssicronas;
import com.fensaro.info.transacoesOnLine.ExcecaoAcatamentoChequeNaoAprovado;
import com.fensaro.info.transacoesOnLine.ExcecaoErrosGravesTrOnLine;
import com.fensaro.info.transacoesOnLine.RespostaTrOnLineAssicronas;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.comm.transacoesAssincronas.MonitorTransacoesAssincronas;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Processa o resultado da realização transação de acatamento cheque, montando
 * o cmos.statusTrAcatCheque que contem o status das tentativas de transações
 * on line de acatamento de cheque efetuadas.<br>
 * O cmos.statusTrAcatCheque sera definido conforme abaixo, em relação aos resultados das transações:<br>
 * <ol>
 *		<li>Sucesso: foi realizada com sucesso, cmos.statusTrAcatCheque[i] = 0</li>
 *		<li>Time-Out: não obteve resposta, cmos.statusTrAcatCheque[i] = 1</li>
 *		<li>Erro de comunicação: falhou a comunicação, cmos.statusTrAcatCheque[i] = 2</li>
 *		<li>Erro de integridade: dado inválido ou sem dados da transação, cmos.statusTrAcatCheque[i] = 3</li>
 *		<li>Limite para o cliente excedido, cmos.statusTrAcatCheque[i] = 4</li>
 *		<li>Limite para loja excedido, cmos.statusTrAcatCheque[i] = 5</li>
 *		<li>Demais exceções, ou cheque não aprovado sem limite excedido, cmos.statusTrAcatCheque[i] = 6</li>
 * </ol>
 */
public class MicProcResAcatamentoChequeAssincrono extends MicroOperacao
{

	/*************************************
	 * constantes: mensagens de erro
	 *************************************/
	public static final String COD_ERRO_GRAVE_ACAT_CHEQUE = "COD_ERRO_GRAVE_ACAT_CHEQUE";
	

	/**
	 * Processa o resultado da realização transação de acatamento cheque.
	 * @return 0
	 * @throws ExcecaoNaoLocal
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao itens)
		throws ExcecaoNaoLocal
	{
		
		// se o componente é nulo, lança erro de parâmetro inválido
		if (componente == null)
		{
			throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("COD_ERRO_PARAM_MIC"), "COD_ERRO_PARAM_MIC");
		}
		
		// efetua o processamento da transação de acatamento de cheque, fazendo o tratamento do cmos.
		verificaResultadoAcatamentoCheque(componente, "0011");
		
		return 0;
	}


	/**
	 * Verifica o resultado da transação de acatamento de cheque
	 * @throws ExcecaoNaoLocal
	 */
	private void verificaResultadoAcatamentoCheque(Componente comp, String tipoTransacao)
		throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicProcResAcatChequeAssincrono -> verificaResultadoAcatamentoCheque -> inicio");
		//obtém o gendenciador de dados de operação
		GerenciadorCMOSComponente cmos = comp.getPerifericos().getCmos();
		
		// obtém o monitor de transações assicronas
		MonitorTransacoesAssincronas mon = comp.getConcMonitorTrAssicronas().getMonitorTrAcatamentoCheque();
		// Stays null when the monitor reports no completed transaction or no response set, so
		// setStatusTrAcatCheque receives null rather than an empty array in those cases.
		int [] status = null;

		// confirma se que se obteve uma resposta para a transação de acatamento de cheque realizada
		if (mon.getIndRealizacaoTr())
		{
			// se houve erros no processamento das transações on line lança exceção 
			if ( (mon.getErros() != null) && (mon.getErros().size() != 0) )
			{
				// Any recorded processing error aborts the whole result: no per-attempt status is
				// written to the cmos, which keeps its previous value.
				throw new ExcecaoNaoLocal(new ExcecaoErrosGravesTrOnLine("COD_ERRO_GRAVE_ACAT_CHEQUE", mon.getErros()), "COD_ERRO_GRAVE_ACAT_CHEQUE");
			}	
			
			// obtém o conjunto de respostas para a transação on line
			ConjuntoRespostaTrOnLineAssicronas resps = mon.getRespTrOnLine();
			if (resps != null)
			{
				// obtém os elementos do conjunto de respostas para a tentativas de transação
				Enumeration enumeration = resps.elementos();
				
				// inicializa o vetor de respostas do status da tentativas de transação
				status = new int[resps.tamanho()];
				
				// inicaliza o contador para os elementos
				int i = 0;
				
				// enquanto têm elementos
				while (enumeration.hasMoreElements())
				{
					// obtém a próxima tentativa de transação
					RespostaTrOnLineAssicronas rep = (RespostaTrOnLineAssicronas) enumeration.nextElement();
					
					// obtém a execessão da transação
					ExcecaoLocal et = rep.getErroTransmissao();
					
					// se não houve exceção
					if(et == null)
					{
						// An attempt with no transmission error counts as success regardless of
						// its transaction data.
						status[i] = 0;
					}
					// se houve exceção
					else
					{
						// se não há dados para a transação
						if (rep.getDadosTransacao() == null)
						{
							// A failed attempt without transaction data is classed as an integrity
							// error before the exception type is even looked at.
							status[i] = 3;
						}
						else
						// trata as excessões esperadas
						{
							// Order matters only if the exception types are related by
							// inheritance; the first matching instanceof wins.
							if (et instanceof ExcecaoDadoInvalido)
							{
								status[i] = 3;
							}
							else if (et instanceof ExcecaoErroComunicacao)
							{
								status[i] = 2;
							}
							else if (et instanceof ExcecaoTimeOut)
							{
								status[i] = 1;
							}
							else if (et instanceof ExcecaoAcatamentoChequeNaoAprovado)
							{
								// The customer limit is checked first, so when both limits are
								// above zero the status is 4, not 5.
								ExcecaoAcatamentoChequeNaoAprovado eacna = (ExcecaoAcatamentoChequeNaoAprovado) et;
								// define o status de acordo com o limite excedido
								if(eacna.getValorLimiteCliente().greater(CSIBigDecimal.getZero()))
								{
									status[i] = 4;
								}
								else if(eacna.getValorLimiteLoja().greater(CSIBigDecimal.getZero()))
								{
									status[i] = 5;
								}
								else
								{
									// Both limits zero or below means the cheque was refused for a
									// reason other than an exceeded limit.
									status[i] = 6;
								}
							}
							// demais exceções
							else 
							{
								status[i] = 6;
							}
						}
					}
					// The index follows enumeration order, so status[i] matches the i-th response;
					// the array was sized from tamanho(), which must agree with the number of
					// elements enumerated.
					i++;
				}
			}
		}
		
		// atualiza o status das tentativas de acatamento de cheques
		cmos.setStatusTrAcatCheque(status);

	}

}
