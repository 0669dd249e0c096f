/*
 * Prints the store-credit receipts for the current sale or transaction and returns 0, 1 or 2 to
 * the calling state machine. processa reads the order and the CMOS state and collects the
 * instalment receipts paid with the form set in FORMA_RECEBIMENTO_CARTAO_PROPRIO. It then picks a
 * layout through recuperaLayout, fills it through preencheLayout and prints one or two copies. It
 * prints either plain coupon text or a managed comprovante under accumulator ANF02, chosen by
 * getEmiteLXEmGerencial. It may then print a short block with the client's available credit limit.
 * The fields layout, imp and valorTotalPedidoPFIN are shared between processa and the helper
 * methods it calls.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.managers.LayoutCupom;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.binCartaoAltsa.AnalisadorBinCartaoAltsa;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Micro-operation that prints store-credit comprovantes, using recuperaLayout, preencheLayout,
 * formataLinhasCupom, preencheLinhasAdicionais, buscaDadoGenerico and validaANF, none of which are
 * defined in this file.
 */
public class MicImpComprovantesCrediario extends MicImpComprovantes
{
		
	private String pdv;
	
	private String numCupomTransVenda = "";

	private Layout layout = null;
	/**
	 * Running sum of getValorGarantia() over the order's financial products; processa adds it to
	 * the order total before computing the remaining difference.
	 */
	private CSIBigDecimal valorTotalPedidoPFIN = CSIBigDecimal.getZero();

	
	/**
	 * Amount passed to abreComprovante and imprimeLinhasComprovante in the branch with no own-card
	 * receipts; the reference is final and processa never adds to it.
	 */
	private final CSIBigDecimal valor = CSIBigDecimal.getZero();

	private GerenciadorImpressoraPDV imp;

