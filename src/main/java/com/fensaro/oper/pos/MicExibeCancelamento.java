package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ListaCSIBigDecimal;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

/**
 * Shows the item just cancelled on the sale screen (description, quantity, unit price, total,
 * discount, running subtotal and per-currency conversions), then clears the cancellation markers
 * in the CMOS. Every failure path hands an error transaction to trataExcecaoMic and returns 0, the
 * same state as success.
 */
public class MicExibeCancelamento extends MicroOperacao {
    private static final String DESC_COMP = "DESCR_COMP";
    private static final String DESC_PAR  = "DESCR_PAR";
    private static final String PATH      = "vendaItem";
    private static final String QUANT     = "QUANTIDADE";
    private static final String UNITARIO  = "VAL_UNIT";
    private static final String TOTAL     = "VAL_TOTAL";
    private static final String SUB_TOTAL = "SUB_TOTAL";
    private static final String VR_DESCONTO = "VR_DESCONTO";

    /**
     * Set to true when the receipt-mirror screen is chosen and never reset here, so once set it
     * stays true for later calls on the same instance and keeps the padded subtotal format.
     */
    private boolean ehEspelhoCupom = false;

    private static final String MENSAGEM1            = "ENVRP11";
    private static final String VALS_UNITS_MOEDAS    = "VALS_UNITS_MOEDAS";
    private static final String VAL_UNIT_MOEDA       = "VAL_UNIT_MOEDA";
    private static final String ITEM_CANCELADO       = "PDV55";
    private static final String SUBTOTAIS_MOEDAS     = "SUBTOTAIS_MOEDAS";
    private static final String SUBTOTAL_MOEDA       = "SUBTOTAL_MOEDA";
    private static final String TOTAIS_MOEDAS        = "TOTAIS_MOEDAS";
    private static final String TOTAL_MOEDA          = "TOTAL_MOEDA";

