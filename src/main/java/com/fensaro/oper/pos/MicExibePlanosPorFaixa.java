/*
 * Lets the operator choose a financing plan and a payment form for a sale amount, showing the
 * suggested options seven at a time on the operator display. processa reads the amount from the
 * event parameter and collects the deferred receipts and read items held by the CMOS manager. It
 * asks the plan analyzer for suggestions and expands each qualifying plan into one entry per
 * receiving form, then sorts those entries by form code with ordenaVetor. It then loops on
 * keyboard input, calling exibeTela on each pass to fill the dictionary fields for the current
 * page and show the screen; when exibeTela fails, it stores an error and a message code in two
 * instance fields and throws ExcecaoNaoLocal, and processa reports those fields. A valid choice is
 * stored in the CMOS manager and yields 0, backing out from the first page yields 1, and every
 * reported failure also yields 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.planosPagamentos.FormaComprovante;
import com.fensaro.info.planosPagamentos.PlanoForma;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasPorFaixa;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.VetorPlanoForma;
import com.fensaro.info.planosPagamentos.VetorPlanosValores;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoItemLido;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

/**
 * Micro-operation whose only instance state is the pair of error fields that exibeTela writes for
 * processa to report.
 */
public class MicExibePlanosPorFaixa extends MicRecebimentosPlanos
{
	/**
	 * Rows per page; exibeTela looks up fields suffixed 1 through this value, so it must match the
	 * number of row slots the dictionary defines.
	 */
	private static final int TAMANHO_PAGINA = 7;

	protected static final String FORMATO_NUMERICO_INVALIDO = "CFPAPO03";
	//tags para os campos para seleção de plano e forma em financiamento  
    private static final String OPCAO = "OPCAO";
    /**
     * Message code of the prompt shown on the operator display while a choice is awaited.
     */
    private static final String OPCAO_NO_DISPLAY = "OPERRECEB05";
    
    /**
     * Unit field prefixes inside each row's composite field, each suffixed with the row slot
     * number, e.g. PLANO4 for the fourth row.
     */
    private static final String PLANO = "PLANO";
    private static final String FORMA = "FORMA";
    private static final String NUM_PARCELAS = "NUM_PARCELAS";
    private static final String VAL_PARCELAS = "VAL_PARCELAS";
    private static final String DT_PRIMEIRA_PARCELA = "DT_PRIMEIRA_PARCELA";
    private static final String ENTRADA = "VAL_ENTRADA";

		
	private static final String CAMPO_FALTANDO = 	"ENVRP11";
	private static final String TELA = "planoPorFaixa";

	/**
	 * Message code shown for an out-of-range or non-numeric option, and for an empty entry on the
	 * last page.
	 */
	private static final String OPCAO_INVALIDA = "OPPFIXAS08";
	
	/**
	 * Prefix of the composite dictionary field for one row; the third row on any page is
	 * OPCAO_FINANCIAMENTO3.
	 */
	private static final String OPCAO_FINANCIAMENTO = "OPCAO_FINANCIAMENTO";
	
    /**
     * Written by exibeTela just before it throws ExcecaoNaoLocal and read by processa's catch, so
     * it only means something right after such a failure; codigoMensagemGenerico follows the same
     * rule.
     */
    private TransacaoErro transacaoErroGenerico;
    private String codigoMensagemGenerico;

