/*
 * Repeats the sale of the last item recorded in the CMOS. It first checks that the component is a
 * PDV and that the CMOS is a GerenciadorCMOS. Events that come from the keyboard are pushed back
 * as generic input and end the step with 2. When last-product info exists and the product is not
 * variable weight, the info is marked with a total of -1, given the last unit price, checked
 * against the serial-number limits, and written back together with its product code. Both that
 * path and the no-repeat path then check the product code, set the serial-number flag from the
 * IMEI check and rewrite the quantity, so the CMOS is updated even when the result is 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.Teclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.EmbalagemQuantidade;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.identificacaoIMEI.AnalisadorIdentificacaoIMEI;

import java.util.ArrayList;

/**
 * Realiza o processamento para o repete da venda de item.
 * As informações do último produto vendido recebem -1 no preço total,
 * indicando o repete.
 *   
 * @see Componente
 */
public class MicRepeteVendaItem extends MicVendaProduto
  {
    // ************************************************************
    //                            CONSTANTES
    // ************************************************************
    
    /**
     * String com o tipo do produto que deve solicitar Serial Number
     */
    private final static String TIPO_PRODUTO                    = "TIPO_PRODUTO";

		/**
		 * String para indicar o erro de leitura do código
		 */

    private final static String CODIGO_INVALIDO                 = "ERRO11";

    /**
     * String para indicar que a quantidade é inválida
     */
     private final static String QUANTIDADE_INVALIDA             = "PDV69";


		// **************************************************************
		//                             PROCESSA
		// **************************************************************
		/**
		 * Repete a venda do último item registrado na CMOS.
		 * Produtos de peso variável não são repetidos diretamente.
		 * 
		 * @param componente Componente referente ao PDV.
		 * @param eventoTransicao evento que deu início à transição.
		 * @param macroOperacao parâmetros da macrooperação.
		 * 
		 * @return 0 em caso de sucesso, 1 se o produto não é cadastrado
		 * e 2 em caso de erro ou se não há item a repetir.
		 */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
    {
			// Holds the result for paths that reach the end: 0 when the item is repeated, 1 when
			// the product is not registered, and 2 when there is nothing to repeat.
			int retorno = 0;
			PDV pdv = null;
			try
			{
				// A component that is not a PDV is reported with ERRO18 and returns 2 before any
				// CMOS state is read.
				pdv = (PDV)componente;
			}
			catch (ClassCastException e)
			{
				CSIDebug.println("MicResgataVenda :: processa -> ClassCastExcedption1");
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
												"Cast inválido", new ExcecaoObjetoInvalido(),
												componente.getEstadoMacroOperacao(),
												new String[] {getClass().getName()},
												getNumeroTransacao(componente),
                        String.valueOf(componente.getConfiguracao().getNumeroComponente()),
                        componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO18");
			  return 2;
			}
			ControladorPerifericos control = componente.getPerifericos();	
			
			// A keyboard-originated event does not trigger a repeat; the current event from the
			// event manager is reinserted as generic input with empty text, and 2 is returned.
			if (eventoTransicao.getSource() instanceof Teclado) 
			{
				control.getEntradaDeDados().insereEventoComoGenerico(control.getGerenciadorEventos().getEvento(), "");
				return 2;
			}

	   GerenciadorCMOS cmos = null;
     try
     {
	   // This is the same cast guard used for the component, applied to the CMOS, and it reports
	   // the same ERRO18 code.
	   cmos = (GerenciadorCMOS)control.getCmos();
     }
     catch (ClassCastException e)
     {
       TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
    			                             "Cast inválido", new ExcecaoObjetoInvalido(),
    			                             componente.getEstadoMacroOperacao(),
    			                             new String[] {getClass().getName()},
    			                             getNumeroTransacao(componente),
    			                             componente.getConfiguracao().getNumeroComponente(),
		  		                             componente.getConfiguracao().getCodigoLoja());
       componente.trataExcecaoMic(transacaoErro,"ERRO18");
       return 2;
     }
    // This is null when no item has been recorded, and that leads to the no-repeat branch below.
    InformacoesProduto informacoesProduto = cmos.getInformacoesUltimoProduto();

    // Valida o produto de acordo com o seu peso (se possui peso válido ou não)
    boolean pesoVariavel = false;
    // Any exception from the product lookup or the weight check is only logged; pesoVariavel then
    // stays false, so the item is treated as not variable weight.
    try
    {
      Produto produto = cmos.getProduto();
      if (ePesoVariavel(produto, cmos))
      {
        // produto com peso variável, não deve ser repetido "direto"
        pesoVariavel = true;
      }
    }
    catch (Exception e)
    {
      CSIDebug.println("MicRepeteVendaItem :: processa -> Erro produto inconsistente");
      CSIDebug.println(e.getMessage());
    }
    // The repeat runs only when saved info exists and the product is not variable weight;
    // otherwise retorno becomes 2.
    if ((informacoesProduto != null) && (pesoVariavel == false))    // repete!
    {
			// The -1 total tags the copied info as a repeat instead of a priced sale, and the unit
			// price is then restored from the last item in the CMOS.
			informacoesProduto.setPrecoTotal( new CSIBigDecimal("-1") ); // indica repete

			informacoesProduto.setPrecoUnitario(cmos.getPrecoUnitarioUltItem());
			 
			try
			{
				// Verificar se o numero de serie deve ser solicitado
				String tipoProduto = informacoesProduto.getTipoProduto();
				CSIDebug.println("MicRepeteVendaItem :: processa() :: tipoProduto = " + tipoProduto, 3);
				CSIDebug.println("MicRepeteVendaItem :: processa() :: ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO) = " + ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO), 3);
				// The flag is true only when the parameter text, lowercased and trimmed, equals
				// "true"; for example " TRUE " counts and "yes" does not.
				boolean solicitaSNFimVenda = ParametrosGeraisPDV.getDescricao("SOLICITA_SN_FIM_VENDA").toLowerCase().trim().equals("true");
				CSIBigDecimal quantidade = cmos.getQuantidade();
				// The serial-number limits apply only when the flag is on and the product type
				// matches the configured TIPO_PRODUTO value.
				if (solicitaSNFimVenda && tipoProduto != null && tipoProduto.equals(ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO)))
				{
					CSIDebug.println("MicSolicitaNumeroSerial :: processa() :: quantidade = " + quantidade, 3);
					// Obtem a quantidade máxima de itens que solicitam o SN por cupom 
					int numItensComSNPorCupom = 4;
					// If the parameter is missing or not an integer, any exception is swallowed
					// and the limit stays at 4.
					try
					{
						numItensComSNPorCupom = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUMERO_ITENS_COM_SN_POR_CUPOM"));
					}
					catch (Exception e)
					{
						// Mantem o valor default 4
					}
					CSIDebug.println("MicSolicitaNumeroSerial :: " +
									"processa() :: Numero de itens com SN por cupom = " + numItensComSNPorCupom, 3);
					// A null list counts as empty so that the size check below can run.
					ArrayList itensComSN = cmos.getItensComSN();
					if (itensComSN == null)
					{
						itensComSN = new ArrayList();
					}
					// This rejects the item when adding it would pass the limit: with a limit of 4
					// and 4 items already, 4+1>4, so PDV549 is shown and 2 is returned; with 3
					// items, 3+1>4 is false and the code moves on.
					if( itensComSN.size() + 1 > numItensComSNPorCupom )
					{
						try
						{
							// On a display or keyboard failure the code reports ERRO9; either way
							// the step returns 2.
							control.esperaVolta(MensagensPDV.getDescricao("PDV549"), MensagensPDV.getDescricao("PDV07"),
							                    "ZZZZZZZZZZZZZZ");
						}
						catch (ExcecaoNaoLocal e)
						{
              TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                  "Erro ocorrido no Display ou Teclado", e,
                  componente.getEstadoMacroOperacao(),
									new String[] {getClass().getName()},
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
              componente.trataExcecaoMic(transacaoErro,"ERRO9");
							return 2;
						}
						return 2;
					}
					else if (quantidade != null && quantidade.greater(CSIBigDecimal.getUm()))
					{
					  // A serial-controlled item cannot be repeated with a quantity above one.
					  // PDV69 is shown, and even if the display fails (reported as ERRO2) the
					  // quantity is reset to one and 2 is returned.
					  try
						{
							control.esperaVolta(MensagensPDV.getDescricao("PDV69") , MensagensPDV.getDescricao("PDV07"),
												"ZZZZZZZZZZZZZZ");
						}
						catch (ExcecaoNaoLocal e)
						{
              TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                  "Erro ocorrido no Display", e,
									componente.getEstadoMacroOperacao(),
									new String[] {getClass().getName()},
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
              componente.trataExcecaoMic(transacaoErro,"ERRO2");
						}
						cmos.setQuantidade(CSIBigDecimal.getUm());
						return 2;
					}
        }
        
        // When serial numbers are not deferred to the end of the sale, a matching product type
        // asks for the serial number right away; otherwise the flag is left as it is here.
        if (tipoProduto != null && tipoProduto.equals(ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO)))
				{
					if(!solicitaSNFimVenda)
						cmos.setSolicitaSerialNumber(true);
				}
				
			// The info is written back before the registration check, so an unregistered product
			// is also stored.
			cmos.setInformacoesProduto(informacoesProduto);
			// An unregistered product gives retorno 1 and keeps the old CMOS product code. A
			// registered one sets the product code from the info's automation code.
			if (informacoesProduto.getIsNaoCadastrado() == true)
			{
				// O produto não foi cadastrado para ser vendido
				retorno = 1;
			}
			else
			{
        cmos.setCodigoProduto( informacoesProduto.getCodigoAutomacao() );
			}
    	}
			catch (ExcecaoNaoLocal e)
			{
        // A CMOS failure anywhere in the repeat block is reported with ERRO3 and returns 2.
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
  					                "Erro ocorrido na CMOS", e,
                            componente.getEstadoMacroOperacao(),
                            new String[] {getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro,"ERRO3");
        return 2;
			}
    }
    else
		{
      // The code does not return here, so the product-code check, the serial flag and the quantity
      // update below still run.
      retorno = 2;
    }

		CodAutomacao codigoAutomacao = null;
		// On any path that reaches this point, a null product code is reported with ERRO11 through
		// the PDV and returns 2.
		String codigoProduto = cmos.getCodigoProduto();
		if (codigoProduto == null)
		{
			CSIDebug.println("MicRepeteVendaItem -> codigoProduto eh null, nao eh possivel dar repete");
			pdv.trataExcecaoMic(CODIGO_INVALIDO);
			return 2;
		}

		try
		{
			// An invalid code is only printed and logged, and processing goes on.
			codigoAutomacao = MicIncluiItem.geraCodigoAutomacao(codigoProduto);
		}
		catch (ExcecaoCodAutomacaoInvalido e)
		{
			e.printStackTrace();
			CSIDebug.println("MicRepeteVendaItem -> ExcecaoCodAutomacaoInvalido");
		}

		Produto prod = cmos.getProduto();
		// The IMEI check decides the serial flag in both directions and replaces any value set
		// above; if setting the flag fails, the error is only logged.
		boolean controleIMEI = AnalisadorIdentificacaoIMEI.validarProdutoIMEI(componente, cmos, prod);
		
		try
		{
			if(controleIMEI == true)
			{
				cmos.setSolicitaSerialNumber(true);
			}
			else
			{
				cmos.setSolicitaSerialNumber(false);
			}
			
		}
		catch (ExcecaoNaoLocal e)
		{
			CSIDebug.println(e);
		}
		
		EmbalagemQuantidade embalagem = null;
		
		try
		{
			// The quantity is written back with its own current value. A CMOS failure here is
			// reported with ERRO9 and returns 2, which discards retorno.
			cmos.setQuantidade(cmos.getQuantidade());
		}
		catch (ExcecaoNaoLocal ex)
		{
		  TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido na CMOS", ex,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] {getClass().getName()},
                                    getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro,"ERRO9");
      return 2;
		}
		
    // This is 0, 1 or 2, as decided in the branches above.
    return retorno;
  }
}
