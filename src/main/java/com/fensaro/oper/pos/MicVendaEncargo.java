/*
 * Adds the financing charges of a sale's on-credit receipts to the sale as item data loaded into
 * the CMOS. processa reads the mode parameter and totals the charges with
 * recuperaValorTotalEncargos. In mode "1" it loads one synthetic product for the whole amount. In
 * mode "2", recuperaItensEncargo groups the sale's items by printer entry and gives each group a
 * proportional share through recuperaValorEncargoItem, and each call to processa loads the group
 * at the CMOS auxiliary counter and advances it. valorEncargos, valorAcumuladoEncargos and
 * ultimoItem carry the split's state between these methods.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOrigensPreco;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

/**
 * Extends MicVendaProduto and relies on its buscaUF, validaAliquota, getNumeroTransacao and
 * generic error fields.
 */
public class MicVendaEncargo extends MicVendaProduto {

    /**
     * Constantes
     */
    private static final String STRING_CODIGO_QUALQUER = "01";

    private final static String COD_MERCADOLOGICO_ENCARGO = "COD_MERCADOLOGICO_ENCARGO";
    
    private static final String ERRO_PARAMETRO_INVALIDO = "PDV398";
    
    /**
     * Set just before the last group's share is computed, so that recuperaValorEncargoItem puts
     * the rounding remainder into that group.
     */
    private boolean ultimoItem = false;
    
    /**
     * Running sum of the shares handed out in the current split, compared against valorEncargos to
     * correct rounding.
     */
    private CSIBigDecimal valorAcumuladoEncargos = CSIBigDecimal.getZero();
    
    /**
     * Total financing charges of the current sale, set by processa before any split is computed.
     */
    private CSIBigDecimal valorEncargos = CSIBigDecimal.getZero();

	/*
	 * Aplica a mascara ao codigo, inserindo os separadores '.' nas posicoes da mascara.
	 * Retorna vazio se o codigo nao couber inteiro na mascara.
	 */
	private final String formataCodigoString(String mascara, String codigo) {
		// The loop runs until either string is used up, and a separator is emitted only when code
		// characters remain. For example, mask "99.999" with code "12345" gives "12.345", and with
		// code "12" it gives "12".
		String retorno = "";
		char separador = '.';
		int quantidadeSeparadores = 0;
		int i = 0;
		int j = 0;
		int tamanhoMascara = 0;
		int tamanhoCodigo = 0;
		if (mascara != null && codigo != null) {
			tamanhoMascara = mascara.length();
			tamanhoCodigo = codigo.length();
			while (i < tamanhoMascara && j < tamanhoCodigo) {
				char caractereMascaraCorrente = mascara.charAt(i);
				char caractereCodigoCorrente = codigo.charAt(j);
				// A '.' in the mask is copied to the result without consuming a code character.
				// Any other mask character is only a position for the next code character.
				if (caractereMascaraCorrente == separador) {
					retorno = retorno + separador;
					quantidadeSeparadores++;
					i++;
					continue;
				}
				retorno = retorno + caractereCodigoCorrente;
				i++;
				j++;
			}
		}
		// For example, mask "99.999" with code "123456" stops at "12.345". Its length of 6 differs
		// from 1 + 6, so the result is empty. Null inputs leave both sides at 0 and return "".
		if (retorno.length() != quantidadeSeparadores + tamanhoCodigo) {
			retorno = "";
		}
		return retorno;
	}
    
