package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

/**
 * Microoperacao Sangria Outras Moedas do Caixa.
 * 
 */
public class MicSangriaOutrasMoedas extends MicroOperacao {

	private static final String				OUT_MOEDAS		=	"OUTRAS MOEDAS";
	/*
	 * Constante para uso na internacionalizacao da mensagem
	 * que eh usada para informar operador de que nao foi possivel acessar a forma recebimento 
	 * OUT MOEDAS(cod = 1)
	 */
	private static final String		ERRO_ACESSO_FORMAS_RECEBIMENTO	=	"PDV156";
	/*
	 * Constante para uso na internacionalizacao da mensagem
	 * que eh usada para informar operador de que 
	 * a forma recebimento OUT MOEDAS nao foi encontrada.
	 */
	private static final String		FORMAS_RECEBIMENTO_NAO_ENCONTRADA	=	"PDV157";
	/*
	 * Mensagem indicando que operador naum pode realizar sangria, pois naum houve nenhuma outra
	 * recebimento durante o expediente.
	 */
	protected static final String	SANGRIA_DESNECESSARIA		=	"PDV80";	
	/**
	 * Metodo que determina as acoes da Microoperacao 
	 */

	public final int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao){
		
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		
		try
		{
			// The CMOS must be the point-of-sale manager; any other controller type is reported as
			// invalid data and the micro-operation ends with code 2.
			cmos = (GerenciadorCMOS)control.getCmos();

		} catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		componente.getConfiguracao().getParametroInternacionalizacao();
		int retorno = 0;

		try
		{
			/*
			 *  Recupera o o total do operador e o conjunto total recebimento desse total.
			 */
			ConjuntoTotalOperador totais = cmos.getConjuntoTotalOperador();
			// The differentiator is used both to find the operator total here and to write it back
			// later, so the same value must reach both calls.
			int diferenciador = cmos.getDiferenciadorChave();
			TotalOperador tOperador = totais.buscaOtimizada(cmos.getOperador().getChave(), 
					diferenciador);
			Moeda moeda = componente.getConfiguracao().getMoedaPadrao();
			FormasRecebimento formasRecebimento = null;
			/*
			 *  Recupera a forma de recebimento por outras moedas.
			 */
			try{
				CADBancoProdutos cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
				// The lookup runs inside a product database transaction; both failure paths below
				// roll it back before reporting the error.
				cad.beginTransaction(6);
				// Receipt form code 1 is the "other currencies" form; without it no bleed in
				// foreign currency can be computed.
				ChaveInteira chaveInteira = new ChaveInteira(1);
				formasRecebimento = componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chaveInteira);
				/*
				 * forma recebimento OUT MOEDAS, com codigo = 1 é necessário para que possamos
				 * fazer a sangria considerando outras moedas
				 */
				cad.commitTransaction();

			}
			catch(ExcecaoNaoLocal f)
			{
				// A failed rollback is ignored so that the original database error is the one
				// reported.
				try
				{
					CADBancoProdutos cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
					cad.rollbackTransaction();
				}
				catch(ExcecaoLocal f1)
				{
					// Falha no rollback, mas migrar a excecao de falha no acesso 
					// ao banco de dados
				}
				TransacaoErroBd transacaoErro =
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", f, 
						componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
								
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "",
						new String[] { "VOLTA" });
					// Waits for the operator to press the single return key before the operation
					// ends with code 1.
					control.leDados(new long[] { 1L });
				}
				catch(ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro1 =
						TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
							componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro1, "ERRO9");
					return 2;
				}
				
				// Code 1 is returned after the operator acknowledges the message; code 2 only when
				// the display or keyboard itself fails.
				return 1;
			} catch(ExcecaoLocal f)
			{
				// Same handling as the non-local case: roll back, report the database error, show
				// the message and wait for the key.
				try
				{
					CADBancoProdutos cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
					cad.rollbackTransaction();
				}
				catch(ExcecaoLocal f1)
				{
					// Falha no rollback, mas migrar a excecao de falha no acesso 
					// ao banco de dados
				}
				TransacaoErroBd transacaoErro =
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", f, 
						componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				
				try
				{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_FORMAS_RECEBIMENTO), "",
						new String[] { "VOLTA" });
					control.leDados(new long[] { 1L });
				}
				catch(ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro1 =
						TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
							componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro1, "ERRO9");
					return 2;
				}
				
				return 1;
			}

			/*
			 *  Se a forma de recebimento de outras moedas existe,  
			 * entao eh possivel realizar sangria
			 */
			if(formasRecebimento != null){
				Chave forma = formasRecebimento.getChave();
				CSIBigDecimal valor = CSIBigDecimal.getZero();
				CSIBigDecimal valorMoedaUtilizada = CSIBigDecimal.getZero();
				CSIBigDecimal valorSangria = CSIBigDecimal.getZero();
				CSIBigDecimal valorSangriaOutra = CSIBigDecimal.getZero();
				
				// conjunto total recebimento que ainda nao passou por atualizacao da sangria
				ConjuntoTotalRecebimento conjuntoTotalRecebimento = cmos.getConjuntoTotalRecebimento();
				TotalRecebimento totalSangriaOutrasMoedas = null;
				TotalRecebimento totalSangria = null;
				
				// conjunto de Total Operacao do Total operador buscado
				ConjuntoTotalOperacao conjTotalOperacao = tOperador.getTotaisOperacoes();

				TotalOperacao totalOperacao = null;

				Enumeration enm = conjTotalOperacao.elementos();
				Enumeration enmRecebimentos = null;
				TotalRecebimento totalDinheiro = null;
				CSIBigDecimal totalGeral = CSIBigDecimal.getZero();

				while(enm.hasMoreElements()){
					totalOperacao = (TotalOperacao)enm.nextElement();

					//Pega o conjunto Total Recebimento da Total Operacao
					if (totalOperacao.getTotaisRecebimentos() != null){
						enmRecebimentos = totalOperacao.getTotaisRecebimentos().elementos();
						while(enmRecebimentos.hasMoreElements()){

							totalDinheiro = (TotalRecebimento)enmRecebimentos.nextElement();
							// Only receipts taken in a currency other than the default one count;
							// receipts with no currency set are skipped.
							if (totalDinheiro.getMoedaUtilizada() != null && 
									!totalDinheiro.getMoedaUtilizada().
										equals(moeda.getChaveString()))
									{
								/*
								 * Recupera o total de sangria da moeda que esta no totalOperador.
								 * Ele guarda quanto da moeda ja foi considerado na sangria e serve
								 * para definir quanto da respectiva moeda ainda esta disponivel para sangria.
								 */			
								try{
									// recupera o total de sangria da moeda
										totalSangriaOutrasMoedas = tOperador.buscaTotalSangria(forma,
												totalDinheiro.getMoedaUtilizada());

									/*
									 *  Recupera o dinheiro disponivel para sangria a partir da subtracao entre 
									 * dinheiroSangria do totalSangria e do totalDinheiro da operacao. 
									 */
									valor = totalDinheiro.getValor();
									valorMoedaUtilizada = 
										totalDinheiro.getValorMoedaUtilizada();
									// The bleed amount is what was received minus what earlier
									// bleeds already took. For example, 300 received with 120
									// already bled gives 180 now.
									valorSangria = valor.
										subtract(totalSangriaOutrasMoedas.getValor());
									valorSangriaOutra = valorMoedaUtilizada.
										subtract(totalSangriaOutrasMoedas.getValorMoedaUtilizada());
									
									// atualiza o total da sangria armazenado no total operador
									// com o valor total recebido na moeda
									totalSangriaOutrasMoedas.setValor(valor);
									// The stored bleed total is raised to the full amount
									// received, so the next bleed subtracts from this new level.
									totalSangriaOutrasMoedas.setValorMoedaUtilizada(valorMoedaUtilizada);
									// Altera o valor da sangria no total operador
									tOperador.atualizaTotalSangria(totalSangriaOutrasMoedas);
								} catch(ExcecaoObjetoInexistente inexistente){
									
									//cria um novo totalSangria para a referida moeda
									totalSangriaOutrasMoedas = new TotalRecebimento(forma, 
											totalDinheiro.getMoedaUtilizada());
									
									// With no earlier bleed for this currency, the whole amount
									// received is available and a new bleed total is created for
									// it.
									valor = totalDinheiro.getValor();
									valorMoedaUtilizada = 
										totalDinheiro.getValorMoedaUtilizada();
									valorSangria = valor;
									valorSangriaOutra = valorMoedaUtilizada;
									
									totalSangriaOutrasMoedas.setValor(valor);
									totalSangriaOutrasMoedas.setValorMoedaUtilizada(valorMoedaUtilizada);
									tOperador.incluiTotalSangria(totalSangriaOutrasMoedas);
									
								}
								// incrementa o valor de sangria em outras moedas
								totalGeral = totalGeral.add(valorSangriaOutra);
								
								/*
								 * Se existe registro no conjunto total recebimento
								 * localizado no CMOS, entao
								 * recupera o objeto geral do totalRecebimento.
								 * Em sua propria excecao, caso ele ainda n tenha sido 
								 * criado, criara o objeto e adicionara
								 * ao conj. de total recebimentos
								 */ 
									
								if (conjuntoTotalRecebimento != null)
								{
									// The CMOS receipt set keeps only the amount of this bleed,
									// per form and currency, replacing any earlier entry.
									try
									{
										totalSangria = conjuntoTotalRecebimento.
											buscaOtimizada(forma, totalDinheiro.getChaveString());
										totalSangria.setValor(valorSangria);
										totalSangria.setValorMoedaUtilizada(valorSangriaOutra);
										conjuntoTotalRecebimento.atualizaElemento(totalSangria);
									}
									catch (ExcecaoObjetoInexistente e) 
									{
										totalSangria = 
											new TotalRecebimento(forma, totalDinheiro.getMoedaUtilizada());
										totalSangria.setValor(valorSangria);
										totalSangria.setValorMoedaUtilizada(valorSangriaOutra);
										conjuntoTotalRecebimento.inclui(totalSangria);
									}
								}
								else
								{
									// With no set in the CMOS yet, a new one is created here and
									// written to the CMOS only if there is something to bleed.
									conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
									totalSangria = new TotalRecebimento(forma, totalDinheiro.getMoedaUtilizada());
									totalSangria.setValor(valorSangria);
									totalSangria.setValorMoedaUtilizada(valorSangriaOutra);
									conjuntoTotalRecebimento.inclui(totalSangria);
								}
							}
						}
					}
				}
				// Totals are written back only when the summed foreign amount is positive;
				// otherwise nothing is saved and the operator is told that no bleed is needed.
				try
				{
					// Se existe o que sangrar, entao
					if(totalGeral.greater(CSIBigDecimal.getZero()))
					{
						// Atualiza os totais do operador no cmos
						totais.atualizaElemento(tOperador, diferenciador);
						
						// The operator set, the operator total and the receipt set are written
						// together, so the CMOS holds one consistent snapshot.
						cmos.setConjuntoTotalOperador(totais);	
						cmos.setTotalOperador(tOperador);
						cmos.setConjuntoTotalRecebimento(conjuntoTotalRecebimento);
						
					}
					// Se nao existe o que sangrar, entao
					else
					{
						try
						{
							control.esperaVolta(MensagensPDV.getDescricao(SANGRIA_DESNECESSARIA), "", "");
							// Code 2 ends the operation after the operator acknowledges that no
							// bleed is needed.
							retorno = 2;
						} catch(ExcecaoNaoLocal e)
						{
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
									componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO9");
							return 2;
						}
													
						return retorno;
					}
				}catch(ExcecaoNaoLocal e)
				{
					// A CMOS write failure is reported as error 3 and ends with code 2.
					componente.trataExcecaoMic(TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
						componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja()), "ERRO3");
					return 2;
				}
			} else {
				// forma de recebimento de outras moedas nao encontrada
				retorno = 1;
			}
		} catch(ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e,
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		// 0 when the bleed totals were saved, 1 when receipt form code 1 does not exist.
		return retorno;
	}
}
