package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicPreco;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Este microoperacao recupera as informacoes do produto e as coloca no display do modulo PDV.
 *
 */
public class MicExibeConsultaDisplay extends  MicroOperacao {

	/** Metodo Construtor */
	public MicExibeConsultaDisplay() {
		super();
	}

	/**
	 * Metodo que executa a microoperacao.
	 *
	 * @param comp Componente que executa a microoperacao.
	 * @param ev Evento resposta da requisicao recebida pelo componente.
	 * @param pmo Parametros da Macro Operacao.
	 * @return sempre 0.
	 */
	public final int processa(Componente comp, EventoTransicaoEstado ev, ParametroMacroOperacao pmo){
		ControladorPerifericos control = comp.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		ParametrosInternacionalizacao inter = ((PDV)comp).getConfiguracao().getParametroInternacionalizacao();
		Produto prod = cmos.getProduto();
		InformacoesProduto info = cmos.getInformacoesProduto();
		CSIBigDecimal prUnitario = info.getPrecoUnitario();
		// A unit price equal to -1 is treated as "no price given", and the product's sale price is
		// used instead.
		CSIBigDecimal ZERO = new CSIBigDecimal("-1");

		if (prUnitario.equals(ZERO))
			prUnitario = prod.getPrecoVenda().getValor();

		// The flag is on only when the parameter reads "true", ignoring case and surrounding
		// spaces; any other text leaves it off.
		String par = ParametrosGeraisPDV.getDescricao("USA_CADASTRO_VIGENCIA");
		boolean usaVigencia = par.trim().equalsIgnoreCase("true") ? true : false;

		if (usaVigencia) {
			try {
				// The fallback passed here is the price stored in the product information, not the
				// value picked above. When the validity lookup succeeds, the result is written
				// back to both the information and the product, so later steps see the same price.
				prUnitario = recuperaPrecoVigencia(comp, info, info.getPrecoUnitario());
				info.setPrecoUnitario(prUnitario);
				prod.getPrecoVenda().setValor(prUnitario);
			} catch (ExcecaoP2k e) {
				CSIDebug.println("erro "+e);
			}
		}
		String preco = inter.numeroToString(prUnitario);
		prod.getDescricaoCompleta();
		String descPreco;
		String descPar;

		descPar = prod.getDescricaoCompacta();

		CSIDebug.println("preco "+preco);

		// Pads the short description with spaces so that it is at least as wide as the display.
		while(descPar.length() < control.getDisplay().getNumColunas())
			descPar += ' ';

		// Keeps just enough of the description so that text, a space and the price fill one
		// display line exactly. For example, with 20 columns and price "12,50" (5 characters), 14
		// characters are kept, then " 12,50", for 20 in total. The price text must be shorter than
		// the column count, or the end index goes negative.
		descPreco = descPar.substring(0, control.getDisplay().getNumColunas()-1-preco.length());

		descPreco = (descPreco+" "+preco);

		try {
			CSIDebug.println(getClass()+" valor descPreco "+descPreco);
			CSIDebug.println(getClass()+" valor preco "+preco);
			// The display is cleared before printing, and afterwards the cursor goes to row 1,
			// column 0, on both displays.
			control.limpaDisplay("Ambos");
			control.imprimeDisplay("Ambos", descPreco);
			control.posicionaCursorDisplay("Ambos", 1, 0);
		} catch(ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,
					comp.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(),
					comp.getConfiguracao().getCodigoLoja());
			// A display failure is passed on as "ERRO2", and the method still returns 0.
			comp.trataExcecaoMic(transacaoErro, "ERRO2");
		}

		return 0;
	}

	/**
	 * Recupera o preco em vigencia, se houver
	 * @param comp Componente que executa a microoperacao
	 * @param infProd informacoes do produto
	 * @param precoAtual preco usado quando nao ha preco em vigencia
	 * @return o preco em vigencia ou o preco atual
	 * @throws ExcecaoP2k
	 */
	protected CSIBigDecimal recuperaPrecoVigencia(Componente comp, InformacoesProduto infProd, CSIBigDecimal precoAtual) 
	throws ExcecaoP2k {
		CSIDebug.println("MicVendaItem.recuperaPrecoVigencia - INICIO");
		CSIDebug.println("micvendaitem.recuperaprecovigencia - codautomacao = " + infProd.getCodigoAutomacao());

		// The current price is returned whenever no validity price is found or the validity data
		// cannot be read.
		CSIBigDecimal precoUnit = precoAtual;
		comp.getPerifericos();
		comp.getEstadoMacroOperacao().getEstadoAtual().getEstado();

		try {
			//verifica se existe o produto em vigencia
			// se achou,recupera o preco unitario
			precoUnit= MicPreco.precoVigencia(comp.getConcentradorCadastros().getCadastroBancoVigenciaPreco(),
					comp.getConcentradorCadastros().getCadastroVigenciaPreco(),
					infProd.getCodigoAutomacao(),
					comp.getDataMovimento(),
					precoAtual);	 		
		} catch (ExcecaoObjetoInexistente e1) {
			CSIDebug.println("MicVendaItem.recuperaPrecoVigencia - não achou produto em vigência preço");
			precoUnit = precoAtual;
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println("MicVendaItem.recuperaPrecoVigencia - erro no acesso ao banco de vigência preço");
			precoUnit = precoAtual;
		}
		CSIDebug.println("MicVendaItem.recuperaPrecoVigencia - precoUnit = " + precoUnit );
		return(precoUnit);
	}
}
