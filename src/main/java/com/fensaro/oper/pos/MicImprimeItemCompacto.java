/*
 * Prints one sale item on the fiscal printer and keeps CMOS in step, so that an interrupted print
 * can be detected or resumed. processa first reads the layout and code-type parameters. It then
 * checks whether an earlier run stopped while printing, by comparing the CMOS total with the
 * printer's amount due. Next it marks CMOS as printing, loads the current transaction event and
 * hands it to one of three sale routines: aggregate or detailed basket, unregistered item, or
 * normal item. Afterwards it clears the power-off display data, rewrites the event in CMOS, and
 * atualizaTransacaoVenda stores the coupon number in the sale transaction once per coupon. Most
 * failure paths report through trataExcecaoMic, write the entry value of the sold-item count back
 * to CMOS and return 1. The fields layoutImpressao, tipoCodigoImpressao and
 * indicaIsencaoPiosCofins are set in processa and read by the helpers.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.PontoSincronizacao;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.bematech.bemafi.ImpressoraFiscalBematechBemaFI_MP4200_USB;
import com.fensaro.devices.epson.ImpressoraFiscalEpsonTM;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.devices.ibm.kr4.ImpressoraFiscalIBMKR4;
import com.fensaro.devices.urano.ImpressoraFiscalUranoLogger2;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimoPisCofins;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TotalValorOperador;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Esta máquina imprime cada item juntamente a seu acréscimo ou desconto,
 * no caso do layout compacto, não existe pontos extras
 */