    //Visualiza os planos dos quais o cliente pode escolher
	private final void exibeTela(PDV pdv, VetorPlanoForma planos, CSIBigDecimal valor,int diaPagamento, int numPage) throws ExcecaoNaoLocal
	{
		// Fills the row slots for the 1-based page numPage with plan, form, down payment,
		// first-installment date, installment count and value, hides slots with no entry, and then
		// shows the screen.
		ParametrosInternacionalizacao inter;

		inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		pdv.getPerifericos();
		Dicionario dic = pdv.getDicionario();
		
		// Slot number (1 to 7) of the last row filled; it stays 0 when the page has no entries, so
		// every slot gets hidden below.
		int indicefinal = 0;
		// Covers vector indices from 7*(numPage-1) up to but excluding the smaller of 7*numPage
		// and the size; with 10 entries and numPage 2 that is indices 7, 8 and 9.
		for(int aux = TAMANHO_PAGINA *(numPage-1); aux < planos.tamanho() && 
				  								   aux < numPage * TAMANHO_PAGINA ; aux++)
		 {
			   try
			   {
			   		
			   		// Slot within the page: index 9 gives 9 % 7 + 1 = 3.
			   		indicefinal = ((aux)%TAMANHO_PAGINA) +1;
					PlanoNumeroParcelasFixasPorFaixa plano = (PlanoNumeroParcelasFixasPorFaixa)planos.buscaEm(aux).getPlano();
					// Date comes from the movement date and the preferred payment day; an invalid
					// day or date is caught below and reported as ERRO18.
					Data dataPrimeiraParcela = plano.calculaDataPrimeiraParcela(pdv.getDataMovimento(),diaPagamento);
					CSIBigDecimal valorParcela = CSIBigDecimal.getZero();
					CSIBigDecimal entrada;
					
					// Three cases set the down payment: a first installment on day zero makes it
					// equal one installment, a plan with no cash percentage makes it zero, and
					// otherwise it is computed from the amount and stored on the plan before the
					// installment value is calculated.
					if(plano.getPrimeiraParcelaDiaZero())
					{
						valorParcela = plano.calculaValorParcelas(dataPrimeiraParcela, valor,
															      pdv.getDataMovimento(),inter);
						entrada = valorParcela;
					}
					else if( ((PlanosAPrazo)plano).getPercentualValorAVista() == null )
					{
						entrada = CSIBigDecimal.getZero();
						valorParcela = plano.calculaValorParcelas(dataPrimeiraParcela, valor,
															      pdv.getDataMovimento(),inter);
					}
					else
					{
						//Calcula o valor da entrada primeiro
						entrada = ((PlanosAPrazo)plano).calculaValorEntrada(valor);
						((PlanosAPrazo)plano).setEntrada(entrada);
						//Calcula os valores das parcelas depois
						valorParcela = plano.calculaValorParcelas(dataPrimeiraParcela, valor, pdv.getDataMovimento(),inter);
					}
					int numParcelas = plano.getQtdParcelas();
					int codPlano = ((PlanoPagamento)plano).getCodigo();
					String nomeForma = planos.buscaEm(aux).getForma().getDescricao();
					String sEntrada = inter.numeroToString(entrada);
					String sData = inter.dataToString(dataPrimeiraParcela);
					String sParcela = inter.numeroToString(valorParcela);
					String sNumParcelas = String.valueOf(numParcelas);
					String nomePlano = String.valueOf(codPlano);
					// Option number is the global index plus one, not the slot, so page 2 starts
					// at 8; processa subtracts one from what the operator types and indexes the
					// whole vector with it.
					String sCodigo = String.valueOf(aux+1);
					
					// Fields are found by name, so index 9 reads OPCAO_FINANCIAMENTO3 and the unit
					// fields OPCAO3, FORMA3 and so on; a missing name throws
					// ExcecaoCampoNaoEncontrado, reported as ERRO18.
					CampoComposto campo = (CampoComposto)dic.getConjuntoCampos().getCampo(OPCAO_FINANCIAMENTO +((aux%TAMANHO_PAGINA)+1));
					ConjuntoCampoUnitario cFinanciamento = ((CampoComposto)dic.getConjuntoCampos().getCampo(OPCAO_FINANCIAMENTO +((aux%TAMANHO_PAGINA)+1))).getConjuntoCamposUnitarios();
									
					
	               	CampoCompleto cOpcao = (CampoCompleto)cFinanciamento.getCampoUnitario(OPCAO +((aux%TAMANHO_PAGINA)+1));
					CampoCompleto cForma = (CampoCompleto)cFinanciamento.getCampoUnitario(FORMA +((aux%TAMANHO_PAGINA)+1));
					CampoCompleto cValorParcelas = (CampoCompleto)cFinanciamento.getCampoUnitario(VAL_PARCELAS +((aux%TAMANHO_PAGINA)+1));
					CampoCompleto cData = (CampoCompleto)cFinanciamento.getCampoUnitario(DT_PRIMEIRA_PARCELA +((aux%TAMANHO_PAGINA)+1));
					CampoCompleto cNumParcela = (CampoCompleto)cFinanciamento.getCampoUnitario(NUM_PARCELAS +((aux%TAMANHO_PAGINA)+1));
					CampoCompleto cEntrada = (CampoCompleto)cFinanciamento.getCampoUnitario(ENTRADA +((aux%TAMANHO_PAGINA)+1));
					CampoCompleto cPlano = (CampoCompleto)cFinanciamento.getCampoUnitario(PLANO +((aux%TAMANHO_PAGINA)+1));
					
					// Values are written and made visible only when both lookups returned a field;
					// otherwise the generic error is recorded and the page is abandoned.
					if(cValorParcelas instanceof CampoCompleto && cData instanceof CampoCompleto)
					{
						cOpcao.setValorAtual(sCodigo);
						cEntrada.setValorAtual(sEntrada);
						cPlano.setValorAtual(nomePlano);
						cData.setValorAtual(sData);
						cValorParcelas.setValorAtual(sParcela);						
						cNumParcela.setValorAtual(sNumParcelas);
						cForma.setValorAtual(nomeForma);
						
						cOpcao.setVisivel(true);
						cEntrada.setVisivel(true);
						cPlano.setVisivel(true);
						cData.setVisivel(true);
						cValorParcelas.setVisivel(true);
						cNumParcela.setVisivel(true);
						cForma.setVisivel(true);

					}
					else	
					{
						// Error and message code go into instance fields because the thrown
						// ExcecaoNaoLocal carries only the cause; processa reads them when it
						// catches it, and each catch below follows the same pattern.
						transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),pdv.getEstadoMacroOperacao(),
																					   new String[]{getClass().getName()},pdv.getNumeroTransacao(),
																					   pdv.getConfiguracao().getNumeroComponente(),
																					   pdv.getConfiguracao().getCodigoLoja());

						codigoMensagemGenerico = "ERRO18";

						throw new ExcecaoNaoLocal(new ExcecaoObjetoInvalido());
					}		
			   }catch(ExcecaoDiaInvalido e)
		   		{
		   			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,pdv.getEstadoMacroOperacao(),
		   				   										new String[]{getClass().getName()},pdv.getNumeroTransacao(),
		   				   										pdv.getConfiguracao().getNumeroComponente(),
																pdv.getConfiguracao().getCodigoLoja());
	   				codigoMensagemGenerico = "ERRO18";

