/*
 * Converts the payment records of the list order (PedidoListaCasamento) held in CMOS into
 * installment receipts (RecebimentoAPrazo). processa reads the order from CMOS and returns at once
 * when there is nothing to convert. Otherwise it builds one installment receipt for each record of
 * an accepted type, using buscaFormaCrediario to look up the configured payment form. Each receipt
 * holds one RecebimentoGenerico per installment, and every installment carries the same set of
 * generic data fields taken from the record. The converted list then replaces the order's records,
 * the last card number read is stored on the order, and the order is written back to CMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.RecebimentoPedidoListaCasamento;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.listaCasamentoFase2.AnalisadorListaCasamentoFase2;

import java.util.Enumeration;
import java.util.Vector;

import org.jdom.Attribute;

/**
 * MicConverteRecebimentosLC - Converte os recebimentos do PedidoLC para o Formato de recebimentoAPrazo (Crediario)
 *
 */
public class MicConverteRecebimentosLC extends MicroOperacao
{

	/**
	 * Returns 0 both when records are converted and when nothing is done. Only a component that is
	 * not a PDV returns 2. Records whose conversion throws are left out of the rebuilt list rather
	 * than stopping the method.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento_p, ParametroMacroOperacao param_p) throws ExcecaoNaoLocal 
	{
	
		CSIDebug.println("MicConverteRecebimentosLC :: processa :: INICIO");

		try
		{
			// A component that is not a PDV fails this cast; the catch reports ERRO18 through the
			// component and ends with code 2.
			PDV dados = (PDV)componente;
		}
		catch(ClassCastException ex_p)
		{
			TransacaoErroDadoInvalido transacao_l = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
				new ExcecaoObjetoInvalido(),
				componente.getEstadoMacroOperacao(),
				new String[] {getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacao_l, "ERRO18");
			return 2;
		}
		
		ControladorPerifericos per_l = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) per_l.getCmos();

		PedidoListaCasamento pedidoLc = cmos.getPedidoListaCasamento();
		
		// The order of the tests matters: the null check must come before isListaCasamentoFase1
		// and before the cast to PedidoListaCasamentoExtensivel. A flagged-off order, a missing
		// order, a phase-1 list or an order without records all return 0 and leave CMOS untouched.
		if ( 	cmos.getFlagPedidoLCOff() || 
				pedidoLc == null || 
				AnalisadorListaCasamentoFase2.isListaCasamentoFase1(pedidoLc, cmos) || 
				((PedidoListaCasamentoExtensivel) pedidoLc).getRecebimentosPedidoLC() == null )
		{
			CSIDebug.println("MicConverteRecebimentosLC :: processa :: FIM");
			return 0;
		}
		
		Vector recebimentos = ((PedidoListaCasamentoExtensivel) pedidoLc).getRecebimentosPedidoLC().getValor();
		// Overwritten each time an installment is built, so it ends holding the card number of the
		// last converted record, or stays empty when nothing converted.
		String numeroCartao = "";
		

		Enumeration enumRecebimentos = recebimentos.elements();
		RecebimentoAPrazo recAPrazo = null;
		// Collects only the records that converted without an exception; at the end this list
		// replaces the order's original records.
		Vector vetorRecebimento = new Vector();
		
	    while (enumRecebimentos.hasMoreElements())
	    {
			RecebimentoPedidoListaCasamento recebimento = (RecebimentoPedidoListaCasamento) enumRecebimentos.nextElement();
			Constante formaPagamento = null;
			try
			{
				// The status constant for code "1" is looked up for every record. If the lookup
				// fails, formaPagamento stays null and is passed on as null.
				formaPagamento = TiposStatusRecebimento.getConstante("1");
			}catch(ExcecaoObjetoInexistente e) {}
			
			String plano = recebimento.getPlano().getValor();
			// Missing or unreadable values fall back to defaults: zero for amounts and an empty
			// string for CET. The entry value is read inside a try for the same reason.
			CSIBigDecimal valorEntrada = CSIBigDecimal.ZERO;
			try
			{
				valorEntrada = recebimento.getValorEntrada().getValor();
			}
			catch(Exception e)
			{
				CSIDebug.println(e);
			}
			CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
			try
			{
				valorTotal = recebimento.getTotalContrato().getValor();
			}
			catch(Exception e) {}

			// These fields are read without a guard, so a null getter result throws
			// NullPointerException here. That exception is not caught inside the loop.
			String codOper = recebimento.getCodigoOperador().toString();
			String vencimento = recebimento.getVencimento().toString();
			String txJurosAno = recebimento.getTaxaJurosAnual().toString();
			String txJurosMes = recebimento.getTaxaJurosMensal().toString();
			String cet = "";
			
			try
			{
				cet = recebimento.getCET().toString();
			}
			catch(Exception e) {}
			
			String ioc = recebimento.getIOC().toString();
			CSIBigDecimal valorPrestacao = CSIBigDecimal.ZERO;
			
			try
			{
				valorPrestacao = recebimento.getValorPrestacao().getValor();
			}catch(Exception e) {}

			// JDOM Attributes carry the id and type. id.getIntValue() throws when the id is not an
			// integer, which the catch below turns into skipping the record.
			Attribute id = new Attribute("id", recebimento.getCodigoRecebimento().toString());
			Attribute tipo = new Attribute("tipo", recebimento.getTipoRecebimento().toString());
		
			String tipoRec 	= tipo.getValue();
			// Only type codes 1, 2, 3 and 5 are converted; records of any other type are silently
			// left out of the new list.
			if (tipoRec != null && (	tipoRec.equalsIgnoreCase("1") ||
										tipoRec.equalsIgnoreCase("2") ||
										tipoRec.equalsIgnoreCase("3") ||
										tipoRec.equalsIgnoreCase("5") ) )
			{
				
				// The form is looked up again for every accepted record. When it is null
				// (parameter missing, lookup failed or not found), the record is skipped.
				FormasRecebimento formaRecebimento = buscaFormaCrediario(componente);
				
				if (formaRecebimento != null)
				{

					try
					{
						// The contract total is used as the starting amount, and the payment
						// form's key, id and type are copied from the looked-up form.
						recAPrazo = new RecebimentoAPrazo(plano, new MoedaTransacao(), formaPagamento, valorTotal, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, valorTotal, formaRecebimento.getChave(),  formaRecebimento.getIdForma(), formaRecebimento.getTipo() );
						
						recAPrazo.setCodigo(id.getIntValue());
						
						/* Trata entrada, se houver */
						if (valorEntrada!= null && valorEntrada.greater(CSIBigDecimal.ZERO))
						{
							RecebimentoAVista recAVista = new RecebimentoAVista();
							recAVista.setDesconto(CSIBigDecimal.ZERO);
							recAVista.setEncargo(CSIBigDecimal.ZERO);
							recAVista.setValorBruto(valorEntrada);
							recAVista.setValorBrutoMoedaUtilizada(valorEntrada);
							recAPrazo.setEntrada(recAVista);
						}
						