    /**
     * Atualiza a tela de cancelamento de itens com as os valores corrigidos para
     * as novas moedas.
     * @param pdv        Referencia para o PDV.
     * @param valUnit    Valor Unitario.
     * @param subTotal   Subtotal de todos os itens.
     * @param valTotal   Valor do item cancelaodo.
     * @throws ExcecaoCampoNaoEncontrado     Campo nao encontrado.
     */
    public final void atualizaValoresMoedas(PDV pdv, CSIBigDecimal valUnit,
            CSIBigDecimal subTotal, CSIBigDecimal valTotal)
            throws ExcecaoCampoNaoEncontrado {
        // Both the currency codes and the conversion factors must be present; if either is null no
        // per-currency array is touched and the screen keeps its earlier values.
        VetorString codigos      = ((ConfPDV) pdv.getConfiguracao()).getCodigosMoedas();
        ListaCSIBigDecimal valoresConversao = pdv.getValoresConversaoMoedas();

        if ((codigos != null) && (valoresConversao != null)) {
            ParametrosInternacionalizacao inter;
            inter = pdv.getConfiguracao().getParametroInternacionalizacao();

            // acesse o dicionario atraves do metodo getdicionario do pdv
            Dicionario dic  = pdv.getDicionario();

            // Each of the three arrays is rebuilt from its template field with one entry per
            // currency code, in code order. Entry ind uses symbol ind and conversion factor ind,
            // so the symbol and factor lists must line up with the codes.
            CampoArray arrayValsUnits = (CampoArray) dic.getConjuntoCampos().getCampo(VALS_UNITS_MOEDAS);
            Campo estrutura = arrayValsUnits.getEstrutura();
            ConjuntoCampo valores = new ConjuntoCampo();

            // If the template is missing or is not a CampoCompleto, the array is still replaced,
            // but with an empty set, so that currency block is blanked.
            if ((estrutura != null) && (estrutura instanceof CampoCompleto)) {
                CampoCompleto cpCompleto = null;
                CampoCompleto campo      = (CampoCompleto) estrutura;
                cpCompleto = new CampoCompleto();
                cpCompleto.setNome(campo.getNome());
                cpCompleto.setDescricao(campo.getDescricao());
                cpCompleto.setCategoria(campo.getCategoria());

                // A symbols list shorter than the codes list is tolerated only if buscaEm returns
                // null past its end; a null symbol becomes an empty prefix.
                VetorString simbolos = pdv.getSimbolosMoedas();

                for (int ind = 0; ind < codigos.tamanho(); ind++) {
                    cpCompleto = new CampoCompleto();
                    cpCompleto.setNome(campo.getNome());
                    cpCompleto.setDescricao(campo.getDescricao());
                    cpCompleto.setCategoria(campo.getCategoria());

                    String simbolo = simbolos.buscaEm(ind);

                    // Nao chega a ser um problema mas teoricamente
                    // nao deveria pode caso onde o codigo foi encontrado
                    // porem nao existe o simbolo!
                    if (simbolo == null) {
                        simbolo = "";
                    }
                    else {
                        // The trailing space separates the symbol from the number, for example
                        // "US$ 12,50"; with no symbol the number is shown bare.
                        simbolo = simbolo + " ";
                    }

                    // Only an entry whose template name is VAL_UNIT_MOEDA gets a value; an entry
                    // with any other name is added with no current value.
                    if (cpCompleto.getNome().equals(VAL_UNIT_MOEDA)) {
                        cpCompleto.setValorAtual(simbolo
                             +  inter.numeroToString(
                                       Moeda.converteCotacao(valUnit,
                                                        valoresConversao.elementAt(ind))));
                    }

                    valores.inclui(cpCompleto);
                }
            }

            // Replaces the previous set entirely, so no values from an earlier item remain.
            arrayValsUnits.setConjuntoDeCampos(valores);


            // Para atualizar os subtotais para as novas bases
            CampoArray arraySubtotais = (CampoArray) dic.getConjuntoCampos().getCampo(SUBTOTAIS_MOEDAS);
            estrutura = arraySubtotais.getEstrutura();
            valores = new ConjuntoCampo();

            if ((estrutura != null) && (estrutura instanceof CampoCompleto)) {
                CampoCompleto cpCompleto = null;
                CampoCompleto campo      = (CampoCompleto) estrutura;
                cpCompleto = new CampoCompleto();
                cpCompleto.setNome(campo.getNome());
                cpCompleto.setDescricao(campo.getDescricao());
                cpCompleto.setCategoria(campo.getCategoria());

                VetorString simbolos = pdv.getSimbolosMoedas();

                for (int ind = 0; ind < codigos.tamanho(); ind++) {
                    cpCompleto = new CampoCompleto();
                    cpCompleto.setNome(campo.getNome());
                    cpCompleto.setDescricao(campo.getDescricao());
                    cpCompleto.setCategoria(campo.getCategoria());

                    String simbolo = simbolos.buscaEm(ind);

                    // Nao chega a ser um problema mas teoricamente
                    // nao deveria pode caso onde o codigo foi encontrado
                    // porem nao existe o simbolo!
                    if (simbolo == null) {
                        simbolo = "";
                    }
                    else {
                        simbolo = simbolo + " ";
                    }

                    // The subtotal block follows the same rule, but it converts the sale's total
                    // due rather than the item's value.
                    if (cpCompleto.getNome().equals(SUBTOTAL_MOEDA)) {
                        cpCompleto.setValorAtual(simbolo
                                +  inter.numeroToString(
                                     Moeda.converteCotacao(subTotal,
                                                      valoresConversao.elementAt(ind))));
                    }

                    valores.inclui(cpCompleto);
                }
            }

            arraySubtotais.setConjuntoDeCampos(valores);


            // Para atualizar os totais para as novas bases
            CampoArray arrayTotais    = (CampoArray) dic.getConjuntoCampos().getCampo(TOTAIS_MOEDAS);
            estrutura = arrayTotais.getEstrutura();
            valores = new ConjuntoCampo();

            if ((estrutura != null) && (estrutura instanceof CampoCompleto)) {
                CampoCompleto cpCompleto = null;
                CampoCompleto campo      = (CampoCompleto) estrutura;
                cpCompleto = new CampoCompleto();
                cpCompleto.setNome(campo.getNome());
                cpCompleto.setDescricao(campo.getDescricao());
                cpCompleto.setCategoria(campo.getCategoria());

                VetorString simbolos = pdv.getSimbolosMoedas();

                for (int ind = 0; ind < codigos.tamanho(); ind++) {
                    cpCompleto = new CampoCompleto();
                    cpCompleto.setNome(campo.getNome());
                    cpCompleto.setDescricao(campo.getDescricao());
                    cpCompleto.setCategoria(campo.getCategoria());

                    String simbolo = simbolos.buscaEm(ind);

                    // Nao chega a ser um problema mas teoricamente
                    // nao deveria pode caso onde o codigo foi encontrado
                    // porem nao existe o simbolo!
                    if (simbolo == null) {
                        simbolo = "";
                    }
                    else {
                        simbolo = simbolo + " ";
                    }

                    // The total block converts the cancelled item's net total (precoTotal from
                    // processa).
                    if (cpCompleto.getNome().equals(TOTAL_MOEDA)) {
                        cpCompleto.setValorAtual(simbolo +
                                 inter.numeroToString(
                                     Moeda.converteCotacao(valTotal,
                                                      valoresConversao.elementAt(ind))));
                    }

                    valores.inclui(cpCompleto);
                }
            }

            arrayTotais.setConjuntoDeCampos(valores);
        }
    }

