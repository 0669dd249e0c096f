/*
 * Selects the complementary guarantees to offer with the current sale and returns the state
 * machine's next event. In state "VENDA" it queries the guarantees in force for the product being
 * sold and marks each with offer indicator 1. In state "DISPONIVEL" it takes the items held in the
 * CMOS customer data and marks them 2. Those items are normalized and kept only when they carry a
 * guarantee type. Entries with no value or a zero value are then dropped. When none remain it
 * clears the flow and operation type and returns 2. Otherwise it may record a single guarantee
 * line in CMOS, then returns 0 or 1 depending on a general parameter.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Micro operacao que prepara as garantias complementares do seguro protecao para venda.
 */

public class MicVendeSeguroProtecaoMais extends MicroOperacao {

	/**
	 * [1090]:Garantia Seguro Proteção
	 */
	private static final Long CODIGO_SEGURO_PROTECAO = new Long("001090");

	/**
	 * Metodo principal, que prepara as garantias complementares e define o proximo evento.
	 * 
	 * @param componente
	 * @param evento
	 * @param parametroMacro
	 */
	@Override
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametroMacro)
			throws ExcecaoNaoLocal {

		// The CMOS manager is the state shared with other micro operations: it supplies the
		// quantity, state, customer data and operator, and receives the guarantee line.
		GerenciadorCMOS cmos = (GerenciadorCMOS) (componente.getPerifericos().getCmos());

		// recuperando quantidade
		int auxQuantidade = 1;
		// Quantity defaults to 1 when CMOS holds none; it is only used when building the guarantee
		// line below.
		if (cmos.getQuantidade() != null)
			auxQuantidade = cmos.getQuantidade().intValue();

		// Stays null when the state is neither "VENDA" nor "DISPONIVEL", so both loops are skipped
		// and the method returns 2.
		Vector vetorGarantiasComplementares = null;
		// Collects the "DISPONIVEL" items that end up with a guarantee type; it replaces the
		// working list further down.
		Vector auxGarCompl = new Vector();

		// buscando produtos financeiros
		if ((cmos.getEstado().getEstado()).equals("VENDA")) {
			// Can be null when the order action is "L" or when the query fails, which leads to a
			// return of 2.
			vetorGarantiasComplementares = buscarGarantiaComlementar(componente);
		} else if ((cmos.getEstado().getEstado()).equals("DISPONIVEL")) {
			// Elements of this list are DadosGarantiaComplementar wrappers, while the "VENDA" list
			// holds GarantiaComplementar objects directly; that is why the loop casts differently
			// per state.
			vetorGarantiasComplementares = cmos.getDadosClienteProdutoFinanceiro().getProdutosFinanceiros();
		}

		GarantiaComplementar pfComp = null;
		for (int i = 0; vetorGarantiasComplementares != null && i < vetorGarantiasComplementares.size(); i++) {

			if ((cmos.getEstado().getEstado()).equals("VENDA")) {

				// In "VENDA" every item is kept and only marked with indicator 1; the cast assumes
				// each element is extensible.
				pfComp = (GarantiaComplementar) vetorGarantiasComplementares.get(i);
				((GarantiaComplementarExtensivel) pfComp)
						.setIndicadorOferta(1);

			} else if ((cmos.getEstado().getEstado()).equals("DISPONIVEL")) {

				// Unwraps the guarantee from its CMOS data holder before it is normalized.
				pfComp = ((DadosGarantiaComplementar) vetorGarantiasComplementares
						.get(i)).getGarantiaComplementar();

				// Indicador de oferta.
				((GarantiaComplementarExtensivel) pfComp)
						.setIndicadorOferta(2);

				// Trims the description, which is later copied into the CMOS guarantee line.
				String aux = ((GarantiaComplementarExtensivel) pfComp).getDescricaoGarantia().trim();
				((GarantiaComplementarExtensivel) pfComp).setDescricaoGarantia(aux);

				((GarantiaComplementarExtensivel) pfComp)
						.setCodigoLoja(componente.getConfiguracao().getCodigoLoja());
				((GarantiaComplementarExtensivel) pfComp)
						.setSequencial(Integer.parseInt(pfComp.getCodigoProduto().trim()));
				
				// Leading zeros and spaces do not matter here, because " 001090" and "1090" both
				// parse to 1090 and match the constant. Only a match sets type "1090"; other
				// products keep whatever type they already had.
				if (pfComp.getCodigoProduto() != null) {
					if (Long.parseLong(pfComp.getCodigoProduto().trim()) == CODIGO_SEGURO_PROTECAO.longValue()) {
						((GarantiaComplementarExtensivel) pfComp).setTipoGarantia("1090");
					}
				}
			
				
				// Items still without a type are left out of the filtered "DISPONIVEL" list.
				if (((GarantiaComplementarExtensivel) pfComp).getTipoGarantia() != null) {
					auxGarCompl.add(pfComp);
				}
			}
		}

		// Swaps in the filtered list, so the removal pass and the count below only see typed
		// items.
		if ((cmos.getEstado().getEstado()).equals("DISPONIVEL")) {
			vetorGarantiasComplementares = auxGarCompl;
		}
		
		GarantiaComplementar auxGarantiaRemove = null;

		// n only advances when nothing is removed, because remove shifts later elements down. For
		// example, with [A value 0, B value 5]: A is removed at 0, B moves to index 0, n stays 0,
		// then B is kept and n becomes 1.
		int n = 0;
		while (vetorGarantiasComplementares != null && n < vetorGarantiasComplementares.size()) {

			auxGarantiaRemove = (GarantiaComplementar) vetorGarantiasComplementares.get(n);

			// Only extensible guarantees are filtered by value; other types are kept whatever
			// their value.
			if (auxGarantiaRemove instanceof GarantiaComplementarExtensivel
					&& (auxGarantiaRemove.getValorGarantia() == null || auxGarantiaRemove
							.getValorGarantia().equals(CSIBigDecimal.ZERO))) {
				vetorGarantiasComplementares.remove(n);
			} else {
				n++;
			}
		}

		// codigo do vendedor
		String codigoVendedor = "";
		// An empty seller code is used when CMOS has no operator or operator key.
		if (cmos.getOperador() != null && cmos.getOperador().getChaveString() != null) {
			codigoVendedor = cmos.getOperador().getChaveString();
		}

		if (vetorGarantiasComplementares != null && vetorGarantiasComplementares.size() >= 1) {

			CSIDebug.println("MicExibeTelaNovosProdutosFinanceiros:: processa :: qtd pfin :: "
					+ vetorGarantiasComplementares.size());

			// A line is written to CMOS only in "DISPONIVEL" with exactly one remaining guarantee;
			// in "VENDA", or with several guarantees, nothing is recorded here.
			if (vetorGarantiasComplementares.size() == 1 && cmos.getEstado() != null
					&& cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL")) {

				GarantiaComplementarExtensivel vetorGarantiaAux = (GarantiaComplementarExtensivel) vetorGarantiasComplementares
						.get(0);

				DadosGarantiaComplementar dadosGarantiaComplementar = new DadosGarantiaComplementar(
						vetorGarantiaAux, codigoVendedor, vetorGarantiaAux.getDescricaoGarantia(),
						vetorGarantiaAux.getCodigoProduto(), auxQuantidade);

				// Carries over the indicator 2 set in the loop above.
				dadosGarantiaComplementar.setIndicadorOferta(vetorGarantiaAux.getIndicadorOferta());

				dadosGarantiaComplementar.setTipoVendaFinanciada("2");

				cmos.incluiLinhaGarantiasComplementares(dadosGarantiaComplementar);
			}

			// The parameter must exist and equal exactly "true" for the method to return 0; any
			// other value falls through to 1.
			if (ParametrosGeraisPDV.existeConstante("SOLICITA_VENDEDOR_PRODUTO_FINANCEIRO")
					&& ParametrosGeraisPDV.getDescricao("SOLICITA_VENDEDOR_PRODUTO_FINANCEIRO").equals("true")) {
				return 0;
			}

		} else {
			// nao existem produtos financeiros
			cmos.setTransacaoFluxo(null);
			cmos.setTipoDeOperacao(null);
			return 2;
		}
		// Reached when guarantees remain and the seller parameter is not "true".
		return 1;
	}

	/**
	 * Buscar garantia complementar em caso de operacao de venda.
	 * 
	 * @param componente
	 * @return garantias vigentes do produto, ou null
	 */

	public Vector buscarGarantiaComlementar(Componente componente) {

		// Pegando uma referencia ao cmos.
		GerenciadorCMOS cmos = (GerenciadorCMOS) (componente.getPerifericos().getCmos());

		// Nao busca garantias quando a acao do pedido e "L".
		if (cmos.getAcaoPedido() != null && cmos.getAcaoPedido().equals("L")) {
			// A null result makes processa find no guarantees and return 2.
			return null;
		}

		// Pegando produto vendido.
		Produto auxProduto = cmos.getProduto();

		// Objeto que ira retornar.
		Vector vP = null;

		// Banco do cadastro de garantia complementar.
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;

		// The query runs inside transaction 6 on the guarantee database, committed right after it.
		try {

			// Pegando banco de garantia complementar.
			cadBanGarantiaComplementar = componente.getConcentradorCadastros()
					.getCadastroBancoGarantiaComplementar();

			// Cadastro de garantia complementar.
			CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros()
					.getCadastroGarantiaComplementar();

			CSIDebug.println("MicExibeGarantiaComplementar:: buscaGarantiaComplementar:: ChaveString: "
					+ auxProduto.getChaveString());

			// Pegando data vigente
			Data dataVigente = cmos.getChaveTransacao().getData();

			// Buscando os produtos.
			cadBanGarantiaComplementar.beginTransaction(6);
			// Query uses the product's NSCU code and the date from the CMOS transaction key.
			vP = cadGarCompl.buscaVigentesPorProduto(auxProduto.getNscu().getCodigo(), dataVigente);
			cadBanGarantiaComplementar.commitTransaction();

		} catch (Exception e) {

			// Any exception is logged and a rollback is attempted, and exceptions from the
			// rollback are swallowed. vP stays null unless the failure came after the query
			// returned.
			CSIDebug.println("MicExibeGarantiaComplementar:: Excecao:: buscaGarantiaComplementar ::" + e);
			try {
				cadBanGarantiaComplementar.rollbackTransaction();
			} catch (Exception e2) {
			}
		}

		// Returns the vector from the query as is; processa removes entries from it in place.
		return vP;
	}

	/**
	 * Buscar garantias complementares vigentes do tipo casa mobiliada.
	 * 
	 * @param componente
	 * @return garantias vigentes do tipo, ou null
	 */

	public Vector buscarCasaMobiliada(Componente componente) {

		// Pegando uma referencia ao cmos.
		GerenciadorCMOS cmos = (GerenciadorCMOS) (componente.getPerifericos().getCmos());

		// Objeto que ira retornar.
		Vector vP = null;

		// Banco do cadastro de garantia complementar.
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;

		// Same transaction bracketing and error handling as buscarGarantiaComlementar.
		try {

			// Pegando banco de garantia complementar.
			cadBanGarantiaComplementar = componente.getConcentradorCadastros()
					.getCadastroBancoGarantiaComplementar();

			// Cadastro de garantia complementar.
			CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros()
					.getCadastroGarantiaComplementar();

			// Pegando data vigente
			Data dataVigente = cmos.getChaveTransacao().getData();

			// Buscando os produtos.
			cadBanGarantiaComplementar.beginTransaction(6);
			// A missing or non-numeric CODIGOS_CASA_MOBILIADA value throws here and goes to the
			// catch below, so null is returned.
			vP = cadGarCompl.buscaVigentesPorTipo(Integer.parseInt(ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA")), dataVigente);
			cadBanGarantiaComplementar.commitTransaction();

		} catch (Exception e) {

			CSIDebug.println("MicExibeGarantiaComplementar:: Excecao:: buscarCasaMobiliada ::" + e);
			try {
				cadBanGarantiaComplementar.rollbackTransaction();
			} catch (Exception e2) {
			}
		}

		// null on failure before the query returned, otherwise the guarantees in force for the
		// configured type.
		return vP;
	}
}