						// The plan string is the installment count, so a non-numeric plan throws
						// and the record is skipped. A plan of "0" yields a receipt with no
						// installments.
						int qtParcelas = Integer.parseInt(plano);
				
						// The parameter descriptions give the keys under which the fields below
						// are stored. Each lookup is trimmed, so a missing parameter that returns
						// null throws and the record is skipped.
						String CODIGO_CLIENTE 			= ParametrosGerais.getDescricao("CRED_CODIGO_CLIENTE").trim();
						String CRED_PRI_VENCIMENTO 		= ParametrosGerais.getDescricao("CRED_PRI_VENCIMENTO").trim();
						String CRED_QUTDE_PARCELAS 		= ParametrosGerais.getDescricao("CRED_QUTDE_PARCELAS").trim();
						String CRED_TX_JUROS_ANUAL 		= ParametrosGerais.getDescricao("CRED_TX_JUROS_ANUAL").trim();
						String CRED_TX_JUROS_MENSAL 	= ParametrosGerais.getDescricao("CRED_TX_JUROS_MENSAL").trim();
						String CRED_TX_IOC 				= ParametrosGerais.getDescricao("CRED_TX_IOC").trim();
						String CRED_VALOR_FINANCIAMENTO	= ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO").trim();
						String CRED_CODIGO_EVENTO 		= ParametrosGerais.getDescricao("CRED_CODIGO_EVENTO").trim();
						String CRED_TIPO_PLANO 			= ParametrosGerais.getDescricao("CRED_TIPO_PLANO").trim();
						String VALOR_CET 				= ParametrosGerais.getDescricao("CRED_VALOR_CET").trim();
						