    /**
     * Returns 0 after loading the CMOS with a charge product. Returns 1 when there is nothing to
     * load: mode "0", zero charges, no group left at the counter, or an invalid aliquota already
     * shown on the display. Returns 2 after an error has been handled or the missing-parameter
     * message shown.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao posicaoMacro) {
    	ControladorPerifericos control = componente.getPerifericos();
    	ConfComponente conf = componente.getConfiguracao();
    	GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
    	conf.getParametroInternacionalizacao();
		CADBancoProdutos cad = null;
		
        int retorno = 0;

		CategoriaFiscalFrenteLoja categoriaFiscalFrenteLoja = null;	
    	Mercadologico mercadologico = null;
		// Index of the group to load in mode "2". It is kept in the CMOS so that successive calls
		// walk through the groups.
		int contAux = cmos.getContadorAuxiliar();
    	EventoTransacao[] eventos = null;
    	String entrada = "";
    	String tipoVendaEncargo = recuperaTipoVendaEncargo();
    	// Mode "0" is also what recuperaTipoVendaEncargo returns when the parameter is absent, so
    	// the feature is off by default.
    	if (tipoVendaEncargo.equals("0")) {
    		return 1;
    	}
    	String uf = "";
    	try {
    		// The UF is needed later by validaAliquota.
    		uf = buscaUF(componente);
    	} catch (ExcecaoP2k ex) {
    		// A failure is only reported when the inherited generic error and message fields have
    		// been set. The method returns 2 either way.
    		if ((this.transacaoErroGenerico != null) && (this.codigoMensagemGenerico != null)) {
    			componente.trataExcecaoMic(this.transacaoErroGenerico, this.codigoMensagemGenerico);
    		}
    		return 2;
    	}
    	// Must happen before any split, because recuperaValorEncargoItem divides using
    	// valorEncargos.
    	valorEncargos = recuperaValorTotalEncargos(componente);
    	CSIDebug.println("MicVendaEncargo.processa - valorEncargos = " + valorEncargos);
    	String codMercadologico = "";
		try {
			if (valorEncargos.equals(CSIBigDecimal.getZero())) {
				return 1;
			}
	    	// The configured mercadologico code supplies the descriptions of the synthetic product
	    	// in every mode, so without it nothing can be loaded.
	    	if (!ParametrosGeraisPDV.existeConstante(COD_MERCADOLOGICO_ENCARGO)) {
	    		control.esperaVolta(MensagensPDV.getDescricao(ERRO_PARAMETRO_INVALIDO), "", "");
				return 2;
			} else {
				codMercadologico = ParametrosGeraisPDV.getDescricao(COD_MERCADOLOGICO_ENCARGO).trim();
			}
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display",
					ex,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					conf.getNumeroComponente(),
					conf.getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
		}
		try {
			cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			// The mercadologico lookup runs inside a product-database transaction that is
			// committed before the split begins.
			cad.beginTransaction(6);

			mercadologico =
					componente.getConcentradorCadastros().getCadastroMercadologico()
						.busca(new ChaveString(codMercadologico));				
            cad.commitTransaction();
        } catch (ExcecaoP2k ex) {
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de produtos",
                    ex,
                    componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName()},
                    this.getNumeroTransacao(componente),
                    conf.getNumeroComponente(),
                    conf.getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "PDV155");
            return 2;
        }
		CSIBigDecimal valorEncargoItem = CSIBigDecimal.getZero();
		// Reset before recuperaItensEncargo runs so that the rounding correction compares only
		// this split's shares against the total.
		valorAcumuladoEncargos = CSIBigDecimal.getZero();
    	if (tipoVendaEncargo.equals("2")) {
    		// Only the first call builds and prices the groups. Later calls reuse the array saved
    		// in the CMOS, so shares are not recomputed from values already overwritten.
    		if (contAux == 0) {
    			eventos = recuperaItensEncargo(componente);
    		} else {
    			eventos = cmos.getEventosAuxiliares();
    		}
    		// Once the counter passes the last filled slot, every group has been loaded and the
    		// sequence ends with 1.
    		if ((eventos == null) || (eventos.length <= contAux) || (eventos[contAux] == null)) {
    			return 1;
    		}
    		EventoTransacao item = eventos[contAux];
    		if (item instanceof ItemRegistrado) {
    			CSIDebug.println("MicVendaEncargo.processa - item registrado");
    			ItemRegistrado itemReg = (ItemRegistrado) item;
    			String strCodAutomacao = itemReg.getItem().getProduto().getCodigoAutomacao();
    			try {
	    			Produto produto =
	    				buscaProduto(MicIncluiItem.geraCodigoAutomacao(strCodAutomacao), componente);
					categoriaFiscalFrenteLoja = produto.getCategoriaFiscalFrenteLoja();	
					// At this point the item's total holds the group's charge share written by
					// recuperaItensEncargo, not the item's original sale value.
					valorEncargoItem = itemReg.getItem().getValorTotal();
					entrada = itemReg.getItem().getProduto().getEntradaImpressora();
    			} catch (ExcecaoCodAutomacaoInvalido ee) {
    				TransacaoErroRN transacaoErroRN =
    					TransacaoErroRN.getTransacao(
    						"Produto Inv\u00e1lido",
							ee,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							conf.getNumeroComponente(),
							conf.getCodigoLoja());
    				componente.trataExcecaoMic(transacaoErroRN, "ERRO11");
    				return 2;
    			} catch (Exception e) {
		    		TransacaoErroRN transacaoErroRN =
		    			TransacaoErroRN.getTransacao(
		    				"Produto Inv\u00e1lido",
							new ExcecaoLocal("Produto Inv\u00e1lido", e),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							conf.getNumeroComponente(),
							conf.getCodigoLoja());
				
		    		componente.trataExcecaoMic(transacaoErroRN, "ERRO11");
		    		return 2;
    			}
    		} else if (item instanceof ItemNaoCadastrado) {
    			CSIDebug.println("MicVendaEncargo.processa - item nao cadastrado");
    			ItemNaoCadastrado itemNaoCad = (ItemNaoCadastrado) item;
    			// For an item that is not registered, the fiscal category comes from the
    			// mercadologico of its section.
    			String codMerc = itemNaoCad.getSecao().getCodMercadologico();
				try {
					cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();
					cad.beginTransaction(6);

					Mercadologico merc =
							componente.getConcentradorCadastros().getCadastroMercadologico()
							.busca(new ChaveString(codMerc));
					categoriaFiscalFrenteLoja = merc.getCategoriaFiscal();	
					valorEncargoItem = itemNaoCad.getPrecoPraticado();
					entrada = itemNaoCad.getEntrada();
					cad.commitTransaction();
				} catch (ExcecaoP2k exepSQL) {
					TransacaoErroBd transacaoErro =
						TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de produtos",
							exepSQL,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							this.getNumeroTransacao(componente),
							conf.getNumeroComponente(),
							conf.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "PDV155");
					return 2;
				}
    		}
    	} else {
    		// In every mode other than "2", the whole charge total becomes a single item.
    		valorEncargoItem = valorEncargos;
    	}
		CSIDebug.println("MicVendaEncargo.processa - valorEncargoItem = " + valorEncargoItem);
		CSIDebug.println("MicVendaEncargo.processa - entrada = " + entrada);
		CSIDebug.println("MicVendaEncargo.processa - contAux = " + contAux);

		
		try {

			/*Cria informacoes produto*/
			CodGeral codigo = new CodGeral(STRING_CODIGO_QUALQUER);