	/**
	 * Returns 0 when printing ends normally or is deliberately cut short, and 1 or 2 on the error
	 * paths below. On several of those paths it first resets the CMOS own-card receipt count to 0.
	 * The local pdv (a PDV) hides the String field of the same name inside this method.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal 
	{
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// A component that is not a PDV cannot supply the dictionary, so the error goes to
		// trataExcecaoMic with code ERRO18 and the method returns 2.
		if(!(componente instanceof PDV))
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}

		PDV pdv = (PDV)componente;
				
		ControladorPerifericos control = componente.getPerifericos();
		imp = control.getGerenciadorImpressora();

		Dicionario dic = pdv.getDicionario();
		ConjuntoComponentesLayout comps = null;

		PedidoExtensivel pedidoVenda = (PedidoExtensivel)cmos.getPedidoVenda();
		
		CSIBigDecimal valorEntradaPedido = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotalPedido = CSIBigDecimal.ZERO;
		CSIBigDecimal diferencaTotalPedido = CSIBigDecimal.ZERO;

		CSIVector produtosFinanceiros = null ;
		// This is true whenever the CMOS order is non-null, so a null order leaves
		// produtosFinanceiros null and skips the guarantee sum.
		if(pedidoVenda instanceof PedidoExtensivel)
			produtosFinanceiros = ((PedidoExtensivel)pedidoVenda).getProdutosFinanceiros();
		
		

		if(produtosFinanceiros!=null){
			for(int i=0;i<produtosFinanceiros.size();i++)
			{
				ItemGarantiaComplementarExtensivel prodFinanc = (ItemGarantiaComplementarExtensivel)produtosFinanceiros.elementAt(i);
				
				valorTotalPedidoPFIN = valorTotalPedidoPFIN.add(prodFinanc.getValorGarantia());
			}
		}
			

		// Quantidade de vias; reduzida a uma quando o comprovante ja foi impresso no cupom fiscal
		int quantidade = 2;
		
		
		try {
			String impCupomReduzido = ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_REDUZIDO");
			boolean reduzirNroVia = false;
			// Reduction needs all three: the IMPRIME_TEF_REDUZIDO parameter equal to "true" in any
			// case, client credit data present, and that data marked as already printed in the
			// fiscal coupon. Any exception while reading leaves quantidade at 2.
			if(impCupomReduzido.equalsIgnoreCase("true") && cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().isImprimiuEmCupomFiscal())
				reduzirNroVia = true;  
			if(reduzirNroVia)
				quantidade--;
		} catch (Exception ex) { }
		
		CSIDebug.println("MicImpComprovantesCrediario :: processa :: Qtd de vias de crediario - " + quantidade);
		
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF02");
		String[] anfs = cmos.getAcumuladoresValidos();
		// ANF02 must be among the printer's valid accumulators, because every managed comprovante
		// below is opened against it. If it is missing, the error goes through trataExcecaoMic and
		// the method returns 2.
		if (!validaANF(ANF, anfs)) {
			// Transica nao pode ser executada, erro de dados (ANF nao incluido na impressora).
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
					"ANF nao incluido na impressora", new ExcecaoDadoInvalido(),
					componente.getEstadoMacroOperacao(), 
					new String[] { getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		try
		{
			
			Vector recebimentos = null;
			if (pedidoVenda != null)
			{
				// The order total includes the financial-product guarantees. For example, an order
				// of 450 with 50 of guarantees gives valorTotalPedido = 500.
				valorTotalPedido = pedidoVenda.getTotalPedido().add(this.valorTotalPedidoPFIN);
				
				if(pedidoVenda.getPagamentos() != null)
				{
					Vector pagamentosPedido = pedidoVenda.getPagamentos();
					for ( int i = 0; i < pagamentosPedido.size(); i++)
					{
						PagamentoPedido pagamentoPedido = (PagamentoPedido)pagamentosPedido.get(i);
						if ((pagamentoPedido != null) && (pagamentoPedido.getRecebimento() != null) && pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo)
						{
							RecebimentoAPrazo recebimento = (RecebimentoAPrazo)pagamentoPedido.getRecebimento();
							// Only instalment receipts whose associated form code equals this
							// parameter count as own-card receipts. An unparsable parameter leaves
							// formaParametrizada at -1, and a key that is not a ChaveInteira
							// leaves codFormaRecebimento at 0.
							String formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
							int formaParametrizada = -1;
							try
							{
							    formaParametrizada = (Integer.parseInt(formaCartaoProprio));
							}
							catch(Exception e){ CSIDebug.println(e); }
							int codFormaRecebimento = 0;
							if(recebimento != null)
							{
								Chave chave = recebimento.getFormaRecebimentoAssociada();
								
								if(chave instanceof ChaveInteira)
									codFormaRecebimento = ((ChaveInteira) chave).getValor();
							}
							if(formaParametrizada == codFormaRecebimento)
							{
								if(recebimentos == null)
									recebimentos = new Vector();
								
								// Down payments of every matching receipt are summed into
								// valorEntradaPedido, which is used later for the remaining
								// difference and passed to preencheLayout.
								if(recebimento.getEntrada() != null && recebimento.getEntrada().getValorBruto() != null)
									valorEntradaPedido = valorEntradaPedido.add(recebimento.getEntrada().getValorBruto());
								
								recebimentos.add(recebimento);
							}
						}
					}
				}
				
				if(recebimentos != null && recebimentos.size() > 0)
				{
					Object[] arrayRecebimentosPedido = recebimentos.toArray();
					// The receipts are sorted with Comparador and copied back into the same
					// Vector, so the index used later follows that order, not the payment order.
					Arrays.sort(arrayRecebimentosPedido,new Comparador());
					recebimentos.clear();
					for(int i=0;i<arrayRecebimentosPedido.length;i++){
						recebimentos.add(arrayRecebimentosPedido[i]);					
					}
				}
				
			}
			else
			{
				// Without an order, the receipts come from the stored transaction identified by
				// the CMOS transaction key.
				recebimentos = buscaRecebimentosCrediarioTransacao(componente, cmos.getChaveTransacao());
			}
			String formaUsada = MensagensPDV.getDescricao("COMPROVANTE");
			String numeroContrato = "";
			// A non-zero own-card count takes the per-receipt layout path; zero falls to the
			// generic path that prints the first Recebimento found.
			if(cmos.getQuantidadeRecCartaoProprio() != 0)	
			{
				// contador is the first copy index of the inner print loop, which runs while
				// contador < 2. With two copies, 1 means that loop prints once per pass. The
				// operation types below force 0, so the first pass prints two copies.
				int contador = 0;
				if(quantidade==2)
					contador=1;
								
				if(cmos.getTipoDeOperacao()!=null && (cmos.getTipoDeOperacao().equals("COMPRA_VALE") || cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")))
				{
					contador=0;
				}
				if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE"))
					contador=0;
				if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL"))
					contador=0;
				if(cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO"))
				{
					contador=0;
				}
				
				if(cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equals("VENDA_CRED_LISTA_CASAMENTO"))
				{
					contador=0;
				}
				// A null list means no matching receipts were found; the else branch resets the
				// count and returns 2.
				if(recebimentos != null)
				{
					for ( int i = 0; i < quantidade; i++)
					{
						String tipoPlano = null;
						String codEventoPlano = null;
						// Each outer pass uses the same receipt, chosen by the own-card count. For
						// example, a count of 3 selects index 2, the third receipt in sorted
						// order.
						Recebimento recebimento = (Recebimento)recebimentos.get(cmos.getQuantidadeRecCartaoProprio() - 1);
						
						int tipoRecebimento = 0;
						DadosRecebimento dados = null;
						if (recebimento instanceof RecebimentoAPrazo)
						{
							// The receipt data stored under key 0 carries a generic hashtable from
							// which the plan type, event code and contract number are read, by
							// parameterised key names.
							dados = ((RecebimentoAPrazo)recebimento).getRecebimentos().busca(new ChaveInteira(0));
							Hashtable hash = buscaDadoGenerico((RecebimentoGenerico)dados);
							String CRED_TIPO_PLANO = ParametrosGerais.getDescricao("CRED_TIPO_PLANO");
							tipoPlano = (String) hash.get(CRED_TIPO_PLANO);
							codEventoPlano = (String) hash.get("COD_EVENTO");
							String NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
							numeroContrato = (String) hash.get(NUMERO_CONTRATO);
							// Plan types "2" and "3" switch to layout type 2. Type 2 also blocks
							// the limit block below unless the plan is "3".
							if (tipoPlano != null && (tipoPlano.equalsIgnoreCase("2") || tipoPlano.equalsIgnoreCase("3")))
								tipoRecebimento = 2;
							// With no order (a stored transaction), the contract number read here
							// is copied into the client credit data.
							if(pedidoVenda == null && cmos.getDadosClienteCrediario() != null)
							{
								cmos.getDadosClienteCrediario().setNumeroContrato(numeroContrato);
							}
							
							// Verifica se o contrato foi aberto em compra protegida
							if (cmos.getHashContratosDadosSeguro() != null && !cmos.getHashContratosDadosSeguro().isEmpty()
											&& numeroContrato != null && !numeroContrato.trim().equalsIgnoreCase("") && cmos.getHashContratosDadosSeguro().containsKey(numeroContrato))
							{

								// A contract that is in the hash but maps to something other than
								// DadosSeguro also clears dadosSeguro. A contract absent from the
								// hash only clears the protected-purchase flag and leaves
								// dadosSeguro unchanged.
								Object dadosSeguroTemp = cmos.getHashContratosDadosSeguro().get(numeroContrato);

								if (dadosSeguroTemp != null && dadosSeguroTemp instanceof DadosSeguro)
								{
									// Indica esta em compra protegida.
									cmos.setEmCompraProtegida(true);
									cmos.setDadosSeguro((DadosSeguro) dadosSeguroTemp);
								} else
								{
									// Nao foi aberto em compra protegida.
									cmos.setEmCompraProtegida(false);
									cmos.setDadosSeguro(null);
								}
							}else
							{
								// Nao foi aberto em compra protegida.
								cmos.setEmCompraProtegida(false);
							}
						}
						
						if (pedidoVenda != null)
						{
							// Remaining amount after the down payment and this receipt. For
							// example, 500 - 100 - 400 = 0; it is only recomputed when an order
							// exists.
							diferencaTotalPedido =	valorTotalPedido.subtract(valorEntradaPedido).subtract(recebimento.getValorBruto());
						}
						String cupom = null;
						String codBand = null;
						
						String[] linhas = new String[]{};
						String[] linhasAux = new String[]{};
						
						if(cmos.getDadosClienteCrediario() != null)
						{
							cupom = cmos.getDadosClienteCrediario().getCupom();
							codBand = cmos.getDadosClienteCrediario().getCodigoCartaoBand();
						}
						// With the authorizer offline, a client identification that passes the BIN
						// check replaces the card code read from the client data.
						if (!cmos.isAutorizadorOn())
						{
							String identificacaoCliente = cmos.getIdentificacaoCliente();
							if (identificacaoCliente != null)
								if (AnalisadorBinCartaoAltsa.getMyInstance().validaBinAltsa(identificacaoCliente))
									codBand = identificacaoCliente;
						}
						// A ready coupon text, authorizer online, a non-blank card code different
						// from the all-zero string, and plan "1" together mean the coupon lines
						// plus the extra lines are printed directly. The method then returns 0
						// without using any layout.
						if(cupom!=null && !cupom.trim().equals("") && cmos.isAutorizadorOn() && codBand!=null && !codBand.trim().equals("") && !codBand.equals("0000000000000000000") && tipoPlano.equals("1"))
						{
							
							int nsu = cmos.getNumeroTransacao();
							DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();
							
							// The formatted coupon lines come first and the lines from
							// preencheLinhasAdicionais are appended after them in totalLinhas.
							linhas = this.formataLinhasCupom(imp,cupom);
							linhasAux = preencheLinhasAdicionais(dadosCliente, numCupomTransVenda, nsu, codEventoPlano, cmos, recebimento, dados, inter,componente);
							int tamanho = linhas.length;
							int tamanhoAux = linhasAux.length;
							
							String[] totalLinhas = new String[tamanho+tamanhoAux];
							for(int m=0;m<tamanho;m++)
								totalLinhas[m] = linhas[m];
							for(int m=0;m<linhasAux.length;m++)
								totalLinhas[tamanho+m] = linhasAux[m];
							
							if(!imp.getEmiteLXEmGerencial())
							{
								imp.imprimeCupomTexto(totalLinhas);
								// When this contract is the one already carried in the fiscal
								// coupon, one copy is enough and the method returns before the
								// second print.
								if(cmos.getContratoCredCupomFiscal() != null &&  cmos.getContratoCredCupomFiscal().equals(numeroContrato))
									return 0;
								imp.imprimeCupomTexto(totalLinhas);
								
							}
							else
							{
								// In managed mode, open, print and finalize run once with this
								// receipt's gross value, the COMPROVANTE label and ANF02.
								imp.abreComprovante(false,true,recebimento.getValorBruto(), formaUsada, ANF);
								imp.imprimeLinhasComprovante(totalLinhas,false,true,recebimento.getValorBruto(), formaUsada, ANF);
								imp.finalizaComprovante(false,true);
							}
							return 0;
						}
						else if(cupom!=null && !cupom.trim().equals("") && (!cmos.isAutorizadorOn() && codBand!=null && !codBand.trim().equals("") && !codBand.equals("0000000000000000000") && tipoPlano.equals("1")))
						{
							int nsu = cmos.getNumeroTransacao();
							DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();
							
							linhas = this.formataLinhasCupom(imp,cupom);
							// With the authorizer offline, linhasAux built here stays set and is
							// what the layout print loop below inserts at the CUPOM_CREDIARIO_0
							// marker line.
							linhasAux = preencheLinhasAdicionais(dadosCliente, numCupomTransVenda, nsu, codEventoPlano, cmos, recebimento, dados, inter,componente);
							int tamanho = linhas.length;
							int tamanhoAux = linhasAux.length;
							
							String[] totalLinhas = new String[tamanho+tamanhoAux];
							for(int m=0;m<tamanho;m++)
								totalLinhas[m] = linhas[m];
							for(int m=0;m<linhasAux.length;m++)
								totalLinhas[tamanho+m] = linhasAux[m];
						}

						// Cleared so that the layout read after recuperaLayout comes from this
						// pass; comps is taken from it right after.
						layout = null;

						
						// A result of 1 resets the own-card count and returns 2, and a result of 2
						// returns 0 without printing. Any other value continues with the filled
						// layout.
						int result = recuperaLayout(componente,tipoRecebimento);
						if(result == 1)
						{
							cmos.setQuantidadeRecCartaoProprio(0);
							return 2;
						}
						else if(result == 2)
						{
							return 0;
						}
						comps = layout.getComponentes();
						result = preencheLayout(componente, imp, comps, dic, recebimento, pdv, pedidoVenda, valorEntradaPedido, diferencaTotalPedido);
						
						// The same card and plan conditions as above, but with no coupon text:
						// only the extra lines are built, for insertion at the marker line of the
						// layout.
						if ((((cupom == null || cupom.trim().equals("")) && cmos.isAutorizadorOn() && codBand != null && !codBand.trim().equals("") && !codBand.equals("0000000000000000000") && tipoPlano.equals("1")) || (
										(cupom == null || cupom.trim().equals("")) && !cmos.isAutorizadorOn() && codBand != null && !codBand.trim().equals("")
														&& !codBand.equals("0000000000000000000") && tipoPlano.equals("1"))))
						{

							int nsu = cmos.getNumeroTransacao();
							DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();

							linhasAux =
											preencheLinhasAdicionais(dadosCliente, numCupomTransVenda, nsu, codEventoPlano, cmos, recebimento, dados, inter,
															componente);

						}
						
						// Limpa os campos de limite de credito do dicionario
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED")).setValorAtual("");
						((CampoCompleto)dic.getConjuntoCampos().getCampo("VR_LIMITE_CRED")).setValorAtual("");
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED_01")).setValorAtual("");
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED_02")).setValorAtual("");
						
						// Either case restarts the inner loop at one copy for this pass. Otherwise
						// contador keeps its value from the previous pass, so after a two-copy
						// first pass (contador = 2) the second pass prints nothing.
						if(cmos.getQuantidadeRecCartaoProprio() - 1==0 && (cmos.getTipoDeOperacao() == null || !cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE")))
							contador=1;
						if(cmos.getContratoCredCupomFiscal() == null || cmos.getContratoCredCupomFiscal().equals(numeroContrato)  )
							contador=1;
						
						for(;contador<2;contador++)
						{
							try {
								if(!imp.getEmiteLXEmGerencial())
								{
									// The layout is rendered to text lines using the inverse of
									// the printer's vertical and horizontal coupon densities.
									LayoutCupom lc = new LayoutCupom(layout, dic, 1.0/componente.getPerifericos().getGerenciadorImpressora().getDensidadeVerticalCupom(), 1.0/componente.getPerifericos().getGerenciadorImpressora().getDensidadeHorizontalCupom());
									linhas = lc.retornaComoLinhas();
									ArrayList colecaoLinhas = new ArrayList();
									ArrayList arrayTemp = new ArrayList(Arrays.asList(linhas));
									// Em modo fiscal emulado descarta a primeira linha do layout
									if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
										arrayTemp.remove(0);
									
									Iterator iterator = arrayTemp.iterator();
									
									String linhaCupom = "";
									// Non-blank lines are trimmed and blank lines are kept as they
									// are. The extra lines go before the CUPOM_CREDIARIO_0 marker,
									// which is still printed. Lines starting with the IMP46
									// message are dropped.
									while (iterator.hasNext())
									{
										linhaCupom = (String) iterator.next();
										
										if(!linhaCupom.trim().equals(""))
											linhaCupom = linhaCupom.trim();
										
										if(MensagensPDV.getDescricao("CUPOM_CREDIARIO_0").equals(linhaCupom))
											colecaoLinhas.addAll(new ArrayList(Arrays.asList(linhasAux)));
										
										if(linhaCupom.startsWith(MensagensPDV.getDescricao("IMP46")))
										{
											continue;
										}
										
										colecaoLinhas.add(linhaCupom);
									}
									imp.imprimeCupomTexto((String[])colecaoLinhas.toArray(new String[colecaoLinhas.size()]));
								}
								else
								{
									// In managed mode, the layout and dictionary are printed
									// inside a single comprovante for this receipt's gross value.
									imp.abreComprovante(false,true,recebimento.getValorBruto(), formaUsada, ANF);
									imp.imprimeLinhasComprovante(layout, dic,false,true,recebimento.getValorBruto(),formaUsada,ANF);
									imp.finalizaComprovante(false,true);
								}
							}
							catch (Exception e)
							{
								// An exception that is both a printer and a fiscal error returns
								// 2; any other print failure returns 1.
								if(e instanceof ExcecaoErroImpressora && e instanceof ExcecaoErroFiscal)
								{
									CSIDebug.println(e);
									return 2;
								}
								CSIDebug.println(e);
								return 1;
							}
						}

						
						boolean reduzPapelCupomParcelaFacil = false;									
						try
						{
							// new Boolean(String) is true only for "true" in any case, so a
							// missing value also means false.
							reduzPapelCupomParcelaFacil = new Boolean(ParametrosGeraisPDV.getDescricao("REDUCAO_PAPEL_PEDIDO_EXTRATO_PARCELA_FACIL")).booleanValue();
						}
						catch (Exception e) 
						{
							reduzPapelCupomParcelaFacil = false;
							CSIDebug.println(e);
						}
						// Só deverá imprimir a parcela facil se for última via do comprovante TEF
						if (!reduzPapelCupomParcelaFacil && i == (quantidade -1) && (tipoRecebimento != 2 || tipoPlano.equalsIgnoreCase("3")))
						{
							//verifica se eh parcela facil, se for imprime limite disponivel
							String[] linhasParcelaFacil = null;
							// The limit block is printed only for stored transactions (no order)
							// that have client credit data.
							if(pedidoVenda == null && cmos.getDadosClienteCrediario() != null)
							{
								CSIBigDecimal limite = CSIBigDecimal.ZERO;
								CSIBigDecimal limiteNovoRotativo = CSIBigDecimal.ZERO;
								try 
								{
									String param = ParametrosGeraisPDV.getDescricao("ENVIA_IMPRIME_LIMITE");
									if(new Boolean(param).booleanValue())
									{
										// The two limits are read only when ENVIA_IMPRIME_LIMITE
										// is true. Otherwise both stay zero and nothing is
										// printed.
										limite = cmos.getDadosClienteCrediario().getValorParcelaFacil();
										limiteNovoRotativo =cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo();
									}
									// The array holds the card/name line, an optional
									// rotating-limit line, the limit line and the two closing
									// messages. Both limits positive gives 5 lines; only the
									// instalment limit gives 4.
									if(limite!=null && limite.greater(CSIBigDecimal.ZERO))
									{
										if(limiteNovoRotativo != null && limiteNovoRotativo.greater(CSIBigDecimal.ZERO) && limite!=null && limite.greater(CSIBigDecimal.ZERO)){
											linhasParcelaFacil = new String [5];
										}
										else
										{
											linhasParcelaFacil = new String [4];
										}
										int linha = 0;
										linhasParcelaFacil[linha] = "";
										
										// The first line stays empty unless card code, check digit
										// and client name are all present.
										if(cmos.getDadosClienteCrediario().getCodCartao() != null && cmos.getDadosClienteCrediario().getDigitoCartao() != null && cmos.getDadosClienteCrediario().getNomeCliente() != null )
											linhasParcelaFacil[linha] = (new StringBuffer().append(cmos.getDadosClienteCrediario().getCodCartao()).append(cmos.getDadosClienteCrediario().getDigitoCartao())
											.append(" ").append(cmos.getDadosClienteCrediario().getNomeCliente())).toString();
										linha++;
										
										if(limiteNovoRotativo != null && limiteNovoRotativo.greater(CSIBigDecimal.ZERO))
										{
											linhasParcelaFacil[linha] = (new StringBuffer().append(MensagensPDV.getDescricao("LIMITE_ROTATIVO")).append(StringUtil.completaString(inter.numeroToString(limiteNovoRotativo),11,' ', true)).append("")).toString();
											linha++;
										}
										if(limite!=null && limite.greater(CSIBigDecimal.ZERO)){
											linhasParcelaFacil[linha] = (new StringBuffer().append(MensagensPDV.getDescricao("PDV1048")).append(" ").append("R$ ").append(StringUtil.completaString(inter.numeroToString(limite),11,' ', true)).append("")).toString();
											linha++;
										}
										linhasParcelaFacil[linha] = (new StringBuffer().append(MensagensPDV.getDescricao("PDV1054")).append("")).toString();
										linha++;
										
										linhasParcelaFacil[linha] = (new StringBuffer().append(MensagensPDV.getDescricao("PDV1055")).append("")).toString();
										linha++;
										
									}
								} 
								catch (Exception e)
								{
									CSIDebug.println("MicImpComprovantesCrediario :: processa :: Exception "+e);
								}
								
								if(linhasParcelaFacil != null)
								{
									try 
									{
										if(!imp.getEmiteLXEmGerencial())
										{
											// In text mode, the block is framed by
											// MicIniciaCNFOuComprovante and
											// MicFinalizaCNFOuComprovante and by padded empty
											// lines. Each line is padded to one less than the
											// printer's maximum text width, for example 47 for a
											// width of 48. Null entries are skipped.
											MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
											micInicia.processa(componente,evento,macroOperacao);
											
											imp.imprimeTexto(StringUtil.completaString("",imp.getTamanhoMaximoLinhaTexto()-1,' ', true));
											
											for(int e=0;e<linhasParcelaFacil.length;e++)
											{
												
												if(linhasParcelaFacil[e] != null)
													imp.imprimeTexto(StringUtil.completaString(linhasParcelaFacil[e],imp.getTamanhoMaximoLinhaTexto()-1,' ', false),1);
											}
											imp.imprimeTexto(StringUtil.completaString("",imp.getTamanhoMaximoLinhaTexto()-1,' ', true));
											
											MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
											micFinal.processa(componente,evento,macroOperacao);
											
											return 0;
										}
										else
										{
											// Managed mode prints the same lines as a comprovante
											// for the receipt's gross value and returns 0, ending
											// the copy loop.
											imp.abreComprovante(false,true,recebimento.getValorBruto(), formaUsada, ANF);
											imp.imprimeLinhasComprovante(linhasParcelaFacil,false,true,recebimento.getValorBruto(),formaUsada,ANF);
											imp.finalizaComprovante(false,true);
											
											return 0;
										}
									}
									catch (Exception e)
									{
										if(e instanceof ExcecaoErroImpressora && e instanceof ExcecaoErroFiscal)
										{
											CSIDebug.println(e);
											return 2;
										}
										CSIDebug.println(e);
										return 1;
									}
								}
							}
						}
					}
				}
				else
				{
					// With own-card receipts expected but none collected, the count is reset and
					// the method returns 2.
					cmos.setQuantidadeRecCartaoProprio(0);
					return 2;
				}

			}
			else 
			{
				Recebimento dados = null;
				// The generic path prints only the first element of the list that is a
				// Recebimento.
				for(int j = 0; j < recebimentos.size(); j++)
				{
					Object rec = recebimentos.get(j);
					if(rec instanceof Recebimento)
					{
						dados = (Recebimento)rec;
						break;
					}
				}
				
				if(dados != null)
				{
					int tipoEvento = 1;
					for ( int i = 0; i < quantidade; i++)
					{
						// An event type selected as 1 maps to layout type 2, and anything else
						// maps to type 1. Type 2 also suppresses the limit block after the copies.
						if(cmos.getTipoEventoSelecionado() != 1)
							tipoEvento = 1;
						else
							tipoEvento = 2;
						
						
						int result = recuperaLayout(componente,tipoEvento);
						// Here the recuperaLayout result is not checked, and layout is read
						// whatever it returned.
						comps = layout.getComponentes();
						
						result = preencheLayout(componente, imp, comps, dic, dados, pdv, pedidoVenda, valorEntradaPedido, diferencaTotalPedido);
						
						CSIDebug.println(result);
						
						// Each copy prints the filled layout either as coupon text or as a managed
						// comprovante with the zero amount in valor.
						if(!imp.getEmiteLXEmGerencial())
							imp.imprimeCupomTexto(layout, dic);
						else
						{
							imp.abreComprovante(false,true,valor, formaUsada, ANF);
							imp.imprimeLinhasComprovante(layout, dic,false,true,valor,formaUsada,ANF);
							imp.finalizaComprovante(false,true);
						}
					}
					if(tipoEvento != 2)
					{
						
						//verifica se eh parcela facil, se for imprime limite disponivel
						String[] linhasParcelaFacil = null;
						// Same limit block as the own-card path, but based on the available credit
						// limit and always four lines; it prints once, after all copies.
						if(pedidoVenda == null && cmos.getDadosClienteCrediario() != null)
						{
							CSIBigDecimal limite = CSIBigDecimal.ZERO;
							try 
							{
								String param = ParametrosGeraisPDV.getDescricao("ENVIA_IMPRIME_LIMITE");
								if(new Boolean(param).booleanValue())
								{
									limite = cmos.getDadosClienteCrediario().getValLimiteDisponivel();
								}
								if(limite!=null && limite.greater(CSIBigDecimal.ZERO))
								{
									linhasParcelaFacil = new String [4];
									
									linhasParcelaFacil[0] = "";
									if(cmos.getDadosClienteCrediario().getCodCartao() != null && cmos.getDadosClienteCrediario().getDigitoCartao() != null && cmos.getDadosClienteCrediario().getNomeCliente() != null)
										linhasParcelaFacil[0] = new StringBuffer().append(cmos.getDadosClienteCrediario().getCodCartao()).append(cmos.getDadosClienteCrediario().getDigitoCartao()).append(" ").append(cmos.getDadosClienteCrediario().getNomeCliente()).toString();
									
									linhasParcelaFacil[1] = (new StringBuffer().append(MensagensPDV.getDescricao("PDV1048")).append(" ").append("R$ ").append(StringUtil.completaString(inter.numeroToString(limite),11,' ', true)).append("")).toString();
									
									linhasParcelaFacil[2] = (new StringBuffer().append(MensagensPDV.getDescricao("PDV1054")).append("")).toString();
									
									linhasParcelaFacil[3] = (new StringBuffer().append(MensagensPDV.getDescricao("PDV1055")).append("")).toString();
								}
							} 
							catch (Exception e)
							{
								CSIDebug.println("MicImpComprovantesCrediario :: processa :: Exception "+e);
							}
							
							if(linhasParcelaFacil != null)
							{
								try 
								{
									if(!imp.getEmiteLXEmGerencial())
									{
										MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
										micInicia.processa(componente,evento,macroOperacao);
										
										imp.imprimeTexto(StringUtil.completaString("",imp.getTamanhoMaximoLinhaTexto()-1,' ', true));
										
										for(int e=0;e<linhasParcelaFacil.length;e++)
										{
											
											if(linhasParcelaFacil[e] != null)
												imp.imprimeTexto(StringUtil.completaString(linhasParcelaFacil[e],imp.getTamanhoMaximoLinhaTexto()-1,' ', false),1);
										}
										imp.imprimeTexto(StringUtil.completaString("",imp.getTamanhoMaximoLinhaTexto()-1,' ', true));
										
										MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
										micFinal.processa(componente,evento,macroOperacao);
										
										return 0;
									}
									else
									{
										imp.abreComprovante(false,true,valor, formaUsada, ANF);
										imp.imprimeLinhasComprovante(linhasParcelaFacil,false,true,valor,formaUsada,ANF);
										imp.finalizaComprovante(false,true);
										
										return 0;
									}
								}
								catch (Exception e)
								{
									if(e instanceof ExcecaoErroImpressora && e instanceof ExcecaoErroFiscal)
									{
										CSIDebug.println(e);
										return 2;
									}
									CSIDebug.println(e);
									return 1;
								}
							}
						}
					}
				}
				else
				{
					cmos.setQuantidadeRecCartaoProprio(0);
					return 2;
				}
			}
			
		}
		catch (ExcecaoErroFiscal e)
		{
			CSIDebug.println(e);
			return 2;
		}
		catch(ExcecaoP2k e)
		{
			// A field-not-found exception returns 0. Any other ExcecaoP2k resets the own-card
			// count and returns 1.
			if(e instanceof ExcecaoCampoNaoEncontrado)
				return 0;
			
			CSIDebug.println(e);
			cmos.setQuantidadeRecCartaoProprio(0);
			return 1;
		}

		// Reached when all copies were printed and no limit block ended the method earlier.
		return 0;
	}

}
