/*
 * Prints a store copy of a non-fiscal receipt for the deferred-payment receipts held in the CMOS
 * of a point-of-sale component. processa first checks that the accumulator described by ANF03 is
 * among the printer's valid accumulators. It then walks receipts 1 to the CMOS count and, for each
 * deferred receipt, loads the payment plan and the receipt form from the registries. It writes
 * header, plan, value, cheque and installment values into the PDV's dictionary and hands the
 * plan's store layout and that dictionary to the printer manager. The dictionary is the only state
 * passed from the fill methods to the print call, so it must be filled before imprimeComprovante
 * runs; each failure is sent to trataExcecaoMic and processa returns 2, while finishing the loop
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.oper.MicroOperacao;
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
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Micro-operation driven by processa; the class declares only static constants, and the public
 * atualizaCampos methods work only through the dictionary and component set passed to them.
 */
public class MicImpComprovantesPlanosLoja extends MicroOperacao
{
	//------- NOMES DE CAMPOS USADOS --------
	private static final String DT_EMISSAO = "DT_EMISSAO";
	/**
	 * Header field names. A dictionary field is written only when the layout's component set
	 * reports the same name through consulta, so these strings must match the names used by the
	 * layouts and the dictionary.
	 */
	private static final String HR_EMISSAO = "HR_EMISSAO";
	
	/**
	 * Filled from the printer manager's coupon-number reading, not from the CMOS.
	 */
	private static final String NUM_CUPOM = "NUM_CUPOM";
	
	private static final String NUM_COMPROV = "NUM_COMPROV";
	
	private static final String NUM_LOJA = "NUM_LOJA";
	private static final String NUM_PDV = "NUM_PDV";
	
	/**
	 * Plan fields come from the PlanoPagamento found for the receipt; PERC_JUROS is written only
	 * when that plan is a PlanosAPrazo.
	 */
	private static final String NUM_PLANO = "NUM_PLANO";					// Número do plano
	private static final String DESC_PLANO = "DESC_PLANO";				// Descrição do plano
	private static final String PERC_JUROS = "PERC_JUROS";
	/**
	 * Monetary fields are left-padded by completaLinha to 9 characters before being stored.
	 */
	private static final String VR_COMPRA = "VR_COMPRA";					// Valor da compra
	private static final String VR_ENTRADA = "VR_ENTRADA";				// Valor da entrada
	private static final String VR_SALDO = "VR_SALDO";						// Valor do saldo
	private static final String VR_ENCARGO = "VR_ENCARGO";				// Valor do encargo
	private static final String VR_DESCONTO = "VR_DESCONTO";			// Valor do desconto
	private static final String VR_DEBITO = "VR_DEBITO";
	
	private static final String OBJECT_NUM_CUPOM = "NumeroCupom";
	
	/**
	 * CHEQUES names an array field; the names below are matched against the unit fields of its
	 * composite structure, and one composite is built per cheque.
	 */
	private static final String CHEQUES = "CHEQUES";
	private static final String DADOS_CHEQUE = "DADOS_CHEQUE";
	private static final String NUM_ID = "NUM_ID";
	private static final String NUM_CPFCGC = "NUM_CPFCGC";
	private static final String DT_CHEQUE = "DT_CHEQUE";
	private static final String VR_CHEQUE = "VR_CHEQUE";
	private static final String NUM_BANCO = "NUM_BANCO";
	private static final String NUM_AGENCIA = "NUM_AGENCIA";
	private static final String NUM_CONTA = "NUM_CONTA";
	private static final String NUM_CHEQUE = "NUM_CHEQUE";
	
	
	
	/**
	 * PARCELAS is also an array field; its structure's unit fields named below receive the
	 * installment number, due date and value.
	 */
	private static final String PARCELAS = "PARCELAS";
	private static final String PARCELA = "PARCELA";
	private static final String NUM_PARCELA = "NUM_PARCELA";
	private static final String DT_VENCIMENTO = "DT_VENCIMENTO";
	private static final String VALOR_PARCELA = "VALOR_PARCELA";
	
	/**
	 * Written in place of null text values, so a listed field still gets a one-character value.
	 */
	private static final String ESPACO = " ";
	/**
	 * Key looked up in AcumuladoresNaoFiscais; its description is both the accumulator checked by
	 * validaANF and the one passed to imprimeComprovante.
	 */
	private static final String COMPROVANTE = "ANF03";
	