		   			throw new ExcecaoNaoLocal(e);	
		   		}catch(ExcecaoDataInvalida e)
		   		{
		   			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,pdv.getEstadoMacroOperacao(),
		   				   										new String[]{getClass().getName()},pdv.getNumeroTransacao(),
		   				   										pdv.getConfiguracao().getNumeroComponente(),
																pdv.getConfiguracao().getCodigoLoja());
	   				codigoMensagemGenerico = "ERRO18";

		   			throw new ExcecaoNaoLocal(e);	
		   		}catch(ExcecaoCSIBigDecimalInvalido e)
		   		{
		   			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,pdv.getEstadoMacroOperacao(),
		   				   										new String[]{getClass().getName()},pdv.getNumeroTransacao(),
		   				   										pdv.getConfiguracao().getNumeroComponente(),
																pdv.getConfiguracao().getCodigoLoja());
	   				codigoMensagemGenerico = "ERRO18";

		   			throw new ExcecaoNaoLocal(e);	
		   		} catch (ExcecaoCampoNaoEncontrado e)
		   		{
		   			transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e,pdv.getEstadoMacroOperacao(),
		   				   										new String[]{getClass().getName()},pdv.getNumeroTransacao(),
		   				   										pdv.getConfiguracao().getNumeroComponente(),
																pdv.getConfiguracao().getCodigoLoja());
	   				codigoMensagemGenerico = "ERRO18";

		   			throw new ExcecaoNaoLocal(e);	
		   		}
		 }
				
				//Esconde as linhas da pagina que ficaram sem plano
				if(indicefinal < TAMANHO_PAGINA)
				{
					for(int numero = TAMANHO_PAGINA; numero > indicefinal; numero--)
					{
						try{
							CampoComposto campo = (CampoComposto)dic.getConjuntoCampos().getCampo(OPCAO_FINANCIAMENTO +(numero));
							ConjuntoCampoUnitario cFinanciamento = ((CampoComposto)dic.getConjuntoCampos().getCampo(OPCAO_FINANCIAMENTO +(numero))).getConjuntoCamposUnitarios();
											
			               	CampoCompleto cOpcao = (CampoCompleto)cFinanciamento.getCampoUnitario(OPCAO +(numero));
							CampoCompleto cForma = (CampoCompleto)cFinanciamento.getCampoUnitario(FORMA +(numero));
							CampoCompleto cValorParcelas = (CampoCompleto)cFinanciamento.getCampoUnitario(VAL_PARCELAS +(numero));
							CampoCompleto cData = (CampoCompleto)cFinanciamento.getCampoUnitario(DT_PRIMEIRA_PARCELA +(numero));
							CampoCompleto cNumParcela = (CampoCompleto)cFinanciamento.getCampoUnitario(NUM_PARCELAS +(numero));
							CampoCompleto cEntrada = (CampoCompleto)cFinanciamento.getCampoUnitario(ENTRADA +(numero));
							CampoCompleto cPlano = (CampoCompleto)cFinanciamento.getCampoUnitario(PLANO +(numero));
							
							cOpcao.setVisivel(false);
							cEntrada.setVisivel(false);
							cPlano.setVisivel(false);
							cData.setVisivel(false);
							cValorParcelas.setVisivel(false);
							cNumParcela.setVisivel(false);
							cForma.setVisivel(false);
							
						}catch (ExcecaoCampoNaoEncontrado e)
		   			{
		   				transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", e,pdv.getEstadoMacroOperacao(),
		   				   										new String[]{getClass().getName()},pdv.getNumeroTransacao(),
		   				   										pdv.getConfiguracao().getNumeroComponente(),
																pdv.getConfiguracao().getCodigoLoja());
	   				codigoMensagemGenerico = "ERRO18";

		   				throw new ExcecaoNaoLocal(e);	
		   			}
			 
			   		}
			  	}
		try {
				// Shown only after every slot has been filled or hidden, so a page never keeps
				// rows left over from a longer previous page.
				pdv.getGerenciadorFrames().exibeTela("planosPorFaix", dic);
		}catch(ExcecaoLocal e)
				{
	   				transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,pdv.getEstadoMacroOperacao(),
	   				   										new String[]{getClass().getName()},pdv.getNumeroTransacao(),
	   				   										pdv.getConfiguracao().getNumeroComponente(),
															pdv.getConfiguracao().getCodigoLoja());
	   				codigoMensagemGenerico = "ERRO18";

	   				throw new ExcecaoNaoLocal(e);	
				}
					
	}

	public static void main(String[] args)
	{
	}

	/**
	 * Sorts the entries by form code, ascending; the local refers to the vector passed in, so the
	 * caller's vector itself is reordered and also returned.
	 */
	private final VetorPlanoForma ordenaVetor(VetorPlanoForma planos)
	{
		int min = 0, codigo = 0;
		PlanoForma plano;
		VetorPlanoForma planosFormas = planos;
		for(int i = 0; i < planosFormas.tamanho(); i++)
		{
			// For each position i the rest is scanned, and each smaller code found is moved to
			// position i, so after the scan i holds the smallest remaining code.
			min = planosFormas.buscaEm(i).getForma().getCodigo();
			for(int j = i; j < planosFormas.tamanho(); j++)
			{
				codigo = planosFormas.buscaEm(j).getForma().getCodigo();
				if(codigo < min)
				{
					plano = planosFormas.buscaEm(j);
					// Removing at j+1 relies on the insert at i having shifted the entry from j up
					// by one; codes [3,1,2] become [1,3,2] after i 0 and [1,2,3] after i 1.
					planosFormas.incluiElementoEm(plano,i);
					planosFormas.excluiEm(j+1);
					min = codigo;
				}
			}
		}

		return planosFormas;
	}
	
	/***********************************************************************************************************
 	* Metodo:processa
 	* Descricao:método que executa as ações da RFE.
 	* Parametros:Componente - O componente que chamou a micro
 	*			 EventoTransicaoEstado - O evento que chamou o metodo 
 	*			 ParametroMacroOperacao - Parametro de funcionamento da macro
 	* Retorno:int - Indice da transição a ser tomada
 	***********************************************************************************************************/
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		PDV pdv = null;
		String param;
		VetorPlanoForma planosFormas;
		ControladorPerifericos control;
		GerenciadorCMOS cmos;

		//Faz o cast no PDV
		if(componente instanceof PDV)
		{
			pdv = (PDV)componente;
			//Faz o cast no parametro do evento
			if(((EventoTransicaoEstado)evento).getParam() instanceof String)
			{
				// Parameter carries the sale amount as text.
				param = (String)evento.getParam();
				control = componente.getPerifericos();
				cmos = (GerenciadorCMOS)control.getCmos();
				CSIBigDecimal valor = CSIBigDecimal.getZero();
				ParametrosInternacionalizacao inter;
				inter = componente.getConfiguracao().getParametroInternacionalizacao();
				
 	   			try
 	   			{
 	   				// Converted with the store's internationalization parameters; malformed text
 	   				// throws NumberFormatException, reported as ERRO18 with transition 0.
 	   				valor = param!=null?inter.reduzPotenciaNum(inter.stringToNumero(param)):valor;
 	   			}catch(NumberFormatException e)
 	   			{
 					TransacaoErroDadoInvalido transacaoErro;

 	   				transacaoErro = TransacaoErroDadoInvalido.getTransacao("Número em formato inválido", new ExcecaoDadoInvalido(),pdv.getEstadoMacroOperacao(),
																	   new String[]{getClass().getName()},pdv.getNumeroTransacao(),
																	   pdv.getConfiguracao().getNumeroComponente(),
														  			   pdv.getConfiguracao().getCodigoLoja());
 					componente.trataExcecaoMic(transacaoErro,"ERRO18");
 	   				return 0;
 	   			}
 	   			
				// Preferred first-installment day, passed both to the analyzer and to exibeTela
				// for the date column, and reset to 0 when the operator backs out.
				int dia = cmos.getDiaPrimeiraParcela();
				// Gross total of the deferred receipts already recorded in this sale, passed to
				// the analyzer.
				CSIBigDecimal somaAPrazo = CSIBigDecimal.getZero();

				for(int i = 0; i < cmos.getNumRecebimento(); i++)
				{
					Recebimento rec = cmos.getRecebimento(i);
					if(rec instanceof RecebimentoAPrazo)
						somaAPrazo = somaAPrazo.add(((RecebimentoAPrazo)rec).getValorBruto());
				
				}
				// Gathers only the ItemLido events of the transaction; a failure reading an event
				// gives ERRO3 and a duplicate insert gives ERRO18, both ending with transition 0.
				ConjuntoItemLido itens = new ConjuntoItemLido();
				for(int i = 0; i < cmos.getContadorEventoTransacao(); i++)
				{
					EventoTransacao ev = null;
				
					try
					{
						ev = cmos.getEventoTransacao(i);
					}catch(ExcecaoNaoLocal e)
		   			{
						TransacaoErroPerifericos transacaoErro;

		   				transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,pdv.getEstadoMacroOperacao(),
																		    new String[]{getClass().getName()},pdv.getNumeroTransacao(),
																		    pdv.getConfiguracao().getNumeroComponente(),
														  			     	pdv.getConfiguracao().getCodigoLoja());
		 				componente.trataExcecaoMic(transacaoErro,"ERRO3");
		 				
		 				return 0;
		   			}
		   			if(ev instanceof ItemLido)
		   			{
			   			try
		   				{
			   				itens.inclui((ItemLido)ev);
		   				}catch(ExcecaoObjetoJaExistente e)
		   				{
							TransacaoErroDadoInvalido transacaoErro;

		   					transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto já existente", e,pdv.getEstadoMacroOperacao(),
		   						    											  new String[]{getClass().getName()},pdv.getNumeroTransacao(),
		   						    											  pdv.getConfiguracao().getNumeroComponente(),
		   						    											  pdv.getConfiguracao().getCodigoLoja());
		   					componente.trataExcecaoMic(transacaoErro,"ERRO18");
		 					return 0;
		   				}
		   			}
				}

				VetorPlanosValores planosValores = null;
				try
				{
					AnalisadorPlanos analisador = pdv.getAnalisadorPlanos();
					componente.getConcentradorCadastros().getCadastroPlanoPagamento();
					// Analyzer returns plan and value pairs; the catches map a missing object or
					// invalid day to ERRO18 and other local or non-local failures to the database
					// error ERRO12.
					planosValores = (VetorPlanosValores)analisador.sugestaoPlanosPorFaixa(dia, cmos.getEntradaAcumulada(),
																					     somaAPrazo, itens, valor,
																					     componente.getDataMovimento(),
																					     cmos.getOperador().getFuncaoExercida(),
																					     componente.getConcentradorCadastros(),
																					     cmos.getOperador());
				}catch(ExcecaoObjetoInexistente e)
				{
					TransacaoErroDadoInvalido transacaoErro;

		   			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e,pdv.getEstadoMacroOperacao(),
		   				    					    					  new String[]{getClass().getName()},pdv.getNumeroTransacao(),
		   				    					    			  		  pdv.getConfiguracao().getNumeroComponente(),
		   				    					    		  			  pdv.getConfiguracao().getCodigoLoja());
		   			componente.trataExcecaoMic(transacaoErro,"ERRO18");
 					return 0;
				}catch(ExcecaoDiaInvalido e)
		   		{
		   			TransacaoErroDadoInvalido transacaoErro;

		   			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,pdv.getEstadoMacroOperacao(),
		   					 															  new String[]{getClass().getName()},pdv.getNumeroTransacao(),
		   					 															  pdv.getConfiguracao().getNumeroComponente(),
		   					 															  pdv.getConfiguracao().getCodigoLoja());
		 			 componente.trataExcecaoMic(transacaoErro,"ERRO18");
 					return 0;
		   		}catch(ExcecaoLocal e)
		   		{
		   			TransacaoErroBd transacaoErro;

		   			transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,pdv.getEstadoMacroOperacao(),
		   				    					    		 new String[]{getClass().getName()},pdv.getNumeroTransacao(),
		   				    										  pdv.getConfiguracao().getNumeroComponente(),
		   				    										  pdv.getConfiguracao().getCodigoLoja());
		 			 componente.trataExcecaoMic(transacaoErro,"ERRO12");
	 				return 0;
		   		}catch(ExcecaoNaoLocal e)
		   		{
		   			TransacaoErroBd transacaoErro;

		   			transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,pdv.getEstadoMacroOperacao(),
		   				    					    		 new String[]{getClass().getName()},pdv.getNumeroTransacao(),
		   				    										  pdv.getConfiguracao().getNumeroComponente(),
		   				    										  pdv.getConfiguracao().getCodigoLoja());
		 			 componente.trataExcecaoMic(transacaoErro,"ERRO12");
	 				return 0;
		   		}
				planosFormas = new VetorPlanoForma();
				
				// Keeps pairs whose value is at least the amount, expanding each PlanosAPrazo into
				// one entry per receiving form, so a plan with three forms adds three rows; other
				// plan types add none.
				for( int i = 0; i < planosValores.tamanho(); i++ )
				{
					if(planosValores.buscaEm(i).getValor().greaterOrEquals(valor))
					{
				 		PlanoPagamento planoAux = planosValores.buscaEm(i).getPlano();
				 		if ( planoAux instanceof PlanosAPrazo )
					 		for(Enumeration e  = ((PlanosAPrazo)planoAux).getFormasDeRecebimento().elementos();e.hasMoreElements();)
					 		{
						 			FormaComprovante forma= (FormaComprovante)e.nextElement();
						 			planosFormas.inclui(new PlanoForma(planoAux,forma.getForma()));
					 		}
					}	
			  	}
			  				
			  	// Page count is the ceiling of size / 7 with a minimum of one: 0 or 6 entries give
			  	// 1 page, 14 give 2, 15 give 3.
			  	int numeroPaginas = 1;
			  				
			  	if (planosFormas.tamanho() < TAMANHO_PAGINA)
			  		numeroPaginas = 1;
			  	else if (planosFormas.tamanho() % TAMANHO_PAGINA != 0)
			  		numeroPaginas = (planosFormas.tamanho() / TAMANHO_PAGINA) + 1;
			  	else
			  		numeroPaginas = (planosFormas.tamanho()) / TAMANHO_PAGINA;
			  				
			  	// Reorders planosFormas itself, so the range check against planosFormas below and
			  	// the lookups in vetorPorForma address the same entries.
			  	VetorPlanoForma vetorPorForma = ordenaVetor(planosFormas);
			  		
				int retorno = -1;

			  	try
			  	{
			  		control.limpaDisplay("Operador");
		
			  		boolean sai = false;

			  		int numPage = 1;
			  		String msg = "";
			  		String codLido="";
			  		
			  		// Each pass redraws the current page and waits for one key; the loop ends only
			  		// on a valid choice or on backing out from page 1, and any error returns 0
			  		// directly.
			  		do
			  		{
			  			try
			  			{
					  		control.limpaDisplay("Operador");
		
					  		try{
					  			// exibeTela fails by throwing after it stores the error fields,
					  			// and those fields are what get reported here.
					  			exibeTela(pdv,vetorPorForma,valor,dia,numPage);
					  		}catch(ExcecaoNaoLocal e)
					  			{
			 					 	componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
					  				return 0;
					  			}
						  	
					  		msg = MensagensPDV.getDescricao(OPCAO_NO_DISPLAY);
		
					  		control.imprimeDisplayOperador(msg, "ZZZZZZZZZZZZZZ");
					   		 
							long vDatil = 1L;
		
							//Aguarda o digito pelo operador
							EventoTeclado ev = (EventoTeclado)control.leDados(new long[] {vDatil});
		
				  			int cod = -1;
		
							String tecla = ev.getTeclaFinalizadora();
		
							if( tecla.equals("ENTRA") )
							{
									// Typed code is the last numDig characters of the read string;
									// a read string "0012" with 2 digits typed gives "12".
									int numDig = ev.getNumCaracteresDigitados();
							  		codLido = ((ev.getStringLida()).
							  						substring(ev.getStringLida().length()-numDig));
									control.imprimeDisplayOperador(codLido,"ZZZZZZZZZZZZZZ");

									// Empty entry moves to the next page, or on the last page only
									// shows the invalid-option message; either way the loop
									// redraws.
									if ( codLido.length() == 0 )
									{
										if ( numPage < numeroPaginas )
											numPage++;
										else
										{
											//Eh apenas um ok do operador
											control.esperaVolta(MensagensPDV.getDescricao(OPCAO_INVALIDA), msg,
										 															"ZZZZZZZZZZZZZZ");
										}
									}
									else
								  	{
								    	// Non-numeric text throws NumberFormatException, caught at
								    	// the bottom of the loop; typing 8 selects index 7, the
								    	// first row of page 2.
								    	cod = Integer.parseInt(codLido) - 1;
										if(cod < 0 || cod >= planosFormas.tamanho())
								    	{
								    		// Out-of-range option shows the message, and the loop
								    		// then redraws the same page.
								    		control.esperaVolta(MensagensPDV.getDescricao(OPCAO_INVALIDA), "",
								 													   				     "ZZZZZZZZZZZZZZ");
										}//fim do if
								     	else
								     	{
								     		//Eh o codigo de um plano
								     		cmos.setForma(vetorPorForma.buscaEm(cod).getForma());
							        		// Form and plan come from the same sorted entry,
							        		// matching the option number exibeTela showed for it.
							        		cmos.setPlanoPagamento(vetorPorForma.buscaEm(cod).getPlano());
							        		retorno = 0;
							        		sai = true;
										}//fim do else
									}
							}//fim do if principal
							// VOLTA goes back one page; on page 1 it clears the first-installment
							// day and leaves with transition 1. Any other finishing key matches
							// neither branch and just redraws the page.
							if(tecla.equals("VOLTA"))
							{	
								if(numPage > 1)
								{
									numPage--;	
								}else{	
										cmos.setDiaPrimeiraParcela(0);
										retorno = 1;
										sai = true;		
								}
							}
			   			}catch(NumberFormatException e)
			   			{
			   				// Invalid code shows the message and the loop resumes; if the display
			   				// fails here, the error is reported as ERRO9.
			   				try
			   				{
			   					//Deve pegar a opcao novamente
			   					control.esperaVolta(MensagensPDV.getDescricao(OPCAO_INVALIDA), msg,
			 											"ZZZZZZZZZZZZZZ");
			   				}catch(ExcecaoNaoLocal f)
				   			{
								TransacaoErroPerifericos transacaoErro;

			   					transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", f,pdv.getEstadoMacroOperacao(),
						    															 new String[]{getClass().getName()},pdv.getNumeroTransacao(),
														  								 pdv.getConfiguracao().getNumeroComponente(),
					 													  				 pdv.getConfiguracao().getCodigoLoja());
				   				componente.trataExcecaoMic(transacaoErro,"ERRO9");
	
			   					return 0;
				   			}
			   		  }
			  		}while(!sai);
			  	}catch(ExcecaoNaoLocal e)
				{
					// Any other peripheral failure inside the loop, such as clearing the display
					// or reading the keyboard, is reported as ERRO10.
					TransacaoErroPerifericos transacaoErro;

				   	transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e,pdv.getEstadoMacroOperacao(),
						    														 new String[]{getClass().getName()},pdv.getNumeroTransacao(),
														  													 pdv.getConfiguracao().getNumeroComponente(),
														  													 pdv.getConfiguracao().getCodigoLoja());
				    componente.trataExcecaoMic(transacaoErro,"ERRO10");
	
				    return 0;
			 	}
			 	// Transition 0 after a chosen plan, 1 after backing out from the first page.
			 	return retorno;
		 	}else //Fim o if Cast
			{
				// Reached when the event parameter is not a String.
				TransacaoErroDadoInvalido transacaoErro;
				
				transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),pdv.getEstadoMacroOperacao(),
																	   new String[]{getClass().getName()},pdv.getNumeroTransacao(),
																	   pdv.getConfiguracao().getNumeroComponente(),
																	   pdv.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO18");
	 			return 0;
			}
		}else //Fim o if Cast
		{
			// Reached when the component is not a PDV; it is reported with the same code as the
			// other invalid-cast case.
			TransacaoErroDadoInvalido transacaoErro;

			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),pdv.getEstadoMacroOperacao(),
																   new String[]{getClass().getName()},pdv.getNumeroTransacao(),
																   pdv.getConfiguracao().getNumeroComponente(),
																   pdv.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
 			return 0;
		}
	}
}
