package com.fensaro.components.gui.telaTransacaoPagamentos;
import com.fensaro.components.gui.telaTransacaoVenda.InterfaceInformacoesChequeTEF;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataNaoDigitada;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.comm.interfacesGui.IntCadastroConfComponenteGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroFormasRecebimentoGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroLojaGui;
import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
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
import com.fensaro.util.CSIDebug;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

public class TelaTransacaoPagamento extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF, InterfaceMostraMensagemErro, FocusListener {

	private IntDescricoesGui clienteDescricoes;
	private InterfaceDataSourceGui clienteDataSource;
	private InterfaceDataSourceComPaginacaoGui clienteDataSourcePag;
	private String[] codigosFormas = null;
	private String[] descricoesFormas = null;
	private int[] tiposFormas = null;
	private IntCadastroFormasRecebimentoGui clienteCadastroForma;
	private IntCadastroLojaGui clienteCadastroLoja;
	private IntCadastroPlanoPagamentoGui clienteCadastroPlano;
	private IntCadastroUsuarioGui clienteCadastroUsuario;
	private IntCadastroConfComponenteGui clienteCadastroComponente;

	/**
	 * The cadastro setters reject null with MR022, data sources with MR023 and descricoes with
	 * MR025. The array setters further down store the reference without checking it.
	 */
	private void setClienteCadastroComponente(IntCadastroConfComponenteGui cliComp) throws ExcecaoDadoInvalido {
		if (cliComp == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroComponente = cliComp;
	}
	private void setClienteCadastroForma(IntCadastroFormasRecebimentoGui cliForma) throws ExcecaoDadoInvalido {
		if (cliForma == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroForma = cliForma;
	}
	private void setClienteCadastroLoja(IntCadastroLojaGui cliLoja) throws ExcecaoDadoInvalido {
		if (cliLoja == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroLoja = cliLoja;
	}
	private void setClienteCadastroPlano(IntCadastroPlanoPagamentoGui cliPlano) throws ExcecaoDadoInvalido {
		if (cliPlano == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroPlano = cliPlano;
	}
	private void setClienteCadastroUsuario(IntCadastroUsuarioGui cliUsu) throws ExcecaoDadoInvalido {
		if (cliUsu == null)
			throw new ExcecaoDadoInvalido("MR022");
		this.clienteCadastroUsuario = cliUsu;
	}
	private void setClienteDataSource(InterfaceDataSourceGui cliDtSrc) throws ExcecaoDadoInvalido {
		if (cliDtSrc == null)
			throw new ExcecaoDadoInvalido("MR023");
		this.clienteDataSource = cliDtSrc;
	}
	private void setClienteDataSourcePag(InterfaceDataSourceComPaginacaoGui cliDtSrc) throws ExcecaoDadoInvalido {
    	if (cliDtSrc == null)
	     	throw new ExcecaoDadoInvalido("MR023");
    	this.clienteDataSourcePag = cliDtSrc;
    }
	private void setClienteDescricoes(IntDescricoesGui cliDesc) throws ExcecaoDadoInvalido {
		if (cliDesc == null)
			throw new ExcecaoDadoInvalido("MR025");
		this.clienteDescricoes = cliDesc;
	}
	private void setCodigosFormas(String[] codFormas) {
		codigosFormas = codFormas;
	}
	private void setDescricoesFormas(String[] descFormas) {
		descricoesFormas = descFormas;
	}
	/** 
	 * setNumeroVersao ()
	 * <p>Metodo que serve para gravar o número de versão do objeto
	 * @param newNumerVersao
	*/ 	
	public void setNumeroVersao(int newNumerVersao) {
		setNumVersaoObj(newNumerVersao);
	}
	private void setTiposFormas(int[] tipos) {
		tiposFormas = tipos;
	}

	/**
	 * Resolves the key (loja, date, PDV, NSU) of an existing payment transaction before it is
	 * altered. An empty loja shows an error and aborts. When the key is incomplete, a transaction
	 * browser is opened so the user can pick the record, and the chosen row is written back into
	 * the fields.
	 */
	public void validaChaveParaAlteracao() throws ExcecaoDadoInvalido {
		String loja = "";
		if ((getbiLoja().getCodigo() == null) || (getbiLoja().getCodigo().trim().length() <= 0)) {
			getbiLoja().requestFocus();
			String msg = "Erro";
			try {
				msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e) {
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
		else{
			loja = getbiLoja().getCodigo();
			Data data = null;
			try {
				data = getdtData().getDataEditada();
			} catch (ExcecaoDataNaoDigitada e) {}
			String pdv = getbiComponente().getCodigo();
			Integer numero = getnmNSU().getNumeric();
			CSIBrowserConsultaTransacoes bTrans = null;
			// With no date typed in, the browser is always opened, filtered by loja and by
			// whichever of PDV and NSU were filled in.
			if (data == null){
				bTrans = criaBrowserTransPagamento();
				bTrans.setCodLoja(loja);
				if ((pdv != null) && (pdv.trim().length()>0))
					bTrans.setPDV(pdv);
				if (numero != null)
					bTrans.setNumeroTrans(numero);
			}
			else{
				// When a date is present, the browser only opens if PDV or NSU is missing. With
				// date, PDV and NSU all filled, bTrans stays null, no lookup is made and the typed
				// key is accepted as it stands.
				if ((pdv == null) || (pdv.trim().length()==0) || numero == null){
					bTrans = criaBrowserTransPagamento();
					bTrans.setCodLoja(loja);
					bTrans.setData(data);
				}
				if (bTrans != null){
					// Here PDV is only null-checked, so a blank but non-null PDV is still passed
					// as a filter, unlike the trimmed check in the no-date branch.
					if (pdv != null) 
						bTrans.setPDV(pdv);
					if (numero != null)
						bTrans.setNumeroTrans(numero);
				}
			}
			
			if (bTrans != null){
				InterfaceLine linha = bTrans.play(getFrame());
				// A null row means the user closed the browser without choosing, which is treated
				// as an invalid key.
				if (linha == null){
					getbiLoja().requestFocus();
					throw new ExcecaoDadoInvalido();
				}
				else{
					try{
//						 Método getDado de InterfaceLine pode lançar ExcecaoInvalidColumn
//						 Método getValor de DadoData  retorna um Data
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(0):" + linha.getDado(0).getClass().getName());
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(1):" + linha.getDado(1).getClass().getName());
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(2):" + linha.getDado(2).getClass().getName());
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(3):" + linha.getDado(3).getClass().getName());
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(4):" + linha.getDado(4).getClass().getName());
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParAlteracao -> v.getDado(5):" + linha.getDado(5).getClass().getName());
						
						
						// Columns read from the row: 0 loja, 1 date, 3 PDV, 4 NSU. A column that
						// is missing raises ExcecaoInvalidColumn, which aborts. A wrong type
						// raises ClassCastException, which the generic catch below only prints,
						// leaving the fields partly updated.
						Data dataTrans = ((DadoData)linha.getDado(1)).getValor(); 
						getdtData().setValor(dataTrans);
						
						// numero do pdv
						DadoString dadoPDV =  ( (DadoString) linha.getDado(3));
						String codPDV = dadoPDV.getValor();
						
						// codigo loja
						DadoString dadoLoja = ((DadoString)linha.getDado(0));
						String codLoja = dadoLoja.getValor();
						
						getbiComponente().setCodigo(codPDV);
						String descPDV;
						try{
							// The component description is looked up by loja code concatenated
							// with PDV code. If the lookup fails, the description is simply left
							// unchanged.
							descPDV = getClienteDescricoes().buscaDescricaoConfComponente(
								codLoja + codPDV, getParamClient().getIdSessao());
							getbiComponente().setDescricao(descPDV);
						}
						catch(ExcecaoEventoNaoAutorizado | ExcecaoObjetoInexistente | ExcecaoComunicacaoComServidor | ExcecaoErroCAD e){}
						int num = ((DadoInt)linha.getDado(4)).getValor();
						getnmNSU().setValor(num);
					}
					catch(ExcecaoInvalidColumn e){
						getbiLoja().requestFocus();
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					}
					catch(Exception e){e.printStackTrace();}
				}
			}
		}
	}
	/**
	 * Para inclusão de registros verifica se os valores loja/pdv/data foram informados e gera o NSU, caso ele não esteja já gerado
	 * @throws ExcecaoDadoInvalido
	 */
	public void validaChaveParaInclusao() throws ExcecaoDadoInvalido {
		String loja = getbiLoja().getCodigo();
		String pdv = getbiComponente().getCodigo();
		Data data = null;
		if ((loja == null) || (loja.trim().length() == 0)){
			getbiLoja().requestFocus();
			// The message defaults to an empty string here, unlike the "Erro" default used in
			// validaChaveParaAlteracao.
			String msg = "";
			try {
				msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_LOJA");
			} catch (ExcecaoObjetoInexistente e) {
			}
			getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
			throw new ExcecaoDadoInvalido();
		}
		else{
			if ((pdv == null) || (pdv.trim().length() == 0)){
				getbiComponente().requestFocus();
				String msg = "";
				try {
					msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_PDV");
				} catch (ExcecaoObjetoInexistente e) {
				}
				getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
				throw new ExcecaoDadoInvalido();
			}
			else{
				try{
					data = getdtData().getDataEditada();
					// A null date and ExcecaoDataNaoDigitada both get the same focus, message and
					// abort.
					if (data == null){
						((JComponent) getdtData()).requestFocus();
						String msg = "";
						try {
							msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DATA");
						} catch (ExcecaoObjetoInexistente e) {}
						getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
						throw new ExcecaoDadoInvalido();
					}
				}
				catch(ExcecaoDataNaoDigitada ex){
					((JComponent) getdtData()).requestFocus();
					String msg = "";
					try {
						msg = getConstantes().busca("TRANS_PAGAMENTO_ERRO_DATA");
					} catch (ExcecaoObjetoInexistente e) {}
					getMsg().mostraMensagemErro(msg, tituloJanelaMsgErro, laBoOk);
					throw new ExcecaoDadoInvalido();
				}
				// An NSU that was already filled in is kept as is; only a null one triggers
				// generation. Server or CAD failures are turned into ExcecaoDadoInvalido without
				// showing a message.
				if (getnmNSU().getNumeric() == null){
					try{
						CSIDebug.println("TelaTransacaoPAGAMENTO -> validaChaveParaInclusao -> vai criar identificador...");
						int identificador = getClienteCadastroTransPag().getIdentificadorTransacaoPagamento(loja, data, pdv, getSessaoComp());
						getnmNSU().setValor(identificador);
						CSIDebug.println("TelaTransacaoPagamento -> vlaidaChaveParaInclusao -> TUDO OK");
					}
					catch(ExcecaoErroCAD cad){
						CSIDebug.println("TelaTransacaoPagamento -> vlaidaChaveParaInclusao -> erroCAD");
						throw new ExcecaoDadoInvalido();
					}
					catch(ExcecaoComunicacaoComServidor e){
						CSIDebug.println("TelaTransacaoPagamento -> vlaidaChaveParaInclusao -> erro de com.");
						e.printStackTrace();
						throw new ExcecaoDadoInvalido();
					}
				}
			}
		}
	}
}
