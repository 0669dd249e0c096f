package com.fensaro.components.gui.telaTransacaoPagamentos;

import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesCheque;
import com.fensaro.components.gui.telaTransacaoVenda.TelaInformacoesTEF;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import java.awt.Component;
import java.awt.event.FocusListener;
import java.util.Vector;

public class TelaTransacaoPagamentoR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener
{
 	private TelaInformacoesCheque telaInfoCheque = null;
    private TelaInformacoesTEF telaInfoTEF = null;
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Inicializa a tela de informacoes TEF com os parametros de formatacao.
	 */
	private void inicializaTelaInfoTEF(boolean credito)
	{
		// Copies the client's number format, separators and currency symbol onto the TEF screen
		// before its texts are set, so values shown in its table use the same formatting as the
		// rest of the client.
		telaInfoTEF.setFormatoNumero(getParamClient().getFormatoNumero());
		telaInfoTEF.setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		telaInfoTEF.setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		telaInfoTEF.setSimboloMoeda(getParamClient().getSimboloMoeda());

		telaInfoTEF.setMsg(getMsg());


		// Runs last, after the formatting and the message source have been handed to the TEF
		// screen.
		internacionalizaTelaInfoTEF();
	}
	
	/**
	 * One shared handler receives the events from the payment item bean, the main frame's window,
	 * the store browser integrator and the payment type combo.
	 */
	private void initConnections() throws java.lang.Exception
	{
		//registra os listeners
		getitemPagamentos().addBeanInformacoesPagamentosListener(ivjEventHandler);
		getframePrincipal().addWindowListener(ivjEventHandler);
		getbiLoja().addCSIBrowserIntegratorListener(ivjEventHandler);
		getcmbTipoPagamento().addItemListener(ivjEventHandler);
	}
	