	/**
	 * Processa a micro operação associada ao componente.
	 *
	 * @param componente O componente que deve ser processado
	 * @param evento O evento que causou a transição de estado no fluxograma.
	 * @param macroOperacao Parâmetros da macro operação corrente.
	 * @return retorna um int indicando o próximo estado
	 */
	public final int processa(Componente componente,
							      EventoTransicaoEstado evento,
							      ParametroMacroOperacao macroOperacao) {

		// Declara as referencias aos objetos utilizados nesta microOperacao
        PDV                   pdv              = null;
        ProdutoTransacao      prod             = null;
        MercadologicoTransacao secao           = null;
		InformacoesProduto    info             = null;
		CSIBigDecimal            quant            = CSIBigDecimal.getZero();
		CSIBigDecimal            totalDivida      = CSIBigDecimal.getZero();
		CSIBigDecimal			  prVenda		   = CSIBigDecimal.getZero();
		CSIBigDecimal			  vlTotal		   = CSIBigDecimal.getZero();
        GerenciadorCMOS       cmos             = null;

        // The component must be a PDV whose CMOS is a GerenciadorCMOS; if either cast fails, an
        // invalid-data error is reported.
        try {
            pdv  = (PDV) componente;
            cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
        }
        catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro;
            // Cria uma transacao erro (TransacaoErroDadoInvalido)
            transacaoErro =
              TransacaoErroDadoInvalido
                .getTransacao("Cast inválido",
                              new ExcecaoObjetoInvalido(),
                              componente.getEstadoMacroOperacao(),
                              new String[] { this.getClass().getName()},
                              componente.getNumeroTransacao(),
                              componente.getConfiguracao().getNumeroComponente(),  // DC1
                              componente.getConfiguracao().getCodigoLoja());// DC2

            // Chama o "trataExcecaoMic" do Componente passando a
            // transacaoErro alem da mensagem de erro.
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 0;
        }

		//recupera o numero da transacao contida na CMOS
		int numItemCancelCmos=0;
		// A negative cancelled-item number means no specific item was chosen, so the last sale
		// transaction is the one being cancelled.
		numItemCancelCmos = cmos.getNumItemCanceladoCmos();

		if(numItemCancelCmos < 0) {
		    numItemCancelCmos=cmos.getUltimaTransVenda();
        }