			/*dados da data de ultima alteracao foram colocados*/
			Data data = new Data();

			/*tipo produto colocado*/
			TipoProduto t = new TipoProduto(STRING_CODIGO_QUALQUER);
			// The type allows any NSCU from 0 to 999999 and is sold by the unit, matching the
			// quantity of 1 set below.
			t.setDescricao(Mensagens.getDescricao("INST097"));
			t.setValorMinimoNscu(0);
			t.setValorMaximoNscu(999999);
			t.setModalidade("UN");
			//Cria InformacoesProduto
			InformacoesProduto info = new InformacoesProduto(
					true,
					valorEncargoItem,
					valorEncargoItem);
			// The product is flagged as not registered, so it is described by the data built here
			// rather than by a product lookup.
			info.setIsNaoCadastrado(true);
			// In mode "1" the fiscal category comes from the configured mercadologico. In mode "2"
			// it was taken from the group's product or section above.
			if (tipoVendaEncargo.equals("1")) {
				categoriaFiscalFrenteLoja = mercadologico.getCategoriaFiscal();
			}
			Produto prod = new Produto(codigo);
			prod.setDescricaoCompacta(mercadologico.getDescricaoCompacta());
			prod.setDescricaoCompleta(mercadologico.getDescricaoCompleta());
			prod.setCategoriaFiscalFrenteLoja(categoriaFiscalFrenteLoja);
			prod.setTipoProduto(t);
			prod.setDataUltimaAlteracao(data);
			prod.setPrecoVenda(new PrecoVenda(valorEncargoItem, TiposOrigensPreco.getConstanteDefault()));
			