						// Every installment gets the same prestação value and the same field set;
						// only its code (the loop index, from 0) differs.
						for (int i = 0; i < qtParcelas; i++)
						{
												
							RecebimentoGenerico dadoRec = new RecebimentoGenerico(valorPrestacao);	
							dadoRec.setCodigo(i);
								
							//0
							DadoGenerico dadoGenericoCodOper = null;
							DadoString dadoCodOper = new DadoString();
							dadoCodOper.setDescricao("codoper");
							dadoCodOper.setValor(codOper);
							dadoGenericoCodOper = new DadoGenerico("codoper", "codoper",
											2,
											"");
							dadoGenericoCodOper.setConteudo(dadoCodOper);
								
							//1
							DadoGenerico dadoGenericoVencimento = null;
							DadoString dadoVencimento = new DadoString();
							dadoVencimento.setDescricao("vencimento");
							dadoVencimento.setValor(vencimento);
							dadoGenericoVencimento = new DadoGenerico("vencimento", "vencimento",
										2,
										"");
							dadoGenericoVencimento.setConteudo(dadoVencimento);
							
							//2
							DadoGenerico dadoGenericoTaxaAoMes = null;
							DadoString dadoTaxaAoMes = new DadoString();
							dadoTaxaAoMes.setDescricao("taxaaomes");
							dadoTaxaAoMes.setValor(txJurosMes);
							dadoGenericoTaxaAoMes = new DadoGenerico("taxaaomes", "taxaaomes",
											2,
											"");
							dadoGenericoTaxaAoMes.setConteudo(dadoTaxaAoMes);
							
							//3
							DadoGenerico dadoGenericoTaxaAoAno = null;
							DadoString dadoTaxaAoAno = new DadoString();
							dadoTaxaAoAno.setDescricao("taxaaoano");
							dadoTaxaAoAno.setValor(txJurosAno);
							dadoGenericoTaxaAoAno = new DadoGenerico("taxaaoano", "taxaaoano",
											2,
											"");
							dadoGenericoTaxaAoAno.setConteudo(dadoTaxaAoAno);

							//4 - Numero do Cartao
							DadoGenerico dadoGenericoNumeroCartao = null;
							DadoString dadoNumeroCartao = new DadoString();
							dadoNumeroCartao.setDescricao(CODIGO_CLIENTE);
							dadoNumeroCartao.setValor(recebimento.getNumeroCartao().getValor());
							// Unlike the other fields, the card field's second constructor
							// argument is the card number itself.
							dadoGenericoNumeroCartao = new DadoGenerico(CODIGO_CLIENTE, recebimento.getNumeroCartao().getValor(),
										2,
										"");
							dadoGenericoNumeroCartao.setConteudo(dadoNumeroCartao);
							numeroCartao = dadoNumeroCartao.getValor();

							//5
							DadoGenerico dadoGenericoPrimeiroVencimento = null;
							// The due date string must hold year, month and day at positions 0-4,
							// 4-6 and 6-8. A shorter or non-numeric string throws, and the record
							// is skipped.
							int dia = Integer.parseInt(vencimento.substring(6, 8));
							int mes = Integer.parseInt(vencimento.substring(4, 6));
							int ano = Integer.parseInt(vencimento.substring(0, 4));
										
							Data primVencimento = new Data(dia, mes, ano);
							DadoData dadoPrimeiroVencimento = new DadoData();
							dadoPrimeiroVencimento.setValor(primVencimento);
							dadoGenericoPrimeiroVencimento = new DadoGenerico(CRED_PRI_VENCIMENTO, primVencimento.toString(),
											3,
											"");
							dadoGenericoPrimeiroVencimento.setConteudo(dadoPrimeiroVencimento);
								
							//6
							DadoGenerico dadoGenericoQtdParcelas = null;
							DadoInt dadoQtdParcelas = new DadoInt();
							dadoQtdParcelas.setValor(qtParcelas);
							dadoGenericoQtdParcelas = new DadoGenerico(CRED_QUTDE_PARCELAS, qtParcelas + "",
											0,
											"");
							dadoGenericoQtdParcelas.setConteudo(dadoQtdParcelas);


							//7 - Taxa de Juros ao Ano
							DadoGenerico dadoGenericoTaxaJurosAoAno = null;
							CSIBigDecimal valorTaxaJurosAoAno = new CSIBigDecimal(txJurosAno);
							DadoString dadoTaxaJurosAoAno = new DadoString();
							dadoTaxaJurosAoAno.setDescricao(CRED_TX_JUROS_ANUAL);
							dadoTaxaJurosAoAno.setValor(valorTaxaJurosAoAno.toString());
							dadoGenericoTaxaJurosAoAno = new DadoGenerico(CRED_TX_JUROS_ANUAL, valorTaxaJurosAoAno.toString(),
										2,
										"");
							dadoGenericoTaxaJurosAoAno.setConteudo(dadoTaxaJurosAoAno);
	
							//8 - Taxa de Juros ao Mes
							DadoGenerico dadoGenericoTaxaJurosAoMes = null;
							CSIBigDecimal valorTaxaJurosAoMes = new CSIBigDecimal(txJurosMes);
							DadoString dadoTaxaJurosAoMes = new DadoString();
							dadoTaxaJurosAoMes.setDescricao(CRED_TX_JUROS_MENSAL);
							dadoTaxaJurosAoMes.setValor(valorTaxaJurosAoMes.toString());
							dadoGenericoTaxaJurosAoMes = new DadoGenerico(CRED_TX_JUROS_MENSAL, valorTaxaJurosAoMes.toString(),
										2,
										"");
							dadoGenericoTaxaJurosAoMes.setConteudo(dadoTaxaJurosAoMes);

							//9 - CET
							DadoGenerico dadoGenericoValorCet = null;
							DadoString dadoValorCet = new DadoString();
							dadoValorCet.setDescricao(VALOR_CET);
							dadoValorCet.setValor(cet);
							dadoGenericoValorCet = new DadoGenerico(VALOR_CET, cet,
										2,
										"");
							dadoGenericoValorCet.setConteudo(dadoValorCet);
	
							//10 IOC
							DadoGenerico dadoGenericoIOC = null;
							CSIBigDecimal valorIOC = new CSIBigDecimal(ioc, 2);
							DadoString dadoIOC = new DadoString();
							dadoIOC.setDescricao(CRED_TX_IOC);
							dadoIOC.setValor(valorIOC.toString());
							dadoGenericoIOC = new DadoGenerico(CRED_TX_IOC, valorIOC.toString(),
										2,
										"");
							dadoGenericoIOC.setConteudo(dadoIOC);
	
							//11 ENCARGOS
							DadoGenerico dadoGenericoValorFinanciamento = null;
							CSIBigDecimal valorEncargos = CSIBigDecimal.ZERO;
							// Financing charges = prestação × installment count − contract total −
							// IOC. For example, 10 installments of 110 on a total of 1000 with IOC
							// 20 give 1100 − 1000 − 20 = 80.
							valorEncargos = (valorPrestacao.multiply(new CSIBigDecimal("" + qtParcelas))).subtract(valorTotal).subtract(new CSIBigDecimal(ioc, 2));
							
							DadoString dadoValorFinanciamento = new DadoString();
							dadoValorFinanciamento.setDescricao(CRED_VALOR_FINANCIAMENTO);
							dadoValorFinanciamento.setValor(valorEncargos.toString());
							dadoGenericoValorFinanciamento = new DadoGenerico(CRED_VALOR_FINANCIAMENTO, valorEncargos.toString(),
										2,
										"");
							dadoGenericoValorFinanciamento.setConteudo(dadoValorFinanciamento);
	
							//12 COD EVENTO
							DadoGenerico dadoGenericoCodigoEvento = null;
							DadoString dadoCodigoEvento = new DadoString();
							dadoCodigoEvento.setDescricao(CRED_CODIGO_EVENTO);
							// The event code field is filled with the operator code, the same
							// value as the codoper field.
							dadoCodigoEvento.setValor(codOper);
							dadoGenericoCodigoEvento = new DadoGenerico(CRED_CODIGO_EVENTO, codOper,
										2,
										"");
							dadoGenericoCodigoEvento.setConteudo(dadoCodigoEvento);
	
							//13 Tipo do Recebimento
	
							DadoGenerico dadoGenericoTipoRecebimento = null;
	
							/* Converte o tipo de recebimento da lista para o tipo de plano do crediario */
							String tipoRecebimento = "";
							// Maps the list's type code to the plan type: 0 and 3 become 1, 1
							// becomes 2, 5 becomes 3. Any other code, 2 included, leaves the empty
							// string.
							if (tipoRec.trim().equals("0"))
							{
								tipoRecebimento = "1";
							}
							else if (tipoRec.trim().equals("1"))
							{
								tipoRecebimento = "2";	
							}
							else if (tipoRec.trim().equals("3"))
							{
								tipoRecebimento = "1";		
							}
							else if (tipoRec.trim().equals("5"))
							{
								tipoRecebimento = "3";
							}

							DadoString dadoTipoRecebimento = new DadoString();
							dadoTipoRecebimento.setDescricao(CRED_TIPO_PLANO);
							dadoTipoRecebimento.setValor(tipoRecebimento);
							dadoGenericoTipoRecebimento = new DadoGenerico(CRED_TIPO_PLANO, tipoRecebimento,
										2,
										"");
							dadoGenericoTipoRecebimento.setConteudo(dadoTipoRecebimento);
								
							// The fields are added in this fixed sequence; CET is added last even
							// though it is numbered 9 above.
							ConjuntoDadosGenericos conjuntoDados = new ConjuntoDadosGenericos();
							conjuntoDados.inclui(dadoGenericoCodOper);
							conjuntoDados.inclui(dadoGenericoVencimento);
							conjuntoDados.inclui(dadoGenericoTaxaAoMes);
							conjuntoDados.inclui(dadoGenericoTaxaAoAno);
							conjuntoDados.inclui(dadoGenericoNumeroCartao);
							conjuntoDados.inclui(dadoGenericoPrimeiroVencimento);
							conjuntoDados.inclui(dadoGenericoQtdParcelas);
							conjuntoDados.inclui(dadoGenericoTaxaJurosAoAno);
							conjuntoDados.inclui(dadoGenericoTaxaJurosAoMes);
							conjuntoDados.inclui(dadoGenericoIOC);
							conjuntoDados.inclui(dadoGenericoValorFinanciamento);
							conjuntoDados.inclui(dadoGenericoCodigoEvento);
							conjuntoDados.inclui(dadoGenericoTipoRecebimento);
							conjuntoDados.inclui(dadoGenericoValorCet);
	
							dadoRec.setDadosGenericos(conjuntoDados);
							
							recAPrazo.incluiRecebimentos(dadoRec);
			
						}
	    
