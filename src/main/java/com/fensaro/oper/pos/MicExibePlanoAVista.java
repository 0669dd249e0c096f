/*
 * Fills and shows the planoAVista screen for a receipt. The receipt is read from the CMOS one
 * position past the current receipt number, and its currency is looked up inside a
 * product-database transaction. Discount, charge, net and gross values are converted with that
 * currency before display. The screen is skipped for a fiscal-coupon sale without an order while
 * in RECEBIMENTO, when the coupon-mirror parameter is on. Errors go through trataExcecaoMic, and
 * processa returns 0 on every path.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicExibePlanoAVista 
extends MicRecebimentosPlanos
{	
	/**
	 * Dictionary field names filled by exibeTela; each must exist in the PDV dictionary's field
	 * set, or lookup raises ExcecaoCampoNaoEncontrado.
	 */
	private static final String PLANO_FORMA = "PLANO_FORMA";
	private static final String DESCONTO = "VAL_DESCONTO";
	private static final String DESC_DESCONTO = "TXT_DESCONTO";
	private static final String ENCARGO = "VAL_ENCARGO";
	private static final String DESC_ENCARGO = "TXT_ENCARGO";
	private static final String VALOR = "VAL_LIQUIDO";
	private static final String VALOR_BRUTO = "VAL_BRUTO";
	/**
	 * MOEDA1 goes with the net value, MOEDA2 with the charge and MOEDA3 with the discount, so each
	 * symbol shows or hides with its amount.
	 */
	private static final String MOEDA1 = "SIMB_MOEDA1";
	private static final String MOEDA2 = "SIMB_MOEDA2";
	private static final String MOEDA3 = "SIMB_MOEDA3";
	private static final String CAMPO_FALTANDO = "ENVRP11";
	private static final String ENTRA_CONF = "ENVRP22";
	private static final String VOLTA_CANC = "ENVRP23";
	

	/**
	 * Every amount is rounded and then formatted through the terminal's internationalization
	 * parameters before any field is touched.
	 */
	private final void exibeTela(PDV pdv, String nomePlano, String nomeForma, CSIBigDecimal encargo, CSIBigDecimal desconto, CSIBigDecimal valor, CSIBigDecimal valorBruto, String simbMoeda)
		throws ExcecaoCampoNaoEncontrado, ExcecaoArquivoInvalido, ExcecaoConjuntoArquivoInvalido
	{
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		ControladorPerifericos perifericos = pdv.getPerifericos();
		Dicionario dic = pdv.getDicionario();
		String sDesconto = inter.numeroToString(inter.arredonda(desconto));
		String sEncargo = inter.numeroToString(inter.arredonda(encargo));
		String sValor = inter.numeroToString(inter.arredonda(valor));
		String sValorBruto = inter.numeroToString(inter.arredonda(valorBruto));
		CampoCompleto cEncargo = (CampoCompleto) dic.getConjuntoCampos().getCampo(ENCARGO);
		CampoCompleto cDesconto = (CampoCompleto) dic.getConjuntoCampos().getCampo(DESCONTO);
		CampoCompleto cDescEncargo = (CampoCompleto) dic.getConjuntoCampos().getCampo(DESC_ENCARGO);
		CampoCompleto cDescDesconto = (CampoCompleto) dic.getConjuntoCampos().getCampo(DESC_DESCONTO);
		CampoCompleto cPlanoForma = (CampoCompleto) dic.getConjuntoCampos().getCampo(PLANO_FORMA);
		CampoCompleto cValor = (CampoCompleto) dic.getConjuntoCampos().getCampo(VALOR);
		CampoCompleto cMoeda1 = (CampoCompleto) dic.getConjuntoCampos().getCampo(MOEDA1);
		CampoCompleto cMoeda2 = (CampoCompleto) dic.getConjuntoCampos().getCampo(MOEDA2);
		CampoCompleto cMoeda3 = (CampoCompleto) dic.getConjuntoCampos().getCampo(MOEDA3);

		// A zero discount hides its value, label and symbol and blanks the value, so text from an
		// earlier screen does not show; a nonzero discount shows all three with the formatted
		// amount.
		if (desconto.equals(CSIBigDecimal.getZero()))
		{
			cDesconto.setVisivel(false);
			cMoeda3.setVisivel(false);
			cDescDesconto.setVisivel(false);
			cDesconto.setValorAtual("");
		}
		else
		{
			cDesconto.setVisivel(true);
			cDescDesconto.setVisivel(true);
			cMoeda3.setVisivel(true);
			cDesconto.setValorAtual(sDesconto);
		}
		// The charge follows the same rule as the discount, using its own value, label and the
		// second symbol field.
		if (encargo.equals(CSIBigDecimal.getZero()))
		{
			cEncargo.setVisivel(false);
			cDescEncargo.setVisivel(false);
			cMoeda2.setVisivel(false);
			cEncargo.setValorAtual("");
		}
		else
		{
			cEncargo.setVisivel(true);
			cDescEncargo.setVisivel(true);
			cMoeda2.setVisivel(true);
			cEncargo.setValorAtual(sEncargo);
		}		

		// Plan name and form description are joined by one space, e.g. "Plano Dinheiro".
		cPlanoForma.setValorAtual(nomePlano + " " + nomeForma);
		cValor.setValorAtual(sValor);
		// All three symbol fields get the symbol even when hidden, so showing them later needs
		// only a visibility change.
		cMoeda1.setValorAtual(simbMoeda);
		cMoeda2.setValorAtual(simbMoeda);
		cMoeda3.setValorAtual(simbMoeda);

		// The screen is shown only after every field is set, since it renders from the dictionary
		// passed here.
		pdv.getGerenciadorFrames().exibeTela("planoAVista", dic);
	}
	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		GerenciadorCMOS cmos;
		// Only a PDV is handled; any other component is reported as an invalid cast with ERRO18.
		if (componente instanceof PDV)
		{ 
			PDV pdv = (PDV) componente;
			ControladorPerifericos control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();

			RecebimentoAVista rec = null;

			// Reads the receipt one past getNumRecebimento() and casts it to RecebimentoAVista; an
			// entry of another type throws ClassCastException.
			rec = (RecebimentoAVista) cmos.getRecebimento(cmos.getNumRecebimento() + 1);
			Moeda moeda = null;
			try{
			// The currency lookup is wrapped in a product-database transaction, which is committed
			// as soon as the lookup succeeds.
			componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
			moeda = (Moeda) componente.getConcentradorCadastros().getCadastroMoeda().busca((ChaveString)rec.getMoedaUtilizada().getChave());
			componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
			}
			catch (ExcecaoLocal el){
				try{
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				}catch(ExcecaoLocal ignorada){
					//Ignorada de maneira proposital - Rollback, somente para nao existir transacoes pendentes
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
						  el,
						  componente.getEstadoMacroOperacao(),
						  new String[] { getClass().getName() },
						  componente.getNumeroTransacao(),
						  componente.getConfiguracao().getNumeroComponente(),
						  componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO12");
				return 0;		
			}
			catch (ExcecaoNaoLocal enl){
				try{
					componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					}catch(ExcecaoLocal ignorada){
						//Ignorada de maneira proposital - Rollback, somente para nao existir transacoes pendentes
					}
				
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",
						  enl,
						  componente.getEstadoMacroOperacao(),
						  new String[] { getClass().getName() },
						  componente.getNumeroTransacao(),
						  componente.getConfiguracao().getNumeroComponente(),
						  componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO12");
				return 0;		
			}

			// All four amounts are converted by the receipt's currency, and its symbol is used for
			// display.
			String simbMoeda = moeda.getSimbolo();	
			CSIBigDecimal desconto = moeda.converte(rec.getDesconto());
			CSIBigDecimal encargo = moeda.converte(rec.getEncargo());
			CSIBigDecimal valor = moeda.converte(rec.getValorLiquido());
			CSIBigDecimal valorBruto = moeda.converte(rec.getValorBruto());

			String nomePlano = cmos.getPlanoPagamento().getNome(); 
			String nomeForma = cmos.getForma().getDescricao();
			
			try	{
				// new Boolean gives true only for "true" in any letter case; anything else,
				// including null, gives false.
				String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
				
				// The screen is skipped only when the parameter is true, the CMOS state is
				// RECEBIMENTO, there is no sales order and the operation is VENDA_CUPOM_FISCAL.
				if (new Boolean(param).booleanValue() && cmos.getEstado() != null && cmos.getEstado().getEstado().equals("RECEBIMENTO")){
					if (cmos.getPedidoVenda() == null && cmos.getTipoDeOperacao() != null){
						if (cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")){
							return 0;
						}
					}
				}
				exibeTela(pdv, nomePlano, nomeForma, encargo, desconto, valor, valorBruto, simbMoeda);
			}
			catch (ExcecaoCampoNaoEncontrado ecne)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
						ecne,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
			}
			catch (ExcecaoLocal el)
			{
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
						el,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
			}

			// The return value does not reflect whether the screen was shown or an error was
			// reported.
			return 0;
		}
		else
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
		}
		return 0;
	}
}
