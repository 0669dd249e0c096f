/*
 * Maintains a payment plan whose instalments vary. It builds lookup browsers tied to server data
 * sources, checks the day fields typed on the screen, and adds each instalment as a row of a table
 * model. It can also remove the selected row and ask the server whether a plan code already
 * exists. Each browser factory pairs labels looked up through getConstantes with query codes and
 * the session parameters, and returns null if building it throws. The add-instalment handler
 * checks five numeric fields in a fixed order and stops at the first failure, so a row reaches the
 * table only when every field was read and the range check accepted it.
 */
package com.fensaro.components.gui.telaPlanoPagamento;

import com.fensaro.services.comm.interfacesGui.IntCadastroPlanoPagamentoGui;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.gui.dataInput.CSICheckBox;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.awt.event.WindowEvent;
import java.util.Vector;
import javax.swing.table.DefaultTableModel;

/**
 * Tela de cadastro de plano de pagamento com parcelas variaveis.
 */
public class TelaPlanoPagamentoParcelasVariaveis extends CSIManutencaoCadastro {
	
	/**
	 * Check box created on the first call to getchAtualizaDia, not in a constructor; it starts
	 * selected, so getAtualizaDia reports true until the user clears it.
	 */
	private CSICheckBox ivjchAtualizaDia = null;

	/**
	 * Server client for plan registration; existeChave uses it to ask whether a plan code is
	 * already taken.
	 */
	private IntCadastroPlanoPagamentoGui clienteCadastroPlanoPagamento;
	/**
	 * Non-paged data source shared by the form-of-payment, function, layout, both plan browsers
	 * and the user browser.
	 */
	private InterfaceDataSourceGui clienteDataSource;
	/**
	 * Paged data source, used only by the merchandising-category and product browsers, each paired
	 * with a paged query code.
	 */
	private InterfaceDataSourceComPaginacaoGui clienteDataSourceComPaginacao;
	private IntDescricoesGui clienteDescricoes;
	/**
	 * Title and button label passed to every error dialog in the add-instalment handler; both
	 * start as empty strings.
	 */
	private String titulo = "";
	private String labelBotao = "";	
	

