/*
 * A screen for keeping sale transactions that checks the key fields (store, PDV component, date,
 * NSU) before a record is altered or added, and checks the form's data before it is saved. For
 * alteration, a partial key opens a transaction browser, and the chosen row fills the key fields
 * back in. For inclusion, a missing NSU is fetched from the transaction service. Service clients
 * and the form-of-receipt arrays are held in private fields. Cheque and TEF entries are kept in
 * vectors paired by index with their NSU strings, and ajustaValoresAposExclusao removes one pair
 * after a payment is deleted.
 */
package com.fensaro.components.gui.telaTransacaoVenda;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroMercadologicoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroProdutosGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroTransacaoVendaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroUsuarioGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.browser.CSIBrowserConsultaTransacoes;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.services.query.InterfaceLine;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.awt.event.FocusListener;
import java.util.Vector;

public class TelaTransacaoVendaR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF,InterfaceMostraMensagemErro,FocusListener{
	//PARTE 1:  Variaveis de Instancia

	// 1.01 - Atributos de objetos
	private IntCadastroTransacaoVendaGui clienteCadastroTransacaoVenda;
	/**
	 * Each service client is assigned only through its private setter below, which rejects null,
	 * so a client that was never set stays null.
	 */
	private IntDescricoesGui clienteDescricoes;
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
	private IntCadastroFormasRecebimentoGui clienteCadastroForma;  //@jve:decl-index=0:
	private IntCadastroLojaGui clienteCadastroLoja;
	private IntCadastroMercadologicoGui clienteCadastroMerc;             //@jve:decl-index=0:
	private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
	private IntCadastroProdutosGui clienteCadastroProduto;
	private IntCadastroUsuarioGui clienteCadastroUsuario;  //@jve:decl-index=0:
	private IntCadastroConfComponenteGui clienteCadastroComponente;

// 1.02 - Atributos das formas de recebimento

