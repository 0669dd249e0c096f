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

public class TelaTransacaoVenda extends CSIManutencaoCadastro
									implements 
										InterfaceInformacoesChequeTEF,
										InterfaceMostraMensagemErro,
										FocusListener
{
	private IntCadastroTransacaoVendaGui clienteCadastroTransacaoVenda;
	private IntDescricoesGui clienteDescricoes;
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
	private IntCadastroFormasRecebimentoGui clienteCadastroForma;
	private IntCadastroLojaGui clienteCadastroLoja;
	private IntCadastroMercadologicoGui clienteCadastroMerc;
	private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
	private IntCadastroProdutosGui clienteCadastroProduto;
	private IntCadastroUsuarioGui clienteCadastroUsuario;
	private IntCadastroConfComponenteGui clienteCadastroComponente;
	private String codigosFormas[] = null;
	private String descricoesFormas[] = null;
	private int tiposFormas[] = null;

	private void setClienteCadastroComponente (IntCadastroConfComponenteGui cliComp)
		throws ExcecaoDadoInvalido
	{
		if (cliComp == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroComponente = cliComp;
	}

	private void setClienteCadastroForma (IntCadastroFormasRecebimentoGui cliForma)
		throws ExcecaoDadoInvalido
	{
		if (cliForma == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroForma = cliForma;
	}

	private void setClienteCadastroLoja (IntCadastroLojaGui cliLoja)
		throws ExcecaoDadoInvalido
	{
		if (cliLoja == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroLoja = cliLoja;
	}

	private void setClienteCadastroMerc (IntCadastroMercadologicoGui cliMerc)
		throws ExcecaoDadoInvalido
	{
		if (cliMerc == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroMerc = cliMerc;
	}

	private void setClienteCadastroPlano (IntCadastroPlanoPagamentoGui cliPlano)
		throws ExcecaoDadoInvalido
	{
		if (cliPlano == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroPlano = cliPlano;
	}

	private void setClienteCadastroProduto (IntCadastroProdutosGui cliProd)
		throws ExcecaoDadoInvalido
	{
		if (cliProd == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroProduto = cliProd;
	}

	private void setClienteCadastroTransacaoVenda (IntCadastroTransacaoVendaGui cliTrans)
		throws ExcecaoDadoInvalido
	{
		if (cliTrans == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroTransacaoVenda = cliTrans;
	}

	private void setClienteCadastroUsuario (IntCadastroUsuarioGui cliUsu)
		throws ExcecaoDadoInvalido
	{
		if (cliUsu == null)
			throw new ExcecaoDadoInvalido ("MR022");
		clienteCadastroUsuario = cliUsu;
	}

	private void setClienteDataSource (InterfaceDataSourceGui cliDtSrc)
		throws ExcecaoDadoInvalido
	{
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido ("MR023");
		clienteDataSource = cliDtSrc;
	}

	private void setClienteDataSourcePag (InterfaceDataSourceComPaginacaoGui cliDtSrc)
		throws ExcecaoDadoInvalido
	{
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido ("MR023");
		clienteDataSourcePag = cliDtSrc;
	}

	private void setClienteDescricoes (IntDescricoesGui cliDesc)
		throws ExcecaoDadoInvalido
	{
		if (cliDesc == null)
			throw new ExcecaoDadoInvalido ("MR025");
		clienteDescricoes = cliDesc;
	}

	private void setCodigosFormas (String[] codFormas)
	{
		codigosFormas = codFormas;
	}

	private void setDescricoesFormas(String[] descFormas)
	{
		descricoesFormas = descFormas;
	}

	public void setNumeroVersao (int newNumerVersao)
	{
		setNumVersaoObj (newNumerVersao);
	}

	private void setTiposFormas (int[] tipos)
	{
		tiposFormas = tipos;
	}

	public void validaChaveParaAlteracao()
		throws ExcecaoDadoInvalido
	{
		String loja = "";

		if ((getbiLoja().getCodigo()!=null) && (getbiLoja().getCodigo().trim().length()>0))
		{
			loja = getbiLoja().getCodigo();
			Data data = null;
			try
			{
				data = getdtData().getDataEditada();
			}
			catch (ExcecaoDataNaoDigitada e) {}
			String pdv = getbiComponente().getCodigo();
			Integer numero = getnmNSU().getNumeric();
			CSIBrowserConsultaTransacoes bTrans = null;
			if (data == null)
			{
				bTrans = criaBrowserTransVenda ();
				bTrans.setCodLoja (loja);
				if ((pdv!=null)&&(pdv.trim().length()>0))
					bTrans.setPDV (pdv);
				if (numero != null)
					bTrans.setNumeroTrans (numero);
			}
			else
			{
				if ((pdv==null)||(pdv.trim().length()==0)||(numero==null))
				{
					bTrans = criaBrowserTransVenda ();
					bTrans.setCodLoja (loja);
					bTrans.setData (data);
				}

				if (bTrans!=null)
				{
					if (pdv != null)
						bTrans.setPDV (pdv);
					if (numero!=null)
						bTrans.setNumeroTrans (numero);
				}
			}

			if (bTrans != null)
			{
				InterfaceLine v = bTrans.play(getFrame());
				if (v == null)
				{
					getbiLoja().requestFocus ();
					throw new ExcecaoDadoInvalido();
				}
				else
				{
					try
					{
						com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(0):"+v.getDado(0).getClass().getName());
						com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(1):"+v.getDado(1).getClass().getName());
						com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(2):"+v.getDado(2).getClass().getName());
						com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(3):"+v.getDado(3).getClass().getName());
						com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(4):"+v.getDado(4).getClass().getName());
						com.fensaro.util.CSIDebug.println("TelaTransacaoVenda -> validaChaveParAlteracao -> v.getDado(5):"+v.getDado(5).getClass().getName());
						Data dataTrans = ((DadoData)v.getDado(1)).getValor();
						getdtData().setValor(dataTrans);
						DadoString dadoPDV = (DadoString)v.getDado(3);
						String codPDV = dadoPDV.getValor();
						DadoString dadoLoja = (DadoString)v.getDado(0);
						String codLoja = dadoLoja.getValor();
						getbiComponente().setCodigo(codPDV);
						try
						{
							String descPDV = getClienteDescricoes().buscaDescricaoConfComponente (codLoja + codPDV, getParamClient().getIdSessao());
							getbiComponente().setDescricao(descPDV);
						}
						catch (ExcecaoEventoNaoAutorizado e1) {
						}
						catch (ExcecaoObjetoInexistente e1) {
						}
						catch (ExcecaoComunicacaoComServidor e1) {
						}
						catch (ExcecaoErroCAD e1) {
						}
						int num = ((DadoInt)v.getDado(4)).getValor();
						getnmNSU().setValor(num);
					}
					catch (ExcecaoInvalidColumn e) {
						getbiLoja().requestFocus ();
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		else
		{
			getbiLoja().requestFocus ();
			String msg = "Erro"; //nao mudar msgs MR
			try {
				msg = getConstantes().busca ("TRANS_VENDA_ERRO_LOJA"); //nao mudar msgs MR
			}
			catch (ExcecaoObjetoInexistente e) {}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
	}

	public void validaChaveParaInclusao()
		throws ExcecaoDadoInvalido
	{
		String loja = getbiLoja().getCodigo();
		String pdv = getbiComponente().getCodigo();
		Data data = null;
		if ((loja == null) || (loja.trim().length() == 0))
		{
			getbiLoja().requestFocus();
			String msg = "";
			try {
				msg = getConstantes().busca ("TRANS_VENDA_ERRO_LOJA"); //nao mudar msgs MR
			} catch (ExcecaoObjetoInexistente e) {}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
		else
		{
			if ((pdv==null)||(pdv.trim().length()==0))
			{
				getbiComponente().requestFocus();
				String msg = "";
				try {
					msg = getConstantes().busca ("TRANS_VENDA_ERRO_PDV"); //nao mudar msgs MR
				} catch (ExcecaoObjetoInexistente e) {}
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			}
			else
			{
				try
				{
					data = getdtData().getDataEditada();
					if (data == null)
					{
						getdtData().requestFocus();
						String msg = "";
						try {
							msg = getConstantes().busca ("TRANS_VENDA_ERRO_DATA");
						} catch (ExcecaoObjetoInexistente e) {}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
						throw new ExcecaoDadoInvalido();
					}
				}
				catch (ExcecaoDataNaoDigitada e)
				{
					getdtData().requestFocus();
					String msg = "";
					try {
						msg = getConstantes().busca ("TRANS_VENDA_ERRO_DATA");
					} catch (ExcecaoObjetoInexistente e1) {}
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
					throw new ExcecaoDadoInvalido();
				}

				if (getnmNSU().getNumeric() == null)
				{
					try
					{
						com.fensaro.util.CSIDebug.println ("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> vai criar identificador...");
						int identificador = getClienteCadastroTransacaoVenda().getIdentificadorTransacaoVendaComPedido(loja,data,pdv,getSessaoComp());
						getnmNSU().setValor(identificador);
						com.fensaro.util.CSIDebug.println ("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> TUDO OK");
					}
					catch (ExcecaoErroCAD e)
					{
						com.fensaro.util.CSIDebug.println ("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> erroCAD");
						throw new ExcecaoDadoInvalido();
					}
					catch (ExcecaoComunicacaoComServidor e)
					{
						com.fensaro.util.CSIDebug.println ("TelaTransacaoVenda -> vlaidaChaveParaInclusao -> erro de com.");
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					}
				}
			}
		}
	}

	public boolean validaDadosTela ()
	{
    	//Verifica numero de cupom
    	if (getnmNumeroCupom().getNumeric() == null)
    	{
			getnmNumeroCupom().requestFocus ();
			String msg = "Erro"; //nao mudar msgs MR
			try {
				msg = getConstantes().busca ("TRANS_VENDA_ERRO_NUMERO_CUPOM"); //nao mudar msgs MR
			}
			catch (ExcecaoObjetoInexistente e) {}

			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

    		return false;
    	}

    	//Verifica itens vendidos
    	if (getrelNNCompleto().getDadosTabela() == null || getrelNNCompleto().getDadosTabela().size() == 0)
    	{
    		getpastas().setSelectedIndex(0);
			getbeanInfoItensVendidos().getbiProduto().requestFocus ();
			String msg = "Erro"; //nao mudar msgs MR
			try {
				msg = getConstantes().busca ("TRANS_VENDA_ERRO_ITENS_VENDIDOS"); //nao mudar msgs MR
			}
			catch (ExcecaoObjetoInexistente e) {}

			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

    		return false;
    	}

    	//Verifica pagamentos
    	String saldo = getbeanTotalPagoSaldo().getsaldo().getText();
    	String saldoFormat = getbeanTotalPagoSaldo().formataTexto(saldo);
    	CSIBigDecimal saldoNum = new CSIBigDecimal (saldoFormat);
    	if (!(saldoNum.equals(CSIBigDecimal.getZero())))
    	{
    		getpastas().setSelectedIndex(1);
			getinfoPagamentos().getmnValorForma().requestFocus ();
			String msg = "Erro"; //nao mudar msgs MR
			try {
				msg = getConstantes().busca ("TRANS_VENDA_ERRO_PAGAMENTO"); //nao mudar msgs MR
			}
			catch (ExcecaoObjetoInexistente e) {}

			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

    		return false;
    	}

    	//Verifica hora
    	try
    	{
    		if (gettmHora().getHora() == null)
    		{
    			getpastas().setSelectedIndex(2);
    			gettmHora().requestFocus();
    			String msg = "Erro"; //nao mudar msgs MR
    			try {
    				msg = getConstantes().busca ("TRANS_VENDA_ERRO_HORA"); //nao mudar msgs MR
    			}
    			catch (ExcecaoObjetoInexistente e) {}

    			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

    			return false;
    		}
    	}
    	catch (Exception e)
    	{
    		getpastas().setSelectedIndex(2);
    		gettmHora().requestFocus();
    		String msg = "Erro"; //nao mudar msgs MR
    		try {
    			msg = getConstantes().busca ("TRANS_VENDA_ERRO_HORA"); //nao mudar msgs MR
    		}
    		catch (ExcecaoObjetoInexistente e1) {}

    		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

    		return false;
    	}

    	//Verifica operador
    	if (getbiOperador().getCodigo() == null || getbiOperador().getCodigo().trim().length() == 0 ||
    			getbiOperador().getDescricao() == null || getbiOperador().getDescricao().trim().length() == 0)
    	{
    		getpastas().setSelectedIndex(2);
    		getbiOperador().requestFocus();
    		String msg = "Erro"; //nao mudar msgs MR
    		try {
    			msg = getConstantes().busca ("TRANS_VENDA_ERRO_OPERADOR"); //nao mudar msgs MR
    		}
    		catch (ExcecaoObjetoInexistente e) {}

    		getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);

    		return false;
    	}

    	return true;
	}

	private Vector nsusCheques = new Vector();
	private Vector nsusTEFS = new Vector();
	private DadoRecebimento retornoCheque = null;
	private DadoRecebimento retornoTEF = null;
	private Vector vetorCheques = new Vector();
	private Vector vetorTEFS = new Vector();

	public void ajustaValoresAposExclusao()
	{
		int indiceTipo = getinfoPagamentos().getcmbFormaRecebimento().getSelectedIndex();

		// 2: cheque
		if (tiposFormas[indiceTipo] == 2)
		{
			String nsu = getinfoPagamentos().gettxtNSU().getText();

			int indice = -1;
			for (int i = 0; i < nsusCheques.size(); i++)
			{
				if (((String)nsusCheques.elementAt(i)).equals(nsu))
				{
					indice = i;
					break;
				}
			}

			if (indice >= 0)
			{
				vetorCheques.removeElementAt(indice);
				nsusCheques.removeElementAt(indice);
			}
		}
		// 4 e 5: TEF
		else if (tiposFormas[indiceTipo] == 4 || tiposFormas[indiceTipo] == 5)
		{
			String nsu = getinfoPagamentos().gettxtNSU().getText();

			int indice = -1;
			for (int i = 0; i < nsusTEFS.size(); i++)
			{
				if (((String)nsusTEFS.elementAt(i)).equals(nsu))
				{
					indice = i;
					break;
				}
			}

			if (indice >= 0)
			{
				vetorTEFS.removeElementAt(indice);
				nsusTEFS.removeElementAt(indice);
			}
		}
	}

	public void ajustaValoresAposInclusao()
	{
		com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao");
		com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - retornoCheque:"+retornoCheque);
		com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - retornoTEF:"+retornoTEF);

		if (retornoCheque != null)
		{
			com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:"+retornoCheque);

			String nsu = getinfoPagamentos().gettxtNSU().getText();
			int indiceNSU = -1;
			for (int i = 0; i < nsusCheques.size(); i++)
			{
				if (nsu.equals((String)nsusCheques.elementAt(i)))
				{
					indiceNSU = i;
					break;
				}
			}

			if (indiceNSU == -1)
			{
				vetorCheques.add(retornoCheque);

				com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:"+getinfoPagamentos().gettxtNSU().getText());

				nsusCheques.add(nsu);
			}
			else
			{
				vetorCheques.setElementAt(retornoCheque,indiceNSU);

				com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE:"+getinfoPagamentos().gettxtNSU().getText());

			}

			com.fensaro.util.CSIDebug.println("ajustaValoresAposInclusao - CHEQUE adicionou NSU");
		}
		else
		if (retornoTEF != null)
		{
			String nsu = getinfoPagamentos().gettxtNSU().getText();
			int indiceNSU = -1;
			for (int i = 0; i < nsusTEFS.size(); i++)
			{
				if (nsu.equals((String)nsusTEFS.elementAt(i)))
				{
					indiceNSU = i;
					break;
				}
			}

			if (indiceNSU == -1)
			{
				vetorTEFS.add(retornoTEF);
				nsusTEFS.add(nsu);
			}
			else
			{
				vetorTEFS.setElementAt(retornoTEF,indiceNSU);
			}
		}
	}
}