	/**
	 * Cria o browser de forma de recebimento
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserFormaRecebimento() {
		// Stays null if any step below throws, so callers receive null rather than an exception
		// and must check for it before use.
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
			// listaOpcoes and listaCod are parallel arrays: the label at index i is offered for
			// the query code at index i, so both must keep the same length and order.
			String[] listaOpcoes = { getConstantes().busca("RECEB_TIPO") };
			String[] listaCod = { "BUSCA_FORMA_PARCELAVEL" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_FORMA"));
			// With the search criterion disabled and the text preset, this browser offers only its
			// one fixed query for instalment-capable forms of payment.
			aCSIBrowserConsulta.desabiltaCriterioBusca();
			aCSIBrowserConsulta.setTextTfConsulta(getConstantes().busca(
					"RECEB_LA_PARCELAVEL"));
		} catch (java.lang.Throwable exception) {
			// Any Throwable, including a failed constant lookup or browser constructor, is caught
			// here and printed, and the method falls through to return whatever was built,
			// possibly null.
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;

	}

	/**
	 * Cria o browser de funcao
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserFuncao() {
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("LA_DESC_FUNC") };
			String[] listaCod = { "BUSCA_FUNCOES_USUARIOS" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_FUNCAO"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria o browser de layout
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserLayout() {
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("PLANV_BUSCALAYOUT") };
			String[] listaCod = { "BUSCA_LAYOUT_POR_DESC" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_LAYOUT_COMPROVANTE"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria o browser de mercadologico
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserMercadologico() {
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			// Takes the paged data source, unlike most browsers here, to match the paged
			// merchandising query code.
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourceComPaginacao();
			String[] listaOpcoes = { getConstantes().busca(
					"LA_BUSCA_MERC_POR_DESC") };
			String[] listaCod = { "BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_MERCADOLOGICO"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria o browser de plano de pagamento
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserPlanoPag() {
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("LA_DESC_PLANO") };
			String[] listaCod = { "BUSCA_PLANO_VARIAVEIS_POR_NOME" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_PLANO_PARCELAS_VAR"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria o browser de plano de pagamento a vista
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserPlanoPagAVista() {
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;

		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("LA_DESC_PLANO") };
			String[] listaCod = { "BUSCA_PLANO_AVISTA_POR_NOME" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_PLANO_AVISTA"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria o browser de produto
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserProduto() {
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceComPaginacaoGui cli = getClienteDataSourceComPaginacao();
			// Two search options: description, which is paged, and automation code; index 0 of
			// each array goes together, as does index 1.
			String[] listaOpcoes = { getConstantes().busca("LA_DESC_COMP_PROD"),
					getConstantes().busca("LA_COD_AUTOMACAO") };
			String[] listaCod = { "BUSCA_PRODUTO_POR_DESC_PAGINADA",
					"BUSCA_PRODUTO_POR_CA" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_PRODUTO"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	/**
	 * Cria o browser de usuario
	 */
	private com.fensaro.services.gui.browser.CSIBrowserConsulta criaBrowserUsuario() {
		com.fensaro.services.gui.browser.CSIBrowserConsulta aCSIBrowserConsulta = null;
		try {
			com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui cli = getClienteDataSource();
			String[] listaOpcoes = { getConstantes().busca("LA_NOME_USUARIO") };
			String[] listaCod = { "BUSCA_USUARIOS_POR_NOME" };
			aCSIBrowserConsulta = new com.fensaro.services.gui.browser.CSIBrowserConsulta(
					cli, listaOpcoes, listaCod, getParamClient());
			aCSIBrowserConsulta.settitulo(getConstantes().busca(
					"TITULO_BROWSER_USUARIO"));
		} catch (java.lang.Throwable exception) {
			System.err
					.println("Exception occurred in main() of java.lang.Object");
			exception.printStackTrace(System.out);
		}
		return aCSIBrowserConsulta;
	}

	

	

	
		
