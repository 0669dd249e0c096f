package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.TiposOrigensPreco;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

/**
 * Esta classe solicita o preço de um mercadológico
 * 
 */
public class MicSolicitaPrecoRepete extends MicSolicitaPreco{
	/**
	 * @see com.fensaro.oper.MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao) {
		
		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = null;

        try {
            // The CMOS has to be a GerenciadorCMOS because the quantity, product and info
            // accessors used below come from it; any other type is reported as ERRO18 before the
            // operator is prompted.
            cmos = (GerenciadorCMOS) control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao(
                        "Cast inválido",
                        new ExcecaoObjetoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return ALTERNATIVA_UM;
        }
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		InformacoesProduto info;
	
		// Stays DEFAULT on the success path; only VOLTA or a rejected tax rate changes it to
		// ALTERNATIVA_UM.
		int retorno = DEFAULT;
		boolean continua = true;
		// Placeholder only: the loop leaves with retorno still DEFAULT only after a valid ENTRA
		// has replaced this value, so -1.00 never reaches the price objects.
		CSIBigDecimal preco = new CSIBigDecimal("-1.00");
		EventoTeclado ev;

		// A finalizer key other than VOLTA or ENTRA changes nothing, so the loop clears the
		// display and prompts again.
		while (continua) {
            try {
                control.limpaDisplay("Operador");
                /* ------ Display --------     
                                  Z.ZZZ.ZZ9,99
                */
                control.imprimeDisplayOperMonet(MensagensPDV.getDescricao("ENOP59"),"Z.ZZZ.ZZ9,99");
                // Reads from input address 1 only and casts the result to a keyboard event; a
                // failure in the display or the read is reported as ERRO2.
                ev =
					(EventoTeclado) control.leDados(new long[] { 1L });

			}
            catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro =
                        TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO2");
                return ALTERNATIVA_UM;
            }

            // VOLTA cancels the entry: the loop ends with ALTERNATIVA_UM, so the price-building
            // block below is skipped.
            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
				continua = false;
				retorno = ALTERNATIVA_UM;
				try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV07"),"ZZZZZZZZZZZZZZ");
                }
                catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro =
                            TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return ALTERNATIVA_UM;
                }
			}
			else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
				String stringLida = ev.getStringLida();
                // The current CMOS quantity goes to the validation, so whether an entered price is
                // accepted can depend on how many units are being sold.
                CSIBigDecimal quant = cmos.getQuantidade();
                if (this.isValida(stringLida,componente.getConfiguracao().getValorItemMax(),quant,inter)) {
					// The typed string is converted with the locale parameters and then passed
					// through reduzPotenciaNum before it becomes the unit price.
					preco = inter.stringToNumero(stringLida);
					preco = inter.reduzPotenciaNum(preco);
					// Leaving the loop with retorno still DEFAULT is what lets the price-building
					// block run.
					continua = false;
				}
				else {
                    try {
                        control.limpaDisplay("Operador");
                        // valor invalido: exibe a mensagem e aguarda uma tecla
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV70"),"");
                        // Waits for any key so the operator sees the PDV70 message; the event read
                        // here is discarded, and the loop then shows the price prompt again.
                        control.leDados(new long[] { 1L });
                    }
                    catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());

                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return ALTERNATIVA_UM;
                    }
				}
			}
		}

		// Runs only after a valid price, because VOLTA is the only other way out of the loop and
		// it sets ALTERNATIVA_UM.
		if (retorno != ALTERNATIVA_UM){
            try {
                String uf = "";
                boolean status = true;
                boolean valida = true;
                CSIBigDecimal precoUnitario = preco;
                // Total is the CMOS quantity times the entered unit price; for example, quantity 3
                // and price 2.50 give 7.50.
                CSIBigDecimal precoTotal = cmos.getQuantidade().multiply(precoUnitario,2,4);
                PrecoVenda precoVenda = new PrecoVenda(precoUnitario,TiposOrigensPreco.getConstanteDefault());
                info = new InformacoesProduto(status,precoUnitario,precoTotal);
                // Every info built here is flagged with IsNaoCadastrado, whether or not the CMOS
                // already held a product.
                info.setIsNaoCadastrado(true);
                Produto prod = cmos.getProduto();
                if(prod == null){
                    Mercadologico mercadologico = cmos.getMercadologico();
                    CodGeral codigo= new CodGeral("01");
                    String descricaoCompacta = mercadologico.getDescricaoCompacta();
                    String descricaoCompleta = mercadologico.getDescricaoCompleta();
                    CategoriaFiscalFrenteLoja categoriaFiscalFrenteLoja = mercadologico.getCategoriaFiscal();
                    Data data =new Data();
                    TipoProduto t = new TipoProduto("01");
                    t.setDescricao(Mensagens.getDescricao("INST097"));
                    t.setValorMinimoNscu(0);
                    t.setValorMaximoNscu(999999);
                    t.setModalidade("UN");
                    prod = new Produto(codigo);
                    prod.setDescricaoCompacta(descricaoCompacta);
                    prod.setDescricaoCompleta(descricaoCompacta);
                    prod.setCategoriaFiscalFrenteLoja(categoriaFiscalFrenteLoja);
                    prod.setTipoProduto(t);
                    prod.setDataUltimaAlteracao(data);
    				
                    try{
                        // When the UF lookup fails, the error prepared in transacaoErroGenerico is
                        // reported only if it and codigoMensagemGenerico are both set; the call
                        // returns ALTERNATIVA_UM in either case.
                        uf = this.buscaUF(componente);
                    }
                    catch(ExcecaoP2k e){
                				if(transacaoErroGenerico != null && codigoMensagemGenerico != null){
                                    componente.trataExcecaoMic(transacaoErroGenerico,codigoMensagemGenerico);
                                }
                    			return ALTERNATIVA_UM;
                    }

				   try {
					valida = this.validaAliquota(componente,prod,cmos,uf);
				   } catch (ExcecaoFiguraFiscalInexistente e) {
					   TransacaoErroRN transacaoErro =
						TransacaoErroRN.getTransacao(
							"Figura Fiscal Inválida",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "PDV175");
						return ALTERNATIVA_UM;
				   } catch (ExcecaoCategoriaFiscalInvalida e) {
					   TransacaoErroRN transacaoErro =
						TransacaoErroRN.getTransacao(
							"Categoria Fiscal Inválida",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "PDV175");
						return ALTERNATIVA_UM;
					}
    				
			    	// A false result shows ALIQUOTA_INVALIDA and sets ALTERNATIVA_UM, but it does
			    	// not return, so the product and info are still written to the CMOS below.
			    	if (!valida) {
                        try {
                            control.limpaDisplay("Operador");
                            control.imprimeDisplayOperador(MensagensPDV.getDescricao(
                                                               ALIQUOTA_INVALIDA),"ZZZZZZZZZZZZZZ");
                            retorno = ALTERNATIVA_UM;
                        }
                        catch (ExcecaoNaoLocal e) {
                            TransacaoErroPerifericos transacaoErro =
                                    TransacaoErroPerifericos.getTransacao(
                                        "Erro ocorrido no Display ou Teclado",
                                        e,
                                        componente.getEstadoMacroOperacao(),
                                        new String[] { getClass().getName()},
                                        getNumeroTransacao(componente),
                                        componente.getConfiguracao().getNumeroComponente(),
                                        componente.getConfiguracao().getCodigoLoja());

                            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                            return ALTERNATIVA_UM;
                        }
					}
                    
                }
                // The sale price built from the entered value is attached to the product, whether
                // it came from the CMOS or was just built.
                prod.setPrecoVenda(precoVenda);
                try {
                    // The product is stored first, then the same info object as both the current
                    // info and the last-product info; a CMOS failure at any step is reported as
                    // ERRO3.
                    cmos.setProduto(prod);
                    cmos.setInformacoesProduto(info);
                    cmos.setInformacoesUltimoProduto(info);
                }
                catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro =
                            TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido na CMOS",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName()},
                                getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());

                    componente.trataExcecaoMic(transacaoErro, "ERRO3");
                    return ALTERNATIVA_UM;
                }
            }catch (ExcecaoLocal ex ) {
                TransacaoErroDadoInvalido transacaoErro =
                        TransacaoErroDadoInvalido.getTransacao(
                            "Dado inválido",
                            ex,
                            componente.getEstadoMacroOperacao(),
                            new String[] { getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return ALTERNATIVA_UM;
            }
            
		}
		// DEFAULT after a valid price with an accepted tax rate; ALTERNATIVA_UM after VOLTA or a
		// rejected tax rate.
		return retorno;
	}
}