	//------- MENSAGENS DE ERRO USADAS --------
	private static final String ERRO_ACESSO_PLANOS_PAGAMENTO = "PDV161";
	/**
	 * Message key shown on the display, waiting for the operator, when the accumulator is not
	 * among the printer's valid ones.
	 */
	private static final String ANF_NAO_INCLUIDO = "PDV267";
	
	
	/*****************************************************************
	 *
	 *  Método que atualiza os campos referentes aos dados dos cheques
	 *
	 */
	public final void atualizaCamposCheques (ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec, 
		ParametrosInternacionalizacao paramInternacional) throws ExcecaoCampoNaoEncontrado
	{
		// A null component set means no layout fields to fill, so nothing is written.
		if (comps != null)
		{
			// The array is rebuilt only when the layout uses CHEQUES; otherwise its earlier
			// contents in the dictionary stay as they were.
			if (comps.consulta(new ChaveString(CHEQUES)))
			{
				// getCampo throws ExcecaoCampoNaoEncontrado when the name is not in the
				// dictionary; processa reports that as a data error with ERRO18.
				CampoArray cheques = (CampoArray)dic.getConjuntoCampos().getCampo(CHEQUES);
				Campo estrutura = cheques.getEstrutura();
				
				ConjuntoCampo valores = new ConjuntoCampo();
				// setConjuntoDeCampos is reached only inside this branch, so for a receipt that is
				// not a RecebimentoAprazo the array is left untouched.
				if (rec instanceof RecebimentoAPrazo)
				{
					Enumeration recs = ((RecebimentoAPrazo)rec).getRecebimentos().elementos();
					/**
					 * Varre todos os recebimentos do conjunto buscando os cheques
					 */
					while (recs.hasMoreElements())
					{
						CampoComposto dadosCheque = null;
						// Each element of the deferred receipt's set is cast to RecebimentoCheque;
						// processa calls this method only when the receipt form is a FormaCheque.
						RecebimentoCheque cheque = (RecebimentoCheque)recs.nextElement();
						// The array's structure acts as a template: for each cheque a new
						// composite is built by copying the template's unit field names,
						// descriptions and categories into fresh CampoCompleto objects, so the
						// template itself is not modified.
						if (estrutura != null)
							if (estrutura instanceof CampoComposto)
							{
								ConjuntoCampoUnitario composto = ((CampoComposto)estrutura).getConjuntoCamposUnitarios();
								ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
								Enumeration campos = composto.elementos();
								CampoUnitario cpUnitario = null;
								CampoCompleto cpCompleto = null;
								while (campos.hasMoreElements())
								{
									Campo campo = (Campo)campos.nextElement();
									if (campo instanceof CampoUnitario)
									{
										cpUnitario = (CampoUnitario)campo;
										cpCompleto = new CampoCompleto();
										cpCompleto.setTipo("");
										cpCompleto.setNome(cpUnitario.getNome());
										cpCompleto.setDescricao(cpUnitario.getDescricao());
										cpCompleto.setCategoria(cpUnitario.getCategoria());
		                                
									
								// The field name selects which cheque attribute is stored; a
								// template field matching none of these names is still added
								// without a value set here. Null text attributes become ESPACO and
								// the date is formatted with the locale parameters.
								if (cpCompleto.getNome().equals(NUM_ID))
											cpCompleto.setValorAtual((cheque.getNumeroIdentidade() == null ? ESPACO : cheque.getNumeroIdentidade()));

								if (cpCompleto.getNome().equals(NUM_CPFCGC))
											cpCompleto.setValorAtual((cheque.getIdentificacaoPessoa() == null ? ESPACO : cheque.getIdentificacaoPessoa().toString()));
                                
								if (cpCompleto.getNome().equals(DT_CHEQUE))
											cpCompleto.setValorAtual((cheque.getData()== null ? ESPACO :paramInternacional.dataToString(cheque.getData())));
		    
								if (cpCompleto.getNome().equals(VR_CHEQUE))
											cpCompleto.setValorAtual(paramInternacional.numeroToString(cheque.getValor()));
                           
								if (cpCompleto.getNome().equals(NUM_BANCO))
											cpCompleto.setValorAtual((cheque.getBanco()== null ? ESPACO :cheque.getBanco()));
                                
								if (cpCompleto.getNome().equals(NUM_AGENCIA))
											cpCompleto.setValorAtual((cheque.getAgencia()== null ? ESPACO :cheque.getAgencia()));
                                
								if (cpCompleto.getNome().equals(NUM_CONTA))
											cpCompleto.setValorAtual((cheque.getConta()== null ? ESPACO :cheque.getConta()));
                                
								if (cpCompleto.getNome().equals(NUM_CHEQUE))
											cpCompleto.setValorAtual((cheque.getNumCheque()== null ? ESPACO :cheque.getNumCheque()));
        	
			    }
                            
			    	// Added once per template entry, after the name checks, so each composite
			    	// keeps the template's field order.
			    	valoresUnitarios.inclui(cpCompleto);
							}
         
							
								// The composite takes the template's name and description plus the
								// filled unit set; it stays null, and is not added, when the
								// template is missing or not composite.
								dadosCheque = new CampoComposto();
						dadosCheque.setNome(estrutura.getNome());
						dadosCheque.setDescricao(estrutura.getDescricao());
						dadosCheque.setConjuntoCamposUnitarios(valoresUnitarios);                           
                            
						}
                   	
						if (dadosCheque != null)
							{
								valores.inclui(dadosCheque);
							}
						
					}
					// Replaces the array contents with one composite per cheque, in the set's
					// enumeration order; for example, a deferred receipt with two cheques leaves
					// two composites, and one with none leaves the array empty.
					cheques.setConjuntoDeCampos(valores);
				}				
			}
		}				
	}
	