	/**
	 * Inclui uma parcela na tabela com os valores informados na tela
	 */
	public void cSIButton1_ActionEvents() {
		// Builds one table row from five fields and adds it only if each value is readable, the
		// three day values lie in 1 to 31, and validaFaixa accepts the start and end days.
		System.out.println("Evento de incluir parcela acionado");		
		
		// recupera as informacoes da linha a ser incluida na tabela
		try {
			// The numeric value is concatenated into text, so a null reading prints as text here
			// instead of failing.
			System.out.println("saida do numero de dias="+getCSINumPeriodoDias().getNumeric());			
			// Cells are collected as strings in column order: start day, end day, target day,
			// months after, days between; addRow takes this Vector as one row.
			Vector linha = new Vector();
			try {				
				// Accepts 1 to 31 inclusive: 0 or 32 focuses the field and shows the from-range
				// message. If getNumeric yields null, intValue throws and the catch below shows
				// the start-day message instead.
				if(getCSINumPeriodoDias().getNumeric().intValue() > 31 || getCSINumPeriodoDias().getNumeric().intValue() < 1 ) {
					getCSINumPeriodoDias().requestFocus();
					getMsg().mostraMensagemErro(getConstantes().busca("PLAN_ERRO_PERIODO_FAIXA_DE"),titulo,labelBotao);					
					return;
				}
				else {
					// intValue() + "" stores the cell as whole-number text, so a reading of 5
					// becomes "5".
					linha.addElement((getCSINumPeriodoDias().getNumeric()).intValue() + "");				
				}
			} catch(Exception e) {				
				getCSINumPeriodoDias().requestFocus();
				getMsg().mostraMensagemErro(getConstantes().busca("PLANV_ERRO_DIA_INICIO"),titulo,labelBotao);
				return;
			}
			try {
				// Same 1 to 31 rule for the end day, with its own messages for out of range and
				// unreadable.
				if(getCSINumPeriodoDia2().getNumeric().intValue() > 31 || getCSINumPeriodoDia2().getNumeric().intValue() < 1 ) {
					getCSINumPeriodoDia2().requestFocus();
					getMsg().mostraMensagemErro(getConstantes().busca("PLAN_ERRO_PERIODO_FAIXA_ATE"),titulo,labelBotao);					
					return;
				}
				else {
					linha.addElement((getCSINumPeriodoDia2().getNumeric()).intValue() + "");				
				}
			} catch(Exception e) {				
				getCSINumPeriodoDia2().requestFocus();
				getMsg().mostraMensagemErro(getConstantes().busca("PLANV_ERRO_DIA_FIM"),titulo,labelBotao);
				return;
			}
			try {
				// Target day uses the same 1 to 31 range, but out-of-range and unreadable values
				// share one message.
				if(getCSINumParaDia().getNumeric().intValue() > 31 || getCSINumParaDia().getNumeric().intValue() < 1 ) {
					getCSINumParaDia().requestFocus();
					getMsg().mostraMensagemErro(getConstantes().busca("PLANV_ERRO_DIA_PARA_DIA"),titulo,labelBotao);
					return;
				}
				else {
					linha.addElement((getCSINumParaDia().getNumeric()).intValue() + "");				
				}				
			} catch(Exception e) {				
				getCSINumParaDia().requestFocus();
				getMsg().mostraMensagemErro(getConstantes().busca("PLANV_ERRO_DIA_PARA_DIA"),titulo,labelBotao);
				return;
			}
			try {
				// Months after has no range check: any readable integer, zero or negative
				// included, goes into the row.
				linha.addElement( (getCSINumApos().getNumeric()).intValue() + "");
			} catch(Exception e) {				
				getCSINumApos().requestFocus();
				getMsg().mostraMensagemErro(getConstantes().busca("PLANV_ERRO_DIA_MESES"),titulo,labelBotao);
				return;
			}
			try {
				// Days between instalments is likewise accepted without a range check once it can
				// be read.
				linha.addElement( (getCSINumNumeroEntre().getNumeric()).intValue() + "");
			} catch(Exception e) {				
				getCSINumNumeroEntre().requestFocus();
				getMsg().mostraMensagemErro(getConstantes().busca("PLANV_ERRO_DIA_ENTRE_PARCELAS"),titulo,labelBotao);
				return;
			}
			// Debug echo only; it reads the fields again and does not change the row.
			CSIDebug.println((getCSINumPeriodoDias().getNumeric()).intValue() + "");
			CSIDebug.println((getCSINumPeriodoDia2().getNumeric()).intValue() + "");
			CSIDebug.println((getCSINumParaDia().getNumeric()).intValue() + "");
			CSIDebug.println((getCSINumApos().getNumeric()).intValue() + "");
			CSIDebug.println((getCSINumNumeroEntre().getNumeric()).intValue() + "");
			
			// verifica se a faixa especificada nao esta contida em outra faixa da tabela
			if( validaFaixa(getCSINumPeriodoDias().getNumeric().intValue(),getCSINumPeriodoDia2().getNumeric().intValue()) == true) {
				((DefaultTableModel)getScrollPaneTable().getModel()).addRow(linha);
		        // Reached only when validaFaixa returns true for the start and end days; otherwise
		        // the built row is dropped and the table is unchanged.
		        getScrollPaneTable().clearSelection();
		        setModoInclusao();				
			}
			
		}
		catch(Exception e) {
			// Any other exception gets a stack trace and the generic MSG_ERRO_018 message; if
			// showing that message also fails, the method returns without further notice.
			e.printStackTrace();
			try {
				getMsg().mostraMensagemErro(getConstantes().busca("MSG_ERRO_018"),titulo,labelBotao);
			} catch(Exception eoi) {
				return;
			}
			return;
		}		
				
	}
	
