/*
 * Prints the cheque receipts for an instalment (a prazo) payment at a PDV, as a store copy and/or
 * a customer copy. processa reads the current receipt, its instalments and the valid non-fiscal
 * accumulators from the CMOS manager, then resolves the payment plan and form of payment. It takes
 * the store and customer layouts from the plan's entry for that form. For each layout it calls
 * preencheLayout, which writes values into the PDV's shared Dicionario through the inherited
 * updaters and the two updaters here, and then imprimeLayout prints the layout from that
 * dictionary. The methods return 0 on success, 1 when the receipt, plan or form does not qualify
 * or cannot be resolved, and 2 after an error has been passed to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Enumeration;

public class MicImpComprovantesCheques extends MicImpComprovantes {


	/**
	 * Dictionary field names, used both to ask a layout whether it references a field (consulta)
	 * and to fetch that field from the Dicionario.
	 */
	private final static String DT_EMISSAO = "DT_EMISSAO";

	private final static String HR_EMISSAO = "HR_EMISSAO";

	private final static String NUM_CUPOM = "NUM_CUPOM";

	private final static String NUM_COMPROV = "NUM_COMPROV";

	private final static String NUM_LOJA = "NUM_LOJA";

	private final static String NUM_PDV = "NUM_PDV";

	private final static String NUM_PLANO = "NUM_PLANO";

	private final static String DESC_PLANO = "DESC_PLANO";

	private final static String PERC_JUROS = "PERC_JUROS";

	private final static String VR_COMPRA = "VR_COMPRA";

	private final static String VR_ENTRADA = "VR_ENTRADA";

	private final static String VR_SALDO = "VR_SALDO";

	private final static String VR_ENCARGO = "VR_ENCARGO";

	private final static String VR_DESCONTO = "VR_DESCONTO";

	private final static String VR_DEBITO = "VR_DEBITO";

	private final static String OBJECT_NUM_CUPOM = "NumeroCupom";

	private final static String CHEQUES = "CHEQUES";

	private final static String DADOS_CHEQUE = "DADOS_CHEQUE";

	private final static String NUM_ID = "NUM_ID";

	private final static String NUM_CPFCGC = "NUM_CPFCGC";

	private final static String DT_CHEQUE = "DT_CHEQUE";

	private final static String VR_CHEQUE = "VR_CHEQUE";

	private final static String NUM_BANCO = "NUM_BANCO";

	private final static String NUM_AGENCIA = "NUM_AGENCIA";

	private final static String NUM_CONTA = "NUM_CONTA";

	private final static String NUM_CHEQUE = "NUM_CHEQUE";

	private final static String PARCELAS = "PARCELAS";

	private final static String PARCELA = "PARCELA";

	private final static String NUM_PARCELA = "NUM_PARCELA";

	private final static String DT_VENCIMENTO = "DT_VENCIMENTO";

	private final static String VALOR_PARCELA = "VALOR_PARCELA";

	/**
	 * Written in place of a null value so that the affected dictionary fields never receive null.
	 */
	private final static String ESPACO = " ";
	
	/**
	 * Key looked up through AcumuladoresNaoFiscais.getDescricao; the resulting description must
	 * appear among the CMOS valid accumulators before anything is printed.
	 */
	private final static String COMPROVANTE = "ANF03";

	private final static String ERRO_ACESSO_PLANOS_PAGAMENTO = "PDV161";
	/**
	 * Message key resolved through MensagensPDV.getDescricao and shown to the operator when the
	 * accumulator check fails.
	 */
	private final static String ANF_NAO_INCLUIDO = "PDV267";

	private final static String CGC_LOJA = "CGC_LOJA";

	private final static String GENERICO_1 = "GENERICO_1";

	private final static String GENERICO_2 = "GENERICO_2";

	private final static String INSCR_EST = "INSCR_EST";

	private final static String LOJA = "LOJA";

	private final static String VET_GEN_PAGINAVEL = "VET_GEN_PAGINAVEL";

	private final static String NOME_DO_CLIENTE = "NOME_DO_CLIENTE";

	private final static String VAL_TOTAL = "VAL_TOTAL";

	private final static String APROV = "APROV";

	private final static String CR_HAVER = "CR_HAVER";

	private final static String CR_JUROS = "CR_JUROS";

	private final static String EST_OPERACAO = "EST_OPERACAO";

	private final static String GENERICO_3 = "GENERICO_3";

	private final static String NOME_CLIENTE = "NOME_CLIENTE";

	private final static String NSU = "NSU";

	private final static String NSU_CTF = "VR_NSU_CTF";

	private final static String TITULO = "NUM_DOCUMENTO";

	private final static String TOT_MERCADORIA = "TOT_MERCADORIA";

	private final static String VAL_OPERACAO = "VAL_OPERACAO";

	private final static String VAL_RESGATE = "VR_RESGATE";

	private final static String VIA_CLIENTE_OU_LOJA = "VIA_CLIENTE_OU_LOJA";

	private final static String VR_PAGO = "VR_PAGO";

	private final static String MENSAGEM_GEN="MENSAGEM_GEN";




	/**
	 * Rebuilds the CHEQUES array field with one composite entry per cheque in the receipt. The
	 * composite is modelled on the array's structure template. It does anything only when the
	 * layout references CHEQUES and the receipt is a RecebimentoAPrazo. Otherwise the array keeps
	 * whatever entries it held from earlier use. Every element of the receipt's collection is cast
	 * to RecebimentoCheque, so a non-cheque element raises ClassCastException.
	 */
	public final void atualizaCamposCheques(ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec, ParametrosInternacionalizacao paramInternacional) throws ExcecaoCampoNaoEncontrado {

		CSIDebug.println("***** MicImpComprovantesCheques :: " + "atualizaCamposCheques -> INICIO");
		CampoArray cheques = null;
		Campo estrutura = null;
		ConjuntoCampo valores = null;
		CampoComposto dadosCheque = null;
		RecebimentoCheque cheque = null;
		Object[] dadosArray = null;
		int tamanho = 0;
		Enumeration recs = null;

		if (comps != null)
		{
			if (comps.consulta(new ChaveString(CHEQUES)))
			{
				cheques = (CampoArray) dic.getConjuntoCampos().getCampo(CHEQUES);
				estrutura = cheques.getEstrutura();
				valores = new ConjuntoCampo();

				if (rec instanceof RecebimentoAPrazo)
				{
					// Recupera todos os recebimentos do plano.
					recs = ((RecebimentoAPrazo) rec).getRecebimentos().elementos();

					// The count is read separately from the enumeration and bounds the loop below,
					// so the array built from the enumeration must hold at least this many
					// elements.
					tamanho = ((RecebimentoAPrazo) rec).getRecebimentos().tamanho();

					// Cria um array de objetos com os recebimentos.
					dadosArray = Procedimentos.toArray(recs, tamanho);

					// Ordena o array de objetos.
					Arrays.sort(dadosArray, new MicImpComprovantes.Comparador());

					// Preenche a estrutura DadosCheque.
					for (int numParc = 0; numParc < tamanho; numParc++)
					{
						// Reset for each cheque so that an entry is added only when a composite
						// was actually built for it.
						dadosCheque = null;
						cheque = (RecebimentoCheque) dadosArray[numParc];
						CSIDebug.println("****************************************************************");
						CSIDebug.println("MicImpComprovantesCheques :: atualizaCamposCheques -> Parcela : " + numParc);
						CSIDebug.println("MicImpComprovantesCheques :: atualizaCamposCheques -> Banco : " + cheque.getBanco());
						CSIDebug.println("MicImpComprovantesCheques :: atualizaCamposCheques -> Agencia : " + cheque.getAgencia());
						CSIDebug.println("MicImpComprovantesCheques :: atualizaCamposCheques -> Conta : " + cheque.getConta());
						CSIDebug.println("MicImpComprovantesCheques :: atualizaCamposCheques -> Numero Cheque : " + cheque.getNumCheque());
						CSIDebug.println("MicImpComprovantesCheques :: atualizaCamposCheques -> Identidade : " + cheque.getNumeroIdentidade());
						CSIDebug.println("MicImpComprovantesCheques :: atualizaCamposCheques -> CPF : " + cheque.getIdentificacaoPessoa());
						CSIDebug.println("MicImpComprovantesCheques :: atualizaCamposCheques -> Data : " //
								+ cheque.getData().getDia() + "/" //
								+ cheque.getData().getMes() + "/" //
								+ cheque.getData().getAno());
						CSIDebug.println("MicImpComprovantesCheques :: atualizaCamposCheques -> Valor : " + cheque.getValor().toString());
						CSIDebug.println("****************************************************************");

						if (estrutura != null) // Estrutura deve ser um
						// CampoComposto
						{
							// The template must be a CampoComposto; with any other structure no
							// entries are built and the array ends up empty.
							if (estrutura instanceof CampoComposto)
							{
								ConjuntoCampoUnitario composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();
								ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
								Enumeration campos = composto.elementos();
								Campo campo = null;
								CampoUnitario cpUnitario = null;
								CampoCompleto cpCompleto = null;

								while (campos.hasMoreElements())
								{
									campo = (Campo) campos.nextElement();
									
									if (campo instanceof CampoUnitario)
									{										
										cpUnitario = (CampoUnitario) campo;
										// A fresh CampoCompleto per template field and per cheque
										// keeps each cheque's values separate; it copies name,
										// description and category from the template.
										cpCompleto = new CampoCompleto();
										cpCompleto.setTipo("");
										cpCompleto.setNome(cpUnitario.getNome());
										cpCompleto.setDescricao(cpUnitario.getDescricao());
										cpCompleto.setCategoria(cpUnitario.getCategoria());

										// Each comparison is independent, and a template field
										// whose name matches none of them gets no value set.
										if (cpCompleto.getNome().equals(NUM_ID))
										{
											cpCompleto.setValorAtual((cheque.getNumeroIdentidade() == null ? ESPACO : cheque.getNumeroIdentidade()));
										}
										if (cpCompleto.getNome().equals(NUM_CPFCGC))
										{
											// The person identification is converted with
											// toString, while the other text fields are used as
											// returned.
											cpCompleto.setValorAtual((cheque.getIdentificacaoPessoa() == null ? ESPACO : cheque.getIdentificacaoPessoa().toString()));
										}
										if (cpCompleto.getNome().equals(DT_CHEQUE))
										{
											// The date is formatted with the internationalisation
											// parameters, so the layout shows it in the configured
											// locale format.
											cpCompleto.setValorAtual((cheque.getData() == null ? ESPACO : paramInternacional.dataToString(cheque.getData())));
										}
										if (cpCompleto.getNome().equals(VR_CHEQUE))
										{
											cpCompleto.setValorAtual(paramInternacional.numeroToString(cheque.getValor()));
										}
										if (cpCompleto.getNome().equals(NUM_BANCO))
										{
											cpCompleto.setValorAtual((cheque.getBanco() == null ? ESPACO : cheque.getBanco()));
										}
										if (cpCompleto.getNome().equals(NUM_AGENCIA))
										{
											cpCompleto.setValorAtual((cheque.getAgencia() == null ? ESPACO : cheque.getAgencia()));
										}
										if (cpCompleto.getNome().equals(NUM_CONTA))
										{
											cpCompleto.setValorAtual((cheque.getConta() == null ? ESPACO : cheque.getConta()));
										}
										if (cpCompleto.getNome().equals(NUM_CHEQUE))
										{
											cpCompleto.setValorAtual((cheque.getNumCheque() == null ? ESPACO : cheque.getNumCheque()));
										}
									}
									
									valoresUnitarios.inclui(cpCompleto);
								}
								
								// The composite takes the template's name and description, so
								// every cheque entry is named like the template.
								dadosCheque = new CampoComposto();
								dadosCheque.setNome(estrutura.getNome());
								dadosCheque.setDescricao(estrutura.getDescricao());
								dadosCheque.setConjuntoCamposUnitarios(valoresUnitarios);
							}
						}
						if (dadosCheque != null)
						{
							valores.inclui(dadosCheque);
						}
					}
					// Replacing the array's whole field set discards entries left over from a
					// previous receipt.
					cheques.setConjuntoDeCampos(valores);
				}
			}
		}
		CSIDebug.println("***** MicImpComprovantesCheques :: " + "atualizaCamposCheques -> FIM");
	}// fim atualizaCamposCheques



	/**
	 * Atualiza os campos do recebimento presentes nos componentes do layout.
	 * 
	 * @param comps
	 * @param dic
	 * @param rec
	 * @param parcelas
	 * @param plano
	 * @param paramInternacional
	 * @param forma
	 */
	public final void atualizaCamposRecebimento(ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec, ConjuntoParcela parcelas, PlanoPagamento plano, ParametrosInternacionalizacao paramInternacional, FormasRecebimento forma) throws ExcecaoCampoNaoEncontrado {

		// Each field below is written only when the layout references it, so fields the layout
		// does not use keep their previous dictionary values.
		CSIDebug.println("***** MicImpComprovantesCheques :: " + "atualizaCamposRecebimentos -> INICIO");

		if (comps != null)
		{
			// plano
			if (comps.consulta(new ChaveString(NUM_PLANO)))
			{
				((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_PLANO)).setValorAtual(String.valueOf(plano.getCodigo()));
			}

			// descricao plano
			if (comps.consulta(new ChaveString(DESC_PLANO)))
			{
				((CampoCompleto) dic.getConjuntoCampos().getCampo(DESC_PLANO)).setValorAtual((plano.getNome() == null ? ESPACO : plano.getNome()));
			}

			// porcentagem juros
			if (comps.consulta(new ChaveString(PERC_JUROS)))
			{
				// The monthly interest rate exists only on PlanosAPrazo; for other plans
				// PERC_JUROS is left unchanged.
				if (plano instanceof PlanosAPrazo)
				{
					((CampoCompleto) dic.getConjuntoCampos().getCampo(PERC_JUROS)).setValorAtual(paramInternacional.numeroToString(((PlanosAPrazo) plano).getTaxaJurosMes()));
				}
			}

			// Valor da compra
			if (comps.consulta(new ChaveString(VR_COMPRA)))
			{
				((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_COMPRA)).setValorAtual(completaLinha(paramInternacional.numeroToString(rec.getValorCompra()), 9, ESPACO));
			}

			// Valor total
			if (comps.consulta(new ChaveString(VAL_TOTAL)))
			{
				((CampoCompleto) dic.getConjuntoCampos().getCampo(VAL_TOTAL)).setValorAtual(completaLinha(paramInternacional.numeroToString(rec.getValorCompra()), 9, ESPACO));
			}


			// Valor da entrada
			CSIBigDecimal valorEntrada = CSIBigDecimal.getZero();
			// The entry value stays at zero unless the receipt is a prazo and has an entry
			// payment. For example, a cash-sale receipt still shows VR_ENTRADA as a formatted
			// zero.
			if (comps.consulta(new ChaveString(VR_ENTRADA)))
			{
				if ((rec instanceof RecebimentoAPrazo) && ((RecebimentoAPrazo) rec).getEntrada() != null)
				{
					valorEntrada = ((RecebimentoAPrazo) rec).getEntrada().getValorBruto();
				}
				((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_ENTRADA)).setValorAtual(completaLinha(paramInternacional.numeroToString(valorEntrada), 9, ESPACO));
			}

			// Valor do Saldo
			if (comps.consulta(new ChaveString(VR_SALDO)))
			{
				((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_SALDO)).setValorAtual(completaLinha(paramInternacional.numeroToString(rec.getValorBruto()), 9, ESPACO));
			}

			// Valor do encargo
			if (comps.consulta(new ChaveString(VR_ENCARGO)))
			{
				((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_ENCARGO)).setValorAtual(completaLinha(paramInternacional.numeroToString(rec.getValorTotalEncargo()), 9, ESPACO));
			}

			// Valor do Desconto
			if (comps.consulta(new ChaveString(VR_DESCONTO)))
			{
				((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_DESCONTO)).setValorAtual(completaLinha(paramInternacional.numeroToString(rec.getDesconto()), 9, ESPACO));
			}

			// Valor Debito
			if (comps.consulta(new ChaveString(VR_DEBITO)))
			{
				((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_DEBITO)).setValorAtual(completaLinha(paramInternacional.numeroToString(rec.getValorLiquido()), 9, ESPACO));
			}
		}

		CSIDebug.println("***** MicImpComprovantesCheques :: " + "atualizaCamposRecebimentos -> FIM");

	}// fim atualizaCamposRecebimentos



	/**
	 * @see com.fensaro.oper.pos.MicImpComprovantes#processa
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		// Runs the whole print flow for the current receipt. It stops at the first failure and
		// returns that step's code, and it reaches the counter update only when every print
		// succeeds.
		CSIDebug.println("***** MicImpComprovantesCheques :: processa -> INICIO");

		// The rest of the method needs PDV-specific data such as the dictionary. Any other
		// component is reported with ERRO18 and the method returns 2.
		if (!(componente instanceof PDV)) {
		      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
		    		  				new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
		    		  				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
		    		  				componente.getConfiguracao().getCodigoLoja());
		      componente.trataExcecaoMic(transacaoErro, "ERRO18");
		      return 2;
		  }

		// componente = PDV
		PDV pdv = (PDV) componente;

		// Acessa o GerenciadorCMOS
		GerenciadorCMOS cmos = (GerenciadorCMOS) (componente.getPerifericos().getCmos());

		cmos.getNumRecebimento();

		// Recebe um conjuntoParcela para geracao de relatorio
		ConjuntoParcela parcelas = cmos.getConjuntoParcela();

		// Acessa os periféricos
		ControladorPerifericos control = componente.getPerifericos();

		// Acessa os gerenciadores
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		// Pega o identificador do comprovante
		String comprovantes = AcumuladoresNaoFiscais.getDescricao(COMPROVANTE);

		// Pega o dicionário do PDV
		Dicionario dic = pdv.getDicionario();

		// Cria vetor com todos os ANFs
		String[] anfs = cmos.getAcumuladoresValidos();

		// Verifica se o ANF do comprovante esta incluido na impressora.
		if (!validaANF(comprovantes, anfs))
		{
		    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", 
		    		new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
		    		componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
		    		componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro);

			try 
			{

				control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");

			} 
			catch (ExcecaoNaoLocal e) 
			{
			      TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
				    		  	   e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
					    		   getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}

			return 2;
		}

		// Recebimento de indice atual
		int recebimentoAtual = cmos.getContadorImpressaoRecebimentos();

		Recebimento rec = null;

		PlanoPagamento plano = null;

		FormasRecebimento forma = null;

		Layout layoutCl = null;

		Layout layoutLj = null;

		boolean ultimoCliente = false;

		boolean ultimo = false;

		boolean tenhoComprovante = false;

		// Recupera o recebimento atual
		rec = cmos.getRecebimento(recebimentoAtual);

		// Se o recebimento eh a prazo ...
		if (rec instanceof RecebimentoAPrazo)
		{
			// Pega o plano da compra para coletar o layout correto
			plano = getPlano(componente, rec);
			// Coleta a forma de pagamento
			forma = getForma(componente, rec);
			// Se nao houver plano ou nao houver forma de pagamento
			if ((plano == null || forma == null))
			{
				return 1;
			}
			else
			{
				// Se plano a prazo
				if (plano instanceof PlanosAPrazo)
				{
					// Se existe esta forma de recebimento
					if (plano.existeFormaRecebimento(forma.getCodigo()))
					{
						// Se FormaRecebimento cheque ...
						if (forma instanceof FormaCheque)
						{
							try
							{
								// The plan's form entry is looked up twice by the same key, once
								// for each layout. A missing entry raises
								// ExcecaoObjetoInexistente, which is logged as ERRO18 and gives 1.
								layoutCl = ((PlanosAPrazo) plano).getFormasDeRecebimento().busca(forma.getChave()).getLayoutCliente();
								layoutLj = ((PlanosAPrazo) plano).getFormasDeRecebimento().busca(forma.getChave()).getLayoutLoja();
							}
							catch (ExcecaoObjetoInexistente e)
							{
							      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", 
							    		  				e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
							    		  				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
							    		  				componente.getConfiguracao().getCodigoLoja());
							      componente.trataExcecaoMic(transacaoErro, "ERRO18");
								return 1;
							}


							// The last-receipt flag is computed once and kept for the customer
							// copy, because ultimo may be cleared below.
							ultimo = ehUltimo(cmos);

							ultimoCliente = ultimo;

							if (layoutLj != null || layoutCl != null)
							{

								// Se existe o layout das vias da loja...
								if (layoutLj != null)
								{
									if (layoutCl != null)
									{
										// When both copies exist, the store copy, printed first,
										// is never marked last; only the customer copy carries the
										// flag. For example, on the final receipt with both
										// layouts, the store copy gets false and the customer copy
										// gets true.
										ultimo = false;
									}

									ConjuntoComponentesLayout comps = layoutLj.getComponentes();

									// Filling must come before printing because imprimeLayout
									// reads the values from the same shared dictionary.
									int result = preencheLayout(componente, imp, //
											plano, forma, comps, dic, rec, parcelas, true);

									if (result != 0)
									{
										return result;
									}

									result = imprimeLayout(componente, cmos, //
											imp, layoutLj, rec, dic, forma.getIdForma(), comprovantes, true, ultimo);

									if (result != 0)
									{
										return result;
									}
								}

								// Se existe o layout das vias do cliente...
								if (layoutCl != null)
								{
									// The dictionary is refilled for the customer layout, because
									// its components may reference different fields from the store
									// layout.
									ConjuntoComponentesLayout comps = layoutCl.getComponentes();

									int result = preencheLayout(componente, imp,  //
											plano, forma, comps, dic, rec, parcelas,  true);

									if (result != 0)
									{
										return result;
									}

									result = imprimeLayout(componente, cmos, //
											imp, layoutCl, rec, dic, forma.getIdForma(), comprovantes,  true, ultimoCliente);

									if (result != 0)
									{
										return result;
									}
								}
	
								// The receipt-slip counter drops by one only after all existing
								// copies have printed; when neither layout exists, the method
								// returns 0 without changing it.
								try
								{
									// decrementar o contador de comprovantes
									cmos.setContadorComprovantesRecebimentos(cmos.getContadorComprovantesRecebimentos() - 1);															
								}
								catch (ExcecaoNaoLocal enl)
								{
									TransacaoErroPerifericos transacaoErro = 
										      TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", enl,
										    		  componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
										    		  getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
										    		  componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(transacaoErro, "ERRO3");
									// A CMOS write failure returns 2 even though the copies have
									// already been printed.
									return 2;
								}

							}

							return 0;
						}
						else
						{
							// Não eh cheque ... se esse metodo for evoluir para outros eh necessário
							// reestruturar essas verificações aninhadas

							return 1;
						}
					}
					else

					{
						// Não existe esta forma de recebimento
						return 1;
					}
				}
				else
				{
					// Nao eh plano a prazo
					return 1;

				}
			} // fim 'plano ok'
		} // fim 'recebimento a prazo'


		// Reached only when the receipt is not a RecebimentoAPrazo, so no cheque slip is printed.
		return 1;
	}

	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fensaro.oper.pos.MicImpComprovantes#preencheLayout(com.fensaro.components.Componente,
	 *      com.fensaro.components.GerenciadorImpressoraPDV,
	 *      com.fensaro.info.planosPagamentos.PlanoPagamento,
	 *      com.fensaro.info.recebimentos.FormasRecebimento,
	 *      com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout,
	 *      com.fensaro.services.dictionaries.Dicionario,
	 *      com.fensaro.info.recebimentos.Recebimento,
	 *      com.fensaro.info.planosPagamentos.ConjuntoParcela, boolean)
	 */
	public final int preencheLayout( //
			Componente componente, //
			GerenciadorImpressoraPDV imp, //
			PlanoPagamento plano, //
			FormasRecebimento forma, //
			ConjuntoComponentesLayout comps, //
			Dicionario dic, //
			Recebimento rec, //
			ConjuntoParcela parcelas, boolean viaDaLoja) {

		// Runs the field updaters in a fixed order against the shared dictionary: general,
		// customer, instalments, receipt and then cheques. An exception stops the sequence,
		// leaving the fields written before it in place.
		try {

			atualizaCamposGerais(comps, dic, imp, componente
					.getDataAtual(), componente.getConfiguracao());
		
			atualizaCamposCliente(comps, dic,
					(GerenciadorCMOS) componente.getPerifericos().getCmos(),
					componente.getConfiguracao().getParametroInternacionalizacao());

			atualizaCamposParcelas(comps, dic, rec, parcelas, componente.getConfiguracao().getParametroInternacionalizacao());
			
			atualizaCamposRecebimento(comps, dic, rec, parcelas, plano,
					componente.getConfiguracao().getParametroInternacionalizacao(), forma);
			
			atualizaCamposCheques(comps, dic, rec, componente.getConfiguracao().getParametroInternacionalizacao());


		} catch (ExcecaoCampoNaoEncontrado e) {
		      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", 
		    		  				e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
		    		  				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
		    		  				componente.getConfiguracao().getCodigoLoja());
		      componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		} catch (ExcecaoNaoLocal e) {
		      // A peripheral failure raised during the updates is logged as ERRO4 and gives 2.
		      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, 
		    		  						componente.getEstadoMacroOperacao(), new String[] { getClass().getName() },
		    		  						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
		    		  						componente.getConfiguracao().getCodigoLoja());
		      componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 2;
		}

		return 0;
	}



}