	/*****************************************************************
	 *
	 *  Método que atualiza os campos referentes aos dados gerais
	 *
	 */
	public final void atualizaCamposGerais (ConjuntoComponentesLayout comps, Dicionario dic, GerenciadorImpressoraPDV imp, Data dataAtual, ConfComponente conf) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal
	{
		// Fills the receipt header. An ExcecaoNaoLocal leaving this method is reported by processa
		// as a fiscal-printer error with ERRO4.
		if (comps != null)
		{
		
			// A null date gives ESPACO; otherwise it is formatted with the component
			// configuration's locale parameters.
			if (comps.consulta(new ChaveString(DT_EMISSAO)))
				((CampoCompleto)dic.getConjuntoCampos().getCampo(DT_EMISSAO)).setValorAtual((dataAtual == null ? ESPACO : conf.getParametroInternacionalizacao().dataToString(dataAtual)));
			
			// The time comes from a Hora constructed at fill time, not from the receipt.
			if (comps.consulta(new ChaveString(HR_EMISSAO)))
				((CampoCompleto)dic.getConjuntoCampos().getCampo(HR_EMISSAO)).setValorAtual(conf.getParametroInternacionalizacao().horaToString(new Hora()));
			
			if(comps.consulta(new ChaveString(NUM_CUPOM)))
			{
				// The coupon number is read from the printer manager on every fill, so it reflects
				// the printer's state when this runs.
				String numCupom = Integer.toString(imp.getLeituraNumeroCupom());
				((CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_CUPOM)).setValorAtual(numCupom);
			}
			if (comps.consulta(new ChaveString(NUM_LOJA))){
				
				// A null store code is replaced by ESPACO.
				String numLoja = conf.getCodigoLoja();
				((CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_LOJA)).setValorAtual((numLoja == null ? ESPACO : numLoja));
				
			}
			// A null component number is replaced by ESPACO.
			if (comps.consulta(new ChaveString(NUM_PDV)))
				((CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_PDV)).setValorAtual((conf.getNumeroComponente() == null ? ESPACO : conf.getNumeroComponente()));
		}
	}
	