	/**
	 * Remove da tabela a parcela selecionada
	 */
	public void cSIButton11_ActionEvents() {
		System.out.println("Evento de excluir parcela acionado");
		int linhaSelecionada;
		// The table's selected row index goes straight to removeRow; rows after it move up by one
		// in the model.
		linhaSelecionada = getScrollPaneTable().getSelectedRow();
		((DefaultTableModel)getScrollPaneTable().getModel()).removeRow(linhaSelecionada);
        // The form returns to insert mode after a removal, as it does after a successful add.
        setModoInclusao();
	}
			
	/**
	 * Invoked when the window is opened.
	 * 
	 * @param windowEvent
	 *            java.awt.event.WindowEvent
	 */
	public void cSIFrame1_WindowOpened1(WindowEvent windowEvent) {
        // On window open, focus starts on the plan-code field, which existeChave reads.
        gettxtCodProduto().requestFocus();
    } 	
	

	/**
	 * Retorna um boleando que verifica se o codigo do plano de pagamento
	 * ja existe
	 * 
	 */
	public boolean existeChave() throws ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD {
		int valor;
		// The plan code is read as an int from the code field and sent to the server together with
		// the session id.
		valor = gettxtCodProduto().getNumeric();
		try {
			// Any Exception from the query is rethrown as ExcecaoComunicacaoComServidor with the
			// MSG_ERRO_007 key, so the cause is not passed to the caller.
			return getClienteCadastroPlanoPagamento().consultaPlanoPagamento(
					getParamClient().getIdSessao(), valor);
		} catch (Exception e) {
			throw new ExcecaoComunicacaoComServidor("MSG_ERRO_007");
		}
	}

	
	
	/**
	 * Return the AtualizaDia property value.
	 * 
	 * @return boolean
	 */
	public boolean getAtualizaDia() {
		// Goes through the check-box getter, so the first call also creates the box, selected by
		// default.
		return getchAtualizaDia().isSelected();
	}

	/**
	 * Return the chAtualizaDia property value.
	 * 
	 * @return CSICheckBox
	 */
	private CSICheckBox getchAtualizaDia() {
		// The box is built once and then reused; later calls return the same instance.
		if (ivjchAtualizaDia == null) {
			try {
				ivjchAtualizaDia = new CSICheckBox();
				ivjchAtualizaDia.setName("chAtualizaDia");
				ivjchAtualizaDia.setSelected(true); 
				ivjchAtualizaDia.setsitCadastro(0);
				ivjchAtualizaDia.setText("chAtualizaDia");
			} catch (java.lang.Throwable erro) {
				// If building throws, handleException gets the error and the getter returns the
				// field as it stands: null if construction failed, or a box missing some settings
				// if a setter failed.
				handleException(erro);
			}
		}
		return ivjchAtualizaDia;
	}

	/**
	 * Retorna o clienteCadastroPlanoPagamento.
	 * 
	 * @return IntCadastroPlanoPagamentoGui
	 */
	private IntCadastroPlanoPagamentoGui getClienteCadastroPlanoPagamento() {
		// Returns the field as it is, with no lazy creation, so callers get null until it is
		// assigned.
		return clienteCadastroPlanoPagamento;
	}

	/**
	 * Retorna o clienteDataSource.
	 * 
	 * @return InterfaceDataSourceGui
	 */
	private InterfaceDataSourceGui getClienteDataSource() {
		return clienteDataSource;
	}

	/**
	 * Retorna o clienteDataSourceComPaginacao.
	 * 
	 * @return InterfaceDataSourceComPaginacaoGui
	 */
	private InterfaceDataSourceComPaginacaoGui getClienteDataSourceComPaginacao() {
		// Read only by the merchandising and product browser factories, which pass it to
		// CSIBrowserConsulta.
		return clienteDataSourceComPaginacao;
	}

	/**
	 * Retorna o clienteDescricoes.
	 * 
	 * @return IntDescricoesGui
	 */
	private IntDescricoesGui getClienteDescricoes() {
		return clienteDescricoes;
	}		
}