	    try {
		    // Caso seja uma venda registrada no sistema...
		    if (cmos.getEventoTransacao(numItemCancelCmos) instanceof ItemRegistrado) {
		        // Recupera o item cancelado pelo fiscal atraves da CMOS
		        ItemRegistrado item = (ItemRegistrado)
            	                      cmos.getEventoTransacao(numItemCancelCmos);
				prod		= item.getItem().getProduto();
				quant		= item.getItem().getQuantidade();
				prVenda		= item.getItem().getProduto().getPrecoVenda();
				vlTotal		= item.getItem().getValorTotal();
		    }
		    else {
		       //Caso seja um item nao-cadastrado
				if (cmos.getEventoTransacao(numItemCancelCmos) instanceof ItemNaoCadastrado) {
					ItemNaoCadastrado itemNaoCad = (ItemNaoCadastrado)
			            	                       cmos.getEventoTransacao(numItemCancelCmos);
					secao	   = itemNaoCad.getSecao();
					quant	   = itemNaoCad.getQuantidade();
					prVenda    = itemNaoCad.getPrecoPraticado();
				}
		    }
    	}
        catch (ExcecaoNaoLocal e) {
  		    TransacaoErroPerifericos transacaoErro;
              // Cria uma transacao erro (TransacaoErroPerifericos)
              transacaoErro =
                  TransacaoErroPerifericos
                     .getTransacao("Erro ocorrido na CMOS",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao().getNumeroComponente(),  // DC1
                                    componente.getConfiguracao().getCodigoLoja());// DC2

              // Chama o "trataExcecaoMic" do Componente passando a
              // transacaoErro alem da mensagem de erro.
              componente.trataExcecaoMic(transacaoErro, "ERRO3");
              return 0;
        }

		//recupera o total a pagar contida na CMOS.
        totalDivida = cmos.getTotalDivida();

		// recupera o gerenciador de mensagens do terminal
		pdv.getPerifericos();
		// recupera o gerenciador de frames do componente
	    GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
		String descPar  	= "";
		String descComp 	= "";
	    ParametrosInternacionalizacao inter =
             pdv.getConfiguracao().getParametroInternacionalizacao();

        // The same index is fetched again here; nothing in between changes it, so it matches the
        // one used above.
        numItemCancelCmos = 0;
        numItemCancelCmos = cmos.getNumItemCanceladoCmos();

        if (numItemCancelCmos < 0) {
        	numItemCancelCmos = cmos.getUltimaTransVenda();
        }

        String simbMoeda =
          pdv.getConfiguracao()
             .getMoedaPadrao()
             .getSimbolo();

		// The parameter text is parsed with Boolean; only "true", ignoring case, turns on the
		// receipt-mirror screen. Non-fiscal coupon sales always use the plain screen.
		String param = ParametrosGeraisPDV.getDescricao((String) "EXIBE_ESPELHO_CUPOM_VENDA");

		String tela = PATH;

		if (cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL"))) {

			tela = PATH;

		} else if (new Boolean(param).booleanValue()) {

			tela = "vendaItemComCupom";
			this.ehEspelhoCupom = true;

		}

		CSIBigDecimal desconto = CSIBigDecimal.ZERO;

        CSIBigDecimal prUnitario;
        CSIBigDecimal precoTotal;

        try {
    		// A null section means a registered item. If neither item type matched, prod is also
    		// null and this branch fails with a NullPointerException.
    		if (secao == null) {
            descComp		= prod.getDescricaoCompleta();
			descPar  		= prod.getDescricaoCompleta();
			ItemRegistrado itemReg=null;
			itemReg=(ItemRegistrado) cmos.getEventoTransacao(numItemCancelCmos);
 			desconto = itemReg.getItem().getDesconto();
			itemReg.getItem().getQuantidade();
			CSIBigDecimal total = itemReg.getItem().getValorTotal();
			prUnitario = itemReg.getItem().getPrecoPraticado();
			precoTotal = total;

			// preco praticado -1: usa o preco de venda e o valor total do item
			if (prUnitario.equals(new CSIBigDecimal("-1"))){
				prUnitario=prVenda;
				precoTotal=vlTotal;
			}

			// The discount is spread per unit at 4 decimal places. For example, a price of 10.00,
			// quantity 4 and discount 2.00 gives a net unit price of 10.00 - 0.5 = 9.5000 and a
			// net total of total - 2.00. A zero quantity makes this divide fail.
			prUnitario = prUnitario.subtract( desconto.divide(quant,4));
			precoTotal = precoTotal.subtract(desconto);

			}else{
	            descComp = secao.getDescricaoCompleta();
				descPar  = secao.getDescricaoCompleta();

				ItemNaoCadastrado itemNaoC = null;
				itemNaoC = (ItemNaoCadastrado) cmos.getEventoTransacao(numItemCancelCmos);

				// Unregistered items carry no discount here, and their total is recomputed as
				// price times quantity.
				desconto = CSIBigDecimal.getZero();
                prUnitario = itemNaoC.getPrecoPraticado();
                precoTotal = prUnitario.multiply(quant);
			}

        }
        catch (ExcecaoNaoLocal e) {
  		    TransacaoErroPerifericos transacaoErro;
              // Cria uma transacao erro (TransacaoErroPerifericos)
              transacaoErro =
                  TransacaoErroPerifericos
                     .getTransacao("Erro ocorrido na CMOS",
                                   e,
                                   componente.getEstadoMacroOperacao(),
                                   new String[] { this.getClass().getName() },
                                   componente.getNumeroTransacao(),
                                   componente.getConfiguracao().getNumeroComponente(),//DC1
                                   componente.getConfiguracao().getCodigoLoja());//DC2

              // Chama o "trataExcecaoMic" do Componente passando a
              // transacaoErro alem da mensagem de erro.
              componente.trataExcecaoMic(transacaoErro, "ERRO3");
              return 0;
        }