	/**
	 * Rebuilds the PARCELAS array from the deferred receipt's sub-receipts, using the same
	 * template copying as the cheque fill and numbering installments from 1.
	 */
	public final void atualizaCamposParcelas (ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec, ConjuntoParcela parcelas, ParametrosInternacionalizacao paramInternacional) throws ExcecaoCampoNaoEncontrado
	{
		if (comps != null)
		{
			if (comps.consulta(new ChaveString(PARCELAS)))
			{
				CampoArray arrayParcs = (CampoArray)dic.getConjuntoCampos().getCampo(PARCELAS);
				Campo estrutura = arrayParcs.getEstrutura();
				ConjuntoCampo valores = new ConjuntoCampo();
				// As with cheques, a receipt that is not deferred leaves the array as it was.
				if (rec instanceof RecebimentoAPrazo)
				{
					Enumeration parcs = ((RecebimentoAPrazo)rec).getRecebimentos().elementos();
					// The counter starts at 1 and advances only when a composite is actually
					// added, so numbers stay consecutive; three sub-receipts with a composite
					// template give NUM_PARCELA values 1, 2 and 3.
					int numParc = 1;
					/**
					 * Varre todos os recebimentos do conjunto montando as parcelas
					 */
					while (parcs.hasMoreElements())
					{
						CampoComposto dadosParcela = null;
						// Each element is read as DadosRecebimento: its date fills DT_VENCIMENTO
						// (ESPACO when null) and its value fills VALOR_PARCELA.
						DadosRecebimento parcela = (DadosRecebimento)parcs.nextElement();
						if (estrutura != null)
							if (estrutura instanceof CampoComposto)
							{
								ConjuntoCampoUnitario composto = ((CampoComposto)estrutura).getConjuntoCamposUnitarios();
								ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();
								Enumeration campos = composto.elementos();
								CampoUnitario cpUnitario = null;
								CampoCompleto cpCompleto = null;
								while (campos.hasMoreElements())
								{
									Campo campo = (Campo)campos.nextElement();
									if (campo instanceof CampoUnitario)
									{
										cpUnitario = (CampoUnitario)campo;
										cpCompleto = new CampoCompleto();
										cpCompleto.setNome(cpUnitario.getNome());
										cpCompleto.setDescricao(cpUnitario.getDescricao());
										cpCompleto.setCategoria(cpUnitario.getCategoria());
										
										if (cpCompleto.getNome().equals(NUM_PARCELA))
						cpCompleto.setValorAtual(String.valueOf(numParc));
										
										if (cpCompleto.getNome().equals(DT_VENCIMENTO))
						cpCompleto.setValorAtual((parcela.getData() == null ? ESPACO :paramInternacional.dataToString(parcela.getData())));
										
										if (cpCompleto.getNome().equals(VALOR_PARCELA))
						cpCompleto.setValorAtual(paramInternacional.numeroToString(parcela.getValor()));
									}
									// Added once per template entry, so each installment composite
									// follows the template's field order.
									valoresUnitarios.inclui(cpCompleto);
								}
								dadosParcela = new CampoComposto();
								dadosParcela.setNome(estrutura.getNome());
								dadosParcela.setDescricao(estrutura.getDescricao());
								dadosParcela.setConjuntoCamposUnitarios(valoresUnitarios);
							}
						
						if (dadosParcela != null)
						{
							valores.inclui(dadosParcela);
							numParc++;
						}
					}
					// With no sub-receipts the array ends up empty.
					arrayParcs.setConjuntoDeCampos(valores);
				}
			}
		}
	}
	