public class MicImprimeItemCompacto extends MicImprimeItem 
	{
	
	/**
	 * nome do parametro para o flag: imprimir multiplos no ECF de
	 * acordo com o EAN multiplo
	 */
	private static String BUSCAR_MULTIPLO_EAN = "BUSCAR_MULTIPLO_EAN";
	
	private static final String INDICADOR_CAMPANHA = "INDICADOR_CAMPANHA";

	/**
	 * parametro com o indicador impresso nos itens de cesta
	 */
	private static final String INDICADOR_CESTA = "INDICADOR_CESTA";

	private static final String INDICADOR_PONTOS_EXTRAS = "INDICADOR_PONTOS_EXTRAS";
	
	/**
	 * parametro com o indicador impresso nos itens em promocao
	 */
	private static final String INDICADOR_PROMOCAO = "INDICADOR_PROMOCAO";
	
	/** Chave de parametro para convenio 25 da ECF. */
	private static final String ATIVACAO_CONVENIO_25_ECF = "ATIVACAO_CONVENIO_25_ECF";

	/**
	 * Layout code read from LAYOUT_IMPRESSAO_VENDA_ITEM at the start of each processa call. The
	 * value 5 turns off the 14, 20 and 60 character cuts and makes the sale routines pass 8 as the
	 * printer mode; any other value is passed to vendeProduto as it is. When the parameter is
	 * missing or not an integer, the field keeps its default 0 or the value set by an earlier call
	 * on this instance.
	 */
	protected int layoutImpressao = 0;

	/**
	 * Code type read from TIPO_CODIGO_IMPRESSAO, defaulting to 1. The value 2 makes the sale
	 * routines send the NSCU code passed through substringN with 6. Any other value sends the
	 * automation code given to completaString with 14 and '0'. A parse failure keeps the previous
	 * value.
	 */
	protected int tipoCodigoImpressao = 1;

	/**
	 * Set in processa from the PIS/COFINS exemption indicator of the CMOS product, and false when
	 * CMOS has no product. When true, defineLinhaProdutoNormal adds the exemption character to the
	 * description line.
	 */
	protected boolean indicaIsencaoPiosCofins = false;

	/**
	 * Sobrecarga da interface do metodo processa
	 * @param componente PDV
	 * @param evento EventoTransicaoEstado
	 * @return int
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
		{
		// The peripheral controller is read before the casts only to reach the CMOS manager; the
		// sale helpers fetch it again from the component.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		ProdutoTransacao prod;
		// The component must be a PDV and its CMOS a GerenciadorCMOS. pdv is an inherited field,
		// and vendeProdutoAgregadoECesta later reads the currency and dictionary from it.
		try
			{
			pdv = ((PDV)componente);
			cmos = (GerenciadorCMOS)control.getCmos();
			}
		catch (ClassCastException e)
			{
			// A wrong component or CMOS type is reported as ERRO18 and the method returns 1 before
			// CMOS is touched, so the printing flag is never set on this path.
			TransacaoErroDadoInvalido transacaoErro =TransacaoErroDadoInvalido.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[]
								{
								this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
			}

		// Parse errors are swallowed on purpose, so a malformed parameter leaves
		// tipoCodigoImpressao unchanged instead of stopping the sale.
		if(ParametrosGeraisPDV.existeConstante("TIPO_CODIGO_IMPRESSAO"))
			{
			try
				{
				tipoCodigoImpressao=Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIPO_CODIGO_IMPRESSAO"));
				}
			catch(Throwable e)
				{
				}
			}

		// Handled the same way as the code type: layoutImpressao changes only when the parameter
		// exists and parses as an integer.
		if(ParametrosGeraisPDV.existeConstante("LAYOUT_IMPRESSAO_VENDA_ITEM"))
			{
			try
				{
				layoutImpressao=Integer.parseInt(ParametrosGeraisPDV.getDescricao("LAYOUT_IMPRESSAO_VENDA_ITEM"));
				}
			catch(Throwable e)
				{
				}
			}

		//recupera total divida
		CSIBigDecimal totalDivida = cmos.getValorTotal();
		// Stays null unless the interrupted-print check below reads the printer totals.
		InfoTotaisVenda totaisVenda = null;

		//Faz a verificação de quedas
		if(cmos.getImprimindoItem())
			{
			// Recovery check. The printing flag is set before each print and cleared in the
			// finally block, so finding it set means an earlier call stopped midway. If the
			// printer's amount due equals the CMOS total (for example 25.90 on both), the item is
			// taken as already printed. In that case only the coupon number is recorded and 0 is
			// returned, with no second print. Different values, such as 20.00 against 25.90, fall
			// through to a normal print.
			CSIDebug.println("MicImprimeItemCompacto :: processa() :: PDV estava imprimindo item...");
			CSIDebug.println("MicImprimeItemCompacto :: processa() :: totalDivida  = " + totalDivida);
			try
				{
				totaisVenda = pdv.getPerifericos().getGerenciadorImpressora().getLeituraTotaisVenda("TodasTributacoes");
				CSIDebug.println("MicImprimeItemCompacto :: processa() :: totaisVenda.getValorReceber()  = " + totaisVenda.getValorReceber());
				// equals on CSIBigDecimal is the comparison used here, so the two totals must
				// match exactly as the printer and CMOS report them.
				if(totalDivida.equals(totaisVenda.getValorReceber()))
					{
					// On this path the current sold-item count is passed as the rollback value,
					// because nothing has been incremented in this call.
					int contItensImpr = cmos.getNumItensVendidos();
					atualizaTransacaoVenda(componente, cmos, contItensImpr);
					CSIDebug.println("MicImprimeItemCompacto :: processa() :: Produto ja vendido!!!");
					return 0;
					}
				}
			catch (Throwable e)
				{
				// Any failure while reading the printer totals is only printed. Execution then
				// continues to a full print of the item.
				e.printStackTrace();
				}
			}

		// Outer try whose finally block clears the printing flag on every exit of the main path:
		// the normal return, each return 1 and any exception thrown by a sale helper.
		try {
		// The flag is committed in its own CMOS transaction before anything reaches the printer.
		// This lets a power loss during printing be detected by the check above on the next run. A
		// failure here is only logged and the print still goes ahead.
		try
			{
			cmos.beginTransaction();
			cmos.setImprimindoItem(true);
			cmos.commitTransaction();
			}
		catch (Throwable e)
			{
			e.printStackTrace();
			}
		
		// Sold-item count before this item. The sale helpers raise the count in CMOS, and the
		// error handlers write this value back to undo that increment.
		int contItensImpr = cmos.getNumItensVendidos();
		PontoSincronizacao pt = componente.getPontoSinc();
		// The event counter points one past the last stored event, so subtracting one gives the
		// key of the item being printed. For example, a counter of 8 means the event stored under
		// key "7".
		int contEvento = cmos.getContadorEventoTransacao() - 1;
		ItemRegistrado item = null;
		ItemNaoCadastrado itemNaoCad = null;
		boolean isNaoCadastrado = false;
		EventoTransacao ev1 = null;

		try
			{
			// Events are stored under the string form of their counter, so the key is rebuilt with
			// String.valueOf.
			ev1 = cmos.buscaEventoTransacao(new ChaveString(String.valueOf(contEvento)));
			}
		catch (ExcecaoObjetoInexistente e)
			{
			// A missing event is reported as ERRO18, the count is restored and 1 is returned. The
			// finally block still clears the printing flag.
			TransacaoErroDadoInvalido transacaoErro =TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",
							e, componente.getEstadoMacroOperacao(),
							new String[]
								{
								this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			try
				{
				cmos.setNumItensVendidos(contItensImpr);
				}
			catch (ExcecaoNaoLocal ex)
				{
				TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
								ex, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
				return 1;
				}
			return 1;
			}
		// prod is reset here and chosen below by the runtime type of the event.
		prod = null;

		if (ev1 instanceof ItemNaoCadastrado)
			{
			try
				{
				// An unregistered item has no product of its own, so one is rebuilt from the CMOS
				// product. recuperaItemNaoCadastrado reports its own errors before throwing, so
				// this catch only returns 1.
				prod = recuperaItemNaoCadastrado(componente, cmos, contItensImpr);
				itemNaoCad = (ItemNaoCadastrado)ev1;
				isNaoCadastrado = true;
				}
			catch (ExcecaoLocal e)
				{
				return 1;
				}
			}
		else
			if (ev1 instanceof ItemRegistrado)
				{
				// A registered item already carries its transaction product, and that product is
				// used as it is.
				item = (ItemRegistrado)ev1;
				prod = ((ProdutoTransacao)((ItemRegistrado)item).getItem().getProduto());
				}
		
		// The exemption indicator comes from the CMOS product rather than from prod. It must be
		// set before vendeProdutoNormal, because defineLinhaProdutoNormal reads the field.
		if(cmos!=null && cmos.getProduto()!=null) {
			indicaIsencaoPiosCofins = cmos.getProduto().getIndicadorIsencaoPisCofins();
		} else {
			indicaIsencaoPiosCofins = false;
		}

		//			Se a máquina não parou no meio da venda e aparece uma cesta ou produto agregado
		if (prod instanceof ProdutoAgregadoTransacao || (prod instanceof CestaTransacao && ((CestaTransacao)prod).getDetalharUnidadesCupom()))
			{
			// Aggregates always go through the part-by-part routine. Baskets go through it only
			// when getDetalharUnidadesCupom is true; a basket without that flag falls to the
			// normal path and prints as one line.
			try
				{
				vendeProdutoAgregadoECesta(componente, pt, cmos, contItensImpr, item);
				}
			catch (ExcecaoP2k e1)
				{
				return 1;
				}
			}
		else
			{
			
			// In all three branches the helpers report their own failures before throwing
			// ExcecaoP2k, so processa only returns 1 and lets the finally block clear the flag.
			if (isNaoCadastrado)
				{
				try
					{
					vendeProdutoNaoCadastrado(componente, pt, cmos, contItensImpr, prod, itemNaoCad);
					}
				catch (ExcecaoP2k e1)
					{
					return 1;
					}
				}
			else
				{
				try
					{
					vendeProdutoNormal(componente, pt, cmos, contItensImpr, prod, item);
					}
				catch (ExcecaoP2k e1)
					{
					return 1;
					}
				}
			}

		try
			{
			// Once the item has printed, the message, type and mask kept for display after a
			// power-off are cleared.
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
			}
		catch (ExcecaoNaoLocal e)
			{
			// A CMOS failure while clearing the display data is reported as ERRO3; the count is
			// restored and 1 is returned.
			TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
							new String[]
								{
								this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");

			try
				{
				cmos.setNumItensVendidos(contItensImpr);
				}
			catch (ExcecaoNaoLocal e1)
				{
				TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
								e1, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
				}
			return 1;
			}

		//Regrava o evento da transação na CMOS
		if (isNaoCadastrado == true)
			{
			try
				{
				// The unregistered event is read back under the same counter, removed by its key
				// and stored again, so CMOS holds a freshly written copy.
				ItemNaoCadastrado itemNaoCadastrado = (ItemNaoCadastrado) cmos.getEventoTransacao(contEvento);
				cmos.limpaEventoTransacao(itemNaoCadastrado.getChave());
				cmos.setEventoTransacao(contEvento, itemNaoCadastrado);
				}
			catch (ExcecaoNaoLocal e)
				{
				TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				try
					{
					cmos.setNumItensVendidos(contItensImpr);
					}
				catch (ExcecaoNaoLocal ex)
					{				
					TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
									ex, componente.getEstadoMacroOperacao(),
									new String[]
										{
										this.getClass().getName() }, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
					}
				return 1;
				}
			}
		else
			{
			try
				{
				// For a registered item, the product used for printing is attached to the stored
				// event before it is rewritten.
				ItemRegistrado itemRegistrado = (ItemRegistrado) cmos.getEventoTransacao(contEvento);
				//	Seta o produto no item
				try
					{
					// setProduto can reject the product. That is reported as ERRO18 with the count
					// restored, and the event is then left as it was.
					itemRegistrado.getItem().setProduto(prod);
					}
				catch (ExcecaoProdutoInvalido e)
					{
					TransacaoErroRN transacaoErro =TransacaoErroRN.getTransacao("Produto Inválido", e, componente.getEstadoMacroOperacao(),
									new String[]
										{
										this.getClass().getName() }, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					try
						{
						cmos.setNumItensVendidos(contItensImpr);
						}
					catch (ExcecaoNaoLocal ex)
						{
						TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
										ex, componente.getEstadoMacroOperacao(),
										new String[]
											{
											this.getClass().getName() }, componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
						}
					return 1;
					}

				// The old entry is removed by its key before the updated item is stored again
				// under the same counter.
				cmos.limpaEventoTransacao(itemRegistrado.getChave());
				//	Grava o ItemRegistrado novamente na CMOS
				cmos.setEventoTransacao(contEvento, itemRegistrado);
				}
			catch (ExcecaoNaoLocal e)
				{
				TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				try
					{
					cmos.setNumItensVendidos(contItensImpr);
					}
				catch (ExcecaoNaoLocal ex)
					{
					TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
									ex, componente.getEstadoMacroOperacao(),
									new String[]
										{
										this.getClass().getName() }, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
					}
				return 1;
				}
			}
			// The result of recording the coupon number becomes the result of processa: 0 on
			// success, 1 after a reported failure.
			int ret = atualizaTransacaoVenda(componente, cmos, contItensImpr);
			return ret;
		}
		finally {
			// Runs after every outcome of the main path. The printing flag is cleared in its own
			// CMOS transaction, and any error here is only printed.
			try {
				cmos.beginTransaction();
				cmos.setImprimindoItem(false);
				cmos.commitTransaction();
				}
			catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Método auxiliar para a definição da linha de descrição de um produto normal
	 * @param prod
	 * @param sn número de série impresso junto à descrição, quando configurado
	 * @return String com a linha de descrição do produto
	 */
	protected String defineLinhaProdutoNormal(ProdutoTransacao prod, String sn)
		{
		// Builds the description text for a normal item. The description is cut, completed to 20
		// characters, and its last two positions are swapped for a space and the exemption
		// character. When IMPRIMIR_COD_EXTERNO_E_SN is on, it is extended to 60 with an optional
		// serial number. vendeProdutoNormal calls it with an empty sn.
		CSIDebug.println("MicImprimeItemCompacto::defineLinhaProdutoNormal - INICIO");
		CSIDebug.println("MicImprimeItemCompacto::defineLinhaProdutoNormal - INICIO "+sn);
		
		// Empty unless the item is PIS/COFINS exempt. In that case the character comes from
		// CARACTER_INDICADOR_ISENCAO_PIS_COFINS, and "*" is used if that lookup throws.
		String caracterIsencao = "";
		if(indicaIsencaoPiosCofins) {
		try
			{
			caracterIsencao = ParametrosGeraisPDV.getDescricao("CARACTER_INDICADOR_ISENCAO_PIS_COFINS");
			}
		catch(Exception e)
			{
			caracterIsencao = "*";
			}
		}
			
		// Works on the full description, trimmed. recuperaItemNaoCadastrado may already have
		// replaced it with the compact description.
		String linha = prod.getDescricaoCompleta().trim();
		// Only the text "true", in any case and with surrounding spaces ignored, turns the
		// multiple-EAN mode on; any other value leaves it off.
		boolean buscaPorMultiploEAN = ParametrosGeraisPDV.getDescricao(BUSCAR_MULTIPLO_EAN).toLowerCase().trim().equals("true");
		if (buscaPorMultiploEAN && prod.getEmbalagemVenda() != null){
			// In multiple-EAN mode the description is cut to 14 characters, except in layout 5, to
			// leave room for the package unit code and quantity. Otherwise it is cut to 20, again
			// except in layout 5.
			if(linha.length() >= 14 && layoutImpressao != 5)
				linha = linha.substring(0,14);
			// Quantity and unit stay empty when the package lacks them. The quantity is printed as
			// a whole number through longValue, so a fractional package quantity loses its
			// decimals.
			String embQuant = "";
			String embUni = "";
			if (prod.getEmbalagemVenda().getQuantidade() != null)
				embQuant += "" + prod.getEmbalagemVenda().getQuantidade().longValue();
			if (prod.getEmbalagemVenda().getUnidade() != null)
				embUni = prod.getEmbalagemVenda().getUnidade().getCodigo();
			linha += (" " + embUni + " " + embQuant); 
		}
		else if(linha.length() >= 20 && layoutImpressao != 5) 
			linha = linha.substring(0, 20);
		
		final String serialNumber = sn;
		// Handed to completaString with width 20 and a space fill before the last two positions
		// are replaced below.
		linha = StringUtil.completaString(linha, 20, ' ', false);
		
		// Read on every call and compared in the same way as BUSCAR_MULTIPLO_EAN, so only "true"
		// turns on the 60-character extension.
		boolean imprimirCodExternoESN = ParametrosGeraisPDV.getDescricao("IMPRIMIR_COD_EXTERNO_E_SN").
				toLowerCase().trim().equals("true");
		
		// The last two characters are replaced by a space and the exemption character. For a
		// 20-character line the first 18 are kept, then " *" is added when exempt with "*", or a
		// single space when not exempt.
		linha = linha.substring(0, linha.length()-2)+" "+caracterIsencao;
		
		// With the flag on and a serial number present, the label and number are appended and the
		// line is completed to 60 and cut to 60 unless the layout is 5. With no serial number, the
		// line is only completed to 60.
		if(imprimirCodExternoESN){
			if (serialNumber != null && serialNumber.length() > 0)
			{
				linha += MensagensPDV.getDescricao("LABEL_SERIAL_NUMBER") + serialNumber;
				
				linha = StringUtil.completaString(linha, 60, ' ', false);	
				
				if(linha.length() >= 60 && layoutImpressao != 5){
						linha = linha.substring(0, 60);
				}
				
			}
			else
			{
				linha = StringUtil.completaString(linha, 60, ' ', false);
				
			}
		}
		

		return linha;
		}

	/**
	 * Records the printer's coupon number in the stored sale transaction, and the CCF counter too
	 * for extensible transactions. The CMOS flag numeroCupomGravado makes this happen once per
	 * coupon, so later items skip the whole block and return 0. The steps run in a set order: read
	 * the printer counters, get the sales log, update inside a database transaction, then set the
	 * flag. Because the flag is set only after the commit, a failure leaves it false and the next
	 * item tries again.
	 */
	private int atualizaTransacaoVenda(Componente componente, GerenciadorCMOS cmos, int contItensImpr)
		{
		if (!cmos.getNumeroCupomGravado())
			{
			//definição do número do cupom
			int numCupom = 0;
			int numCFF = 0;
			try
				{
				// Both counters are read inside one try, so a failure in either one is reported as
				// a printer error (ERRO4) and nothing is written.
				numCupom =
					componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();

					numCFF =
							componente.getPerifericos().getGerenciadorImpressora().getLeituraContadorCupomFiscal();
				}
			catch (ExcecaoNaoLocal e)
				{
				TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
								componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO4");

				try
					{
					cmos.setNumItensVendidos(contItensImpr);
					}
				catch (ExcecaoNaoLocal ex)
					{
					TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
									ex, componente.getEstadoMacroOperacao(),
									new String[]
										{
										this.getClass().getName() }, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
					}
				return 1;
				}

			//definição do acesso ao banco
			CADBancoTransacoes cadBanco = null;
			// The sales log comes from the component's register concentrator; a failure to obtain
			// it is reported as ERRO13.
			ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
			TLogVenda tlogVenda = null;
			try
				{
				tlogVenda = concentrador.getCadastroTransacoesVenda();
				}
			catch (ExcecaoCADFatal e)
				{
				TransacaoErroBd transacaoErro =TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]
					{this.getClass().getName() }, componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");

				try
					{
					cmos.setNumItensVendidos(contItensImpr);
					}
				catch (ExcecaoNaoLocal ex)
					{
					TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
									ex, componente.getEstadoMacroOperacao(),
									new String[]
										{
										this.getClass().getName() }, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
					}
				return 1;
				}

			//atualização da transação
			try {
				// The transaction database is fetched inside the try. If this call throws,
				// cadBanco is still null when the catch blocks try to roll back, and the inner
				// catch absorbs that failure.
				cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
				cadBanco.beginTransaction(7);
				//busca a transação pela chave
				ChaveTransacao chaveTrans = cmos.getChaveTransacao();
	
				TransacaoVenda trans = null;
				CSIDebug.println("MicImprimeItemCompacto :: atualizaTransacaoVenda :: "+chaveTrans);
				// The sale is looked up by the transaction key held in CMOS and cast to
				// TransacaoVenda.
				trans = (TransacaoVenda)tlogVenda.busca(chaveTrans);
				// The coupon number is set on the loaded object, and the coupon type is marked
				// "fiscal" before the update.
				trans.setNumeroCupom(numCupom);
				TransacaoVenda venda = trans;
				trans.setTipoCupom("fiscal");
				// Only TransVendaComPedidoExtensivel carries the CCF counter. Both branches update
				// the same object through the sales log before the commit.
				if (trans instanceof TransVendaComPedidoExtensivel)
					{
					TransVendaComPedidoExtensivel tranExtensivel = (TransVendaComPedidoExtensivel) trans;
					tranExtensivel.setNumeroCCF(numCFF);
					tlogVenda.atualiza(tranExtensivel);
					}
				else
					tlogVenda.atualiza(trans);
				cadBanco.commitTransaction();				
				}
			catch (ExcecaoLocal e) {
				// Both exception types roll the database back, ignoring any rollback error, report
				// ERRO13, restore the count and return 1 with the flag still false.
				try {
					cadBanco.rollbackTransaction();}
					catch(Exception ex) {}
				TransacaoErroBd transacaoErro =TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]
				{this.getClass().getName() }, componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				try
					{
					cmos.setNumItensVendidos(contItensImpr);
					}
				catch (ExcecaoNaoLocal ex)
					{
					TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
									ex, componente.getEstadoMacroOperacao(),
									new String[]
										{
										this.getClass().getName() }, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
					}
				return 1;
				}
			catch (ExcecaoNaoLocal e) {
				try {
					cadBanco.rollbackTransaction();}
				catch(Exception ex) {}
				TransacaoErroBd transacaoErro =TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]
				{this.getClass().getName() }, componente.getNumeroTransacao(),
				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");
				try
					{
					cmos.setNumItensVendidos(contItensImpr);
					}
				catch (ExcecaoNaoLocal ex)
					{
					TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
									ex, componente.getEstadoMacroOperacao(),
									new String[]
										{
										this.getClass().getName() }, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
					}
				return 1;
				}
			
			//Marca na CMOS que o número do cupom já foi gravado
			try
				{
				// The flag is written after the database commit. If this write fails, the coupon
				// number is already stored and will be written again on the next item.
				cmos.setNumeroCupomGravado(true);
				}
			catch (ExcecaoNaoLocal e)
				{
				TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				try
					{
					cmos.setNumItensVendidos(contItensImpr);
					}
				catch (ExcecaoNaoLocal ex)
					{
					TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
									ex, componente.getEstadoMacroOperacao(),
									new String[]
										{
										this.getClass().getName() }, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
					}
				return 1;
				}
			}
			return 0;
		}

	private int incrementaPontoSincronizacao(
		Componente componente,
		PontoSincronizacao pt,
		GerenciadorCMOS cmos,
		int contItensImpr)
		{
		try
			{
			// Advances the sync point first; the CMOS writes below run only if that step succeeds.
			pt.incrementa();
			}
		catch (ExcecaoNaoLocal e)
			{
			// An increment failure is reported as ERRO18 with a new ExcecaoObjetoInvalido rather
			// than the caught exception, then the count is restored and 1 is returned.
			TransacaoErroDadoInvalido transacaoErro =TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
							new String[]
								{
								this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			try
				{
				cmos.setNumItensVendidos(contItensImpr);
				}
			catch (ExcecaoNaoLocal ex)
				{
				TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(),
							new String[]
								{
								this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
				}
			return 1;
			}
		try
			{
			// The sync point and the composed-item index, reset to 0, are written in a single CMOS
			// transaction, so both are stored together.
			cmos.beginTransaction();
			cmos.setPontoSincronizacao(pt);
			cmos.setNumItemComposto(0);
			cmos.commitTransaction();
			return 0;
			}
		catch (ExcecaoNaoLocal e)
			{
			TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
							new String[]
								{
								this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
				try
						{
						cmos.setNumItensVendidos(contItensImpr);
						}
					catch (ExcecaoNaoLocal ex)
						{
						TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
										ex, componente.getEstadoMacroOperacao(),
										new String[]
											{
											this.getClass().getName() }, componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
						}
			return 1;
			}
		}

	private int incrementaPontoSincronizacaoNaoTransacional(
			Componente componente,
			PontoSincronizacao pt,
			GerenciadorCMOS cmos,
			int contItensImpr)
			{
			try
				{
				// Same steps as incrementaPontoSincronizacao, but without the CMOS transaction
				// around the writes.
				pt.incrementa();
				}
			catch (ExcecaoNaoLocal e)
				{
				TransacaoErroDadoInvalido transacaoErro =TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				try
					{
					cmos.setNumItensVendidos(contItensImpr);
					}
				catch (ExcecaoNaoLocal ex)
					{
					TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
					}
				return 1;
				}
			try
				{
				// Each of the two CMOS writes here stands on its own, so a failure between them
				// can leave the sync point saved while the composed-item index keeps its old
				// value.
				cmos.setPontoSincronizacao(pt);
				cmos.setNumItemComposto(0);
				return 0;
				}
			catch (ExcecaoNaoLocal e)
				{
				TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
					try
							{
							cmos.setNumItensVendidos(contItensImpr);
							}
						catch (ExcecaoNaoLocal ex)
							{
							TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
											ex, componente.getEstadoMacroOperacao(),
											new String[]
												{
												this.getClass().getName() }, componente.getNumeroTransacao(),
											componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
							}
				return 1;
				}
			}
	
	protected ProdutoTransacao recuperaItemNaoCadastrado(
		Componente componente,
		GerenciadorCMOS cmos,
		int contItensImpr)
		throws ExcecaoLocal
		{
		// Builds a transaction product for an unregistered item from the CMOS product, using tax
		// data looked up for the store's UF. Every failure is reported before the exception is
		// thrown.
		ProdutoTransacao prod = null;
		String uf = "";
		try
			{
			// The UF drives both the tax percentage and the printer entry chosen below, so nothing
			// is built when it cannot be found.
			uf = buscaUF(componente);
			}
		catch (ExcecaoP2k e1)
			{
			// Reports the inherited generic error only when both it and its message code are set.
			// It then rethrows as ExcecaoLocal with the original code, and processa turns that
			// into a return of 1.
			if (transacaoErroGenerico != null && codigoMensagemGenerico != null)
				{
				componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
				}
			throw new ExcecaoLocal(e1.getCodigo());
			}
		// The CMOS product is the registered product behind the unregistered sale; its description
		// and tax data are used.
		Produto prod1 = cmos.getProduto();
		CodAutomacao codAutomacao = null;
		try
			{
			//			Cria o código de automação para formatar o item
			codAutomacao = geraCodigoAutomacao("7891000100103");
			}
		catch (ExcecaoCodAutomacaoInvalido e1)
			{
			// An invalid automation code is reported as ERRO11 and rethrown without restoring the
			// count.
			TransacaoErroRN transacaoErroRN =
				TransacaoErroRN.getTransacao(
					"Produto Inválido",
					e1,
					componente.getEstadoMacroOperacao(),
					new String[]
						{
						this.getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroRN, "ERRO11");
			throw e1;
			}

		// getProdutoTransacao receives the generated code plus the percentage and entry resolved
		// for the UF; the last three arguments are passed as null.
		try
			{
			//			pega o percentual de alíquota
			prod =
				prod1.getProdutoTransacao(
					codAutomacao,
					buscaPercentual(prod1, uf),
					buscaEntrada(prod1, uf),
					null,
					null,
					null);
			// The compact description replaces the full one only when
			// USA_DESCRICAO_PRODUTO_COMPACTA exists and new Boolean gives true, which holds only
			// for "true" in any case.
			if(ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA") && 
				new Boolean(ParametrosGeraisPDV.getDescricao("USA_DESCRICAO_PRODUTO_COMPACTA"))) {
					prod.setDescricaoCompleta(
						prod1.getDescricaoCompacta());
			}
			return prod;
			}
		catch (ExcecaoFiguraFiscalInexistente e)
			{
			// Missing fiscal figures and invalid fiscal categories are handled alike: PDV175 is
			// reported, the count is restored and the exception is rethrown.
			TransacaoErroRN transacaoErro =TransacaoErroRN.getTransacao("Figura Fiscal Inválida", e, componente.getEstadoMacroOperacao(),
							new String[]
								{
								this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "PDV175");
			try
				{
				cmos.setNumItensVendidos(contItensImpr);
				}
			catch (ExcecaoNaoLocal ex)
				{
				TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
								ex, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
				}
			throw e;
			}
		catch (ExcecaoCategoriaFiscalInvalida e)
			{
			TransacaoErroRN transacaoErro =TransacaoErroRN.getTransacao("Categoria Fiscal Inválida", e, componente.getEstadoMacroOperacao(),
							new String[]
								{
								this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "PDV175");
			try
				{
				cmos.setNumItensVendidos(contItensImpr);
				}
			catch (ExcecaoNaoLocal ex)
				{
				TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
								ex, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
				}
			throw e;
			}

		}

	private void resetPontoSincronizacao(
		Componente componente,
		GerenciadorCMOS cmos,
		int contItensImpr)
		throws ExcecaoNaoLocal
		{
		try
			{
			// Resets the component's sync point. A failure is reported as ERRO18 with a new
			// ExcecaoObjetoInvalido, the count is restored and the original exception is rethrown
			// to the caller.
			componente.getPontoSinc().reset();
			}
		catch (ExcecaoNaoLocal e)
			{
			TransacaoErroDadoInvalido transacaoErro =TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
							new String[]
								{
								this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			try
				{
				cmos.setNumItensVendidos(contItensImpr);
				}
			catch (ExcecaoNaoLocal ex)
				{
				TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
				}
			throw e;
			}
		}

	private int vendeProdutoAgregadoECesta(
		Componente componente,
		PontoSincronizacao pt,
		GerenciadorCMOS cmos,
		int contItensImpr,
		ItemRegistrado item)
		throws ExcecaoP2k
		{
		// Prints an aggregate or a detailed basket one part at a time. A first pass collects the
		// parts into subProdutos. For baskets it also computes each part's price adjustment and
		// removes the whole basket from the running total, which is then rebuilt as each part is
		// shown. An aggregate also prints its own line, valued at its price minus the sum of its
		// parts. The print loop starts at the CMOS composed-item index and saves i + 1 after each
		// part, so a restart continues with the next unprinted part.
		int ret = 0;
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		ProdutoTransacao prod;
		int i;
		CSIBigDecimal quant;
		CSIBigDecimal pPrat;
		CSIBigDecimal desconto;
		CSIBigDecimal precoTotal;
		CSIBigDecimal zero = CSIBigDecimal.getZero();
		CSIBigDecimal quantidade;
		ProdutoTransDescAcrescimo p = null;
		// Holds ProdutoTransacao parts for aggregates and ProdutoTransDescAcrescimo entries for
		// baskets, and the print loop casts them back the same way.
		Vector subProdutos = new Vector();
		String simbMoeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
		Dicionario dic = pdv.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		// Local copy of the CMOS total, used only for the on-screen running total of basket parts;
		// the CMOS value itself is not changed here.
		CSIBigDecimal totalDivida = cmos.getValorTotal();

		// The item's quantity and discount apply to the whole aggregate or basket and are spread
		// over the parts below.
		prod = (ProdutoTransacao)item.getItem().getProduto();
		ItemTransacao itemAux = item.getItem();
		quantidade = itemAux.getQuantidade();
		desconto = itemAux.getDesconto();

		pPrat = CSIBigDecimal.getZero();
		precoTotal = CSIBigDecimal.getZero();

		CSIBigDecimal precoAgregados = CSIBigDecimal.getZero();
		CSIBigDecimal precoAgregadosAux = CSIBigDecimal.getZero();
		//iterando caso seja agregado						
		if (prod instanceof ProdutoAgregadoTransacao)
			{
			// For an aggregate the parts' plain sale prices are summed. For example, parts at 3.00
			// and 2.50 give precoAgregados = 5.50.
			Enumeration e = ((ProdutoAgregadoTransacao) prod).consultaProduto();
			while(e.hasMoreElements())
				{
				ProdutoTransacao subProd = (ProdutoTransacao) e.nextElement();
				// The running sum is kept because the aggregate's own line is later valued at its
				// price minus this sum.
				precoAgregados = precoAgregados.add(subProd.getPrecoVenda());
				subProdutos.addElement(subProd);
				}					
			}
		// Se a venda for de uma cesta, iterar aplicando os descontos
		else
			{
			// Basket-level adjustments come as a value and as a percentage. The value form takes
			// precedence, and the percentage is used only when the value is zero.
			CSIBigDecimal precoCesta = prod.getPrecoVenda();
			CSIBigDecimal descontoPerCesta = ((CestaTransacao)prod).getDescontoAcrescimoPercentual();
			CSIBigDecimal descontoValCesta = ((CestaTransacao)prod).getDescontoAcrescimo();
			// Base used to turn the basket's value adjustment into a percentage. For a 20.00
			// basket with an adjustment of -2.00 it is 20.00 - (-2.00) = 22.00.
			CSIBigDecimal precoSemDescVal = precoCesta.subtract(descontoValCesta);

			Enumeration e = ((CestaTransacao) prod).consultaProduto();
			while(e.hasMoreElements())
				{
				ProdutoTransDescAcrescimo prodDesc = (ProdutoTransDescAcrescimo) e.nextElement();
				CSIBigDecimal precoItem = prodDesc.getProduto().getPrecoVenda();
				CSIBigDecimal qtdeItem = prodDesc.getQtde();

				// The part's own adjustment comes first: its absolute value if non-zero, otherwise
				// its percentage times the part's price. For example, -10 percent on 10.00 gives
				// -1.00.
				CSIBigDecimal descAcresc = CSIBigDecimal.getZero();
				CSIBigDecimal aux = CSIBigDecimal.getZero();
				//se possuir desconto especifico àquele item em cesta
				if (!prodDesc.getDesconto().getValor().equals(zero))
					descAcresc = prodDesc.getDesconto().getValor();
				//senão se possuir desconto percentual específico àquele item em cesta
				else if(!prodDesc.getDesconto().getValorPercentual().equals(zero))
					{
					aux = prodDesc.getDesconto().getValorPercentual().movePointLeft(2);
					descAcresc = aux.multiply(precoItem, 2, 4);
					}							
				//se possuir acréscimo ou desconto valor total para aquela cesta
				if (!descontoValCesta.equals(zero))
					{
					// The basket's value adjustment is turned into a percentage of precoSemDescVal
					// and applied to the part. The base is the part's price plus its own
					// adjustment when that exists, so the two compound. With -2.00 on 22.00 the
					// rate is -9.09 percent, giving about -0.91 on a 10.00 part with no adjustment
					// of its own.
					CSIBigDecimal descValPerc = descontoValCesta.multiply(CSIBigDecimal.getCem()).divide(precoSemDescVal, 2);
					aux = descValPerc.movePointLeft(2);
					//se possuir desconto especifico àquele item em cesta							
					if (!descAcresc.equals(zero))
						{
						//soma a um desconto/acrédimo específico
						CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
						descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
						}
					//senão, se possuir desconto
					else
						descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
					}
				//senão se possuir acréscimo ou desconto percentual para aquela cesta
				else
					{
					// The basket percentage is used only when there is no value adjustment, and it
					// compounds with the part's own adjustment in the same way.
					if (!descontoPerCesta.equals(zero))
						{
						aux = descontoPerCesta.movePointLeft(2);
						//se possuir desconto especifico àquele item em cesta							
						if (!descAcresc.equals(zero))
							{
							//soma a um desconto/acrédimo específico
							CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
							descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
							}
						//Senão, se possuir desconto
						else
							descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
						}
					}
				
				//Calcula se tem algum desconto via comando
				CSIBigDecimal descontoCmos = cmos.getDescontoVenda();
				//Determina o sinal
				descontoCmos = descontoCmos.negative();
				// The sale-level discount from CMOS is negated, so a stored 1.00 becomes -1.00. It
				// is turned into a percentage of the full basket price and compounded the same
				// way. For example, -1.00 on a 20.00 basket is -5 percent, or -0.50 on a 10.00
				// part.
				if (!descontoCmos.equals(zero))
					{
					CSIBigDecimal descCmosPerc = descontoCmos.multiply(CSIBigDecimal.getCem()).divide(precoCesta, 2);
					aux = descCmosPerc.movePointLeft(2);
					if (!descAcresc.equals(zero))
						{
						//soma a um desconto/acrédimo específico
						CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
						descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
						}
					else
						descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));			
					}
				// precoAgregados adds each part's adjusted unit price, without quantities.
				CSIBigDecimal aux1 = precoAgregados.add(precoItem);
				precoAgregados = aux1.add(descAcresc);
				//multiplica o preço do item incluindo o acréscimo ou desconto vezes a quantidade da venda e vezes a quantidade do item na cesta
				CSIBigDecimal aux2 = precoItem.add(descAcresc);
				// The quantity-weighted amount multiplies the adjusted price by the sale quantity
				// and by the part's quantity in the basket. For example, (10.00 - 0.91) × 2 × 3 =
				// 54.54.
				aux2 = aux2.multiply(quantidade.multiply(qtdeItem));
				precoAgregadosAux = precoAgregadosAux.add(aux2);

				subProdutos.addElement(prodDesc);
				}
			// The whole basket is taken off the local total so that the print loop can add each
			// part back as it is shown on screen.
			totalDivida = totalDivida.subtract(precoAgregadosAux);
			}
		
		if (prod instanceof ProdutoAgregadoTransacao)
			{
			ProdutoAgregadoTransacao prodAgr = (ProdutoAgregadoTransacao)prod;
			// The aggregate's own line is worth its price minus its parts. For example, 8.00 -
			// 5.50 = 2.50.
			pPrat = prodAgr.getPrecoVenda().subtract(precoAgregados);
			//		Calcula o desconto para o produto agregado
			CSIBigDecimal aux3 = desconto;
			// An ABSOLUTO discount is shared in proportion to price. The line's share is pPrat
			// divided by the aggregate price, at seven decimals, times the discount. For example,
			// 2.50 / 8.00 = 0.3125 of a 0.80 discount is 0.25.
			if(itemAux.getIndicadorDesconto().equals("ABSOLUTO"))
				{
				CSIBigDecimal aux = pPrat.divide(prodAgr.getPrecoVenda(), 7);
				aux3 = aux.multiply(aux3, 2, 4);
				}
			// The aggregate's own printer entry is used for its line; each part later uses its own
			// entry.
			String entrada = prodAgr.getEntradaImpressora();

			try
				{
				CSIBigDecimal aux1 = pPrat;
				// The unit price is rounded to two decimals before the line total is computed, so
				// the printer receives a total consistent with the unit price it prints.
				aux1 = aux1.setScale(2, 4);
				CSIBigDecimal aux2 = quantidade.multiply(aux1, 2, 4);
				aux3 = aux3.multiply(quantidade, 2, 4);

				// The aggregate line uses its full trimmed description, with no 20-character cut
				// here.
				String linha = prodAgr.getDescricaoCompleta().trim();
				// No layout 5 o item é enviado à impressora no modo 8
				if(layoutImpressao==5)
						{
						CSIDebug.println("L5:: > 70 #" +
								"MicImprimeItemCompacto :: vendeProdutoAgregadoECesta("+
								substring13(prodAgr.getCodigoAutomacao())+" , "+
								linha+" , "+entrada+" , "+aux1+" , "+quantidade+" , "+aux2+" , "+prodAgr.getEmbalagemVenda().getUnidade().getDescricao()+" , "+
								CSIBigDecimal.getZero()+" , "+aux3+" , "+itemAux.getIndicadorDesconto()+" , 0 , null )");
						control.getGerenciadorImpressora().vendeProduto(
							StringUtil.completaString(prod.getCodigoAutomacao(), 14, '0', 3),
							linha,
							entrada,
							aux1 ,
							quantidade,
							aux2,
							prodAgr.getEmbalagemVenda().getUnidade().getDescricao(),
							CSIBigDecimal.getZero(),
							aux3,
							itemAux.getIndicadorDesconto(),
							8,
							null);
						}
					else
						{
					CSIDebug.println("L!=5#"+"MicImprimeItemCompacto :: vendeProdutoAgregadoECesta("+
							substring13(prodAgr.getCodigoAutomacao())+" , "+
							linha+" , "+entrada+" , "+aux1+" , "+quantidade+" , "+aux2+" , "+prodAgr.getEmbalagemVenda().getUnidade().getDescricao()+" , "+
							CSIBigDecimal.getZero()+" , "+aux3+" , "+itemAux.getIndicadorDesconto()+" , 0 , null )");
					control.getGerenciadorImpressora().vendeProduto(
						StringUtil.completaString(prod.getCodigoAutomacao(), 14, '0', 3),
						linha,
						entrada,
						aux1 ,
						quantidade,
						aux2,
						prodAgr.getEmbalagemVenda().getUnidade().getDescricao(),
						CSIBigDecimal.getZero(),
						aux3,
						itemAux.getIndicadorDesconto(), layoutImpressao, null);
						}

				CSIDebug.println("MicImprimeItemCompacto :: processa() :: linha  = " + linha);

				// The count is raised only after the printer accepts the line, so a print failure
				// leaves it unchanged.
				cmos.beginTransaction();
				cmos.setNumItensVendidos(cmos.getNumItensVendidos() + 1);
				cmos.commitTransaction();
				
				// The per-line discount is added to the operator's discount totals held in CMOS.
				atualizaTotalDesconto(cmos, aux3);
				}
			catch (ExcecaoErroFiscal e)
				{
				// Fiscal and other peripheral errors are reported as ERRO_VENDE_PRODUTO and
				// rethrown, which makes processa return 1.
				TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_VENDE_PRODUTO");
				throw e;
				}
			catch (ExcecaoNaoLocal e)
				{
				TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_VENDE_PRODUTO");
				throw e;
				}
			}
		/* Captura a quantidade para o produto, de tal forma que, no caso de ser uma cesta,
		 * são consideradas as quantidades parciais
		 */
		p = null;
		// p keeps the last basket entry so that the description and PIS/COFINS checks below can
		// read it; it stays null for aggregate parts.
		quant = CSIBigDecimal.getZero();

		/* Itera sobre os produtos, começando pela posição do último item composto
		 * já vendido gravada na CMOS
		 */
		for(i=cmos.getNumItemComposto(); i<subProdutos.size(); i++)
			{
			// quant restarts from the sale quantity on each pass, because basket parts multiply it
			// by their own quantity.
			quant = quantidade;
			ProdutoTransacao subProd;
			//se for itens de cesta, então há a necessidade de efetuar o calculo de descontos/acréscimos sobre cada item
			if (prod instanceof CestaTransacao)
				{
				//captura o preço numa mesma instância para que se mantenha o preço normal em função dos descontos/acréscimos
				CSIBigDecimal precoCesta = prod.getPrecoVenda();
				CSIBigDecimal descontoPerCesta = ((CestaTransacao)prod).getDescontoAcrescimoPercentual();
				CSIBigDecimal descontoValCesta = ((CestaTransacao)prod).getDescontoAcrescimo();
				CSIBigDecimal precoSemDescVal = precoCesta.subtract(descontoValCesta);
	
				// The adjustment is worked out again per part, since the first pass kept only
				// totals. The rules and order are the same.
				p = (ProdutoTransDescAcrescimo)subProdutos.elementAt(i);
				subProd = p.getProduto();

				//calcula o desconto acrescimo do item em cesta
				CSIBigDecimal precoItem = p.getProduto().getPrecoVenda();
				CSIBigDecimal qtdeItem = p.getQtde();

				CSIBigDecimal descAcresc = CSIBigDecimal.getZero();
				CSIBigDecimal aux = CSIBigDecimal.getZero();
				//se possuir desconto especifico àquele item em cesta
				if (!p.getDesconto().getValor().equals(zero))
					descAcresc = p.getDesconto().getValor();
				//senão se possuir desconto percentual específico àquele item em cesta
				else if(!p.getDesconto().getValorPercentual().equals(zero))
					{
					aux = p.getDesconto().getValorPercentual().movePointLeft(2);
					descAcresc = aux.multiply(precoItem, 2, 4);
					}							
				//se possuir acréscimo ou desconto valor total para aquela cesta
				if (!descontoValCesta.equals(zero))
					{
					CSIBigDecimal descValPerc = descontoValCesta.multiply(CSIBigDecimal.getCem()).divide(precoSemDescVal, 2);
					aux = descValPerc.movePointLeft(2);
					//se possuir desconto especifico àquele item em cesta							
					if (!descAcresc.equals(zero))
						{
						//soma a um desconto/acrédimo específico
						CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
						descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
						}
					//senão, se possuir desconto
					else
						descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
					}
				//senão se possuir acréscimo ou desconto percentual para aquela cesta
				else
					{
					if (!descontoPerCesta.equals(zero))
						{
						aux = descontoPerCesta.movePointLeft(2);
						//se possuir desconto especifico àquele item em cesta							
						if (!descAcresc.equals(zero))
							{
							//soma a um desconto/acrédimo específico
							CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
							descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
							}
						//Senão, se possuir desconto
						else
							descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
						}
					}
				
				//Calcula se tem algum desconto via comando
				CSIBigDecimal descontoCmos = cmos.getDescontoVenda();
				//Determina o sinal
				descontoCmos = descontoCmos.negative();
				if (!descontoCmos.equals(zero))
					{
					CSIBigDecimal descCmosPerc = descontoCmos.multiply(CSIBigDecimal.getCem()).divide(precoCesta, 2);
					aux = descCmosPerc.movePointLeft(2);
					if (!descAcresc.equals(zero))
						{
						//soma a um desconto/acrédimo específico
						CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
						descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
						}
					else
						descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));			
					}
				//recalcula o preço com o desconto/acréscimo já aplicado
				pPrat = subProd.getPrecoVenda().add(descAcresc);
				// desconto is the list price minus the adjusted price, so it is positive for a
				// discount. For example, 10.00 - 9.09 = 0.91.
				desconto = precoItem.subtract(pPrat);
				//recalcula a quantidade fracionada da venda do item de acordo com a quantidade da venda e do item de cesta
				quant = quant.multiply(p.getQtde(), 3, 4);
				// Both the short and the full screen description are the basket-specific text of
				// the part.
				String descComp = p.getDescricaoCesta();
				String descPar = p.getDescricaoCesta();
				// The line total is the adjusted price times the fractional quantity. With sale
				// quantity 2 and basket quantity 3, quant = 6 and the total is 9.09 × 6 = 54.54,
				// which is added back to the local total.
				precoTotal = pPrat.multiply(quant, 2, 4);
				totalDivida = totalDivida.add(precoTotal);
				totalDivida = totalDivida.setScale(2, 4);
				// pPrat is put back to the list price after the total is computed, so the screen
				// and printer show list price, quantity and a separate discount.
				pPrat = subProd.getPrecoVenda();

				// Screen and customer display errors are reported with the inherited generic
				// error, and the part is still printed.
				try
					{
					//					Exibe o item na tela
					super.exibeItemTela(
						pPrat,
						precoTotal,
						desconto,
						quant,
						descPar,
						descComp,
						simbMoeda,
						totalDivida,
						dic,
						control,
						conj,
						inter);

					String preco = inter.numeroToString(precoTotal);
					super.exibeItemDisplay(preco, descPar, (PDV) pdv);
					}
				catch (ExcecaoNaoLocal e)
					{
					componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
					}
				}
			else
				{
				// An aggregate part prints at its own sale price; desconto still holds the parent
				// item's discount and is shared out below.
				subProd = (ProdutoTransacao) subProdutos.elementAt(i);
				pPrat = subProd.getPrecoVenda();
				}

			String entrada = subProd.getEntradaImpressora();

			CSIBigDecimal aux1 = pPrat;
			CSIBigDecimal aux3 = desconto;
			// Only aggregate parts get the proportional share, here of the parent price. Basket
			// parts already have their own desconto.
			if(itemAux.getIndicadorDesconto().equals("ABSOLUTO") && !(prod instanceof CestaTransacao))
				{
				CSIBigDecimal aux = pPrat.divide(prod.getPrecoVenda(), 7);
				aux3 = aux.multiply(aux3, 2, 4);
				}

			try
				{
				// As on the aggregate line, the unit price is rounded before the total, and the
				// discount is scaled by the part's quantity.
				aux1 = aux1.setScale(2, 4);
				CSIBigDecimal aux2 = quant.multiply(aux1, 2, 4);
				aux3 = aux3.multiply(quant, 2, 4);
				//a menos que o produto seja uma cesta, no caso, busca a descrição do item
				String descComp;
				// Já confirmou se é cesta e se detalhar os itens para identificar o agregado
				if ((prod instanceof CestaTransacao) && ((CestaTransacao)prod).getDetalharUnidadesCupom() && (p != null))
					{
					// A detailed basket prints each part under its basket-specific description.
					// Aggregate parts use their product description.
					descComp = p.getDescricaoCesta().trim();
					CSIDebug.println("MicImprimeItemCompacto :: processa() :: descComp  = "+descComp);
					}
				else
					descComp = subProd.getDescricaoCompleta().trim();

				/** Concatena os indicadores de cesta, PIS/COFINS e promoção */
				String marcaItem = "";
				// The item mark is built from three pieces: the basket indicator whenever that
				// parameter exists, the PIS/COFINS mark of a basket entry that carries one, and
				// the promotion indicator while CMOS flags a promotion.
				if(ParametrosGeraisPDV.existeConstante(INDICADOR_CESTA))
					marcaItem += ParametrosGeraisPDV.getDescricao(INDICADOR_CESTA);

				if (p instanceof ProdutoTransDescAcrescimoPisCofins)
					{
					if (((ProdutoTransDescAcrescimoPisCofins) p).getInformacoesPisCofins() != null)
					marcaItem += ((ProdutoTransDescAcrescimoPisCofins) p).getInformacoesPisCofins().getMarcaItem();
					}

				/**
				 * Indica que o item está em promoção.
				 */
				if (cmos.getEmPromocao())
					{
					//	Captura do parâmetro a string do indicador de promoção
					if (ParametrosGeraisPDV.existeConstante(INDICADOR_PROMOCAO))
						marcaItem += ParametrosGeraisPDV.getDescricao(INDICADOR_PROMOCAO);
					}

				//o primeiro item da cesta leva a descrição completa da cesta
				if(i == 0 && (prod instanceof CestaTransacao))
					{
					// Only the first part of a basket, at index 0, receives the basket's full
					// description as the last printer argument.
					String descCesta = ((CestaTransacao)prod).getDescricaoCompleta();
					CSIDebug.println("MicImprimeItemCompacto.vendeProdutoAgregadoECesta :: Descricao completa=" + descCesta);
					
					String desc1oItemCesta = marcaItem+descComp;
					// True only in layout 5. The name does not match its meaning, but it picks the
					// mode-8 calls below.
					boolean layoutImpressaoZero=false;
					if(descComp.length() > 20 && layoutImpressao!=5)
						desc1oItemCesta = desc1oItemCesta.substring(0, 20);
					else
						if(layoutImpressao==5)
							{
							layoutImpressaoZero=true;
							}
						else
							desc1oItemCesta = StringUtil.completaString(desc1oItemCesta, 20, ' ', false);
					
					CSIDebug.println("MicImprimeItemCompacto.vendeProdutoAgregadoECesta :: Descricao 1o item cesta=" + desc1oItemCesta);
					// Four combinations pick the call. Code type 2 sends the part's NSCU code
					// through substringN; otherwise the basket's own automation code is given to
					// completaString. Layout 5 passes mode 8, and other layouts pass
					// layoutImpressao. The item mark is appended to the code in every case.
					if (tipoCodigoImpressao == 2 && !layoutImpressaoZero){
							CSIDebug.println(":tipoCodigoImpressao==2 && L!=5#" +
							"MicImprimeItemCompacto :: vendeProdutoAgregadoECesta("+
							substringN(subProd.getNscu().getCodigo(), 6)+marcaItem+" , "+
							desc1oItemCesta+" , "+entrada+" , "+aux1+" , "+quant+" , "+aux2+" , "+subProd.getEmbalagemVenda().getUnidade().getDescricao()+" , "+
							CSIBigDecimal.getZero()+" , "+aux3+" , "+itemAux.getIndicadorDesconto()+" , 2 , null )");
							
							CSIDebug.println("Dados da cesta:!"+subProd.getNscu().getCodigo()+"!");
							CSIDebug.println("Dados da cesta:!"+marcaItem+"!");
							CSIDebug.println("Dados da cesta:!"+desc1oItemCesta+"!");
							CSIDebug.println("Dados da cesta:!"+entrada+"!");
							CSIDebug.println("Dados da cesta:!"+aux1+"!");
							CSIDebug.println("Dados da cesta:!"+quant+"!");
							CSIDebug.println("Dados da cesta:!"+aux2+"!");
							CSIDebug.println("Dados da cesta:!"+subProd.getEmbalagemVenda().getUnidade().getDescricao()+"!");
							CSIDebug.println("Dados da cesta:!"+aux3+"!");
							CSIDebug.println("Dados da cesta:!"+itemAux.getIndicadorDesconto()+"!");
							control.getGerenciadorImpressora().vendeProduto(
									substringN(subProd.getNscu().getCodigo(), 6)+marcaItem, 
									desc1oItemCesta,
									entrada,
									aux1 ,
									quant,
									aux2,
									subProd.getEmbalagemVenda().getUnidade().getDescricao(),
									CSIBigDecimal.getZero(),
									aux3,
									itemAux.getIndicadorDesconto(), layoutImpressao,
									descCesta);
						}else if(tipoCodigoImpressao == 2 && layoutImpressaoZero){
							CSIDebug.println("tipoCodigoImpressao==2 && L5#" +
									"MicImprimeItemCompacto :: vendeProdutoAgregadoECesta("+
									substringN(subProd.getNscu().getCodigo(), 6)+marcaItem+" , "+
									desc1oItemCesta+" , "+entrada+" , "+aux1+" , "+quant+" , "+aux2+" , "+subProd.getEmbalagemVenda().getUnidade().getDescricao()+" , "+
									CSIBigDecimal.getZero()+" , "+aux3+" , "+itemAux.getIndicadorDesconto()+" , 0 , null )");								
							
								CSIDebug.println("Dados da cesta:!"+subProd.getNscu().getCodigo()+"!");
								CSIDebug.println("Dados da cesta:!"+marcaItem+"!");
								CSIDebug.println("Dados da cesta:!"+desc1oItemCesta+"!");
								CSIDebug.println("Dados da cesta:!"+entrada+"!");
								CSIDebug.println("Dados da cesta:!"+aux1+"!");
								CSIDebug.println("Dados da cesta:!"+quant+"!");
								CSIDebug.println("Dados da cesta:!"+aux2+"!");
								CSIDebug.println("Dados da cesta:!"+subProd.getEmbalagemVenda().getUnidade().getDescricao()+"!");
								CSIDebug.println("Dados da cesta:!"+aux3+"!");
								CSIDebug.println("Dados da cesta:!"+itemAux.getIndicadorDesconto()+"!");
								control.getGerenciadorImpressora().vendeProduto(
										substringN(subProd.getNscu().getCodigo(), 6)+marcaItem, 
										desc1oItemCesta,
										entrada,
										aux1 ,
										quant,
										aux2,
										subProd.getEmbalagemVenda().getUnidade().getDescricao(),
										CSIBigDecimal.getZero(),
										aux3,
										itemAux.getIndicadorDesconto(), 
										8,
										descCesta);							
						}else if(tipoCodigoImpressao != 2 && layoutImpressaoZero){
							CSIDebug.println("tipoCodigoImpressao!=2 && L5#" +
											"MicImprimeItemCompacto :: vendeProdutoAgregadoECesta("+
											substring13(subProd.getCodigoAutomacao())+marcaItem+" , "+
											desc1oItemCesta+" , "+entrada+" , "+aux1+" , "+quant+" , "+aux2+" , "+subProd.getEmbalagemVenda().getUnidade().getDescricao()+" , "+
											CSIBigDecimal.getZero()+" , "+aux3+" , "+itemAux.getIndicadorDesconto()+" , 0 , null )");								
								
									CSIDebug.println("Dados da cesta:!"+subProd.getNscu().getCodigo()+"!");
									CSIDebug.println("Dados da cesta:!"+marcaItem+"!");
									CSIDebug.println("Dados da cesta:!"+desc1oItemCesta+"!");
									CSIDebug.println("Dados da cesta:!"+entrada+"!");
									CSIDebug.println("Dados da cesta:!"+aux1+"!");
									CSIDebug.println("Dados da cesta:!"+quant+"!");
									CSIDebug.println("Dados da cesta:!"+aux2+"!");
									CSIDebug.println("Dados da cesta:!"+subProd.getEmbalagemVenda().getUnidade().getDescricao()+"!");
									CSIDebug.println("Dados da cesta:!"+aux3+"!");
								CSIDebug.println("Dados da cesta:!"+itemAux.getIndicadorDesconto()+"!");
								control.getGerenciadorImpressora().vendeProduto(
										StringUtil.completaString(prod.getCodigoAutomacao(), 14, '0', 3)+marcaItem,
										desc1oItemCesta,
										entrada,
										aux1 ,
										quant,
										aux2,
										subProd.getEmbalagemVenda().getUnidade().getDescricao(),
										CSIBigDecimal.getZero(),
										aux3,
										itemAux.getIndicadorDesconto(), 
										8,
										descCesta);												
							}else{
							CSIDebug.println("else#" +
									"MicImprimeItemCompacto :: vendeProdutoAgregadoECesta("+
									substring13(subProd.getCodigoAutomacao())+marcaItem+" , "+
									desc1oItemCesta+" , "+entrada+" , "+aux1+" , "+quant+" , "+aux2+" , "+subProd.getEmbalagemVenda().getUnidade().getDescricao()+" , "+
									CSIBigDecimal.getZero()+" , "+aux3+" , "+itemAux.getIndicadorDesconto()+" , 2 , null )");
									
									CSIDebug.println("Dados da cesta:!"+subProd.getNscu().getCodigo()+"!");
									CSIDebug.println("Dados da cesta:!"+marcaItem+"!");
									CSIDebug.println("Dados da cesta:!"+desc1oItemCesta+"!");
									CSIDebug.println("Dados da cesta:!"+entrada+"!");
									CSIDebug.println("Dados da cesta:!"+aux1+"!");
									CSIDebug.println("Dados da cesta:!"+quant+"!");
									CSIDebug.println("Dados da cesta:!"+aux2+"!");
									CSIDebug.println("Dados da cesta:!"+subProd.getEmbalagemVenda().getUnidade().getDescricao()+"!");
									CSIDebug.println("Dados da cesta:!"+aux3+"!");
									CSIDebug.println("Dados da cesta:!"+itemAux.getIndicadorDesconto()+"!");
									control.getGerenciadorImpressora().vendeProduto(
											StringUtil.completaString(prod.getCodigoAutomacao(), 14, '0', 3)+marcaItem,
											desc1oItemCesta,
											entrada,
											aux1 ,
											quant,
											aux2,
											subProd.getEmbalagemVenda().getUnidade().getDescricao(),
											CSIBigDecimal.getZero(),
											aux3,
											itemAux.getIndicadorDesconto(), 
											layoutImpressao,
											descCesta);												
							}
					// The count is raised after the line prints, in its own CMOS transaction.
					cmos.beginTransaction();
					cmos.setNumItensVendidos(cmos.getNumItensVendidos() + 1);
					cmos.commitTransaction();
					}
				else
					{
					// Later parts and all aggregate parts use the same four combinations. The mark
					// is put in front of the description, and the plain description is passed as
					// the last argument instead of the basket text.
					if (tipoCodigoImpressao == 2 && layoutImpressao!= 5){
								CSIDebug.println("Dados da cesta:!"+subProd.getNscu().getCodigo()+"!");
							    CSIDebug.println("Dados da cesta:!"+marcaItem+"!");
								CSIDebug.println("Dados da cesta:!"+descComp+"!");
							    CSIDebug.println("Dados da cesta:!"+entrada+"!");
							    CSIDebug.println("Dados da cesta:!"+aux1+"!");
								CSIDebug.println("Dados da cesta:!"+quant+"!");
							    CSIDebug.println("Dados da cesta:!"+aux2+"!");
							    CSIDebug.println("Dados da cesta:!"+subProd.getEmbalagemVenda().getUnidade().getDescricao()+"!");
							    CSIDebug.println("Dados da cesta:!"+aux3+"!");
							    CSIDebug.println("Dados da cesta:!"+itemAux.getIndicadorDesconto()+"!");
							    CSIDebug.println("tipoCodigoImpressao==2 && L!=5#" +
								"MicImprimeItemCompacto :: vendeProdutoAgregadoECesta("+
								substringN(subProd.getNscu().getCodigo(), 6)+marcaItem+" , "+marcaItem+descComp+" , "+entrada+" , "+aux1+" , "+quant+" , "+aux2+" , "+subProd.getEmbalagemVenda().getUnidade().getDescricao()+" , "+
								CSIBigDecimal.getZero()+" , "+aux3+" , "+itemAux.getIndicadorDesconto()+" , "+layoutImpressao+" , null )");
						control.getGerenciadorImpressora().vendeProduto(
								substringN(subProd.getNscu().getCodigo(), 6)+marcaItem, 
								marcaItem+descComp,
								entrada,
							aux1 ,
							quant,
							aux2,
							subProd.getEmbalagemVenda().getUnidade().getDescricao(),
							CSIBigDecimal.getZero(),
							aux3,
							itemAux.getIndicadorDesconto(), layoutImpressao,
							descComp);
					}else if (tipoCodigoImpressao == 2 && layoutImpressao == 5){
					    CSIDebug.println("Dados da cesta:!"+subProd.getNscu().getCodigo()+"!");
					    CSIDebug.println("Dados da cesta:!"+marcaItem+"!");
					    CSIDebug.println("Dados da cesta:!"+descComp+"!");
					    CSIDebug.println("Dados da cesta:!"+entrada+"!");
						CSIDebug.println("Dados da cesta:!"+aux1+"!");
					    CSIDebug.println("Dados da cesta:!"+quant+"!");
					    CSIDebug.println("Dados da cesta:!"+aux2+"!");
					    CSIDebug.println("Dados da cesta:!"+subProd.getEmbalagemVenda().getUnidade().getDescricao()+"!");
					    CSIDebug.println("Dados da cesta:!"+aux3+"!");
					    CSIDebug.println("Dados da cesta:!"+itemAux.getIndicadorDesconto()+"!");
					    CSIDebug.println("tipoCodigoImpressao==2 && L5#" +
							"MicImprimeItemCompacto :: vendeProdutoAgregadoECesta("+
							substringN(subProd.getNscu().getCodigo(), 6)+marcaItem+" , "+marcaItem+descComp+" , "+entrada+" , "+aux1+" , "+quant+" , "+aux2+" , "+subProd.getEmbalagemVenda().getUnidade().getDescricao()+" , "+
							CSIBigDecimal.getZero()+" , "+aux3+" , "+itemAux.getIndicadorDesconto()+" , 0 , null )");								
								control.getGerenciadorImpressora().vendeProduto(
									substringN(subProd.getNscu().getCodigo(), 6)+marcaItem, 
									marcaItem+descComp,
									entrada,
									aux1 ,
									quant,
									aux2,
									subProd.getEmbalagemVenda().getUnidade().getDescricao(),
									CSIBigDecimal.getZero(),
									aux3,
									itemAux.getIndicadorDesconto(), 
									8,
									descComp);
					}else if (tipoCodigoImpressao != 2 && layoutImpressao == 5){
						CSIDebug.println("Dados da cesta:!"+subProd.getNscu().getCodigo()+"!");
					    CSIDebug.println("Dados da cesta:!"+marcaItem+"!");
					    CSIDebug.println("Dados da cesta:!"+descComp+"!");
					    CSIDebug.println("Dados da cesta:!"+entrada+"!");
						CSIDebug.println("Dados da cesta:!"+aux1+"!");
					    CSIDebug.println("Dados da cesta:!"+quant+"!");
					    CSIDebug.println("Dados da cesta:!"+aux2+"!");
					    CSIDebug.println("Dados da cesta:!"+subProd.getEmbalagemVenda().getUnidade().getDescricao()+"!");
					    CSIDebug.println("Dados da cesta:!"+aux3+"!");
					    CSIDebug.println("Dados da cesta:!"+itemAux.getIndicadorDesconto()+"!");
					    CSIDebug.println(":2:tipoCodigoImpressao!=2 && L5#" +
								"MicImprimeItemCompacto :: vendeProdutoAgregadoECesta("+
								substring13(subProd.getCodigoAutomacao())+marcaItem+" , "+marcaItem+descComp+" , "+entrada+" , "+aux1+" , "+quant+" , "+aux2+" , "+subProd.getEmbalagemVenda().getUnidade().getDescricao()+" , "+
								CSIBigDecimal.getZero()+" , "+aux3+" , "+itemAux.getIndicadorDesconto()+" , 0 , null )");								
								control.getGerenciadorImpressora().vendeProduto(
									StringUtil.completaString(prod.getCodigoAutomacao(), 14, '0', 3)+marcaItem,
									marcaItem+descComp,
									entrada,
									aux1 ,
									quant,
									aux2,
									subProd.getEmbalagemVenda().getUnidade().getDescricao(),
									CSIBigDecimal.getZero(),
									aux3,
									itemAux.getIndicadorDesconto(), 
									8,
									descComp);
					}else{
					    CSIDebug.println("Dados da cesta:!"+subProd.getNscu().getCodigo()+"!");
					    CSIDebug.println("Dados da cesta:!"+marcaItem+"!");
					    CSIDebug.println("Dados da cesta:!"+descComp+"!");
					    CSIDebug.println("Dados da cesta:!"+entrada+"!");
					    CSIDebug.println("Dados da cesta:!"+aux1+"!");
					    CSIDebug.println("Dados da cesta:!"+quant+"!");
					    CSIDebug.println("Dados da cesta:!"+aux2+"!");
					    CSIDebug.println("Dados da cesta:!"+subProd.getEmbalagemVenda().getUnidade().getDescricao()+"!");
					    CSIDebug.println("Dados da cesta:!"+aux3+"!");
					    CSIDebug.println("Dados da cesta:!"+itemAux.getIndicadorDesconto()+"!");
					    CSIDebug.println(":2::else#" +
						"MicImprimeItemCompacto :: vendeProdutoAgregadoECesta("+
						substring13(subProd.getCodigoAutomacao())+marcaItem+" , "+marcaItem+descComp+" , "+entrada+" , "+aux1+" , "+quant+" , "+aux2+" , "+subProd.getEmbalagemVenda().getUnidade().getDescricao()+" , "+
						CSIBigDecimal.getZero()+" , "+aux3+" , "+itemAux.getIndicadorDesconto()+" , "+layoutImpressao+" , null )");
					control.getGerenciadorImpressora().vendeProduto(
							StringUtil.completaString(prod.getCodigoAutomacao(), 14, '0', 3)+marcaItem,
							marcaItem+descComp,
							entrada,
							aux1 ,
							quant,
							aux2,
							subProd.getEmbalagemVenda().getUnidade().getDescricao(),
							CSIBigDecimal.getZero(),
							aux3,
							itemAux.getIndicadorDesconto(), layoutImpressao,
							descComp);
					}
					
					cmos.beginTransaction();
					cmos.setNumItensVendidos(cmos.getNumItensVendidos() + 1);
					cmos.commitTransaction();
					}
				
				// The discount for each part is added to the operator totals after the count is
				// raised.
				atualizaTotalDesconto(cmos, aux3);
				}
			catch (ExcecaoErroFiscal e)
				{
				// Failures in a part are reported as ERRO_VENDE_PRODUTO and rethrown, so the loop
				// stops at that part. The stored index still points to it, so the next run starts
				// there.
				TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_VENDE_PRODUTO");
				throw e;
				}
			catch (ExcecaoNaoLocal e)
				{
				TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_VENDE_PRODUTO");
				throw e;
				}

			// Saving i + 1 after each printed part is what lets a restart skip the parts already
			// printed. A failure here is reported as ERRO3, the count is restored and 1 is
			// returned.
			try
				{
				//				itera sobre o produto
				cmos.beginTransaction();
				cmos.setNumItemComposto(i + 1);
				cmos.commitTransaction();
				}
			catch (ExcecaoNaoLocal e)
				{
				TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				try
						{
						cmos.setNumItensVendidos(contItensImpr);
						}
					catch (ExcecaoNaoLocal ex)
						{
						TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
										ex, componente.getEstadoMacroOperacao(),
										new String[]
											{
											this.getClass().getName() }, componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
						}
				return 1;
				}
			}
		
		// se chegou a este ponto é porque acabou de vender o agregado e a cesta.
		// Zera o número de item composto e o indicador de promoção
		try
				{
				// After the last part, the composed-item index goes back to 0 and the promotion
				// flag is cleared together, so the next composed item starts from its first part.
				cmos.beginTransaction();
				cmos.setNumItemComposto(0);
				cmos.setEmPromocao(false);
				cmos.commitTransaction();
				return 0;
				}
			catch (ExcecaoNaoLocal e)
				{
				TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
					try
							{
							cmos.setNumItensVendidos(contItensImpr);
							}
						catch (ExcecaoNaoLocal ex)
							{
							TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
											ex, componente.getEstadoMacroOperacao(),
											new String[]
												{
												this.getClass().getName() }, componente.getNumeroTransacao(),
											componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
							}
				return 1;
				}
		}

	/**
	 * Método auxiliar para venda de um produto não cadastrado
	 * @param componente
	 * @param pt
	 * @param cmos
	 * @param contItensImpr
	 * @param prod
	 * @param itemNaoCad
	 * @return
	 * @throws ExcecaoP2k
	 */
	protected int vendeProdutoNaoCadastrado(
		Componente componente,
		PontoSincronizacao pt,
		GerenciadorCMOS cmos,
		int contItensImpr,
		ProdutoTransacao prod,
		ItemNaoCadastrado itemNaoCad)
		throws ExcecaoP2k
		{
		// Prints an unregistered item with the CMOS mercadologico code, the fixed unit text
		// "Unidade" and no discount. For example, a price of 4.99 with quantity 3 prints a total
		// of 14.97 with a discount of 0.
		int ret = 0;
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// The printer entry comes from the product rebuilt by recuperaItemNaoCadastrado.
		String entrada = prod.getEntradaImpressora();
		CSIBigDecimal quantidade = itemNaoCad.getQuantidade();
		CSIBigDecimal desconto = CSIBigDecimal.getZero();
		// Price and quantity come from the unregistered event, not from the product.
		CSIBigDecimal pPrat = itemNaoCad.getPrecoPraticado();

		try
			{
			// Adding the zero discount leaves the price unchanged; it is then rounded to two
			// decimals before the total is computed.
			CSIBigDecimal aux1 = pPrat.add(desconto);
			aux1 = aux1.setScale(2, 4);
			CSIBigDecimal aux2 = quantidade.multiply(aux1, 2, 4);
			CSIBigDecimal aux3 = desconto.multiply(quantidade, 2, 4);
			
			// Here the count is raised before printing. If the print fails, the catch blocks write
			// contItensImpr back.
			cmos.beginTransaction();
			cmos.setNumItensVendidos(cmos.getNumItensVendidos() + 1);
			cmos.commitTransaction();
			
			// The description is sent as it is, trimmed, without defineLinhaProdutoNormal. The
			// discount indicator passed is the empty string.
			String linha = prod.getDescricaoCompleta().trim();
			if (linha != null)
				{
				// No layout 5 o item é enviado à impressora no modo 8
				if(layoutImpressao==5)
						{
						CSIDebug.println(":else:L5:: > 70 #" +
								"MicImprimeItemCompacto :: vendeProdutoNaoCadastrado("+
								cmos.getMercadologico().getCodMercadologico()+" , "+
								linha+" , "+entrada+" , "+aux1+" , "+quantidade+" , "+aux2+" , Unidade , "+
								CSIBigDecimal.getZero()+" , "+aux3+" , , 0 , null )");
					control.getGerenciadorImpressora().vendeProduto(
						cmos.getMercadologico().getCodMercadologico(),
						linha,
						entrada,
						aux1,
						quantidade,
						aux2,
						"Unidade",
						CSIBigDecimal.getZero(),
						aux3,
						"",
						8,
						null);	
						}
					else
						{
					CSIDebug.println(":else:!=L5#" +
								"MicImprimeItemCompacto :: vendeProdutoNaoCadastrado("+
								cmos.getMercadologico().getCodMercadologico()+" , "+
								linha+" , "+entrada+" , "+aux1+" , "+quantidade+" , "+aux2+" , Unidade , "+
								CSIBigDecimal.getZero()+" , "+aux3+" , , "+layoutImpressao+" , null )");
					control.getGerenciadorImpressora().vendeProduto(
						cmos.getMercadologico().getCodMercadologico(),
						linha,
						entrada,
						aux1,
						quantidade,
						aux2,
						"Unidade",
						CSIBigDecimal.getZero(),
						aux3,
						"",
						layoutImpressao, null);	
						}				
				}
			return 0;
			}
		catch (ExcecaoErroFiscal e)
			{
			// Fiscal errors are reported as ERRO_VENDE_PRODUTO and other peripheral errors as
			// ERRO10. Both restore the count and rethrow.
			TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e, componente.getEstadoMacroOperacao(),
							new String[]
								{
								this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_VENDE_PRODUTO");
			try
				{
				cmos.setNumItensVendidos(contItensImpr);
				}
			catch (ExcecaoNaoLocal ex)
				{
				TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
								ex, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
				}
			throw e;
			}
		catch (ExcecaoNaoLocal e)
			{
			TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(),
							new String[]
								{
								this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO10");
			try
				{
				cmos.setNumItensVendidos(contItensImpr);
				}
			catch (ExcecaoNaoLocal ex)
				{
				TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
								ex, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
				}
			throw e;
			}
		}

	/**
	 * Método auxiliar para vender um produto normal, já cadastrado
	 * @param componente
	 * @param pt
	 * @param cmos
	 * @param contItensImpr
	 * @param prod
	 * @param item
	 * @return
	 * @throws ExcecaoP2k
	 */
	private int vendeProdutoNormal(
		Componente componente,
		PontoSincronizacao pt,
		GerenciadorCMOS cmos, 
		int contItensImpr,
		ProdutoTransacao prod,
		ItemRegistrado item)
		throws ExcecaoP2k
	{
		// True when an operation type is set and is not VENDA_CUPOM_NAO_FISCAL (compared
		// case-insensitively), or when no offline order number is set. When it is false, no
		// vendeProduto call is made, but the count, discount totals, promotion flag and last
		// vendor are still updated.
		boolean permiteVendaFiscal = 
			(cmos.getTipoDeOperacao()!=null && !cmos.getTipoDeOperacao().equalsIgnoreCase(
				"VENDA_CUPOM_NAO_FISCAL")) || 
				(cmos.getNumeroPedidoOff()==null || 
					cmos.getNumeroPedidoOff().equalsIgnoreCase(""));
		
		int ret = 0;
		ControladorPerifericos control = componente.getPerifericos();
		// Both return values are discarded.
		cmos.getProduto();
		componente.getDataMovimento();

		String entrada;
		// A special product takes its printer entry from the product it wraps.
		if (prod instanceof ProdutoEspecialTransacao)
			{
			entrada = ((ProdutoEspecialTransacao) prod).getProduto().getEntradaImpressora();
			}
		else
			entrada = prod.getEntradaImpressora();
		
			
		ItemTransacao itemAux = item.getItem();
		CSIBigDecimal quantidade = itemAux.getQuantidade();
		CSIBigDecimal desconto = itemAux.getDesconto();
		CSIBigDecimal pPrat = itemAux.getPrecoPraticado();
		CSIBigDecimal prTotal = itemAux.getValorTotal();
		CSIBigDecimal prUnit = CSIBigDecimal.getZero();
		String indicadorDesconto = "";
		
		// Sales with origin "05" take their values from the order item at the CMOS item-order
		// counter, in sorted order. The per-unit discount is multiplied by the quantity (0.50 × 4
		// = 2.00), the indicator defaults to ABSOLUTO when null and the unit price is rounded to
		// two decimals. Other sales use the registered item's values without rounding.
		String procedenciaVenda = cmos.getProcedenciaVenda();
		if(procedenciaVenda != null && procedenciaVenda.equals("05"))
		{
			int nroItem;
			nroItem = cmos.getContadorItemPedidoVenda();
			PedidoVenda p = cmos.getPedidoVenda();
			// The counter is used directly as an index into the sorted order items, so it must lie
			// within the list.
			ItemPedido itemP = (ItemPedido)(p.getItens().elementosOrdenados().elementAt(nroItem)); 
			ItemTransacao itemAux2 =itemP.getItem();
			quantidade = itemAux2.getQuantidade();
			desconto = itemAux2.getDesconto();
			if(quantidade != null && desconto != null)
				desconto = desconto.multiply(quantidade,2,4);
			pPrat = itemAux2.getPrecoPraticado();
			prTotal = itemAux2.getValorTotal();
			indicadorDesconto = itemAux2.getIndicadorDesconto();
			if(indicadorDesconto == null )
				indicadorDesconto = "ABSOLUTO";
			prUnit = pPrat;
			prUnit = prUnit.setScale(2, 4);
		}
		else
		{
			quantidade = itemAux.getQuantidade();
			desconto = itemAux.getDesconto();
			pPrat = itemAux.getPrecoPraticado();
			prTotal = itemAux.getValorTotal();
			indicadorDesconto = itemAux.getIndicadorDesconto();
			prUnit = pPrat;
		}
		
		try
			{
			CSIDebug.println("quantidade = "+quantidade);
			CSIDebug.println("prTotal = "+prTotal);
			CSIDebug.println("desconto = "+desconto);
			CSIDebug.println("prUnit = "+prUnit);
			CSIDebug.println("codigoProduto = "+prod.getCodigoAutomacao()+prod.getNscu().getDigitoVerificador());
			CSIDebug.println("indicadorDesconto");					
			CSIDebug.println("prod.getCodigoAutomacao() = "+prod.getCodigoAutomacao());
			CSIDebug.println("cmos.getEmPromocao() = "+cmos.getEmPromocao());
			CSIDebug.println("cmos.getEmSobreposicao() = "+cmos.getEmSobreposicao());
			CSIDebug.println("ParametrosGeraisPDV.existeConstante(INDICADOR_PROMOCAO) = "+ParametrosGeraisPDV.existeConstante(INDICADOR_PROMOCAO));
			
			// A PIS/COFINS mark is followed by a space, and the promotion indicator is added when
			// CMOS flags a promotion or an overlay and the parameter exists.
			String marcaItem = "";
			if (item instanceof ItemRegistradoExtensivel)
				{
				if (((ItemRegistradoExtensivel) item).getInformacoesPisCofins() != null && ((ItemRegistradoExtensivel) item).getInformacoesPisCofins().getMarcaItem() != null)
				marcaItem = ((ItemRegistradoExtensivel) item).getInformacoesPisCofins().getMarcaItem()+" ";
				}

			/** 
			 * Indica que o item está em promoção ou sobreposição.
			 */
			if ( (cmos.getEmPromocao() || cmos.getEmSobreposicao()) && ParametrosGeraisPDV.existeConstante(INDICADOR_PROMOCAO))
				{
				//	Captura do parâmetro a string do indicador de promoção
				marcaItem += ParametrosGeraisPDV.getDescricao(INDICADOR_PROMOCAO);
				}
			
			//Aumenta o número de itens já vendidos e grava na CMOS
			cmos.beginTransaction();
			// The count is raised before printing; the catch blocks below write the entry value
			// back if printing fails.
			cmos.setNumItensVendidos(cmos.getNumItensVendidos() + 1);
			cmos.commitTransaction();
			
			// Called with an empty serial number, so with IMPRIMIR_COD_EXTERNO_E_SN on the line is
			// only completed to 60; trim then removes any trailing fill.
			String linha = defineLinhaProdutoNormal(prod, "").trim();
			
			String cest = "";
			String ncm = "";
			// With the convention active and a real (not emulated) fiscal mode, an extensible
			// product has its NCM and CEST put in front of the description. The NCM goes in first
			// and the CEST in front of it, so CEST "C" and NCM "N" give "#C#N#description".
			String convenioAtivo = ParametrosGeraisPDV.getDescricao(
					ATIVACAO_CONVENIO_25_ECF);
			
				if(prod instanceof ProdutoTransacaoExtensivel){
						if(!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() && 
							convenioAtivo.trim().equalsIgnoreCase("true")) {
							cest = ((ProdutoTransacaoExtensivel)prod).getCodCest();
							ncm = ((ProdutoTransacaoExtensivel)prod).getNCM()+"";
							if (ncm != null && ! ncm.equals("")) {
								linha = "#"+ncm+"#"+linha;
							}
							if (cest != null && ! cest.equals("")){
								linha = "#"+cest+linha;
							}
						}
				}
		
				
				String linha2 = "";
				String linha1 = "";
				boolean layoutImpressaoZero=false;
				// The room for text is the printer's maximum line width minus 19. For example, a
				// width of 48 leaves 29.
				int tam = control.getGerenciadorImpressora().getTamanhoMaximoLinhaTexto() - 19;
				if(layoutImpressao!=5) {
					CSIDebug.println("MicImprimeItemCompacto :: processa() :: linha  = "+linha);
					linha1 = linha;
					// A longer line is split. linha1 keeps the first tam characters and linha2
					// starts at the fixed position 20, whatever tam is.
					if ( linha.length() > tam ){
						linha1 = linha.substring(0, tam);
						CSIDebug.println("MicImprimeItemCompacto :: processa() :: linha  = "+linha);
						linha2 = linha.substring(20);
					}
				}else if(layoutImpressao==5) {
					// Layout 5 sends the whole line as linha1 with no second line.
					linha1 = linha;
					CSIDebug.println("::L5::#MicImprimeItemCompacto :: processa() :: linha  = "+linha);
					layoutImpressaoZero=true;
					linha2 = null;
				}
				
				CSIDebug.println("MicImprimeItemCompacto :: processa() :: linha  = "+linha);
				CSIDebug.println("MicImprimeItemCompacto :: processa() :: linha1  = "+linha1);
				CSIDebug.println("MicImprimeItemCompacto :: processa() :: linha2  = "+linha2);
				
				// For printers that print the IMEI, a CMOS serial number replaces linha2 with the
				// label and number.
				if(isImpressoraImprimeImei(control) && cmos.getSerialNumber()!=null &&
					!cmos.getSerialNumber().equals(""))
					linha2 = MensagensPDV.getDescricao("LABEL_SERIAL_NUMBER") + cmos.getSerialNumber();
				
				// Same four combinations as for basket parts. Code type 2 sends the NSCU code
				// through substringN, and layout 5 passes mode 8. Every call is skipped when
				// permiteVendaFiscal is false.
				if (tipoCodigoImpressao == 2 && !layoutImpressaoZero){
					CSIDebug.println("MicImprimeItemCompacto :: vendeProduto("+
							substringN(prod.getNscu().getCodigo(), 6)+marcaItem+" , "+
							linha1+" , "+entrada+" , "+prUnit+" , "+quantidade+" , "+prTotal+" , "+
							prod.getEmbalagemVenda().getUnidade().getDescricao()+" , "+CSIBigDecimal.getZero()+" , "+
							desconto+" , "+indicadorDesconto+" , "+layoutImpressao+" , "+linha2+" )");
					if(permiteVendaFiscal) {
						control.getGerenciadorImpressora().vendeProduto(
								substringN(prod.getNscu().getCodigo(), 6)+marcaItem,
								linha1,
								entrada,
								prUnit ,
								quantidade,
								prTotal,
								prod.getEmbalagemVenda().getUnidade().getDescricao(),
								CSIBigDecimal.getZero(),
								desconto,
								indicadorDesconto, layoutImpressao, linha2);
					}
				}else if (tipoCodigoImpressao == 2 && layoutImpressaoZero){
					CSIDebug.println("MicImprimeItemCompacto :: vendeProduto("+
							substringN(prod.getNscu().getCodigo(), 6)+marcaItem+" , "+
							linha1+" , "+entrada+" , "+prUnit+" , "+quantidade+" , "+prTotal+" , "+
							prod.getEmbalagemVenda().getUnidade().getDescricao()+" , "+CSIBigDecimal.getZero()+" , "+
							desconto+" , "+indicadorDesconto+" , 0 , "+linha2+" )");
					if(permiteVendaFiscal) {
						control.getGerenciadorImpressora().vendeProduto(
								substringN(prod.getNscu().getCodigo(), 6)+marcaItem,
								linha1,
								entrada,
								prUnit ,
								quantidade,
								prTotal,
								prod.getEmbalagemVenda().getUnidade().getDescricao(),
								CSIBigDecimal.getZero(),
								desconto,
								indicadorDesconto, 
								8, linha2);
					}
				}else if (tipoCodigoImpressao != 2 && layoutImpressaoZero){
					CSIDebug.println("MicImprimeItemCompacto :: vendeProduto("+
							substring13(prod.getCodigoAutomacao())+marcaItem+" , "+
							linha1+" , "+entrada+" , "+prUnit+" , "+quantidade+" , "+prTotal+" , "+
							prod.getEmbalagemVenda().getUnidade().getDescricao()+" , "+CSIBigDecimal.getZero()+" , "+
							desconto+" , "+indicadorDesconto+" , 0 , "+linha2+" )");
					if(permiteVendaFiscal) {
						control.getGerenciadorImpressora().vendeProduto(
								StringUtil.completaString(prod.getCodigoAutomacao(), 14, '0', 3)+marcaItem,
								linha1,
								entrada,
								prUnit ,
								quantidade,
								prTotal,
								prod.getEmbalagemVenda().getUnidade().getDescricao(),
								CSIBigDecimal.getZero(),
								desconto,
								indicadorDesconto, 
								8, linha2);
					}
				}else{
					// When the unit description is null, it is set to the empty string before the
					// log and printer calls read it.
					if(prod.getEmbalagemVenda() != null 
							&& prod.getEmbalagemVenda().getUnidade() != null
							&& prod.getEmbalagemVenda().getUnidade().getDescricao() != null){						
						CSIDebug.println("MicImprimeItemCompacto :: vendeProduto::" +
								prod.getEmbalagemVenda().getUnidade().getDescricao());						
					}else{
						prod.getEmbalagemVenda().getUnidade().setDescricao("");
					}
					CSIDebug.println("MicImprimeItemCompacto :: vendeProduto("+
							substring13(prod.getCodigoAutomacao())+marcaItem+" , "+
							linha1+" , "+entrada+" , "+prUnit+" , "+quantidade+" , "+prTotal+" , "+
							prod.getEmbalagemVenda().getUnidade().getDescricao()+" , "+CSIBigDecimal.getZero()+" , "+
							desconto+" , "+indicadorDesconto+" , "+layoutImpressao+" , "+linha2+" )");
					// Printing the vendor is enabled only when new Boolean gives true for
					// IMPRIME_VENDEDOR_INICIO_CUPOM.
					String param = ParametrosGeraisPDV.getDescricao("IMPRIME_VENDEDOR_INICIO_CUPOM");
					if(new Boolean(param))
					{
						
						String codigAutoma = substring13(prod.getCodigoAutomacao());
						codigAutoma = StringUtil.completaString(codigAutoma, 14,' ', 4);
						// A parameter text starting with "MsgNotFound" counts as no default
						// vendor. The PDV683 message is put in front of either the default or the
						// current CMOS vendor key.
						String codVendedor = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
						if(codVendedor.startsWith("MsgNotFound"))
							codVendedor ="";
						if(cmos.getVendedor()==null) 
							{
							codVendedor = MensagensPDV.getDescricao("PDV683") + codVendedor;
							}
						else
							{
							codVendedor = MensagensPDV.getDescricao("PDV683")+cmos.getVendedor().getChaveString();
							}
						// When a previous vendor is recorded and the vendor is unchanged or any
						// key is missing, the item prints normally. When no previous vendor exists
						// or the vendor changed, the item prints in mode 8 with the vendor text.
						// This puts the vendor on the first item and on each change.
						if(cmos.getUltimoVendedor()!=null &&
								(cmos.getUltimoVendedor()==null ||
								cmos.getUltimoVendedor().getChaveString()==null ||
								cmos.getVendedor()==null ||
								cmos.getVendedor().getChaveString()==null ||
								cmos.getUltimoVendedor().getChaveString().equals(cmos.getVendedor().getChaveString())))	
						{
							CSIDebug.println("MicImprimeItemCompacto :: Entrou no else com layoutImpressao = default ");
							if(permiteVendaFiscal) {
								// In the normal branch, the second line carries only the
								// serial-number text and stays empty otherwise.
								String linhaExtra = "";
								if(isImpressoraImprimeImei(control) && cmos.getSerialNumber()!=null &&
									!cmos.getSerialNumber().equals("")) 
									linhaExtra = linha2;
								control.getGerenciadorImpressora().vendeProduto(
										StringUtil.completaString(prod.getCodigoAutomacao(), 14, '0', 3)+marcaItem,
										linha1,
										entrada,
										prUnit ,
										quantidade,
										prTotal,
										prod.getEmbalagemVenda().getUnidade().getDescricao(),
										CSIBigDecimal.getZero(),
										desconto,
										indicadorDesconto,
										layoutImpressao,
										linhaExtra 
										);
							}
						}
						else
						{
							CSIDebug.println("MicImprimeItemCompacto :: Entrou no if com layoutImpressao = 8 ");
							if(permiteVendaFiscal) {
								if(isImpressoraImprimeImei(control) && cmos.getSerialNumber()!=null &&
									!cmos.getSerialNumber().equals("")){
									// In the vendor branch the serial text must share linha1. One
									// printer class joins it with a newline; the others justify
									// linha1 to the line width minus the IMEI allowance and then
									// add a space and the serial.
									if(control.getImpressoraFiscal() instanceof ImpressoraFiscalUranoLogger2)
										linha1 = linha1+"\n"+linha2;
									else
										linha1 = Formatador.justificarTexto(
												 linha1, control.getGerenciadorImpressora().getTamanhoMaximoLinhaTexto()-getTamanhoAjusteImpressaoImei(control), true, ' ')+" "+linha2;
								}

								// The vendor text goes in the last argument that normally carries
								// the second line.
								control.getGerenciadorImpressora().vendeProduto(
										StringUtil.completaString(prod.getCodigoAutomacao(), 14, '0', 3)+marcaItem,
										linha1,
										entrada,
										prUnit ,
										quantidade,
										prTotal,
										prod.getEmbalagemVenda().getUnidade().getDescricao(),
										CSIBigDecimal.getZero(),
										desconto,
										indicadorDesconto, 8,
										codVendedor);
							}
							// The current vendor is saved as the last one even when the fiscal
							// print was skipped, so the vendor-change check follows the cart and
							// not the printer.
							cmos.setUltimoVendedor(cmos.getVendedor());
						}
					}else{
						CSIDebug.println("MicImprimeItemCompacto :: Entrou no else antigo -- Teste");
						if(permiteVendaFiscal) {
							control.getGerenciadorImpressora().vendeProduto(
									StringUtil.completaString(prod.getCodigoAutomacao(), 14, '0', 3)+marcaItem,
									linha1,
									entrada,
									prUnit ,
									quantidade,
									prTotal,
									prod.getEmbalagemVenda().getUnidade().getDescricao(),
									CSIBigDecimal.getZero(),
									desconto,
									indicadorDesconto, layoutImpressao,
									linha2);
						}
					}
				}
				
			// The discount added to the operator totals is the one sent to the printer; for origin
			// "05" it already includes the quantity.
			atualizaTotalDesconto(cmos,desconto);
			
			//		Limpa o indicador de promoção
			try
				{
				// The promotion flag is cleared after every normal item. If that fails, the
				// rethrown exception also reaches the outer ExcecaoNaoLocal handler, which reports
				// ERRO10 and restores the count.
				cmos.setEmPromocao(false);
				}
			catch (ExcecaoNaoLocal e)
					{
					TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
							new String[]
								{
								this.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");

					throw e;
					}
			}
			catch (ExcecaoErroFiscal e)
				{
				// Fiscal printer errors are reported as ERRO_VENDE_PRODUTO with the printer's
				// error code in the text, the count is restored and the exception is rethrown to
				// processa.
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro Fiscal " + e.getCodigoErroFiscal(),
						e,
						componente.getEstadoMacroOperacao(),
						new String[]
							{
							this.getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_VENDE_PRODUTO");
				try
					{
					cmos.setNumItensVendidos(contItensImpr);
					}
				catch (ExcecaoNaoLocal ex)
					{
					TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
									ex, componente.getEstadoMacroOperacao(),
									new String[]
										{
										this.getClass().getName() }, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
					}
				throw e;
				}
			catch (ExcecaoNaoLocal e)
				{
				// Other peripheral or CMOS errors are reported as ERRO10, with the same restore
				// and rethrow.
				TransacaoErroPerifericos transacaoErro =TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(),
								new String[]
									{
									this.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO10");
				try
					{
					cmos.setNumItensVendidos(contItensImpr);
					}
				catch (ExcecaoNaoLocal ex)
					{
					TransacaoErroPerifericos transacaoErroUm =TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
									ex, componente.getEstadoMacroOperacao(),
									new String[]
										{
										this.getClass().getName() }, componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm, "ERRO3");
					}
				throw e;
				}
		// After the item, a serial number in CMOS is also sent through the PDV as a one-line
		// print-text event, separate from the item line.
		if(cmos.getSerialNumber()!=null && !cmos.getSerialNumber().equals("")) {
			String linha = MensagensPDV.getDescricao("LABEL_SERIAL_NUMBER") + cmos.getSerialNumber();
			EventoTextoImpressao eventoTextoImpressao = new EventoTextoImpressao(new String[] {linha},1);
			((PDV)componente).trataEventoTextoImpressao(eventoTextoImpressao);
		}	

		
		//		retorna 0 para incrementar o ponto de sincronização
		return 0;
	}
	
	/**
	 * Retorna se a impressora fiscal configurada imprime o imei.
	 * @return boolean
	 */
	private boolean isImpressoraImprimeImei(ControladorPerifericos control){
		// True only when the configured fiscal printer is one of the four classes listed. It is
		// false when no printer is set.
		boolean retorno = false;
		if(control.getImpressoraFiscal() != null){
			if(control.getImpressoraFiscal() instanceof com.fensaro.devices.epson.ImpressoraFiscalEpsonTM ||
				control.getImpressoraFiscal() instanceof com.fensaro.devices.ibm.kr4.ImpressoraFiscalIBMKR4 ||
				control.getImpressoraFiscal() instanceof com.fensaro.devices.urano.ImpressoraFiscalUranoLogger2 ||
				control.getImpressoraFiscal() instanceof com.fensaro.devices.bematech.bemafi.ImpressoraFiscalBematechBemaFI_MP4200_USB)
				
				retorno = true;
		}
		return retorno;
	}

	/**
	 * Retorna o total de espaco reservado para colocar o imei.
	 * @param control
	 * @return int
	 */
	private int getTamanhoAjusteImpressaoImei(ControladorPerifericos control){
			// Characters kept free for the IMEI when justifying linha1. Each of the four printer
			// classes has a fixed value, and any other printer or no printer gives 0. For example,
			// a width of 48 with an allowance of 13 justifies the text to 35.
			int retorno = 0;
			if(control.getImpressoraFiscal() != null){
				if (control.getImpressoraFiscal() instanceof ImpressoraFiscalEpsonTM){
					retorno = 13;
				}else if(control.getImpressoraFiscal() instanceof ImpressoraFiscalIBMKR4){
					retorno = 16;
				}else if(control.getImpressoraFiscal() instanceof ImpressoraFiscalUranoLogger2){
					retorno = 15;
				}else if(control.getImpressoraFiscal() instanceof ImpressoraFiscalBematechBemaFI_MP4200_USB){
					retorno = 5;
				}
			}
			return retorno;
	}
	
	/**
	 * Metodo que atualiza o total desconto na CMOS.
	 *
	 * @param cmos
	 * @param valorDesconto
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoLocal
	 * 
	 */
	private void atualizaTotalDesconto(GerenciadorCMOS cmos,
			CSIBigDecimal valorDesconto) throws ExcecaoNaoLocal,
			ExcecaoLocal {
		// Finds the operator's discount totals by operator key and CMOS differentiator, then the
		// VENDA_CUPOM_FISCAL operation within them.
		ConjuntoTotalValorOperador totaisDesc = 
			cmos.getConjuntoTotalDescontoOperador();
		TotalValorOperador totalDesconto = 
			totaisDesc.buscaOtimizada(cmos.getOperador()
					.getChave(),cmos.getDiferenciadorChave());
		TotalValorOperacao totalDescontoOperacao = 
			totalDesconto.getTotaisOperacoes().buscaOtimizada(
					new ChaveString("VENDA_CUPOM_FISCAL"));
		CSIDebug.println("MicImprimeItemCompacto.atualizaTotalDesconto - valor desc item antes = "+totalDescontoOperacao.getValorOperacao());
		// The item discount is added to the stored value, so 3.20 plus 0.91 gives 4.11. A negative
		// value lowers the total.
		totalDescontoOperacao.setValorOperacao(
			totalDescontoOperacao.getValorOperacao().add(valorDesconto));
		totalDesconto.atualizaTotalValorOperacao(totalDescontoOperacao);
		
		CSIDebug.println("MicImprimeItemCompacto.atualizaTotalDesconto - valor desc item depois = "+totalDescontoOperacao.getValorOperacao());

		// The modified set is written back to CMOS in its own transaction, so the updated total
		// survives a restart.
		cmos.beginTransaction();
		cmos.setConjuntoTotalDescontoOperador(totaisDesc);
		cmos.commitTransaction();
	}
	}