		// Coloca os valores nos campos..
		String sQuant = inter.numeroToString(quant, "Z.ZZ9,999");
		// The displayed unit price adds the per-unit discount back, so it shows the gross price.
		// The per-currency unit values, by contrast, get the net prUnitario.
		String sPrecoUnitario = inter.numeroToString(prUnitario.add(desconto.divide(quant,4)));
		String sPrecoTotal = inter.numeroToString(precoTotal);
		String sDesconto = inter.numeroToString(desconto.divide(quant,4));

        Dicionario dic = pdv.getDicionario();
        CampoCompleto cQuant = null, cDescComp = null, cDescPar = null,
                      cUni   = null, cTotal    = null, cSubTotal = null,
					  vlDesconto = null;

        try {
          cQuant 	 = (CampoCompleto) dic.getConjuntoCampos().getCampo(QUANT);
          cDescComp	 = (CampoCompleto) dic.getConjuntoCampos().getCampo(DESC_COMP);
          cDescPar	 = (CampoCompleto) dic.getConjuntoCampos().getCampo(DESC_PAR);
          cUni	 	 = (CampoCompleto) dic.getConjuntoCampos().getCampo(UNITARIO);
          cTotal	 = (CampoCompleto) dic.getConjuntoCampos().getCampo(TOTAL);
          cSubTotal  = (CampoCompleto) dic.getConjuntoCampos().getCampo(SUB_TOTAL);
          vlDesconto = (CampoCompleto) dic.getConjuntoCampos().getCampo(VR_DESCONTO);
        }
        catch (ExcecaoLocal e) {
          TransacaoErroDadoInvalido transacaoErro;
          // Cria uma transacao erro (TransacaoErroDadoInvalido)
          transacaoErro =
            TransacaoErroDadoInvalido
              .getTransacao("Campo do dicionário não encontrado",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),//DC1
                            componente.getConfiguracao().getCodigoLoja());//DC2