	/*****************************************************************
	 *
	 *  Método que atualiza os campos gerais referentes aos recebimentos
	 *
	 */
	public final void atualizaCamposRecebimento (ConjuntoComponentesLayout comps, Dicionario dic, Recebimento rec, ConjuntoParcela parcelas, PlanoPagamento plano, 
		ParametrosInternacionalizacao paramInternacional, FormasRecebimento forma) throws ExcecaoCampoNaoEncontrado
	{
		// Writes plan and value fields, then delegates to the cheque and installment fills; a null
		// component set skips all of it, delegations included.
		if (comps != null)
		{
			// plano is dereferenced here; processa calls this only after finding a PlanosAPrazo
			// plan in the registry.
			if (comps.consulta(new ChaveString(NUM_PLANO)))
				((CampoCompleto)dic.getConjuntoCampos().getCampo(NUM_PLANO)).setValorAtual(String.valueOf(plano.getCodigo()));
				
			if (comps.consulta(new ChaveString(DESC_PLANO)))
				((CampoCompleto)dic.getConjuntoCampos().getCampo(DESC_PLANO)).setValorAtual((plano.getNome() == null ? ESPACO : plano.getNome()));
				
			// For a plan that is not PlanosAPrazo the interest field keeps whatever value it
			// already held.
			if (comps.consulta(new ChaveString(PERC_JUROS)) && plano instanceof PlanosAPrazo)
				((CampoCompleto)dic.getConjuntoCampos().getCampo(PERC_JUROS)).setValorAtual(paramInternacional.numeroToString(((PlanosAPrazo)plano).getTaxaJurosMes()));
				
			// Padding example: a formatted value of six characters such as 150,00 is stored as
			// three spaces followed by it, nine characters in all.
			if (comps.consulta(new ChaveString(VR_COMPRA)))
				((CampoCompleto)dic.getConjuntoCampos().getCampo(VR_COMPRA)).setValorAtual(completaLinha(paramInternacional.numeroToString(rec.getValorCompra()), 9, ESPACO));
				
			// Defaults to zero and becomes the entry's gross value only for a deferred receipt
			// that has an entry, so a receipt without an entry prints a padded zero.
			CSIBigDecimal valorEntrada = CSIBigDecimal.getZero();
			if (comps.consulta(new ChaveString(VR_ENTRADA)))
			{
				if (rec instanceof RecebimentoAPrazo)
					if (((RecebimentoAPrazo)rec).getEntrada() != null)
						valorEntrada = ((RecebimentoAPrazo)rec).getEntrada().getValorBruto();
				((CampoCompleto)dic.getConjuntoCampos().getCampo(VR_ENTRADA)).setValorAtual(completaLinha(paramInternacional.numeroToString(valorEntrada), 9, ESPACO));
			}
		
			// The balance field shows the receipt's gross value, while VR_DEBITO below shows its
			// net value.
			if (comps.consulta(new ChaveString(VR_SALDO)))
				((CampoCompleto)dic.getConjuntoCampos().getCampo(VR_SALDO)).setValorAtual(completaLinha(paramInternacional.numeroToString(rec.getValorBruto()), 9, ESPACO));
					
			if (comps.consulta(new ChaveString(VR_ENCARGO)))
				((CampoCompleto)dic.getConjuntoCampos().getCampo(VR_ENCARGO)).setValorAtual(completaLinha(paramInternacional.numeroToString(rec.getValorTotalEncargo()), 9, ESPACO));
				
			if (comps.consulta(new ChaveString(VR_DESCONTO)))
				((CampoCompleto)dic.getConjuntoCampos().getCampo(VR_DESCONTO)).setValorAtual(completaLinha(paramInternacional.numeroToString(rec.getDesconto()), 9, ESPACO));
				
			if(comps.consulta(new ChaveString(VR_DEBITO)))
				((CampoCompleto)dic.getConjuntoCampos().getCampo(VR_DEBITO)).setValorAtual(completaLinha(paramInternacional.numeroToString(rec.getValorLiquido()), 9, ESPACO));
			// Cheque fields are filled only for a deferred plan paid through a cheque form,
			// installment fields for every deferred plan; the two write different arrays.
			if (plano instanceof PlanosAPrazo)
			{
				if (forma instanceof FormaCheque)
					atualizaCamposCheques(comps,dic,rec,paramInternacional);
			}
			if (plano instanceof PlanosAPrazo)
				atualizaCamposParcelas(comps,dic,rec,parcelas,paramInternacional);
		}
	}
	