	private void initialize()
	{
		try
		{
			// Any Throwable from listener registration, including Errors, is passed to
			// handleException instead of aborting construction.
			initConnections();

		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
		
		((Component) getmnValorPagamento()).addFocusListener(this);
	}
	
	private void internacionalizaTelaInfoCheque()
    {
    	//cheque
        try
		{
        	// Each lookup has its own try so that a missing key leaves only that one label with
        	// its current text, and the remaining labels are still translated.
        	telaInfoCheque.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_CHEQUE"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getlbEncargos().setText(getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getlbDescontos().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbIdentidade().setText(getConstantes().busca("TRANS_VENDA_LB_IDENTIDADE"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbCPFCGC().setText(getConstantes().busca("TRANS_VENDA_LB_CPF_CGC"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbBanco().setText(getConstantes().busca("TRANS_VENDA_LB_BANCO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbAgencia().setText(getConstantes().busca("TRANS_VENDA_LB_AGENCIA"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbConta().setText(getConstantes().busca("TRANS_VENDA_LB_CONTA"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbNumCheque().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CHEQUE"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbTelefone().setText(getConstantes().busca("TRANS_VENDA_LB_TELEFONE"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			telaInfoCheque.getinfoRecCheque().getlbValor().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		telaInfoCheque.internacionaliza();
		
		try
        {
            telaInfoCheque.getbtOK().setText(getConstantes().busca("MSG_BT_01"));
        } catch (ExcecaoObjetoInexistente exc)
        {
        }
        
        try
        {
            telaInfoCheque.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));
        } catch (ExcecaoObjetoInexistente exc)
        {
        }
        
        try
       	{
        	telaInfoCheque.getbeanTotalParcelasSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
       	} catch (ExcecaoObjetoInexistente exc)
       	{
       	}
        
        try
        {
       		telaInfoCheque.getbeanTotalParcelasSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
       	} catch (ExcecaoObjetoInexistente exc)
       	{
       	}
       	
       	try
		{
			telaInfoCheque.getbeanTotalParcelasSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
        
        // Titles start empty so that a missing key gives a blank header instead of a null, and the
        // vector always holds exactly two entries, one per table column.
        String tituloValor = "";
        String tituloSegundo = "";
        
        //titulo das colunas
        Vector titulos = new Vector();
        
        try
		{
			tituloValor = getConstantes().busca("TRANS_VENDA_TIT_VALOR");
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		try
		{
			tituloSegundo = getConstantes().busca("TRANS_VENDA_TIT_DATA");
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
		
		titulos.add(tituloValor);
		titulos.add(tituloSegundo);

		telaInfoCheque.getinfoRecCheque().setTitulosColunas(titulos);
        
        
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		
		// If incluiParametros rejects a parameter, the queue may hold fewer than two entries. The
		// error is only printed, and the table is still initialised below with whatever the queue
		// holds.
		try
		{
			//Tamanho em percentual.
			ParametrosFormatacao parametroValor = new ParametrosFormatacao();
			// Widths are percentages of the table width, so the two columns must add up to 100 (60
			// for the value plus 40 for the date).
			parametroValor.setLarguraColuna(60);
			parametroValor.setTituloColuna(tituloValor);
			
			
			//Tamanho em percentual.
			ParametrosFormatacao parametroData = new ParametrosFormatacao();
			parametroData.setLarguraColuna(40);
			parametroData.setTituloColuna(tituloSegundo);
			
			fila.incluiParametros(parametroValor);
			fila.incluiParametros(parametroData);
			
		} catch (ExcecaoDadoInvalido e)
		{
			e.printStackTrace();
		}

		// The table is initialised only after the queue is complete, so both widths and titles are
		// in place when the columns are built.
		telaInfoCheque.inicializaTabela(fila); 
        
        //inicia a formatacao da tabela/janela de parcelas
        telaInfoCheque.getinfoRecCheque().setInternacionalizacao(getParamClient());

		
        try
		{
        	telaInfoCheque.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}
        
        // tituloJanelaMsgErro and laBoOk are inherited fields. They are passed as they stand when
        // this runs, so they must already be filled before the cheque screen is internationalised.
        telaInfoCheque.setTitJanelaErro(tituloJanelaMsgErro);
        telaInfoCheque.setLbBtOk(laBoOk);

        try
		{
			telaInfoCheque.getinfoRecCheque().getlbCodigo().setText(getConstantes().busca("TRANS_VENDA_LB_CODIGO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

    }

	/**
	 * This mirrors the cheque version, except that the second table column is titled with the card
	 * number instead of the date.
	 */
	private void internacionalizaTelaInfoTEF()
	{
		try
		{
			telaInfoTEF.setTitle(getConstantes().busca("TRANS_VENDA_TIT_INFO_TEF"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		String tituloValor = "";
		String tituloSegundo = "";

		// titulo das colunas
		Vector titulos = new Vector();

		try
		{
			tituloValor = getConstantes().busca("TRANS_VENDA_TIT_VALOR");
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			// A missing key here leaves the card number column header blank. Values and widths
			// still line up because two titles are always added.
			tituloSegundo = getConstantes().busca("TRANS_VENDA_LB_TIT_NUM_CARTAO");
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		titulos.add(tituloValor);
		titulos.add(tituloSegundo);

		telaInfoTEF.getinfoRecTEF().setTitulosColunas(titulos);

		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		// Unlike the cheque version, this object is created before the try, but it is only queued
		// if setting its width and title succeeds.
		ParametrosFormatacao parametroValor = new ParametrosFormatacao();
		try
		{
			// Tamanho em percentual.
			parametroValor.setLarguraColuna(60);
			parametroValor.setTituloColuna(tituloValor);

			// Tamanho em percentual.
			ParametrosFormatacao parametroData = new ParametrosFormatacao();
			// Width 40 pairs with the 60 above to fill 100 percent of the table.
			parametroData.setLarguraColuna(40);
			parametroData.setTituloColuna(tituloSegundo);

			fila.incluiParametros(parametroValor);
			fila.incluiParametros(parametroData);

		} catch (ExcecaoDadoInvalido e)
		{
			e.printStackTrace();
		}

		// The TEF table is built here, before the labels below are set.
		telaInfoTEF.inicializaTabela(fila);

		try
		{
			telaInfoTEF.getlbEncargos().setText(getConstantes().busca("TRANS_VENDA_LB_ENCARGOS"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getlbDescontos().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbNumParcelasTEF().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_PARCELAS"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbTaxaServico().setText(getConstantes().busca("TRANS_VENDA_LB_TAXA_SERVICO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbNumCartao().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CARTAO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbVencimento().setText(getConstantes().busca("TRANS_VENDA_LB_VENCIMENTO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbCodAprovacao().setText(getConstantes().busca("TRANS_VENDA_LB_COD_APROVACAO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbNSUCTF().setText(getConstantes().busca("TRANS_VENDA_LB_NSU_CTF"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbCodAutoriazdora().setText(getConstantes().busca("TRANS_VENDA_LB_COD_AUTORIZADORA"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbValorParcela().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getbeanTotalParcelasSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getbeanTotalParcelasSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getbeanTotalParcelasSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getbtOK().setText(getConstantes().busca("MSG_BT_01"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		try
		{
			telaInfoTEF.getbtCancelar().setText(getConstantes().busca("MSG_BT_99"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		// Runs after the button and total labels above have been set, and before the error message
		// and dialog texts below.
		telaInfoTEF.internacionaliza();

		try
		{
			telaInfoTEF.setMsgErroFaltaParcela(getConstantes().busca("TRANS_VENDA_ERRO_FALTA_PARCELA"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

		// These use the same inherited error title and OK label as the cheque screen, so both
		// dialogs show identical error texts.
		telaInfoTEF.setTitJanelaErro(tituloJanelaMsgErro);
		telaInfoTEF.setLbBtOk(laBoOk);

		try
		{
			telaInfoTEF.getinfoRecTEF().getlbCodigo().setText(getConstantes().busca("TRANS_VENDA_LB_CODIGO"));
		} catch (ExcecaoObjetoInexistente exc)
		{
		}

	}


    /**
     * This entry point does nothing. The screen is only built through its normal construction
     * path.
     */
    public static void main(String args[])
    {
    }
}