          // Chama o "trataExcecaoMic" do Componente passando a
          // transacaoErro alem da mensagem de erro.
          componente.trataExcecaoMic(transacaoErro, "ERRO18");
          return 0;
        }

		// The description field is prefixed with the cancelled-item message text (PDV55).
		cDescComp.setValorAtual(MensagensPDV.getDescricao("PDV55") + descComp);
		cDescPar.setValorAtual(descPar);
		cQuant.setValorAtual(sQuant);
		cUni.setValorAtual(simbMoeda + " " + sPrecoUnitario);
		cTotal.setValorAtual(simbMoeda + " " + sPrecoTotal);
		vlDesconto.setValorAtual(simbMoeda + " " + sDesconto);

		if (this.ehEspelhoCupom) {

			// In the mirror layout the subtotal is right-aligned and padded to 13 characters with
			// no space after the symbol.
			cSubTotal.setValorAtual(simbMoeda + com.fensaro.util.StringUtil.completaString(inter.numeroToString(totalDivida), 13, ' ', true));

		} else {

			cSubTotal.setValorAtual(simbMoeda + " " + inter.numeroToString(totalDivida));

		}

        try {
          /*
           * Sera passado os valores convertidos para as diversas moedas.
           */
            atualizaValoresMoedas(pdv, prUnitario, totalDivida, precoTotal);
        }
        catch (ExcecaoCampoNaoEncontrado e) {
          TransacaoErroDadoInvalido transacaoErro;
          // Cria uma transacao erro (TransacaoErroDadoInvalido)
          transacaoErro =
            TransacaoErroDadoInvalido
              .getTransacao("Campo do dicionário não encontrado",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),//DC1
                            componente.getConfiguracao().getCodigoLoja());//DC2

          // Chama o "trataExcecaoMic" do Componente passando a
          // transacaoErro alem da mensagem de erro.
          componente.trataExcecaoMic(transacaoErro, "ERRO18");
          return 0;
        }

	    // The CMOS transaction opened here is committed only at the end. Error returns from here
	    // on (screen display, setUltimaTela, reset) exit without committing.
	    cmos.beginTransaction();
	    // Exibe o frame
        try {
          gerFrame.exibeTela(tela, dic);
        }
        catch (ExcecaoLocal e) {
          TransacaoErroDadoInvalido transacaoErro;
          // Cria uma transacao erro (TransacaoErroDadoInvalido)
          transacaoErro =
            TransacaoErroDadoInvalido
              .getTransacao("Dado inválido",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),//DC1
                            componente.getConfiguracao().getCodigoLoja());//DC2

          // Chama o "trataExcecaoMic" do Componente passando a
          // transacaoErro alem da mensagem de erro.
          componente.trataExcecaoMic(transacaoErro, "ERRO18");
          return 0;
        }

        try {
          cmos.setUltimaTela(tela,
                             gerFrame.getCodigoCamposUsados(),
                             dic.getConjuntoCampos());
        }
        catch (ExcecaoNaoLocal e) {
  		    TransacaoErroPerifericos transacaoErro;
              // Cria uma transacao erro (TransacaoErroPerifericos)
              transacaoErro =
                  TransacaoErroPerifericos
                     .getTransacao("Erro ocorrido na CMOS",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao().getNumeroComponente(),//DC1
                                    componente.getConfiguracao().getCodigoLoja());//DC2

            // Chama o "trataExcecaoMic" do Componente passando a
            // transacaoErro alem da mensagem de erro.
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 0;
        }

		// Indica na CMOS que a transacao foi cancelada
		//recupera da cmos o codigo do ultimo item cancelado
		int canceladoQQItem 	= cmos.getNumItemCanceladoCmos();
		//recupera da cmos o codigo do ultima transacao
		int canceladoUltimoItem = cmos.getUltimaTransVenda();

		try {
		//caso o item cancelado seja a ultima transacao de venda
			if ( canceladoQQItem == canceladoUltimoItem ) {
				//seta no cmos para nenhum codigo de transacao esta cancelada
				cmos.setNumItemCanceladoCmos(-1);
				cmos.setNumItemCanceladoImp(-1);
				cmos.setUltimaTransVenda(-1);
			} else {
				if(canceladoQQItem >= 0 ) {
					//seta no cmos para nenhum codigo de transacao esta cancelada
					cmos.setNumItemCanceladoCmos(-1);
					// reseta o item cancelado na impressora
					cmos.setNumItemCanceladoImp(-1);
				}
				else {
					//seta na cmos que a venda da ultima transacao foi cancelada
					cmos.setUltimaTransVenda(-1);
				}
			}
			//reseta a quantidade
			cmos.setQuantidade(CSIBigDecimal.getUm());
			cmos.commitTransaction();
		}
        catch (ExcecaoNaoLocal e) {
  		    TransacaoErroPerifericos transacaoErro;
              // Cria uma transacao erro (TransacaoErroPerifericos)
              transacaoErro =
                  TransacaoErroPerifericos
                     .getTransacao("Erro ocorrido na CMOS",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { this.getClass().getName() },
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao().getNumeroComponente(),//DC1
                                    componente.getConfiguracao().getCodigoLoja());//DC2

              // Chama o "trataExcecaoMic" do Componente passando a
              // transacaoErro alem da mensagem de erro.
              componente.trataExcecaoMic(transacaoErro, "ERRO3");
              return 0;
        }
		secao = null;
		// Transfere o controle para o proximo estado do fluxograma
		return 0;
	}
}