	/**
	 * Método principal de execução
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) 
	{
		// Only a PDV carries the dictionary and CMOS used here; any other component goes to the
		// invalid-cast branch.
		if (componente instanceof PDV)
		{
			PDV pdv = (PDV)componente;
			// The CMOS supplies the receipt count, installments, valid accumulators, TEF counter
			// and campaign coupon count used below.
			GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			int num = cmos.getNumRecebimento();
			ConjuntoParcela parcelas = cmos.getConjuntoParcela();
			
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
			boolean ultimo = false;
			
			String comprovantes = AcumuladoresNaoFiscais.getDescricao(COMPROVANTE);
			
			// If the accumulator description is not among these, no receipt is printed at all.
			String[] anfs = cmos.getAcumuladoresValidos();
			// verifica se o ANF para comprovantes de crediario foi informado para a impressora
			// caso o ANF não esteja cadastrado, exibe mensagem no display para o operador e
			// aciona o tratamento de erro
			if(!validaANF(comprovantes,anfs))
			{
				// cria objeto transação de erro de regra de negócio - ANF não cadastrado na impressora
		TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
			"ANF nao incluido na impressora",
			new ExcecaoDadoInvalido(),
			componente.getEstadoMacroOperacao(),
			new String[]{this.getClass().getName()},
			componente.getNumeroTransacao(), 				   // Transação atual em que ocorreu
			componente.getConfiguracao().getNumeroComponente(),// Número do PDV
			componente.getConfiguracao().getCodigoLoja());     // Número da Loja
		
		// Aciona mic de trata exceção
		componente.trataExcecaoMic(transacaoErro);
		
		// After the business-rule error is handed over, the message is shown and esperaVolta
		// waits; a display or keyboard failure is reported separately with ERRO9.
		try {
			control.esperaVolta (MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
		} catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido no Display ou Teclado",
				e,
				componente.getEstadoMacroOperacao(),
				new String[]{this.getClass().getName()},
				this.getNumeroTransacao(componente), 		          // Transação atual em que ocorreu
				componente.getConfiguracao().getNumeroComponente(),// Número do PDV
				componente.getConfiguracao().getCodigoLoja());     // Número da Loja
		
			// Aciona mic de trata exceção
			componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
		}
		
		// Returned whether or not the message could be shown.
		return 2;
			}
			
			// Receipts are numbered from 1 to num inclusive; a count of 0 skips the loop and
			// processa returns 0.
			for(int i = 1; i <= num; i++)
			{
				Recebimento rec = cmos.getRecebimento(i);
				// Receipts that are not deferred are skipped without printing.
				if (rec instanceof RecebimentoAPrazo)
				{
					PlanoPagamento plano = null;
					FormasRecebimento forma = null;
					try
					{
			
						// The plan lookup runs in its own registry transaction; on ExcecaoLocal or
						// ExcecaoNaoLocal it rolls back, ignores a failing rollback, reports
						// ERRO12 and returns, leaving later receipts unprinted.
						componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
						plano = (PlanoPagamento)componente.getConcentradorCadastros().getCadastroPlanoPagamento().buscaPDV(new ChaveInteira (rec.getPlanoUtilizado()));
						componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
					} catch (ExcecaoLocal e)
					{
						try
						{
							componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
						} catch (ExcecaoLocal ef){}
		
						// cria objeto transação de erro - Erro no acesso ao banco de produtos
												TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
												"Erro no acesso ao banco de produtos",
												e,
												componente.getEstadoMacroOperacao(),
												new String[]{this.getClass().getName()},
												componente.getNumeroTransacao(), 				   // Transação atual em que ocorreu
												componente.getConfiguracao().getNumeroComponente(),// Número do PDV
												componente.getConfiguracao().getCodigoLoja());     // Número da Loja
												// Aciona mic de trata exceção
												componente.trataExcecaoMic(transacaoErro,"ERRO12");
					return 2;
					} catch (ExcecaoNaoLocal e)
					{
											try
											{
												componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
											} catch (ExcecaoLocal ef)
											{
												// Nao faz nada
											}
											TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de produtos",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(), 				   // Transação atual em que ocorreu
							componente.getConfiguracao().getNumeroComponente(),// Número do PDV
							componente.getConfiguracao().getCodigoLoja());     // Número da Loja
											
											// Aciona mic de trata exceção
											componente.trataExcecaoMic(transacaoErro,"ERRO12");
											return 2;
										}
					// The receipt form is looked up in a second, separate transaction, keyed by
					// the receipt's associated form key, with the same rollback and ERRO12
					// handling.
					try
					{
						componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
				
						forma = (FormasRecebimento)componente.getConcentradorCadastros().getCadastroFormasRecebimento().busca((ChaveInteira)rec.getFormaRecebimentoAssociada());
						componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
					} catch (ExcecaoLocal e)
					{
						try
						{
							componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
						} catch (ExcecaoLocal ef){}
		
						// cria objeto transação de erro - Erro no acesso ao banco de produtos
												TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
												"Erro no acesso ao banco de produtos",
												e,
												componente.getEstadoMacroOperacao(),
												new String[]{this.getClass().getName()},
												componente.getNumeroTransacao(), 				   // Transação atual em que ocorreu
												componente.getConfiguracao().getNumeroComponente(),// Número do PDV
												componente.getConfiguracao().getCodigoLoja());     // Número da Loja
												// Aciona mic de trata exceção
												componente.trataExcecaoMic(transacaoErro,"ERRO12");
					return 2;
					} catch (ExcecaoNaoLocal e)
					{
											try
											{
												componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
											} catch (ExcecaoLocal ef)
											{
												// Nao faz nada
											}
											TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de produtos",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(), 				   // Transação atual em que ocorreu
							componente.getConfiguracao().getNumeroComponente(),// Número do PDV
							componente.getConfiguracao().getCodigoLoja());     // Número da Loja
											
											// Aciona mic de trata exceção
											componente.trataExcecaoMic(transacaoErro,"ERRO12");
											return 2;
										}
				
										// Printing needs a deferred plan that lists the receipt's
										// form; otherwise the receipt is skipped silently and the
										// loop continues.
										if (plano instanceof PlanosAPrazo)
										{
											if (plano.existeFormaRecebimento(forma.getCodigo()))
											{
												Layout layoutCl = null;
												Layout layoutLj = null;
												try
												{
													// Both layouts come from the plan's entry for this
													// form; only the store layout is used below. A
													// missing entry is reported with ERRO18.
													layoutCl = ((PlanosAPrazo)plano).getFormasDeRecebimento().busca(forma.getChave()).getLayoutCliente();
													layoutLj = ((PlanosAPrazo)plano).getFormasDeRecebimento().busca(forma.getChave()).getLayoutLoja();
												} catch (ExcecaoObjetoInexistente e)
												{
													// cria objeto transação de dados inválidos - Objeto inexistente
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
							"Objeto inexistente",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(), 				   // Transação atual em que ocorreu
							componente.getConfiguracao().getNumeroComponente(),// Número do PDV
							componente.getConfiguracao().getCodigoLoja());     // Número da Loja	
													//  Aciona mic de trata exceção
													componente.trataExcecaoMic(transacaoErro,"ERRO18");
													return 2;
												}
												// The dictionary is shared across loop passes:
												// fields written for this receipt overwrite the
												// previous receipt's values, and fields this layout
												// does not list keep earlier values.
												Dicionario dic = pdv.getDicionario();
												
												// A plan form with no store layout is skipped
												// without printing.
												if (layoutLj != null)
												{												
													ConjuntoComponentesLayout comps = layoutLj.getComponentes();
													try
													{
														// General fields are written first, then receipt
														// fields, both before printing, because the printer
														// reads the values from the dictionary.
														atualizaCamposGerais(comps, dic, imp, componente.getDataAtual(),componente.getConfiguracao());
														atualizaCamposRecebimento(comps, dic, rec, parcelas, plano, componente.getConfiguracao().getParametroInternacionalizacao(),forma);
													} catch (ExcecaoCampoNaoEncontrado e)
													{
														// cria objeto transação de dados inválidos - Campo do dicionário não encontrado
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
							"Campo do dicionário não encontrado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(), 				   // Transação atual em que ocorreu
							componente.getConfiguracao().getNumeroComponente(),// Número do PDV
							componente.getConfiguracao().getCodigoLoja());     // Número da Loja	
														//  Aciona mic de trata exceção
														componente.trataExcecaoMic(transacaoErro,"ERRO18");
														return 2;
													} catch (ExcecaoNaoLocal e)
													{
														// cria objeto transação de erro de periféricos - Erro ocorrido na Impressora Fiscal 
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na Impressora Fiscal",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(), 				   // Transação atual em que	ocorreu
							componente.getConfiguracao().getNumeroComponente(),// Número do PDV
							componente.getConfiguracao().getCodigoLoja());     // Número da Loja
														
														//  Aciona mic de trata exceção
														componente.trataExcecaoMic(transacaoErro,"ERRO4");															
														return 2;
													}
													try
													{
														// ultimo becomes true only on the last index, and
														// only when the CMOS reports no TEF transactions and
														// no campaign coupons; with num 3 and both counts 0
														// the passes get false, false, true, while a TEF
														// count of 1 keeps all three false.
														if ((i == num) && (cmos.getContTransTEF() == 0) && (cmos.getQuantidadeCuponsCampanha() < 1))
															ultimo = true;
															if (forma instanceof FormaCheque)
															{
																// Prints using the store layout, the filled
																// dictionary, the receipt's net value, the form id
																// and the accumulator description; an
																// ExcecaoErroFiscal is reported with its fiscal
																// error code and ERRO4.
																imp.imprimeComprovante(layoutLj, dic, true, ultimo, rec.getValorLiquido(),forma.getIdForma(),comprovantes);
															}
															else
															{
																imp.imprimeComprovante(layoutLj, dic, true, ultimo, rec.getValorLiquido(),forma.getIdForma(),comprovantes);
															}
													} catch (ExcecaoErroFiscal e)
													{
														// cria objeto transação de erro de periféricos - Erro Fiscal Código: & 
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							new StringBuffer().append("Erro Fiscal ").append(e.getCodigoErroFiscal()).toString(),
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(), 				   // Transação atual em que	ocorreu
							componente.getConfiguracao().getNumeroComponente(),// Número do PDV
							componente.getConfiguracao().getCodigoLoja());     // Número da Loja
														
														//  Aciona mic de trata exceção
														componente.trataExcecaoMic(transacaoErro,"ERRO4");															
														return 2;
													} catch (ExcecaoCampoNaoEncontrado e)
													{
														// cria objeto transação de dados inválidos - Campo do dicionário não encontrado
							TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
							"Campo do dicionário não encontrado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(), 				   // Transação atual em que ocorreu
							componente.getConfiguracao().getNumeroComponente(),// Número do PDV
							componente.getConfiguracao().getCodigoLoja());     // Número da Loja	
														//  Aciona mic de trata exceção
														componente.trataExcecaoMic(transacaoErro,"ERRO18");
														return 2;
													} catch (ExcecaoNaoLocal e)
													{
														// cria objeto transação de erro de periféricos - Erro ocorrido na Impressora Fiscal 
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na Impressora Fiscal",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{this.getClass().getName()},
							componente.getNumeroTransacao(), 				   // Transação atual em que	ocorreu
							componente.getConfiguracao().getNumeroComponente(),// Número do PDV
							componente.getConfiguracao().getCodigoLoja());     // Número da Loja
														
														//  Aciona mic de trata exceção
														componente.trataExcecaoMic(transacaoErro,"ERRO4");															
														return 2;
													}
												}
											}
										}
								}
			}
			// Reached after every receipt was printed or skipped without error.
			return 0;
		}
		else
		{
			// cria objeto transação de dados inválidos - Cast inválido
												TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
												"Cast inválido",
												new ExcecaoObjetoInvalido(),
												componente.getEstadoMacroOperacao(),
												new String[]{this.getClass().getName()},
												componente.getNumeroTransacao(), 				   // Transação atual em que ocorreu
												componente.getConfiguracao().getNumeroComponente(),// Número do PDV
												componente.getConfiguracao().getCodigoLoja());     // Número da Loja
												//  Aciona mic de trata exceção
												componente.trataExcecaoMic(transacaoErro,"ERRO18");
		// The invalid-cast case ends with the same return value as the other failures.
		return 2;
		}
	}
	
	/**
	 * Completa o valor à esquerda com o caracter informado até atingir o tamanho da linha
	 */
	public final String completaLinha(String valor, int linha, String ch)
	{
		// Left-pads valor with ch until it reaches linha characters; completaLinha("12,5", 9, " ")
		// gives five spaces then "12,5". A longer value makes max negative, so it is returned
		// unpadded and untruncated; a null value gives an empty string. A ch of several characters
		// is appended once per missing position, so the result can exceed linha.
		StringBuffer retorno = new StringBuffer();
		int ocupado = 0;
		if (valor != null)
		{
			ocupado = valor.length();
			int max = linha - ocupado;
		
			retorno = new StringBuffer();
		
			for (int i = 0; i < max; i++)
			retorno.append(ch);
		
			retorno.append(valor);
		}
		
		return retorno.toString();
	}
	
	/**
	 * Linear search using equals that stops at the first match; a null accumulator or list gives
	 * false. Each compared candidate is logged through CSIDebug.
	 */
	private final boolean validaANF(String anf,String[] anfs)
	{
	boolean isValido = false;
	CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador = " + anf);
	
	if ((anf != null) && (anfs != null))
	{
		for(int i=0; i<anfs.length; i++)
		{
			CSIDebug.println(getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
				if (anf.equals(anfs[i]))
				{
					isValido = true;
					break;   
				}
		}
	}
	
	return isValido;
	}
}