						vetorRecebimento.add(recAPrazo);
					}
					catch(Exception e) {
						CSIDebug.println(e);
					}
				}
			}
		}

		// Any exception while writing back is swallowed, and the method still returns 0 with CMOS
		// keeping the old order.
		try
		{
			DadoVetor dadoVetor = new DadoVetor();

			DadoString codCartao = new DadoString();
			codCartao.setValor(numeroCartao);
						
			// An empty vector is stored when no record converted, replacing the original records.
			dadoVetor.setValor(vetorRecebimento);

			((PedidoListaCasamentoExtensivel) pedidoLc).setRecebimentosPedidoLC(dadoVetor);
			((PedidoListaCasamentoExtensivel) pedidoLc).setNumeroCartaoPrivate(codCartao);
			
			// Writing the order back stores the replaced records and the card number in CMOS.
			cmos.setPedidoListaCasamento(pedidoLc);
			
			CSIDebug.println("MicConverteRecebimentosLC :: processa :: SETA NA CMOS NOVO PEDIDOLC");
		}
		catch(Exception e) { }

		CSIDebug.println("MicConverteRecebimentosLC :: processa :: FIM");
		
		return 0;
	}
	
	/*
	Busca a forma de recebimento de crediario configurada no parametro
	FORMA_RECEBIMENTO_CARTAO_PROPRIO.
	*/
	private FormasRecebimento buscaFormaCrediario(Componente componente)
	{
		CADBancoProdutos cadBancoPr = null;
		CadastroFormasRecebimento cadFormas = null;
		FormasRecebimento forma = null;

		// Stays -1 when the parameter is missing or not an integer; the lookup then runs with key
		// -1.
		int codForma = -1;
		try
		{
			String codFormaStr = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
			codForma = Integer.parseInt(codFormaStr);
		}
		catch(Exception ex)
		{
		}

		try
		{
			cadBancoPr = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			cadFormas = componente.getConcentradorCadastros().getCadastroFormasRecebimento();

			// The lookup runs inside a product-database transaction that is committed on success.
			cadBancoPr.beginTransaction(6);

			forma = cadFormas.busca(new ChaveInteira(codForma));

			cadBancoPr.commitTransaction();
		}
		catch (ExcecaoP2k e) 
		{
		
			try
			{
				cadBancoPr.rollbackTransaction();
			}
			catch (Exception e1) { }
		}
		
		return forma;
	}
}
