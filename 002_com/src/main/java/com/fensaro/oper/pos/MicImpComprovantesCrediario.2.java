package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicImpComprovantesCrediario extends MicImpComprovantes
{
	private CSIBigDecimal valorTotalPedidoPFIN = CSIBigDecimal.getZero();
	CSIBigDecimal valorLiquido = CSIBigDecimal.getZero();

	public final void atualizaCamposCrediario(ConjuntoComponentesLayout comps, Dicionario dic, Componente componente, Recebimento recebimentoCartaoProprio, PedidoExtensivel pedidoVenda, CSIBigDecimal valorEntradaPedido, CSIBigDecimal diferencaTotalPedido)
		throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal
	{
		CSIDebug.println("***** atualizaCamposCrediario:: atualizaCamposPagamento -> INICIO");

		try
		{
			String CODIGO_CLIENTE = ParametrosGerais.getDescricao("CRED_CODIGO_CLIENTE");
			String NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
			String CRED_PRI_VENCIMENTO = ParametrosGerais.getDescricao("CRED_PRI_VENCIMENTO");
			String CRED_QUTDE_PARCELAS = ParametrosGerais.getDescricao("CRED_QUTDE_PARCELAS");
			String CRED_TX_JUROS_ANUAL = ParametrosGerais.getDescricao("CRED_TX_JUROS_ANUAL");
			String CRED_TX_JUROS_MENSAL = ParametrosGerais.getDescricao("CRED_TX_JUROS_MENSAL");
			String CRED_TX_IOC = ParametrosGerais.getDescricao("CRED_TX_IOC");
			String CRED_CODIGO_EVENTO = ParametrosGerais.getDescricao("CRED_CODIGO_EVENTO");
			String CRED_TIPO_PLANO = ParametrosGerais.getDescricao("CRED_TIPO_PLANO");
			String CRED_CARTAO_BANDEIRADO = ParametrosGerais.getDescricao("CRED_CARTAO_BANDEIRADO");
			String VALOR_CET = ParametrosGerais.getDescricao("CRED_VALOR_CET");

			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			AlgoritmoValidacaoModulo11 algoritmoValidacao11 = new AlgoritmoValidacaoModulo11();

			ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

			DadosRecebimento dadosRec = null;
			CSIBigDecimal entrada = CSIBigDecimal.ZERO;

			CampoCompleto campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("NUM_TELEFONE"));
			// Clears the phone first so that a value left from a previous receipt is not printed
			// when no phone is found below.
			campoCompleto.setValorAtual(" ");

			if(recebimentoCartaoProprio instanceof RecebimentoAVista)
			{
				RecebimentoAVista rec = (RecebimentoAVista) recebimentoCartaoProprio;

				DadosRecebimento dadoRecebimento = rec.getRecebimento();
				if(dadoRecebimento instanceof RecebimentoGenerico)
				{
					dadosRec = dadoRecebimento;
				}
			}
			else
			if(recebimentoCartaoProprio instanceof RecebimentoAPrazo)
			{
				RecebimentoAPrazo rec = (RecebimentoAPrazo) recebimentoCartaoProprio;

				if(rec.getEntrada() != null && rec.getEntrada().getValorBruto() != null)
				{
					entrada = rec.getEntrada().getValorBruto();
				}

				try
				{
					// Only the receipt at key 0 is used. If it is missing, dadosRec stays null.
					DadosRecebimento dadoRecebimento = rec.getRecebimentos().busca(new ChaveInteira(0));
					if(dadoRecebimento instanceof RecebimentoGenerico)
					{
						dadosRec = dadoRecebimento;
					}
				}
				catch(ExcecaoObjetoInexistente erro)
				{
				}
			}

			Hashtable hashDadoGenerico = null;
			if(dadosRec != null && dadosRec instanceof RecebimentoGenerico)
			{
				try
				{
					// A failure while reading the generic data leaves the hash null. Every later
					// lookup then falls back to CMOS data or defaults.
					hashDadoGenerico = buscaDadoGenerico((RecebimentoGenerico) dadosRec);
				}
				catch(Exception e)
				{
				}
			}

			if(comps != null)
			{
				PlanoPagamento plano = cmos.getPlanoPagamento();

				int carenciaPlano = 0;
				if(plano instanceof PlanoNumeroParcelasFixas)
				{
					carenciaPlano = ((PlanoNumeroParcelasFixas) plano).getCarenciaJuros();
				}

				if(pedidoVenda != null)
				{
					// The net value is the order total plus valorTotalPedidoPFIN minus the order
					// down payment. For example, 1000 + 0 - 200 = 800. It is stored in a field, so
					// a later read sees the last value computed here.
					valorLiquido = pedidoVenda.getTotalPedido().add(valorTotalPedidoPFIN).subtract(valorEntradaPedido);
				}
				else
				{
					// Without an order, a positive gross receipt value is used. A null or zero
					// value falls back to the total held in CMOS.
					if(recebimentoCartaoProprio.getValorBruto() != null && (recebimentoCartaoProprio.getValorBruto()).greater(CSIBigDecimal.ZERO))
					{
						valorLiquido = recebimentoCartaoProprio.getValorBruto();
					}
					else
					{
						valorLiquido = cmos.getValorTotal();
					}
				}

				String codBand = "";

				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_CARTAO_BANDEIRADO))
				{
					codBand = (String) hashDadoGenerico.get(CRED_CARTAO_BANDEIRADO);
				}

				int tipo = 0;

				// Title rules: an order defaults to type 2 and title PDV702. Any other parsed plan
				// type switches the title to PDV701, and a non-blank branded-card code makes it
				// PDV701 followed by PDV1040. Without an order the title comes only from the plan
				// type.
				if(comps.consulta(new ChaveString("TITULO_COMPROVANTE")))
				{
					String titulo = "";

					if(pedidoVenda != null)
					{
						tipo = 2;

						titulo = MensagensPDV.getDescricao("PDV702");

						if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_TIPO_PLANO))
						{
							try
							{
								// A plan type that cannot be parsed keeps the current tipo: 2 for
								// orders, 0 otherwise.
								tipo = Integer.parseInt(((String) hashDadoGenerico.get(CRED_TIPO_PLANO)).trim());
							}
							catch(Exception e)
							{
							}
							if(tipo != 2)
							{
								titulo = MensagensPDV.getDescricao("PDV701");
							}
						}
						if(codBand != null && !codBand.trim().equals(""))
						{
							titulo = MensagensPDV.getDescricao("PDV701") + " " +
									MensagensPDV.getDescricao("PDV1040");
						}
					}
					else
					{
						if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_TIPO_PLANO))
						{
							try
							{
								tipo = Integer.parseInt(((String) hashDadoGenerico.get(CRED_TIPO_PLANO)).trim());
							}
							catch(Exception e)
							{
							}
							if(tipo == 2)
							{
								titulo = MensagensPDV.getDescricao("PDV702");
							}
							else
							{
								titulo = MensagensPDV.getDescricao("PDV701");
							}
						}
					}

					// Type 1 always ends with PDV701, plus PDV1040 for branded cards, whatever was
					// chosen above.
					if(tipo == 1)
					{
						titulo = MensagensPDV.getDescricao("PDV701");
						if(codBand != null && !codBand.trim().equals(""))
						{
							titulo = MensagensPDV.getDescricao("PDV701") + " " +
									MensagensPDV.getDescricao("PDV1040");
						}
					}

					campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("TITULO_COMPROVANTE");
					campoCompleto.setValorAtual(titulo);
				}

				String codEvento = "";
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_CODIGO_EVENTO))
				{
					codEvento = (String) hashDadoGenerico.get(CRED_CODIGO_EVENTO);
				}

				if(comps.consulta(new ChaveString("NSU")))
				{
					campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("NSU");
					// The transaction number is padded with '0' to 10 characters, so 123 prints as
					// 0000000123.
					campoCompleto.setValorAtual(StringUtil.completaString(cmos.getNumeroTransacao() + "", 10, '0', true));
				}

				CSIDebug.println("MicImpComprovantesCrediario :: cmos.getInformacoesPagamento::" + cmos.getInformacoesPagamento());

				try
				{
					// A failure while filling numbers and values is only logged, so the rest of
					// the receipt is still built.
					atualizaCamposNumerosValores(dic, componente, cmos, comps, hashDadoGenerico, tipo, entrada, pedidoVenda, valorEntradaPedido, diferencaTotalPedido, recebimentoCartaoProprio);
				}
				catch(Exception e)
				{
					CSIDebug.println("MicImpComprovantesCrediario :: ERRO :: " + e);
				}

				String stringTotalRotativo = null;
				if(comps.consulta(new ChaveString("LINHA_VENCIMENTO_E_TOTAL_ROT")))
				{
					stringTotalRotativo = inter.numeroToString(valorLiquido);
				}

				String stringVencimento = "";

				String data = "";
				String diaVenc = "";
				String mesVenc = "";
				String anoVenc = "";
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_PRI_VENCIMENTO) && hashDadoGenerico.get(CRED_PRI_VENCIMENTO) != null)
				{
					// The first due date is expected as 8 digits, year-month-day. It is padded
					// with '0' to length 8 and then sliced: year from 0-4, month from 4-6, day
					// from 6-8. The result is printed as day/month/year.
					data = StringUtil.completaString((String) hashDadoGenerico.get(CRED_PRI_VENCIMENTO), 8, '0', true);
					diaVenc = data.substring(6, 8);
					mesVenc = data.substring(4, 6);
					anoVenc = data.substring(0, 4);
					stringVencimento = diaVenc + "/" + mesVenc + "/" + anoVenc;

					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("DT_VENCIMENTO"));
					campoCompleto.setValorAtual(stringVencimento);
				}
				else
				{
					boolean isEventoRecebimentoRotativo = MicIncluiRecGenericoCrediario.isEventoRecebimentoRotativo(cmos);
					int codigoEventoRecebimento;
					if(isEventoRecebimentoRotativo)
					{
						EventoRecebimento evento = cmos.getEventoRecebimentoRotativo();
						if(evento instanceof EventoRecebimentoExtensivel)
						{
							codigoEventoRecebimento = (((EventoRecebimentoExtensivel) evento).getCodigoManual());
						}
						else
						{
							codigoEventoRecebimento = evento.getCodigo();
						}
					}
					else
					{
						codigoEventoRecebimento = -1;
					}

					boolean isRotativoBandeirado = isEventoRecebimentoRotativo && cmos.getFlagBandeirado();

					// For revolving-credit receipts with event code 36 or 28, or for branded
					// revolving cards, the due date is printed blank.
					if(isEventoRecebimentoRotativo && (codigoEventoRecebimento == 36 || codigoEventoRecebimento == 28) || isRotativoBandeirado)
					{
						stringVencimento = "";
						campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("DT_VENCIMENTO"));
						campoCompleto.setValorAtual(stringVencimento);
					}
					else
					{

						Data dataParaImpressao = componente.getDataMovimento();
						// The due date is the movement date plus the plan's interest grace days.
						// The grace is 0 unless the plan is PlanoNumeroParcelasFixas, so the
						// default is the movement date itself.
						dataParaImpressao = dataParaImpressao.somaDias(carenciaPlano);
						stringVencimento = inter.dataToString(dataParaImpressao);
						campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("DT_VENCIMENTO"));
						campoCompleto.setValorAtual(stringVencimento);
					}
				}
				String linhaVencimentoETotalRotativo = montaLinhaVencimentoETotalRotativo(stringTotalRotativo, stringVencimento);
				if(linhaVencimentoETotalRotativo != null)
				{
					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("LINHA_VENCIMENTO_E_TOTAL_ROT"));
					campoCompleto.setValorAtual(linhaVencimentoETotalRotativo);
				}

				int quantidadeParcelas = 0;

				if(comps.consulta(new ChaveString("QUANTIDADE")) && hashDadoGenerico.containsKey(CRED_QUTDE_PARCELAS))
				{
					try
					{
						quantidadeParcelas = Integer.parseInt(((String) hashDadoGenerico.get(CRED_QUTDE_PARCELAS)).trim());
					}
					catch(Exception e)
					{}
					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("QUANTIDADE"));
					campoCompleto.setValorAtual(quantidadeParcelas + "  " + MensagensPDV.getDescricao("IMP73") + "   " + inter.numeroToString(dadosRec.getValor()));
				}
				else
				{
					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("QUANTIDADE"));
					campoCompleto.setValorAtual("0  " + MensagensPDV.getDescricao("IMP73") + "   " + inter.numeroToString(dadosRec.getValor()));
				}

				String ioc = "";
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_TX_IOC))
				{
					ioc = MensagensPDV.getDescricao("LB_IOC") + "  " + (String) hashDadoGenerico.get(CRED_TX_IOC);
				}

				CSIBigDecimal taxaAoMes = CSIBigDecimal.ZERO;
				CSIBigDecimal taxaAoAno = CSIBigDecimal.ZERO;

				if(pedidoVenda != null && pedidoVenda.getPagamentos() != null)
				{
					Vector pagamentosPedido = pedidoVenda.getPagamentos();

					// Every payment of the order is visited, and only the first receipt item of
					// each is read. A later payment with the rate keys overwrites the rates, the
					// event code and PERC_JUROS set by an earlier one.
					for(int i = 0; i < pagamentosPedido.size(); i++)
					{
						PagamentoPedido pagamentoPedido = (PagamentoPedido) pagamentosPedido.get(i);

						if(pagamentoPedido != null && pagamentoPedido.getRecebimento() != null)
						{
							// Every payment with a receipt must be a RecebimentoAPrazo. Any other
							// type throws a ClassCastException, which the outer catch absorbs, and
							// the remaining fields are left unfilled.
							RecebimentoAPrazo recebimento = (RecebimentoAPrazo) pagamentoPedido.getRecebimento();

							if(recebimento.getRecebimentos() != null)
							{
								ConjuntoDadosRecebimento dadosRecebimento = recebimento.getRecebimentos();
								Enumeration itensRecebimentos = dadosRecebimento.elementos();

								if(itensRecebimentos.hasMoreElements())
								{
									RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico) itensRecebimentos.nextElement();

									if(recebimentoGenerico != null && recebimentoGenerico.getDadosGenericos() != null)
									{
										ConjuntoDadosGenericos dadosGenericos = recebimentoGenerico.getDadosGenericos();

										try
										{
											// If any of the three keys is missing, the exception
											// skips the rest of this block. PERC_JUROS for that
											// payment is then not written, and codEvento keeps its
											// earlier value.
											DadoGenerico dadoTaxaAoMes = dadosGenericos.busca(new ChaveString("taxaaomes"));

											taxaAoMes = new CSIBigDecimal(((DadoString) dadoTaxaAoMes.getConteudo()).getValor());
											// Rates are stored as whole numbers scaled by 100.
											// "250" becomes 2.50 after dividing by 100 at scale 2
											// with rounding mode 4.
											taxaAoMes = taxaAoMes.divide(CSIBigDecimal.CEM, 2, 4);

											DadoGenerico dadoTaxaAoAno = dadosGenericos.busca(new ChaveString("taxaaoano"));

											taxaAoAno = new CSIBigDecimal(((DadoString) dadoTaxaAoAno.getConteudo()).getValor());
											taxaAoAno = taxaAoAno.divide(CSIBigDecimal.CEM, 2, 4);

											DadoGenerico dadoCodOper = dadosGenericos.busca(new ChaveString("codoper"));

											codEvento = ((DadoString) dadoCodOper.getConteudo()).getValor();

											campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("PERC_JUROS"));
											campoCompleto.setValorAtual(taxaAoMes + "%a.m. - " + taxaAoAno + "%a.a. " + ioc);
										}
										catch(ExcecaoObjetoInexistente erroExcecaoObjetoInexistente)
										{
										}
									}
								}
							}
						}
					}
				}
				else
				if(comps.consulta(new ChaveString("PERC_JUROS")) && hashDadoGenerico.containsKey(CRED_TX_JUROS_ANUAL) && hashDadoGenerico.containsKey(CRED_TX_JUROS_MENSAL))
				{
					CSIBigDecimal taxaJurosAnual = CSIBigDecimal.ZERO;
					CSIBigDecimal taxaJurosMensal = CSIBigDecimal.ZERO;
					try
					{
						// Same scaling by shifting the point: "199" becomes 1.99. If parsing
						// fails, both rates stay at zero and the line still prints "0%a.m. -
						// 0%a.a.".
						taxaJurosAnual = (inter.stringToNumero((String) hashDadoGenerico.get(CRED_TX_JUROS_ANUAL))).movePointLeft(2);
						taxaJurosMensal = (inter.stringToNumero((String) hashDadoGenerico.get(CRED_TX_JUROS_MENSAL))).movePointLeft(2);
					}
					catch(Exception e)
					{}
					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("PERC_JUROS"));
					campoCompleto.setValorAtual(taxaJurosMensal + "%a.m. - " + taxaJurosAnual + "%a.a. " + ioc);
				}
				else
				{
					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("PERC_JUROS"));
					campoCompleto.setValorAtual(CSIBigDecimal.ZERO + "%a.m. - " + CSIBigDecimal.ZERO + "%a.a. " + ioc);
				}

				if(comps.consulta(new ChaveString("VR_TP")))
				{
					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("VR_TP"));
					campoCompleto.setValorAtual(codEvento);
				}
				String numeroCartao = "";
				// The card number from CMOS client data wins over the customer code in the generic
				// data. The check digit is appended when present.
				if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCodCartao() != null)
				{
					numeroCartao = cmos.getDadosClienteCrediario().getCodCartao();
					if(cmos.getDadosClienteCrediario().getDigitoCartao() != null)
					{
						numeroCartao += cmos.getDadosClienteCrediario().getDigitoCartao();
					}
				}
				else
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CODIGO_CLIENTE))
				{
					numeroCartao = (String) hashDadoGenerico.get(CODIGO_CLIENTE);
				}

				boolean ehPedido = false;

				// With an order, name and phone come from the order's client, with telefone1
				// preferred over telefone2. Without one, they come from CMOS client data.
				if(pedidoVenda != null)
				{
					ehPedido = true;

					if(pedidoVenda.getNomeCliente() != null)
					{
						campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("NOME_CLIENTE"));
						campoCompleto.setValorAtual(numeroCartao + "  " + pedidoVenda.getNomeCliente());
						CSIDebug.println(numeroCartao + "  " + pedidoVenda.getNomeCliente());
					}
					if(pedidoVenda.getClientePedido() != null)
					{
						if(pedidoVenda.getClientePedido().getTelefone1() != null || pedidoVenda.getClientePedido().getTelefone2() != null)
						{
							Telefone telefone = null;
							if(pedidoVenda.getClientePedido().getTelefone1() != null)
							{
								telefone = pedidoVenda.getClientePedido().getTelefone1();
							}
							else
							if(pedidoVenda.getClientePedido().getTelefone2() != null)
							{
								telefone = pedidoVenda.getClientePedido().getTelefone2();
							}
							if(telefone != null)
							{
								campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("NUM_TELEFONE");
								campoCompleto.setValorAtual(telefone.getDDD() + telefone.getNumero());
								CSIDebug.println(telefone.getDDD() + telefone.getNumero());
							}
						}
					}
				}
				if(!ehPedido)
				{
					if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getNomeCliente() != null)
					{
						if(comps.consulta(new ChaveString("NOME_CLIENTE")))
						{
							campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("NOME_CLIENTE"));
							campoCompleto.setValorAtual(numeroCartao + "  " + cmos.getDadosClienteCrediario().getNomeCliente());
							CSIDebug.println(numeroCartao + "  " + cmos.getDadosClienteCrediario().getNomeCliente());
						}
					}
					else
					{
						if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CODIGO_CLIENTE))
						{
							if(comps.consulta(new ChaveString("NOME_CLIENTE")))
							{
								campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("NOME_CLIENTE"));
								campoCompleto.setValorAtual(numeroCartao);
							}
						}
					}
				}

				if(!ehPedido)
				{
					if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getTelefone() != null)
					{
						if(comps.consulta(new ChaveString("NUM_TELEFONE")))
						{
							campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("NUM_TELEFONE");
							campoCompleto.setValorAtual(cmos.getDadosClienteCrediario().getTelefone() + "");
							CSIDebug.println(cmos.getDadosClienteCrediario().getTelefone());
						}
					}
				}
				String contrato;
				// Contract source order: generic data, then CMOS client data, then a newly
				// generated number. The first two get "-" plus a modulo-11 check digit appended.
				// The generated number is printed as returned.
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(NUMERO_CONTRATO))
				{

					if(comps.consulta(new ChaveString("NUM_DOCUMENTO")))
					{
						contrato = (String) hashDadoGenerico.get(NUMERO_CONTRATO);
						String digito = "-" + algoritmoValidacao11.criaDigitoVerificador(contrato);
						campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("NUM_DOCUMENTO");
						campoCompleto.setValorAtual(contrato + digito);
						CSIDebug.println("MicImpComprovantesCrediario :: CONTRATO - " + contrato);
					}
				}
				else
				if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getNumeroContrato() != null)
				{
					if(comps.consulta(new ChaveString("NUM_DOCUMENTO")))
					{
						contrato = cmos.getDadosClienteCrediario().getNumeroContrato();
						String digito = "-" + algoritmoValidacao11.criaDigitoVerificador(contrato);
						campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("NUM_DOCUMENTO");
						campoCompleto.setValorAtual(contrato + digito);
						CSIDebug.println("MicImpComprovantesCrediario :: CONTRATO - " + cmos.getDadosClienteCrediario().getNumeroContrato());
					}
				}
				else
				{
					String numeroDocumento;
					try
					{
						if(comps.consulta(new ChaveString("NUM_DOCUMENTO")))
						{
							// A failure to generate the number leaves NUM_DOCUMENTO unchanged.
							numeroDocumento = this.geraNumeroContrato((PDV) componente);
							campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("NUM_DOCUMENTO");
							campoCompleto.setValorAtual(numeroDocumento);
						}
					}
					catch(ExcecaoP2k e)
					{}
				}

				if(comps.consulta(new ChaveString("ELEMENTOS")))
				{
					CampoArray arrayRecs = (CampoArray) (dic.getConjuntoCampos()).getCampo("ELEMENTOS");

					Campo estrutura = arrayRecs.getEstrutura();

					ConjuntoCampo conjuntoCampo = new ConjuntoCampo();

					CampoComposto itemCampo = null;

					boolean flagPrimeiraVez = true;

					if(estrutura != null && estrutura instanceof CampoComposto)
					{
						int i = 0;
						// Reads CUPOM_CREDIARIO_0, _1, ... in order until the lookup returns a
						// text starting with "MsgNotFound". Each message found becomes one row of
						// ELEMENTOS, so a gap in the numbering ends the list early.
						while(true)
						{
							String elemento = MensagensPDV.getDescricao("CUPOM_CREDIARIO_" + i);
							i++;

							if(elemento.startsWith("MsgNotFound"))
							{
								// The rows are attached to the array only when the loop ends. Any
								// exception before this point leaves ELEMENTOS without the rows
								// built so far.
								arrayRecs.setConjuntoDeCampos(conjuntoCampo);
								break;
							}


							itemCampo = null;

							ConjuntoCampoUnitario composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();
							ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();

							Enumeration campos = composto.elementos();
							CampoUnitario cpUnitario = null;
							CampoCompleto cpCompleto = null;
							while(campos.hasMoreElements())
							{
								Campo campo = (Campo) campos.nextElement();

								if(campo instanceof CampoUnitario)
								{
									cpUnitario = (CampoUnitario) campo;
									CSIDebug.println("  " + cpUnitario.getNome());

									// Each row gets fresh CampoCompleto copies of the structure's
									// unit fields, so rows do not share values. Only the field
									// named ELEMENTO receives text; the others keep just name,
									// description and category.
									cpCompleto = new CampoCompleto();
									cpCompleto.setNome(cpUnitario.getNome());
									cpCompleto.setDescricao(cpUnitario.getDescricao());
									cpCompleto.setCategoria(cpUnitario.getCategoria());

									if(cpCompleto.getNome().equals("ELEMENTO"))
									{
										// The CET line is tried only on the first pass, only for
										// plan types 2 and 3, and only when the generic data
										// carries the CET key.
										if(flagPrimeiraVez && (tipo == 2 || tipo == 3) && hashDadoGenerico.containsKey(VALOR_CET))
										{
											CSIBigDecimal valorCet = CSIBigDecimal.ZERO;

											try
											{
												valorCet = (inter.stringToNumero((String) hashDadoGenerico.get(VALOR_CET))).movePointLeft(2);
												if(valorCet.greater(CSIBigDecimal.ZERO))
												{
													cpCompleto.setValorAtual("CET " + inter.numeroToString(valorCet) + "%a.a. ");
												}
											}
											catch(Exception e)
											{}

											// a linha do CET entra antes, sem consumir a mensagem atual
											i--;
											flagPrimeiraVez = false;
										}
										else
										{
											cpCompleto.setValorAtual(elemento);
										}
									}
								}

								valoresUnitarios.inclui(cpCompleto);

							}

							itemCampo = new CampoComposto();
							itemCampo.setNome(estrutura.getNome());
							itemCampo.setDescricao(estrutura.getDescricao());
							itemCampo.setConjuntoCamposUnitarios(valoresUnitarios);

							if(itemCampo != null)
							{
								conjuntoCampo.inclui(itemCampo);
							}
						}
					}
				}
			}

			CSIDebug.println("MicImpComprovantePagamentoCrediario::atualizaCamposCrediario:: depois da verifica\u00e7\u00e3o se o PDV estava em recebimento");
		}
		catch(Exception e)
		{
			CSIDebug.println("***** atualizaCamposCrediario:: atualizaCamposPagamento -> EXCE\u00c7\u00c3O: " + e.toString());
		}

		CSIDebug.println("***** atualizaCamposCrediario :: atualizaCamposPagamento -> FIM");
	}

}