			// An invalid aliquota is reported and shown on the operator display, but the method
			// returns 1 rather than 2 when the display works.
			if (!validaAliquota(componente, prod, cmos, uf)) {
				TransacaoErroRN transacaoErro =
					TransacaoErroRN.getTransacao(
						"Al\u00edquota Inv\u00e1lida",
						new ExcecaoDadoInvalido("EX39"),
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
	
				componente.trataExcecaoMic(transacaoErro);
				
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ALIQUOTA_INVALIDA), "ZZZZZZZZZZZZZZ");
					return 1;
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display",
							ex,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName()},
							this.getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
				
					componente.trataExcecaoMic(transacaoErroUm, "ERRO2");
					return 2;
				}			
			}
			
			try {
				CSIDebug.println("MicVendaEncargo.processa - Igualando a categoria fiscal do produto e do mercadologico...");
				// Makes the stored mercadologico carry the same fiscal category as the product, so
				// both CMOS entries agree.
				mercadologico.setCategoriaFiscal(prod.getCategoriaFiscalFrenteLoja());
			
				cmos.setMercadologico(mercadologico);
				cmos.setInformacoesProduto(info);
				cmos.setProduto(prod);
				cmos.setQuantidade(CSIBigDecimal.getUm());
				// Each loaded charge product adds one to the CMOS item count.
				cmos.setNumeroItensQuantidade(cmos.getNumeroItensQuantidade().add(CSIBigDecimal.getUm()));
				// In mode "2" the counter advances by one per successful load. The array is saved
				// only on the first call, when it was freshly built.
				if (tipoVendaEncargo.equals("2")) {
					if (contAux == 0) {
						cmos.setEventosAuxiliares(eventos);
					}
					cmos.setContadorAuxiliar(contAux + 1);
				}
				return retorno;

			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()},
						this.getNumeroTransacao(componente),
						conf.getNumeroComponente(),
						conf.getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		} catch (ExcecaoLocal e) {
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inv\u00e1lido",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					this.getNumeroTransacao(componente),
					conf.getNumeroComponente(),
					conf.getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
    }


	/**
	 * Looks up a product by automation code inside a product-database transaction. On any failure
	 * it attempts a rollback, ignores a failure of the rollback itself, and rethrows the original
	 * exception.
	 */
	private Produto buscaProduto(CodAutomacao codigo, Componente componente) throws Exception {
		Produto prod = null;
		ProdutoTransacao prodTrans = null;
		CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
		
		try {
			cadBanco.beginTransaction(6);
			prod = cad.buscaPorCodAutomacaoPDV(codigo);
			cadBanco.commitTransaction();
			return prod;
		} catch (Exception e) {
			try {
				componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (Exception e1) {
			}
			throw e;
		}
	}
	
	/**
	 * Groups the sale's non-cancelled items by printer entry and replaces each group's value with
	 * its share of valorEncargos. It returns null if the CMOS lacks aliquota codes or events.
	 * Filled slots are contiguous from index 0, and the remaining slots stay null.
	 */
	private final EventoTransacao[] recuperaItensEncargo(Componente componente) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		if ((cmos.getCodigosAliquotas() == null) || (cmos.getConjuntoEventoTransacao() == null)) {
			return null;
		}
		// One slot per aliquota code, which caps the number of distinct entries that can be
		// grouped.
		EventoTransacao[] retorno = new EventoTransacao[cmos.getCodigosAliquotas().length];
		int i = 0;
		int j = 0;
		Hashtable entradas = new Hashtable();
		EventoTransacao ev;
		String entrada = "";
		ItemRegistrado itemReg = null;
		ItemNaoCadastrado itemNaoCad = null;
		CSIBigDecimal valorEncargo = CSIBigDecimal.getZero();

		// Scanning stops when every event has been read or when all slots are filled. Events after
		// that point are not added to any group.
		while ((i < cmos.getConjuntoEventoTransacao().tamanho()) && (j < cmos.getCodigosAliquotas().length)) {
			try {
				ev = cmos.getEventoTransacao(i);
				if ((ev instanceof ItemRegistrado) && (!((ItemRegistrado)ev).getStatus().equals("cancelada"))) {
					CSIDebug.println("MicVendaEncargo.recuperaItensEncargo - item registrado");
					itemReg = (ItemRegistrado) ev;
					entrada = itemReg.getItem().getProduto().getEntradaImpressora();
					// For a repeated entry, the item's value is added into the first event stored
					// for that entry, whichever of the two item types it is. The later event does
					// not get a slot.
					if (entradas.containsKey(entrada)) {
						int ind = ((Integer) entradas.get(entrada)).intValue();
						if (retorno[ind] instanceof ItemRegistrado) {
							ItemRegistrado it = (ItemRegistrado) retorno[ind];
							it.getItem().setValorTotal(it.getItem().getValorTotal().add(itemReg.getItem().getValorTotal()));
							retorno[ind] = it;
						} else {
							ItemNaoCadastrado itNC = (ItemNaoCadastrado) retorno[ind];
							itNC.setPrecoPraticado(itNC.getPrecoPraticado().add(itemReg.getItem().getValorTotal()));
							retorno[ind] = itNC;
						}
					} else {
						// A new entry takes the next slot, and its position is remembered in the
						// table for later merges.
						entradas.put(entrada, new java.lang.Integer(j));
						retorno[j] = itemReg;
						j++;
					}					
				} else if ((ev instanceof ItemNaoCadastrado) && (!((ItemNaoCadastrado)ev).getStatus().equals("cancelada"))) {
					CSIDebug.println("MicVendaEncargo.recuperaItensEncargo - item nao cadastrado");
					itemNaoCad = (ItemNaoCadastrado) ev;
					entrada = itemNaoCad.getEntrada();
					if (entradas.containsKey(entrada)) {
						int ind = ((Integer) entradas.get(entrada)).intValue();
						if (retorno[ind] instanceof ItemRegistrado) {
							ItemRegistrado it = (ItemRegistrado) retorno[ind];
							it.getItem().setValorTotal(it.getItem().getValorTotal().add(itemNaoCad.getPrecoPraticado()));
							retorno[ind] = it;
						} else {
							ItemNaoCadastrado itNC = (ItemNaoCadastrado) retorno[ind];
							itNC.setPrecoPraticado(itNC.getPrecoPraticado().add(itemNaoCad.getPrecoPraticado()));
							retorno[ind] = itNC;
						}
					} else {
						entradas.put(entrada, new java.lang.Integer(j));
						retorno[j] = itemNaoCad;
						j++;
					}					
				} 
				i++;
			} catch (ExcecaoNaoLocal ex) {
				CSIDebug.println("MicVendaEncargo.recuperaItensEncargo - ultimoItem ");
				break;
			}
		}
		// Groups are priced in slot order, so the accumulated total grows in the same order as the
		// slots.
		for (int k = 0; k < j; k++) {
			// The flag is raised before the final group is priced, so only that group receives the
			// remainder.
			if (k + 1 == j) {
				ultimoItem = true;
			}
			if (retorno[k] != null) {
				if (retorno[k] instanceof ItemRegistrado) {
					valorEncargo = recuperaValorEncargoItem(componente, (ItemRegistrado) retorno[k]);
					((ItemRegistrado) retorno[k]).getItem().setValorTotal(valorEncargo);
				} else {
					valorEncargo = recuperaValorEncargoItem(componente, (ItemNaoCadastrado) retorno[k]);
					((ItemNaoCadastrado) retorno[k]).setPrecoPraticado(valorEncargo);
				}
			}
		}
		return retorno;
	}

	/**
	 * Reads the mode from the general parameters, trimmed. It returns "0" when the parameter does
	 * not exist.
	 */
	public String recuperaTipoVendaEncargo () {
		ConstantesConfiguracao constConf = new ConstantesConfiguracao("parametrosGeraisP2K");
		String retorno = "0";
		try {
			retorno = constConf.getDescricao("TIPO_VENDA_ENCARGO_FINANCIAMENTO").trim();
		} catch (ExcecaoObjetoInexistente e) {
		}
		return retorno;
	}

	/**
	 * Share = item value × total charges ÷ cupom total, rounded to two decimals. For example, with
	 * charges of 10.00 and three groups of 10.00 on a 30.00 cupom, each share is 3.33. The
	 * accumulated total reaches 9.99, so the last group gets 3.34.
	 */
	private final CSIBigDecimal recuperaValorEncargoItem(Componente componente, ItemLido item) {
		CSIBigDecimal retorno = CSIBigDecimal.getZero();
		ControladorPerifericos control = componente.getPerifericos();				
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		CSIBigDecimal valorCupom = cmos.getValorTotal();
		CSIBigDecimal valorItem = CSIBigDecimal.getZero();
		if (item instanceof ItemRegistrado) {
			ItemRegistrado itemReg = (ItemRegistrado) item;
			valorItem = itemReg.getItem().getValorTotal();
		} else if (item instanceof ItemNaoCadastrado) {
			ItemNaoCadastrado itemNaoCad = (ItemNaoCadastrado) item;
			valorItem = itemNaoCad.getPrecoPraticado();
		}
		retorno = valorItem.multiply(valorEncargos).divide(valorCupom, 2, 4);			
		CSIDebug.println("MicVendaEncargo.recuperaValorEncargoItem - valorCupom = " + valorCupom);
		CSIDebug.println("MicVendaEncargo.recuperaValorEncargoItem - valorItem = " + valorItem);
		CSIDebug.println("MicVendaEncargo.recuperaValorEncargoItem - retorno = " + retorno);
		// The accumulated total includes this share before the checks below, so the corrections
		// use the running sum after it.
		valorAcumuladoEncargos = valorAcumuladoEncargos.add(retorno);
		CSIDebug.println("MicVendaEncargo.recuperaValorEncargoItem - valorAcumuladoEncargos = " + valorAcumuladoEncargos);
		// If rounding pushed the sum above the total, the excess is taken off this share. Only on
		// the last group is a shortfall added, so the shares always add up to exactly
		// valorEncargos at the end.
		if (valorAcumuladoEncargos.greater(valorEncargos)) {
			retorno = retorno.subtract(valorAcumuladoEncargos.subtract(valorEncargos));
		} else if (ultimoItem && valorAcumuladoEncargos.lesser(valorEncargos)) {
			retorno = retorno.add(valorEncargos.subtract(valorAcumuladoEncargos));
			CSIDebug.println("MicVendaEncargo.recuperaValorEncargoItem - ultimo item");
		}
		CSIDebug.println("MicVendaEncargo.recuperaValorEncargoItem - retorno = " + retorno);
		return retorno;
	}

	/**
	 * Sums the financing charges of the on-credit receipts in the CMOS. Other receipt types are
	 * ignored, and with no receipts it returns zero.
	 */
	protected final CSIBigDecimal recuperaValorTotalEncargos(Componente componente) {
		CSIBigDecimal retorno = CSIBigDecimal.getZero();
		ControladorPerifericos control = componente.getPerifericos();				
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		Recebimento rec = null;
		RecebimentoAPrazo recAPrazo = null;
		int numRecebimentos = cmos.getNumRecebimento();

		// Receipts are numbered from 1 up to the count kept in the CMOS.
		for (int i = 1; i <= numRecebimentos; i++) {
			rec = cmos.getRecebimento(i);
			if (rec instanceof RecebimentoAPrazo) {
				recAPrazo = (RecebimentoAPrazo) rec;
				retorno = retorno.add(recAPrazo.getEncargoFinanciamento());
				CSIDebug.println("MicVendaEncargo.recuperaValorTotalEncargos - recAPrazo.getEncargoFinanciamento() = " + recAPrazo.getEncargoFinanciamento());
			}
		}
		return retorno;
	}

}