	private String[] codigosFormas = null;
	/**
	 * The three form-of-receipt arrays are stored with no checks. ajustaValoresAposExclusao
	 * indexes tiposFormas with the payment combo box's selected index, so tiposFormas needs one
	 * entry per combo item, in the same order.
	 */
	private String[] descricoesFormas = null;
	private int[] tiposFormas = null;

	
	//PARTE 2: Metodos 'set' e 'get' dos atributos
	private void setClienteCadastroComponente(IntCadastroConfComponenteGui cliComp) throws ExcecaoDadoInvalido
	{
		// A null argument throws ExcecaoDadoInvalido carrying a message code and keeps the
		// previous value. The client setters follow the same pattern.
		if(cliComp == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroComponente = cliComp;
	}

	private void setClienteCadastroForma(IntCadastroFormasRecebimentoGui cliForma) throws ExcecaoDadoInvalido
	{
		if (cliForma == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroForma = cliForma;
	}
	private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) throws ExcecaoDadoInvalido
	{
		if (cliLoja == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroLoja = cliLoja;
	}
	private void setClienteCadastroMerc(IntCadastroMercadologicoGui cliMerc) throws ExcecaoDadoInvalido
	{
		if (cliMerc == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroMerc = cliMerc;
	}
	private void setClienteCadastroPlano(IntCadastroPlanoPagamentoGui cliPlano) throws ExcecaoDadoInvalido
	{
		if (cliPlano == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroPlano = cliPlano;
	}
	private void setClienteCadastroProduto(IntCadastroProdutosGui cliProd) throws ExcecaoDadoInvalido
	{
		if (cliProd == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroProduto = cliProd;
	}
	private void setClienteCadastroTransacaoVenda(IntCadastroTransacaoVendaGui cliTrans) throws ExcecaoDadoInvalido
	{
		if (cliTrans == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroTransacaoVenda = cliTrans;
	}
	private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu) throws ExcecaoDadoInvalido
	{
		if (cliUsu == null)
		{
			throw new ExcecaoDadoInvalido("MR022");
		}
		clienteCadastroUsuario = cliUsu;
	}
	
	
	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido
	{
		if (cliDtSrc == null)
		{
			// The data source setters use a different message code from the service-client
			// setters, and setClienteDescricoes uses a third.
			throw new ExcecaoDadoInvalido("MR023");
		}
		clienteDataSource = cliDtSrc;
	}
	
	private void setClienteDataSourcePag(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido
	{
		if (cliDtSrc == null)
		{
			throw new ExcecaoDadoInvalido("MR023");
		}
		clienteDataSourcePag = cliDtSrc;
	}
	
	private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido
	{
		if (cliDesc == null)
		{
			throw new ExcecaoDadoInvalido("MR025");
		}
		clienteDescricoes = cliDesc;
	}
	/**
	 * Stores the given array reference itself; null is accepted.
	 */
	private void setCodigosFormas(String[] codFormas)
	{
		codigosFormas = codFormas;
	}
	private void setDescricoesFormas(String[] descFormas)
	{
		descricoesFormas = descFormas;
	}
	
	/**
	 * Public, unlike the other setters; it only forwards to setNumVersaoObj.
	 */
	public void setNumeroVersao(int newNumerVersao) 
	{
		setNumVersaoObj(newNumerVersao);
	}

	private void setTiposFormas(int[] tipos)
	{
		tiposFormas = tipos;
	}
	/**
	 * The store is required. With no date, a browser is opened and filtered by store, plus the PDV
	 * and NSU if given. With a date but no PDV or no NSU, the browser is filtered by store and
	 * date, plus whichever of those two is present. With date, PDV and NSU all filled, no browser
	 * opens and the typed key is accepted as is.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido
	{
		/* 
		 * Para alterar, a loja deve estar preenchida.
		 * Com a data, o PDV e o NSU preenchidos, sera feita uma consulta, que
		 * apresentara uma grid para escolher a transacao
		 */
		String loja = "";
		
		if (getbiLoja().getCodigo() != null && getbiLoja().getCodigo().trim().length() > 0)
		{
			loja = getbiLoja().getCodigo();
		} 
		else
		{
			//erro.
			getbiLoja().requestFocus();
			// "Erro" stays the message if the TRANS_VENDA_ERRO_LOJA constant is not found.
			String  msg= "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro, laBoOk);
			// The message is shown first, and then the exception is thrown with no text so the
			// caller stops the alteration.
			throw new ExcecaoDadoInvalido();
		}
		
		Data data = null;
		try
		{
			// An undigited date leaves data null, which takes the no-date branch below.
			data = getdtData().getDataEditada();
		} catch (ExcecaoDataNaoDigitada e)
		{
		}
		
		String pdv = getbiComponente().getCodigo();
		
		Integer numero = getnmNSU().getNumeric();
		
		CSIBrowserConsultaTransacoes bTrans=null;
		// Example: date empty, PDV "01" and NSU empty gives a browser filtered by the store and
		// PDV "01" only.
		if(data ==null)
		{
			bTrans = criaBrowserTransVenda();
			bTrans.setCodLoja(loja);
			if (pdv != null && pdv.trim().length()>0)
			{
				bTrans.setPDV(pdv);
			}
			if (numero != null)
			{
				bTrans.setNumeroTrans(numero);
			}
		}
		else
		{
			// Example: date, PDV "01" and NSU 15 all filled leaves bTrans null, so no query runs
			// and the method returns normally.
			if((pdv==null) || pdv.trim().length()==0|| (numero==null))
			{
				bTrans = criaBrowserTransVenda();
				bTrans.setCodLoja(loja);
				bTrans.setData(data);
			}

			if (bTrans != null)
			{
				// Only null is checked here, so a blank PDV code is still passed to the browser
				// along with the date.
				if (pdv != null)
				{
					bTrans.setPDV(pdv);
				}
				if (numero != null)
				{
					bTrans.setNumeroTrans(numero);
				}
			}
		}
	
		if (bTrans != null)
		{
			// A null line from the browser rejects the key and returns focus to the store field.
			InterfaceLine v = bTrans.play(getFrame());
			if(v==null)
			{
				getbiLoja().requestFocus();
				throw new ExcecaoDadoInvalido();
			}
			try
			{
				CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(0):" + v.getDado(0).getClass().getName());
				CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(1):" + v.getDado(1).getClass().getName());
				CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(2):" + v.getDado(2).getClass().getName());
				CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(3):" + v.getDado(3).getClass().getName());
				CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(4):" + v.getDado(4).getClass().getName());
				CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(5):" + v.getDado(5).getClass().getName());
				// The chosen line is read by column: 0 store code, 1 date, 3 PDV code and 4 NSU.
				// Columns 2 and 5 are only logged above. Each cast depends on the browser
				// returning these exact types.
				Data dataTrans = ((DadoData )v.getDado(1)).getValor();
				getdtData().setValor(dataTrans);
				DadoString dadoPDV = (DadoString) v.getDado(3);
				String codPDV = dadoPDV.getValor(); 
				DadoString dadoLoja = (DadoString) v.getDado(0);
				String codLoja = dadoLoja.getValor();
				// The PDV code is set before the description lookup, so it stays filled even when
				// the lookup fails.
				getbiComponente().setCodigo(codPDV);
				try
				{
					// The description key is the store code joined directly to the PDV code. Any
					// of the four lookup exceptions leaves the description field as it was.
					String descPDV = 
						getClienteDescricoes().buscaDescricaoConfComponente(codLoja+codPDV,getParamClient().getIdSessao());
					getbiComponente().setDescricao(descPDV);
				} catch (ExcecaoEventoNaoAutorizado e)
				{
					
				} catch (ExcecaoObjetoInexistente e)
				{
					
				} catch (ExcecaoComunicacaoComServidor e)
				{
					
				} catch (ExcecaoErroCAD e)
				{
				
				}				
				int num = ((DadoInt) v.getDado(4)).getValor();
				getnmNSU().setValor(num);
			} catch (ExcecaoInvalidColumn e)
			{
				getbiLoja().requestFocus();
				e.printStackTrace();
				throw new ExcecaoDadoInvalido();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
	}
	/**
	 * Checks run in a fixed order: store, then PDV, then date. The first one that fails focuses
	 * its field, shows its message and throws, so later fields are not examined.
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido
	{
		/*
		 * Inclusao:
		 * 1) Verificar se loja e PDV estão ok.
		 * 2) Verificar se a data foi preenchida.
		 * 3) Se o NSU não foi preenchido, buscar no servidor o identificador
		 *    da transação para a loja, data e PDV.
		 */
		String loja = getbiLoja().getCodigo();
		String pdv = getbiComponente().getCodigo();
		Data data = null;
		if((loja==null)||(loja.trim().length()==0))
		{
			getbiLoja().requestFocus();
			// Here the fallback message is empty, whereas the alteration check falls back to
			// "Erro".
			String msg="";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
		else
		{
			if((pdv==null)||(pdv.trim().length()==0))
			{
				getbiComponente().requestFocus();
				String msg = "";
				try
				{
					msg = getConstantes().busca("TRANS_VENDA_ERRO_PDV");
				} catch (ExcecaoObjetoInexistente e) {}
				getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			}
			else
			{
				try
				{
					data = getdtData().getDataEditada();
					// A null date and ExcecaoDataNaoDigitada are handled the same way: the date
					// field is focused and the same message is shown.
					if(data == null)
					{
						getdtData().requestFocus();
						String msg = "";
						try
						{
							msg = getConstantes().busca("TRANS_VENDA_ERRO_DATA");
						} catch (ExcecaoObjetoInexistente e) {}
						getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro, laBoOk);
						throw new ExcecaoDadoInvalido();
					}
				} catch (ExcecaoDataNaoDigitada e)
				{
					getdtData().requestFocus();
					String msg = "";
					try
					{
						msg = getConstantes().busca("TRANS_VENDA_ERRO_DATA");
					} catch (ExcecaoObjetoInexistente ex) {}
					getMsg().mostraMensagemErro(msg,tituloJanelaMsgErro, laBoOk);
					throw new ExcecaoDadoInvalido();					
				}
				
				// A typed NSU is kept as it is. Only an empty NSU asks the server for the next
				// identifier for this store, date and PDV.
				if(getnmNSU().getNumeric() == null)
				{
					try
					{
						CSIDebug.println("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> vai criar identificador...");
						int identificador = getClienteCadastroTransacaoVenda().getIdentificadorTransacaoVendaComPedido(loja, data, pdv, getSessaoComp());
						getnmNSU().setValor(identificador);
						CSIDebug.println("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> TUDO OK");
					} catch (ExcecaoErroCAD e)
					{
						CSIDebug.println("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> erroCAD");
						// Server failures become ExcecaoDadoInvalido without showing any message
						// to the user.
						throw new ExcecaoDadoInvalido();
					} catch (ExcecaoComunicacaoComServidor e)
					{
						CSIDebug.println("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> erro de com.");
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					}	
				}
			}
		}
	}
	/**
	 * Returns false at the first failed check, after selecting the tab that holds the field,
	 * focusing it and showing its message. The checks follow the order listed below.
	 */
	public boolean validaDadosTela()
	{
		/*
		 * 1) Número Cupom 
		 * 2) Itens vendidos
		 * 3) Valor Recebido - Saldo
		 * 4) Hora 
		 * 5) Operador
		 */
		
		//1)
		if(getnmNumeroCupom().getNumeric()==null)
		{
			getnmNumeroCupom().requestFocus();
			String  msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_NUMERO_CUPOM");
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
			return false;
		}

		//2)
		if((getrelNNCompleto().getDadosTabela()==null) || (getrelNNCompleto().getDadosTabela().size() == 0))
		{
			// Tab 0 holds the sold items, tab 1 the payments and tab 2 the time and operator.
			getpastas().setSelectedIndex(0);
			getbeanInfoItensVendidos().getbiProduto().requestFocus();
			String  msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_ITENS_VENDIDOS");
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
			return false;
		}
		
		//3)
		/* serão usados dados do detalhe da transacao
		 * pegando uma string:
		 * formatando-a e
		 * transformando num CSIBigDecimal
		 */
		String saldo = getbeanTotalPagoSaldo().getsaldo().getText();
		// The balance label text is passed through formataTexto and parsed into a CSIBigDecimal.
		// Any non-zero result, positive or negative, means the payments do not match the sale and
		// the check fails.
		String saldoFormat = getbeanTotalPagoSaldo().formataTexto(saldo);
		CSIBigDecimal saldoNum = new CSIBigDecimal(saldoFormat);
		if(!saldoNum.equals(CSIBigDecimal.getZero()))
		{
			getpastas().setSelectedIndex(1);
			getinfoPagamentos().getmnValorForma().requestFocus();
			String  msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_PAGAMENTO");
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
			return false;
		}
		
		//4)
		/* só asseguro que a hora foi preenchida;
		 * uma exceção ao ler a hora também a torna inválida
		 */
		try
		{
			// getHora may throw. Any exception is treated the same as an empty time.
			if(gettmHora().getHora() == null)
			{
				getpastas().setSelectedIndex(2);
				gettmHora().requestFocus();
				String  msg = "Erro";
				try
				{
					msg = getConstantes().busca("TRANS_VENDA_ERRO_HORA");
				} catch (ExcecaoObjetoInexistente e)
				{
				}
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
				return false;
			}
		} catch (Exception e)
		{
			getpastas().setSelectedIndex(2);
			gettmHora().requestFocus();
			String  msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_HORA");
			} catch (ExcecaoObjetoInexistente ex)
			{
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
			return false;
			
		}
		//5)
		if((getbiOperador().getCodigo()==null) || 
		   (getbiOperador().getCodigo().trim().length()==0) ||
		   (getbiOperador().getDescricao() == null) ||
		   (getbiOperador().getDescricao().trim().length()==0))
		{
			getpastas().setSelectedIndex(2);
			getbiOperador().requestFocus();
			String  msg = "Erro";
			try
			{
				msg = getConstantes().busca("TRANS_VENDA_ERRO_OPERADOR");
			} catch (ExcecaoObjetoInexistente e)
			{
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro,laBoOk);
			return false;
		}		
		
		// 6) se chegou aqui, tudo ok!
		return true;
	}//fim do método validaDados Tela
	
	//variaveis dos cheques e TEFs recebidos

	private Vector nsusCheques = new Vector();
	/**
	 * nsusTEFS pairs with vetorTEFS by index in the same way.
	 */
	private Vector nsusTEFS = new Vector();
	private DadoRecebimento retornoCheque = null;
	private DadoRecebimento retornoTEF = null;
	private java.util.Vector vetorCheques = new java.util.Vector();
	private java.util.Vector vetorTEFS = new java.util.Vector();


	/**
	 * Uses the form type selected in the payment panel and the NSU text field to find the first
	 * matching NSU. It then removes that entry from both vectors of the pair. If no NSU matches,
	 * or the type is neither cheque nor TEF, nothing changes.
	 */
	public void ajustaValoresAposExclusao()
	{
		int indiceTipo = getinfoPagamentos().getcmbFormaRecebimento().getSelectedIndex();
		// tipo 2: cheque; tipos 4 e 5: TEF
		if(tiposFormas[indiceTipo] == 2)
		{
			String nsu = getinfoPagamentos().gettxtNSU().getText();
			int indice = -1;
			for(int i=0; i<nsusCheques.size(); i++)
			{
				// Matching is exact string equality with no trimming. Example: with nsusCheques
				// ["10","12"] and NSU "12", indice becomes 1.
				if(((String) nsusCheques.elementAt(i)).equals(nsu))
				{
					indice = i;
					break;
				}
			}
			if(indice >= 0)
			{
				// Removing the same index from both vectors keeps the cheque list and its NSU list
				// aligned.
				vetorCheques.removeElementAt(indice);
				nsusCheques.removeElementAt(indice);
			}
		}
		else if(tiposFormas[indiceTipo] == 4 ||
				tiposFormas[indiceTipo] == 5)
		{
			String nsu = getinfoPagamentos().gettxtNSU().getText();
			int indice = -1;
			for(int i=0; i<nsusTEFS.size(); i++)
			{
				// The same exact match is used for TEF NSUs, so the first equal entry wins when
				// NSUs repeat.
				if(((String) nsusTEFS.elementAt(i)).equals(nsu))
				{
					indice = i;
					break;
				}
			}
			if(indice >= 0)
			{
				// Both TEF vectors lose the same index, which keeps their pairing intact.
				vetorTEFS.removeElementAt(indice);
				nsusTEFS.removeElementAt(indice);
			}
		}
	}
	
}
